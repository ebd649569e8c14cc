// Stand-in for ExoPlayer's TrackGroupArray (only passed to listeners).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
