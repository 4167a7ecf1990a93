/*
 * Maps cards to drawable resource ids in a static table, so a card needs only its suit and rank to
 * find its image. GameTest builds every card's image this way. For example, the queen of hearts,
 * suit 1 and rank 12, reads cardImagesArray[1][10], and the ace of spades reads [0][12]. A rank
 * below 2 or above 14, or a suit outside 0 to 3, throws ArrayIndexOutOfBoundsException.
 */
package com.priberel.classicgetaway.util;

import com.priberel.classicgetaway.R;

public class ImageProvider {

	/** cardImagesArray[suit][rank - 2]: suit 0 spades, 1 hearts, 2 clubs, 3 diamonds; rank 2 to 14 (ace). */
	public static final int[][] cardImagesArray = {
			{R.drawable.spades_2, R.drawable.spades_3, R.drawable.spades_4, R.drawable.spades_5, R.drawable.spades_6,
					R.drawable.spades_7, R.drawable.spades_8, R.drawable.spades_9, R.drawable.spades_10,
					R.drawable.spades_11, R.drawable.spades_12, R.drawable.spades_13, R.drawable.spades_14},
			{R.drawable.hearts_2, R.drawable.hearts_3, R.drawable.hearts_4, R.drawable.hearts_5, R.drawable.hearts_6,
					R.drawable.hearts_7, R.drawable.hearts_8, R.drawable.hearts_9, R.drawable.hearts_10,
					R.drawable.hearts_11, R.drawable.hearts_12, R.drawable.hearts_13, R.drawable.hearts_14},
			{R.drawable.clubs_2, R.drawable.clubs_3, R.drawable.clubs_4, R.drawable.clubs_5, R.drawable.clubs_6,
					R.drawable.clubs_7, R.drawable.clubs_8, R.drawable.clubs_9, R.drawable.clubs_10,
					R.drawable.clubs_11, R.drawable.clubs_12, R.drawable.clubs_13, R.drawable.clubs_14},
			{R.drawable.diamonds_2, R.drawable.diamonds_3, R.drawable.diamonds_4, R.drawable.diamonds_5, R.drawable.diamonds_6,
					R.drawable.diamonds_7, R.drawable.diamonds_8, R.drawable.diamonds_9, R.drawable.diamonds_10,
					R.drawable.diamonds_11, R.drawable.diamonds_12, R.drawable.diamonds_13, R.drawable.diamonds_14}};
}
