// Stand-in for MPAndroidChart's BarDataSet: a list of bars (its label would show only in the
// legend, which the stand-in does not draw).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private float valueTextSizeDp = 10f;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    /** Replaces the bars; call BarData.notifyDataChanged and BarChart.notifyDataSetChanged after. */
    public void setValues(List<BarEntry> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    /** The stand-in draws no icons, so there is nothing to turn on or off. */
    public void setDrawIcons(boolean enabled) {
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
    public float getValueTextSize() {
        return valueTextSizeDp;
    }
}
