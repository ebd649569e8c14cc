package br.com.torlerel.TabIndicators.v4;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

/**
 * One page of a FragmentPagerItemAdapter: its tab title, the Fragment class that fills it and the
 * arguments that Fragment is given.
 */
public class FragmentPagerItem {

    private final CharSequence title;
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle args;

    private FragmentPagerItem(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> fragmentClass) {
        return of(title, fragmentClass, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle args) {
        return new FragmentPagerItem(title, fragmentClass, args);
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * A new instance of the page's Fragment, made by the given factory (so a FragmentManager's own
     * factory can be used) with the context's class loader, and given a copy of the arguments.
     */
    public Fragment instantiate(Context context, FragmentFactory factory) {
        Fragment fragment = factory.instantiate(context.getClassLoader(), fragmentClass.getName());
        if (args != null) {
            fragment.setArguments(new Bundle(args));
        }
        return fragment;
    }
}
