/*
 * Keeps process-wide state in static fields, grouped by nested classes, with no instances needed.
 * NAT fills AppData at startup and saves and reloads the notification texts, the date flag and
 * messageForRestart through SharedPreferences. The other fields here, such as the camera, the
 * dialog and the package name, live only in memory and return to their initial values when the
 * process restarts.
 */
package xyz.alneno.mtassets.nat.Global;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;

public class VARS {
    //Global Variables Classes
    public static class AppData {
        /**
         * Null until NAT.LoadGlobalVariables opens the preferences file; NAT.SaveGlobalVariables
         * dereferences it without a null check.
         */
        public static SharedPreferences sharedPreferences = null;
        /**
         * Empty until NAT.InitializeJavaLib stores the value from context.getPackageName().
         */
        public static String appPackageName = "";
        public static Drawable appIconDrawable = null;
        /**
         * Set by NAT.GetBitmapOfDrawable; when the icon is a BitmapDrawable, this is the same
         * bitmap object that appIconDrawable holds.
         */
        public static Bitmap appIconBitmap = null;
        /**
         * Saved and reloaded by NAT under the key "messageForRestart".
         */
        public static String messageForRestart = "";
    }

    public static class Utils{
        public static Camera camera = null;
    }

    public static class WebView{
        public static Dialog webviewDialogo = null;
        /**
         * Has no initializer, so it starts as null, unlike the String fields elsewhere here, which
         * start as "".
         */
        public static String urlAtual;
    }

    public static class TimeMonitor {
        /**
         * Saved and reloaded by NAT under its own field name as the key, and read as false when
         * that key is absent.
         */
        public static boolean dateHasChangedAfterLastCheck = false;
    }

    /**
     * Each title/text pair is saved under a key equal to its field name. Adding a channel needs a
     * new field here plus matching lines in both NAT.LoadGlobalVariables and
     * NAT.SaveGlobalVariables.
     */
    public static class Notifications {
        public static String titleOfInactivityNotification = "";
        public static String textOfInactivityNotification = "";

        public static String titleOfChannel_1 = "";
        public static String textOfChannel_1 = "";

        public static String titleOfChannel_2 = "";
        public static String textOfChannel_2 = "";

        public static String titleOfChannel_3 = "";
        public static String textOfChannel_3 = "";

        public static String titleOfChannel_4 = "";
        public static String textOfChannel_4 = "";

        public static String titleOfChannel_5 = "";
        public static String textOfChannel_5 = "";

        public static String titleOfChannel_6 = "";
        public static String textOfChannel_6 = "";

        public static String titleOfChannel_7 = "";
        public static String textOfChannel_7 = "";

        public static String titleOfChannel_8 = "";
        public static String textOfChannel_8 = "";

        public static String titleOfChannel_9 = "";
        public static String textOfChannel_9 = "";

        public static String titleOfChannel_10 = "";
        public static String textOfChannel_10 = "";

        public static String titleOfChannel_11 = "";
        public static String textOfChannel_11 = "";

        public static String titleOfChannel_12 = "";
        public static String textOfChannel_12 = "";

        public static String titleOfChannel_13 = "";
        public static String textOfChannel_13 = "";

        public static String titleOfChannel_14 = "";
        public static String textOfChannel_14 = "";

        public static String titleOfChannel_15 = "";
        public static String textOfChannel_15 = "";

        public static String titleOfChannel_16 = "";
        public static String textOfChannel_16 = "";

        public static String titleOfChannel_17 = "";
        public static String textOfChannel_17 = "";

        public static String titleOfChannel_18 = "";
        public static String textOfChannel_18 = "";

        public static String titleOfChannel_19 = "";
        public static String textOfChannel_19 = "";

        public static String titleOfChannel_20 = "";
        public static String textOfChannel_20 = "";
    }
}
