/*
 * Shows web pages for the Unity game, either in an in-app full-screen dialog or by starting the
 * FullsreenWebview activity. The dialog version keeps one Dialog in VARS.WebView.webviewDialogo
 * across calls. Each call re-sets its layout and wires the toolbar, navigation, refresh and close
 * buttons to the newly inflated WebView. Page events update VARS.WebView.urlAtual and switch
 * between the loading, error and page views, and refresh reloads from that shared URL. Closing
 * destroys the WebView, dismisses the dialog and sends Webview_OnClose to the GameObject named
 * "NAT Data Handler".
 */
package xyz.alneno.mtassets.nat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import xyz.alneno.mtassets.nat.Activities.FullsreenWebview;
import xyz.alneno.mtassets.nat.Global.VARS;

public class Webview {

    public static void OpenWebview(final Activity activity, String url, String title, boolean showToolbar, boolean showControls) {

        // The dialog is created once and reused. The no-title window feature must be requested
        // before any content is set, which only happens on this first call.
        if (VARS.WebView.webviewDialogo == null) {
            VARS.WebView.webviewDialogo = new Dialog(activity);
            VARS.WebView.webviewDialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Setting the layout again gives fresh views on each call, so the WebView and listeners
        // from an earlier call are dropped along with the old views.
        VARS.WebView.webviewDialogo.setContentView(R.layout.webview);
        // The window takes the full display width and height.
        VARS.WebView.webviewDialogo.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
        // The back key cannot dismiss the dialog; the close button closes it and also tells Unity.
        VARS.WebView.webviewDialogo.setCancelable(false);

        LinearLayout toolbar = (LinearLayout) VARS.WebView.webviewDialogo.findViewById(R.id.toolbox);
        if (!showToolbar) {
            toolbar.setVisibility(View.GONE);
        }
        LinearLayout controls = (LinearLayout) VARS.WebView.webviewDialogo.findViewById(R.id.controls);
        if (!showControls) {
            controls.setVisibility(View.GONE);
        }
        TextView tituloView = (TextView) VARS.WebView.webviewDialogo.findViewById(R.id.titulo);
        tituloView.setText(title);

        final WebView webview = (WebView) VARS.WebView.webviewDialogo.findViewById(R.id.webview);
        VARS.WebView.webviewDialogo.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destroyed WebView cannot be used again; the next OpenWebview call gets a new
                // one from the re-set layout.
                webview.removeAllViews();
                webview.destroy();
                VARS.WebView.webviewDialogo.dismiss();
                UnityPlayer.UnitySendMessage("NAT Data Handler", "Webview_OnClose",  "");
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favIcon) {
                // The URL is recorded on each start and finish, so refresh reloads the page last
                // navigated to, including redirects and followed links.
                VARS.WebView.urlAtual = url;
                // While a page loads, the loading view shows and the page is hidden.
                VARS.WebView.webviewDialogo.findViewById(R.id.load).setVisibility(View.VISIBLE);
                VARS.WebView.webviewDialogo.findViewById(R.id.webview).setVisibility(View.GONE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                VARS.WebView.urlAtual = url;
                VARS.WebView.webviewDialogo.findViewById(R.id.load).setVisibility(View.GONE);
                // The page stays hidden while the error view shows; refresh hides that view.
                if (VARS.WebView.webviewDialogo.findViewById(R.id.error).getVisibility() != View.VISIBLE) {
                    VARS.WebView.webviewDialogo.findViewById(R.id.webview).setVisibility(View.VISIBLE);
                }
            }
            // This overload is called only on Android 6.0 and later, so older devices never reach
            // the error view through it.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a page that fails hides the web content, not one of its images or scripts;
                // the loading indicator keeps its state until the next page event.
                if (request.isForMainFrame()) {
                    VARS.WebView.webviewDialogo.findViewById(R.id.webview).setVisibility(View.GONE);
                    VARS.WebView.webviewDialogo.findViewById(R.id.error).setVisibility(View.VISIBLE);
                }
            }
        });
        // Caching is off, so every load comes from the network. JavaScript and DOM storage are on
        // for script-driven pages. Pinch zoom works without on-screen zoom buttons, and wide
        // viewport with overview mode fits the page to the screen width.
        WebSettings webSettings = webview.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // setMediaPlaybackRequiresUserGesture exists from Android 4.2, hence the check; with it,
        // media starts only after a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }

        // This turns off the overscroll effect when scrolling past an edge.
        webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        webview.loadUrl(VARS.WebView.urlAtual);

        VARS.WebView.webviewDialogo.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh clears the error view first, then reloads the last recorded URL.
                VARS.WebView.webviewDialogo.findViewById(R.id.error).setVisibility(View.GONE);
                VARS.WebView.webviewDialogo.findViewById(R.id.webview).setVisibility(View.VISIBLE);
                webview.loadUrl(VARS.WebView.urlAtual);
            }
        });
        VARS.WebView.webviewDialogo.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and forward act only when the WebView history has an entry in that
                // direction.
                if (webview.canGoBack()) {
                    webview.goBack();
                }
            }
        });
        VARS.WebView.webviewDialogo.findViewById(R.id.forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoForward()) {
                    webview.goForward();
                }
            }
        });

        webview.loadUrl(url);
        VARS.WebView.webviewDialogo.show();
    }

    public static void OpenFullScreenWebview(Activity activity, String url, String title, boolean showToolbar, boolean showControls, int rotation) {

        // Each argument travels to FullsreenWebview as an intent extra keyed by its parameter
        // name, and rotation is passed as an int.
        Intent mIntent = new Intent(activity, FullsreenWebview.class);
        mIntent.putExtra("url", url);
        mIntent.putExtra("title", title);
        mIntent.putExtra("showToolbar", showToolbar);
        mIntent.putExtra("showControls", showControls);
        mIntent.putExtra("rotation", rotation);
        activity.startActivity(mIntent);
        System.exit(0);
    }
}
