/*
 * Builds and posts the app's notifications and toasts, and schedules notifications for later
 * through AlarmManager. Immediate notifications go through Sender.Send, which creates the channel
 * on Android O and later and posts with the app's launch intent as the tap action. Deferred
 * notifications use twenty numbered slots plus one inactivity slot. Each scheduler first stores
 * the title and text in VARS.Notifications and persists them with NAT.SaveGlobalVariables, then
 * arms a broadcast PendingIntent aimed at that slot's receiver class through
 * AlarmManagerScheduleNotification. Each slot has a fixed request code (100 plus the slot number,
 * or 150 for inactivity), and the check and cancel methods rebuild that same PendingIntent to find
 * or remove it.
 */
package xyz.alneno.mtassets.nat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Calendar;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Receivers.OnInactivityNotification;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_1;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_10;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_11;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_12;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_13;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_14;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_15;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_16;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_17;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_18;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_19;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_2;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_20;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_3;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_4;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_5;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_6;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_7;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_8;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_9;

/**
 * All members are static, so the class is used without an instance. The request code and receiver
 * class for a slot must match exactly across the schedule, check and cancel methods, because
 * Android matches a PendingIntent on both. A mismatch would make a check miss a live alarm or a
 * cancel leave one armed.
 */
public class Notifications
{

		
		/**
		 * Arms one RTC_WAKEUP alarm, which means triggerAtMillis is wall-clock epoch time and the
		 * device is woken when it fires. The manifest meta value "enableAccurateNotify" picks the
		 * API, and the comparisons are exact and case-sensitive. If the value is neither "false"
		 * nor "true", no alarm is set at all. An alarm set with a PendingIntent equal to one
		 * already armed replaces the earlier alarm, which is what lets a slot be rescheduled.
		 */
		private static void AlarmManagerScheduleNotification(Context context, AlarmManager alarmManager, long triggerAtMillis, PendingIntent pendingIntent)
		{
			//AlarmManager.set() is inaccurate on API 19+
			//If developer requested accurate notifications, use AlarmManager.setExact() if possible
			//Else if developer requested accurate notifications and this environment does not support AlarmManager.setExact(), use .set()
			//else (developer declined accurate notifications) use .set()
			if(NAT.GetManifestMetaValue(context,"enableAccurateNotify").equals("false"))
				alarmManager.set(AlarmManager.RTC_WAKEUP,triggerAtMillis,pendingIntent);
			
			// The SDK ranges in the three checks below do not overlap, so on the "true" path
			// exactly one scheduling call runs for any API level.
			if(NAT.GetManifestMetaValue(context,"enableAccurateNotify").equals("true"))
			{
				// Below KITKAT, setExact does not exist, and set is already exact on those
				// versions.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT )
					alarmManager.set(AlarmManager.RTC_WAKEUP,triggerAtMillis,pendingIntent);
				
				// Covers only KITKAT up to, but not including, LOLLIPOP. From LOLLIPOP on, the
				// setAlarmClock branch below takes over.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
					alarmManager.setExact(AlarmManager.RTC_WAKEUP,triggerAtMillis,pendingIntent);
				
				//Max Accuracy and Ability to Wake on Doze
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					alarmManager.setAlarmClock(
							new AlarmManager.AlarmClockInfo(triggerAtMillis,pendingIntent),
							pendingIntent);
			}
			
		}
		
		
		
		
/**
 * Posts a notification right away by delegating straight to Sender.Send; no scheduling is
 * involved.
 */
public static void SendPushNotification(Context context, String title, String text)
{
	Sender.Send(context, title, text);
}
	/**
	 * Groups the code that builds and posts an immediate notification. It keeps no state of its
	 * own apart from the shared icon bitmap in VARS.AppData.
	 */
	public static class Sender
	{
		/**
		 * Posts one notification at once, titled title, with text as both the collapsed text and
		 * the expanded big-text body. Each call gets its own notification ID, so successive calls
		 * stack rather than replace each other.
		 */
		public static void Send(Context context, String title, String text)
		{
			// Converts the stored app icon drawable to a bitmap on every call. The result is kept
			// in VARS.AppData.appIconBitmap and used below as the large icon.
			VARS.AppData.appIconBitmap = NAT.GetBitmapOfDrawable(VARS.AppData.appIconDrawable);
			
			NotificationChannel natChannel = null;
			NotificationManager notificationManager;
			
			// From Android O on, a notification must name a channel. The channel ID
			// "UnityNatNotifications" created here must equal the one passed to the builder
			// further down, or the post would target a channel that does not exist.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				natChannel = new NotificationChannel("UnityNatNotifications", "General Notifications", NotificationManager.IMPORTANCE_DEFAULT);
				natChannel.setDescription("All general app notifications.");
				
				notificationManager = context.getSystemService(NotificationManager.class);
				// Creating a channel whose ID already exists does not add a duplicate. It only
				// updates the name and description, so calling this on every send is harmless.
				notificationManager.createNotificationChannel(natChannel);
			}
			
