// Stand-in for MPAndroidChart's Description. The stand-in's chart has no description text, so
// there is nothing for enabling to show.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
