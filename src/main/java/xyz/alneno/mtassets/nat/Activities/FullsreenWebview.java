package xyz.alneno.mtassets.nat.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import xyz.alneno.mtassets.nat.R;

/**
 * Activity that shows one page in a full-screen WebView over the Unity player activity, with an
 * optional toolbar, navigation controls, a loading view and an error view.
 */
public class FullsreenWebview extends UnityPlayerActivity {
    /**
     * Holds the URL of the page currently loading or loaded, so the refresh button reloads the
     * page being shown and not the one first requested.
     */
    private String currentUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullsreen_webview);

        //Recuperando os dados enviados junto a Intent que iniciou esse Activity
        android.os.Bundle data = getIntent().getExtras();
        //Setando orientação do Fullscreen
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        // A rotation of 0 forces landscape and 1 forces portrait; any other value keeps the
        // NOSENSOR orientation set just above.
        if (data.getInt("rotation") == 0) {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}
        if (data.getInt("rotation") == 1) {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}

        // getExtras() is not checked for null, so this activity must always be started with the
        // extras bundle that AbrirWebview reads.
        AbrirWebview(data);
    }

    /**
     * Builds the screen from the extras: showToolbar and showControls hide those bars when false
     * or missing, title sets the heading, and url is the page that gets loaded.
     */
    void AbrirWebview(android.os.Bundle data){
        /*====================================================FINDVIEW===================================================*/
        //LinearLayout
        LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbox);
        if (data.getBoolean("showToolbar") == false){toolbar.setVisibility(View.GONE);}
        LinearLayout controls = (LinearLayout) findViewById(R.id.controls);
        if (data.getBoolean("showControls") == false){controls.setVisibility(View.GONE);}
        //TextView
        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(data.getString("title"));
        //WebView
        final WebView webview = (WebView) findViewById(R.id.webview);
        //Botão de fechar
        View close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh Unity activity and then ends the whole process, so nothing else
                // in this process runs after the close button is pressed.
                Intent tela = new Intent(FullsreenWebview.this, UnityPlayerActivity.class);
                startActivity(tela);
                System.exit(0);
            }
        });

        /*====================================================FIM DO FINDVIEW===================================================*/

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading view stays visible and the WebView stays hidden until onPageFinished
                // swaps them back, the WebView only when no error view shows.
                currentUrl = url;
                findViewById(R.id.load).setVisibility(View.VISIBLE);
                findViewById(R.id.webview).setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                currentUrl = url;
                findViewById(R.id.load).setVisibility(View.GONE);
                // The page stays hidden while the error view shows; refresh hides that view.
                if (findViewById(R.id.error).getVisibility() != View.VISIBLE) {
                    findViewById(R.id.webview).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a page that fails shows the error view, not one of its images or scripts.
                // It stays until refresh hides it again; onPageStarted does not hide it, so a later
                // navigation alone leaves it on screen.
                if (request.isForMainFrame()) {
                    findViewById(R.id.webview).setVisibility(View.GONE);
                    findViewById(R.id.error).setVisibility(View.VISIBLE);
                }
            }
        });

        // API 19 and newer draw the WebView with a hardware layer, and older versions use a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Together with LOAD_NO_CACHE below, this makes every load, refresh included, go to the
        // network.
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //Ativando o suporte a JavaScript
        webview.getSettings().setJavaScriptEnabled(true);
        //Ativando o suporte ao LocalStorage
        webview.getSettings().setDomStorageEnabled(true);
        //Ativando o suporte a zoom
        webview.getSettings().setBuiltInZoomControls(true);
        //Desativando o display de controles de zoom
        webview.getSettings().setDisplayZoomControls(false);
        //Fazendo com que a webview renderize a página inteira, independente do tamanha da tela
        webview.getSettings().setLoadWithOverviewMode(true);
        //Fazendo a webview usar toda a área disponível na tela
        webview.getSettings().setUseWideViewPort(true);
        // Only the built-in pinch zoom stays active; the on-screen zoom buttons are hidden above
        // and the over-scroll glow is switched off here.
        webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        //Carregando a página
        webview.loadUrl(currentUrl);
        //Setando click do botão de atualização
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.error).setVisibility(View.GONE);
                findViewById(R.id.webview).setVisibility(View.VISIBLE);
                // Loads currentUrl, which the client last set from onPageStarted or
                // onPageFinished.
                webview.loadUrl(currentUrl);
            }
        });
        //Setando click dos botões de navegação
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back and forward buttons do nothing when there is no history entry in that
                // direction.
                if (webview.canGoBack()){
                    webview.goBack();
                }
            }
        });
        findViewById(R.id.forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoForward()){
                    webview.goForward();
                }
            }
        });

        // This call does the real load. The currentUrl load above runs with an empty string,
        // because no page has started at that point.
        webview.loadUrl(data.getString("url"));
    }
}
