package br.com.torlerel.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.VideoView;

import br.com.torlerel.R;
import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.helper.BaseActivity;

/**
 * Plays the video whose address comes in the extra named by the started class's toString(). With
 * "isAWS" the address is the video file itself, played here; otherwise it is the video's page on
 * its host (as the introduction's link is), opened in a web view.
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_video_player);
        videoView = findViewById(R.id.videoView);
        WebView webView = findViewById(R.id.videoWebView);

        String url = getIntent().getStringExtra(getClass().toString());
        if (url == null || url.isEmpty()) {
            showToast(getString(R.string.no_video_available));
            finish();
            return;
        }
        TorlerelApplication.isWatchingVideo = true;

        if (getIntent().getBooleanExtra("isAWS", false)) {
            webView.setVisibility(View.GONE);
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
            videoView.setOnPreparedListener(mediaPlayer -> videoView.start());
            videoView.setOnCompletionListener(mediaPlayer -> finish());
            videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
                showToast(getString(R.string.no_video_available));
                finish();
                return true;
            });
            videoView.setVideoURI(Uri.parse(url));
        } else {
            videoView.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        TorlerelApplication.isWatchingVideo = false;
        super.onDestroy();
    }
}
