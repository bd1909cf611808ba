/*
 * Exercises Webview's two ways of showing a page: an in-game dialog and a separate full-screen
 * activity, FullsreenWebview. The tests open a page, then call the WebViewClient callbacks and
 * click the buttons by hand, and read back view visibility, loaded URLs and history. The dialog
 * lives in the shared VARS.WebView state and is reused across opens. Setup calls Game.listen, and
 * Game.heard is later compared with the line UnitySendMessage prints. Opening full screen ends the
 * process, so that test turns System.exit into an exception with a security manager.
 */
package xyz.alneno.mtassets.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import java.security.Permission;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.alneno.mtassets.nat.Activities.FullsreenWebview;
import xyz.alneno.mtassets.nat.Global.VARS;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {
    private UnityPlayerActivity activity;

    @Before
    public void startGame() {
        // A fresh process: no web view dialog and no page yet.
        VARS.WebView.webviewDialogo = null;
        VARS.WebView.urlAtual = null;
        // Cleared before the activity starts, so OpenWebview builds its dialog anew in each test.
        activity = Game.start();
        Game.listen();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs whatever the click queued on it before the test asserts, so
        // results that are posted rather than applied at once are seen too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    /** A request for the page itself, or for one of its images or scripts. */
    private static WebResourceRequest request(boolean forMainFrame) {
        // Every other field is fixed: same URL, GET, no redirect, no gesture, no headers. That
        // leaves isForMainFrame as the only thing that differs between calls.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/"); }
            public boolean isForMainFrame() { return forMainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void webviewDialogShowsThePageAndClosesWithAnAnswer() {
        // The two trues show the toolbar and the page controls;
        // webviewDialogHidesToolbarAndControls passes false for both and gets GONE.
        Webview.OpenWebview(activity, "https://example.com/help", "Help", true, true);
        Dialog dialog = VARS.WebView.webviewDialogo;
        assertTrue(dialog.isShowing());
        assertEquals("Help", ((TextView) dialog.findViewById(R.id.titulo)).getText().toString());
        assertEquals(View.VISIBLE, visibility(dialog, R.id.toolbox));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.controls));
        WebView webview = dialog.findViewById(R.id.webview);
        assertEquals("https://example.com/help", shadowOf(webview).getLastLoadedUrl());

        WebViewClient client = shadowOf(webview).getWebViewClient();
        // The callbacks are called directly on the client that Webview installed, so no real page
        // loads. Started shows the load view and hides the page, and finished reverses both.
        client.onPageStarted(webview, "https://example.com/help", null);
        assertEquals(View.VISIBLE, visibility(dialog, R.id.load));
        assertEquals(View.GONE, visibility(dialog, R.id.webview));
        client.onPageFinished(webview, "https://example.com/help");
        assertEquals(View.GONE, visibility(dialog, R.id.load));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.webview));

        // The user follows a link: the device's history has two pages.
        shadowOf(webview).pushEntryToHistory("https://example.com/help");
        shadowOf(webview).pushEntryToHistory("https://example.com/faq");
        // Back and forward move along the shadow's two-page history, and getUrl follows the
        // current entry.
        click(dialog, R.id.back);
        assertEquals("https://example.com/help", webview.getUrl());
        click(dialog, R.id.forward);
        assertEquals("https://example.com/faq", webview.getUrl());

        // Closing destroys the WebView and hides the dialog. It sends one Webview_OnClose message
        // with an empty payload to the NAT Data Handler object.
        click(dialog, R.id.close);
        assertTrue(shadowOf(webview).wasDestroyCalled());
        assertFalse(dialog.isShowing());
        assertEquals("UnitySendMessage(NAT Data Handler, Webview_OnClose, )\n", Game.heard());

        // Reopening after a close reuses the same Dialog instance held in VARS and shows it again
        // rather than building a new one.
        Webview.OpenWebview(activity, "https://example.com/news", "News", true, true);
        assertSame(dialog, VARS.WebView.webviewDialogo);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void webviewDialogHidesToolbarAndControls() {
        Webview.OpenWebview(activity, "https://example.com/", "Help", false, false);
        assertEquals(View.GONE, visibility(VARS.WebView.webviewDialogo, R.id.toolbox));
        assertEquals(View.GONE, visibility(VARS.WebView.webviewDialogo, R.id.controls));
    }

    @Test
    public void anErrorShowsTheErrorAndRefreshReloadsTheCurrentPage() {
        Webview.OpenWebview(activity, "https://example.com/", "Help", true, true);
        Dialog dialog = VARS.WebView.webviewDialogo;
        WebView webview = dialog.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webview).getWebViewClient();
        client.onPageStarted(webview, "https://example.com/shop", null);
        // An error for an image or script is ignored: after the page finishes, the error view
        // stays hidden and the page stays shown. Only an error for the main frame swaps the error
        // view in.
        client.onReceivedError(webview, request(false), null);
        client.onPageFinished(webview, "https://example.com/shop");
        assertEquals(View.GONE, visibility(dialog, R.id.error));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.webview));
        client.onPageStarted(webview, "https://example.com/shop", null);
        client.onReceivedError(webview, request(true), null);
        assertEquals(View.VISIBLE, visibility(dialog, R.id.error));
        assertEquals(View.GONE, visibility(dialog, R.id.webview));

        // Refresh hides the error and reloads the URL from the last onPageStarted, here /shop, not
        // the / that was first opened.
        click(dialog, R.id.refresh);
        assertEquals(View.GONE, visibility(dialog, R.id.error));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.webview));
        assertEquals("https://example.com/shop", shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void fullScreenWebviewShowsThePageWithWorkingControls() {
        // Settings travel as intent extras. Rotation 1 gives portrait here, while rotation 0 in
        // the next test gives landscape.
        Intent intent = new Intent(activity, FullsreenWebview.class).putExtra("url", "https://example.com/shop")
                .putExtra("title", "Shop").putExtra("showToolbar", true).putExtra("showControls", true).putExtra("rotation", 1);
        // setup takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        FullsreenWebview screen = Robolectric.buildActivity(FullsreenWebview.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals("Shop", ((TextView) screen.findViewById(R.id.titulo)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbox).getVisibility());
        WebView webview = screen.findViewById(R.id.webview);
        assertEquals("https://example.com/shop", shadowOf(webview).getLastLoadedUrl());

        WebViewClient client = shadowOf(webview).getWebViewClient();
        client.onPageStarted(webview, "https://example.com/cart", null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.load).getVisibility());
        // Follows the same rule as the dialog: a sub-resource error is ignored, and only the
        // main-frame error below shows the error view.
        client.onReceivedError(webview, request(false), null);
        client.onPageFinished(webview, "https://example.com/cart");
        assertEquals(View.GONE, screen.findViewById(R.id.error).getVisibility());
        assertEquals(View.VISIBLE, webview.getVisibility());
        client.onPageStarted(webview, "https://example.com/cart", null);
        client.onReceivedError(webview, request(true), null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error).getVisibility());
        // Refresh reloads /cart, the page that the last onPageStarted reported.
        screen.findViewById(R.id.refresh).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.error).getVisibility());
        assertEquals("https://example.com/cart", shadowOf(webview).getLastLoadedUrl());

        shadowOf(webview).pushEntryToHistory("https://example.com/shop");
        shadowOf(webview).pushEntryToHistory("https://example.com/cart");
        screen.findViewById(R.id.back).performClick();
        assertEquals("https://example.com/shop", webview.getUrl());
        screen.findViewById(R.id.forward).performClick();
        assertEquals("https://example.com/cart", webview.getUrl());
    }

    @Test
    public void openFullScreenWebviewAndItsCloseButtonEndTheProcess() {
        SecurityManager before = System.getSecurityManager();
        // Allows every permission check but turns System.exit into an exception carrying the
        // status, so the test can check the status and keep running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            try {
                // Launches FullsreenWebview and then exits with status 0. The launch happens
                // before the exit, so the intent can still be read afterwards.
                Webview.OpenFullScreenWebview(activity, "https://example.com/", "Shop", false, true, 0);
                fail("the process should end");
            } catch (SecurityException exited) {
                assertEquals("exit 0", exited.getMessage());
            }
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(FullsreenWebview.class.getName(), started.getComponent().getClassName());
            // Replays the captured intent into a new activity to check the arguments passed on:
            // rotation 0 gives landscape, false hides the toolbar and true shows the controls.
            FullsreenWebview screen = Robolectric.buildActivity(FullsreenWebview.class, started).setup().get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
            assertEquals(View.GONE, screen.findViewById(R.id.toolbox).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.controls).getVisibility());
            assertEquals("https://example.com/", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());

            try {
                // Close launches the game's player activity and then also exits with status 0.
                screen.findViewById(R.id.close).performClick();
                fail("the process should end");
            } catch (SecurityException exited) {
                assertEquals("exit 0", exited.getMessage());
            }
            assertEquals(UnityPlayerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restored in finally so that later tests in the same JVM can call System.exit
            // normally.
            System.setSecurityManager(before);
        }
    }
}
