/*
 * Drives a short-video player overlay made of a loading indicator, a progress bar with a buffered
 * track and a cover image. initView binds the three views from the video_controller_tiktok layout.
 * setPlayState shows or hides them for each player state and posts the base class's showProgress
 * while playing. setProgress fills both tracks from the player's position and buffered percentage.
 */
package com.talvobex.video.video.controler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import lib.player.core.log.PlayerLog;

import com.talvobex.video.R;
import com.talvobex.video.video.widget.CenterSideLoading;
import com.dueeeke.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    public CenterSideLoading loadingView;
    public ProgressBar progressBar;
    public View coverView;
    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_controller_tiktok;
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public void setProgress(int duration, int currentPosition) {
        // setProgress can arrive before initView has bound the bar, so it returns early then.
        if (progressBar == null) return;

        if (duration > 0) {
            // Scales position to the bar's range, for example 3000 ms of 12000 ms with a max of
            // 1000 gives 250.
            int pos = (int) (currentPosition * 1.0 / duration * progressBar.getMax());
            progressBar.setProgress(pos);
        }

        //缓冲进度
        int percent = mediaPlayer.getBufferedPercentage();
        // At 85 percent buffered or more the secondary track is filled completely; below that it
        // is percent × 10, so 40 percent gives 400.
        if (percent >= 85) {
            progressBar.setSecondaryProgress(progressBar.getMax());
        } else {
            progressBar.setSecondaryProgress(percent * 10);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // setPlayState uses these views without null checks, so initView must run before any state
        // change.
        loadingView = controllerView.findViewById(R.id.loading_view);
        progressBar = controllerView.findViewById(R.id.seekbar_progress);
        coverView = controllerView.findViewById(R.id.thumb);
        // The loading view stays visible until the playing state hides it.
        loadingView.show();
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // States arrive as numeric codes; each case logs the state name it handles.
        switch (playState) {
            case 0:
                PlayerLog.log("STATE_IDLE");
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(0);
                progressBar.setVisibility(GONE);
                // Idle resets both tracks and swaps the bar for the cover image.
                coverView.setVisibility(VISIBLE);
                break;
            case 3:
                PlayerLog.log("STATE_PLAYING");
                // Starts the progress updates that the completed state cancels.
                post(showProgress);
                coverView.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                loadingView.hide();
                break;
            case 4:
                PlayerLog.log("STATE_PAUSED");
                break;
            case 6:
                PlayerLog.log("STATE_BUFFERING");
                // Raises the controller above sibling views so the loading indicator is drawn over
                // the video.
                bringToFront();
                loadingView.show();
                break;
            case -1:
                PlayerLog.log("STATE_ERROR");
                progressBar.setVisibility(GONE);
                break;
            case 1:
                PlayerLog.log("STATE_PREPARING");
                loadingView.show();
                break;
            case 2:
                PlayerLog.log("STATE_PREPARED");
                break;
            case 5:
                PlayerLog.log("STATE_PLAYBACK_COMPLETED");
                // Removing the pending showProgress keeps the bar at zero after the reset below.
                removeCallbacks(showProgress);
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(0);
                break;
        }
    }
}
