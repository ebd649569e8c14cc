/*
 * Clips its children to a rounded rectangle covering the whole view. The radius is kept in dp in a
 * static field shared by every instance and converted to pixels once, when an instance is
 * constructed.
 */
package br.com.torlerel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerLayoutFull extends FrameLayout {
    /**
     * Static, so one value in dp serves all instances; 20 until setRadius changes it.
     */
    private static float CORNER_RADIUS = 20.0f;
    private float cornerRadius;

    public RoundedCornerLayoutFull(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerLayoutFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerLayoutFull(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Writes the shared static and redraws; the pixel radius is computed from the static only in
     * init, so the new value is converted for instances constructed after this call.
     */
    public void setRadius(float radius) {
        CORNER_RADIUS = radius;
        this.invalidate();
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // On a screen with density 2.0 the default 20 dp becomes a 40 px radius.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, metrics);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // The clip is applied between save and restoreToCount so it only limits the children
            // drawn here, not later drawing on the same canvas.
            int count = canvas.save();

            Path path = new Path();
            RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

            canvas.clipPath(
                    path,
                    Region.Op.INTERSECT
            );
            canvas.clipPath(path);
            super.dispatchDraw(canvas);

            canvas.restoreToCount(count);
        } catch (Exception e) {
            Log.e("RoundedCornerLayoutFull", e.toString());
        }
    }
}
