package br.com.torlerel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that tells whether a finger is on it and reports its scrolling to one
 * listener: every scroll change (with the touch state, so a drag can be told from a fling or a
 * scroll made in code) and each arrival at the bottom of its content (for loading more).
 */
public class TouchDetectableScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int scrollY, int oldScrollY, boolean touched);

        /** Called once each time the scroll reaches the end of the content. */
        void onBottomReached();
    }

    private OnScrollListener onScrollListener;
    private boolean touched;
    private boolean atBottom;

    public TouchDetectableScrollView(Context context) {
        super(context);
    }

    public TouchDetectableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDetectableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces any earlier listener; null removes it. */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScrollChanged(t, oldt, touched);
        View content = getChildAt(0);
        boolean bottom = content != null && t + getHeight() >= content.getBottom() + getPaddingBottom();
        if (bottom && !atBottom) {
            onScrollListener.onBottomReached();
        }
        atBottom = bottom;
    }
}
