/*
 * Turns a fired reminder alarm into a status-bar notification: onReceive decodes the title and
 * location extras from Base64 as UTF-8 and posts them with the calendar icon through
 * NotificationManager.
 */
package app.wellemex;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The reminder of an event: the alarm set in addReminder brings the event's title and location
 * as Base64, and this posts them as a notification.
 */
public class BroadcastNotification extends BroadcastReceiver {
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		Charset utf8 = Charset.forName("UTF-8");
		String title = new String(Base64.decode(intent.getStringExtra("title"), Base64.DEFAULT), utf8);
		String location = new String(Base64.decode(intent.getStringExtra("location"), Base64.DEFAULT), utf8);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.calendaron)
				.setContentTitle(title)
				.setContentText(location)
				.setAutoCancel(true)
				.getNotification();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is the current time cut to an int, so reminders posted in different milliseconds
		// get separate notifications rather than replacing one another.
		manager.notify((int) System.currentTimeMillis(), notification);
	}
}
