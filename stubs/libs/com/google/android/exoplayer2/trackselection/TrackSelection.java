// Stand-in for ExoPlayer's TrackSelection (its Factory type only).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
