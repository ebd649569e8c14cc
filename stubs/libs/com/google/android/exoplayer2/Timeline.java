// Stand-in for ExoPlayer's Timeline (only named in Player.EventListener.onTimelineChanged, which the
// stand-in does not call).
package com.google.android.exoplayer2;

public final class Timeline {
}
