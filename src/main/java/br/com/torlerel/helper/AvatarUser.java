/*
 * Draws the image clipped to the largest circle centred in the view. The circle is rebuilt
 * whenever the size changes and is applied as a clip around the normal image drawing.
 */
package br.com.torlerel.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A person's picture, shown in a circle. */
public class AvatarUser extends AppCompatImageView {

    private final Path circle = new Path();

    public AvatarUser(Context context) {
        super(context);
    }

    public AvatarUser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        circle.reset();
        // The radius is half the shorter side. For example, 120×80 gives radius 40 centred at (60,
        // 40), so a non-square view still shows a circle.
        circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to this count removes the clip once the image is drawn.
        int save = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
