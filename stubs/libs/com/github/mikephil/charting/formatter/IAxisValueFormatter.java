// Stand-in for MPAndroidChart's IAxisValueFormatter (3.0 API): the text of an axis label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    /** A null or empty result leaves the position without a label. */
    String getFormattedValue(float value, AxisBase axis);
}
