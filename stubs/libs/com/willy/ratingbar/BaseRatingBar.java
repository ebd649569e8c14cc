// Stand-in for SimpleRatingBar's BaseRatingBar: a row of five stars, rated in whole stars by touch.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A tap sets the rating to the touched star while the bar is clickable; dragging along the bar
 * changes it while the bar is scrollable. Listeners hear of every change made by touch.
 */
public class BaseRatingBar extends View {
    private static final int NUM_STARS = 5;

    /** Also tells whether the change came from the user's touch. */
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    public interface OnRatingChangeCallback {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private boolean scrollable = true;
    @Nullable
    private OnRatingChangeListener listener;
    @Nullable
    private OnRatingChangeCallback callback;

    /**
     * attrs goes only to View, so the library's XML attributes (star count, starting rating,
     * drawables, sizes) have no effect; the bar always has five stars and starts at a rating of 0.
     */
    public BaseRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        filledPaint.setColor(Color.rgb(255, 193, 7));
        emptyPaint.setColor(Color.rgb(189, 189, 189));
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public float getRating() {
        return rating;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setOnRatingChangeListener(OnRatingChangeCallback callback) {
        this.callback = callback;
    }

    private void changeRatingByTouch(float x) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (contentWidth <= 0) {
            return;
        }
        // The rating is always a whole number from 1 to 5, with no step size or minimum to set:
        // with 500 px of content, x = 120 past the left padding gives ceil(120 / 100) = 2 stars,
        // and a touch at or left of the padding gives 1.
        float stars = (float) Math.ceil((x - getPaddingLeft()) / (contentWidth / NUM_STARS));
        float newRating = Math.max(1f, Math.min(NUM_STARS, stars));
        if (newRating == rating) {
            return;
        }
        rating = newRating;
        invalidate();
        if (listener != null) {
            listener.onRatingChange(this, rating, true);
        }
        if (callback != null) {
            callback.onRatingChange(this, rating);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || (!isClickable() && !scrollable)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollable) {
                    changeRatingByTouch(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isClickable()) {
                    changeRatingByTouch(event.getX());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(
                resolveSize(size * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(cell, height) * 0.45f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float cx = getPaddingLeft() + cell * (i + 0.5f);
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.45f;
                float px = cx + (float) (r * Math.cos(angle));
                float py = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(px, py);
                } else {
                    star.lineTo(px, py);
                }
            }
            star.close();
            // Each star is a drawn path in fixed amber or grey, not one of the library's filled
            // and empty drawables, and a star is either full or empty, never partly filled.
            canvas.drawPath(star, i < rating ? filledPaint : emptyPaint);
        }
    }
}
