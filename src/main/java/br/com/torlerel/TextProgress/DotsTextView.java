/*
 * Draws a row of zero to three dots whose count rises and falls as an RxJava interval advances a
 * step counter. startAnimation subscribes to a range of steps that ends at the value given to
 * setDuration, one step every 20 ms, and each step is turned into a dot string on the main thread.
 * onDraw draws that string and replaces the TextView's own drawing. pauseAnimation disposes the
 * subscription while lastStep keeps the last step seen, so resumeAnimation can restart the range
 * from there; setDuration must come before starting, because the range length is computed from it.
 */
package br.com.torlerel.TextProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.torlerel.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.Timed;

import java.util.concurrent.TimeUnit;

public class DotsTextView extends TextView {

    boolean isRunning = false;
    Paint paint;
    public long lastStep = -1;
    /**
     * Holds the last step value of the range, not a time: with 300 and 20 ms per step, a start at
     * 1 runs 300 steps, about 6 seconds.
     */
    public long milliseconds = 0;
    public String text = "";
    Context context;
    Disposable disposable;
    public DotsTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DotsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        paint = getPaint();
        paint.setAntiAlias(true);
        Typeface face = Typeface.createFromAsset(context.getAssets(),
                "fonts/Asap-Symbol.ttf");
        paint.setTypeface(face);
        paint.setTextSize(getResources().getDimension(R.dimen.progress_size));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Letter spacing is measured in ems, so the dots sit 0.3 of the text size apart; older
            // platforms lack it and get a horizontal text scale of 0.3 instead.
            paint.setLetterSpacing(0.3f);
        } else {
            paint.setTextScaleX(0.3f);
        }
        text = getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes the width from the widest dot string as currently painted, plus 150 px, overriding
        // the layout's width; getLayoutParams must be non-null, so the view needs layout params
        // before it is measured.
        Rect bounds = new Rect();
        paint.getTextBounds("...", 0, 3, bounds);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = bounds.width() + 150;
        setLayoutParams(params);
    }

    public void startAnimation() {
        text = "";
        invalidate();
        startAnimation(1);
    }

    public void startAnimation(long startStamp) {
        isRunning = true;
        if (disposable != null) {
            if (!disposable.isDisposed())
                disposable.dispose();
            disposable = null;
        }
        // Emits startStamp through milliseconds inclusive, so a start of 120 with milliseconds 300
        // gives 181 steps; results are observed on the main thread because they change text and
        // invalidate the view.
        disposable = Observable.intervalRange(startStamp, (milliseconds - startStamp) + 1, 0, 20, TimeUnit.MILLISECONDS)
                .timestamp(TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Timed<Long>>() {
                    @Override
                    public void accept(Timed<Long> longTimed) throws Exception {
                        lastStep = longTimed.value();
                        Log.e("NIRAV-----", lastStep + "");
                        // Step bands: below 40 gives no dots, 40–85 one, 86–115 two, 116–149
                        // three, 150–180 three only when milliseconds exceeds 150, 181–225 two,
                        // 226–299 one, and anything else none, so a 300-step run grows to three
                        // dots and shrinks back.
                        if (longTimed.value() < 40)
                            text = "";
                        else if (longTimed.value() >= 40 && longTimed.value() <= 85) {
                            text = ".";
                        } else if (longTimed.value() > 85 && longTimed.value() <= 115) {
                            text = "..";
                        } else if (longTimed.value() > 115 && longTimed.value() < 150) {
                            text = "...";
                        } else if (milliseconds > 150 && longTimed.value() >= 150 && longTimed.value() <= 180) {
                            text = "...";
                        } else if (longTimed.value() > 180 && longTimed.value() <= 225) {
                            text = "..";
                        } else if (longTimed.value() > 225 && longTimed.value() < 300) {
                            text = ".";
                        } else
                            text = "";
                        invalidate();
                    }
                });

    }

    public void resumeAnimation() {
        Log.e("NIRAV-----", "RESUME");
        isRunning = true;
        // lastStep becomes the new start, so the step seen before pausing is emitted once more;
        // before any run lastStep is -1 and the range starts from there.
        startAnimation(lastStep);
    }

    public void pauseAnimation() {
        isRunning = false;
        if (disposable != null) {
            if (!disposable.isDisposed())
                disposable.dispose();
            disposable = null;
        }
        invalidate();
        Log.e("NIRAV-----", "PAUSE");
    }

    public boolean isRunning() {
        return isRunning;
    }


    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long ms) {
        milliseconds = ms;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centers the text vertically: ascent is negative, so a height of 100, ascent of -30 and
        // descent of 10 give 50 - (-20 / 2) = 60.
        int yPos = (int)((getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
        canvas.drawText(text, 0, yPos, paint);
    }
}
