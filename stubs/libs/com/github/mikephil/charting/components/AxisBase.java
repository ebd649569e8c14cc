// Stand-in for MPAndroidChart's AxisBase (3.0 API): one axis's range and labels. BarChart draws
// only the x axis's labels, so the switches for lines, labels and the axis itself do nothing.
package com.github.mikephil.charting.components;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private int labelCount = 6;
    private float textSizeDp = 10f;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private float granularity = Float.NaN;
    @Nullable
    private IAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGridLineWidth(float width) {
    }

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
