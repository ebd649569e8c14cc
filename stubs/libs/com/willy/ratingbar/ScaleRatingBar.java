// Stand-in for SimpleRatingBar's ScaleRatingBar (the library's version animates the stars' size;
// the stand-in's stars are still).
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
