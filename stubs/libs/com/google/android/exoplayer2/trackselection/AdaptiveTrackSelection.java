// Stand-in for ExoPlayer's AdaptiveTrackSelection. The stand-in player plays the one stream at its
// Uri, so there is no bitrate to adapt and the bandwidth meter is not read.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
