/*
 * Only these four getters are declared, unlike the library's interface, which also has start,
 * pause and seekTo.
 */
package com.dueeeke.videoplayer.controller;

/**
 * Stand-in for the DKVideoPlayer library's player control, as BaseVideoController reads it.
 */
public interface MediaPlayerControl {

    int getDuration();

    int getCurrentPosition();

    int getBufferedPercentage();

    boolean isPlaying();
}
