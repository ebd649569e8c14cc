// Stand-in for ExoPlayer's Timeline (only passed to listeners).
package com.google.android.exoplayer2;

public final class Timeline {
}
