/*
 * Runs one plug-in call chosen through system properties and prints what a player would then see.
 * run() prepares a camera with a flash and a torch callback, plus a security manager that turns
 * System.exit into a SecurityException. It then finds the static method, gives Context parameters
 * the activity, converts the other arguments from text and invokes the method. show() prints the
 * open dialog or web view, the toast, notifications, alarms, vibration and started activities. The
 * optional pick, press and fire steps then run in that order on the newest dialog, a web view or
 * the scheduled alarms.
 */
package xyz.alneno.mtassets.nat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import xyz.alneno.mtassets.nat.Activities.FullsreenWebview;
import xyz.alneno.mtassets.nat.Global.VARS;

/**
 * Does Unity's part of the host, as a game does: starts the player activity, initializes the
 * plug-in, and calls one public static method by class and method name, like C#'s CallStatic.
 * Android's part is Robolectric's. Run it with README's command:
 * -Dcall="Class.Method|argument|argument…", and then, if wanted, -Dpick=0,2 (list items),
 * -Dpress=positive|negative|neutral (a dialog button) or close|back|forward|refresh (a web view's
 * button), or -Dfire (let the alarms go off). A call that ends the process ends it as on Android:
 * the activity it started just before is then started on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private Activity activity;
    /**
     * The FullsreenWebview built after a call ended the process; while it is null, a web-view
     * press is looked up in the window of VARS.WebView.webviewDialogo.
     */
    private FullsreenWebview screen;

    @Test
    public void run() throws Exception {
        activity = Game.start();
        // What a phone has for the flashlight: one camera with a flash, and the camera-flash feature.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        // FLASH_INFO_AVAILABLE set to true marks this camera as having a flash.
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = activity.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", camera);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The callback prints each torch change, so a flashlight call shows up in the output.
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                System.out.println("torch of camera " + cameraId + ": " + (enabled ? "on" : "off"));
            }
        }, null);
        // System.exit only says that the process ended, and stops the call there.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so the manager changes nothing but exit.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turning exit into an exception keeps the test's process alive, and the message
                // carries the status for printing.
                throw new SecurityException("process ended with status " + status);
            }
        });

        // The limit of -1 keeps trailing empty pieces, so "Dialogs.ShowSimpleAlertDialog|Saved|"
        // gives three pieces, the last being an empty message.
        String[] call = System.getProperty("call").split("\\|", -1);
        // Everything before the last dot names the class within this package; the rest is the
        // method name.
        int dot = call[0].lastIndexOf('.');
        Class<?> type = Class.forName("xyz.alneno.mtassets.nat." + call[0].substring(0, dot));
        Method method = null;
        // getMethods lists only public methods, and the last static one with the wanted name is
        // kept.
        for (Method candidate : type.getMethods()) {
            if (candidate.getName().equals(call[0].substring(dot + 1)) && Modifier.isStatic(candidate.getModifiers())) {
                method = candidate;
            }
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] arguments = new Object[types.length];
        int given = 1;
        for (int i = 0; i < types.length; i++) {
            // A parameter of type Context, or of any subclass, gets the activity and uses up no
            // argument, while every other parameter takes the next piece in order. For example,
            // ShowToast(activity, "Saved", true, 0) is called as
            // "Notifications.ShowToast|Saved|true|0".
            arguments[i] = Context.class.isAssignableFrom(types[i]) ? activity : convert(types[i], call[given++]);
        }
        Object result = null;
        boolean ended = false;
        try {
            result = method.invoke(null, arguments);
        } catch (InvocationTargetException thrown) {
            // Reflection wraps whatever the method throws; only the exit's SecurityException is
            // expected and reported, and anything else fails the run.
            if (!(thrown.getCause() instanceof SecurityException)) throw thrown;
            System.out.println(thrown.getCause().getMessage());
            ended = true;
        }
        // Void methods print nothing; other methods print their result, null included.
        if (method.getReturnType() != void.class) {
            System.out.println("returned: " + result);
        }
        idle();
        Intent last = show();
        // On Android the process would end and the last started activity would start by itself;
        // only a FullsreenWebview is built here, from the very intent that was started.
        if (ended && last != null && FullsreenWebview.class.getName().equals(last.getComponent().getClassName())) {
            screen = Robolectric.buildActivity(FullsreenWebview.class, last).setup().get();
            showWebview("full-screen web view", screen.getWindow());
            // getRequestedOrientation values 0 to 5 are Android's landscape, portrait, user,
            // behind, sensor and nosensor, in that order.
            System.out.println("  orientation: " + new String[] {"landscape", "portrait", "user", "behind", "sensor", "nosensor"}[screen.getRequestedOrientation()]);
        }

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // pick clicks list items on the newest dialog by index, in the order given.
        if (System.getProperty("pick") != null) {
            for (String item : System.getProperty("pick").split(",")) {
                shadowOf(dialog).clickOnItem(Integer.parseInt(item));
            }
        }
        if (System.getProperty("press") != null) {
            // indexOf gives 0, 1 or 2, so neutral, negative and positive become -3, -2 and -1,
            // which are AlertDialog's BUTTON_ values. Any other word gives -4 and is taken as a
            // view id name in the web view's window, such as close.
            int button = Arrays.asList("neutral", "negative", "positive").indexOf(System.getProperty("press")) - 3;
            View pressed = button > -4 ? dialog.getButton(button) : (screen != null ? screen.getWindow() : VARS.WebView.webviewDialogo.getWindow())
                    .findViewById(activity.getResources().getIdentifier(System.getProperty("press"), "id", activity.getPackageName()));
            System.out.println("pressed: " + ((Button) pressed).getText());
            // A button that ends the process throws the exit's SecurityException directly, not
            // wrapped, and what the web view started before the exit is then printed.
            try {
                pressed.performClick();
            } catch (SecurityException exit) {
                System.out.println(exit.getMessage());
                started(screen);
            }
            idle();
        }
        if (System.getProperty("fire") != null) {
            AlarmManager alarms = activity.getSystemService(AlarmManager.class);
            // Each alarm is delivered, and its receivers run before the next one goes off.
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                System.out.println("alarm goes off: " + new Date(alarm.triggerAtTime));
                shadowOf(alarms).fireAlarm(alarm);
                idle();
            }
            showNotifications();
        }
    }

    @After
    public void letTheProcessEnd() {
        // Removed after each run so that the exit check does not outlive this test.
        System.setSecurityManager(null);
    }

    private static Object convert(Class<?> type, String text) {
        // Splitting is skipped for empty text, giving an empty array rather than an array with one
        // empty item.
        String[] items = text.isEmpty() ? new String[0] : text.split(",");
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        // parseBoolean gives true only for "true" in any letter case; any other text, even "yes",
        // gives false.
        if (type == boolean.class) return Boolean.parseBoolean(text);
        if (type == String[].class) return items;
        if (type == boolean[].class) {
            boolean[] values = new boolean[items.length];
            for (int i = 0; i < items.length; i++) values[i] = Boolean.parseBoolean(items[i]);
            return values;
        }
        if (type == long[].class) return Arrays.stream(items).mapToLong(Long::parseLong).toArray();
        // String parameters, and any type not handled above, get the text as it is.
        return text;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted dialogs, toasts and receivers take
        // effect before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What the player would see: the open dialog or web view, the toast, notifications, alarms, the
     * vibration, started activities; returns the last activity started.
     */
    private Intent show() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog that is still showing is printed; one that was pressed or cancelled is
        // skipped.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle());
            if (shadowOf(dialog).getMessage().length() > 0) System.out.println("  message: " + shadowOf(dialog).getMessage());
            if (dialog.getListView() != null) System.out.println("  items: " + Arrays.toString(shadowOf(dialog).getItems()));
            // Runs from BUTTON_NEUTRAL (-3) to BUTTON_POSITIVE (-1), printing only buttons that
            // exist and have text.
            for (int button = AlertDialog.BUTTON_NEUTRAL; button <= AlertDialog.BUTTON_POSITIVE; button++) {
                Button shown = dialog.getButton(button);
                if (shown != null && shown.getText().length() > 0) System.out.println("  button: " + shown.getText());
            }
        }
        if (VARS.WebView.webviewDialogo != null && VARS.WebView.webviewDialogo.isShowing()) {
            showWebview("web view dialog", VARS.WebView.webviewDialogo.getWindow());
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        showNotifications();
        // Each alarm is shown with when it goes off and the short class name of the component its
        // PendingIntent targets.
        for (ScheduledAlarm alarm : shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            System.out.println("alarm set: " + new Date(alarm.triggerAtTime) + " for " + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
        }
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        if (vibrator.isVibrating()) {
            // A one-shot is one timing, its duration; a pattern's timings alternate off and on.
            long[] timings = vibrator.getPattern();
            System.out.println("vibrating: " + (timings.length == 1 ? String.valueOf(timings[0]) : Arrays.toString(timings)) + " ms");
        }
        return started(activity);
    }

    /** Prints the activities that one activity started, and returns the last. */
    private static Intent started(Activity from) {
        Intent last = null;
        // getNextStartedActivity removes each intent as it returns it, so the loop drains the
        // queue and a second call prints nothing new.
        for (Intent started = shadowOf(from).getNextStartedActivity(); started != null; started = shadowOf(from).getNextStartedActivity()) {
            // An intent without a component, such as an implicit one, is shown by its action; its
            // data and extras are added when present.
            System.out.println("activity started: " + (started.getComponent() != null ? started.getComponent().flattenToShortString() : started.getAction())
                    + (started.getData() != null ? " " + started.getData() : "") + (started.getExtras() != null ? " " + started.getExtras() : ""));
            last = started;
        }
        return last;
    }

    /** The web view's title, the URL loaded in it, and whether its toolbar and controls show. */
    private static void showWebview(String name, Window window) {
        // The views are found by their ids titulo, webview, toolbox and controls; isShown is true
        // only if the view and all its ancestors are visible.
        System.out.println(name + ": " + ((TextView) window.findViewById(R.id.titulo)).getText());
        System.out.println("  url: " + shadowOf((WebView) window.findViewById(R.id.webview)).getLastLoadedUrl());
        System.out.println("  toolbar " + (window.findViewById(R.id.toolbox).isShown() ? "shown" : "hidden")
                + ", controls " + (window.findViewById(R.id.controls).isShown() ? "shown" : "hidden"));
    }

    private void showNotifications() {
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + " / " + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        // Cancelling everything after printing means each later call prints only new
        // notifications.
        notifications.cancelAll();
    }
}
