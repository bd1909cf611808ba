/*
 * Checks that starting the game records the package name and an icon bitmap, and that a value
 * saved by SaveGlobalVariables comes back through LoadGlobalVariables after being cleared in
 * memory.
 */
package xyz.alneno.mtassets.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;

@RunWith(RobolectricTestRunner.class)
public class NATTest {

    @Test
    public void initializeThenSaveAndLoadKeepsAValue() {
        UnityPlayerActivity activity = Game.start();
        assertEquals("xyz.alneno.mtassets.nat", VARS.AppData.appPackageName);
        assertNotNull(VARS.AppData.appIconBitmap);

        VARS.Notifications.titleOfChannel_4 = "Come back";
        NAT.SaveGlobalVariables();
        // Clearing the field shows that the value read back comes from storage, not from memory.
        VARS.Notifications.titleOfChannel_4 = "";
        NAT.LoadGlobalVariables(activity);
        assertEquals("Come back", VARS.Notifications.titleOfChannel_4);
    }
}
