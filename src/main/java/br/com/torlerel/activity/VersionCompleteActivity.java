/*
 * Shows the complete-version screen, logs a screen event when it is created, and on each resume
 * sets its title and a close icon that finishes it.
 */
package br.com.torlerel.activity;

import android.os.Bundle;

import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;

public class VersionCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(this, R.layout.activity_version_complete);
        eventLogs(this,getString(R.string.sc_verdion_complete));
    }

    @Override
    protected void onResume() {
        super.onResume();

        setTitle(getRootView(), getString(R.string.txt_versao_completa), R.color.colorPrimary);
        setIconRight(getRootView(), R.drawable.close, view -> finish());
    }
}
