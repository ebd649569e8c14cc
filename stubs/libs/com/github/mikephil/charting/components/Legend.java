// Stand-in for MPAndroidChart's Legend: one colour swatch and label per data set, below the chart.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The stand-in's legend is a single line, so there is nothing to wrap. */
    public void setWordWrapEnabled(boolean enabled) {
    }
}
