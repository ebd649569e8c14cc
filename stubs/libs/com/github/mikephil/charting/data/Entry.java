// Stand-in for MPAndroidChart's Entry: one (x, y) point.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class Entry {
    private final float x;
    private final float y;
    @Nullable
    private final Drawable icon;

    public Entry(float x, float y, @Nullable Drawable icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Nullable
    public Drawable getIcon() {
        return icon;
    }
}
