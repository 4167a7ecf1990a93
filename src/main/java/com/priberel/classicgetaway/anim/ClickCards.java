/*
 * Maps a clicked view back to its slot in the card image array by identity, returning -1 when it
 * is none of them.
 */
package com.priberel.classicgetaway.anim;

import android.view.View;
import android.widget.ImageView;

public class ClickCards {

    public static int GetCardclick(View v, ImageView[] playercards) {

        for (int i = 0; i < playercards.length; i++) {
            if (v == playercards[i]) {
                return i;
            }
        }
        return -1;
    }
}
