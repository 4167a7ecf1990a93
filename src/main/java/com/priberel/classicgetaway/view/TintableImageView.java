package com.priberel.classicgetaway.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * An image tinted by the colour its ColorStateList gives for the current state, so a pressed
 * button darkens. A null list leaves it untinted.
 */
public class TintableImageView extends ImageView {

	private ColorStateList tint;

	public TintableImageView(Context context) {
		super(context);
	}

	public void setColorFilter(ColorStateList tint) {
		this.tint = tint;
		updateTint();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		updateTint();
	}

	private void updateTint() {
		if (tint != null) {
			setColorFilter(tint.getColorForState(getDrawableState(), 0), PorterDuff.Mode.SRC_ATOP);
		}
	}
}
