/*
 * Shows a share screen with one tappable row per target (WhatsApp, Facebook, Twitter, Instagram
 * and the system chooser). onResume shows each app row only when its package is installed, which
 * also restores rows hidden by an earlier tap. It then closes the progress dialog. A tap hides its
 * own row, opens the progress dialog and hands off to a Util helper or to the Facebook
 * ShareDialog; most rows then record an analytics event. Facebook results arrive through
 * onActivityResult, which must forward them to callbackManager for the callback registered in
 * onCreate to run.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Util;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/*
 * Activity for Share app with other users
 */
public class ShareActivity extends BaseActivity {
    //Tag
    private String TAG = ShareActivity.class.getName();

    //Layouts
    private LinearLayout whatsapp, fb, twitter, share, instagram;

    //Variable
    private final String WHATSAPP_PACKAGE = "com.whatsapp";
    /**
     * Used with Util.appInstalledOrNot in onResume; only the WhatsApp and Twitter names are also
     * passed to Util.shareMessage as share targets.
     */
    private final String FB_PACKAGE = "com.facebook.katana";
    private final String TWITTER_PACKAGE = "com.twitter.android";
    private final String INSTAGRAM_PACKAGE = "com.instagram.android";
    /**
     * Receives the activity results forwarded from onActivityResult and routes them to the
     * callback that shareDialog registers with it.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_share);

        eventLogs(this, getString(R.string.sc_share));
        whatsapp = (LinearLayout) findViewById(R.id.whatsapp);
        fb = (LinearLayout) findViewById(R.id.fb);
        twitter = (LinearLayout) findViewById(R.id.twitter);
        share = (LinearLayout) findViewById(R.id.share);
        instagram = (LinearLayout) findViewById(R.id.instagram);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // Only success has an effect, logging the returned post id; cancel and error are ignored.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e(TAG, "FACEBOOK SHARE-" + result.getPostId());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        whatsapp.setOnClickListener(view -> {
            // Hiding the tapped row keeps it from being tapped again while the share runs;
            // onResume shows it again if WhatsApp is still installed.
            whatsapp.setVisibility(View.GONE);
            showProgressDialog();
            checkPermission(0);
            saveLog("share_whatsapp", "Sharing on WhatsApp");
        });
        fb.setOnClickListener(view -> {
            fb.setVisibility(View.GONE);
            showProgressDialog();
            // Unlike the other rows, the Facebook analytics event is logged inside
            // shareonFacebook, and only when the dialog can be shown.
            shareonFacebook();
        });
        twitter.setOnClickListener(view -> {
            twitter.setVisibility(View.GONE);
            showProgressDialog();
            checkPermission(1);
            saveLog("share_others", "Sharing on Twitter");
        });
        share.setOnClickListener(view -> {
            share.setVisibility(View.GONE);
            showProgressDialog();
            checkPermission(2);
            saveLog("share_others", "Sharing on Other App");
        });

        instagram.setOnClickListener(view -> {
            instagram.setVisibility(View.GONE);
            showProgressDialog();
            // Instagram goes straight to Util.createInstagramIntent instead of through
            // checkPermission.
            Util.createInstagramIntent(ShareActivity.this);
            saveLog("share_others", "Sharing on Instagram App");
        });
    }

    //Share through the chosen app: 0 WhatsApp, 1 Twitter, 2 system chooser
    private void checkPermission(int i) {
        // Codes come from the click listeners: 0 WhatsApp, 1 Twitter, 2 system chooser. The checks
        // are separate ifs, but at most one can match. Any other value does nothing, and the
        // progress dialog stays open until the next onResume.
        if (i == 0) {
            Util.shareMessage(ShareActivity.this, WHATSAPP_PACKAGE);
        }
        if (i == 1) {
            Util.shareMessage(ShareActivity.this, TWITTER_PACKAGE);
        }

        if (i == 2) {
            Util.shareIntent(ShareActivity.this);
        }
    }

    /*Log for firebase analytics*/
    public void saveLog(String event, String message) {
        // The message goes under the key "value", and the event name is passed unchanged to the
        // analytics instance from TorlerelApplication.
        Bundle bundle = new Bundle();
        bundle.putString("value", message);
        TorlerelApplication.getAnalytics(ShareActivity.this).logEvent(event, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The generic share row has no install check, so it is always shown again here, for
        // example after a tap hid it.
        share.setVisibility(View.VISIBLE);
        boolean isWhatsappInstalled = Util
                .appInstalledOrNot(ShareActivity.this, WHATSAPP_PACKAGE);
        boolean isFbInstalled = Util
                .appInstalledOrNot(ShareActivity.this, FB_PACKAGE);
        boolean isTwitterInstalled = Util
                .appInstalledOrNot(ShareActivity.this, TWITTER_PACKAGE);
        boolean isInstagramInstalled = Util
                .appInstalledOrNot(ShareActivity.this, INSTAGRAM_PACKAGE);
        // Each app row ends up visible exactly when its package is installed, which undoes the
        // GONE set by a click.
        if (!isWhatsappInstalled) {
            whatsapp.setVisibility(View.GONE);
        } else {
            whatsapp.setVisibility(View.VISIBLE);
        }
        if (!isFbInstalled) {
            fb.setVisibility(View.GONE);
        } else {
            fb.setVisibility(View.VISIBLE);
        }
        if (!isTwitterInstalled) {
            twitter.setVisibility(View.GONE);
        } else {
            twitter.setVisibility(View.VISIBLE);
        }

        if (!isInstagramInstalled) {
            instagram.setVisibility(View.GONE);
        } else {
            instagram.setVisibility(View.VISIBLE);
        }
        setTitle(getRootView(), getString(R.string.app_name), R.color.colorPrimaryDark);
        setIconLeft(getRootView(), R.drawable.back, view -> onBackPressed());
        // onResume runs again when the user returns from the target app, so this closes the
        // progress dialog that the click opened.
        hideProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Facebook SDK cannot deliver the share result to the callback
        // registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    //Share on Facebook App
    private void shareonFacebook() {
        // If link content cannot be shown, nothing happens and no event is logged; the row stays
        // hidden and the progress dialog stays open until the next onResume.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setQuote(getString(R.string.get_torlerel_app_train_mind))
                    .setContentUrl(Uri.parse("http://mindfulness-app.example"))
                    .build();

            shareDialog.show(linkContent);
            saveLog("share_facebook", "Sharing on Facebook");
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started with show_menu set to true, and
        // this activity finishes.
        super.onBackPressed();
        Intent intent = new Intent(ShareActivity.this, MainActivity.class);
        intent.putExtra("show_menu", true);
        startActivity(intent);
        finish();
    }
}
