package br.com.torlerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;

/**
 * The introduction to the app, opened from the menu: what the app offers and the introduction
 * video (the one the first-run welcome plays). The menu closes the home when it opens this, so
 * Back reopens the home on its menu.
 */
public class IntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_introduction);
        setTitle(getRootView(), getString(R.string.txt_menu_introducao));
        setIconLeft(getRootView(), R.mipmap.back, v -> onBackPressed());
        findViewById(R.id.btnWatchIntro).setOnClickListener(this::clickMovieIntro);
    }

    public void clickMovieIntro(View v) {
        Intent i = new Intent(this, VideoPlayerActivity.class);
        // The player reads the URL under its class's toString(), as the welcome screen sends it.
        i.putExtra(VideoPlayerActivity.class.toString(), getString(R.string.introduction_video_url));
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_menu", true);
        startActivity(intent);
        finish();
    }
}
