package xyz.alneno.mtassets.nat;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;

import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.robolectric.Robolectric;

import xyz.alneno.mtassets.nat.Global.NAT;

/** The game's side in tests: Unity's activity started as a game starts it, and the messages it hears. */
final class Game {
    /**
     * Null until listen() runs. heard() must not be called before then.
     */
    private static ByteArrayOutputStream heard;

    /** Starts the player activity, gives the app its icon (a device always has one) and initializes the plug-in. */
    static UnityPlayerActivity start() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Set before InitializeJavaLib, which reads the app's icon into VARS.AppData. NATTest
        // checks the bitmap is not null.
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), new ColorDrawable(0xFF3366CC));
        NAT.InitializeJavaLib(activity);
        return activity;
    }

    /** From now on, what Unity's stand-in prints is kept for heard(). */
    static void listen() {
        heard = new ByteArrayOutputStream();
        // Auto-flush is on, so every println is in the buffer as soon as it is printed.
        System.setOut(new PrintStream(heard, true));
    }

    /** The UnitySendMessage lines printed since listen or the last call, then forgets them. */
    static String heard() {
        String lines = heard.toString();
        // Reset so each check sees only the messages printed after the previous one.
        heard.reset();
        return lines;
    }
}
