/*
 * Runs a four-seat trick-taking card game in which seat 0 (player1) is the human and seats 1 to 3
 * play automatically. After layout, findViews charges the table stake from preferences, binds the
 * views and calls initGameround, which deals the deck, animates the deal and starts play after 9
 * seconds. nextCall passes the turn from seat to seat through delayed Handler posts; on seat 0 it
 * stops until the human raises a card by touch and taps dropView. When a trick is full or a seat
 * cannot follow, CalCulateHand settles it and firstDraw lets the winner lead or ends the game,
 * updating scores, balance and level in preferences. All game state lives in fields shared by
 * these callbacks, which run on the main thread.
 */
package com.priberel.classicgetaway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priberel.classicgetaway.adapter.CustomPagerAdapter;
import com.priberel.classicgetaway.anim.Scaleandtransition;
import com.priberel.classicgetaway.helper.Constants;
import com.priberel.classicgetaway.helper.Rules;
import com.priberel.classicgetaway.model.Cards;
import com.priberel.classicgetaway.model.HandCard;
import com.priberel.classicgetaway.popup.UnlockRoom;
import com.priberel.classicgetaway.util.ArrangeCards;
import com.priberel.classicgetaway.view.GameView;
import com.priberel.classicgetaway.view.TextBoxMarker;
import com.google.android.gms.ads.AdListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

