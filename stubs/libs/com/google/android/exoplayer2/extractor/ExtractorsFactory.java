// Stand-in for ExoPlayer's ExtractorsFactory (the platform MediaPlayer picks its own extractor).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
