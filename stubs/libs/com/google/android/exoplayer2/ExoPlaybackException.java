// Stand-in for ExoPlayer's ExoPlaybackException: why the player stopped with an error.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
