/*
 * Drives TikTokController through play states with a fake MediaPlayerControl and reads the loading
 * view, cover and progress bar through state(). The fake reads position and buffered percentage
 * from the player array, so the test can move playback between periodic updates. Position 2500 of
 * a 10000 duration shows as progress 250, and 5000 shows as 500.
 */
package com.talvobex.video.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.talvobex.video.video.controler.TikTokController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TikTokControllerTest {

    @Test
    public void playStatesShowTheirViewsAndProgressFollowsThePlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TikTokController c = new TikTokController(activity);
        activity.setContentView(c);
        int[] player = {2500, 50};
        // The fake always reports playing, so periodic updates keep going while the state allows
        // them.
        c.mediaPlayer = new MediaPlayerControl() {
            public int getDuration() { return 10000; }
            public int getCurrentPosition() { return player[0]; }
            public int getBufferedPercentage() { return player[1]; }
            public boolean isPlaying() { return true; }
        };
        // The loading view and cover show, and the progress bar is gone.
        c.setPlayState(1);
        assertEquals("0 0 8 0 0", state(c));
        c.setPlayState(3);
        // Runs the first progress update that the playing state posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8 8 0 250 500", state(c));
        player[0] = 5000;
        player[1] = 90;
        // One simulated second runs the next periodic update, which reads the changed position and
        // buffer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("8 8 0 500 1000", state(c));

        c.setPlayState(6);
        c.setPlayState(5);
        // After state 6 then 5 and two more seconds, the cover is gone, the loading view and bar
        // show, and both progress values are back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0 8 0 0 0", state(c));
        // State 0 restores the same visibilities as state 1.
        c.setPlayState(0);
        assertEquals("0 0 8 0 0", state(c));
    }

    // visibility of the loading view, cover and progress bar (0 shown, 8 gone), progress, buffered
    private static String state(TikTokController c) {
        return c.loadingView.getVisibility() + " " + c.coverView.getVisibility() + " " + c.progressBar.getVisibility()
                + " " + c.progressBar.getProgress() + " " + c.progressBar.getSecondaryProgress();
    }
}
