/*
 * Shows eight clickable bonus tiles in a four-by-two grid over the bonus background, placed on a
 * 1024x768 design grid scaled to the view's size. The context must be a BonusActivity, which
 * receives every tile click and tells the tiles apart by their ID_ICON ids. Sizes come from fields
 * set in onSizeChanged, so initViews has to run after the view has been measured, or every tile
 * gets zero size and zero margins.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.priberel.classicgetaway.R;
import com.priberel.classicgetaway.popup.BonusActivity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class BonusScreen extends RelativeLayout {

	private BonusActivity mContext;
	private int screenHeight;
	private int screenWidth;

	public BonusScreen(final Context context) {
		super(context);
		// The cast throws ClassCastException for any other Context, so this view must be built
		// with a BonusActivity.
		mContext = (BonusActivity) context;
		this.setBackgroundResource(R.drawable.bonus_bg);

	}

	public void initViews() {

		// Each tile is 154x144 design units; the columns sit at left margins 114, 348, 569 and
		// 773, and the rows at top margins 201 and 400.
		final TextBoxMarker one = new TextBoxMarker(mContext);
		one.setBackgroundResource(R.drawable.bonus);
		one.setLayoutParams(getParamsRelative(154, 144, 114, 201));
		one.setClickable(true);
		one.setGravity(Gravity.CENTER);
		one.setOnClickListener(mContext);
		one.setId(BonusActivity.ID_ICON1);
		this.addView(one);

		final TextBoxMarker two = new TextBoxMarker(mContext);
		two.setBackgroundResource(R.drawable.bonus);
		two.setLayoutParams(getParamsRelative(154, 144, 348, 201));
		two.setClickable(true);
		two.setGravity(Gravity.CENTER);
		two.setOnClickListener(mContext);
		two.setId(BonusActivity.ID_ICON2);
		this.addView(two);

		final TextBoxMarker three = new TextBoxMarker(mContext);
		three.setBackgroundResource(R.drawable.bonus);
		three.setLayoutParams(getParamsRelative(154, 144, 569, 201));
		three.setClickable(true);
		three.setGravity(Gravity.CENTER);
		three.setOnClickListener(mContext);
		three.setId(BonusActivity.ID_ICON3);
		this.addView(three);

		final TextBoxMarker four = new TextBoxMarker(mContext);
		four.setBackgroundResource(R.drawable.bonus);
		four.setLayoutParams(getParamsRelative(154, 144, 773, 201));
		four.setClickable(true);
		four.setGravity(Gravity.CENTER);
		four.setOnClickListener(mContext);
		four.setId(BonusActivity.ID_ICON4);
		this.addView(four);

		// The second row starts here, reusing the same column margins with a top margin of 400.
		final TextBoxMarker five = new TextBoxMarker(mContext);
		five.setBackgroundResource(R.drawable.bonus);
		five.setLayoutParams(getParamsRelative(154, 144, 114, 400));
		five.setClickable(true);
		five.setGravity(Gravity.CENTER);
		five.setOnClickListener(mContext);
		five.setId(BonusActivity.ID_ICON5);
		this.addView(five);

		final TextBoxMarker six = new TextBoxMarker(mContext);
		six.setBackgroundResource(R.drawable.bonus);
		six.setLayoutParams(getParamsRelative(154, 144, 348, 400));
		six.setClickable(true);
		six.setGravity(Gravity.CENTER);
		six.setOnClickListener(mContext);
		six.setId(BonusActivity.ID_ICON6);
		this.addView(six);

		final TextBoxMarker seven = new TextBoxMarker(mContext);
		seven.setBackgroundResource(R.drawable.bonus);
		seven.setLayoutParams(getParamsRelative(154, 144, 569, 400));
		seven.setClickable(true);
		seven.setGravity(Gravity.CENTER);
		seven.setOnClickListener(mContext);
		seven.setId(BonusActivity.ID_ICON7);
		this.addView(seven);

		final TextBoxMarker eight = new TextBoxMarker(mContext);
		eight.setBackgroundResource(R.drawable.bonus);
		eight.setLayoutParams(getParamsRelative(154, 144, 773, 400));
		eight.setClickable(true);
		eight.setGravity(Gravity.CENTER);
		eight.setOnClickListener(mContext);
		eight.setId(BonusActivity.ID_ICON8);
		this.addView(eight);

	}

	/**
	 * Same scaling as AbstractRelativeLayout: on an 800-high view, top margin 201 becomes
	 * 160800/768 = 209, with the fraction dropped.
	 */
	protected int getAdjustedValue(final int value, final boolean isWidth) {
		int result = 0;
		if (isWidth) {
			result = (screenWidth * value) / 1024;
		} else {
			result = (screenHeight * value) / 768;
		}
		return result;
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		screenHeight = h;
		screenWidth = w;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Width and left margin scale by the view width, height and top margin by its height, and the
	 * right and bottom margins stay 0.
	 */
	protected LayoutParams getParamsRelative(final int width, final int height,
			final int leftMargin, final int topMargin) {
		final LayoutParams params = new LayoutParams(
				getAdjustedValue(width, true), getAdjustedValue(height, false));
		params.setMargins(getAdjustedValue(leftMargin, true),
				getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}

	/**
	 * Builds a color list from the color_selector XML; if the resource is missing or fails to
	 * parse, the error is printed and null is returned, so callers must handle null.
	 */
	protected ColorStateList getColorStateList() {
		ColorStateList csl = null;
		try {
			csl = ColorStateList.createFromXml(getResources(),
					getResources().getXml(R.drawable.color_selector));
		} catch (final Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (final XmlPullParserException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return csl;
	}

}
