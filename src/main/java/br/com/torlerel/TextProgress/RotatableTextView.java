/*
 * Scrolls between the words "Inspire" and "Expire" by drawing two strings on horizontal paths and
 * moving both paths up by one view height. currentText rides pathIn, whose baseline rises from the
 * bottom of the view to above its top, while oldText rides pathOut, which rises from one height
 * below the view to the bottom baseline. Two ValueAnimators rebuild the paths over 1000 ms, but
 * only a separate 10 ms interval calls invalidate, so the render loop must run for the movement to
 * show, and the end of the out-animation pauses that loop. Each startAnimation swaps the words, so
 * the word that arrived last is the one that leaves next.
 */
package br.com.torlerel.TextProgress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import br.com.torlerel.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RotatableTextView extends AppCompatTextView {
    boolean start = false;
    Paint paint;
    Disposable disposable;
    Path pathIn, pathOut;
    boolean isTouched = false;
    Context context;




    public RotatableTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RotatableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RotatableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Both start as "Inspire" and are equal only before the first run, because changeText and
     * startAnimation always set them to different words.
     */
    String currentText, oldText;

    private void init() {
        paint = getPaint();
        paint.setAntiAlias(true);
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/asap-semibold.ttf");
        paint.setTypeface(face);
        paint.setTextSize(getResources().getDimension(R.dimen.progress_size));
        paint.setColor(getResources().getColor(R.color.white));
        setText("Inspire");
        currentText = "Inspire";
        oldText = "Inspire";
        // Posted so the paths use the laid-out width and height; subtracting the font's bottom
        // metric lifts the baseline so descenders stay inside, e.g. a height of 60 and bottom of 8
        // put pathIn at 52 and pathOut at 112, one full height lower.
        post(() -> {
            float fontHeight = paint.getFontMetrics().bottom;
            pathIn = new Path();
            pathIn.moveTo(0, getHeight() - fontHeight);
            pathIn.lineTo(getWidth(), getHeight() - fontHeight);

            pathOut = new Path();
            pathOut.moveTo(0, (2 * getHeight() - fontHeight));
            pathOut.lineTo(getWidth(), (2 * getHeight() - fontHeight));
        });
        invalidate();
        requestLayout();
    }


    public String getCurrentText() {
        return currentText;
    }

    public String getOldText() {
        return oldText;
    }

    public void startAnimation() {
        start = true;
        // On the first run the pair is set so "Inspire" leaves and "Expire" enters; later runs
        // swap the words through changeText.
        if (oldText.equals(currentText)) {
            oldText = "Expire";
            currentText = "Inspire";
            animateInHorizontal();
            animateOutHorizontal();
            resumeRender();

        } else {
            changeText();
            animateInHorizontal();
            animateOutHorizontal();
            resumeRender();

        }
    }


    public void changeText() {
        Log.e("CHANGE_TEXT", currentText + " :: " + oldText);
        oldText = currentText;
        // Any value other than "Inspire" becomes "Inspire".
        currentText = currentText.equals("Inspire") ? "Expire" : "Inspire";

    }


    public void setColor(int color) {
        paint.setColor(color);

    }

    public void setTouched(boolean value) {
        isTouched = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paths are built here at their resting positions if onDraw runs before the posted
        // setup has created them.
        if (pathIn != null)
            canvas.drawTextOnPath(currentText, pathIn, 0, 0, paint);
        else {
            pathIn = new Path();
            pathIn.moveTo(0, getHeight() - paint.getFontMetrics().bottom);
            pathIn.lineTo(getWidth(), getHeight() - paint.getFontMetrics().bottom);
            canvas.drawTextOnPath(currentText, pathIn, 0, 0, paint);
        }
        if (pathOut != null)
            canvas.drawTextOnPath(oldText, pathOut, 0, 0, paint);
        else {
            pathOut = new Path();
            pathOut.moveTo(0, (2 * getHeight() - paint.getFontMetrics().bottom));
            pathOut.lineTo(getWidth(), (2 * getHeight() - paint.getFontMetrics().bottom));
            canvas.drawTextOnPath(oldText, pathOut, 0, 0, paint);
        }
    }

    public void resumeAnimation() {
        start = true;
        resumeRender();
    }

    public void pauseAnimation() {
        start = false;
        pauseRender();
    }

    private void pauseRender() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void resumeRender() {
        // The interval is created only when the field is null, which keeps a single redraw loop;
        // ticks run on the io scheduler, but invalidate is called on the main thread.
        if (disposable == null) {
            disposable = Observable.interval(10, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            invalidate();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            invalidate();
                        }
                    });
        }
    }

    private void animateInHorizontal() {
        // Moves pathIn's baseline from the view height to 0 over 1000 ms, replacing the path on
        // each update one pixel above the font-bottom offset; the text moves on screen only when
        // the render loop invalidates.
        ValueAnimator horizontalAnimator = ValueAnimator.ofFloat(getHeight(), 0);
        horizontalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pathIn = new Path();
                pathIn.moveTo(0, (Float) animation.getAnimatedValue() - paint.getFontMetrics().bottom - 1);
                pathIn.lineTo(getWidth(), (Float) animation.getAnimatedValue() - paint.getFontMetrics().bottom - 1);

            }
        });
        horizontalAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {


            }
        });
        horizontalAnimator.setDuration(1000);
        horizontalAnimator.start();
    }

    private void animateOutHorizontal() {
        // Moves pathOut from twice the height to one height, the same distance and duration as
        // pathIn, so both words travel together.
        ValueAnimator horizontalAnimator = ValueAnimator.ofFloat(getHeight() * 2f, getHeight() * 1f);
        horizontalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pathOut = new Path();
                pathOut.moveTo(0, (Float) animation.getAnimatedValue() - paint.getFontMetrics().bottom - 1);
                pathOut.lineTo(getWidth(), (Float) animation.getAnimatedValue() - paint.getFontMetrics().bottom - 1);
            }
        });
        horizontalAnimator.setDuration(1000);
        horizontalAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of the out-animation stops the redraw loop and leaves both words at
                // their final paths.
                pauseAnimation();
            }
        });
        horizontalAnimator.start();
    }
}
