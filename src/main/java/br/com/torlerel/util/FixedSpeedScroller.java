package br.com.torlerel.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that takes the same time for every scroll, however far it goes. Put into a ViewPager
 * (its private mScroller), it makes every page change last DURATION_MILLIS.
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION_MILLIS = 500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION_MILLIS);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION_MILLIS);
    }
}
