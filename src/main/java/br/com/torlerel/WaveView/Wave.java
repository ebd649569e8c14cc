package br.com.torlerel.WaveView;

import android.graphics.Path;

/**
 * Draws the breath over a span of time as a line: time runs from left to right, fullness from the
 * bottom (empty) to the top (full).
 */
class Wave {

    private final WaveValuator valuator;

    Wave(WaveValuator valuator) {
        this.valuator = valuator;
    }

    /**
     * The wave from startTime at x = left to endTime at x = left + width, one point every step
     * pixels. Empty lungs lie padding above bottom, full lungs padding below bottom - height.
     */
    Path makeWave(int left, int bottom, long startTime, long endTime, int width, int step,
                  int height, int padding) {
        Path path = new Path();
        if (width <= 0) {
            return path;
        }
        int range = height - 2 * padding;
        int stepPx = Math.max(1, step);
        for (int x = 0; ; x = Math.min(x + stepPx, width)) {
            long time = startTime + (endTime - startTime) * x / width;
            float y = (float) (bottom - padding - valuator.getValue(time) * range);
            if (x == 0) {
                path.moveTo(left, y);
            } else {
                path.lineTo(left + x, y);
            }
            if (x == width) {
                break;
            }
        }
        return path;
    }
}
