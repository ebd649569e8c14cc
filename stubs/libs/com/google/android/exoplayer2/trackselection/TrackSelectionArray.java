// Stand-in for ExoPlayer's TrackSelectionArray (only passed to listeners).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
