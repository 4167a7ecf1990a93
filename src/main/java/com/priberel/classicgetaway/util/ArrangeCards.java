/*
 * Builds a shuffled 52-card deck, shuffles any card list in place, and orders a hand by suit and
 * then by index.
 */
package com.priberel.classicgetaway.util;

import android.util.Log;

import com.priberel.classicgetaway.model.Cards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class ArrangeCards {

	public static ArrayList<Cards> initCards() {
		ArrayList<Cards> mlist;
		mlist = new ArrayList<Cards>();
		for (int i = 0; i < 4; i++) {
			Log.v("index", "::i" + i);
			// Ranks 2 to 14 use image columns 0 to 12 and index i*13+j, so indexes run from 2 to
			// 53; for example, suit 1 with rank 2 gets 15.
			for (int j = 2; j <= 14; j++) {
				mlist.add(new Cards(j,
						ImageProvider.cardImagesArray[i][j - 2], i * 13 + j, i));
				Log.v("index", "::index" + (i * 13 + j));
			}
		}
		shuffleCards(mlist);
		return mlist;
	}

	public static ArrayList<Cards> shuffleCards(ArrayList<Cards> mlist) {
		// Fisher–Yates shuffle: each position n swaps with a random slot from 0 to n, so the same
		// list object is permuted in place and returned.
		Random rndm = new Random();
		for (int n = mlist.size() - 1; n > 0; n--) {
			int k = rndm.nextInt(n + 1);
			Cards temp = mlist.get(n);
			mlist.set(n, mlist.get(k));
			mlist.set(k, temp);
		}
		return mlist;
	}

	public static ArrayList<Cards> sortCards(ArrayList<Cards> cardPlayer) {
		// Sorts in place by suit, breaking ties by index.
		Collections.sort(cardPlayer, new Comparator<Cards>() {
			@Override
			public int compare(final Cards o1, final Cards o2) {
				final Integer x1 = o1.suit;
				final Integer x2 = o2.suit;
				int sComp = x1.compareTo(x2);
				if (sComp == 0) {
					final Integer x3 = o1.index;
					final Integer x4 = o2.index;
					sComp = x3.compareTo(x4);
				}
				return sComp;
			}
		});
		return cardPlayer;
	}
}
