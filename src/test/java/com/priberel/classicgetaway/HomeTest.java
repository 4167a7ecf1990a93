/*
 * Drives the home screen and the screens it opens through Robolectric and checks each result
 * through the shared "pref" store, the views' text and visibility, and the short name of the next
 * started activity. Most tests first call seed() so the balance is 10000 and the level is 1.
 * Opening another screen is checked in two steps: the click is seen to queue an intent, and the
 * target is then started on its own with start(). Only the first such intent is read each time.
 */
package com.priberel.classicgetaway;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vending.billing.Billing;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.priberel.classicgetaway.popup.BonusActivity;
import com.priberel.classicgetaway.popup.NoCoins;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends TestSupport {

    /**
     * Throws if id names no view in screen (null from findViewById) or a view that is not a
     * TextView.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBalanceLevelProgressAndTheTwelveTables() {
        seed();
        // Overwrites the seeded level 1, so the label must read "8" and the bar must stand at 40.
        prefs().edit().putInt("clevel", 8).putInt("levelprogress", 40).commit();
        // start() also idles the looper for 300 ms, so work the screen posts while starting has
        // run before the asserts.
        HomeScreen home = start(HomeScreen.class);
        assertEquals("10000", text(home, HomeScreen.ID_BALANCE));
        assertEquals("8", text(home, HomeScreen.ID_PROGRESSBAR_TEXT));
        assertEquals(40, ((ProgressBar) home.findViewById(HomeScreen.ID_PROGRESSBAR)).getProgress());
        ViewPager pager = (ViewPager) home.findViewById(HomeScreen.ID_VIEWPAGER);
        List<String> limits = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Builds each page into a throwaway FrameLayout, so every index from 0 to count-1 is
            // read without the pager showing it.
            View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(home), i);
            limits.add(((TextView) page.findViewById(R.id.textViewLimit)).getText().toString());
        }
        // The list has twelve entries, so the adapter must hold exactly twelve pages: four with an
        // empty limit, and eight whose unlock level rises from 10 to 200.
        assertEquals(Arrays.asList("", "", "", "", "Unlocks @ 10", "Unlocks @ 15", "Unlocks @ 25", "Unlocks @ 50",
                "Unlocks @ 75", "Unlocks @ 100", "Unlocks @ 150", "Unlocks @ 200"), limits);
    }

    /** Lets the pager's smooth scroll run to its end, as the next frame would. */
    static void settle(ViewPager pager) {
        // The one-second idle gives the scroll's time a chance to pass, and computeScroll then
        // moves the pager to where the scroll ends.
        idle(1000);
        pager.computeScroll();
    }

    @Test
    public void theArrowsMoveTheCarouselAndHideAtItsEnds() {
        seed();
        HomeScreen home = start(HomeScreen.class);
        ViewPager pager = (ViewPager) home.findViewById(HomeScreen.ID_VIEWPAGER);
        View left = home.findViewById(HomeScreen.ID_LEFT), right = home.findViewById(HomeScreen.ID_RIGHT);
        // On page 0 only the right arrow shows.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(left.getVisibility(), right.getVisibility()));
        right.performClick();
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE), Arrays.asList(left.getVisibility(), right.getVisibility()));
        // Starting from page 1, twelve more clicks would reach 13. The test expects the pager to
        // stop at the last index, 11, so extra clicks at the end change nothing.
        for (int i = 0; i < 12; i++) {
            right.performClick();
            settle(pager);
        }
        assertEquals(11, pager.getCurrentItem());
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(left.getVisibility(), right.getVisibility()));
        // One step back from the last page lands on index 10.
        left.performClick();
        settle(pager);
        assertEquals(10, pager.getCurrentItem());
    }

    @Test
    public void theDailyBonusCreditsACardAndStartsTheTwoHourCountdown() {
        seed();
        HomeScreen home = start(HomeScreen.class);
        // The seeded store has no timetillend, so the button offers the bonus at once.
        assertEquals("BONUS", text(home, HomeScreen.ID_COLLECT_BONUS));
        home.findViewById(HomeScreen.ID_COLLECT_BONUS).performClick();
        assertEquals(".popup.BonusActivity", next(home));

        // The popup is built from a fresh intent, not from the one the home screen queued.
        BonusActivity bonus = start(BonusActivity.class);
        // Read before the click, so the stored deadline minus now is at least 7,200,000 ms (2 h).
        // The upper bound of 7,210,000 leaves ten seconds for the test itself.
        long now = System.currentTimeMillis();
        // Views 3 and 5 are looked up by plain int ids. The prize shows as the text of the view
        // that was clicked.
        bonus.findViewById(3).performClick();
        idle(1000);
        // The prize is the balance less the seeded 10000.
        long won = prefs().getLong("balance", 0) - 10000;
        assertTrue(Arrays.asList(500L, 1000L, 1500L, 2500L, 3200L, 4000L, 5000L, 7500L).contains(won));
        assertEquals("" + won, text(bonus, 3));
        long wait = prefs().getLong("timetillend", 0) - now;
        assertTrue(wait >= 7200000 && wait < 7210000);
        bonus.findViewById(5).performClick(); // a second card gives nothing
        // The balance still holds only the first prize.
        assertEquals(10000 + won, prefs().getLong("balance", 0));
        // Three more seconds let the popup close itself.
        idle(3000);
        assertTrue(bonus.isFinishing());
    }

    /** Stores the next bonus's deadline, lets the home screen read it again, and waits for one tick. */
    static void oneTickAfterADeadlineIn(HomeScreen home, long millis) throws InterruptedException {
        // The deadline is wall-clock time. The pause and resume make the screen read it again and
        // restart its ticking.
        prefs().edit().putLong("timetillend", System.currentTimeMillis() + millis).commit();
        home.onPause();
        home.onResume();
        idle(10);
        Thread.sleep(1500); // between the first tick, at 1 s, and the second
        idle(10);
    }

    @Test
    public void theBonusCountsDownOpensNothingMeanwhileAndComesBackWhenItEnds() throws Exception {
        seed();
        HomeScreen home = start(HomeScreen.class);
        // 3,725,500 ms is 1 h 2 min 5.5 s. About 1.5 s later, 3,724 s are left (3,600 s plus 124
        // s), which shows as "1:02:04".
        oneTickAfterADeadlineIn(home, 3725500);
        assertEquals("1:02:04", text(home, HomeScreen.ID_COLLECT_BONUS));
        home.findViewById(HomeScreen.ID_COLLECT_BONUS).performClick();
        // While the countdown runs, a click queues no activity.
        assertNull(next(home));

        // This deadline runs out during the 1.5 s wait, so the tick finds it passed. The screen
        // then writes 0 to timetillend. The read below defaults to -1, so a missing key cannot
        // pass.
        oneTickAfterADeadlineIn(home, 1500);
        assertEquals("BONUS", text(home, HomeScreen.ID_COLLECT_BONUS));
        assertEquals(0, prefs().getLong("timetillend", -1));
        home.findViewById(HomeScreen.ID_COLLECT_BONUS).performClick();
        assertEquals(".popup.BonusActivity", next(home));
    }

    @Test
    public void theRulesScreenShowsTheRulesPage() throws Exception {
        // No seed is needed, because the rules screen reads no stored state.
        HomeScreen home = start(HomeScreen.class);
        home.findViewById(HomeScreen.ID_Rules).performClick();
        assertEquals(".RulesScreen", next(home));
        RulesScreen rules = start(RulesScreen.class);
        WebView page = (WebView) rules.findViewById(RulesScreen.ID_WEBVIEW);
        // The shadow records the last URL given to the WebView without rendering it.
        assertEquals("file:///android_asset/htmls/rules.html", shadowOf(page).getLastLoadedUrl());
        // Reads the bundled asset itself, to show the loaded path is a real rules page.
        assertTrue(new String(rules.getAssets().open("htmls/rules.html").readAllBytes()).contains("Ace of Spades"));
    }

    @Test
    public void inviteSharesTheStoreLinkOnlyOnline() {
        HomeScreen home = start(HomeScreen.class);
        // Online at first: the click starts a chooser that wraps the share intent holding the
        // store link.
        home.findViewById(HomeScreen.ID_INVITE).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.priberel.classicgetaway"));
        // The first chooser was already taken off the queue above, so null below means this
        // offline click started nothing.
        offline();
        home.findViewById(HomeScreen.ID_INVITE).performClick();
        assertNull(next(home));
    }

    @Test
    public void theLeaderboardNeedsTheNetworkAndASignIn() {
        seed();
        HomeScreen home = start(HomeScreen.class);
        home.findViewById(HomeScreen.ID_LEADERBOARD).performClick(); // signed out: the sign-in fails
        assertNull(next(home));
        GameHelper.setSignedIn(true);
        home.findViewById(HomeScreen.ID_LEADERBOARD).performClick();
        Intent board = shadowOf(home).getNextStartedActivity();
        // Before opening the board, the click sends the balance, 10000, as the score for that id.
        assertEquals("YOUR_LEADERBOARD_ID", board.getStringExtra("leaderboardId"));
        assertEquals(Long.valueOf(10000), Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID"));
        offline();
        home.findViewById(HomeScreen.ID_LEADERBOARD).performClick();
        // The expected text ends with a space and must match it exactly.
        assertEquals("OOPS! Network not available. ", toast());
        assertNull(next(home));
    }

    @Test
    public void theStoreCreditsAPaidPackOnly() {
        seed();
        HomeScreen home = start(HomeScreen.class);
        home.findViewById(HomeScreen.ID_STORE).performClick();
        assertEquals(".BuyScreen", next(home));
        BuyScreen store = start(BuyScreen.class);
        assertEquals("40000000 Chips", text(store, 9));
        // Billing answers unpaid, so the balance stays at 10000 and a toast reports it.
        store.findViewById(2).performClick();
        assertEquals(10000, prefs().getLong("balance", 0));
        assertEquals("Purchase not completed.", toast());
        // Only the next purchase of chips_2 is paid. The balance goes from 10000 to 410000, so
        // 400000 chips are credited.
        Billing.markPaid("chips_2");
        store.findViewById(2).performClick();
        assertEquals(410000, prefs().getLong("balance", 0));
    }

    @Test
    public void eachNoChipsButtonDoesItsOneThing() {
        String[] done = new String[4];
        // All four taps use x = 521. The buttons are told apart only by these y values, measured
        // on the popup's layout root.
        float[] y = {321, 395, 472, 547}; // watch a video, request a gift, buy, invite
        for (int i = 0; i < 4; i++) {
            NoCoins popup = start(NoCoins.class);
            // android.R.id.content holds the layout set by the activity, so its first child is
            // that layout's root and the touch coordinates are relative to it.
            View view = ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
            touch(view, 521, y[i]);
            // Each entry joins the queued screen, the latest toast and whether the popup is
            // closing. String concatenation turns a missing screen or toast into "null".
            done[i] = next(popup) + " " + toast() + " " + popup.isFinishing();
            // Without this reset, a toast from an earlier popup would still be the latest one for
            // the next row.
            org.robolectric.shadows.ShadowToast.reset();
        }
        assertEquals(Arrays.asList("null No video available now. Try again later. false", ".GiftScreen null true",
                ".BuyScreen null true", "null this feature unavailable ...try other options false"), Arrays.asList(done));
    }
}
