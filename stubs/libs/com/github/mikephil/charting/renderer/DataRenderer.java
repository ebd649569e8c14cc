// Stand-in for MPAndroidChart's DataRenderer: holds the Paint the bars are filled with.
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class DataRenderer {
    private final Paint paintRender = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRenderer() {
        paintRender.setStyle(Paint.Style.FILL);
        paintRender.setColor(Color.rgb(100, 149, 237));
    }

    /** A shader set on this paint (e.g. a gradient) fills every bar. */
    public Paint getPaintRender() {
        return paintRender;
    }
}
