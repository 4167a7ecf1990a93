/*
 * A plain TextView subclass with one Context constructor, used for views built in code.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;
import android.widget.TextView;

public class TextBoxMarker extends TextView {

	public TextBoxMarker(Context context) {
		super(context);
	}
}
