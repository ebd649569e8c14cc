// Stand-in for MPAndroidChart's Legend. The stand-in's chart draws no legend, so there is nothing
// to enable or wrap.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }
}
