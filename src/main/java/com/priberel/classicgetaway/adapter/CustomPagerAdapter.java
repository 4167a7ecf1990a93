/*
 * Pager adapter with one page per table stake, twelve in all. Each page shows the stake, a locked
 * or unlocked icon and, when locked, the level label; the lock state comes from "clevel" in the
 * shared "pref" store. A tap on the icon re-reads the level and the balance. If the table is open
 * and affordable, the table index and stake are stored and the host's Start.startGame is called.
 * If it is open but unaffordable, a toast and the NoCoins screen appear; if it is locked, only a
 * toast appears.
 */
package com.priberel.classicgetaway.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberel.classicgetaway.R;
import com.priberel.classicgetaway.popup.NoCoins;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    /**
     * Host callback, called after the chosen stake has been committed.
     */
    Start start;

    /**
     * tablevalues and head_locked are indexed by the same position. Both must keep 12 entries in
     * the same order, and the level thresholds in isTableUnlocked and canClick must match the
     * labels.
     */
    private long[] tablevalues = {100, 200, 500, 1000, 5000, 10000, 20000, 50000, 100000, 200000, 500000, 1000000};
    public static String[] head_locked = {"", "", "Unlocks @ 5", "Unlocks @ 8", "Unlocks @ 10",
            "Unlocks @ 15", "Unlocks @ 25",
            "Unlocks @ 50", "Unlocks @ 75", "Unlocks @ 100",
            "Unlocks @ 150", "Unlocks @ 200"
    };


    /**
     * The context inflates pages, shows toasts and starts NoCoins. That startActivity call adds no
     * FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
     */
    public CustomPagerAdapter(Context context, Start start) {
        mContext = context;
        this.start = start;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same preferences file as the other screens, so the level and balance written elsewhere
        // are what this adapter reads.
        prefs = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);

        prefEditor = prefs.edit();
    }

    @Override
    public int getCount() {
        // The page count follows tablevalues, so head_locked and the switch cases must cover every
        // index.
        return tablevalues.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself, so the key object is the page view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching and then added by hand, because the pager expects
        // instantiateItem to place the page in the container and return it.
        View itemView = mLayoutInflater.inflate(R.layout.h_home, container,
                false);

        container.addView(itemView);
        ImageView imageView1 = (ImageView) itemView.findViewById(R.id.imageView);
        TextView textTableValue = (TextView) itemView.findViewById(R.id.textView);
        TextView textTableLimit = (TextView) itemView.findViewById(R.id.textViewLimit);

        // For example, position 3 shows "1000 Chips".
        textTableValue.setText(tablevalues[position] + " Chips");

        // The icon and label reflect clevel at the time the page is built. A later level change
        // shows only on pages that are built again, while the click handler below re-reads prefs
        // on every tap.
        if (isTableUnlocked(position)) {
            imageView1.setImageResource(R.drawable.home_icon_unlocked);
        } else {
            imageView1.setImageResource(R.drawable.home_icon_locked);
        }
        if (isTableUnlocked(position)) {
            textTableLimit.setText("");
        } else {
            textTableLimit.setText("" + head_locked[position]);
        }

        // position is final, so each page's listener keeps its own index.
        imageView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isTableUnlocked(position)) {

                    if (canClick(position)) {
                        // Both values are committed before startGame runs. ScoreScreen later
                        // reads tablepoint from the same store.
                        prefEditor.putInt("tablenumber", position);
                        // tablenumber is the page index from 0 to 11 and tablepoint is its stake.
                        // ScoreScreen multiplies tablepoint by four for the winner.
                        prefEditor.putLong("tablepoint", tablevalues[position]);
                        prefEditor.commit();
                        start.startGame();
                    } else {
                        Toast.makeText(mContext, "Not Enough Chips!!!", Toast.LENGTH_LONG).show();
                        mContext.startActivity(new Intent(mContext, NoCoins.class));
                    }

                } else {
                    Toast.makeText(mContext, "Table Locked!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        return itemView;
    }

    // Returns true when the table at the given position is unlocked for the current level
    private boolean isTableUnlocked(int position) {
        // Positions 0 and 1 are open at any level. The others need clevel at or above the
        // threshold, and a missing clevel reads as 0, so a fresh store opens only the first two.
        // For example, clevel 9 opens positions 0 to 3, and position 4 needs 10. Any index outside
        // 0 to 11 is locked.
        boolean unlocked = true;
        switch (position) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                if (prefs.getInt("clevel", 0) < 5) {
                    unlocked = false;

                } else
                    unlocked = true;
                break;
            case 3:
                if (prefs.getInt("clevel", 0) < 8) {
                    unlocked = false;
                } else
                    unlocked = true;
                break;
            case 4:
                if (prefs.getInt("clevel", 0) < 10) {
                    unlocked = false;

                } else
                    unlocked = true;

                break;
            case 5:
                if (prefs.getInt("clevel", 0) < 15) {
                    unlocked = false;
                } else
                    unlocked = true;
                break;
            case 6:
                if (prefs.getInt("clevel", 0) < 25) {
                    unlocked = false;

                } else
                    unlocked = true;
                break;
            case 7:
                if (prefs.getInt("clevel", 0) < 50) {
                    unlocked = false;
                } else
                    unlocked = true;
                break;
            case 8:
                if (prefs.getInt("clevel", 0) < 75) {
                    unlocked = false;
                } else
                    unlocked = true;
                break;
            case 9:
                if (prefs.getInt("clevel", 0) < 100) {
                    unlocked = false;

                } else
                    unlocked = true;
                break;
            case 10:
                if (prefs.getInt("clevel", 0) < 150) {
                    unlocked = false;

                } else
                    unlocked = true;

                break;
            case 11:
                if (prefs.getInt("clevel", 0) < 200) {
                    unlocked = false;
                } else
                    unlocked = true;
                break;

            default:
                unlocked = false;
                break;
        }
        return unlocked;
    }

    // Returns true when the level allows the table and the balance exceeds its value
    private boolean canClick(int position) {
        // The balance must strictly exceed the stake. A balance of 500 cannot enter the 500 table,
        // but 501 can. A missing balance reads as 0, so no table can be entered. The level
        // thresholds repeat those in isTableUnlocked.
        boolean canClick = true;
        // Positions 0 and 1 test only the balance. In the click handler this method runs only
        // after isTableUnlocked has passed, so for the other positions the level test gives the
        // same answer. For example, a balance of 10000 at level 25 can enter position 4 (5000) but
        // not position 5 (10000), since 10000 minus 10000 is not above zero.
        switch (position) {
            case 0:
                if (prefs.getLong("balance", 0) - tablevalues[position] > 0)
                    canClick = true;
                else
                    canClick = false;
                break;
            case 1:
                if (prefs.getLong("balance", 0) - tablevalues[position] > 0)
                    canClick = true;
                else
                    canClick = false;
                break;
            case 2:
                if (prefs.getInt("clevel", 0) >= 5 && prefs.getLong("balance", 0) - tablevalues[position] > 0) {
                    canClick = true;

                } else
                    canClick = false;
                break;
            case 3:
                if (prefs.getInt("clevel", 0) >= 8 && prefs.getLong("balance", 0) - tablevalues[position] > 0)
                    canClick = true;
                else
                    canClick = false;
                break;
            case 4:
                if (prefs.getInt("clevel", 0) >= 10 && prefs.getLong("balance", 0) - tablevalues[position] > 0) {
                    canClick = true;

                } else
                    canClick = false;
                break;
            case 5:
                if (prefs.getInt("clevel", 0) >= 15 && prefs.getLong("balance", 0) - tablevalues[position] > 0)
                    canClick = true;
                else
                    canClick = false;
                break;
            case 6:
                if (prefs.getInt("clevel", 0) >= 25 && prefs.getLong("balance", 0) - tablevalues[position] > 0) {
                    canClick = true;

                } else
                    canClick = false;
                break;
            case 7:
                if (prefs.getInt("clevel", 0) >= 50 && prefs.getLong("balance", 0) - tablevalues[position] > 0)
                    canClick = true;
                else
                    canClick = false;
                break;
            case 8:
                if (prefs.getInt("clevel", 0) >= 75 && prefs.getLong("balance", 0) - tablevalues[position] > 0)
                    canClick = true;
                else
                    canClick = false;
                break;
            case 9:
                if (prefs.getInt("clevel", 0) >= 100 && prefs.getLong("balance", 0) - tablevalues[position] > 0) {
                    canClick = true;

                } else
                    canClick = false;
                break;
            case 10:
                if (prefs.getInt("clevel", 0) >= 150 && prefs.getLong("balance", 0) - tablevalues[position] > 0) {
                    canClick = true;

                } else
                    canClick = false;
                break;
            case 11:
                if (prefs.getInt("clevel", 0) >= 200 && prefs.getLong("balance", 0) - tablevalues[position] > 0)
                    canClick = true;
                else
                    canClick = false;
                break;

            // Out-of-range positions are refused, as in isTableUnlocked.
            default:
                canClick = false;
                break;
        }
        return canClick;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of h_home to be a RelativeLayout; any other root type
        // throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Implemented by the host that owns the pager. startGame takes no arguments, so the chosen
     * table reaches the game only through the tablenumber and tablepoint preferences.
     */
    public interface Start {
        public void startGame();
    }

}