			Drawable iconeDoJogo = null;
			try
			{
				// If the package cannot be resolved, the stack trace is printed and the drawable
				// stays null.
				iconeDoJogo = context.getPackageManager().getApplicationIcon(context.getPackageName());
			}
			catch(PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			
			Notification.Builder notificationBuilder = null;
			
			
			// The two checks are complementary, so exactly one builder constructor runs and
			// notificationBuilder is never null when it is used below.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				notificationBuilder = new Notification.Builder(context,"UnityNatNotifications");
			}
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			{
				notificationBuilder = new Notification.Builder(context);
			}
			
			// A small icon is required for a notification to be posted.
			// R.drawable.custom_small_icon must therefore exist in the app's resources.
			notificationBuilder.setSmallIcon(R.drawable.custom_small_icon);
			notificationBuilder.setContentTitle(title);
			notificationBuilder.setContentText(text);
			// BigTextStyle lets the full text show when the notification is expanded. The plain
			// content text stays one line when collapsed.
			notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(text));
			// On Android O and later, the channel's IMPORTANCE_DEFAULT governs importance, lights
			// and vibration. The priority, lights and vibration set on the builder take effect
			// only on older versions.
			notificationBuilder.setPriority(Notification.PRIORITY_LOW);
			// Blinks the LED green, 500 ms on then 2000 ms off, on devices that support it before
			// O.
			notificationBuilder.setLights(Color.GREEN, 500, 2000);
			// The pattern alternates off and on durations starting with a delay. Here that is 0 ms
			// delay, 100 ms buzz, 100 ms pause, 100 ms buzz, then 0 ms pause, which gives two
			// short pulses.
			long[] vibrationPattern = {0, 100, 100, 100, 0};
			notificationBuilder.setVibrate(vibrationPattern);
			notificationBuilder.setLargeIcon(VARS.AppData.appIconBitmap);
			// Auto-cancel removes the notification from the shade once the user taps it.
			notificationBuilder.setAutoCancel(true);
			// The launch intent opens the app's launcher activity when the notification is tapped.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// Every notification shares request code 0 here. FLAG_UPDATE_CURRENT therefore reuses
			// one PendingIntent and refreshes its extras, instead of making a new one per
			// notification.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentIntent(pendingIntent);
			
			
			// Fetched again here because notificationManager is only assigned inside the Android O
			// branch above. Without this line it would be unassigned on older versions.
			notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			// The cast keeps the low 32 bits of the millisecond clock, so the ID may be negative.
			// Two sends within the same millisecond get the same ID, and the second replaces the
			// first.
			notificationManager.notify((int)System.currentTimeMillis(),notificationBuilder.build());
		}
	}

    
    
    /**
     * Shows a toast with the message. isLong picks LENGTH_LONG or LENGTH_SHORT. Position 0 places
     * it at the top, 1 in the center and 2 at the bottom. Any other position leaves the system's
     * default placement, and setGravity offsets are always zero.
     */
    public static void ShowToast(Context context, String message, boolean isLong, int position) {
        // The two complementary checks below always overwrite this starting value of 0.
        int duration = 0;
        if (isLong) {
            duration = Toast.LENGTH_LONG;
        }
        if (!isLong) {
            duration = Toast.LENGTH_SHORT;
        }
        Toast toastNotification = Toast.makeText(context, message, duration);
        // Top
        if (position == 0) {
            toastNotification.setGravity(Gravity.TOP, 0, 0);
        }
        // Center
        if (position == 1) {
            toastNotification.setGravity(Gravity.CENTER, 0, 0);
        }
        // Bottom
        if (position == 2) {
            toastNotification.setGravity(Gravity.BOTTOM, 0, 0);
        }
        
        toastNotification.show();
    }
    
    
   
    /**
     * Returns true when the inactivity PendingIntent (request code 150, targeting
     * OnInactivityNotification) still exists in the system. FLAG_NO_CREATE returns null instead of
     * creating one when none matches. This looks for the PendingIntent only and does not query
     * AlarmManager.
     */
    public static boolean isInactivityNotificationPrepared(Context activityContext)
    {
    	PendingIntent alarmPendingIntent = PendingIntent.getBroadcast( activityContext,    150,         new Intent(activityContext, OnInactivityNotification.class),            PendingIntent.FLAG_NO_CREATE);
    	
    	if(alarmPendingIntent != null)
    	{
    		return true;
		}else{
    		return false;
		}
	}
   
    /**
     * Arms the inactivity notification three days from now. The title and text are stored and
     * persisted first, so they are saved by the time the alarm is armed. Calling it again resets
     * the timer, because the same request code and class produce an equal PendingIntent and the
     * new alarm replaces the old.
     */
    public static void PrepareInactivityNotification(Context activityContext, String notificationTitle, String notificationText)
	{
		VARS.Notifications.titleOfInactivityNotification = notificationTitle;
		VARS.Notifications.textOfInactivityNotification = notificationText;
		NAT.SaveGlobalVariables();
		
		AlarmManager alarmManager = (AlarmManager)activityContext.getSystemService(Context.ALARM_SERVICE);
		
		Calendar timeTrigger = Calendar.getInstance();
		// Adds calendar days, not a fixed 72 hours. A call made at 10:00 targets 10:00 three
		// calendar days later in the device's time zone.
		timeTrigger.add(Calendar.DAY_OF_MONTH,3);
		
		// FLAG_UPDATE_CURRENT creates the PendingIntent if it is missing. After this call,
		// isInactivityNotificationPrepared reports true until the alarm is cancelled.
		AlarmManagerScheduleNotification(activityContext,alarmManager,timeTrigger.getTimeInMillis(), PendingIntent.getBroadcast( activityContext,    150,         new Intent(activityContext, OnInactivityNotification.class),            PendingIntent.FLAG_UPDATE_CURRENT)            );
	}
	/**
	 * Removes the inactivity alarm and its PendingIntent, and does nothing if none exists. The
	 * stored title and text in VARS.Notifications are left as they are.
	 */
	public static void CancelInactivityNotification(Context activityContext)
	{
		if(isInactivityNotificationPrepared(activityContext))
		{
			// FLAG_CANCEL_CURRENT cancels the existing PendingIntent and returns a fresh one equal
			// to it. AlarmManager matches alarms by intent equality, so this fresh one still finds
			// the armed alarm.
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(activityContext,    150,  new Intent(activityContext, OnInactivityNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager)(activityContext.getSystemService( Context.ALARM_SERVICE ));
			alarmManager.cancel(alarmPendingIntent);
			// Cancelling the PendingIntent itself makes later FLAG_NO_CREATE lookups return null,
			// so the prepared check then reports false.
			alarmPendingIntent.cancel();
		}
	}
    
    
    
    
    
    /**
     * Reports whether the slot's PendingIntent exists, using request code 100 plus channelID and
     * the receiver class for that slot. For example, channelID 7 looks up request code 107 with
     * OnReceiveChannel_7. Only 1 to 20 are handled; any other value returns false without a
     * lookup.
     */
    public static boolean isNotificationScheduledInChannel(Context context, int channelID)
	{
		if(channelID == 1)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,101,new Intent(context, OnReceiveChannel_1.class),PendingIntent.FLAG_NO_CREATE);
			if(alarmPendingIntent != null)
			{
				return true;
			}else{
				return false;
			}
		}
		
		if(channelID == 2)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,102,new Intent(context, OnReceiveChannel_2.class),PendingIntent.FLAG_NO_CREATE);
			if(alarmPendingIntent != null)
			{
				return true;
			}else{
				return false;
			}
		}
		
		if(channelID == 3)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,103,new Intent(context, OnReceiveChannel_3.class),PendingIntent.FLAG_NO_CREATE);
			if(alarmPendingIntent != null)
			{
				return true;
			}else{
				return false;
			}
		}
		
		if(channelID == 4)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,104,new Intent(context, OnReceiveChannel_4.class),PendingIntent.FLAG_NO_CREATE);
			if(alarmPendingIntent != null)
			{
				return true;
			}else{
				return false;
			}
		}
		
		if(channelID == 5)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,105,new Intent(context, OnReceiveChannel_5.class),PendingIntent.FLAG_NO_CREATE);
			if(alarmPendingIntent != null)
			{
				return true;
			}else{
				return false;
			}
		}
		
		if(channelID == 6)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,106,new Intent(context, OnReceiveChannel_6.class),PendingIntent.FLAG_NO_CREATE);
			if(alarmPendingIntent != null)
			{
				return true;
			}else{
				return false;
			}
		}
		
		if(channelID == 7)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,107,new Intent(context, OnReceiveChannel_7.class),PendingIntent.FLAG_NO_CREATE);
			if(alarmPendingIntent != null)
			{
				return true;
			}else{
				return false;
			}
		}
		
		if(channelID == 8)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,108,new Intent(context, OnReceiveChannel_8.class),PendingIntent.FLAG_NO_CREATE);
			if(alarmPendingIntent != null)
			{
				return true;
			}else{
				return false;
			}
		}
		
		if(channelID == 9)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,109,new Intent(context, OnReceiveChannel_9.class),PendingIntent.FLAG_NO_CREATE);
			if(alarmPendingIntent != null)
			{
				return true;
			}else{
				return false;
			}
		}
		
		if(channelID == 10)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,110,new Intent(context, OnReceiveChannel_10.class),PendingIntent.FLAG_NO_CREATE);
			if(alarmPendingIntent != null)
			{
				return true;
			}else{
				return false;
			}
		}
		
		if(channelID == 11)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,111,new Intent(context, OnReceiveChannel_11.class),PendingIntent.FLAG_NO_CREATE);
			// Same test as the earlier slots, written as a direct boolean return.
			return alarmPendingIntent != null;
		}
		
		if(channelID == 12)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,112,new Intent(context, OnReceiveChannel_12.class),PendingIntent.FLAG_NO_CREATE);
			return alarmPendingIntent != null;
		}
		
		if(channelID == 13)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,113,new Intent(context, OnReceiveChannel_13.class),PendingIntent.FLAG_NO_CREATE);
			return alarmPendingIntent != null;
		}
		
		if(channelID == 14)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,114,new Intent(context, OnReceiveChannel_14.class),PendingIntent.FLAG_NO_CREATE);
			return alarmPendingIntent != null;
		}
		
		if(channelID == 15)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,115,new Intent(context, OnReceiveChannel_15.class),PendingIntent.FLAG_NO_CREATE);
			return alarmPendingIntent != null;
		}
		
		if(channelID == 16)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,116,new Intent(context, OnReceiveChannel_16.class),PendingIntent.FLAG_NO_CREATE);
			return alarmPendingIntent != null;
		}
		
		if(channelID == 17)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,117,new Intent(context, OnReceiveChannel_17.class),PendingIntent.FLAG_NO_CREATE);
			return alarmPendingIntent != null;
		}
		
		if(channelID == 18)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,118,new Intent(context, OnReceiveChannel_18.class),PendingIntent.FLAG_NO_CREATE);
			return alarmPendingIntent != null;
		}
		
		if(channelID == 19)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,119,new Intent(context, OnReceiveChannel_19.class),PendingIntent.FLAG_NO_CREATE);
			return alarmPendingIntent != null;
		}
		
		if(channelID == 20)
		{
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,120,new Intent(context, OnReceiveChannel_20.class),PendingIntent.FLAG_NO_CREATE);
			return alarmPendingIntent != null;
		}
		
		// Reached only when channelID is outside 1 to 20.
		return false;
	}
	
	/**
	 * Schedules the notification for slot notificationID after the given offset from now. It
	 * stores that slot's title and text, persists them, and arms the slot's alarm. Rescheduling a
	 * slot replaces both its alarm and its stored texts. An ID outside 1 to 20 computes the time
	 * but stores and schedules nothing.
	 */
	public static void ScheduleNotificationToFuture(Context context, int notificationID, String notificationTitle, String notificationText, int timeTriggerYears, int timeTriggerMonths, int timeTriggerDays, int timeTriggerHours, int timeTriggerMinutes)
	{
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		Calendar timeTrigger = Calendar.getInstance();
		// Offsets are applied in order from years down to minutes, and each add carries overflow
		// into the larger fields. For example, from 22:50 with hours 1 and minutes 20, the trigger
		// lands at 01:10 on the next day. Adding months to a late day of the month clamps to the
		// last day of a shorter month. Negative values move the trigger earlier.
		timeTrigger.add(Calendar.YEAR,timeTriggerYears);
		timeTrigger.add(Calendar.MONTH,timeTriggerMonths);
		timeTrigger.add(Calendar.DAY_OF_MONTH,timeTriggerDays);
		timeTrigger.add(Calendar.HOUR_OF_DAY,timeTriggerHours);
		timeTrigger.add(Calendar.MINUTE,timeTriggerMinutes);
    
    
        // Each slot block saves texts before arming the alarm, so the stored values are persisted
        // before the alarm is set. Request code 100 plus the slot number and the matching receiver
        // class must agree with isNotificationScheduledInChannel and CancelScheduledNotification.
        if(notificationID == 1)
        {
            VARS.Notifications.titleOfChannel_1 = notificationTitle;
            VARS.Notifications.textOfChannel_1 = notificationText;
            NAT.SaveGlobalVariables();
        
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 101, new Intent(context, OnReceiveChannel_1.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
        if(notificationID == 2)
        {
            VARS.Notifications.titleOfChannel_2 = notificationTitle;
            VARS.Notifications.textOfChannel_2 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 102, new Intent(context, OnReceiveChannel_2.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
        if(notificationID == 3)
        {
            VARS.Notifications.titleOfChannel_3 = notificationTitle;
            VARS.Notifications.textOfChannel_3 = notificationText;
            NAT.SaveGlobalVariables();
        
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 103, new Intent(context, OnReceiveChannel_3.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
    
        if(notificationID == 4)
        {
            VARS.Notifications.titleOfChannel_4 = notificationTitle;
            VARS.Notifications.textOfChannel_4 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 104, new Intent(context, OnReceiveChannel_4.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
    
        if(notificationID == 5)
        {
            VARS.Notifications.titleOfChannel_5 = notificationTitle;
            VARS.Notifications.textOfChannel_5 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 105, new Intent(context, OnReceiveChannel_5.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
    
        if(notificationID == 6)
        {
            VARS.Notifications.titleOfChannel_6 = notificationTitle;
            VARS.Notifications.textOfChannel_6 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 106, new Intent(context, OnReceiveChannel_6.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
    
        if(notificationID == 7)
        {
            VARS.Notifications.titleOfChannel_7 = notificationTitle;
            VARS.Notifications.textOfChannel_7 = notificationText;
            NAT.SaveGlobalVariables();
        
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 107, new Intent(context, OnReceiveChannel_7.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
    
        if(notificationID == 8)
        {
            VARS.Notifications.titleOfChannel_8 = notificationTitle;
            VARS.Notifications.textOfChannel_8 = notificationText;
            NAT.SaveGlobalVariables();
        
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 108, new Intent(context, OnReceiveChannel_8.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
    
        if(notificationID == 9)
        {
            VARS.Notifications.titleOfChannel_9 = notificationTitle;
            VARS.Notifications.textOfChannel_9 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 109, new Intent(context, OnReceiveChannel_9.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
    
        if(notificationID == 10)
        {
            VARS.Notifications.titleOfChannel_10 = notificationTitle;
            VARS.Notifications.textOfChannel_10 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 110, new Intent(context, OnReceiveChannel_10.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
    
        if(notificationID == 11)
        {
            VARS.Notifications.titleOfChannel_11 = notificationTitle;
            VARS.Notifications.textOfChannel_11 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 111, new Intent(context, OnReceiveChannel_11.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
    
        if(notificationID == 12)
        {
            VARS.Notifications.titleOfChannel_12 = notificationTitle;
            VARS.Notifications.textOfChannel_12 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 112, new Intent(context, OnReceiveChannel_12.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
    
        if(notificationID == 13)
        {
            VARS.Notifications.titleOfChannel_13 = notificationTitle;
            VARS.Notifications.textOfChannel_13 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 113, new Intent(context, OnReceiveChannel_13.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
        if(notificationID == 14)
        {
            VARS.Notifications.titleOfChannel_14 = notificationTitle;
            VARS.Notifications.textOfChannel_14 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 114, new Intent(context, OnReceiveChannel_14.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
        if(notificationID == 15)
        {
            VARS.Notifications.titleOfChannel_15 = notificationTitle;
            VARS.Notifications.textOfChannel_15 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 115, new Intent(context, OnReceiveChannel_15.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
        if(notificationID == 16)
        {
            VARS.Notifications.titleOfChannel_16 = notificationTitle;
            VARS.Notifications.textOfChannel_16 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 116, new Intent(context, OnReceiveChannel_16.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
        if(notificationID == 17)
        {
            VARS.Notifications.titleOfChannel_17 = notificationTitle;
            VARS.Notifications.textOfChannel_17 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 117, new Intent(context, OnReceiveChannel_17.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
        if(notificationID == 18)
        {
            VARS.Notifications.titleOfChannel_18 = notificationTitle;
            VARS.Notifications.textOfChannel_18 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 118, new Intent(context, OnReceiveChannel_18.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
        if(notificationID == 19)
        {
            VARS.Notifications.titleOfChannel_19 = notificationTitle;
            VARS.Notifications.textOfChannel_19 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 119, new Intent(context, OnReceiveChannel_19.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
        if(notificationID == 20)
        {
            VARS.Notifications.titleOfChannel_20 = notificationTitle;
            VARS.Notifications.textOfChannel_20 = notificationText;
            NAT.SaveGlobalVariables();
            
            AlarmManagerScheduleNotification(context, alarmManager, timeTrigger.getTimeInMillis(),    PendingIntent.getBroadcast( context, 120, new Intent(context, OnReceiveChannel_20.class), PendingIntent.FLAG_UPDATE_CURRENT)   );
        }
	}
	
	
	/**
	 * Cancels the alarm for one slot in 1 to 20, found by request code 100 plus the slot number
	 * and that slot's receiver class. Each block checks isNotificationScheduledInChannel first, so
	 * a slot with no PendingIntent, or any out-of-range value, does nothing. The stored title and
	 * text for the slot are not cleared.
	 */
	public static void CancelScheduledNotification(Context context, int notificationChannel)
	{
		if(notificationChannel == 1)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				// FLAG_CANCEL_CURRENT returns a new PendingIntent that is equal in intent to the
				// armed one, so AlarmManager.cancel still matches and removes the alarm.
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,101,new Intent(context, OnReceiveChannel_1.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				// After this call the slot's PendingIntent no longer exists, so
				// isNotificationScheduledInChannel returns false for it until the slot is
				// scheduled again.
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 2)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,102,new Intent(context, OnReceiveChannel_2.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 3)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,103,new Intent(context, OnReceiveChannel_3.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 4)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,104,new Intent(context, OnReceiveChannel_4.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 5)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,105,new Intent(context, OnReceiveChannel_5.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 6)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,106,new Intent(context, OnReceiveChannel_6.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 7)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,107,new Intent(context, OnReceiveChannel_7.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 8)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,108,new Intent(context, OnReceiveChannel_8.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 9)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,109,new Intent(context, OnReceiveChannel_9.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 10)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,110,new Intent(context, OnReceiveChannel_10.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 11)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,111,new Intent(context, OnReceiveChannel_11.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 12)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,112,new Intent(context, OnReceiveChannel_12.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 13)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,113,new Intent(context, OnReceiveChannel_13.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 14)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,114,new Intent(context, OnReceiveChannel_14.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 15)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,115,new Intent(context, OnReceiveChannel_15.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 16)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,116,new Intent(context, OnReceiveChannel_16.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 17)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,117,new Intent(context, OnReceiveChannel_17.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 18)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,118,new Intent(context, OnReceiveChannel_18.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 19)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,119,new Intent(context, OnReceiveChannel_19.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
		
		if(notificationChannel == 20)
		{
			if(isNotificationScheduledInChannel(context,notificationChannel))
			{
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context,120,new Intent(context, OnReceiveChannel_20.class),PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager)(context.getSystemService( Context.ALARM_SERVICE ));
				alarmManager.cancel(alarmPendingIntent);
				alarmPendingIntent.cancel();
			}
		}
	}

	
}
