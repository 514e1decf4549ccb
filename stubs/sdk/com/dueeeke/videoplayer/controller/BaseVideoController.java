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
    public View o;
    /** the player */
    public MediaPlayerControl a;
    /** shows the progress, again each second while playing */
    public Runnable q = new Runnable() {
        @Override
        public void run() {
            b(a.getDuration(), a.getCurrentPosition());
            if (a.isPlaying()) {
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
        o = LayoutInflater.from(context).inflate(getLayoutId(), this);
        c();
    }

    public abstract int getLayoutId();

    /** called once the layout is inflated */
    public void c() {
    }

    public abstract void b(int duration, int currentPosition);

    public abstract boolean h();

    public void setPlayState(int playState) {
    }
}
