// Stand-in for MPAndroidChart's BarDataSet: a labelled list of bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private final String label;
    private boolean drawIcons = true;
    private float valueTextSizeDp = 10f;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    /** Replaces the bars; call BarData.notifyDataChanged and BarChart.notifyDataSetChanged after. */
    public void setValues(List<BarEntry> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    /** Whether each entry's icon is drawn above its bar. */
    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        valueTextSizeDp = size;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isDrawIconsEnabled() {
        return drawIcons;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSizeDp;
    }
}
