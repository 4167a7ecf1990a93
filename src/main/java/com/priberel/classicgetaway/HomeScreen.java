/*
 * Runs the home screen. It shows the chip balance, the level and the level progress stored in the
 * "pref" preferences, a paged carousel and a countdown to the next bonus, and it sends taps to the
 * store, gift, share, rules, leaderboard and bonus screens. onCreate sets a ViewHomeScreen as
 * content and posts initViews and then init, so child views are looked up by their fixed ids only
 * after the layout is attached. onResume refreshes whatever views already exist and posts init and
 * dailyBonus again. dailyBonus either shows "BONUS" or starts a one-second TimerTask whose ticks
 * run on the main thread through bonusHandler. The pager adapter calls startGame back, and the
 * result from GameScreen re-runs decidetype.
 */
package com.priberel.classicgetaway;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.priberel.classicgetaway.adapter.CustomPagerAdapter;
import com.priberel.classicgetaway.popup.BonusActivity;
import com.priberel.classicgetaway.util.Utilities;
import com.priberel.classicgetaway.view.TextBoxMarker;
import com.priberel.classicgetaway.view.ViewHomeScreen;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HomeScreen extends BaseActivity implements View.OnClickListener, CustomPagerAdapter.Start {

    public static final float BIG_SCALE = 1.0F;
    public static final float SMALL_SCALE = 0.7F;
    /**
     * Equals BIG_SCALE minus SMALL_SCALE: 1.0 − 0.7 = 0.3.
     */
    public static final float DIFF_SCALE = 0.3F;
    public static int FIRST_PAGE;
    /**
     * Fixed view ids that init passes to findViewById and onClick switches on, so within the
     * layout each value must stay distinct.
     */
    public static final int ID_BALANCE = 0;
    public static final int ID_STORE = 1;
    public static final int ID_OPTIONS = 2;
    public static final int ID_SOUND = 3;
    public static final int ID_INVITE = 11;
    public static final int ID_LEADERBOARD = 12;
    public static final int ID_Rules = 15;
    public static final int ID_PROGRESSBAR = 16;
    public static final int ID_PROGRESSBAR_TEXT = 17;
    public static final int ID_GIFT = 200;
    public static final int ID_REQTXT = 201;
    public static final int ID_ICON1 = 50;
    public static final int ID_LEFT = 100;
    public static final int ID_RIGHT = 101;
    public static final int ID_ICON2 = 51;
    public static final int ID_ICON3 = 52;
    public static final int ID_ICON4 = 53;
    public static final int ID_ICON5 = 54;
    public static final int ID_ICON6 = 55;
    public static final int ID_ICON7 = 56;
    public static final int ID_SETTING = 57;
    public static final int ID_VIEWPAGER = 60;
    public static final int LOOPS = 1000;
    public static final int ID_COLLECT_BONUS = 6;
    /**
     * Request code for the leaderboard activity, kept apart from 111, which startGame uses.
     */
    private static final int requestCode = 1;
    /**
     * Both point at the private "pref" file, and one editor is reused for every write in this
     * class.
     */
    public SharedPreferences apppref;
    public SharedPreferences.Editor prefEditor;
    /**
     * Holds the last toast so showToast can cancel it before it shows the next one.
     */
    public Toast mToast;
    TextBoxMarker bonusLabel;
    Calendar c;
    Random rnd = new Random();
    long tablevalueMIN, talevalueMax;
    private ViewPager pager, carousel;
    private ImageView store;
    private TextBoxMarker totaldollars;
    private ImageView left_arrow, right_arrow;
    private ProgressBar progressbar;
    private TextBoxMarker progresstext;
    private ViewFlipper viewfl;
    private ViewHomeScreen mainLayout;
    private TextBoxMarker reqId;
    private boolean mSignedIn = false;
    private boolean leaderboard = false;
    private boolean achievement = false;
    private GameHelper gameHelper;
    int bonusval;
    /**
     * The single live countdown task. dailyBonus, onPause and onStop cancel it before a new one
     * can take over.
     */
    TimerTask bonusTimerTask;
    Random rndm = new Random();
    /**
     * Created while the activity is built on the main thread, so runnables posted from the Timer
     * thread run where views may be changed.
     */
    Handler bonusHandler = new Handler();
    /**
     * Ticks counted since the current countdown began. timertaskBonus resets it.
     */
    int count = 0;
    /**
     * One Timer thread serves every countdown for the life of the activity. onDestroy cancels it.
     */
    Timer bonusTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apppref = getSharedPreferences("pref", MODE_PRIVATE);
        prefEditor = apppref.edit();
        mainLayout = new ViewHomeScreen(this);
        setContentView(mainLayout);
        // Runs after setContentView has attached the layout. init depends on initViews having
        // created the children it looks up.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                // Initialise the views
                init();
            }
        });
        // initialisation
        gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        gameHelper.enableDebugLog(false);
        gameHelper.setup(new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() {

            }

            @Override
            public void onSignInSucceeded() {

            }
        });

        // Records the time each time the screen is created. commit writes it synchronously.
        prefEditor.putLong("AD_LAST_APPEARANCE", System.currentTimeMillis());
        prefEditor.commit();
    }

    /**
     * On the first resume, init has not run yet, so the view fields are null and the guarded calls
     * are skipped. On later resumes they refresh at once, and the posted init repeats the work
     * after the next layout pass.
     */
    @Override
    public void onResume() {
        super.onResume();
        decidetype();

        // to avoid null pointer exception
        try {
            if (totaldollars != null) {
                showBalance();
            }

            if (progresstext != null && progressbar != null) {
                getprogress();
            }

            // for custom viewpager
            if (pager != null) {
                // A fresh adapter on each resume makes the pager recreate its pages.
                pager.setAdapter(new CustomPagerAdapter(this, this));
            }

            if (reqId != null) {
                dailyBonus();
            }
        } catch (Exception e) {

        }
        // init calls dailyBonus itself, and the second call here cancels the task that the first
        // one scheduled, so only one countdown keeps running.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                init();
                dailyBonus();
            }
        });

    }

    /**
     * Builds a notification that opens GiftScreen when tapped. Posting it with a null tag and id
     * 1234 replaces any earlier notification with that id.
     */
    private void sendNotification(String name) {
        Intent notificationIntent = new Intent(this, GiftScreen.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                100, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Resources res = getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this);
        builder.setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.icon_96)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.icon_96))
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)//
                .setTicker("Claim Chips in Bhabhi")//
                .setWhen(System.currentTimeMillis())//
                .setAutoCancel(true)//
                .setContentTitle("Bhabhi Cards")//
                .setContentText(name + "sent you Chips");

        Notification notification = builder.build();
        nm.notify(null, 1234, notification);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (bonusTimerTask != null) {
            bonusTimerTask.cancel();
            bonusTimerTask = null;
        }
        if (gameHelper != null)
            gameHelper.onStop();
    }

    /**
     * A level and progress that were never stored show as 0. Any failure is only printed.
     */
    private void getprogress() {
        try {
            int level = apppref.getInt("clevel", 0);
            progresstext.setText("" + level);
            int progress = apppref.getInt("levelprogress", 0);
            progressbar.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBalance() {
        if (totaldollars != null) {
            // When no balance is stored this falls back to 6000, while init's own read falls back
            // to 0. Because init calls showBalance right after its read, 6000 is what stays on
            // screen.
            long totdoll = apppref.getLong("balance", 6000L);
            totaldollars.setText("" + totdoll);
        }
    }

    /**
     * Offline, it shows a toast. Online but not signed in, it starts the user-initiated sign-in.
     * When signed in, it opens the leaderboard and submits the current balance as the score, but
     * only when the balance is above 0.
     */
    private void onLeaderboardClicked() {
        if (Utilities.isOnline(this)) {
            if (gameHelper.isSignedIn()) {
                long score = apppref.getLong("balance", 0);

                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                        gameHelper.getApiClient(),
                        "YOUR_LEADERBOARD_ID"), requestCode);
                if (score > 0) {
                    Games.Leaderboards.submitScore(gameHelper.getApiClient(), "YOUR_LEADERBOARD_ID", score);
                }
            } else {
                gameHelper.beginUserInitiatedSignIn();
            }
        } else {
            Toast.makeText(HomeScreen.this, "OOPS! Network not available. ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cancelling the Timer stops its thread, and after that no task can be scheduled on it.
     * System.gc is only a hint to the runtime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bonusTimer.cancel();
        Utilities.unbindDrawables(mainLayout);
        System.gc();
    }

    // Initialise the views
    private void init() {
        totaldollars = (TextBoxMarker) mainLayout.findViewById(ID_BALANCE);
        store = (ImageView) mainLayout.findViewById(ID_STORE);
        progresstext = (TextBoxMarker) mainLayout
                .findViewById(ID_PROGRESSBAR_TEXT);
        progressbar = (ProgressBar) mainLayout.findViewById(ID_PROGRESSBAR);
        pager = (ViewPager) mainLayout.findViewById(ID_VIEWPAGER);
        long totdoll = apppref.getLong("balance", 0);
        if (totaldollars != null) {
            totaldollars.setText("" + totdoll);
        }

        // pass context and activity to constructor
        pager.setAdapter(new CustomPagerAdapter(this, this));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A negative margin makes neighbouring pages overlap so their edges peek in. At 1080 px
        // wide the margin is 1080 / 5 = 216 px.
        int margin = metrics.widthPixels / 5;
        pager.setPageMargin(-margin);
        reqId = (TextBoxMarker) mainLayout.findViewById(ID_REQTXT);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Selection is ignored. The arrows update while scrolling and once below for the
            // starting page.
            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int arg2) {
                // The left arrow is removed from layout on the first page; the right one on the
                // last, position 11.
                if (position == 0)
                    findViewById(ID_LEFT).setVisibility(View.GONE);
                else
                    findViewById(ID_LEFT).setVisibility(View.VISIBLE);
                if (position == 11)
                    findViewById(ID_RIGHT).setVisibility(View.GONE);
                else
                    findViewById(ID_RIGHT).setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Sets the arrows for the page shown before any scroll, using the same rule as
        // onPageScrolled.
        if (pager.getCurrentItem() == 0)
            findViewById(ID_LEFT).setVisibility(View.GONE);
        else
            findViewById(ID_LEFT).setVisibility(View.VISIBLE);
        if (pager.getCurrentItem() == 11)
            findViewById(ID_RIGHT).setVisibility(View.GONE);
        else
            findViewById(ID_RIGHT).setVisibility(View.VISIBLE);

        // show the balance
        showBalance();
        // get the progressbar
        getprogress();
        // for giveaway or bonus
        dailyBonus();
    }

    /**
     * Remaining time is the stored end time minus now. If the end is 90,000 ms ahead, the
     * countdown starts. If nothing is stored, the default 0 gives a negative difference and the
     * label shows "BONUS".
     */
    private void dailyBonus() {

        if (bonusTimerTask != null) {
            bonusTimerTask.cancel();
        }
        bonusLabel = (TextBoxMarker) mainLayout.findViewById(ID_COLLECT_BONUS);
        long timeToComplete = apppref.getLong("timetillend", 0);
        long timeNow = Calendar.getInstance().getTimeInMillis();

        long timeDiff = timeToComplete - timeNow;

        if (timeDiff > 0) {
            timertaskBonus(timeDiff);
        } else {
            bonusLabel.setText("BONUS");
        }
    }

    /**
     * The remaining seconds are fixed when the task is scheduled and reduced by counted ticks, not
     * by rereading the clock. With timeDiff 90,500 ms, totaltime is 90, and the first tick gives
     * 89 seconds, shown as 0:01:29.
     */
    private void timertaskBonus(final long timeDiff) {
        count = 0;
        bonusTimerTask = new TimerTask() {
            public void run() {
                bonusHandler.post(
                        new Runnable() {
                            public void run() {
                                count++;

                                int totaltime = (int) (timeDiff / 1000);
                                int totaltime1 = totaltime - count;
                                if (totaltime1 > 0) {
                                    // Hours are not zero-padded, so 3724 s shows as 1:02:04.
                                    bonusLabel.setText(getHours(totaltime1) + ":" + getminutes(totaltime1)
                                            + ":" + getSeconds(totaltime1));
                                } else {
                                    // At zero, clearing "timetillend" makes later dailyBonus calls
                                    // show "BONUS" at once. The label text is also what onClick
                                    // checks before it opens the bonus screen.
                                    bonusTimerTask.cancel();
                                    prefEditor.putLong("timetillend", 0);
                                    prefEditor.commit();
                                    bonusLabel.setText("BONUS");
                                }
                            }
                        });

            }
        };
        // First tick after 1 s, then every 1 s. The Timer is shared for the activity's lifetime,
        // and each new task replaces the old one in bonusTimerTask.
        bonusTimer.schedule(bonusTimerTask, 1000, 1000);
    }

    /**
     * The countdown stops while paused. onResume's dailyBonus rebuilds it from the stored end
     * time, so the shown time picks up the real remainder.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (bonusTimerTask != null) {
            bonusTimerTask.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case ID_STORE:
                Intent i = new Intent(this, BuyScreen.class);
                startActivity(i);
                break;

            // Needs a network connection and an existing Facebook login, and shows a toast
            // explaining whichever is missing.
            case ID_GIFT: // send and recive gift
                if (Utilities.isOnline(this)) {
                    if (isLoggedIn()) {
                        Intent intent = new Intent(this, GiftScreen.class);
                        startActivity(intent);
                    } else
                        showToast("Please Login with Facebook to use this feature.");
                } else
                    showToast("No Internet connection ");
                break;
            case ID_INVITE:
                if (Utilities.isOnline(this)) {
                    try {
                        // Logs the tap as an Answers custom event, then opens a share chooser with
                        // a plain-text invite. Any failure is ignored, and nothing happens when
                        // offline.
                        Answers.getInstance().logCustom(new CustomEvent("Invite Screen")
                                .putCustomAttribute("invite", "clicked"));
                        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                        txtIntent.setType("text/plain");
                        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bhabhi Card Game");
                        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I found this interesting game ... I would like you to try this... https://play.google.com/store/apps/details?id=com.priberel.classicgetaway");
                        startActivity(Intent.createChooser(txtIntent, "Share"));
                    } catch (Exception e) {

                    }
                }
                break;
            case ID_Rules:
                Intent in = new Intent(this, RulesScreen.class);
                startActivity(in);
                break;

            // The arrows keep the page index within 0 to 11, the same last index that the arrow
            // visibility uses.
            case ID_LEFT:
                if (pager.getCurrentItem() > 0)
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
            case ID_RIGHT:
                if (pager.getCurrentItem() < 11)
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;
            case ID_LEADERBOARD:
                onLeaderboardClicked();
                break;
            case ID_COLLECT_BONUS:
                // The bonus screen opens only when the label reads exactly "BONUS", meaning the
                // countdown finished or no end time was stored.
                if (bonusLabel.getText().toString().equals("BONUS")) {
                    Intent buyclick = new Intent(this, BonusActivity.class);
                    startActivity(buyclick);
                }
                break;
        }
    }

    // show toast message
    @Override
    protected void showToast(String message) {
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Whole hours, not padded. For example, 7325 s gives 2.
     */
    private long getHours(int time) {
        return time / 3600;
    }

    /**
     * Minutes within the hour, padded to two digits. For example, 7325 s gives 122 % 60 = 2, shown
     * as "02".
     */
    private String getminutes(int time) {
        String temp;
        int min = ((time / 60) % 60);
        if (min < 10)
            temp = "0" + min;
        else
            temp = "" + min;
        return temp;
    }

    /**
     * Seconds within the minute, padded to two digits. For example, 7325 s gives 5, shown as "05".
     */
    private String getSeconds(int time) {
        String temp;
        int sec = time % 60;
        if (sec < 10)
            temp = "0" + sec;
        else
            temp = "" + sec;
        return temp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // 111 pairs with the request code used in startGame; a result of 111 from
            // GameScreen re-runs decidetype. Every result, with or without data, reaches
            // GameHelper and the base class.
            if (resultCode == 111 && requestCode == 111) {
                Log.e("result code", "" + requestCode);
                decidetype();
            }
        }
        // GameHelper receives every result so it can finish flows it started, such as sign-in
        // resolution.
        gameHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called back by CustomPagerAdapter. Request code 111 is what onActivityResult matches on.
     */
    @Override
    public void startGame() {
        Intent i = new Intent(this, GameScreen.class);
        startActivityForResult(i, 111);
    }
}
