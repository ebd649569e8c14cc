// Stand-in for MPAndroidChart's AxisBase (3.0 API): what BarChart draws for one axis.
package com.github.mikephil.charting.components;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private float gridLineWidthDp = 1f;
    private int labelCount = 6;
    private float textSizeDp = 10f;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private float granularity = Float.NaN;
    @Nullable
    private IAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** In dp. */
    public void setGridLineWidth(float width) {
        gridLineWidthDp = width;
    }

    public float getGridLineWidth() {
        return gridLineWidthDp;
    }

    /** The stand-in draws grid lines solid only, so there is no dash to turn off. */
    public void disableGridDashedLine() {
    }

    /** At most this many labels are drawn. */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSizeDp = size;
    }

    public float getTextSize() {
        return textSizeDp;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** NaN while the data decides. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaxValue(float max) {
        axisMaximum = max;
    }

    /** NaN while the data decides. */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** NaN when not set. */
    public float getGranularity() {
        return granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Nullable
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
