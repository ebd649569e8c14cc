/*
 * Builds the main screen's menu list, adjusts it to the subscription state, and routes each tap to
 * another screen by matching the tapped item's text against string resources. onCreateView
 * inflates the layout, wires a scroll listener that shows or hides a shadow view, then calls
 * initMenu, which builds the adapter and its click handler. A "scroll_down" user default links the
 * two: some taps set it before leaving, and initMenu reads and clears it half a second after
 * building the list, to jump the scroll view to the bottom. Several taps also finish the host
 * activity after starting the next screen.
 */
package br.com.torlerel.fragment.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.AboutActivity;
import br.com.torlerel.activity.AccountActivity;
import br.com.torlerel.activity.ConfigurationsActivity;
import br.com.torlerel.activity.HelpActivity;
import br.com.torlerel.activity.InstrutoresActivity;
import br.com.torlerel.activity.IntroductionActivity;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.activity.RatingActivity;
import br.com.torlerel.activity.RememberActivity;
import br.com.torlerel.activity.ShareActivity;
import br.com.torlerel.activity.ValidateCouponCodeActivity;
import br.com.torlerel.adapter.MenuAdapter;
import br.com.torlerel.gratitude.view.DiaryOfGratitudeActivity;
import br.com.torlerel.activity.NewUserAppGuideActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.object.Menu;
import br.com.torlerel.util.Constants;

import java.util.List;

public class MenuFragment extends FragmentBase<MainActivity> {

