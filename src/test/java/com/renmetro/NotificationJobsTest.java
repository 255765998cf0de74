/*
 * Checks Pusher and AlarmReceiver against Robolectric's alarm and notification services.
 * Scheduling should leave one RTC_WAKEUP alarm whose intent carries the extras. Firing it should
 * post notification 1000 with the app icon, the texts, the flags and a tap target, and start a
 * media player. A nonzero auto should re-arm on a whole period of the clock, and ClearNotification
 * should remove both the notification and the alarm. setUp gives each test its service handles and
 * a started Unity activity, and fire pops the next alarm and runs what it queued.
 */
package com.renmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;

import com.rensarel.alienresistance.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerProxyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

	private Application app;
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every test runs after this, so code that reads UnityPlayer.currentActivity finds a
		// started activity.
		UnityPlayer.currentActivity = Robolectric.setupActivity(UnityPlayerProxyActivity.class);
	}

	private Intent pendingIntent(ScheduledAlarm alarm) {
		return shadowOf(alarm.operation).getSavedIntent();
	}

	/**
	 * Precondition: an alarm is pending; the looper idle delivers the queued receiver work before
	 * the test checks its results.
	 */
	private void fire() {
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The pending alarm, checked to be at most one period ahead, on a whole period of the clock. */
	private ScheduledAlarm nextAlarmOnAWholePeriod(int period) {
		// The check is used only after a re-arm, so a pending alarm is expected here.
		ScheduledAlarm next = alarms.peekNextScheduledAlarm();
		long ahead = next.triggerAtTime - System.currentTimeMillis();
		// The zone id and the milliseconds ahead go into the failure message, because the expected
		// alarm time depends on the default zone.
		assertTrue(TimeZone.getDefault().getID() + ": " + ahead, ahead > 0 && ahead <= period * 1000L);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(next.triggerAtTime);
		// period is in seconds, and period / 60 gives minutes: 1800 allows minute 0 or 30, and
		// 3600 allows only 0; a period under 60 makes this a modulo by zero and throws
		// ArithmeticException.
		assertEquals(0, at.get(Calendar.MINUTE) % (period / 60));
		assertEquals(0, at.get(Calendar.SECOND));
		return next;
	}

	@Test
	public void scheduleSetsOneWakeUpAlarmAndALaterCallReplacesIt() {
		Pusher pusher = new Pusher();
		long before = System.currentTimeMillis();
		// The second call should replace this alarm, which is why only one alarm is expected and
		// it carries the second call's values.
		pusher.Schedule(60, "first", "t1", "x1", 0);
		pusher.Schedule(120, "name", "title", "text", 7);
		long after = System.currentTimeMillis();

		assertEquals(1, alarms.getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The delay is in seconds, counted from the moment of the call, so 120 s lies between
		// before + 120000 and after + 120000 ms.
		assertTrue(alarm.triggerAtTime >= before + 120000 && alarm.triggerAtTime <= after + 120000);
		Intent intent = pendingIntent(alarm);
		assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
		assertEquals("name", intent.getStringExtra("name"));
		assertEquals("title", intent.getStringExtra("title"));
		assertEquals("text", intent.getStringExtra("label"));
		assertEquals(7, intent.getIntExtra("auto", 0));
	}

	@Test
	public void theAlarmShowsTheNotificationAndRingsWithoutReArming() {
		// A phone's default notification sound, at a volume that is heard.
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo());
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		// A one-element array lets the lambda hand back the shadow, since a captured local must be
		// effectively final.
		ShadowMediaPlayer[] ring = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> ring[0] = shadow);

		new Pusher().Schedule(5, "name", "title", "text", 0);
		fire();

		Notification notification = shadowOf(notifications).getNotification(1000);
		assertEquals(1, shadowOf(notifications).size());
		// Checking the app's own icon first means the next assert compares against the icon the
		// application really declares.
		assertEquals(R.drawable.app_icon, app.getApplicationInfo().icon);
		assertEquals(R.drawable.app_icon, notification.icon);
		assertEquals("name", notification.tickerText);
		assertEquals("title", shadowOf(notification).getContentTitle());
		assertEquals("text", shadowOf(notification).getContentText());
		// Exact equality means no other flag bits may be set.
		assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT | Notification.FLAG_ONGOING_EVENT,
				notification.flags);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(UnityPlayerProxyActivity.class.getName(), tap.getComponent().getClassName());
		// If no player was created, ring[0] stays null and this line fails with a
		// NullPointerException.
		assertEquals(ShadowMediaPlayer.State.STARTED, ring[0].getState());
		// With auto 0 the receiver must not schedule again.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void withAutoTheReceiverReArmsFromTheStartOfTheHour() {
		new Pusher().Schedule(5, "name", "title", "text", 3600);
		fire();

		ScheduledAlarm next = nextAlarmOnAWholePeriod(3600);
		assertEquals(3600, pendingIntent(next).getIntExtra("auto", 0));
		assertEquals("name", pendingIntent(next).getStringExtra("name"));
	}

	@Test
	public void aPeriodUnderAnHourReArmsAtItsNextWholePeriodAhead() {
		// Zones half an hour apart: in one of them the clock is past half past the hour.
		TimeZone zone = TimeZone.getDefault();
		try {
			// The two zones are five and a half hours apart, so whatever the real time, one of
			// them is past half past the hour; this exercises both the "next :30" and the "next
			// :00" cases.
			for (String id : new String[] {"UTC", "Asia/Kolkata"}) {
				TimeZone.setDefault(TimeZone.getTimeZone(id));
				// In the second pass this call replaces the alarm re-armed by the first, so fire
				// acts on the fresh 5 s alarm.
				new Pusher().Schedule(5, "name", "title", "text", 1800);
				fire();
				nextAlarmOnAWholePeriod(1800);
			}
		} finally {
			// The default zone is restored so that later tests in the same JVM do not inherit
			// Kolkata.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void clearNotificationRemovesTheNotificationsAndTheAlarm() {
		Pusher pusher = new Pusher();
		pusher.Schedule(5, "name", "title", "text", 3600);
		fire();
		// This runs after the re-arm, so it has to cancel the hourly alarm as well as the
		// notification.
		pusher.ClearNotification();

		assertEquals(0, shadowOf(notifications).size());
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void nothingIsShownOrReArmedWhenTheTapTargetCannotBeLoaded() {
		// A null parent leaves only the bootstrap loader, which cannot load
		// UnityPlayerProxyActivity, the tap target.
		ClassLoader withoutUnity = new ClassLoader(null) {};
		Context context = new ContextWrapper(app) {
			@Override
			public ClassLoader getClassLoader() {
				return withoutUnity;
			}
		};
		// The intent is built by hand with the same extras Pusher sets, and the receiver is called
		// directly, with no alarm involved.
		Intent intent = new Intent(app, AlarmReceiver.class)
				.putExtra("name", "name").putExtra("title", "title").putExtra("label", "text").putExtra("auto", 3600);
		new AlarmReceiver().onReceive(context, intent);

		assertEquals(0, shadowOf(notifications).size());
		// auto is 3600 here, so this checks that the failure also stops the re-arm.
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
