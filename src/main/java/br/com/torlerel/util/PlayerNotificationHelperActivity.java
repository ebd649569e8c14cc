package br.com.torlerel.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * What the player notification opens when tapped. It shows nothing: it finishes at once, so the
 * app's task comes back to the front with the player that posted the notification on top.
 */
public class PlayerNotificationHelperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
