// Stand-in for ExoPlayer's DefaultBandwidthMeter. Nothing in the stand-in adapts to bandwidth, so
// it measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
