/*
 * AppCompatImageView with only the constructor used by XML inflation; it adds no drawing or
 * behavior of its own.
 */
package com.android.base.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RadiusImageView extends AppCompatImageView {

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
