/*
 * Builds a three- or two-tab pager of child fragments: videos first, articles only when the user's
 * language id matches the "es" or "pt" entry, and quotes last. onCreateView sets up the pager, its
 * tab strip and a page-change listener. It also reads the shared Constants.REDIRECT_SCREEN value
 * to schedule a jump to a tab, clearing that value in every branch except the article_id one.
 * quotesPosition records the index the quotes tab ended up at, and onRequestPermissionsResult uses
 * it to pass a granted result to the visible quotes page.
 */
package br.com.torlerel.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import br.com.torlerel.R;
import br.com.torlerel.TabIndicators.Demo;
import br.com.torlerel.TabIndicators.SmartTabLayout;
import br.com.torlerel.TabIndicators.v4.FragmentPagerItem;
import br.com.torlerel.TabIndicators.v4.FragmentPagerItemAdapter;
import br.com.torlerel.TabIndicators.v4.FragmentPagerItems;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.articles.view.ArticleFragment;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.quotes.view.QuotesFragment;
import br.com.torlerel.util.Constants;
import br.com.torlerel.util.FixedSpeedScroller;

import java.lang.reflect.Field;

public class InsightFragment extends FragmentBase<MainActivity> {

    private ViewPager insightViewpager;
    /**
     * Index of the quotes tab: 1 when only videos and quotes exist, set to 2 when the articles tab
     * is inserted between them.
     */
    private Integer quotesPosition = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("insight", "on destroy");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_insight, container, false);
        final LayoutInflater inflater1 = LayoutInflater.from(getActivity());

        insightViewpager = view.findViewById(R.id.insightViewpager);
        // Gap of 20 dp between pages, converted to pixels for the current screen density.
        insightViewpager.setPageMargin(Util.convertDip2Pixels(getActivity(), 20));

        // Swap the pager's private scroller for a fixed-speed one via reflection
        try {
            final AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
            Field mScroller;
            // The lookup depends on ViewPager having a private field with exactly this name; if it
            // is absent or cannot be set, the exceptions below are swallowed and the default
            // scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(insightViewpager.getContext(), sInterpolator);

            mScroller.set(insightViewpager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        ViewGroup custom_tab = view.findViewById(R.id.tab);
        // Inflated without attaching (false) and then added explicitly, so the container's layout
        // params are applied once.
        custom_tab.addView(inflater1.inflate(R.layout.custom_viewpager_tab, custom_tab, false));

        SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpagertab);
        Demo.valueOf("INDICATOR_TRICK1").setup(viewPagerTab);

        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        pages.add(FragmentPagerItem.of(getString(R.string.txt_videos), VideosFragment.class));

        // Inserting the articles tab shifts quotes from index 1 to 2, which quotesPosition must
        // follow.
        if (canShowArticleTab()) {
            pages.add(FragmentPagerItem.of(getString(R.string.artigos), ArticleFragment.class));
            quotesPosition = 2;
        }
        pages.add(FragmentPagerItem.of(getString(R.string.citacoes), QuotesFragment.class));

        insightViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int pos) {
                setupData(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Fixed indices are used here: with articles shown, 1 is articles and 2 is quotes; without
        // it, 1 is quotes. For example "citacoes" gives setupData(2), "new_article" gives
        // setupData(1), and any other non-empty value gives setupData(0).
        if (Constants.REDIRECT_SCREEN != null && !Constants.REDIRECT_SCREEN.isEmpty()) {
            if (Constants.REDIRECT_SCREEN.equalsIgnoreCase("new_article")) {
                // These calls run before the adapter is set below; setupData posts with a delay,
                // so setCurrentItem executes after onCreateView has attached the adapter.
                setupData(1);
                Constants.REDIRECT_SCREEN = "";
            } else if (Constants.REDIRECT_SCREEN.contains("article_id")) {
                // Unlike the other branches, REDIRECT_SCREEN is not cleared here, so it keeps its
                // value after this view is built.
                setupData(1);
            } else if (Constants.REDIRECT_SCREEN.equalsIgnoreCase("citacoes")) {
                setupData(2);
                Constants.REDIRECT_SCREEN = "";
            } else {
                setupData(0);
                Constants.REDIRECT_SCREEN = "";
            }
        }

        // Uses the child fragment manager so the page fragments are nested in this fragment and
        // follow its lifecycle.
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

        insightViewpager.setAdapter(pagerAdapter);

        // Bound after the adapter is set, so the tab strip gets a pager that already has its
        // pages.
        viewPagerTab.setViewPager(insightViewpager);
        return view;
    }

    private boolean canShowArticleTab() {
        // Integer.parseInt throws if the stored language id is not a decimal integer; equals on
        // boxed Integer compares values, not identity.
        Integer languageId = Integer.parseInt(Configurations.getAuthentication(requireContext()).getLanguage_id());
        return Constants.supportedLanguagesCodeWithId.get("es").equals(languageId)
                || Constants.supportedLanguagesCodeWithId.get("pt").equals(languageId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1070) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (insightViewpager != null) {
                        // The tag has the form android:switcher:<pager id>:<current index>. The
                        // cast happens before the position check, so if the current page is not a
                        // QuotesFragment the ClassCastException is caught by the outer handler.
                        QuotesFragment fragment = (QuotesFragment) getChildFragmentManager().findFragmentByTag(
                                "android:switcher:" + R.id.insightViewpager + ":" + insightViewpager.getCurrentItem());
                        if (insightViewpager.getCurrentItem() == quotesPosition) {
                            if (fragment != null) {
                                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the result is denied or the results array is empty.
                Toast.makeText(getActivity(), R.string.txt_setting_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public Screen getCode() {
        return Screen.INSIGHT;
    }

    private void setupData(int tabPosition) {
        // Waits 100 ms on the pager's message queue, so a jump requested during onCreateView lands
        // after the adapter is attached.
        insightViewpager.postDelayed(() -> insightViewpager.setCurrentItem(tabPosition), 100L);
    }
}
