/*
 * Sends the scheduled notification for channel 18. With accurate notify enabled in the manifest
 * and API 21 or later, it first holds a partial wake lock lasting 3 seconds. It then initialises
 * the library and sends channel 18's title and text from VARS.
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

public class OnReceiveChannel_18 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Wake-up device for 3 secs for fire notify
        // more accuracy on newer android versions
        if(NAT.GetManifestMetaValue(context, "enableAccurateNotify").equals("true") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

            if(powerManager != null) {
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "UnityNatNotifications::WakeLock"
                );
                // The timeout of 3000 ms ends the lock on its own. Devices below API 21, such as
                // API 19, never take this lock.
                wakeLock.acquire(3000);
            }

        }

        /// Load Global Vars
        NAT.InitializeJavaLib(context);
        // VARS channel 18 values are read after InitializeJavaLib.
        Notifications.Sender.Send(context, VARS.Notifications.titleOfChannel_18, VARS.Notifications.textOfChannel_18);
    }
}
