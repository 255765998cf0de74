/*
 * Schedules and cancels the single pending alarm that triggers AlarmReceiver. Schedule stores the
 * message fields and the repeat period as extras, then sets an RTC_WAKEUP alarm delay seconds from
 * now. ClearNotification removes the app's notifications and cancels that alarm. The no-argument
 * constructor takes its context from the current Unity activity, so that activity must be set;
 * AlarmReceiver uses the Context constructor instead.
 */
package com.renmetro;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.GregorianCalendar;

public class Pusher {
	
	/**
	 * The notification's id and the shared request code; with the same receiver class, and extras
	 * not compared, ClearNotification's intent matches the alarm Schedule sets.
	 */
	static public int MSG_ID = 1000;
	
private Context context = null;
	
	Pusher(){
		context = UnityPlayer.currentActivity.getBaseContext();
	}
	
	Pusher(Context ctx){
		context = ctx;
	}
	
	public void Schedule(int delay, String name, String title, String text, int autoCallOverSeconds){
		// The 1000L literal makes the multiplication long, so large delays do not overflow int;
		// for example, delay 2670 puts the alarm 2,670,000 ms after now.
		Long alertTime = new GregorianCalendar().getTimeInMillis() + delay * 1000L;
		Intent alertIntent = new Intent(context, AlarmReceiver.class);
		alertIntent.putExtra("name", name);
		alertIntent.putExtra("title", title);
		alertIntent.putExtra("label", text);
		alertIntent.putExtra("auto", autoCallOverSeconds);
		
		final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// With the same request code and FLAG_UPDATE_CURRENT, a new call updates the existing
		// PendingIntent's extras and replaces its alarm, so only one alarm is pending.
		alarmManager.set(
				AlarmManager.RTC_WAKEUP,
				alertTime,
				PendingIntent.getBroadcast(
						context,
						MSG_ID,
						alertIntent,
						PendingIntent.FLAG_UPDATE_CURRENT
						)
				);
	}
	
	public void ClearNotification(){
		final NotificationManager nm = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
		// cancelAll clears every notification this app posted, not only MSG_ID.
		nm.cancelAll();
		final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent alertIntent = new Intent(context, AlarmReceiver.class);
		alarmManager.cancel(
				PendingIntent.getBroadcast(context, MSG_ID, alertIntent, 0)
				);
	}
}
