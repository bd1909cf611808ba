package xyz.alneno.mtassets.nat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Apps {

    /**
     * Reports whether the package manager knows the given package; a name lookup failure is the
     * only case mapped to false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed;
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, 0);
            installed = true;
        }
        catch (android.content.pm.PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Does nothing when the package is absent or has no launcher activity, so the caller gets no
     * signal that nothing was opened.
     */
    public static void OpenAppByPackage(Context context, String packageName) {
        if (isAppInstalled(context, packageName)) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        }
    }
}
