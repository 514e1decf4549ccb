/*
 * Lays children out in rows from left to right, each child in a row shifted left by overlap pixels
 * so it covers part of the previous one. A child wraps to a new row, verticalSpacing below the
 * tallest child of the row above, when it would pass the right padding. onMeasure measures
 * children with their margins and totals row widths and heights to size the view. onLayout repeats
 * the same walk to place each child. GONE children are skipped by both methods.
 */
package com.talvobex.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.talvobex.video.R;

public class PileLayout extends ViewGroup {

    /**
     * Both values are pixels read as dimensions, defaulting to 4 dp and 10 dp converted with the
     * display density.
     */
    public float verticalSpacing; //垂直间距
    public float overlap;         //子控件重叠距离

    public PileLayout(Context context) {
        this(context, null, 0);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PileLayout);
        this.verticalSpacing = typedArray.getDimension(R.styleable.PileLayout_verticalSpacing, dipToPx(4.0f));
        this.overlap = typedArray.getDimension(R.styleable.PileLayout_overlap, dipToPx(10.0f));
        typedArray.recycle();
    }

    public float dipToPx(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The three generateLayoutParams overrides make every child carry MarginLayoutParams,
        // which onMeasure, onLayout and measureChildWithMargins cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Width of this view; the wrap test below compares the right edge plus right padding
        // against it.
        final int width  = right - left;
        int       rowTop   = getPaddingTop();
        int       childLeft = getPaddingLeft();
        int       maxH   = 0; //最大高度
        final int number = getChildCount();
        int       index  = 0;

        for (int i = 0; i < number; ++i) {
            final View childView = this.getChildAt(i);
            if (childView.getVisibility() == View.GONE) // 如果控件不可见则略过
                continue;

            //获取控件的布局参数
            final MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            // A child's footprint includes its horizontal margins, and the child itself is placed
            // inside them.
            final int                childWidth   = childView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;

            // 当前控件所在行已无法容纳,需要换行
            if ((childLeft + childWidth + getPaddingRight()) > width) {
                // The spacing is a float and the sum is truncated to int, so 10.5 px of spacing
                // adds 10 px to a row top of 0 with row height 0.
                rowTop = (int) (rowTop + maxH + verticalSpacing);
                maxH = 0;
                childLeft = getPaddingLeft();
                index = 0;
            }

            //布局子控件
            childView.layout(childLeft + layoutParams.leftMargin,
                    rowTop + layoutParams.topMargin,
                    childLeft + layoutParams.leftMargin + childView.getMeasuredWidth(),
                    rowTop + layoutParams.topMargin + childView.getMeasuredHeight());

            childLeft += childWidth;
            final int height = layoutParams.topMargin + childView.getMeasuredHeight() + layoutParams.bottomMargin;

            //因为控件要重叠,所以left要减去重叠的距离
            if (index != (number - 1)) {
                // The next child starts overlap pixels left of this child's right margin edge;
                // with 60 px children and overlap 10 the lefts run 0, 50, 100.
                childLeft = (int) (childLeft - overlap);
            }
            maxH = Math.max(maxH, height);

            index++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode  = MeasureSpec.getMode(widthMeasureSpec);
        final int width      = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int height     = MeasureSpec.getSize(heightMeasureSpec);
        int       rowWidth  = 0, rowHeight = 0, totalWidth = 0, totalHeight = 0;
        final int number = getChildCount();
        int       index  = 0;

        for (int i = 0; i < number; ++i) {
            final View childView = this.getChildAt(i);
            if (childView.getVisibility() == View.GONE) { //如果view是不可见的,说明该view应该不在布局中
                // The closing step at the bottom only runs at the last index, so when that child
                // is GONE the current row's height and width must be added here instead.
                if (i == (number - 1)) { //如果view是最后一个, 则应把它的高度计入布局高度
                    totalHeight += rowHeight;
                    totalWidth = Math.max(totalWidth, rowWidth);
                }
                continue;
            }

            // Measures with no space used, so each child may take the full spec width and height.
            measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            final MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            final int          childWidth   = childView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            final int          childHeight  = childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            // The first child in a row adds its full width and later ones subtract overlap: with
            // 60 px children the row widths run 60, 110, 160, 210, and in 200 px of inner width
            // the fourth wraps.
            final float        newWidth     = rowWidth + childWidth - ((index > 0) ? overlap : 0);

            // A wrapped child becomes the first of its row, so its width is added without overlap.
            if (newWidth > (width - getPaddingLeft() - getPaddingRight())) { //如果当前行放不下当前view, 则应换行
                totalWidth = Math.max(totalWidth, rowWidth);
                totalHeight = (int) (totalHeight + rowHeight + verticalSpacing);
                index = 0;

                rowWidth = childWidth;
                rowHeight = childHeight;
            } else {
                rowWidth = (index > 0) ? (int) (rowWidth + childWidth - overlap) : rowWidth + childWidth;
                rowHeight = Math.max(rowHeight, childHeight);
            }

            // Every path reaches the last index once, so the final row is added exactly once; with
            // no children both totals stay 0 and the size is just the padding.
            if (i == (number - 1)) { //重置最终宽度和高度
                totalWidth = Math.max(rowWidth, totalWidth);
                totalHeight += rowHeight;
            }
            ++index;
        }

        final int finalWidth, finalHeight;
        // Only EXACTLY uses the spec size; any other mode reports the content size plus padding.
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = width;
        } else {
            finalWidth = totalWidth + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = height;
        } else {
            finalHeight = totalHeight + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }


}
