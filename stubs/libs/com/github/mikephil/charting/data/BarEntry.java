// Stand-in for MPAndroidChart's BarEntry: one bar; a stack of values is drawn as one bar of their sum.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class BarEntry extends Entry {

    public BarEntry(float x, float y, @Nullable Drawable icon) {
        super(x, y, icon);
    }

    public BarEntry(float x, float[] vals, @Nullable Drawable icon) {
        super(x, sum(vals), icon);
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }
}
