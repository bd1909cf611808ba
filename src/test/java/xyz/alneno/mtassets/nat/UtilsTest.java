/*
 * Checks the static Utils helpers against Robolectric's shadowed Android services. Each test
 * starts an activity with Game.start and sets up the shadow it needs: vibrator, camera manager,
 * package features, permissions, connectivity, Bluetooth adapter, audio outputs or secure
 * settings. It then calls Utils and reads the shadow back to see what Utils did or answered.
 * Launched screens are read in launch order through started, so each open call is checked before
 * the next one.
 */
package xyz.alneno.mtassets.nat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.provider.Settings;

import com.unity3d.player.UnityPlayerActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Reassigned before every test by startGame, so no test reuses another test's activity.
     */
    private UnityPlayerActivity activity;

    @Before
    public void startGame() {
        activity = Game.start();
    }

    private Intent started() {
        // Takes the oldest launch not yet read from the activity's shadow, so each call must match
        // exactly one launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void vibratesForATimeAndWithAPattern() {
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        // isVibrationAvailable answers from this flag; the next test sets it false and shows that
        // both vibrate calls then do nothing.
        shadowOf(vibrator).setHasVibrator(true);
        assertTrue(Utils.isVibrationAvailable(activity));
        Utils.Vibrate(activity, 400);
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        Utils.VibrateWithPattern(activity, new long[] {0, 200, 100, 200});
        assertArrayEquals(new long[] {0, 200, 100, 200}, shadowOf(vibrator).getPattern());
        // A repeat index of -1 means the pattern plays once: wait 0 ms, buzz 200, pause 100, buzz
        // 200.
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void aDeviceWithoutVibratorDoesNotVibrate() {
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        shadowOf(vibrator).setHasVibrator(false);
        assertFalse(Utils.isVibrationAvailable(activity));
        Utils.Vibrate(activity, 400);
        Utils.VibrateWithPattern(activity, new long[] {0, 200});
        assertFalse(shadowOf(vibrator).isVibrating());
        // Zero milliseconds shows that Vibrate never reached the vibrator, not merely that it
        // already stopped.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void flashlightTurnsTheFirstCameraTorchOnAndOff() {
        // Both the flash feature and a registered camera are set up, so the test does not tell
        // which of them isFlashLightAvailable relies on.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = activity.getSystemService(CameraManager.class);
        // Camera "0" is the only camera, so it is the one whose torch SetFlashLightEnabled
        // switches on and off.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        assertTrue(Utils.isFlashLightAvailable(activity));
        Utils.SetFlashLightEnabled(activity, true);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        Utils.SetFlashLightEnabled(activity, false);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void permissionsAreRequestedAndReportedAsGranted() {
        Utils.RequestFileManagementPermission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // File management is requested under request code 1, with read and write storage asked for
        // together in that order.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        Utils.RequestCameraPermission(activity);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Only the camera permission is granted, so the file check stays false; requesting a
        // permission grants nothing by itself.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Utils.isCameraPermissionGuaranteed(activity));
        assertFalse(Utils.isFilePermissionGuaranteed(activity));
    }

    @Test
    public void deviceAndConnectionsAnswerFromTheDevice() {
        assertEquals(35, Utils.GetAndroidVersionCode());
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // One connected and available Wi-Fi NetworkInfo is both the Wi-Fi entry and the active
        // network, so both connection checks see it.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertTrue(Utils.isConnectedToWifi(activity));
        assertTrue(Utils.isInternetConnectivityAvailable(activity));

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        // Enabling the default adapter and marking the headset profile connected makes both
        // Bluetooth answers true.
        shadowOf(bluetooth).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        assertTrue(Utils.isBluetoothEnabled());
        assertTrue(Utils.isUsingWirelessHeadset(activity));

        AudioManager audio = activity.getSystemService(AudioManager.class);
        // With no output devices set, the wired check is false; adding a single TYPE_WIRED_HEADSET
        // output makes it true.
        assertFalse(Utils.isUsingHeadset(activity));
        shadowOf(audio).setOutputDevices(Collections.singletonList(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        assertTrue(Utils.isUsingHeadset(activity));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", Utils.GetThisDeviceUniqueID(activity));
    }

    @Test
    public void noActiveNetworkNoWifiAndNoDeviceIdAnswerNothing() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // With no active network at all, the internet check must answer false rather than fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Utils.isInternetConnectivityAvailable(activity));
        // A device without Wi-Fi has no Wi-Fi NetworkInfo.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(Utils.isConnectedToWifi(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // A missing ANDROID_ID comes back as an empty string, not null.
        assertEquals("", Utils.GetThisDeviceUniqueID(activity));
    }

    @Test
    public void settingsScreensOpenAndThePlayerRestarts() {
        Utils.OpenSettings(activity);
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());
        Utils.OpenWifiSettings(activity);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started().getAction());
        Utils.OpenBluetoothSettings(activity);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started().getAction());
        Utils.OpenThisAppSettings(activity);
        Intent details = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The app-details screen is aimed at this package through a package: URI.
        assertEquals("package:xyz.alneno.mtassets.nat", details.getDataString());

        Intent own = activity.getIntent();
        // Restarting finishes the current activity and launches the very intent it was started
        // with.
        Utils.RestartUnityPlayer(activity);
        assertTrue(activity.isFinishing());
        assertEquals(own, started());
    }
}
