/*
 * Maps a game number to its root layout: 0 yields a GameView, and any other number returns null.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;

public class RootViewFactory {

	public static AbstractRelativeLayout getRootView(int gameNumber,
			Context context) {
		AbstractRelativeLayout layout = null;
		switch (gameNumber) {
		case 0:
			layout = new GameView(context);
			break;
		}
		return layout;
	}
}
