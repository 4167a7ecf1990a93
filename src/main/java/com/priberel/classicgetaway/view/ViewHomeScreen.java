/*
 * Builds the home screen's widget tree in code: a background, a ViewPager, image buttons, text
 * labels and a level progress bar. Each is positioned by coordinates from a 1024x768 design and
 * scaled to the view's measured size. Every clickable child gets the HomeScreen context as its
 * click listener and an id from HomeScreen constants, so clicks can be told apart and views found
 * by those ids. Sizes come from fields that onSizeChanged fills, so initViews must run after the
 * view has a size; if it runs earlier, every width, height and margin is zero.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.priberel.classicgetaway.HomeScreen;
import com.priberel.classicgetaway.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ViewHomeScreen extends RelativeLayout{
 /**
  * This is both the context for every child and the listener for every clickable child. The
  * constructor casts the incoming context to it, so any other context type throws
  * ClassCastException.
  */
 private HomeScreen mContext;
 private int screenHeight;
 private int screenWidth;

public ViewHomeScreen(Context context) {
		super(context);
        mContext = (HomeScreen) context;
		
	}
 public void initViews() {
 
         ImageView bg = new ImageView(mContext);
         // A 1024x768 box at the origin scales to exactly the view's width and height, so the
         // background fills the whole view.
         bg.setLayoutParams(getParamsRelative(1024, 768, 0, 0));
         bg.setScaleType(ImageView.ScaleType.FIT_XY);
         this.addView(bg);
         Picasso.with(mContext).load("file:///android_asset/images/getaway_home_bg.png").into(bg);
         
         ViewPager icons = new ViewPager(mContext);
         icons.setId(HomeScreen.ID_VIEWPAGER);
         icons.setLayoutParams(getParamsRelative(700, 320, 280, 194));
         this.addView(icons);
         
         TintableImageView leftarrow = new TintableImageView(mContext);
         leftarrow.setImageDrawable(getResources().getDrawable(R.drawable.getaway_home_left_arrow_but));
         leftarrow.setLayoutParams(getParamsRelative(100, 100, 345, 327));
         leftarrow.setClickable(true);
         // Each button receives its own ColorStateList, parsed anew from the color_selector XML;
         // if parsing fails, the argument is null.
         leftarrow.setColorFilter(getColorStateList());
         leftarrow.setOnClickListener(mContext);
         leftarrow.setId(HomeScreen.ID_LEFT);
         this.addView(leftarrow);
         

         TintableImageView rightArrow = new TintableImageView(mContext);
         rightArrow.setImageDrawable(getResources().getDrawable(R.drawable.getaway_home_right_arrow_but));
         rightArrow.setLayoutParams(getParamsRelative(100, 100, 906, 330));
         rightArrow.setClickable(true);
         rightArrow.setColorFilter(getColorStateList());
         rightArrow.setOnClickListener(mContext);
         rightArrow.setId(HomeScreen.ID_RIGHT);
         this.addView(rightArrow);
        
         // The side buttons share x=66 and a 146x140 box, stacked at y=154, 308, 470 and 630; the
         // leaderboard button sits above them at y=9 and is 166 wide.
         TintableImageView btnBuyCoins = new TintableImageView(mContext);
         btnBuyCoins.setImageDrawable(getResources().getDrawable(R.drawable.getaway_home_store_but));
         btnBuyCoins.setLayoutParams(getParamsRelative(146, 140, 66, 154));
         btnBuyCoins.setClickable(true);
         btnBuyCoins.setColorFilter(getColorStateList());
         btnBuyCoins.setOnClickListener(mContext);
         btnBuyCoins.setId(HomeScreen.ID_STORE);
         this.addView(btnBuyCoins);

         TintableImageView rules = new TintableImageView(mContext);
         rules.setImageDrawable(getResources().getDrawable(R.drawable.getaway_home_rules_but));
         rules.setLayoutParams(getParamsRelative(146, 140, 66, 308));
         rules.setClickable(true);
         rules.setColorFilter(getColorStateList());
         rules.setOnClickListener(mContext);
         rules.setId(HomeScreen.ID_Rules);
         this.addView(rules);

         TextBoxMarker tvBalance = new TextBoxMarker(mContext);
         tvBalance.setLayoutParams(getParamsRelative(270, 84, 750, 12));
         tvBalance.setId(HomeScreen.ID_BALANCE);
         tvBalance.setText("");
         // setTextSize with one argument uses scaled pixels, so the text follows the system font
         // scale rather than the design scaling used for layout.
         tvBalance.setTextSize(12);
         tvBalance.setBackgroundResource(R.drawable.home_score);
         tvBalance.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
         // Padding is in raw pixels and is not passed through getAdjustedValue, so this 30-pixel
         // right inset stays the same on every screen size.
         tvBalance.setPadding(0, 0, 30, 0);
         tvBalance.setTextColor(Color.WHITE);
         this.addView(tvBalance);

         TintableImageView btnLeaderboard = new TintableImageView(mContext);
         btnLeaderboard.setImageDrawable(getResources().getDrawable(R.drawable.getaway_home_leaderboard_but));
         btnLeaderboard.setLayoutParams(getParamsRelative(166, 140, 66, 9));
         btnLeaderboard.setClickable(true);
         btnLeaderboard.setColorFilter(getColorStateList());
         btnLeaderboard.setOnClickListener(mContext);
         btnLeaderboard.setId(HomeScreen.ID_LEADERBOARD);
         this.addView(btnLeaderboard);
         
         TextBoxMarker btnCollectBonus = new TextBoxMarker(mContext);
         // Unlike the image buttons, no color state list is applied to this clickable label.
         btnCollectBonus.setBackgroundResource(R.drawable.getaway_home_bonus_bg);
         btnCollectBonus.setLayoutParams(getParamsRelative(200, 76, 345, 678));
         btnCollectBonus.setClickable(true);
         btnCollectBonus.setTextColor(Color.WHITE);
         btnCollectBonus.setGravity(Gravity.CENTER);
         btnCollectBonus.setOnClickListener(mContext);
         btnCollectBonus.setId(HomeScreen.ID_COLLECT_BONUS);
         this.addView(btnCollectBonus);
         
         TintableImageView invite = new TintableImageView(mContext);
         invite.setImageDrawable(getResources().getDrawable(R.drawable.getaway_home_invite_but));
         invite.setLayoutParams(getParamsRelative(146, 140, 66, 470));
         invite.setClickable(true);
         invite.setColorFilter(getColorStateList());
         invite.setOnClickListener(mContext);
         invite.setId(HomeScreen.ID_INVITE);
         this.addView(invite);

         TintableImageView gift = new TintableImageView(mContext);
         gift.setImageDrawable(getResources().getDrawable(R.drawable.getaway_home_gift_but));
         gift.setLayoutParams(getParamsRelative(146, 140, 66, 630));
         gift.setClickable(true);
         gift.setColorFilter(getColorStateList());
         gift.setOnClickListener(mContext);
         gift.setId(HomeScreen.ID_GIFT);
         this.addView(gift);

         TextBoxMarker giftText = new TextBoxMarker(mContext);
         // This uses the gift button's exact box. Because RelativeLayout draws later children on
         // top, the text is laid over the gift image.
         giftText.setLayoutParams(getParamsRelative(146, 140, 66, 630));
         giftText.setTextSize(12);
         giftText.setTextColor(Color.BLACK);
         giftText.setGravity(Gravity.CENTER);
         giftText.setId(HomeScreen.ID_REQTXT);
         this.addView(giftText);
         
         ProgressBar levelBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
         levelBar.setLayoutParams(getParamsRelative(200, 15, 395, 30));
         // Eight radii, an x and a y value for each of the four corners, all 5 pixels.
         float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
         ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(roundedCorners, null, null));
         pgDrawable.getPaint().setColor(Color.parseColor("#663300"));
         // ProgressBar sets the drawable's level from its progress, and a left-anchored horizontal
         // ClipDrawable shows only that fraction from the left. For example, progress 30 of 100
         // reveals the leftmost 30%.
         ClipDrawable progress = new ClipDrawable(pgDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
         levelBar.setProgressDrawable(progress);
         levelBar.setId(HomeScreen.ID_PROGRESSBAR);
         // The view background is drawn beneath the clipped fill, so it shows as the unfilled
         // track.
         levelBar.setBackgroundResource(R.drawable.progresshorizontal);
         this.addView(levelBar);
         
         TextBoxMarker levelText = new TextBoxMarker(mContext);
         // This box spans x 323 to 413 and overlaps the bar, which starts at 395. Since it is
         // added later, it covers the bar's left end. The 15-pixel bottom padding lifts the text
         // within the badge.
         levelText.setLayoutParams(getParamsRelative(90, 91, 323, 6));
         levelText.setBackgroundResource(R.drawable.getaway_home_level);
         levelText.setPadding(0, 0, 0, 15);
         levelText.setTextSize(12);
         levelText.setTextColor(Color.WHITE);
         levelText.setGravity(Gravity.CENTER);
         levelText.setId(HomeScreen.ID_PROGRESSBAR_TEXT);
         this.addView(levelText);
        
 }
 // Scales a value from the 1024x768 design layout to the current view size
 protected int getAdjustedValue(int value, boolean isWidth) {
        int adjustedValue = 0;
        if(isWidth)
        adjustedValue = (screenWidth * value )/ 1024;
        else
        adjustedValue = (screenHeight *  value)/ 768;
        return adjustedValue;
    }
 @Override
 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
     screenHeight = h;
     screenWidth =  w;
 	super.onSizeChanged(w, h, oldw, oldh);

 }
    protected LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getAdjustedValue(width, true),getAdjustedValue(height, false));
        // Only the left and top margins are set and the right and bottom stay zero, so each child
        // is placed from the layout's top-left corner.
        params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
        return params;
    }
    protected ColorStateList getColorStateList()
{
	ColorStateList csl = null;
try {
	// Reads the selector XML through its drawable resource id; createFromXml turns its item states
	// and colors into a ColorStateList.
	XmlResourceParser xpp = getResources().getXml(R.drawable.color_selector);
	   csl = ColorStateList.createFromXml(getResources(), xpp);
	   xpp.close();
		   } catch (Resources.NotFoundException e) {
		       e.printStackTrace();
		   } catch (XmlPullParserException e) {
		       e.printStackTrace();
		   } catch (IOException e) {
		       e.printStackTrace();
		   }

	return csl;

}

}
