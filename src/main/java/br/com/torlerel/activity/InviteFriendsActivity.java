package br.com.torlerel.activity;

import android.os.Bundle;

import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Util;

/**
 * Invites friends to the app: shares the invitation through an app the user picks.
 */
public class InviteFriendsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_invite_friends);
        setTitle(getRootView(), getString(R.string.prac_share_1), R.color.colorPrimary);
        findViewById(R.id.llRightIcon).setOnClickListener(view -> finish());
        findViewById(R.id.btnInviteFriends).setOnClickListener(view -> Util.shareIntent(this));
    }
}