    private View view;
    private RecyclerView rvMenu;
    public View viewShadow;
    public NestedScrollView nestedScrollView;
    public boolean isInstrucors=false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_menu, container, false);
        rvMenu = view.findViewById(R.id.rvMenu);

        // Passes the menu screen's name string to the host activity's eventLogs as soon as the
        // layout is inflated.
        activity.eventLogs(activity, getString(R.string.sc_menu));
        viewShadow = view.findViewById(R.id.viewShadow);
        rvMenu.setHasFixedSize(false);
        // The list sits inside the NestedScrollView, so its own nested scrolling is off and the
        // outer view does all the scrolling; that is why the scroll listener below is attached to
        // the outer view and not to the list.
        rvMenu.setNestedScrollingEnabled(false);

        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        // Net effect: any scroll movement shows the shadow, and the scrollY == 0 check runs after
        // the up and down checks, so at the very top it hides again. For example, scrolling from
        // 40 to 0 first sets VISIBLE (0 < 40) and then GONE (0 == 0).
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            if(scrollY > oldScrollY) {
                viewShadow.setVisibility(View.VISIBLE);
            }
            if(scrollY < oldScrollY) {
                viewShadow.setVisibility(View.VISIBLE);
            }
            if(scrollY == 0) {
                viewShadow.setVisibility(View.GONE);
            }
            if(scrollY == ( v.getChildAt( 0 ).getMeasuredHeight() - v.getMeasuredHeight() ) ) {
                viewShadow.setVisibility(View.VISIBLE);
            }
        });

        initMenu();

        return view;
    }

    public void initMenu() {
        List<Menu> menuList = Menu.getMenuList();
        
        // The list is reshaped only when a subscription status is stored. Its first and last
        // entries are dropped, and for non-subscribers a crown item and a coupon item take their
        // places. Trace with [A, B, C, D]: [B, C] for a subscriber, [crown, B, C, coupon]
        // otherwise.
        if(Configurations.getSubscriptionStatus(getActivity())){
            menuList.remove(0);
            menuList.remove(menuList.size() - 1);

            if(!Configurations.getSubscription(getActivity())) {
                menuList.add(0, new Menu(R.drawable.ic_crown, R.string.txt_menu_tornesemembro));
                menuList.add(menuList.size(), new Menu(R.drawable.ic_coupon, R.string.txt_menu_coupon));
            }
        }

        // Taps are told apart by the displayed text, compared case-insensitively with each string
        // resource. An item whose text matches none of these strings does nothing, and any text
        // change must be made to the resource itself.
        MenuAdapter mainMenuAdapter = new MenuAdapter(menuList, menuText -> {
            if (menuText.equalsIgnoreCase(getString(R.string.txt_menu_sobre))) {
                startActivity(new Intent(getActivity(), AboutActivity.class));
                // Sets the flag initMenu reads, so that on the next build of this menu the scroll
                // view jumps to the bottom.
                Util.saveBooleanToUserDefaults(getContext(), "scroll_down", true);
                // The host activity is closed after launching About, so back from About does not
                // return to it.
                activity.finish();
            } else if (menuText.equalsIgnoreCase(getString(R.string.txt_menu_compartilhar))) {
                startActivity(new Intent(getActivity(), ShareActivity.class));
                activity.finish();
            } else if(menuText.equalsIgnoreCase(getString(R.string.txt_menu_gratitude))) {
                startActivity(new Intent(getActivity(), DiaryOfGratitudeActivity.class));
            } else if(menuText.equalsIgnoreCase(getString(R.string.txt_menu_rating))) {
                startActivity(new Intent(getActivity(), RatingActivity.class));
            } else if(menuText.equalsIgnoreCase(getString(R.string.txt_menu_tornesemembro))) {
                activity.gotoPurchaseScreen();
            } else if(menuText.equalsIgnoreCase(getString(R.string.txt_menu_lembretes))) {
                startActivity(new Intent(getActivity(), RememberActivity.class));
                activity.finish();
            } else if (menuText.equalsIgnoreCase(getString(R.string.txt_menu_conta))) {
                // cameraEntity is a static field on AccountActivity, so it would keep its value
                // between visits; it is cleared before each launch from here.
                AccountActivity.cameraEntity = null;
                startActivity(new Intent(getActivity(), AccountActivity.class));
            } else if (menuText.equalsIgnoreCase(getString(R.string.txt_menu_introducao))) {
                startActivity(new Intent(getActivity(), IntroductionActivity.class));
                activity.finish();
            } else if(menuText.equalsIgnoreCase(getString(R.string.txt_menu_intrutores))) {
                startActivity(new Intent(getActivity(), InstrutoresActivity.class));
                Util.saveBooleanToUserDefaults(getContext(), "scroll_down", true);
                activity.finish();
            } else if(menuText.equalsIgnoreCase(getString(R.string.txt_menu_welcome))) {
                startActivity(new Intent(getActivity(), NewUserAppGuideActivity.class));
            } else if (menuText.equalsIgnoreCase(getString(R.string.txt_menu_ajuda))) {
                startActivity(new Intent(getActivity(), HelpActivity.class));
            } else if (menuText.equalsIgnoreCase(getString(R.string.txt_menu_configs))) {
                startActivity(new Intent(getActivity(), ConfigurationsActivity.class));
                activity.finish();
            } else if(menuText.equalsIgnoreCase(getString(R.string.txt_menu_coupon))) {
                startActivity(new Intent(getActivity(), ValidateCouponCodeActivity.class));
                Util.saveBooleanToUserDefaults(getContext(), "scroll_down", true);
                activity.finish();
            } else if(menuText.equalsIgnoreCase(getString(R.string.txt_debug_menu))) {
                Log.d("MenuFragment", "Debug Menu");
                // The debug dialog's callback changes the global Constants values at runtime:
                // whether non-active programs are shown and the base URL used for requests.
                new MenuDebugDialog((newUrl, newToggle) -> {
                    Constants.SHOW_NON_ACTIVE_PROGRAMS = newToggle;
                    Constants.BASE_URL = newUrl;

                    // The callback type must return a value; null is all this one returns.
                    return null;
                }).show(getFragmentManager());
            }
        });

        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Position 1 is requested before the adapter is attached; the layout manager keeps it as a
        // pending position for its first layout.
        rvMenu.getLayoutManager().scrollToPosition(1);
        rvMenu.getLayoutManager().isAutoMeasureEnabled();
        rvMenu.setAdapter(mainMenuAdapter);
        rvMenu.setHasFixedSize(false);
        ViewCompat.setNestedScrollingEnabled(rvMenu, false);
        // The check waits 500 ms after the adapter is set, giving the list time to lay out so that
        // fullScroll uses the full content height.
        new Handler().postDelayed(() -> {
            if(Util.getBooleanFromUserDefaults(getContext(), "scroll_down")) {
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
                // The flag is cleared after one use, so only the first menu build after one of the
                // flag-setting taps scrolls down.
                Util.saveBooleanToUserDefaults(getContext(), "scroll_down", false);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public br.com.torlerel.helper.Screen getCode() {
        return br.com.torlerel.helper.Screen.MENU;
    }

}
