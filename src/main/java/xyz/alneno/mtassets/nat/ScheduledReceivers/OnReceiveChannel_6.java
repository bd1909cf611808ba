/*
 * Handles a scheduled broadcast for channel 6 by optionally holding a brief partial wake lock when
 * the manifest's enableAccurateNotify value is "true" on Lollipop or later, initializing the
 * library, then sending that channel's stored title and text.
 */
package xyz.alneno.mtassets.nat.ScheduledReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Notifications;

public class OnReceiveChannel_6 extends BroadcastReceiver
{
	@Override
	public void onReceive (Context context, Intent intent)
	{
		// Acquire lock.
		if (NAT.GetManifestMetaValue(context, "enableAccurateNotify").equals("true") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP))
		{
			PowerManager pwm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

			if (pwm != null)
			{
				PowerManager.WakeLock wl = pwm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "UnityNatNotifications::WakeLock");
				// The lock expires by itself after 3000 ms, so it is never released explicitly.
				wl.acquire(3000);
			}
		}

		NAT.InitializeJavaLib(context);
		Notifications.Sender.Send(context, VARS.Notifications.titleOfChannel_6, VARS.Notifications.textOfChannel_6);
	}
}
