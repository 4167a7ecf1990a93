/*
 * Builds the rules screen: a Picasso-loaded background, a yellow centred heading and a WebView
 * filling the 668 units below it. Positions are given in a 1024 by 768 design space and scaled to
 * the view's real size, which onSizeChanged records.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priberel.classicgetaway.RulesScreen;
import com.squareup.picasso.Picasso;

public class RuleView extends RelativeLayout {

	private RulesScreen mContext;
	private int screenHeight;
	private int screenWidth;

	public RuleView(Context context) {
		super(context);
		mContext = (RulesScreen) context;
	}

	public void initViews() {
		ImageView bg = new ImageView(mContext);
		bg.setLayoutParams(getParamsRelative(1024, 768, 0, 0));
		bg.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(bg);
		Picasso.with(mContext)
				.load("file:///android_asset/images/getaway_gift_bg.png")
				.into(bg);

		TextBoxMarker headingText = new TextBoxMarker(mContext);
		headingText.setLayoutParams(getParamsRelative(1024, 100, 0, 0));
		headingText.setTextSize(28);
		headingText.setTextColor(Color.parseColor("#eaf713"));
		headingText.setGravity(Gravity.CENTER);
		headingText.setText("Rules");
		addView(headingText);	

		WebView webView = new WebView(mContext);
		webView.setId(RulesScreen.ID_WEBVIEW);
		webView.setLayoutParams(getParamsRelative(1024, 668, 0, 100));
		addView(webView);
	}

	/**
	 * Uses integer arithmetic, multiplying before dividing: on a 1280-wide view, 81 becomes 1280 *
	 * 81 / 1024 = 101. Both sizes are 0 until onSizeChanged has run, so every value is 0 before
	 * then.
	 */
	protected int getAdjustedValue(int value, boolean isWidth) {
		if (isWidth) {
			return (screenWidth * value / 1024);
		} else {
			return (screenHeight * value / 768);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Records the measured size for getAdjustedValue.
		screenHeight = h;
		screenWidth = w;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Width and left margin scale by the view width, height and top margin by its height, and the
	 * right and bottom margins stay 0.
	 */
	protected RelativeLayout.LayoutParams getParamsRelative(int width,
			int height, int leftMargin, int topMargin) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getAdjustedValue(width, true), getAdjustedValue(height, false));
		params.setMargins(getAdjustedValue(leftMargin, true),
				getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}
}
