// Stand-in for ExoPlayer's Player interface (no served ExoPlayer version has both the 2.9 and the
// 2.12+ calls that the code makes).
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    void stop();

    void stop(boolean reset);

    void release();
}
