// Stand-in for ExoPlayer's TrackSelector (a single audio track needs no choosing).
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
