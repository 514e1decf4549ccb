/*
 * Draws its text by hand at a horizontal offset that moves left on each frame while running,
 * giving a looping marquee. Tapping the view toggles start and stop. onSizeChanged and
 * onTextChanged compute the text width and restart offset that onDraw uses to wrap.
 * onSaveInstanceState and onRestoreInstanceState carry the offset and the running flag across a
 * rebuild through SavedState.
 */
package com.talvobex.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HorizonScrollTextView2 extends AppCompatTextView implements View.OnClickListener {

    /**
     * scrollStart is the offset the scroll jumps back to, set to minus the view width; scrollEnd
     * is the text's measured width, past which the text has fully left on the left.
     */
    public float   scrollStart = 0f;
    public float   scrollOffset = 0f;
    public float   textY = 0f;
    public float   textX = 0f;
    public float   scrollEnd = 0f;
    public boolean running = false;
    /**
     * The TextView's own paint, so text size and typeface follow the view's attributes.
     */
    public Paint   paint = null;
    public String  text = "";

    public HorizonScrollTextView2(Context context) {
        super(context);
        init();
    }

    public HorizonScrollTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizonScrollTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = getPaint();
        setOnClickListener(this);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 文字向左移出后从右边重新进入
        text = getText().toString();
        paint.setColor(getCurrentTextColor());
        // Baseline for drawText is approximated as text size below the top padding.
        textY = getTextSize() + getPaddingTop();
        // With w = 300 and text 120 px wide, the offset runs from 0 to 120, then resets to -300,
        // which draws the text starting at x = 300, the right edge.
        scrollStart = -w;
        scrollEnd = paint.measureText(text);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.text = text.toString();
        // Keeps the wrap point in step with new text; scrollStart only changes on the next size
        // change.
        scrollEnd = getPaint().measureText(this.text);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (running) {
            stop();
        } else {
            start();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // super.onDraw is not called, so this drawText is the only text drawn; the position is
        // textX minus the current offset.
        canvas.drawText(text, textX - scrollOffset, textY, paint);
        if (!running) return;
        // The offset advances 0.8 px per drawn frame and invalidate() asks for the next frame, so
        // speed follows the frame rate: about 48 px/s at 60 fps.
        scrollOffset += 0.8;
        // Wrapping once the offset exceeds the text width means the text has fully left the view
        // before it re-enters from the right.
        if (scrollOffset > scrollEnd) {
            scrollOffset = scrollStart;
        }
        invalidate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not produced by this class is passed through unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.scrollOffset = savedState.scrollOffset;
        this.running = savedState.running;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(parcelable);

        savedState.scrollOffset = this.scrollOffset;
        savedState.running = this.running;
        return savedState;
    }

    //安全回传,生存周期变化用到
    public static class SavedState extends BaseSavedState {
        public float scrollOffset = 0.0f;
        public boolean running = false;

        /**
         * Fields are read in the order writeToParcel writes them, running as a one-element boolean
         * array and then scrollOffset; changing one order without the other breaks restoration.
         */
        public SavedState(Parcel source) {
            super(source);
            boolean[] values = new boolean[1];
            source.readBooleanArray(values);
            this.running = values[0];

            this.scrollOffset = source.readFloat();
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel source) {
                        return new SavedState(source);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            boolean[] b = new boolean[1];
            b[0] = this.running;
            out.writeBooleanArray(b);
            out.writeFloat(this.scrollOffset);
        }
    }
}
