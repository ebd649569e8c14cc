// Stand-in for ExoPlayer's RenderersFactory (the platform MediaPlayer renders in the stand-in).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
