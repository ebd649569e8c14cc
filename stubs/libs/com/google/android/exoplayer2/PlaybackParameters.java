// Stand-in for ExoPlayer's PlaybackParameters (only passed to listeners).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
