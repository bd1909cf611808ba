package xyz.alneno.mtassets.nat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does Unity's part of the host, as a game does: starts the player activity, initializes the
 * plug-in, and calls one public static method by class and method name, like C#'s CallStatic.
 * Android's part is Robolectric's. Run it with README's command:
 * -Dcall="Class.Method|argument|argument…", and then, if wanted, -Dpick=0,2 (list items),
 * -Dpress=positive|negative|neutral (a dialog button) or -Dfire (let the alarms go off).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private Activity activity;

    @Test
    public void run() throws Exception {
        activity = Game.start();
        String[] call = System.getProperty("call").split("\\|", -1);
        int dot = call[0].lastIndexOf('.');
        Class<?> type = Class.forName("xyz.alneno.mtassets.nat." + call[0].substring(0, dot));
        Method method = null;
        for (Method candidate : type.getMethods()) {
            if (candidate.getName().equals(call[0].substring(dot + 1)) && Modifier.isStatic(candidate.getModifiers())) {
                method = candidate;
            }
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] arguments = new Object[types.length];
        int given = 1;
        for (int i = 0; i < types.length; i++) {
            arguments[i] = Context.class.isAssignableFrom(types[i]) ? activity : convert(types[i], call[given++]);
        }
        Object result = method.invoke(null, arguments);
        if (method.getReturnType() != void.class) {
            System.out.println("returned: " + result);
        }
        idle();
        show();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (System.getProperty("pick") != null) {
            for (String item : System.getProperty("pick").split(",")) {
                shadowOf(dialog).clickOnItem(Integer.parseInt(item));
            }
        }
        if (System.getProperty("press") != null) {
            int button = Arrays.asList("neutral", "negative", "positive").indexOf(System.getProperty("press")) - 3;
            System.out.println("pressed: " + dialog.getButton(button).getText());
            dialog.getButton(button).performClick();
            idle();
        }
        if (System.getProperty("fire") != null) {
            AlarmManager alarms = activity.getSystemService(AlarmManager.class);
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                System.out.println("alarm goes off: " + new Date(alarm.triggerAtTime));
                shadowOf(alarms).fireAlarm(alarm);
                idle();
            }
            showNotifications();
        }
    }

    private static Object convert(Class<?> type, String text) {
        String[] items = text.isEmpty() ? new String[0] : text.split(",");
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        if (type == String[].class) return items;
        if (type == boolean[].class) {
            boolean[] values = new boolean[items.length];
            for (int i = 0; i < items.length; i++) values[i] = Boolean.parseBoolean(items[i]);
            return values;
        }
        if (type == long[].class) return Arrays.stream(items).mapToLong(Long::parseLong).toArray();
        return text;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the player would see: the open dialog, the toast, notifications, alarms, started activities. */
    private void show() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle());
            if (shadowOf(dialog).getMessage().length() > 0) System.out.println("  message: " + shadowOf(dialog).getMessage());
            if (dialog.getListView() != null) System.out.println("  items: " + Arrays.toString(shadowOf(dialog).getItems()));
            for (int button = AlertDialog.BUTTON_NEUTRAL; button <= AlertDialog.BUTTON_POSITIVE; button++) {
                Button shown = dialog.getButton(button);
                if (shown != null && shown.getText().length() > 0) System.out.println("  button: " + shown.getText());
            }
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        showNotifications();
        for (ScheduledAlarm alarm : shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            System.out.println("alarm set: " + new Date(alarm.triggerAtTime) + " for " + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
        }
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            System.out.println("activity started: " + (started.getComponent() != null ? started.getComponent().flattenToShortString() : started.getAction())
                    + (started.getData() != null ? " " + started.getData() : "") + (started.getExtras() != null ? " " + started.getExtras() : ""));
        }
    }

    private void showNotifications() {
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + " / " + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        notifications.cancelAll();
    }
}
