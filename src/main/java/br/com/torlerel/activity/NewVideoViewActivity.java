package br.com.torlerel.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.torlerel.R;
import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.helper.BaseActivity;

/**
 * Shows a program's video: the address (a video's page on its host, or the video itself) comes in
 * the extra named by this class's toString(), and is opened in a web view.
 */
public class NewVideoViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_video_player);
        findViewById(R.id.videoView).setVisibility(View.GONE);
        webView = findViewById(R.id.videoWebView);

        String url = getIntent().getStringExtra(NewVideoViewActivity.class.toString());
        if (url == null || url.isEmpty()) {
            showToast(getString(R.string.no_video_available));
            finish();
            return;
        }
        TorlerelApplication.isWatchingVideo = true;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        TorlerelApplication.isWatchingVideo = false;
        super.onDestroy();
    }
}
