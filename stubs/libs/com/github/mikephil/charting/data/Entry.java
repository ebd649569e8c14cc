// Stand-in for MPAndroidChart's Entry: one (x, y) point. Its icon is not drawn, so it is not kept.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y, @Nullable Drawable icon) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
