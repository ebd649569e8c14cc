// Stand-in for ExoPlayer's DefaultExtractorsFactory. The platform MediaPlayer under the stand-in
// player seeks in MP3s on its own, so the MP3 flags are accepted and not used.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public DefaultExtractorsFactory setMp3ExtractorFlags(int flags) {
        return this;
    }
}
