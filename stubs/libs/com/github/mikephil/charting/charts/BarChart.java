// Stand-in for MPAndroidChart's BarChart (3.0 API): draws the bars, their values and the x axis's
// labels on a Canvas; a horizontal drag scrolls when only part of the x range is visible. The app
// switches off the grid background, bar shadows, borders, legend, icons, the y axes' labels and
// lines and the x axis's lines, so the stand-in draws none of them.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class BarChart extends View {
    /** Width of a bar in x units. */
    private static final float BAR_WIDTH = 0.8f;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final DataRenderer renderer = new DataRenderer();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.#");
    private final float density;

    @Nullable
    private BarData data;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;
    private boolean touchEnabled = true;
    private int maxVisibleValueCount = 100;
    private float[] offsetsPx;
    private float visibleXRangeMaximum = Float.NaN;
    /** Left edge of the visible x range, when only part of it is visible. */
    private float viewX = Float.NaN;
    private float phaseY = 1f;
    @Nullable
    private ValueAnimator animator;
    private float lastTouchX;

    public BarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Nullable
    public BarData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public DataRenderer getRenderer() {
        return renderer;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Redraws after the data's entries changed (call BarData.notifyDataChanged first). */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** Grows the bars from the bottom over the given time. */
    public void animateY(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Scrolls so the visible x range starts at x. */
    public void moveViewToX(float x) {
        viewX = x;
        invalidate();
    }

    /** Shows at most this much of the x range at a time; dragging scrolls the rest into view. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    /** In px. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetsPx = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** Values are drawn only while at most this many bars are visible. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** The stand-in draws no bar shadows, so there is nothing to turn on or off. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /** The stand-in draws no borders, so there is nothing to turn on or off. */
    public void setDrawBorders(boolean enabled) {
    }

    /** The stand-in draws no grid background, so there is nothing to turn on or off. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** Values above the bars, or inside their tops. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Pads the x range by half a bar so the first and last bars are whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The stand-in does not highlight bars, so there is nothing to turn on or off. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    /** The stand-in does not highlight bars, so there is nothing to turn on or off. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** The stand-in does not zoom, so there is nothing to turn on or off. */
    public void setPinchZoom(boolean enabled) {
    }

    /** The stand-in does not zoom, so there is nothing to turn on or off. */
    public void setScaleEnabled(boolean enabled) {
    }

    private float dp(float value) {
        return value * density;
    }

    private RectF contentRect() {
        if (offsetsPx != null) {
            return new RectF(offsetsPx[0], offsetsPx[1], getWidth() - offsetsPx[2], getHeight() - offsetsPx[3]);
        }
        float labels = dp(xAxis.getTextSize()) * 2f;
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        return new RectF(dp(8), dp(8) + (top ? labels : 0), getWidth() - dp(8),
                getHeight() - dp(8) - (top ? 0 : labels));
    }

    /** The full x range: the data's, padded by half a bar when fitBars is on. */
    private float[] fullXRange() {
        float pad = fitBars ? BAR_WIDTH / 2f : 0f;
        return new float[]{data.getXMin() - pad, data.getXMax() + pad};
    }

    /** The visible x range, keeping viewX inside the full range. */
    private float[] visibleXRange() {
        float[] full = fullXRange();
        float width = Math.max(full[1] - full[0], 1e-3f);
        if (!Float.isNaN(visibleXRangeMaximum) && visibleXRangeMaximum < width) {
            float left = Float.isNaN(viewX) ? full[0] : viewX;
            left = Math.max(full[0], Math.min(left, full[1] - visibleXRangeMaximum));
            viewX = left;
            return new float[]{left, left + visibleXRangeMaximum};
        }
        return new float[]{full[0], full[0] + width};
    }

    private float[] yRange() {
        float min = Float.isNaN(axisLeft.getAxisMinimum()) ? Math.min(0f, data.getYMin()) : axisLeft.getAxisMinimum();
        float max = Float.isNaN(axisLeft.getAxisMaximum()) ? data.getYMax() : axisLeft.getAxisMaximum();
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = contentRect();
        if (content.width() <= 0 || content.height() <= 0 || data == null || !data.hasEntries()) {
            return;
        }
        float[] xr = visibleXRange();
        float[] yr = yRange();
        float xScale = content.width() / (xr[1] - xr[0]);
        float yScale = content.height() / (yr[1] - yr[0]);
        float base = Math.max(yr[0], 0f);

        drawXAxis(canvas, content, xr, xScale);

        int visibleBars = 0;
        canvas.save();
        canvas.clipRect(content);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = content.left + (e.getX() - BAR_WIDTH / 2f - xr[0]) * xScale;
                float right = left + BAR_WIDTH * xScale;
                if (right < content.left || left > content.right) {
                    continue;
                }
                visibleBars++;
                float value = base + (e.getY() - base) * phaseY;
                float top = content.bottom - (Math.max(value, base) - yr[0]) * yScale;
                float bottom = content.bottom - (Math.min(value, base) - yr[0]) * yScale;
                canvas.drawRect(left, top, right, bottom, renderer.getPaintRender());
            }
        }
        canvas.restore();

        if (visibleBars <= maxVisibleValueCount) {
            drawValues(canvas, content, xr, xScale, yr, yScale, base);
        }
    }

    private void drawValues(Canvas canvas, RectF content, float[] xr, float xScale, float[] yr, float yScale, float base) {
        IValueFormatter formatter = data.getValueFormatter();
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            textPaint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = content.left + (e.getX() - xr[0]) * xScale;
                if (x < content.left || x > content.right) {
                    continue;
                }
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, s, viewPortHandler)
                        : defaultFormat.format(e.getY());
                if (text == null || text.isEmpty()) {
                    continue;
                }
                float value = base + (e.getY() - base) * phaseY;
                float top = content.bottom - (Math.max(value, base) - yr[0]) * yScale;
                float y = drawValueAboveBar ? top - dp(4) : top + textPaint.getTextSize() + dp(2);
                canvas.drawText(text, x, y, textPaint);
            }
        }
    }

    /** The x axis's labels. */
    private void drawXAxis(Canvas canvas, RectF content, float[] xr, float xScale) {
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? content.bottom : content.top;
        float step = labelStep(xAxis, xr[1] - xr[0]);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float angle = xAxis.getLabelRotationAngle();
        textPaint.setTextAlign(angle == 0f ? Paint.Align.CENTER : angle < 0f ? Paint.Align.RIGHT : Paint.Align.LEFT);
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        for (float x = (float) Math.ceil(xr[0] / step) * step; x <= xr[1]; x += step) {
            float px = content.left + (x - xr[0]) * xScale;
            String label = formatter != null ? formatter.getFormattedValue(x, xAxis) : defaultFormat.format(x);
            if (label == null || label.isEmpty()) {
                continue;
            }
            float py = bottom ? axisY + dp(4) + textPaint.getTextSize() : axisY - dp(4);
            canvas.save();
            canvas.rotate(angle, px, py - textPaint.getTextSize() / 2f);
            canvas.drawText(label, px, py, textPaint);
            canvas.restore();
        }
    }

    /** The x distance between labels: whole granularity steps, at most labelCount of them. */
    private static float labelStep(AxisBase axis, float range) {
        float step = Float.isNaN(axis.getGranularity()) || axis.getGranularity() <= 0f ? 1f : axis.getGranularity();
        int count = Math.max(axis.getLabelCount(), 1);
        while (range / step > count) {
            step += Float.isNaN(axis.getGranularity()) || axis.getGranularity() <= 0f ? 1f : axis.getGranularity();
        }
        return step;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || !data.hasEntries() || Float.isNaN(visibleXRangeMaximum)) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] xr = visibleXRange();
                float width = contentRect().width();
                if (width > 0) {
                    viewX = xr[0] - (event.getX() - lastTouchX) * (xr[1] - xr[0]) / width;
                    invalidate();
                }
                lastTouchX = event.getX();
                return true;
            default:
                return true;
        }
    }
}
