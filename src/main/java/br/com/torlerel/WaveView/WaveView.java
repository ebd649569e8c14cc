package br.com.torlerel.WaveView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import br.com.torlerel.R;
import br.com.torlerel.entity.BreathEntity;
import br.com.torlerel.helper.Util;

import com.google.gson.Gson;

/**
 * Draws a breathing waveform that moves as time progresses, together with a
 * circle indicator that pulses with the current extent of the breath.
 */
public class WaveView extends SurfaceView {
    Wave wave;
    WaveValuator waveValuator;
    private SurfaceHolder mHolder;
    private Bitmap mBitmap;
    private boolean mRunning;
    private Paint mWavePaint;
    private Paint mCirclePaint;
    private Paint countPaint;
    private Paint outlinePaint;
    private int height;
    private int width;
    public Timer timer;
    private boolean onScreenCountOn;
    private int backgroundColour;
    private int fade;
    private boolean lockColour;
    private int padding;
    private int textSize;
    private long screenDuration;
    private boolean playing;

    private long lastFramesNow;

    private static final boolean BGPICTURE = false;
    private static final int PADDING = 100;
    public static final int DEFAULT_SCREEN_DURATION = 20000;

    private final String TAG = "WaveView";

    private float[] hsv = new float[3];

    private boolean paused = true;

    private long centreTime;


    private Extent extent = new Extent(Timer.Phase.IN, 0f);

    private float basetime = 1000f;

    public boolean ispause = false;

    Settings settings = new Settings();


    public float circle_a, circle_strok_a, circle_strok_b;

    public double circle_b;

    public long starttime = 0;

