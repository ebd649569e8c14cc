/*
 * Shows the app menu as a RecyclerView inside a NestedScrollView and routes each tapped entry to
 * its screen. onCreateView inflates the layout and logs a screen event through the host activity.
 * It also wires a scroll listener that toggles a shadow view, then calls initMenu to build the
 * list. initMenu takes entries from Menu.getMenuList(), drops two of them for subscribers, and
 * gives the adapter a click callback that matches the tapped text against string resources to pick
 * the destination. onResume resets the title each time the fragment returns.
 */
package br.com.torlerel.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.torlerel.R;
import br.com.torlerel.activity.AboutActivity;
import br.com.torlerel.activity.AccountActivity;
import br.com.torlerel.activity.ConfigurationsActivity;
import br.com.torlerel.activity.HelpActivity;
import br.com.torlerel.activity.InstrutoresActivity;
import br.com.torlerel.activity.IntroductionActivity;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.activity.NewUserAppGuideActivity;
import br.com.torlerel.activity.RatingActivity;
import br.com.torlerel.activity.RememberActivity;
import br.com.torlerel.activity.ShareActivity;
import br.com.torlerel.activity.ValidateCouponCodeActivity;
import br.com.torlerel.adapter.MenuAdapter;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.object.Menu;

import java.util.List;

public class MenuFragment extends FragmentBase<MainActivity> {

    View viewShadow;
    private View view;
    private RecyclerView rvMenu;
    NestedScrollView nestedScrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_menu, container, false);
        rvMenu = (RecyclerView) view.findViewById(R.id.rvMenu);

        activity.eventLogs(activity, getString(R.string.sc_menu));

        rvMenu.setHasFixedSize(true);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, so its
        // listener below receives the scroll changes.
        rvMenu.setNestedScrollingEnabled(false);

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        viewShadow = view.findViewById(R.id.viewShadow);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The shadow shows while scrolling in either direction and at the bottom, and
                // hides only at the top; the scrollY == 0 test runs after the direction tests, so
                // scrolling up to 0 first shows it and then hides it.
                if (scrollY > oldScrollY) {
                    viewShadow.setVisibility(View.VISIBLE);
                }
                if (scrollY < oldScrollY) {
                    viewShadow.setVisibility(View.VISIBLE);
                }
                if (scrollY == 0) {
                    viewShadow.setVisibility(View.GONE);
                }
                // The bottom is reached when scrollY equals the child height minus the viewport
                // height: a 1500 px child in a 1000 px view gives 500.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    viewShadow.setVisibility(View.VISIBLE);
                }
            }
        });

        initMenu();

        return view;
    }

    private void initMenu() {
        List<Menu> menuList = Menu.getMenuList();

        // For a subscriber, the first entry is removed and then the last entry of the shortened
        // list: from 10 entries, index 0 goes and then index 8, the original index 9. The list
        // must then hold at least two entries, or the second remove gets index -1.
        if (Configurations.getSubscription(getActivity()))
            menuList.remove(0);
        if (Configurations.getSubscription(getActivity()))
            menuList.remove(menuList.size() - 1);

        // The callback receives the entry's text rather than a position, so each branch compares
        // it case-insensitively with a string resource; text that matches none of them does
        // nothing.
        MenuAdapter menuAdapter = new MenuAdapter(menuList, new MenuAdapter.OnClickMenu() {
            @Override
            public void onClick(String text) {
                if (text.equalsIgnoreCase(getString(R.string.txt_menu_sobre))) {
                    Intent intent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(intent);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_compartilhar))) {
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    startActivity(intent);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_gratitude))) {
                    // This entry swaps a fragment inside the host activity instead of starting a
                    // new activity.
                    activity.switchFragment(new DiaryOfGratitudeFragment());
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_rating))) {
                    Intent intent = new Intent(getActivity(), RatingActivity.class);
                    startActivity(intent);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_tornesemembro))) {
                    activity.gotoPurchaseScreen(0);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_lembretes))) {
                    Intent intent = new Intent(getActivity(), RememberActivity.class);
                    startActivity(intent);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_conta))) {
                    // cameraEntity is a static field of AccountActivity and is cleared before
                    // every start of that screen.
                    AccountActivity.cameraEntity = null;
                    Intent intent = new Intent(getActivity(), AccountActivity.class);
                    startActivity(intent);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_introducao))) {
                    Intent intent = new Intent(getActivity(), IntroductionActivity.class);
                    startActivity(intent);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_intrutores))) {
                    Intent intent = new Intent(getActivity(), InstrutoresActivity.class);
                    startActivity(intent);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_welcome))) {
                    Intent intent = new Intent(getActivity(), NewUserAppGuideActivity.class);
                    startActivity(intent);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_ajuda))) {
                    Intent intent = new Intent(getActivity(), HelpActivity.class);
                    startActivity(intent);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_configs))) {
                    Intent intent = new Intent(getActivity(), ConfigurationsActivity.class);
                    startActivity(intent);
                } else if (text.equalsIgnoreCase(getString(R.string.txt_menu_coupon))) {
                    Intent intent = new Intent(getActivity(), ValidateCouponCodeActivity.class);
                    startActivity(intent);
                }
            }
        });
        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMenu.setAdapter(menuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the app name is reapplied as the title whenever the fragment
        // comes back to the foreground.
        setTitle(R.string.app_name);
    }

    @Override
    public Screen getCode() {
        return Screen.MENU;
    }
}
