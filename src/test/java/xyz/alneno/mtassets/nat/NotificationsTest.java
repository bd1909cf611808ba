/*
 * Tests Notifications through Robolectric's alarm, notification, power and toast shadows. Before
 * each test the game is started, and the alarm manager, the notification manager and the app's
 * manifest meta-data bundle are kept; tests put values into that bundle to switch features on.
 * Alarms go off only when fire() delivers them and idles the main looper, after which posted()
 * reads and clears the single posted notification. The time-change tests instead send the system
 * broadcasts and check the flag saved in preferences.
 */
package xyz.alneno.mtassets.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_3;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private UnityPlayerActivity activity;
    private AlarmManager alarms;
    private NotificationManager notifications;
    private Bundle metaData;

    @Before
    public void startGame() {
        activity = Game.start();
        alarms = activity.getSystemService(AlarmManager.class);
        notifications = activity.getSystemService(NotificationManager.class);
        // This is the package manager's own mutable package info, so values put into this bundle
        // are what the code sees when it reads manifest meta-data later in the test.
        metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    private List<ScheduledAlarm> scheduled() {
        // Every alarm still scheduled; cancelled alarms are no longer listed.
        return shadowOf(alarms).getScheduledAlarms();
    }

    /** Lets the alarm go off as Android does: its PendingIntent reaches the manifest's receiver. */
    private void fire(ScheduledAlarm alarm) {
        shadowOf(alarms).fireAlarm(alarm);
        // Runs what the broadcast queued on the main thread, so the notification is posted before
        // the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one notification posted since the last look, or null; then clears them. */
    private Notification posted() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // More than one notification would mean a single event was posted twice.
        assertTrue(all.size() <= 1);
        // Cleared so that the next call sees only what was posted after this one.
        notifications.cancelAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private static void assertShows(String title, String text, Notification notification) {
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
    }

    private static void assertAbout(Calendar expected, long triggerAt) {
        // Five seconds of slack, since the expected Calendar is built a moment after the
        // scheduling call.
        assertTrue(Math.abs(expected.getTimeInMillis() - triggerAt) < 5000);
    }

    @Test
    public void pushNotificationIsPostedAtOnce() {
        Notifications.SendPushNotification(activity, "Energy full", "Come and play!");
        Notification notification = posted();
        assertShows("Energy full", "Come and play!", notification);
        assertEquals("Come and play!", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        // The channel id, the small icon resource and a large icon must all be set;
        // FLAG_AUTO_CANCEL removes the notification when it is tapped, and contentIntent is what
        // the tap opens.
        assertEquals("UnityNatNotifications", notification.getChannelId());
        assertEquals(R.drawable.custom_small_icon, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertNotNull(notification.contentIntent);
    }

    @Test
    public void toastShowsTheTextWithItsLengthAndPosition() {
        int[] gravities = {Gravity.TOP, Gravity.CENTER, Gravity.BOTTOM};
        // Positions 0, 1 and 2 map to TOP, CENTER and BOTTOM; only position 0 passes true, so both
        // LENGTH_LONG and LENGTH_SHORT are checked.
        for (int position = 0; position < 3; position++) {
            Notifications.ShowToast(activity, "Saved " + position, position == 0, position);
            assertEquals("Saved " + position, ShadowToast.getTextOfLatestToast());
            assertEquals(position == 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
            assertEquals(gravities[position], ShadowToast.getLatestToast().getGravity());
        }
    }

    @Test
    public void inactivityNotificationGoesOffInThreeDaysUntilCancelled() {
        Notifications.PrepareInactivityNotification(activity, "We miss you", "Your village waits.");
        // Three calendar days from now, taken right after scheduling.
        Calendar inThreeDays = Calendar.getInstance();
        inThreeDays.add(Calendar.DAY_OF_MONTH, 3);
        assertTrue(Notifications.isInactivityNotificationPrepared(activity));
        ScheduledAlarm alarm = scheduled().get(0);
        assertAbout(inThreeDays, alarm.triggerAtTime);

        // With the in-memory title cleared, the posted title must come from what was saved rather
        // than from this field.
        VARS.Notifications.titleOfInactivityNotification = "";
        fire(alarm);
        assertShows("We miss you", "Your village waits.", posted());

        Notifications.CancelInactivityNotification(activity);
        assertFalse(Notifications.isInactivityNotificationPrepared(activity));
        // Cancelling removes the alarm as well as the prepared state.
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void channelNotificationGoesOffAtTheOffsetWithItsOwnTexts() {
        // The last three numbers, 1, 2 and 30, match the one day, two hours and thirty minutes
        // added to expected below.
        Notifications.ScheduleNotificationToFuture(activity, 3, "Harvest ready", "Your crops are grown.", 0, 0, 1, 2, 30);
        Notifications.ScheduleNotificationToFuture(activity, 5, "Shop", "New items.", 0, 1, 0, 0, 0);
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_MONTH, 1);
        expected.add(Calendar.HOUR_OF_DAY, 2);
        expected.add(Calendar.MINUTE, 30);
        assertTrue(Notifications.isNotificationScheduledInChannel(activity, 3));
        assertTrue(Notifications.isNotificationScheduledInChannel(activity, 5));
        assertFalse(Notifications.isNotificationScheduledInChannel(activity, 4));

        // peekNextScheduledAlarm gives the earliest alarm; the test expects it to be channel 3's,
        // so channel 5's offset lies later.
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertAbout(expected, alarm.triggerAtTime);
        // Each channel has its own receiver class, and channel 3's PendingIntent must target
        // OnReceiveChannel_3.
        assertEquals(OnReceiveChannel_3.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // A fresh process: the texts come back from the saved preferences.
        VARS.Notifications.titleOfChannel_3 = "";
        VARS.Notifications.textOfChannel_3 = "";
        fire(alarm);
        assertShows("Harvest ready", "Your crops are grown.", posted());

        // Cancelling channel 3 leaves channel 5 and its alarm in place.
        Notifications.CancelScheduledNotification(activity, 3);
        assertFalse(Notifications.isNotificationScheduledInChannel(activity, 3));
        assertTrue(Notifications.isNotificationScheduledInChannel(activity, 5));
        assertEquals(1, scheduled().size());
    }

    @Test
    public void channelsOutsideOneToTwentyAndEmptyChannelsAreLeftAlone() {
        // Channel 21 is out of range: no alarm is set, it is not reported as scheduled, and its
        // texts are not written to preferences.
        Notifications.ScheduleNotificationToFuture(activity, 21, "Never", "Never.", 0, 0, 0, 1, 0);
        assertTrue(scheduled().isEmpty());
        assertFalse(Notifications.isNotificationScheduledInChannel(activity, 21));
        assertFalse(VARS.AppData.sharedPreferences.getAll().containsValue("Never"));

        // Cancelling a channel that holds nothing changes nothing and throws nothing.
        Notifications.CancelScheduledNotification(activity, 7);
        assertFalse(Notifications.isNotificationScheduledInChannel(activity, 7));
    }

    @Test
    public void accurateNotifyDecidesHowAlarmsAreSetAndWhetherReceiversWakeTheDevice() {
        // With enableAccurateNotify at its manifest value of false, the alarm carries no
        // AlarmClockInfo and the receiver takes no wake lock.
        Notifications.ScheduleNotificationToFuture(activity, 1, "Plain", "set()", 0, 0, 0, 2, 0);
        assertNull(scheduled().get(0).getAlarmClockInfo());
        fire(scheduled().get(0));
        assertShows("Plain", "set()", posted());
        assertNull(ShadowPowerManager.getLatestWakeLock());

        // Set to true, the alarm becomes an alarm clock, and firing it takes a wake lock.
        metaData.putBoolean("enableAccurateNotify", true);
        Notifications.ScheduleNotificationToFuture(activity, 2, "Exact", "setAlarmClock()", 0, 0, 0, 1, 0);
        assertNotNull(alarms.getNextAlarmClock());
        fire(shadowOf(alarms).peekNextScheduledAlarm());
        assertShows("Exact", "setAlarmClock()", posted());
        assertNotNull(ShadowPowerManager.getLatestWakeLock());

        int before = scheduled().size();
        // A value that is not a boolean schedules no alarm at all, neither a plain one nor an
        // exact one.
        metaData.putString("enableAccurateNotify", "sometimes");
        Notifications.ScheduleNotificationToFuture(activity, 4, "None", "no alarm", 0, 0, 0, 1, 0);
        assertEquals(before, scheduled().size());
    }

    @Test
    public void aManualTimeOrZoneChangeIsRecordedAndNotified() {
        // The meta-data turns on the time-change notification and supplies its texts; AUTO_TIME
        // and AUTO_TIME_ZONE at 0 mean the time and zone are set by hand.
        metaData.putBoolean("sendNotificationOnChangeTime", true);
        metaData.putString("titleOfTimeChangedNotification", "Clock changed");
        metaData.putString("textOfTimeChangedNotification", "Timers were reset.");
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
        String[] actions = {Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED};
        for (String action : actions) {
            // The flag is reset and saved before each broadcast, so the true read back below comes
            // from that broadcast alone.
            VARS.TimeMonitor.dateHasChangedAfterLastCheck = false;
            NAT.SaveGlobalVariables();
            activity.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            // Read straight from the preference file rather than from VARS, so the receiver must
            // have saved it.
            assertTrue(activity.getSharedPreferences("dadosDoNAT", Context.MODE_PRIVATE).getBoolean("dateHasChangedAfterLastCheck", false));
            assertShows("Clock changed", "Timers were reset.", posted());
        }
    }

    @Test
    public void automaticTimeOrZoneAndNoNotifyMetaDataPostNothing() {
        // With both automatic settings on, neither broadcast marks the date as changed.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        VARS.TimeMonitor.dateHasChangedAfterLastCheck = false;
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VARS.TimeMonitor.dateHasChangedAfterLastCheck);

        // Turning off AUTO_TIME alone is enough for ACTION_TIME_CHANGED to record the change, but
        // without sendNotificationOnChangeTime nothing is posted.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VARS.TimeMonitor.dateHasChangedAfterLastCheck);
        assertNull(posted());
    }

    @Test
    public void manifestMetaValuesReadAsText() {
        // The manifest declares enableAccurateNotify as false. Booleans read as "true" or "false"
        // and strings as given, while an int or a missing key reads as an empty string.
        assertEquals("false", NAT.GetManifestMetaValue(activity, "enableAccurateNotify"));
        metaData.putBoolean("flag", true);
        metaData.putString("name", "Village");
        metaData.putInt("count", 3);
        assertEquals("true", NAT.GetManifestMetaValue(activity, "flag"));
        assertEquals("Village", NAT.GetManifestMetaValue(activity, "name"));
        assertEquals("", NAT.GetManifestMetaValue(activity, "count"));
        assertEquals("", NAT.GetManifestMetaValue(activity, "missing"));
    }
}
