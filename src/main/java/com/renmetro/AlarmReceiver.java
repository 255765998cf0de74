/*
 * Handles the alarm broadcast that Pusher.Schedule sets. It posts a notification built from the
 * intent's "name", "title" and "label" extras, using the app's own icon, and tapping it opens the
 * Unity proxy activity. It then plays the default notification sound. When the "auto" extra is
 * nonzero, it schedules the next alarm through a new Pusher, so the alarm repeats on period
 * boundaries.
 */
package com.renmetro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.Date;
import java.util.GregorianCalendar;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent){
		
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		Bundle bundle = intent.getExtras();
		
		Class activityClass;
		// The activity class is loaded by name from the context's class loader; if it cannot be
		// found, nothing is posted or rescheduled.
		try {
			activityClass = context.getClassLoader()
					.loadClass("com.unity3d.player.UnityPlayerProxyActivity");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}

        PackageManager manager  = context.getPackageManager();
        ApplicationInfo info = null;
        // Only the application's icon is used from this lookup; if the lookup fails, the receiver
        // returns before notifying.
        try {
			info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}

		int icon = info.icon;  
		
		// The "name" extra becomes the ticker text shown when the notification arrives.
		Notification notification = new Notification(
				icon, 
				(String) bundle.get("name"),
				System.currentTimeMillis()
				);
		
		// FLAG_AUTO_CANCEL removes the notification when it is tapped, and FLAG_ONGOING_EVENT
		// marks it as ongoing.
		notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT | Notification.FLAG_ONGOING_EVENT;
		
		CharSequence contentTitle = (String) bundle.get("title");  // message title
		CharSequence contentText = (String) bundle.get("label");      // message text
		
		PendingIntent contentIntent =
		PendingIntent.getActivity(
			context,
			Pusher.MSG_ID,
			new Intent(context, activityClass),
			0
		);

		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		// The fixed id MSG_ID means each alarm replaces the previous notification instead of
		// adding another.
		notificationManager.notify(Pusher.MSG_ID, notification);

		// --- ring the system notification
		try{
			// Sound failures are caught so they cannot stop the rescheduling below.
			Uri notification_uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(context, notification_uri);
			r.play();			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// --- AUTOCALL functionality
		int autotime = bundle.getInt("auto", 0);
		// An absent or zero "auto" extra makes this a one-off alarm.
		if(autotime!=0){
			Pusher pusher = new Pusher(context);
			Date dateNow = new GregorianCalendar().getTime();
			// Counts in whole periods from the start of the current hour, e.g. auto 3600 at 10:15:30
			// gives 3600 - 930 = 2670 s, firing at 11:00:00; auto 1800 there fires at 10:30:00.
			int nextdelay = autotime - (dateNow.getMinutes()*60 + dateNow.getSeconds()) % autotime;
			// Passing autotime again carries the period into the next alarm, so the chain
			// continues until ClearNotification cancels it.
			pusher.Schedule(nextdelay, (String) bundle.get("name"), (String) bundle.get("title"), (String) bundle.get("label"), autotime);
		}
		
	}
	
}
