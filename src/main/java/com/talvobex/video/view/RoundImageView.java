/*
 * Supplies the per-corner radii and the two rounded-rectangle paths for the shared round-image
 * base class. initAttrs reads one radius per corner from XML. initBorderPath builds borderPath on
 * a rectangle inset by part of the border width, and initSrcPath builds srcPath on the full view
 * bounds. Each path builder first clamps the radii to half the view's shorter side.
 */
package com.talvobex.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.talvobex.video.R;

public class RoundImageView extends AbsRoundImageView {

    /**
     * Corner radii in pixels; without attributes they stay 0.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;


    public RoundImageView(Context context) {
        this(context, null, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(attrs);
    }


    @Override
    public void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);

        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // The default of 0 gives a square corner.
            topLeftRadius       = typedArray.getDimension(R.styleable.RoundImageView_leftTopRadius, 0f);
            topRightRadius      = typedArray.getDimension(R.styleable.RoundImageView_rightTopRadius, 0f);
            bottomRightRadius   = typedArray.getDimension(R.styleable.RoundImageView_rightBottomRadius, 0f);
            bottomLeftRadius    = typedArray.getDimension(R.styleable.RoundImageView_leftBottomRadius, 0f);
            typedArray.recycle();
        }
    }

    @Override
    public void initBorderPath() {
        borderPath.reset();
        // inset the path so the border stroke stays inside the view
        final float f = (borderWidth * 0.35f);
        final int w = this.getWidth();
        final int h = this.getHeight();

        // A radius can be at most half the shorter side, so on a 100 by 60 view a radius of 50
        // becomes 30; the clamp overwrites the fields, so the reduced value stays if the view
        // later grows.
        topLeftRadius       = Math.min(topLeftRadius, Math.min(w , h) * 0.5f);
        topRightRadius      = Math.min(topRightRadius, Math.min(w , h) * 0.5f);
        bottomRightRadius   = Math.min(bottomRightRadius, Math.min(w , h) * 0.5f);
        bottomLeftRadius    = Math.min(bottomLeftRadius, Math.min(w , h) * 0.5f);

        final RectF rectF = new RectF(f, f, w - f, h - f);
        // addRoundRect takes an x and y radius per corner, clockwise from top-left, so each radius
        // appears twice for circular corners.
        borderPath.addRoundRect(rectF, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
    }

    @Override
    public void initSrcPath() {
        srcPath.reset();
        final int w = this.getWidth();
        final int h = getHeight();

        topLeftRadius       = Math.min(topLeftRadius, Math.min(w , h) * 0.5f);
        topRightRadius      = Math.min(topRightRadius, Math.min(w , h) * 0.5f);
        bottomRightRadius   = Math.min(bottomRightRadius, Math.min(w , h) * 0.5f);
        bottomLeftRadius    = Math.min(bottomLeftRadius, Math.min(w , h) * 0.5f);

        // Unlike the border path, this one uses the full bounds with no inset.
        final RectF rectF = new RectF(0f, 0f, w, h);
        srcPath.addRoundRect(rectF, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
    }

}
