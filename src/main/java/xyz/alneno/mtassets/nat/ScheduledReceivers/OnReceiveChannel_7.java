/*
 * Turns a received broadcast into a notification whose title and text come from the channel 7
 * fields in VARS.Notifications. When the manifest flag enableAccurateNotify is "true" and the
 * device runs Lollipop or newer, it first holds a partial wake lock for 3 seconds so the CPU keeps
 * running while the work completes.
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

public class OnReceiveChannel_7 extends BroadcastReceiver
{
    /**
     * The lock is given a 3 × 1000 = 3000 ms timeout, so the system drops it on its own. The
     * manifest lookup must return a non-null string, because equals is called on it. The channel 7
     * title and text are read only after InitializeJavaLib has run.
     */
    @Override public void onReceive(Context context, Intent intent)
    {
        // Acquire a temporary WakeLock
        if(NAT.GetManifestMetaValue(context,"enableAccurateNotify").equals("true")) if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { PowerManager powManager = (PowerManager) context.getSystemService(android.content.Context.POWER_SERVICE); if(powManager != null) { PowerManager.WakeLock wakeLock = powManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "UnityNatNotifications::WakeLock"); wakeLock.acquire(3 * 1000L); } }

        // Initialize NAT MAIN Lib
        NAT.InitializeJavaLib(context);

        // Send the notification
        Notifications.Sender.Send(context,VARS.Notifications.titleOfChannel_7,VARS.Notifications.textOfChannel_7);
    }
}
