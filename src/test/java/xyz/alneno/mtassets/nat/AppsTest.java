/*
 * Checks Apps against Robolectric's package manager. A package with an activity that has the MAIN
 * action and the LAUNCHER category must be reported as installed and be opened at that activity.
 * An unknown package, or an installed one without such an activity, must start nothing.
 */
package xyz.alneno.mtassets.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    @Test
    public void anInstalledAppIsFoundAndOpened() {
        UnityPlayerActivity activity = Game.start();
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.puzzle";
        packages.installPackage(other);
        ComponentName main = new ComponentName("com.example.puzzle", "com.example.puzzle.Main");
        // The MAIN action with the LAUNCHER category marks Main as the package's entry activity;
        // the second test shows that an installed package lacking one opens nothing.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        assertTrue(Apps.isAppInstalled(activity, "com.example.puzzle"));
        Apps.OpenAppByPackage(activity, "com.example.puzzle");
        // getNextStartedActivity takes the intent the activity passed to startActivity, so its
        // component must be exactly Main.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void anUnknownAppOrOneWithoutLauncherOpensNothing() {
        UnityPlayerActivity activity = Game.start();
        assertFalse(Apps.isAppInstalled(activity, "com.example.missing"));
        Apps.OpenAppByPackage(activity, "com.example.missing");
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo service = new PackageInfo();
        service.packageName = "com.example.service";
        // Installed with no activities at all: it is reported as installed, yet there is nothing
        // to launch.
        shadowOf(activity.getPackageManager()).installPackage(service);
        assertTrue(Apps.isAppInstalled(activity, "com.example.service"));
        Apps.OpenAppByPackage(activity, "com.example.service");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
