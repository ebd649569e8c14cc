// Stand-in for MPAndroidChart's ViewPortHandler (handed to value formatters, which do not read it).
package com.github.mikephil.charting.utils;

public final class ViewPortHandler {
}