public class GameScreen extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * View ids that findViewById looks up in the GameView layout; each must match the id the
	 * layout gives that view.
	 */
	public static final int ID_HELP = 400;
	public static final int ID_SCORING = 401;
	public static final int ID_POT = 5000;
	public static final int ID_POPUP = 2500;
	public static final int ID_PLAYER1IMG = 1;
	public static final int ID_PLAYER2IMG = 2;
	public static final int ID_PLAYER3IMG = 3;
	public static final int ID_PLAYER4IMG = 4;
	public static final int ID_PLAYER1SCORE = 3000;
	public static final int ID_PLAYER2SCORE = 3001;
	public static final int ID_PLAYER3SCORE = 3002;
	public static final int ID_PLAYER4SCORE = 3003;
	public static final int ID_PLAYERTABLE1 = 101;
	public static final int ID_PLAYERTABLE2 = 102;
	public static final int ID_PLAYERTABLE3 = 103;
	public static final int ID_PLAYERTABLE4 = 104;
	/**
	 * Hand card views use ids 500 to 551 and their raised copies use 600 to 651, so the two ranges
	 * of 52 never overlap.
	 */
	public static final int ID_PLAYER1CARD = 500;
	public static final int ID_PLAYER1CARDANIM = 600;
	public static final int ID_DUMMYCARD2 = 8;
	public static final int ID_DUMMYCARD3 = 9;
	public static final int ID_DUMMYCARD4 = 10;

	public static final int Id_HiddenPlayer = 4300;
	/**
	 * Face-up views that reveal a computer hand at game end are found as base plus position, for
	 * example Id_PLAYER3 + 4 = 4105; bases 100 apart leave room for large hands.
	 */
	public static final int Id_PLAYER2 = 4001;
	public static final int Id_PLAYER3 = 4101;
	public static final int Id_PLAYER4 = 4201;
	public static final int Id_DECK = 200;
	// for absolute layout
	public static final int ID_ABS = 201;
	// table area tapped to play the selected card
	public static final int Id_DROPVIEW = 205;

	private ImageView tableCards1;
	private ImageView tableCards2;
	private ImageView tableCards3;
	private ImageView tableCards4;
	private ImageView DECK;
	private ImageView dummyCard2;
	private ImageView dummyCard3;
	private ImageView dummyCard4;
	private ImageView charac1img;
	private ImageView charac2img;
	private ImageView charac3img;
	private ImageView charac4img;
	private ImageView menu;
	private TextBoxMarker popUp;
	private GameView mainLayout;
	private TextBoxMarker player1score;
	private TextBoxMarker player2score;
	private TextBoxMarker player3score;
	private TextBoxMarker player4score;

	// base id of the hidden images used for card animations
	public static final int Id_HiddenImage1 = 13;
	public static final int ID_OPTIONS = 6;
	public static final int ID_UNDO = 7;
	public static final int ID_TABLE = 5;
	private TextBoxMarker potScore;
	private ArrayList<Cards> deck = new ArrayList<Cards>();
	private boolean isDistributing;
	/**
	 * Sized for 52 because a hand can grow when trick cards are added; after UpdateplayerList,
	 * view k shows player1.get(k).
	 */
	private ImageView[] player1Cards = new ImageView[52];
	/**
	 * Raised copy of each hand card, shown when the card is selected; onClick plays a card only
	 * when exactly one copy is visible.
	 */
	private ImageView[] player1AnimCards = new ImageView[52];
	/**
	 * Hands of seats 0 to 3; every play removes from these lists, and AddCards can add back to
	 * them.
	 */
	ArrayList<Cards> player1 = new ArrayList<Cards>();
	ArrayList<Cards> player2 = new ArrayList<Cards>();
	ArrayList<Cards> player3 = new ArrayList<Cards>();
	ArrayList<Cards> player4 = new ArrayList<Cards>();

	int cardcount = 0;
	ArrayList<Integer> passlist = new ArrayList<Integer>();

	private boolean exitEnabled = false;

	private boolean passcards;
	// tapped to play the selected card
	RelativeLayout dropView;
	/**
	 * Led suit of the current trick: -1 before the first lead, 0 for the opening ace lead, then
	 * the suit of each card that leads.
	 */
	private int currentSuit = -1;
	/**
	 * Counts settled tricks and is passed to Rules.nextCard when a card is chosen.
	 */
	private int currentRound = 0;
	/**
	 * Cards on the table in play order; each HandCard records its seat 0 to 3, which CalCulateHand
	 * uses to find the winner.
	 */
	ArrayList<HandCard> trick = new ArrayList<HandCard>();
	/**
	 * playerfirst means the human leads the opening trick, playerchance that the human leads after
	 * winning a trick, and player0call that the human must follow; any of the three enables card
	 * selection.
	 */
	private boolean playerfirst = false;
	private boolean playerchance = false;
	private boolean player0call = false;
	/**
	 * Number of seats that still hold cards; a trick is complete when trick.size() equals it, so
	 * an empty seat shortens the trick.
	 */
	private int ACTIVE_PLAYERS = 4;
	/**
	 * True when the last trick was settled on the isDonkey path; it makes a computer leader use
	 * Rules.nextFirstCard instead of Rules.nextOtherCard.
	 */
	private boolean lastdonkey = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apppref = getSharedPreferences("pref", MODE_PRIVATE);
		prefEditor = apppref.edit();
		mainLayout = new GameView(this);
		setContentView(mainLayout);
		// post defers initViews and the view lookups until the GameView set just above is
		// attached, so the lookups run on the laid-out view.
		mainLayout.post(new Runnable() {
			@Override
			public void run() {
				mainLayout.initViews();
				findViews();
			}
		});

		speakText("Click card to select... Tap on table to play");
		// Closing the ad and failing to load it both start a fresh GameScreen and finish this one;
		// a successful load does nothing until the ad is shown.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				startActivityForResult(new Intent(GameScreen.this, GameScreen.class), 111);
				finish();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				startActivityForResult(new Intent(GameScreen.this, GameScreen.class), 111);
				finish();
			}

			@Override
			public void onAdLoaded() {
			}
		});
	}

	private void findViews() {
		// The stake is charged each time this runs. For example, tablepoint 50 and balance 1000
		// give balance 950 and yourbet raised by 50, and the pot text shows 4 × 50 = 200.
		long tablepoint = apppref.getLong("tablepoint", 0);
		long balance = apppref.getLong("balance", 0);
		prefEditor.putLong("balance", balance - tablepoint);
		long yourbet = apppref.getLong("yourbet", 0);
		prefEditor.putLong("yourbet", yourbet + tablepoint);
		prefEditor.commit();

		menu = (ImageView) mainLayout.findViewById(ID_HELP);
		dummyCard2 = (ImageView) mainLayout.findViewById(ID_DUMMYCARD2);
		dummyCard3 = (ImageView) mainLayout.findViewById(ID_DUMMYCARD3);
		dummyCard4 = (ImageView) mainLayout.findViewById(ID_DUMMYCARD4);
		charac1img = (ImageView) mainLayout.findViewById(ID_PLAYER1IMG);
		charac2img = (ImageView) mainLayout.findViewById(ID_PLAYER2IMG);
		charac3img = (ImageView) mainLayout.findViewById(ID_PLAYER3IMG);
		charac4img = (ImageView) mainLayout.findViewById(ID_PLAYER4IMG);
		tableCards1 = (ImageView) mainLayout.findViewById(ID_PLAYERTABLE1);
		tableCards2 = (ImageView) mainLayout.findViewById(ID_PLAYERTABLE2);
		tableCards3 = (ImageView) mainLayout.findViewById(ID_PLAYERTABLE3);
		tableCards4 = (ImageView) mainLayout.findViewById(ID_PLAYERTABLE4);
		player1score = (TextBoxMarker) mainLayout.findViewById(ID_PLAYER1SCORE);
		player2score = (TextBoxMarker) mainLayout.findViewById(ID_PLAYER2SCORE);
		player3score = (TextBoxMarker) mainLayout.findViewById(ID_PLAYER3SCORE);
		player4score = (TextBoxMarker) mainLayout.findViewById(ID_PLAYER4SCORE);
		potScore = (TextBoxMarker) mainLayout.findViewById(ID_POT);
		popUp = (TextBoxMarker) findViewById(ID_POPUP);
		DECK = (ImageView) mainLayout.findViewById(Id_DECK);
		dropView = (RelativeLayout) mainLayout.findViewById(Id_DROPVIEW);
		dropView.setOnClickListener(this);
		String imgurl = apppref.getString("imgurl", "");
		// load the player's picture from the stored url
		initImage(imgurl);
		// Each of the 52 hand views and raised copies routes touches to onTouch; the copies are
		// needed so a raised card can be lowered again.
		for (int l = 0; l < 52; l++) {
			player1Cards[l] = (ImageView) findViewById(ID_PLAYER1CARD + l);
			player1Cards[l].setOnTouchListener(this);
		}
		for (int l = 0; l < 52; l++) {
			player1AnimCards[l] = (ImageView) findViewById(ID_PLAYER1CARDANIM + l);
			player1AnimCards[l].setOnTouchListener(this);
		}
		potScore.setText("Total Bets: " + (tablepoint * 4));
		// Dealing starts only after every view field is bound, because the timed deal and play
		// steps use them.
		initGameround();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void initImage(String imgurl) {
		// Loading is skipped when no url is stored, so the default seat 0 image stays.
		if (imgurl.length() > 0)
			Picasso.with(this).load(imgurl).into(charac1img);
	}

	/**
	 * Animates a deal that initGameround has already done. A background thread sends 52 messages
	 * 100 ms apart, and the main-thread handler maps message j to seat j % 4, matching the deal.
	 * For example, j = 8 shows player1.get(2) in player1Cards[2]. The whole run takes about 5.2 s,
	 * which ends before play starts at 9 s.
	 */
	private void initdistribute() {
		// All 52 views are shown first; UpdateplayerList at the start of play hides those past the
		// hand size.
		for (int l = 0; l < player1Cards.length; l++) {
			player1Cards[l].setVisibility(View.VISIBLE);
		}
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any exception while animating one message is swallowed, so one failed frame does
				// not stop the later ones.
				try {
					int index = msg.getData().getInt("KEY");
					if ((index % 4) == 0) {
						player1Cards[index / 4].setImageResource(player1.get(
								index / 4).image);
						animateCardViews(DECK, player1Cards[index / 4], 0);
					} else if ((index % 4) == 1) {
						animateCardViews(DECK, charac2img, 1);
					} else if ((index % 4) == 2) {
						animateCardViews(DECK, charac3img, 2);
					} else if ((index % 4) == 3) {
						animateCardViews(DECK, charac4img, 3);
					}
				} catch (Exception e) {

				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int j = 0; j < 52; j++) {
					try {
						Thread.sleep(100);// set a delay of 100ms
						Bundle bundle = new Bundle();
						bundle.putInt("KEY", j);// put some data in a Bundle
						Message msg = handler.obtainMessage();
						msg.setData(bundle);
						handler.sendMessage(msg);
					} catch (Throwable t) {
						break;
					}
				}
			}
		}).start();
	}

	/**
	 * Deals deck position j to seat j % 4, so seat 0 gets positions 0, 4, …, 48 and every seat
	 * starts with 13 cards. The deal animation starts after 1 s. After 9 s the seat count is
	 * recomputed, the hand is redrawn and play begins, which leaves room for the 1 s wait plus the
	 * 5.2 s deal.
	 */
	private void initGameround() {
		deck.clear();
		deck = ArrangeCards.initCards();
		player1.clear();
		player2.clear();
		player3.clear();
		player4.clear();
		isDistributing = true;
		for (int j = 0; j < 52; j++) {
			if ((j % 4) == 0) {
				player1.add(deck.get(j));
			} else if ((j % 4) == 1) {
				player2.add(deck.get(j));
			} else if ((j % 4) == 2) {
				player3.add(deck.get(j));
			} else if ((j % 4) == 3) {
				player4.add(deck.get(j));
			}
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initdistribute();
			}
		}, 1000);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isDistributing = false;
				ACTIVE_PLAYERS = activePlayer();
				UpdateplayerList();
				GamePlay();
			}
		}, 9000);
	}

	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		// Touch selects only during one of the human's three turn states; at other times it speaks
		// a wait message. The event is consumed either way.
		if (player0call || playerchance || playerfirst) {
			// Touching a hand card raises it when canDrag allows, and touching its raised copy
			// lowers it; several cards may be raised, but onClick then plays nothing.
			for (int poss = 0; poss < player1.size(); poss++) {
				if (v == player1Cards[poss]) {
					if (canDrag(poss)) {
						player1AnimCards[poss].setVisibility(View.VISIBLE);
						player1Cards[poss].setVisibility(View.GONE);
						Log.e("drop touch index 1", "" + poss);
						Log.e("drop touch card 1", "" + player1.get(poss).index);
					}
				}
				if (v == player1AnimCards[poss]) {
					player1AnimCards[poss].setVisibility(View.GONE);
					player1Cards[poss].setVisibility(View.VISIBLE);
				}
			}
			return true;
		} else {
			speakText("Wait for your turn");
		}
		return true;
	}

	/**
	 * Asks Rules.nextCard what it would play from the human hand. If that card is of the led suit
	 * while the human is following, the hand is taken to hold that suit and only led-suit cards
	 * may be raised. For example, with suit 2 led and a suit-2 answer, touching a suit-1 card
	 * shows a toast and returns false. When leading, any card is allowed.
	 */
	private boolean canDrag(int dragpos) {
		boolean canplay = true;
		Cards r1Card = Rules
				.nextCard(player1, currentSuit, currentRound);
		if ((r1Card.suit == currentSuit) && player0call) {
			if (player1.get(dragpos).suit == currentSuit) {
				canplay = true;
			} else {
				showToast("You have cards of the same Color/Suit");
				canplay = false;
			}
		}
		return canplay;
	}

	// refresh the player's card views
	private void UpdateplayerList() {
		// The sorted list replaces player1 so that list position k and view k stay aligned; every
		// raised selection is dropped by the reset below.
		player1 = ArrangeCards.sortCards(player1);
		for (int j = 0; j < 52; j++) {
			player1Cards[j].setImageResource(0);
			player1AnimCards[j].setImageResource(0);
			player1Cards[j].setVisibility(View.GONE);
			player1AnimCards[j].setVisibility(View.GONE);
		}
		for (int k = 0; k < player1.size(); k++) {
			player1Cards[k].setImageResource(player1.get(k).image);
			player1AnimCards[k].setImageResource(player1.get(k).image);
			player1Cards[k].setVisibility(View.VISIBLE);
			player1AnimCards[k].setVisibility(View.GONE);
		}
	}

	// use this for my card
	private void showPlayedCard(int dragpos) {
		tableCards1.setImageResource(player1.get(dragpos).image);
		tableCards1.setVisibility(View.VISIBLE);
	}

	// sends the id's of the buttons to appropriate methods to show or paint or
	// any others
	// some of the clicks may also be ignored
	@Override
	public void onClick(View v) {
		// Plays only when exactly one card is raised, so zero or several raised cards are ignored.
		// getVisibleCardPos therefore never returns -1 here.
		if (v == dropView) {
			int visiCount = getVisibleCards();
			if (visiCount == 1) {
				int dragposition = getVisibleCardPos();
				// put the card which is currently dragged just above the
				// discardpile
				showPlayedCard(dragposition);
				HandCard hcard = new HandCard();
				Log.e("drop index 2", "" + dragposition);
				Log.e("drop touch card 2", "" + player1.get(dragposition).index);
				hcard.setIndex(player1.get(dragposition).index);
				hcard.setSuit(player1.get(dragposition).suit);
				hcard.setImage(player1.get(dragposition).image);
				hcard.setPlayer(0);
				trick.add(hcard);
				// When the human leads, that card's suit becomes the led suit, so the check below
				// matches and play passes to seat 1.
				if (playerchance || playerfirst) {
					currentSuit = player1.get(dragposition).suit;
					playerchance = false;
					playerfirst = false;
				}
				// Clearing the flag before moving on stops further selection until the next turn
				// state is set.
				if (player0call) {
					player0call = false;
				}
				player1Cards[dragposition].setVisibility(View.GONE);
				// The suit is read before the card is removed. A card off the led suit means the
				// human could not follow, so the trick is settled at once instead of passing to
				// seat 1.
				if (player1.get(dragposition).suit == currentSuit) {
					player1.remove(dragposition);
					nextCall(1);
				} else {
					player1.remove(dragposition);
					CalCulateHand();
				}
				UpdateplayerList();
			}
		}
		// dropView's id 205 matches neither case, so a play never also opens a screen.
		switch (v.getId()) {
		case ID_HELP:
			Intent resultIntent = new Intent(GameScreen.this, RulesScreen.class);
			startActivity(resultIntent);
			break;
		case ID_SCORING:
			Intent resultIntent1 = new Intent(GameScreen.this,
					ScoreScreen.class);
			startActivity(resultIntent1);
			break;
		}
	}

	/**
	 * Counts raised copies over all 52 views; only the first player1.size() can be raised, because
	 * the rest are kept hidden.
	 */
	private int getVisibleCards() {
		int count = 0;
		for (int i = 0; i < player1AnimCards.length; i++) {
			if (player1AnimCards[i].getVisibility() == View.VISIBLE) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns the first raised position, or -1 if none is raised.
	 */
	private int getVisibleCardPos() {
		int pos = -1;
		for (int i = 0; i < player1AnimCards.length; i++) {
			if (player1AnimCards[i].getVisibility() == View.VISIBLE) {
				Log.v("dropp index", "" + player1.get(i).index);
				pos = i;
				break;
			}
		}
		return pos;
	}

	/**
	 * Flies the card_1 drawable from sView to targetView in 100 ms using seat pos's hidden view,
	 * sized to sView. The start hides sView, which is the deck during dealing; the end reveals the
	 * target only for seat 0, so computer seats show no dealt card.
	 */
	private void animateCardViews(final ImageView sView, final ImageView targetView,
			final int pos) {
		int[] locstart = new int[2];
		final int[] locend = new int[2];
		sView.getLocationOnScreen(locstart);
		targetView.getLocationOnScreen(locend);
		AbsoluteLayout absLayout = (AbsoluteLayout) findViewById(ID_ABS);
		final ImageView hiddenImage = (ImageView) absLayout
				.findViewById(pos + Id_HiddenImage1);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) hiddenImage
				.getLayoutParams();
		params.x = locstart[0];
		params.y = locstart[1];
		params.width = sView.getWidth();
		params.height = sView.getHeight();
		hiddenImage.setLayoutParams(params);
		hiddenImage.setVisibility(View.VISIBLE);
		hiddenImage.setImageResource(R.drawable.card_1);
		Scaleandtransition anim = new Scaleandtransition(100, locstart[0],
				locstart[1], locend[0], locend[1]);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				hiddenImage.setVisibility(View.GONE);
				if (pos == 0) {
					targetView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {
				hiddenImage.setVisibility(View.VISIBLE);
				sView.setVisibility(View.GONE);
			}
		});
		hiddenImage.startAnimation(anim);
	}

	/**
	 * Sets seat 0's card images after the deal and then hands control to the opening-lead logic.
	 */
	private void GamePlay() {
		for (int j = 0; j < player1.size(); j++) {
			player1Cards[j].setImageResource(player1.get(j).image);
		}
		startplayerNo();
	}

	/**
	 * Rules.findAceofSpades returns the seat 0 to 3 holding that card. The human is told to lead
	 * it and waits for onClick. A computer seat plays it at once, records it in the trick and
	 * removes it from its hand, then passes the turn to the next seat after 2 s, with seat 3
	 * wrapping to seat 0. Each branch sets the led suit to 0.
	 */
	private void startplayerNo() {
		int playergoesfirst = Rules.findAceofSpades(player1, player2, player3,
				player4);
		if (playergoesfirst == 0) {
			playerfirst = true;
			speakText("Your turn. Break with Ace of Spades");
			currentSuit = 0;
		} else if (playergoesfirst == 1) {
			int index = Rules.findIndexAceofSpades(player2);
			animatecardToCenter(dummyCard2, tableCards2,
					player2.get(index).image, 1, 1);
			currentSuit = 0;
			HandCard hcard = new HandCard();
			hcard.setIndex(player2.get(index).index);
			hcard.setSuit(player2.get(index).suit);
			hcard.setImage(player2.get(index).image);
			hcard.setPlayer(1);
			trick.add(hcard);
			player2.remove(player2.get(index));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					nextCall(2);
				}
			}, 2000);
		} else if (playergoesfirst == 2) {
			int index = Rules.findIndexAceofSpades(player3);
			animatecardToCenter(dummyCard3, tableCards3,
					player3.get(index).image, 2, 2);
			currentSuit = 0;
			HandCard hcard = new HandCard();
			hcard.setIndex(player3.get(index).index);
			hcard.setSuit(player3.get(index).suit);
			hcard.setImage(player3.get(index).image);
			hcard.setPlayer(2);
			trick.add(hcard);
			player3.remove(player3.get(index));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					nextCall(3);
				}
			}, 2000);

		} else if (playergoesfirst == 3) {
			int index = Rules.findIndexAceofSpades(player4);
			animatecardToCenter(dummyCard4, tableCards4,
					player4.get(index).image, 3, 3);
			HandCard hcard = new HandCard();
			hcard.setIndex(player4.get(index).index);
			hcard.setSuit(player4.get(index).suit);
			hcard.setImage(player4.get(index).image);
			hcard.setPlayer(3);
			trick.add(hcard);
			currentSuit = 0;
			player4.remove(player4.get(index));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					nextCall(0);
				}
			}, 2000);

		}
	}

	/**
	 * Turn loop: a full trick is settled first. Seat 0 with cards sets player0call and waits for
	 * onClick. A computer seat with cards checks Rules.Cantplay on its hand before choosing, plays
	 * Rules.nextCard and adds it to the trick. If Cantplay was true, the trick settles with only
	 * the cards played so far. Otherwise seats 1 and 2 pass on after 1 s and seat 3 passes to seat
	 * 0 at once. Seats without cards are skipped immediately, which is why ACTIVE_PLAYERS sets the
	 * trick size.
	 */
	private void nextCall(int player) {
		UpdateScore();
		if (player == 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

				}
			}, 800);

			if (trick.size() == ACTIVE_PLAYERS) {
				CalCulateHand();
			} else {
				if (getCardCount(0) > 0) {
					player0call = true;
					UpdateplayerList();
				} else {
					nextCall(1);
				}
			}
		} else if (player == 1) {
			if (trick.size() == ACTIVE_PLAYERS) {
				CalCulateHand();
			} else {
				if (getCardCount(1) > 0) {
					Cards r1Card;
					boolean donkey = false;
					if (Rules.Cantplay(player2,
							currentSuit)) {
						donkey = true;
					}
					r1Card = Rules.nextCard(player2,
							currentSuit, currentRound);
					animatecardToCenter(dummyCard2, tableCards2, r1Card.image,
							1, 1);
					player2.remove(r1Card);
					HandCard hcard = new HandCard();
					hcard.setIndex(r1Card.index);
					hcard.setSuit(r1Card.suit);
					hcard.setImage(r1Card.image);
					hcard.setPlayer(1);
					trick.add(hcard);
					if (donkey) {
						CalCulateHand();
					} else {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								nextCall(2);
							}
						}, 1000);

					}

				} else {
					nextCall(2);
				}
			}

		} else if (player == 2) {
			if (trick.size() == ACTIVE_PLAYERS) {
				CalCulateHand();
			} else {
				if (getCardCount(2) > 0) {
					Cards r3Card;
					boolean donkey = false;
					if (Rules.Cantplay(player3,
							currentSuit)) {
						donkey = true;
					}
					r3Card = Rules.nextCard(player3,
							currentSuit, currentRound);
					animatecardToCenter(dummyCard3, tableCards3, r3Card.image,
							2, 2);
					player3.remove(r3Card);
					HandCard hcard = new HandCard();
					hcard.setIndex(r3Card.index);
					hcard.setSuit(r3Card.suit);
					hcard.setImage(r3Card.image);
					hcard.setPlayer(2);
					trick.add(hcard);
					if (donkey) {
						CalCulateHand();
					} else {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								nextCall(3);
							}
						}, 1000);
					}
				} else {
					nextCall(3);
				}

			}

		} else if (player == 3) {
			if (trick.size() == ACTIVE_PLAYERS) {
				CalCulateHand();
			} else {
				if (getCardCount(3) > 0) {
					Cards r4Card;
					boolean donkey = false;
					if (Rules.Cantplay(player4,
							currentSuit)) {
						donkey = true;
					}
					r4Card = Rules.nextCard(player4,
							currentSuit, currentRound);
					animatecardToCenter(dummyCard4, tableCards4, r4Card.image,
							3, 3);
					player4.remove(r4Card);
					HandCard hcard = new HandCard();
					hcard.setIndex(r4Card.index);
					hcard.setImage(r4Card.image);
					hcard.setSuit(r4Card.suit);
					hcard.setPlayer(3);
					trick.add(hcard);
					if (donkey) {
						CalCulateHand();
					} else {
						nextCall(0);
					}
				} else {
					nextCall(0);
				}

			}
		}
	}

	/**
	 * Returns the hand size for seats 0 to 3, and 0 for any other number.
	 */
	private int getCardCount(int playerno) {
		int count = 0;
		if (playerno == 0) {
			count = player1.size();
		} else if (playerno == 1) {
			count = player2.size();
		} else if (playerno == 2) {
			count = player3.size();
		} else if (playerno == 3) {
			count = player4.size();
		}
		return count;
	}

	/**
	 * Counts non-empty hands, from 0 to 4.
	 */
	private int activePlayer() {
		int count = 0;
		if (player1.size() > 0) {
			count++;
		}
		if (player2.size() > 0) {
			count++;
		}
		if (player3.size() > 0) {
			count++;
		}
		if (player4.size() > 0) {
			count++;
		}
		return count;
	}

	/**
	 * Seat 0 is judged by visible hand views; in firstDraw these were just redrawn from player1,
	 * so the count equals its size. Seats are checked in order 1 to 4 and the first empty hand is
	 * stored as the winner; if every seat still holds cards, nothing is written and false is
	 * returned.
	 */
	private boolean checkWin() {
		boolean gameOver = true;
		int p1count = 0;
		for (int i = 0; i < player1Cards.length; i++) {
			if (player1Cards[i].getVisibility() == View.VISIBLE) {
				p1count++;
			}
		}
		if (p1count == 0) {
			prefEditor.putString("winner", "1");
			prefEditor.commit();
		} else if (player2.size() == 0) {
			prefEditor.putString("winner", "2");
			prefEditor.commit();
		} else if (player3.size() == 0) {
			prefEditor.putString("winner", "3");
			prefEditor.commit();
		} else if (player4.size() == 0) {
			prefEditor.putString("winner", "4");
			prefEditor.commit();
		} else {
			gameOver = false;
		}
		return gameOver;
	}

	/**
	 * Runs after each settled trick with the winning seat. It refreshes counts, recounts
	 * ACTIVE_PLAYERS, then either ends the game or starts the next lead. The human lead sets
	 * playerchance. A computer leader picks with Rules.nextFirstCard and the previous suit after
	 * an isDonkey trick, or with Rules.nextOtherCard otherwise, sets the led suit to its card and
	 * passes the turn on.
	 */
	private void firstDraw(int player) {
		UpdateScore();
		player1 = ArrangeCards.sortCards(player1);
		UpdateplayerList();
		ACTIVE_PLAYERS = activePlayer();
		if (checkWin()) {
			showToast("Game Over");
			showwinPopup(" LOSE");
		} else {
			if (player == 0) {
				speakText("Your Turn ");
				playerchance = true;
			} else if (player == 1) {
				Cards r1Card;
				if (lastdonkey) {
					r1Card = Rules.nextFirstCard(player2,
							currentSuit);
				} else {
					r1Card = Rules.nextOtherCard(player2);
				}
				animatecardToCenter(dummyCard2, tableCards2, r1Card.image, 1, 1);
				player2.remove(r1Card);
				HandCard hcard = new HandCard();
				hcard.setIndex(r1Card.index);
				hcard.setSuit(r1Card.suit);
				hcard.setImage(r1Card.image);
				hcard.setPlayer(1);
				trick.add(hcard);
				currentSuit = r1Card.suit;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						nextCall(2);
					}
				}, 1000);
			} else if (player == 2) {
				Cards r3Card;
				if (lastdonkey) {
					r3Card = Rules.nextFirstCard(player3,
							currentSuit);
				} else {
					r3Card = Rules.nextOtherCard(player3);
				}
				animatecardToCenter(dummyCard3, tableCards3, r3Card.image, 2, 2);
				player3.remove(r3Card);
				HandCard hcard = new HandCard();
				hcard.setIndex(r3Card.index);
				hcard.setSuit(r3Card.suit);
				hcard.setImage(r3Card.image);
				hcard.setPlayer(2);
				trick.add(hcard);
				currentSuit = r3Card.suit;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						nextCall(3);
					}
				}, 1000);
			} else if (player == 3) {
				Cards r4Card;
				if (lastdonkey) {
					r4Card = Rules.nextFirstCard(player4,
							currentSuit);
				} else {
					r4Card = Rules.nextOtherCard(player4);
				}
				animatecardToCenter(dummyCard4, tableCards4, r4Card.image, 3, 3);
				player4.remove(r4Card);
				HandCard hcard = new HandCard();
				hcard.setIndex(r4Card.index);
				hcard.setImage(r4Card.image);
				hcard.setSuit(r4Card.suit);
				hcard.setPlayer(3);
				trick.add(hcard);
				currentSuit = r4Card.suit;
				nextCall(0);
			}
		}
	}

	/**
	 * Each settled trick increases currentRound. On the normal path, the winner from
	 * Rules.CalCulateHand leads next: after 3 s the trick is cleared, the table cards fly toward
	 * the menu view, and a computer winner leads after a further 0.8 s. On the isDonkey path, the
	 * seat returned takes the trick: after 3 s the cards fly to its portrait, and 0.8 s later
	 * AddCards moves them into its hand before it leads.
	 */
	private void CalCulateHand() {
		currentRound++;
		final HandCard playerwon;
		if (Rules.isDonkey(trick,
				currentSuit) == false) {
			lastdonkey = false;
			playerwon = Rules.CalCulateHand(trick,
					currentSuit);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The trick is cleared before firstDraw so the new lead starts an empty trick.
					trick.clear();
					if (playerwon.getPlayer() == 0) {
						animatecards(menu);
						firstDraw(0);
						UpdateplayerList();
					} else if (playerwon.getPlayer() == 1) {
						animatecards(menu);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								firstDraw(1);
							}
						}, 800);
					} else if (playerwon.getPlayer() == 2) {
						animatecards(menu);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								firstDraw(2);
							}
						}, 800);
					} else if (playerwon.getPlayer() == 3) {
						animatecards(menu);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								firstDraw(3);
							}
						}, 800);
					}
				}
			}, 3000);
		} else {
			playerwon = Rules.CalCulateHand(trick,
					currentSuit);
			lastdonkey = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (playerwon.getPlayer() == 0) {
						animatecards(charac1img);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// AddCards numbers seats 1 to 4, so each call passes the winning
								// seat 0 to 3 plus one.
								AddCards(1, trick);
								firstDraw(0);
								UpdateplayerList();
							}
						}, 800);
					} else if (playerwon.getPlayer() == 1) {
						animatecards(charac2img);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								AddCards(2, trick);
								firstDraw(1);
							}
						}, 800);
					} else if (playerwon.getPlayer() == 2) {
						animatecards(charac3img);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								AddCards(3, trick);
								firstDraw(2);
							}
						}, 800);
					} else if (playerwon.getPlayer() == 3) {
						animatecards(charac4img);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								AddCards(4, trick);
								firstDraw(3);
							}
						}, 800);
					}
				}
			}, 3000);
		}
	}

	/**
	 * Sends every table card still showing toward img, each on its own seat's hidden view; the
	 * source cards are hidden as they leave, which clears the table.
	 */
	private void animatecards(ImageView img) {
		if (tableCards1.getVisibility() == View.VISIBLE) {
			animatecardToWardsPlayer(tableCards1, img, 0);
		}
		if (tableCards2.getVisibility() == View.VISIBLE) {
			animatecardToWardsPlayer(tableCards2, img, 1);
		}
		if (tableCards3.getVisibility() == View.VISIBLE) {
			animatecardToWardsPlayer(tableCards3, img, 2);
		}
		if (tableCards4.getVisibility() == View.VISIBLE) {
			animatecardToWardsPlayer(tableCards4, img, 3);
		}
	}

	// donkey cards
	private void AddCards(int type, ArrayList<HandCard> current) {
		// Turns the table cards back into hand cards for seats 1 to 4, where type 1 is the human.
		// The caller passes trick itself, and it is cleared only after the loop, so every card is
		// copied first.
		Cards dcard;
		for (int i = 0; i < current.size(); i++) {
			int index = (current.get(i)).getIndex();
			int image = (current.get(i)).getImage();
			int suit = (current.get(i)).getSuit();
			dcard = new Cards(index, image, 0, suit);
			if (type == 1) {
				player1.add(dcard);
			} else if (type == 2) {
				player2.add(dcard);
			} else if (type == 3) {
				player3.add(dcard);
			} else if (type == 4) {
				player4.add(dcard);
			}
		}
		trick.clear();
		// The refresh re-sorts player1, so cards added to the human hand appear in order.
		UpdateplayerList();
	}

	/**
	 * Shows each hand size; seat 0 gets a bare number and the others get a label.
	 */
	private void UpdateScore() {
		player1score.setText("" + player1.size());
		player2score.setText(" Mike :" + player2.size());
		player3score.setText(" Eddy :" + player3.size());
		player4score.setText(" John :" + player4.size());
	}

	// moves a played card from the player's spot to the table
	private void animatecardToCenter(final ImageView sView,
			final ImageView targetView, final int imageId, int pos, int cardPlayer) {
		// Takes 800 ms and moves the real card face, imageId, instead of card_1. At the end it
		// sets and shows that face on the seat's table view. sView stays visible because it is the
		// seat's dummy card, not the played card.
		int[] locstart = new int[2];
		final int[] locend = new int[2];
		sView.getLocationOnScreen(locstart);
		targetView.getLocationOnScreen(locend);
		AbsoluteLayout absLayout = (AbsoluteLayout) findViewById(ID_ABS);
		final ImageView hiddenImage = (ImageView) absLayout
				.findViewById(pos + Id_HiddenImage1);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) hiddenImage
				.getLayoutParams();
		params.x = locstart[0];
		params.y = locstart[1];
		params.width = sView.getWidth();
		params.height = sView.getHeight();
		hiddenImage.setLayoutParams(params);
		hiddenImage.setVisibility(View.VISIBLE);
		hiddenImage.setImageResource(imageId);
		Scaleandtransition anim = new Scaleandtransition(800, locstart[0],
				locstart[1], locend[0], locend[1]);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				hiddenImage.setVisibility(View.GONE);
				targetView.setImageResource(imageId);
				targetView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				hiddenImage.setVisibility(View.VISIBLE);
				sView.setVisibility(View.VISIBLE);
			}
		});
		hiddenImage.startAnimation(anim);
	}

	/**
	 * Takes 700 ms and hides the table card when the flight starts, so the table empties as the
	 * trick is collected.
	 */
	private void animatecardToWardsPlayer(final ImageView sView,
			final ImageView targetView, int pos) {
		int[] locstart = new int[2];
		final int[] locend = new int[2];
		sView.getLocationOnScreen(locstart);
		targetView.getLocationOnScreen(locend);
		AbsoluteLayout absLayout = (AbsoluteLayout) findViewById(ID_ABS);
		final ImageView hiddenImage = (ImageView) absLayout
				.findViewById(pos + Id_HiddenImage1);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) hiddenImage
				.getLayoutParams();
		params.x = locstart[0];
		params.y = locstart[1];
		params.width = sView.getWidth();
		params.height = sView.getHeight();
		hiddenImage.setLayoutParams(params);
		hiddenImage.setVisibility(View.VISIBLE);
		hiddenImage.setImageResource(R.drawable.card_1);
		Scaleandtransition anim = new Scaleandtransition(700, locstart[0],
				locstart[1], locend[0], locend[1]);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				hiddenImage.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				hiddenImage.setVisibility(View.VISIBLE);
				sView.setVisibility(View.GONE);
			}
		});
		hiddenImage.startAnimation(anim);
	}

	private void showwinPopup(final String loser) {
		// Each hand's leftover cards are scored by calScore and saved per seat.
		prefEditor.putLong("PLAYER1SCORE_", calScore(player1, 1));
		prefEditor.putLong("PLAYER2SCORE_", calScore(player2, 0));
		prefEditor.putLong("PLAYER3SCORE_", calScore(player3, 0));
		prefEditor.putLong("PLAYER4SCORE_", calScore(player4, 0));
		prefEditor.commit();
		// When seat 0's hand is empty, the whole pot is credited. For example, tablepoint 50 adds
		// 200 to both balance and yourbet.
		if (getWinnerSeat().equals("1")) {
			long tablepoint = apppref.getLong("tablepoint", 0);
			long tempbal = tablepoint * 4;
			prefEditor.putLong("balance", apppref.getLong("balance", 0)
					+ tempbal);
			prefEditor.putLong("yourbet", apppref.getLong("yourbet", 0)
					+ tempbal);
			prefEditor.commit();
		}
		ShowAll();
		Intent resultIntent1 = new Intent(GameScreen.this, ScoreScreen.class);
		// ScoreScreen is started for a result, so returning from it runs onActivityResult and then
		// decidetype.
		startActivityForResult(resultIntent1, 111);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				popUp.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * Turns the remaining computer cards face up, then updates level progress from yourbet. At 100
	 * or more the level rises, yourbet resets to 0, so recomputed progress is 0, a toast shows the
	 * new level, and UnlockRoom opens when head_locked contains "Unlocks @ " plus the level. Level
	 * and progress are written at the end either way.
	 */
	private void ShowAll() {
		for (int j = 0; j < player2.size(); j++) {
			ImageView v = (ImageView) mainLayout.findViewById(Id_PLAYER2 + j);
			v.setVisibility(View.VISIBLE);
			v.setImageResource(player2.get(j).image);
		}
		for (int j = 0; j < player3.size(); j++) {
			ImageView v = (ImageView) mainLayout.findViewById(Id_PLAYER3 + j);
			v.setVisibility(View.VISIBLE);
			v.setImageResource(player3.get(j).image);
		}
		for (int j = 0; j < player4.size(); j++) {
			ImageView v = (ImageView) mainLayout.findViewById(Id_PLAYER4 + j);
			v.setVisibility(View.VISIBLE);
			v.setImageResource(player4.get(j).image);
		}
		int level = apppref.getInt("clevel", 0);
		int newprogress = calculateProgress();
		if ((newprogress >= 100)) {
			int mlevel = apppref.getInt("clevel", 0);
			prefEditor.putInt("clevel", (mlevel + 1));
			// reset the bet total for the new level
			prefEditor.putLong("yourbet", 0);
			prefEditor.commit();
			level = apppref.getInt("clevel", 0);
			newprogress = calculateProgress();
			showToast("Level Reached : " + level);
			if (Arrays.asList(CustomPagerAdapter.head_locked).contains("Unlocks @ " + level)) {
				startActivity(new Intent(this, UnlockRoom.class));
			}
		}
		prefEditor.putInt("clevel", level);
		prefEditor.putInt("levelprogress", newprogress);
		prefEditor.commit();
	}

	private int calculateProgress() {
		int level = apppref.getInt("clevel", 0);
		long totalBets = apppref.getLong("yourbet", 0);
		// Integer percent of the current level's target. For example, yourbet 450 against a LEVEL
		// entry of 1000 gives 45000 / 1000 = 45.
		return (int) ((int) (totalBets * 100) / Constants.LEVEL[level]);
	}

	/**
	 * Returns "1" to "4" for the first seat with an empty hand, checked in seat order, or an empty
	 * string when every seat still holds cards.
	 */
	private String getWinnerSeat() {
		String name = "";
		if (player1.size() == 0) {
			name = "1";
		} else if (player2.size() == 0) {
			name = "2";
		} else if (player3.size() == 0) {
			name = "3";
		} else if (player4.size() == 0) {
			name = "4";
		}
		return name;
	}

	/**
	 * Each card adds its index capped at 10, so index 12 adds 10 and index 7 adds 7; an empty hand
	 * scores 0.
	 */
	private int calScore(ArrayList<Cards> cardlist, int type) {
		int points = 0;
		int index;
		if (cardlist.size() != 0) {
			for (int i = 0; i < cardlist.size(); i++) {
				index = (cardlist.get(i)).index;
				if (index > 10) {
					points = points + 10;
				} else {
					points = points + index;
				}
			}
		}
		return points;
	}

	/**
	 * Views are hidden using the current hand sizes, so the lists are cleared only afterwards;
	 * clearing them first would leave the computer views showing.
	 */
	private void ClearAll() {
		for (int i = 0; i < player1Cards.length; i++) {
			player1Cards[i].setVisibility(View.GONE);
			player1Cards[i].setImageResource(0);
		}
		for (int j = 0; j < player2.size(); j++) {
			ImageView v = (ImageView) mainLayout.findViewById(Id_PLAYER2 + j);
			v.setVisibility(View.GONE);
			v.setImageResource(0);
		}
		for (int j = 0; j < player3.size(); j++) {
			ImageView v = (ImageView) mainLayout.findViewById(Id_PLAYER3 + j);
			v.setVisibility(View.GONE);
			v.setImageResource(0);
		}
		for (int j = 0; j < player4.size(); j++) {
			ImageView v = (ImageView) mainLayout.findViewById(Id_PLAYER4 + j);
			v.setVisibility(View.GONE);
			v.setImageResource(0);
		}
		player1.clear();
		player2.clear();
		player3.clear();
		player4.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		decidetype();
	}

	@Override
	public void onBackPressed() {
		// The first back press arms exit for 3 s; a second press within that window sets result
		// 111 and finishes.
		if (exitEnabled) {
			Intent resultIntent = new Intent();
			setResult(111, resultIntent);
			super.onBackPressed();
			finish();
		} else {
			exitEnabled = true;
			showToast("Press back again to exit");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					exitEnabled = false;
				}
			}, 3000);
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}
}
