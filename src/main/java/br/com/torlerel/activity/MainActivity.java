package br.com.torlerel.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.torlerel.R;
import br.com.torlerel.checkout.CheckoutConstants;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.fragment.InsightFragment;
import br.com.torlerel.fragment.PracticeFragment;
import br.com.torlerel.fragment.ProfileNewVersionFragment;
import br.com.torlerel.fragment.TimerFragment;
import br.com.torlerel.fragment.menu.MenuFragment;
import br.com.torlerel.fragment.tools.ToolsFragment;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.interfaces.FragmentCycleLife;
import br.com.torlerel.helpers.UserDeviceTokenUpdater;

/**
 * The native home: a tab bar (practices, tools, insights, profile, menu) over one fragment
 * container. A tab shows its root fragment on a cleared back stack; {@link #switchFragment} puts a
 * fragment over it that Back (or {@link #popBackStack}) removes again. Screens that finish back to
 * the menu start this activity with the "show_menu" extra; the checkout module passes the account's
 * new "ads_status".
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final int TAB_PRACTICES = 0;
    public static final int TAB_TOOLS = 1;
    public static final int TAB_INSIGHT = 2;
    public static final int TAB_PROFILE = 3;
    public static final int TAB_MENU = 4;

    private static final int[] TAB_IDS = {R.id.tabPractices, R.id.tabTools, R.id.tabInsight, R.id.tabProfile, R.id.tabMenu};

    /** The support fragment manager, under the name the hosted fragments use. */
    public FragmentManager fragmentManager;

    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f.getId() == R.id.mainContainer && f instanceof FragmentCycleLife) {
                    setStatusbarColor(((FragmentCycleLife) f).getCode().getStatusBarColor());
                }
            }
        }, false);

        for (int id : TAB_IDS) findViewById(id).setOnClickListener(this);

        if (getIntent().getBooleanExtra(CheckoutConstants.IsFromCheckoutModule, false)) {
            saveAdsStatus(getIntent().getStringExtra(CheckoutConstants.ADS_STATUS));
        }
        selectTab(getIntent().getBooleanExtra("show_menu", false) ? TAB_MENU : TAB_PRACTICES);

        UserDeviceTokenUpdater.updateToken(this);
        // Diary posts written offline go to the server (each is tried once a run), then the diary
        // list is fetched again.
        if (br.com.torlerel.helper.Util.isOnline(this)) new br.com.torlerel.util.AddEditFeedSync(true, this).execute(this);
    }

    /** Keeps the ads status the checkout module settled on in the saved account. */
    private void saveAdsStatus(String adsStatus) {
        AuthEntity auth = Configurations.getAuthentication(this);
        if (auth == null || adsStatus == null) return;
        auth.setAds_status(adsStatus);
        Configurations.saveAuthentication(this, auth);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) selectTab(i);
        }
    }

    /** Shows the tab's root fragment, dropping whatever was switched in over the previous tab. */
    public void selectTab(int tab) {
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.mainContainer, newTabFragment(tab)).commitNow();
        currentTab = tab;
        for (int i = 0; i < TAB_IDS.length; i++) findViewById(TAB_IDS[i]).setSelected(i == tab);
    }

    private Fragment newTabFragment(int tab) {
        switch (tab) {
            case TAB_TOOLS:
                return new ToolsFragment();
            case TAB_INSIGHT:
                return new InsightFragment();
            case TAB_PROFILE:
                return new ProfileNewVersionFragment();
            case TAB_MENU:
                return new MenuFragment();
            default:
                return new PracticeFragment();
        }
    }

    /** Puts the fragment in the container over the current one; Back returns to that one. */
    public void switchFragment(Fragment fragment) {
        fragmentManager.beginTransaction()
                .replace(R.id.mainContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void popBackStack() {
        fragmentManager.popBackStack();
    }

    /** The timer tool, over the current tab. */
    public void openTimerFragment() {
        switchFragment(new TimerFragment());
    }

    public void gotoPurchaseScreen() {
        gotoPurchaseScreen(0);
    }

    /** The bold system sans-serif (the app ships no Open Sans file). */
    public Typeface getFontOpenSansBold() {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    /**
     * The shown fragment handles Back first; then a switched-in fragment is popped; then any tab
     * returns to practices; on practices, Back leaves the app.
     */
    @Override
    public void onBackPressed() {
        Fragment current = fragmentManager.findFragmentById(R.id.mainContainer);
        if (current instanceof FragmentCycleLife && ((FragmentCycleLife) current).onBack()) return;
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (currentTab != TAB_PRACTICES) {
            selectTab(TAB_PRACTICES);
        } else {
            super.onBackPressed();
        }
    }
}
