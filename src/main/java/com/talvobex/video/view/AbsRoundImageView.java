/*
 * Subclasses build both paths in initBorderPath and initSrcPath, which run on every size change,
 * so the paths follow the current size. The border is drawn after the clip is lifted.
 */
package com.talvobex.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Clips the image to srcPath and strokes borderPath when borderWidth is set; subclasses shape both paths when the size is known.
 */
public abstract class AbsRoundImageView extends AppCompatImageView {

    public Path borderPath = new Path();
    public Path srcPath = new Path();
    public float borderWidth;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbsRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void initAttrs(AttributeSet attrs) {
    }

    public abstract void initBorderPath();

    public abstract void initSrcPath();

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initBorderPath();
        initSrcPath();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Save and restore confine the clip to the image, so srcPath does not cut off the border
        // stroke.
        canvas.save();
        canvas.clipPath(srcPath);
        super.onDraw(canvas);
        canvas.restore();
        // borderWidth starts at 0, so no border is drawn until it is set to a positive value.
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
