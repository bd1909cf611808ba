/*
 * Sets a "date changed" flag when the user changes the clock by hand while automatic time is off.
 * It marks VARS.TimeMonitor, saves the global variables, and can post a notification whose title
 * and text come from manifest metadata. When automatic time is on it does nothing.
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

public class OnChangeDate extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean horarioAutomatico = false;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // A missing setting reads as 0 and counts as manual time, so the flag is still set;
            // only a value of 1 skips the whole handler.
            horarioAutomatico = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            horarioAutomatico = Settings.System.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        }

        if(!horarioAutomatico){
            NAT.InitializeJavaLib(context);
            VARS.TimeMonitor.dateHasChangedAfterLastCheck = true;

            NAT.SaveGlobalVariables();

            // The check is case-sensitive, so only the exact string "true" sends the notification;
            // "True" or "1" do not.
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
