/*
 * Adds no behaviour of its own: both constructors only pass their arguments on to ViewPager.
 */
package br.com.torlerel.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The profile's pager: a plain ViewPager.
 */
public class OnOffViewPager extends ViewPager {

    public OnOffViewPager(Context context) {
        super(context);
    }

    public OnOffViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
