/*
 * Shows a splash layout for four seconds, then opens LoginScreen and closes itself. On the first
 * launch, detected by a missing FIRST_LOGIN flag, it seeds the shared "pref" store with default
 * opponent names, a starting balance, level 1 and a daily notification interval. It then schedules
 * a repeating alarm that starts MyAlarmService. Crash reporting is started before anything else in
 * onCreate.
 */
package com.priberel.classicgetaway;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.priberel.classicgetaway.util.MyAlarmService;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public class SplashScreen extends BaseActivity {

    private AlarmManager mAlarmManager;
    private PendingIntent pendingIntent;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private ProgressDialog progress;
    /**
     * Created during construction on the main thread, so it posts to the main looper. Keeping it
     * in a field lets onDestroy remove the delayed task.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splash);


        prefs = getSharedPreferences("pref", MODE_PRIVATE);
        prefEditor = prefs.edit();
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // FIRST_LOGIN defaults to true, so seeding runs when the key was never written,
                // and never again once it has been stored as false.
                if (prefs.getBoolean("FIRST_LOGIN", true)) {
                    prefEditor.putBoolean("FIRST_LOGIN", false);
                    prefEditor.putBoolean("removeadd", false);
                    prefEditor.putString("PLAYER2", "Mike");
                    prefEditor.putString("PLAYER3", "Eddy");
                    prefEditor.putString("PLAYER4", "John");
                    prefEditor.putLong("balance", 10000L);
                    prefEditor.putInt("clevel", 1);
                    prefEditor.putLong("notificationinterval", AlarmManager.INTERVAL_DAY);
                    // commit writes synchronously, so every seeded value is stored before the
                    // alarm is set and the next screen opens. That includes the interval that
                    // startAlarmService reads back.
                    prefEditor.commit();
                    startAlarmService();

                }
                Intent i = new Intent(SplashScreen.this, LoginScreen.class);
                startActivity(i);
                finish();

            }
        }, 4000);

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash screen early cancels the pending move to the login screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startAlarmService() {
        // Picks the next 13:08:00 local time. At 09:00 that is today; at 15:00 the date is moved
        // one day forward.
        long interval = prefs.getLong("notificationinterval", AlarmManager.INTERVAL_DAY);
        Date dat = new Date();

        Calendar cal_alarm = Calendar.getInstance();
        Calendar cal_now = Calendar.getInstance();
        cal_now.setTime(dat);
        cal_alarm.setTime(dat);
        cal_alarm.set(Calendar.HOUR_OF_DAY, 13);
        cal_alarm.set(Calendar.MINUTE, 8);
        cal_alarm.set(Calendar.SECOND, 00);
        if (cal_alarm.before(cal_now)) {
            cal_alarm.add(Calendar.DATE, 1);
        }
        setAlarmManager(cal_alarm, interval);

    }

    /**
     * RTC_WAKEUP fires on wall-clock time and wakes the device, and the alarm then repeats every
     * interval milliseconds (86,400,000 for INTERVAL_DAY). Request code 0 with the same intent
     * target resolves to the same PendingIntent on later calls.
     */
    private void setAlarmManager(Calendar c, long interval) {
        Intent mIntent = new Intent(getApplicationContext(), MyAlarmService.class);
        pendingIntent = PendingIntent.getService(getApplicationContext(),
                0, mIntent, 0);

        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), interval,
                pendingIntent);

    } // end setAlarmManager


    /* Method to get app's hash key */
    private void getAppKeyHash() {

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Logs one Base64 SHA digest for each signing certificate of the installed package.
            // Each catch only writes a log line, so a failure has no other effect.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.d("Hash key", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

}
