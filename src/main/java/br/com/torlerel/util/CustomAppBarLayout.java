/*
 * Each constructor calls init, which adds one offset listener that rewrites the single state field
 * on every offset the bar reports; getState only returns the last value written, so it reads
 * EXPANDED until the first offset arrives.
 */
package br.com.torlerel.util;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An AppBarLayout that knows whether it is expanded, collapsed or in between, from the offsets
 * its CoordinatorLayout reports.
 */
public class CustomAppBarLayout extends AppBarLayout {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /** An app bar starts expanded. */
    private State state = State.EXPANDED;

    public CustomAppBarLayout(Context context) {
        super(context);
        init();
    }

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnOffsetChangedListener((OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                state = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                state = State.COLLAPSED;
            } else {
                state = State.IDLE;
            }
        });
    }

    public State getState() {
        return state;
    }
}
