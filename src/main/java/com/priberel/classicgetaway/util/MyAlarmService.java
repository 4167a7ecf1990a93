/*
 * Each start builds a notification that opens SplashScreen when tapped, posts it under a fixed id,
 * and stops the service at once.
 */
package com.priberel.classicgetaway.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.priberel.classicgetaway.R;
import com.priberel.classicgetaway.SplashScreen;

/**
 * Started by the daily alarm that SplashScreen schedules: posts the reminder, whose tap opens the
 * game, then stops.
 */
public class MyAlarmService extends Service {

	/**
	 * Because the id is fixed, each new reminder replaces one still showing instead of adding
	 * another.
	 */
	public static final int NOTIFICATION_ID = 1;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, SplashScreen.class), 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.icon_96)
				.setContentTitle("Your daily game")
				.setContentText("Come back and play a hand!")
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_ID, builder.build());
		stopSelf();
		// If the system kills the service, it is not restarted.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind to it.
		return null;
	}
}
