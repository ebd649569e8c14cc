/*
 * Shows the app's About screen: the app version from the package manager, a long text read from a
 * raw resource, and a tappable e-mail address and site. The e-mail and site handlers read the text
 * of their own TextViews, so whatever the layout displays is what gets opened. onCreate wires the
 * views and listeners once. onResume rebuilds the title bar and back button every time the screen
 * returns to the foreground.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Util;

public class AboutActivity extends BaseActivity {

    private TextView tvSite, tvEmail;

    NestedScrollView nestedScrollView;
    View viewShadow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_about);
        eventLogs(this, getString(R.string.sc_about));

        tvSite = (TextView) findViewById(R.id.tvSite);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        TextView tvAbout = (TextView) findViewById(R.id.tvAbout);
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        viewShadow = findViewById(R.id.viewShadow);

        // Whichever of these checks matches, the outcome is the same: the shadow view is set to
        // GONE while the content scrolls.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    viewShadow.setVisibility(View.GONE);
                }
                if (scrollY < oldScrollY) {
                    viewShadow.setVisibility(View.GONE);
                }
                if (scrollY == 0) {
                    viewShadow.setVisibility(View.GONE);
                }
                // Bottom of the scroll range is content height minus viewport height, e.g. 2000 -
                // 800 = 1200; this requires the scroll view to have a child at index 0.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    viewShadow.setVisibility(View.GONE);
                }
            }
        });

        // If the package lookup throws, the exception is only printed and tvVersion keeps its
        // layout text.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // txt_versao is used as a format string whose placeholder receives versionName.
            tvVersion.setText(String.format(getString(R.string.txt_versao), pInfo.versionName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvAbout.setText(Util.readRawTextFile(this, R.raw.sobre));

        tvEmail.setOnClickListener(v -> {
            // Builds a mailto URI from the displayed address; ACTION_SENDTO inside a chooser lets
            // the user pick which mail app handles it.
            Uri linkEmail = Uri.parse("mailto:" + tvEmail.getText().toString());
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, linkEmail);
            startActivity(Intent.createChooser(emailIntent, getString(R.string.txt_enviar_email)));
        });

        tvSite.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://" + tvSite.getText().toString()));
            startActivity(i);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getRootView(), getString(R.string.txt_sobre), R.color.colorPrimaryDark);
        setIconLeft(getRootView(), R.mipmap.back, v -> finish());
    }
}
