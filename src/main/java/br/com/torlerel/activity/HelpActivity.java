package br.com.torlerel.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Util;

/**
 * Help, opened from the menu: how to get around the app and, as the help channel offers, deleting
 * the account, which (as there) signs the account out of this device and clears its data.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_help);
        setTitle(getRootView(), getString(R.string.txt_menu_ajuda));
        setIconLeft(getRootView(), R.mipmap.back, v -> finish());
        findViewById(R.id.btnDeleteAccount).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.help_delete_account)
                .setMessage(R.string.help_delete_account_confirm)
                .setPositiveButton(R.string.help_delete_account, (dialog, which) -> Util.doLogout(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
    }
}
