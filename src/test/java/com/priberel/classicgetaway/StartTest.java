/*
 * Checks the launch path: the first start of SplashScreen seeds the store, schedules a daily
 * reminder and moves on to LoginScreen, while a later start keeps what is stored. It also checks
 * that the reminder service posts a notification that opens the splash screen, and that playing
 * offline from the login screen clears the profile and opens the home screen.
 */
package com.priberel.classicgetaway;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.priberel.classicgetaway.util.MyAlarmService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends TestSupport {

    /**
     * Reads the app's alarms through the shadow, which keeps the alarms that were scheduled.
     */
    static ShadowAlarmManager alarms() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theFirstLaunchSeedsTheDefaultsSchedulesTheReminderAndOpensLogin() {
        SplashScreen splash = start(SplashScreen.class);
        // start() has already idled 300 ms. At 3.3 s nothing has opened, and by 4.3 s LoginScreen
        // has, so the splash delay falls between these two times.
        idle(3000);
        assertNull(next(splash));
        idle(1000);
        // Each default differs from the expected value (removeadd defaults to true), so a missing
        // key fails. 86,400,000 ms is 24 h.
        assertEquals(Arrays.asList(10000L, 1, "Mike", "Eddy", "John", false, 86400000L),
                Arrays.asList(prefs().getLong("balance", 0), prefs().getInt("clevel", 0), prefs().getString("PLAYER2", ""),
                        prefs().getString("PLAYER3", ""), prefs().getString("PLAYER4", ""),
                        prefs().getBoolean("removeadd", true), prefs().getLong("notificationinterval", 0)));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The reminder repeats once a day, and its PendingIntent starts MyAlarmService.
        assertEquals(86400000L, alarm.getIntervalMs());
        assertEquals(MyAlarmService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(".LoginScreen", next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLaterLaunchKeepsTheStoredState() {
        // FIRST_LOGIN set to false marks a later launch. The balance of 42 must survive, and no
        // alarm may be scheduled.
        prefs().edit().putBoolean("FIRST_LOGIN", false).putLong("balance", 42).commit();
        SplashScreen splash = start(SplashScreen.class);
        idle(4000);
        assertEquals(42, prefs().getLong("balance", 0));
        assertNull(alarms().getNextScheduledAlarm());
        assertEquals(".LoginScreen", next(splash));
    }

    @Test
    public void theDailyReminderPostsANotificationThatOpensTheGame() {
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1.
        MyAlarmService service = Robolectric.buildService(MyAlarmService.class).create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if the service posted no notification.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void playingOfflineClearsTheProfileAndOpensHome() {
        // Each read below defaults to null, so the expected "" proves the values were overwritten
        // with empty strings, not removed.
        prefs().edit().putString("username", "Ann").putString("imgurl", "x").putString("email", "a@b").commit();
        LoginScreen login = start(LoginScreen.class);
        idle(2000);
        login.findViewById(LoginScreen.ID_LOGINOFFLINE).performClick();
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(prefs().getString("username", null),
                prefs().getString("imgurl", null), prefs().getString("email", null)));
        assertEquals(".HomeScreen", next(login));
    }
}
