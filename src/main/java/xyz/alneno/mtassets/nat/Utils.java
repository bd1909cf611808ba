/*
 * Static helpers let the Unity game query and drive device features: vibration, the camera
 * flashlight, runtime permissions, network, Bluetooth and headset state, system settings screens
 * and the device ID. Many methods branch on Build.VERSION.SDK_INT. They call the newer platform
 * API from Android 6.0 (M) or 8.0 (O) on and the older one below, written as two complementary ifs
 * so only one runs. The only state kept between calls is the legacy Camera object in
 * VARS.Utils.camera. SetFlashLightEnabled opens it when switching the torch on below Android 6.0
 * and releases it when switching it off.
 */
package xyz.alneno.mtassets.nat;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import xyz.alneno.mtassets.nat.Global.VARS;

public class Utils {

    /**
     * True when the device has a vibrator. Vibrate and VibrateWithPattern check this first and do
     * nothing when it is false.
     */
    public static boolean isVibrationAvailable(Context context) {
        Vibrator v;
        v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return v.hasVibrator();
    }

    public static void Vibrate(Context context, long milliseconds) {
        if (isVibrationAvailable(context)) {
            Vibrator vibe;
            vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            // From Android 8.0 the duration goes through a one-shot VibrationEffect at the default
            // strength. The second if covers older releases with the plain duration call, and the
            // two conditions never both hold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                vibe.vibrate(VibrationEffect.createOneShot(milliseconds,VibrationEffect.DEFAULT_AMPLITUDE));
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                vibe.vibrate(milliseconds);
            }
        }
    }

    /**
     * pattern alternates off and on durations in milliseconds, starting with a wait; for example,
     * {0, 200, 100, 200} buzzes twice for 200 ms with a 100 ms gap.
     */
    public static void VibrateWithPattern(Context context, long[] pattern) {
        if (isVibrationAvailable(context)) {
            Vibrator vibe;
            vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // The repeat index -1 plays the pattern once instead of looping.
                vibe.vibrate(VibrationEffect.createWaveform(pattern, -1));
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                vibe.vibrate(pattern, -1);
            }
        }
    }

    public static boolean isFlashLightAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * From Android 6.0 the torch is switched through CameraManager without holding the camera
     * open. Below that the legacy Camera API is used, and it keeps a camera open while the torch
     * is lit.
     */
    public static void SetFlashLightEnabled(Context context, boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (enabled) {
                CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                String cameraId = null;
                try {
                    // This uses the first camera ID reported, so only that camera's torch is
                    // toggled. A CameraAccessException is printed and swallowed, so the caller
                    // gets no signal.
                    cameraId = camManager.getCameraIdList()[0];
                    camManager.setTorchMode(cameraId, true);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
            if (!enabled) {
                CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                String cameraId = null;
                try {
                    cameraId = camManager.getCameraIdList()[0];
                    camManager.setTorchMode(cameraId, false);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // The legacy path runs only when the device reports a camera flash feature.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && isFlashLightAvailable(context)) {
            if (enabled) {
                // An already opened camera is reused, so repeated enable calls do not open it
                // twice.
                if (VARS.Utils.camera == null) {
                    VARS.Utils.camera = Camera.open();
                }
                Camera.Parameters parameters = VARS.Utils.camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                VARS.Utils.camera.setParameters(parameters);
                // The camera stays open in VARS.Utils.camera while the torch is lit; only the
                // disable branch below stops and releases it.
                VARS.Utils.camera.startPreview();
            }
            if (!enabled && VARS.Utils.camera != null) {
                VARS.Utils.camera.stopPreview();
                VARS.Utils.camera.release();
                // Clearing the field lets the next enable call open the camera again. Disabling
                // when no camera is open does nothing.
                VARS.Utils.camera = null;
            }
        }
    }
    
    /**
     * Below Android 6.0 these permissions are granted at install time, so nothing is requested.
     * The reply goes to the activity's permission result callback with request code 1, the same
     * code the camera request uses.
     */
    public static void RequestFileManagementPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
        }
    }
    public static void RequestCameraPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
        }
    }
    /**
     * Only the write permission is checked. Below Android 6.0 the result is always true, because
     * install-time grants apply.
     */
    public static boolean isFilePermissionGuaranteed(Context context) {
        boolean permissaoGarantida = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissaoGarantida = false;
        }
        return permissaoGarantida;
    }
    /**
     * The same rule holds for the camera: always true below Android 6.0, and otherwise the current
     * runtime grant state.
     */
    public static boolean isCameraPermissionGuaranteed(Context context) {
        boolean permissaoGarantida = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissaoGarantida = false;
        }
        return permissaoGarantida;
    }

    /**
     * Returns the API level, for example 23 on Android 6.0, which the Unity side can compare
     * against the same thresholds used here.
     */
    public static int GetAndroidVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isConnectedToWifi(Context context) {
        boolean isWifiConn = false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without Wi-Fi returns no Wi-Fi NetworkInfo, and reports false.
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            isWifiConn = true;
        }
        return isWifiConn;
    }

    /**
     * From Android 6.0 it scans every audio device and returns true at the first wired headphone
     * or headset; older releases ask AudioManager directly. Bluetooth devices are not counted
     * here.
     */
    public static boolean isUsingHeadset(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            for (AudioDeviceInfo deviceInfo : audioDevices) {
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    return true;
                }
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.isWiredHeadsetOn()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUsingWirelessHeadset(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // True only when a Bluetooth adapter exists and the HEADSET profile is connected, so a
        // device connected only through another profile is not counted.
        return (null != bluetoothAdapter
                && BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET));
    }

    public static boolean isInternetConnectivityAvailable(Context context) {
        boolean isInternetConnectivity = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected active network shows that a link is up, not that the internet is reachable
        // through it. With no active network the call gives null, and the result is false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isInternetConnectivity = true;
        }

        return isInternetConnectivity;
    }

    public static boolean isBluetoothEnabled() {
        boolean isBluetoothEnabled = false;
        BluetoothAdapter mBluetoothAdapter;

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth hardware has no default adapter and reports false.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            isBluetoothEnabled = true;
        }

        return isBluetoothEnabled;
    }

    public static void RestartUnityPlayer(Activity activity) {
        // The intent is taken before finish, so the same activity starts again with its original
        // extras and flags.
        Intent mStartActivity = activity.getIntent();
        activity.finish();
        activity.startActivity(mStartActivity);
    }

    public static void OpenSettings(Activity activity) {
        final Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        // Request code 0 is shared by the three settings screens, so a result callback cannot tell
        // which one returned.
        activity.startActivityForResult(intent, 0);
    }
    public static void OpenWifiSettings(Activity activity) {
        final Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        activity.startActivityForResult(intent, 0);
    }
    public static void OpenBluetoothSettings(Activity activity) {
        final Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
        activity.startActivityForResult(intent, 0);
    }
    public static void OpenThisAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // This opens the details page for the package named in VARS.AppData.appPackageName, given
        // as a "package:" URI.
        intent.setData(Uri.parse("package:" + VARS.AppData.appPackageName));
        activity.startActivity(intent);
    }

    public static String GetThisDeviceUniqueID(Activity activity) {
        String android_id = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        // Never returns null, because a missing ANDROID_ID becomes an empty string.
        return android_id == null ? "" : android_id;
    }
}
