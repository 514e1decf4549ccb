/*
 * Keeps no animation state: each frame is derived from the uptime clock, and it redraws every
 * frame while visible, so show() and hide() only toggle visibility.
 */
package com.talvobex.video.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading line: a bar grows from the centre to both sides and fades, once a second, while shown.
 */
public class CenterSideLoading extends View {

    public Paint paint = new Paint();

    public CenterSideLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Phase in [0, 1). At 250 ms into a second f is 0.25, so half is width/8 and the bar spans
        // the middle quarter at alpha 191.
        float f = SystemClock.uptimeMillis() % 1000 / 1000f;
        float half = getWidth() * f / 2;
        paint.setAlpha((int) (255 * (1 - f)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
        // After hide() sets GONE, the next frame stops this redraw loop, which show() restarts.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
