// Stand-in for ExoPlayer's Mp3Extractor (its flag and factory constants only).
package com.google.android.exoplayer2.extractor.mp3;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class Mp3Extractor {
    public static final int FLAG_ENABLE_CONSTANT_BITRATE_SEEKING = 1;
    public static final ExtractorsFactory FACTORY = new DefaultExtractorsFactory();

    private Mp3Extractor() {
    }
}
