// Stand-in for DesignerToast: a Toast showing an image beside the message on a background.
package com.vdx.designertoast;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class DesignerToast {
    private DesignerToast() {
    }

    /**
     * gravity places the toast (e.g. Gravity.BOTTOM); duration is Toast.LENGTH_SHORT or LENGTH_LONG;
     * backgroundRes is the drawable behind it; textSize in sp; textColor as "#RRGGBB"; imageRes a
     * drawable shown before the message; width and height the toast's minimum size in px.
     */
    public static void Custom(Context context, String message, int gravity, int duration, int backgroundRes,
                              int textSize, String textColor, int imageRes, int width, int height) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int padding = (int) (12 * app.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(width);
        layout.setMinimumHeight(height);
        if (backgroundRes != 0) {
            layout.setBackgroundResource(backgroundRes);
        }

        if (imageRes != 0) {
            ImageView image = new ImageView(app);
            image.setImageResource(imageRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(padding);
            layout.addView(image, params);
        }

        TextView text = new TextView(app);
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setTextColor(Color.parseColor(textColor));
        layout.addView(text);

        Toast toast = new Toast(app);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? padding * 4 : 0);
        toast.show();
    }
}
