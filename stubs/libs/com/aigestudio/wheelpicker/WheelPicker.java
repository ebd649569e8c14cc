// Stand-in for AigeStudio's WheelPicker: a vertical wheel of items with one selected in the middle.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The items can be given in XML with app:wheel_data (a string-array), styled with
 * app:wheel_item_text_size, app:wheel_item_text_color and app:wheel_selected_item_text_color
 * (declared in res/values/wheelpicker_attrs.xml), or set with setData. Dragging turns the wheel:
 * listeners hear of every move, and of the item it settles on when the finger lifts.
 * setSelectedItemPosition moves the wheel without calling the listeners, and ends a drag.
 * A disabled picker ignores touches.
 */
public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    /** Items shown above and below the selected one. */
    private static final int HALF_VISIBLE = 2;

    public interface OnWheelChangeListener {
        /** offset: how far the wheel has been dragged, in px. */
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList<>();
    private int selectedPosition;
    private int currentPosition;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    @Nullable
    private OnWheelChangeListener wheelChangeListener;
    @Nullable
    private OnItemSelectedListener itemSelectedListener;
    private boolean dragging;
    private float downY;
    private float dragOffset;

    /**
     * This stub has no one-argument constructor, while the library's WheelPicker can also be built
     * from a Context alone.
     */
    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        if (attrs != null) {
            // Only these four attributes are read here. The library's others, such as wheel_cyclic
            // or wheel_visible_item_count, have no effect in this stub, which always shows two
            // items above and below the selected one.
            TypedArray a = styled(context, attrs, "wheel_data");
            if (a != null) {
                int arrayId = a.getResourceId(0, 0);
                if (arrayId != 0) {
                    data = new ArrayList<>(Arrays.asList(getResources().getTextArray(arrayId)));
                }
                a.recycle();
            }
            a = styled(context, attrs, "wheel_item_text_size");
            if (a != null) {
                paint.setTextSize(a.getDimension(0, paint.getTextSize()));
                a.recycle();
            }
            a = styled(context, attrs, "wheel_item_text_color");
            if (a != null) {
                textColor = a.getColor(0, textColor);
                a.recycle();
            }
            a = styled(context, attrs, "wheel_selected_item_text_color");
            if (a != null) {
                selectedTextColor = a.getColor(0, selectedTextColor);
                a.recycle();
            }
        }
    }

    /** One attribute of the app's package, looked up by name; null when the app does not declare it. */
    @Nullable
    private static TypedArray styled(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return attr == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{attr});
    }

    public void setData(List data) {
        // A null list becomes empty in this stub, whereas the library's setData throws a
        // NullPointerException for null.
        this.data = data == null ? new ArrayList<>() : data;
        selectedPosition = clamp(selectedPosition);
        currentPosition = selectedPosition;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /** The stand-in's wheel jumps straight to the item, animated or not. */
    public void setSelectedItemPosition(int position, boolean animated) {
        selectedPosition = clamp(position);
        currentPosition = selectedPosition;
        dragging = false;
        dragOffset = 0f;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /** The item in the middle of the wheel now, also while it is being dragged. */
    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        wheelChangeListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, Math.max(data.size() - 1, 0)));
    }

    private float itemHeight() {
        return paint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0f;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) (widest + paint.getTextSize()) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * (HALF_VISIBLE * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The wheel has turned by the drag beyond the item now in the middle.
        float shift = dragOffset - (currentPosition - selectedPosition) * itemHeight;
        float textMiddle = (paint.descent() + paint.ascent()) / 2f;
        for (int i = currentPosition - HALF_VISIBLE - 1; i <= currentPosition + HALF_VISIBLE + 1; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centerY + (i - currentPosition) * itemHeight - shift;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance > HALF_VISIBLE + 0.5f) {
                continue;
            }
            paint.setColor(i == currentPosition ? selectedTextColor : textColor);
            paint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance / (HALF_VISIBLE + 1))));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - textMiddle, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                downY = event.getY();
                dragOffset = 0f;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (wheelChangeListener != null) {
                    wheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return true;
                }
                dragOffset = downY - event.getY();
                currentPosition = clamp(selectedPosition + Math.round(dragOffset / itemHeight()));
                invalidate();
                if (wheelChangeListener != null) {
                    wheelChangeListener.onWheelScrolled((int) dragOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                dragOffset = 0f;
                boolean changed = currentPosition != selectedPosition;
                selectedPosition = currentPosition;
                invalidate();
                if (wheelChangeListener != null) {
                    wheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
                if (changed) {
                    if (wheelChangeListener != null) {
                        wheelChangeListener.onWheelSelected(selectedPosition);
                    }
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