    boolean firasttime = false;


    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public WaveView(Context context) {
        super(context);
        // initializeTimer needs the resources and the stored breath settings and creates timer,
        // wave and waveValuator; init only creates the paints.
        initializeTimer(context);
        padding = PADDING;
        // The default 20000 ms span holds only until setStartAndDuration derives the span from the
        // cycle time.
        screenDuration = DEFAULT_SCREEN_DURATION;
        playing = true;
        init();
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p/>
     * <p/>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeTimer(context);
        padding = PADDING;
        screenDuration = DEFAULT_SCREEN_DURATION;
        playing = true;
        init();
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme).
     *                 This may either be an attribute resource, whose value
     *                 will be retrieved from the current theme, or an explicit
     *                 style resource.
     */
    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeTimer(context);
        padding = PADDING;
        screenDuration = DEFAULT_SCREEN_DURATION;
        playing = true;
        init();
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyle     The default style to apply to this view. If 0, no style
     *                     will be applied (beyond what is included in the theme).
     *                     This may either be an attribute resource, whose value
     *                     will be retrieved from the current theme, or an explicit
     *                     style resource.
     * @param defStyleRes  A resource identifier of a style resource that supplies
     *                     default values for the view, used only if
     *                     defStyleAttr is 0 or can not be found in the theme. Can
     *                     be 0 to not look for defaults.
     */
    public WaveView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initializeTimer(context);
        padding = PADDING;
        screenDuration = DEFAULT_SCREEN_DURATION;
        playing = true;
        init();
    }

    private void initializeTimer(Context context) {
        timer = new Timer();

        circle_a = getResources().getDimension(R.dimen.wave_circle_height_a);
        circle_b = getResources().getDimension(R.dimen.wave_circle_height_b);
        circle_strok_a = getResources().getDimension(R.dimen.wave_circle_strok_a);
        circle_strok_b = getResources().getDimension(R.dimen.wave_circle_strok_b);

        String breath_settings = null;
        try {
            // A missing or unparseable stored value leaves breath_settings null, and the "4:4:4:4"
            // pattern is then used.
            String breath = Util.getStringFromUserDefaults(context, "breath_settings");
            BreathEntity breathEntity = new Gson().fromJson(breath, BreathEntity.class);
            if (breathEntity != null) {
                breath_settings = breathEntity.getBreathPattern();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (breath_settings == null) breath_settings = "4:4:4:4";


        if (breath_settings.equalsIgnoreCase("4:4:4:4")) {
            settings.readPattern1Settings(context);
        } else if (breath_settings.equalsIgnoreCase("4:7:8")) {
            settings.readPattern2Settings(context);
        } else {
            settings.readPattern3Settings(context);
        }


        // The timer must have its phase lengths before WaveValuator and Wave are built on it
        // below.
        timer.setIn(settings.inMillis);
        timer.setInHold(settings.inHoldMillis);
        timer.setOut(settings.outMillis);
        timer.setOutHold(settings.outHoldMillis);

        // The start time comes from the wall clock, while drawFrame measures time with
        // SystemClock.uptimeMillis.
        timer.setStartTime(System.currentTimeMillis());

        waveValuator = new WaveValuator(timer);
        wave = new Wave(waveValuator);

    }


    /**
     * Set the wave speed.
     */

    public void onWaveSpeedChange(float wave_speed) {

        if (wave_speed != 0) {
            if (wave_speed < 1) {
                basetime = 1000;
                basetime = (wave_speed * 1000) + 1000;
                Log.e(TAG, "Basetime----" + basetime);
                // Below 1 the phases lengthen by a factor of (1 + wave_speed): 0.5 turns a 4000 ms
                // inhale into 6000 ms and basetime into 1500. Values from 0 up to 1 therefore slow
                // the wave rather than speed it up.
                timer.setIn((long) ((settings.inMillis * wave_speed) + settings.inMillis));
                timer.setInHold((long) ((settings.inHoldMillis * wave_speed) + settings.inHoldMillis));
                timer.setOut((long) ((settings.outMillis * wave_speed) + settings.outMillis));
                timer.setOutHold((long) ((settings.outHoldMillis * wave_speed) + settings.outHoldMillis));

            } else if (wave_speed > 1) {
                basetime = 1000;
                basetime = 1000 / wave_speed;
                Log.e(TAG, "Basetime----" + basetime);
                // Above 1 the phases shrink by the speed factor: 2 turns a 4000 ms inhale into
                // 2000 ms and basetime into 500. The long casts drop any fractional millisecond.
                timer.setIn((long) ((settings.inMillis / wave_speed)));
                timer.setInHold((long) ((settings.inHoldMillis / wave_speed)));
                timer.setOut((long) ((settings.outMillis / wave_speed)));
                timer.setOutHold((long) ((settings.outHoldMillis / wave_speed)));

            } else {
                basetime = 1000;
                Log.e(TAG, "Basetime----" + basetime);
                timer.setIn(settings.inMillis);
                timer.setInHold(settings.inHoldMillis);
                timer.setOut(settings.outMillis);
                timer.setOutHold(settings.outHoldMillis);

            }
        } else {
            basetime = 1000;
            Log.e(TAG, "Basetime----" + basetime);
            timer.setIn(settings.inMillis);
            timer.setInHold(settings.inHoldMillis);
            timer.setOut(settings.outMillis);
            timer.setOutHold(settings.outHoldMillis);

        }

        Log.e(TAG, "inMillis" + timer.getIn());
        Log.e(TAG, "inHoldMillis" + timer.getInHold());
        Log.e(TAG, "outMillis" + timer.getOut());
        Log.e(TAG, "outHoldMillis" + timer.getOutHold());


        // The phase lengths may have changed, so the on-screen span and start time are recomputed;
        // otherwise the view would still show the old span.
        setStartAndDuration();

    }

    /**
     * Set the count text to be shown on the right.
     *
     * @param onScreenCountOn if the text is to be drawn
     */
    public void setOnScreenCountOn(boolean onScreenCountOn) {
        this.onScreenCountOn = onScreenCountOn;
    }


    /**
     * Set the fade during exhalation. 0 means no fade. The higher the number,
     * the faster the fade.
     *
     * @param fade The intensity of the fade.
     */
    public void setFade(int fade) {
        this.fade = fade;
    }


    /**
     * Stops drawing of the wave.
     */
    public void onPause() {
        paused = true;
        ispause = true;


    }

    /**
     * Recomputes the start time and screen duration and resumes drawing.
     */
    public void resume() {
        // The span and start time are recomputed before drawing restarts, so the first frame after
        // resuming uses the current phase lengths.
        setStartAndDuration();
        paused = false;
    }

    /**
     * Registers for surface events so drawing can start once the surface exists.
     */
    public void onResume() {
        // Drawing begins only when the surface is created, and it still waits for resume() to
        // clear the paused flag.
        mHolder = getHolder();
        mHolder.addCallback(new SurfaceCallback());
    }

    /**
     * Continually draws frames while the surface exists and drawing is not paused.
     */
    private class Runner extends Thread {
        public void run() {
            // The loop runs until surfaceDestroyed clears mRunning. Frames are drawn only after
            // resume() clears paused, which starts out true.
            while (mRunning) {
                // Only bother drawing if it is on the screen and running
                if (!paused) {
                    drawFrame();
                }
            }
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        public void surfaceCreated(SurfaceHolder holder) {
            mRunning = true;
            new Runner().start();
        }

        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
            WaveView.this.width = width;
            WaveView.this.height = height;
            // Padding and text size follow the surface height: height 600 gives padding 100 and
            // text size 150. Until this runs, width and height are 0.
            WaveView.this.padding = height / 6;
            WaveView.this.textSize = height / 4;
            countPaint.setTextSize(textSize);
            outlinePaint.setTextSize(textSize);
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing mRunning ends the Runner loop and stops drawFrame from posting further
            // canvases.
            mRunning = false;
            synchronized (WaveView.this) {
                paused = true;
                WaveView.this.notifyAll();

            }
        }
    }

    public void pausePlaying() {
        // Only the playing flag is changed here. The drawing thread keeps running and shows a
        // frozen wave.
        synchronized (this) {
            playing = false;
            notifyAll();
        }
    }

    public void play() {
        synchronized (this) {
            playing = true;
            notifyAll();
        }
    }

    public void setInDurationMillis(int inDurationMillis) {
        timer.setIn(inDurationMillis);
        onTimesChange();
    }

    public void setInHoldDurationMillis(int inHoldDurationMillis) {
        timer.setInHold(inHoldDurationMillis);
        onTimesChange();
    }

    public void setExDurationMillis(int exDurationMillis) {
        timer.setOut(exDurationMillis);
        onTimesChange();
    }

    public void setExHoldDurationMillis(int exHoldDurationMillis) {
        timer.setOutHold(exHoldDurationMillis);
        onTimesChange();
    }

    public int getInitialColour() {
        return Color.HSVToColor(hsv);
    }

    /**
     * The hsv array is shared with paintBackground, which rewrites its saturation every frame
     * while the colour is locked.
     */
    public void colour(int colour) {
        Color.colorToHSV(colour, hsv);
    }

    public void lockColour(boolean lock) {
        lockColour = lock;
    }

    public int getInitialFade() {
        return fade;
    }

    public void fade(int fade) {
        this.fade = fade;
    }

    public void onTimesChange() {
        setStartAndDuration();
    }

    public void setBackgroundColour(int backgroundColour) {
        this.backgroundColour = backgroundColour;

        int color = Color.parseColor("#C98181");

        Color.colorToHSV(color, hsv);
    }

    private void init() {

        mWavePaint = new Paint();
        mWavePaint.setColor(Color.parseColor("#ffffff"));
        mWavePaint.setStrokeWidth(8);
        mWavePaint.setStyle(Paint.Style.STROKE);
        mWavePaint.setStrokeJoin(Paint.Join.ROUND);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.parseColor("#ffffff"));
        mCirclePaint.setStyle(Paint.Style.STROKE);

        countPaint = new Paint();
        countPaint.setColor(Color.parseColor("#ffffff"));
        countPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.parseColor("#ffffff"));
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Clear the canvas, and render the now bar and the wave.
     */
    public void drawFrame() {
        Canvas canvas = mHolder.lockCanvas();
        if (canvas != null) {
            synchronized (mHolder) {
                // While not playing, now stays at the previous frame's time, so frames keep being
                // drawn but the wave does not move.
                long now = lastFramesNow;
                // if we are in playing mode then draw the next frame update the
                // screen
                if (playing) {
                    if (ispause) {
                        now = SystemClock.uptimeMillis() - lastFramesNow;
                    } else {
                        now = SystemClock.uptimeMillis();
                    }
                }
                Log.d("Differ", String.valueOf(now - lastFramesNow));

                // the time that is to appear at the centre of the screen
                centreTime = now + screenDuration / 2;
                waveValuator.getExtent(centreTime, extent);
                double extentPercent = waveValuator.getValue(centreTime);
                paintBackground(canvas, extentPercent);
                drawWave(canvas, now);
                drawNowIndicator(canvas, extentPercent);
                count(centreTime);
                // The count is taken at the centre time, so it matches the circle indicator rather
                // than the left edge.
                Timer.Count count = timer.getCount(centreTime, basetime);
                if (onScreenCountOn) {
                    drawCount(canvas, count);
                }
                lastFramesNow = now;
            }
            if (mRunning) {
                mHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private void drawCount(Canvas canvas, Timer.Count count) {
        throbAlpha(count.fractional, countPaint);
        throbAlpha(count.fractional, outlinePaint);
        // The x offset uses the fixed PADDING constant, while the baseline uses the height-derived
        // padding plus the text size.
        canvas.drawText(count.text, PADDING, padding + textSize, countPaint);
        canvas.drawText(count.text, PADDING, padding + textSize, outlinePaint);
    }

    private void drawNowIndicator(Canvas canvas, double extentPercent) {
        // Vertical travel leaves padding at the top and bottom. With height 600, padding is 100
        // and travel is 400, so extent 0 puts the centre at y=500, 0.5 at y=300 and 1 at y=100.
        int indicatorHeightMax = height - padding * 2;

        // The stroke grows linearly from circle_strok_a at extent 0 to circle_strok_a +
        // circle_strok_b at extent 1.
        mCirclePaint.setStrokeWidth(circle_strok_a + (circle_strok_b * (float) extentPercent));

        // a circle in the centre that rises and grows as the extent goes
        // from 0.0 to 1.0
        canvas.drawCircle(width / 2, (float) (padding + indicatorHeightMax - indicatorHeightMax * extentPercent), (float) (circle_a * extentPercent + circle_b), mCirclePaint);
    }

    private void drawWave(Canvas canvas, long now) {
        canvas.drawPath(createWave(now), mWavePaint);
    }

    private Path createWave(long now) {

        return wave.makeWave(0, height, now, now + screenDuration,
                width, 5, height, padding);
    }


    private void paintBackground(Canvas canvas, double extentPercent) {
        if (lockColour) {
            // Saturation ranges from 0.15 to 0.65. With fade 0 it stays at 0.65; with fade 100 it
            // is 0.15 at extent 0 and 0.65 at extent 1. Only the saturation follows the breath,
            // and only while the colour is locked.
            hsv[1] = .15f + (float) (.5 * (1 - (fade / 100f)
                    * (1 - extentPercent)));

        }
        // HSVToColor gives an opaque colour, so SRC_OVER fully covers the previous frame; no
        // separate clear is needed.
        canvas.drawColor(Color.HSVToColor(hsv), PorterDuff.Mode.SRC_OVER);

    }

    private String count(long centreTime) {
        long countWithinPhase = timer.getCountWithinPhase(centreTime);
        if (countWithinPhase == 0) {
            return String.valueOf(timer.getPhase(centreTime));
        }
        return String.valueOf(countWithinPhase + 1);
    }

    private void throbAlpha(float fractional, Paint paint) {
        // Below 0.3 the alpha rises with fractional (0.2 gives 51); from 0.3 on it falls as 255
        // minus the scaled value (0.3 gives 178, 0.5 gives 127).
        paint.setAlpha(fractional < .3 ? (int) (255 * fractional)
                : (255 - (int) (255 * fractional)));
    }

    private void setStartAndDuration() {
        // The screen always spans two full breath cycles. The centreTime used here is the one from
        // the latest frame, and 0 before any frame has been drawn.
        screenDuration = timer.getCycleTime() * 2;
        timer.adjustStartTime(extent, centreTime);
    }

}
