/*
 * Drives Pusher as the game would, with Robolectric standing in for Android, and prints what
 * happens instead of asserting it. play sets up the alarm and notification services, a Unity
 * activity and a playable default notification sound, then schedules once from system properties
 * and prints the pending alarm. It then fires up to "fires" pending alarms and prints the
 * notifications and the next alarm after each one. With "clear" set, it calls ClearNotification
 * and prints what is left. The two print helpers read the fields that play sets, so they work only
 * once play has started.
 */
package com.renmetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start: plays the Unity game's part, with Robolectric as Android. It asserts nothing; run it with
 * mvn -q test -Dtest=GameExample -Ddelay=5 -Dname=... -Dtitle=... -Dtext=... -Dauto=0 [-Dfires=1] [-Dclear=true]
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/**
	 * The shadow lets this class list, read and fire scheduled alarms without waiting on the
	 * clock.
	 */
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;

	@Test
	public void play() {
		Application app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// What Unity does: the game's activity runs and stands in UnityPlayer.currentActivity.
		UnityPlayer.currentActivity = Robolectric.setupActivity(UnityPlayerProxyActivity.class);
		// What a phone has: a default notification sound, at a volume that is heard.
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// Registering a MediaInfo for the default sound's data source gives a ShadowMediaPlayer
		// something to prepare and play for that Uri.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo());
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

		Pusher pusher = new Pusher();
		// Integer.getInteger falls back to the default when the property is missing or not an
		// integer, so -Ddelay=abc schedules with 5.
		pusher.Schedule(Integer.getInteger("delay", 5), System.getProperty("name", "name"),
				System.getProperty("title", "title"), System.getProperty("text", "text"), Integer.getInteger("auto", 0));
		System.out.println("Schedule: " + pendingAlarm());

		int fires = Integer.getInteger("fires", 1);
		// The loop ends early once nothing is pending: with auto=0 the receiver does not re-arm,
		// so -Dfires=3 prints only Alarm 1.
		for (int i = 1; i <= fires && alarms.peekNextScheduledAlarm() != null; i++) {
			// The alarm service's part: the pending alarm goes off.
			alarms.fireAlarm(alarms.peekNextScheduledAlarm());
			// Idling the main looper runs the work the fired alarm queued there, so the
			// notification exists before it is printed.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Alarm " + i + " went off");
			printNotifications();
			System.out.println("  next alarm: " + pendingAlarm());
		}

		// Boolean.getBoolean is true only for the text "true" in any case, so -Dclear=1 skips this
		// block.
		if (Boolean.getBoolean("clear")) {
			pusher.ClearNotification();
			System.out.println("ClearNotification");
			printNotifications();
			// This counts every scheduled alarm, not only the next one.
			System.out.println("  pending alarms: " + alarms.getScheduledAlarms().size());
		}
	}

	/**
	 * Returns "none" when no alarm is queued; otherwise it returns the delay rounded to whole
	 * seconds, so an alarm 4600 ms ahead reads "in 5 s".
	 */
	private String pendingAlarm() {
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		if (alarm == null) {
			return "none";
		}
		// The extras come from the PendingIntent's saved intent; the notification text travels
		// under the key "label", and a missing auto reads as 0.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		return String.format("in %d s, at %s%s, to %s, extras name=%s title=%s label=%s auto=%d",
				Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 1000.0),
				new SimpleDateFormat("HH:mm:ss").format(new Date(alarm.triggerAtTime)),
				alarm.type == AlarmManager.RTC_WAKEUP ? " (RTC_WAKEUP)" : "",
				intent.getComponent().getClassName(), intent.getStringExtra("name"), intent.getStringExtra("title"),
				intent.getStringExtra("label"), intent.getIntExtra("auto", 0));
	}

	/**
	 * Each flag name is appended with a leading space only when its bit is set, so a notification
	 * with only AUTO_CANCEL prints "flags AUTO_CANCEL".
	 */
	private void printNotifications() {
		StatusBarNotification[] active = notifications.getActiveNotifications();
		System.out.println("  notifications: " + active.length);
		for (StatusBarNotification shown : active) {
			Notification n = shown.getNotification();
			System.out.printf("  notification %d: icon 0x%x, ticker %s, title %s, text %s, flags%s%s%s, tap opens %s%n",
					shown.getId(), n.icon, n.tickerText, shadowOf(n).getContentTitle(), shadowOf(n).getContentText(),
					(n.flags & Notification.FLAG_AUTO_CANCEL) != 0 ? " AUTO_CANCEL" : "",
					(n.flags & Notification.FLAG_INSISTENT) != 0 ? " INSISTENT" : "",
					(n.flags & Notification.FLAG_ONGOING_EVENT) != 0 ? " ONGOING_EVENT" : "",
					shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
	}
}
