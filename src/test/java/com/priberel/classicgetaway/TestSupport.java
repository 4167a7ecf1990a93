/*
 * Gives every test the same base: a landscape 1024x768 configuration, helpers over the "pref"
 * store and the main looper, start() to launch an activity and let its posted work run, and
 * readers for the next started screen and the latest toast. The Facebook and game sign-in classes
 * are reset before each test, so no test begins signed in.
 */
package com.priberel.classicgetaway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.Account;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a 1024x768 landscape display, the "pref" store and the stand-ins reset. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public abstract class TestSupport {

    @Before
    public void resetStandIns() {
        // These classes keep their state in static fields, so the reset keeps one test's account
        // or sign-in from reaching the next.
        AccessToken.setCurrentAccessToken(null);
        Account.use(null, null);
        GameHelper.setSignedIn(false);
    }

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
    }

    /** The defaults SplashScreen seeds on a first launch. */
    static void seed() {
        // commit() writes at once, so a screen started right after reads these values.
        prefs().edit().putLong("balance", 10000L).putInt("clevel", 1).putString("PLAYER2", "Mike")
                .putString("PLAYER3", "Eddy").putString("PLAYER4", "John").commit();
    }

    static void idle(long millis) {
        // Runs the main looper's tasks that fall due within millis, moving its clock forward by
        // that much.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible. The
        // 300 ms idle then runs what it posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(300);
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The next screen that activity started, or null. */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when no activity was queued or the intent names no component, such as a chooser.
        // Otherwise it gives the short name relative to the package, such as ".LoginScreen".
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity check finds none.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** A finger's tap at (x, y) of view: down, then up. */
    static void touch(View view, float x, float y) {
        // The down and up events share one point, 10 ms apart, so the view sees a tap rather than
        // a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
