// Stand-in for ExoPlayer's DefaultAllocator (only handed to DefaultLoadControl, which the
// platform MediaPlayer does not need).
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
