/*
 * Builds the score screen as a grid of text boxes over a Picasso-loaded background. The grid has
 * four rows, one per player, at y 230, 310, 390 and 470, and three columns at x 287, 434 and 654.
 * Each box gets a ScoreScreen id so the screen can fill in its text after initViews has run. The
 * context must be a ScoreScreen, which also handles clicks on the background and the close box.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.priberel.classicgetaway.ScoreScreen;
import com.squareup.picasso.Picasso;

public class ScoreView extends AbstractRelativeLayout {

	private ScoreScreen mContext;
	private SharedPreferences prefs;

	public ScoreView(Context context) {
		super(context);
		// The cast throws ClassCastException unless the host is a ScoreScreen.
		mContext = (ScoreScreen) context;
		prefs = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initViews() {
		// Superclass setup runs first, then this screen adds its own children.
		super.initViews();
		initBottomBar();
	}

	@SuppressWarnings("deprecation")
	private void initBottomBar() {
		// The background is laid out at 1136 by 640 units, unlike the 1024 by 768 backgrounds of
		// the other screens. Its id is the literal 11, and taps on it go to ScoreScreen.
		TintableImageView headerbg = new TintableImageView(mContext);
		headerbg.setLayoutParams(getParamsRelative(1136, 640, 0, 0));
		headerbg.setScaleType(ImageView.ScaleType.FIT_XY);
		headerbg.setOnClickListener(mContext);
		headerbg.setId(11);
		addView(headerbg);
		Picasso.with(mContext)
				.load("file:///android_asset/images/getaway_score_1_bg.png")
				.into(headerbg);

		// First column: 100 by 60 centred white boxes, one per player, with rows 80 units apart
		// and ids ID_PLAYER1_SCORE to ID_PLAYER4_SCORE.
		TextBoxMarker player1name = new TextBoxMarker(mContext);
		player1name.setLayoutParams(getParamsRelative(100, 60, 287, 230));
		player1name.setId(ScoreScreen.ID_PLAYER1_SCORE);
		player1name.setGravity(Gravity.CENTER);
		player1name.setTextColor(Color.WHITE);
		addView(player1name);

		TextBoxMarker player2name = new TextBoxMarker(mContext);
		player2name.setLayoutParams(getParamsRelative(100, 60, 287, 310));
		player2name.setClickable(true);
		player2name.setGravity(Gravity.CENTER);
		player2name.setId(ScoreScreen.ID_PLAYER2_SCORE);
		player2name.setTextColor(Color.WHITE);
		addView(player2name);
		
		TextBoxMarker player3name = new TextBoxMarker(mContext);
		player3name.setLayoutParams(getParamsRelative(100, 60, 287, 390));
		player3name.setClickable(true);
		player3name.setGravity(Gravity.CENTER);
		player3name.setTextColor(Color.WHITE);
		player3name.setId(ScoreScreen.ID_PLAYER3_SCORE);
		addView(player3name);
		
		TextBoxMarker player4name = new TextBoxMarker(mContext);
		player4name.setLayoutParams(getParamsRelative(100, 60, 287, 470));
		player4name.setClickable(true);
		player4name.setGravity(Gravity.CENTER);
		player4name.setTextColor(Color.WHITE);
		player4name.setId(ScoreScreen.ID_PLAYER4_SCORE);
		addView(player4name);
		
		// Second column at x 434: wider 230 by 52 boxes with no colour or gravity set here, and
		// ids ID_PLAYER1TXT to ID_PLAYER4TXT.
		TextBoxMarker player1result = new TextBoxMarker(mContext);
		player1result.setLayoutParams(getParamsRelative(230, 52, 434, 230));
		player1result.setId(ScoreScreen.ID_PLAYER1TXT);
		player1result.setVisibility(View.VISIBLE);
		addView(player1result);
		
		TextBoxMarker player2result = new TextBoxMarker(mContext);
		player2result.setLayoutParams(getParamsRelative(230, 52, 434, 310));
		player2result.setId(ScoreScreen.ID_PLAYER2TXT);
		player2result.setVisibility(View.VISIBLE);
		addView(player2result);

		TextBoxMarker player3result = new TextBoxMarker(mContext);
		player3result.setLayoutParams(getParamsRelative(230, 52, 434, 390));
		player3result.setId(ScoreScreen.ID_PLAYER3TXT);
		player3result.setVisibility(View.VISIBLE);
		addView(player3result);

		TextBoxMarker player4result = new TextBoxMarker(mContext);
		player4result.setLayoutParams(getParamsRelative(230, 52, 434, 470));
		player4result.setId(ScoreScreen.ID_PLAYER4TXT);
		player4result.setVisibility(View.VISIBLE);
		addView(player4result);
		
		// Third column at x 654: 113 by 60 boxes with ids ID_PLAYER1TXTFINAL to
		// ID_PLAYER4TXTFINAL, again with no colour or gravity set here.
		TextBoxMarker player1final = new TextBoxMarker(mContext);
		player1final.setLayoutParams(getParamsRelative(113, 60, 654, 230));
		player1final.setId(ScoreScreen.ID_PLAYER1TXTFINAL);
		player1final.setVisibility(View.VISIBLE);
		addView(player1final);
		
		TextBoxMarker player2final = new TextBoxMarker(mContext);
		player2final.setLayoutParams(getParamsRelative(113, 60, 654, 310));
		player2final.setId(ScoreScreen.ID_PLAYER2TXTFINAL);
		player2final.setVisibility(View.VISIBLE);
		addView(player2final);
		
		TextBoxMarker player3final = new TextBoxMarker(mContext);
		player3final.setLayoutParams(getParamsRelative(113, 60, 654, 390));
		player3final.setId(ScoreScreen.ID_PLAYER3TXTFINAL);
		player3final.setVisibility(View.VISIBLE);
		addView(player3final);
		
		TextBoxMarker player4final = new TextBoxMarker(mContext);
		player4final.setLayoutParams(getParamsRelative(113, 60, 654, 470));
		player4final.setId(ScoreScreen.ID_PLAYER4TXTFINAL);
		player4final.setVisibility(View.VISIBLE);
		addView(player4final);
		
		ImageView close = new ImageView(mContext);
		// A tappable 100 by 85 box above the grid at (730,150), with no image set here. Its id is
		// ID_SHARETOTAL, and clicks on it go to ScoreScreen.
		close.setLayoutParams(getParamsRelative(100, 85, 730, 150));
		close.setId(ScoreScreen.ID_SHARETOTAL);
		close.setOnClickListener(mContext);
		close.setVisibility(View.VISIBLE);
		addView(close);
	}
}
