/*
 * A RelativeLayout base that scales positions given on a 1024x768 design grid to the view's real
 * size, which onSizeChanged records.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class AbstractRelativeLayout extends RelativeLayout {

	private int screenHeight;
	private int screenWidth;
	private Context mContext;

	public AbstractRelativeLayout(Context context) {
		super(context);
		mContext = context;
	}

	public void initViews() {
	}

	/**
	 * Integer scaling truncates: value 154 on a 1280-wide view gives 192. Before the first
	 * onSizeChanged both sizes are 0, so every result is 0.
	 */
	protected int getAdjustedValue(int value, boolean isWidth) {
		int result = 0;
		if (isWidth) {
			result = (screenWidth * value) / 1024;
		} else {
			result = (screenHeight * value) / 768;
		}
		return result;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		screenHeight = h;
		screenWidth = w;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	protected LayoutParams getParamsRelative(int width, int height,
			int leftMargin, int topMargin) {
		LayoutParams params = new LayoutParams(
				getAdjustedValue(width, true), getAdjustedValue(height, false));
		params.setMargins(getAdjustedValue(leftMargin, true),
				getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}

}
