/*
 * Welcome screen that offers the introduction video or a skip to account creation. The skip label
 * uses the bold Asap font.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;

public class IntroductionInitialActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(this, R.layout.activity_introduction_initial);
        }catch(Exception e)
        {
        e.printStackTrace();
        }
        eventLogs(this, getString(R.string.sc_welcome));

        TextView btSkip = findViewById(R.id.btSkip);
        btSkip.setTypeface(getFontAsapBold());
    }
    @Override
    protected void onResume() {

        // Two seconds after each resume, the shared player in TorlerelApplication is released. It
        // is kept if the screen is finishing or isWatchingVideo is set at that moment.
        new Handler().postDelayed(() -> {
            if(getActivity() != null && !getActivity().isFinishing() && !TorlerelApplication.isWatchingVideo){
                TorlerelApplication.releasePlayer();
            }
        }, 2000);

        super.onResume();
    }

    public void clickMovieIntro(View v){
        Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
        // The extra key is the class's toString(), "class
        // br.com.torlerel.activity.VideoPlayerActivity". The player must read it with the same key.
        i.putExtra(VideoPlayerActivity.class.toString(), getResources().getString(R.string.introduction_video_url));
        startActivity(i);
    }

    /**
     * This activity does not finish, so pressing back from account creation returns here.
     */
    public void clickSkipIntro(View v){
        startActivity(new Intent(getActivity(), CreateAccountActivity.class));
    }
}
