/*
 * Builds the whole game table as one tree of child views, placed with getParamsRelative in a space
 * whose full-size background spans 1024 by 768 units. Most children get a GameScreen id so the
 * screen can find, show or hide them after initViews has run, and many start GONE. Children are
 * added back to front, since a later child of a RelativeLayout draws over an earlier one:
 * background, board, avatars, hand rows, table slots, popup, pot, face-down rows, then an
 * absolute-layout layer on top. The context must be a GameScreen, which also receives the clicks.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priberel.classicgetaway.GameScreen;
import com.priberel.classicgetaway.R;
import com.squareup.picasso.Picasso;

public class GameView extends AbstractRelativeLayout {

	private GameScreen mContext;
	private SharedPreferences prefs;

	public GameView(Context context) {
		super(context);
		// The cast throws ClassCastException unless the host is a GameScreen, which is also the
		// click listener passed to the tappable children below.
		mContext = (GameScreen) context;
		prefs = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initViews() {
		// Calls the superclass initViews before adding any child here, so anything it adds comes
		// first in child order.
		super.initViews();
		initBottomBar();
	}

	@SuppressWarnings("deprecation")
	private void initBottomBar() {
		// The full-size background is added first so every later child draws over it; Picasso
		// fills it from the app assets asynchronously, after the view is already placed.
		TintableImageView headerbg = new TintableImageView(mContext);
		headerbg.setLayoutParams(getParamsRelative(1024, 768, 0, 0));
		headerbg.setScaleType(ImageView.ScaleType.FIT_XY);
		headerbg.setOnClickListener(mContext);
		// Taps on the background go to GameScreen under the literal id 11 rather than a GameScreen
		// constant.
		headerbg.setId(11);
		addView(headerbg);
		Picasso.with(mContext)
				.load("file:///android_asset/images/game_bg.png")
				.into(headerbg);

		ImageView tablebg = new ImageView(mContext);
		tablebg.setLayoutParams(getParamsRelative(719, 420, 160, 120));
		tablebg.setBackgroundResource(R.drawable.game_board);
		addView(tablebg);

		// The three dummy card views sit near the avatars of players 2, 3 and 4 at 81 by 123,
		// start GONE and send taps to GameScreen.
		ImageView dummyplayer2 = new ImageView(mContext);
		dummyplayer2.setLayoutParams(getParamsRelative(81, 123, 74, 283));
		dummyplayer2.setId(GameScreen.ID_DUMMYCARD2);
		dummyplayer2.setVisibility(View.GONE);
		dummyplayer2.setOnClickListener(mContext);
		addView(dummyplayer2);

		ImageView dummyplayer3 = new ImageView(mContext);
		dummyplayer3.setLayoutParams(getParamsRelative(81, 123, 567, 16));
		dummyplayer3.setId(GameScreen.ID_DUMMYCARD3);
		dummyplayer3.setVisibility(View.GONE);
		dummyplayer3.setOnClickListener(mContext);
		addView(dummyplayer3);
		
		ImageView dummyplayer4 = new ImageView(mContext);
		dummyplayer4.setLayoutParams(getParamsRelative(81, 123, 800, 300));
		dummyplayer4.setId(GameScreen.ID_DUMMYCARD4);
		dummyplayer4.setVisibility(View.GONE);
		dummyplayer4.setOnClickListener(mContext);
		addView(dummyplayer4);

		// One avatar per seat: bottom at (100,628), left at (12,287), top at (451,10) and right at
		// (872,294); they are clickable but get no listener here.
		ImageView player1 = new ImageView(mContext);
		player1.setImageDrawable(getResources().getDrawable(
				R.drawable.charecter_1));
		player1.setLayoutParams(getParamsRelative(119, 119, 100, 628));
		player1.setClickable(true);
		player1.setId(GameScreen.ID_PLAYER1IMG);
		addView(player1);

		ImageView player2 = new ImageView(mContext);
		player2.setImageDrawable(getResources().getDrawable(
				R.drawable.charecter_2));
		player2.setLayoutParams(getParamsRelative(119, 119, 12, 287));
		player2.setClickable(true);
		player2.setId(GameScreen.ID_PLAYER2IMG);
		addView(player2);

		ImageView player3 = new ImageView(mContext);
		player3.setImageDrawable(getResources().getDrawable(
				R.drawable.charecter_3));
		player3.setLayoutParams(getParamsRelative(119, 119, 451, 10));
		player3.setClickable(true);
		player3.setId(GameScreen.ID_PLAYER3IMG);
		addView(player3);

		ImageView player4 = new ImageView(mContext);
		player4.setImageDrawable(getResources().getDrawable(
				R.drawable.charecter_4));
		player4.setLayoutParams(getParamsRelative(119, 119, 872, 294));
		player4.setClickable(true);
		player4.setId(GameScreen.ID_PLAYER4IMG);
		addView(player4);

		// Score boxes use the same 119 by 119 size and sit close to each seat's avatar.
		TextBoxMarker player1score = new TextBoxMarker(mContext);
		player1score.setLayoutParams(getParamsRelative(119, 119, 50, 628));
		player1score.setClickable(true);
		player1score.setId(GameScreen.ID_PLAYER1SCORE);
		addView(player1score);

		TextBoxMarker player2score = new TextBoxMarker(mContext);
		player2score.setLayoutParams(getParamsRelative(119, 119, 12, 250));
		player2score.setClickable(true);
		player2score.setId(GameScreen.ID_PLAYER2SCORE);
		addView(player2score);

		TextBoxMarker player3score = new TextBoxMarker(mContext);
		player3score.setLayoutParams(getParamsRelative(119, 119, 350, 30));
		player3score.setClickable(true);
		player3score.setId(GameScreen.ID_PLAYER3SCORE);
		addView(player3score);

		TextBoxMarker player4score = new TextBoxMarker(mContext);
		player4score.setLayoutParams(getParamsRelative(119, 119, 870, 250));
		player4score.setClickable(true);
		player4score.setId(GameScreen.ID_PLAYER4SCORE);
		addView(player4score);

		// The clickable table area lies over the board image because it is added after it.
		ImageView table = new ImageView(mContext);
		table.setLayoutParams(getParamsRelative(584, 434, 220, 145));
		table.setClickable(true);
		table.setId(GameScreen.ID_TABLE);
		addView(table);

		// The help and scoring buttons share the top row at y 2, 120 units apart, and both start
		// GONE.
		TintableImageView help = new TintableImageView(mContext);
		help.setImageDrawable(getResources().getDrawable(R.drawable.help_but));
		help.setLayoutParams(getParamsRelative(80, 80, 940, 2));
		help.setId(GameScreen.ID_HELP);
		help.setVisibility(View.GONE);
		addView(help);

		TintableImageView scoring = new TintableImageView(mContext);
		scoring.setImageDrawable(getResources()
				.getDrawable(R.drawable.record_but));
		scoring.setLayoutParams(getParamsRelative(80, 80, 820, 2));
		scoring.setId(GameScreen.ID_SCORING);
		scoring.setVisibility(View.GONE);
		addView(scoring);

		// i / 16 picks one of four rows and i % 16 the column, with columns 52 units apart from x
		// 200. For example, i = 20 falls in row 1, column 4, so x = 4 * 52 + 200 = 408 at y 630.
		// Only row 0 uses the full 81 by 123 card; rows 1 to 3 use 60 by 100, and row 3 holds just
		// i = 48 to 51.
		for (int i = 0; i < 52; i++) {

			ImageView player1cards = new ImageView(mContext);
			if (i / 16 == 0) {
				player1cards.setLayoutParams(getParamsRelative(81, 123, i % 16
						* 52 + 200, 570));
			} else if (i / 16 == 1) {
				player1cards.setLayoutParams(getParamsRelative(60, 100, i % 16
						* 52 + 200, 630));
			} else if (i / 16 == 2) {
				player1cards.setLayoutParams(getParamsRelative(60, 100, i % 16
						* 52 + 200, 660));
			} else {
				player1cards.setLayoutParams(getParamsRelative(60, 100, i % 16
						* 52 + 200, 690));
			}
			// The id is ID_PLAYER1CARD plus the index 0–51, so card i is found by adding i to that
			// base.
			player1cards.setId(i + GameScreen.ID_PLAYER1CARD);
			player1cards.setVisibility(View.GONE);
			addView(player1cards);
		}

		// Second hand on the same grid, with rows at y 550, 600, 640 and 670. Ids 600–651 stay clear of
		// the 500 block because each block holds fewer than 100 cards.
		for (int i = 0; i < 52; i++) {
			ImageView player1cards = new ImageView(mContext);
			if (i / 16 == 0) {
				player1cards.setLayoutParams(getParamsRelative(81, 123, i % 16
						* 52 + 200, 550));
			} else if (i / 16 == 1) {
				player1cards.setLayoutParams(getParamsRelative(60, 100, i % 16
						* 52 + 200, 600));
			} else if (i / 16 == 2) {
				player1cards.setLayoutParams(getParamsRelative(60, 100, i % 16
						* 52 + 200, 640));
			} else {
				player1cards.setLayoutParams(getParamsRelative(60, 100, i % 16
						* 52 + 200, 670));
			}
			// Same row and column rule as the first hand, with every row 20 to 30 units higher,
			// and ids ID_PLAYER1CARDANIM plus 0–51.
			player1cards.setId(i + GameScreen.ID_PLAYER1CARDANIM);
			player1cards.setVisibility(View.GONE);
			addView(player1cards);
		}

		// Four face-up table slots, one per seat around the board centre, all visible from the
		// start and tapping into GameScreen.
		ImageView player1cards = new ImageView(mContext);
		player1cards.setLayoutParams(getParamsRelative(81, 123, 479, 353));
		player1cards.setId(GameScreen.ID_PLAYERTABLE1);
		player1cards.setVisibility(View.VISIBLE);
		player1cards.setOnClickListener(mContext);
		addView(player1cards);

		ImageView player2cards = new ImageView(mContext);
		player2cards.setLayoutParams(getParamsRelative(81, 123, 326, 276));
		player2cards.setId(GameScreen.ID_PLAYERTABLE2);
		player2cards.setVisibility(View.VISIBLE);
		player2cards.setOnClickListener(mContext);
		addView(player2cards);

		ImageView player3cards = new ImageView(mContext);
		player3cards.setLayoutParams(getParamsRelative(81, 123, 474, 185));
		player3cards.setId(GameScreen.ID_PLAYERTABLE3);
		player3cards.setVisibility(View.VISIBLE);
		player3cards.setOnClickListener(mContext);
		addView(player3cards);

		ImageView player4cards = new ImageView(mContext);
		player4cards.setLayoutParams(getParamsRelative(81, 123, 619, 273));
		player4cards.setId(GameScreen.ID_PLAYERTABLE4);
		player4cards.setVisibility(View.VISIBLE);
		player4cards.setOnClickListener(mContext);
		addView(player4cards);

		// The placeholder frames sit at exactly the four slot positions. Being added later, they
		// draw above the slots, and they carry no id.
		ImageView player1cardsdummy = new ImageView(mContext);
		player1cardsdummy.setLayoutParams(getParamsRelative(81, 123, 479, 353));
		player1cardsdummy.setImageDrawable(getResources().getDrawable(
				R.drawable.card_place));
		player1cardsdummy.setOnClickListener(mContext);
		addView(player1cardsdummy);

		ImageView player2cardsdummy = new ImageView(mContext);
		player2cardsdummy.setLayoutParams(getParamsRelative(81, 123, 326, 276));
		player2cardsdummy.setImageDrawable(getResources().getDrawable(
				R.drawable.card_place));
		player2cardsdummy.setOnClickListener(mContext);
		addView(player2cardsdummy);

		ImageView player3cardsdummy = new ImageView(mContext);
		player3cardsdummy.setLayoutParams(getParamsRelative(81, 123, 474, 185));
		player3cardsdummy.setImageDrawable(getResources().getDrawable(
				R.drawable.card_place));
		player3cardsdummy.setOnClickListener(mContext);
		addView(player3cardsdummy);

		ImageView player4cardsdummy = new ImageView(mContext);
		player4cardsdummy.setLayoutParams(getParamsRelative(81, 123, 619, 273));
		player4cardsdummy.setImageDrawable(getResources().getDrawable(
				R.drawable.card_place));
		player4cardsdummy.setOnClickListener(mContext);
		addView(player4cardsdummy);

		// The popup spans most of the board and shows centred black text at size 20. It starts
		// GONE and is added after the cards and slots, so once shown it covers them.
		TextBoxMarker popup = new TextBoxMarker(mContext);
		popup.setLayoutParams(getParamsRelative(741, 429, 140, 110));
		popup.setBackgroundResource(R.drawable.popup);
		popup.setId(GameScreen.ID_POPUP);
		popup.setTextSize(20);
		popup.setGravity(Gravity.CENTER);
		popup.setVisibility(View.GONE);
		popup.setTextColor(Color.BLACK);
		addView(popup);

		ImageView deal = new ImageView(mContext);
		deal.setLayoutParams(getParamsRelative(307, 40, 432, 303));
		deal.setImageDrawable(getResources().getDrawable(R.drawable.c1));
		deal.setId(GameScreen.Id_DECK);
		// INVISIBLE rather than GONE, so the deck image is still measured and laid out while not
		// drawn.
		deal.setVisibility(View.INVISIBLE);
		addView(deal);
		
		// An empty RelativeLayout container over the table centre; nothing is added to it here.
		RelativeLayout deckview = new RelativeLayout(mContext);
		deckview.setLayoutParams(getParamsRelative(262, 220, 384, 345));
		deckview.setId(GameScreen.Id_DROPVIEW);
		deckview.setVisibility(View.VISIBLE);
		addView(deckview);

		// The chip stack sits in the top-right corner under the literal id 200, with the pot text
		// box just beneath it at y 60.
		ImageView chipsStack = new ImageView(mContext);
		chipsStack.setLayoutParams(getParamsRelative(200, 50, 824, 0));
		chipsStack.setImageDrawable(getResources()
				.getDrawable(R.drawable.chipstack));
		chipsStack.setId(200);
		addView(chipsStack);

		TextBoxMarker pot = new TextBoxMarker(mContext);
		pot.setLayoutParams(getParamsRelative(200, 40, 810, 60));
		pot.setClickable(true);
		pot.setGravity(Gravity.CENTER);
		pot.setId(GameScreen.ID_POT);
		addView(pot);

		/** installs hidden cards */
		for (int i = 0; i < 40; i++) {
			ImageView hidden1 = new ImageView(mContext);
			hidden1.setImageResource(R.drawable.c1);
			// Player 2's card backs run down at x 74 from y 100 in steps of 40, so i = 5 sits at y
			// 300.
			hidden1.setLayoutParams(getParamsRelative(40, 60, 74, 100 + i * 40));
			// Ids run Id_PLAYER2 plus 0–39, so back i of that player is found at the base plus i;
			// the other two loops follow the same rule with their own bases.
			hidden1.setId(GameScreen.Id_PLAYER2 + i);
			hidden1.setVisibility(View.GONE);
			addView(hidden1);
		}

		for (int i = 0; i < 40; i++) {
			ImageView hidden1 = new ImageView(mContext);
			hidden1.setImageResource(R.drawable.c1);
			// Player 3's backs run right along the top from x 250, 40 units apart, at y 16.
			hidden1.setLayoutParams(getParamsRelative(40, 60, 250 + i * 40, 16));
			hidden1.setId(GameScreen.Id_PLAYER3 + i);
			hidden1.setVisibility(View.GONE);
			addView(hidden1);
		}

		for (int i = 0; i < 40; i++) {
			ImageView hidden1 = new ImageView(mContext);
			hidden1.setImageResource(R.drawable.c1);
			// Player 4's backs run down at x 900, mirroring player 2's column on the other side.
			hidden1.setLayoutParams(getParamsRelative(40, 60, 900,
					100 + i * 40));
			hidden1.setId(GameScreen.Id_PLAYER4 + i);
			hidden1.setVisibility(View.GONE);
			addView(hidden1);
		}

		// This AbsoluteLayout fills the parent and is added last, so its children draw over
		// everything else. Its own children are placed by AbsoluteLayout x and y instead of
		// margins.
		AbsoluteLayout abContainer = new AbsoluteLayout(mContext);
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0);
		abContainer.setLayoutParams(lp);
		abContainer.setId(GameScreen.ID_ABS);
		addView(abContainer);

		for (int i = 0; i < 20; i++) {
			ImageView hidden1 = new ImageView(mContext);
			hidden1.setImageResource(R.drawable.c1);
			// All 20 images get the same size and position from getAdjustedValue, so they start
			// stacked at one spot, GONE, with ids Id_HiddenImage1 plus 0–19.
			hidden1.setLayoutParams(new AbsoluteLayout.LayoutParams(getAdjustedValue(11, true),
					getAdjustedValue(11, false), getAdjustedValue(14, true), getAdjustedValue(14, false)));
			hidden1.setId(GameScreen.Id_HiddenImage1 + i);
			hidden1.setVisibility(View.GONE);
			abContainer.addView(hidden1);
		}

		// A glowing box in the same top layer starts GONE under id Id_HiddenPlayer.
		ImageView hiddenPlayerImage = new ImageView(mContext);
		hiddenPlayerImage.setImageResource(R.drawable.glowing_box);
		hiddenPlayerImage.setLayoutParams(getParamsRelative(110, 109, 0, 0));
		hiddenPlayerImage.setId(GameScreen.Id_HiddenPlayer);
		hiddenPlayerImage.setVisibility(View.GONE);
		abContainer.addView(hiddenPlayerImage);
	}
}
