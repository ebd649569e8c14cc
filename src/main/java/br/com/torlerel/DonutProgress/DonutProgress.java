package br.com.torlerel.DonutProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max. A second, paler arc
 * under it shows a buffered amount (how much of a stream is loaded). Values above max show a full
 * ring; the values are kept as given, so a later setMax can make them fit.
 */
public class DonutProgress extends View {

    private static final int UNFINISHED_COLOR = Color.argb(64, 255, 255, 255);
    private static final int BUFFER_COLOR = Color.argb(128, 255, 255, 255);
    private static final int FINISHED_COLOR = Color.WHITE;
    private static final float STROKE_WIDTH_DP = 4f;
    private static final float START_ANGLE = -90f;

    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bufferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    private int max = 100;
    private float progress;
    private float bufferProgress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP,
                getResources().getDisplayMetrics());
        setupPaint(unfinishedPaint, UNFINISHED_COLOR, strokeWidth);
        setupPaint(bufferPaint, BUFFER_COLOR, strokeWidth);
        setupPaint(finishedPaint, FINISHED_COLOR, strokeWidth);
        finishedPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private static void setupPaint(Paint paint, int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    /** The value of a full ring; values of 0 or less are ignored. */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBufferProgress(float bufferProgress) {
        this.bufferProgress = bufferProgress;
        invalidate();
    }

    /** The part of the ring that a value fills, from 0 to 360 degrees. */
    private float sweepOf(float value) {
        float fraction = Math.max(0f, Math.min(1f, value / max));
        return fraction * 360f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = finishedPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        ring.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawArc(ring, 0f, 360f, false, unfinishedPaint);
        canvas.drawArc(ring, START_ANGLE, sweepOf(bufferProgress), false, bufferPaint);
        canvas.drawArc(ring, START_ANGLE, sweepOf(progress), false, finishedPaint);
    }
}
