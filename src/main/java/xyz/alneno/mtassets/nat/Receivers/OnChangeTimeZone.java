/*
 * Sets the same "date changed" flag as the clock receiver, but reacts when the time zone is
 * changed by hand while automatic time zone is off. It marks VARS.TimeMonitor, saves the global
 * variables, and can send the time-changed notification configured in manifest metadata.
 */
package xyz.alneno.mtassets.nat.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Notifications;

public class OnChangeTimeZone extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean fusoAutomatico = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // If the setting is missing it reads as 0 and counts as a manual zone, so the flag is
            // set; a value of 1 skips everything.
            fusoAutomatico = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        } else {
            fusoAutomatico = Settings.System.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        }

        if(!fusoAutomatico){
            NAT.InitializeJavaLib(context);
            VARS.TimeMonitor.dateHasChangedAfterLastCheck = true;

            NAT.SaveGlobalVariables();

            // The manifest value must equal "true" exactly, because String.equals is
            // case-sensitive.
            if(NAT.GetManifestMetaValue(context, "sendNotificationOnChangeTime").equals("true")){

               Notifications.Sender.Send(
                context,
                NAT.GetManifestMetaValue(context, "titleOfTimeChangedNotification"),
                NAT.GetManifestMetaValue(context, "textOfTimeChangedNotification")
               );

            }
        }
    }
}
