/*
 * getLayoutId() and initView() are called from the superclass constructor, before a subclass's
 * field initializers run; showProgress posts itself again each second while mediaPlayer reports
 * playing.
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the DKVideoPlayer library's controller base (not served): the members a controller overrides and reads.
 */
public abstract class BaseVideoController extends FrameLayout {

    /** the inflated controller layout */
    public View controllerView;
    /** the player */
    public MediaPlayerControl mediaPlayer;
    /** shows the progress, again each second while playing */
    public Runnable showProgress = new Runnable() {
        @Override
        public void run() {
            setProgress(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
            if (mediaPlayer.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controllerView = LayoutInflater.from(context).inflate(getLayoutId(), this);
        initView();
    }

    public abstract int getLayoutId();

    /** called once the layout is inflated */
    public void initView() {
    }

    public abstract void setProgress(int duration, int currentPosition);

    public abstract boolean h();

    public void setPlayState(int playState) {
    }
}
