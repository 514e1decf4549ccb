/*
 * Unit tests for four custom views created directly, with attributes from Robolectric's
 * attribute-set builder. ExpandableTextView clips to its line limit and expands when its label is
 * tapped. HorizonScrollTextView2 toggles scrolling on click and keeps offset and running across
 * saved state. PileLayout overlaps children and wraps rows, and RoundImageView builds its corner
 * paths and draws a border only when one is set.
 */
package com.talvobex.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talvobex.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void expandableTextClipsToItsLinesAndExpandsOnTheLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableTextView view = new ExpandableTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.etv_expandColor, "#00FF00").addAttribute(R.attr.etv_expandText, "展开")
                .addAttribute(R.attr.etv_maxLines, "2").build());
        activity.setContentView(view);
        // legacy graphics break lines only at newlines
        view.setOriginText("line one\nline two\nline three");
        shadowOf(Looper.getMainLooper()).idle();
        // Both lines must fit in two lines, so the second keeps "line t", then "...", then the
        // label.
        assertEquals("line one\nline t...展开", view.getText().toString());
        TextPaint paint = new TextPaint();
        ((Spanned) view.getText()).getSpans(19, 20, ExpandableTextView.ExpandSpan.class)[0].updateDrawState(paint);
        // The color attribute parses as opaque green, ARGB 0xFF00FF00.
        assertEquals(0xFF00FF00, paint.getColor());

        Layout layout = view.getLayout();
        // Layout coordinates exclude padding, so padding is added to get view coordinates. y sits
        // one pixel inside the second line.
        float x = layout.getPrimaryHorizontal(19) + view.getTotalPaddingLeft();
        float y = layout.getLineTop(1) + view.getTotalPaddingTop() + 1;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("line one\nline two\nline three", view.getText().toString());
    }

    @Test
    public void scrollTextTogglesOnTapAndKeepsItsState() {
        HorizonScrollTextView2 view = new HorizonScrollTextView2(context);
        view.setText("滚动的文字");
        view.layout(0, 0, 100, 20);
        // The width was set by layout, so the new text's scroll end is computed against it.
        view.setText("更长一些的新文字");
        assertEquals("更长一些的新文字", view.text);
        assertEquals(8f, view.scrollEnd, 0.01f);
        view.performClick();
        view.draw(new Canvas());
        view.draw(new Canvas());
        // The second click stops scrolling, and the offset reached while running must survive the
        // following draw.
        view.performClick();
        view.draw(new Canvas());
        assertFalse(view.running);
        assertEquals(1.6f, view.scrollOffset, 0.01f);

        // Running again, so the saved state has to carry running as true.
        view.performClick();
        Parcel parcel = Parcel.obtain();
        view.onSaveInstanceState().writeToParcel(parcel, 0);
        // The parcel is rewound so that createFromParcel reads from the start.
        parcel.setDataPosition(0);
        HorizonScrollTextView2 restored = new HorizonScrollTextView2(context);
        restored.onRestoreInstanceState(HorizonScrollTextView2.SavedState.CREATOR.createFromParcel(parcel));
        assertTrue(restored.running);
        assertEquals(1.6f, restored.scrollOffset, 0.01f);
    }

    @Test
    public void pileLayoutOverlapsChildrenAndWrapsRows() {
        PileLayout pile = new PileLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.overlap, "10px").addAttribute(R.attr.verticalSpacing, "12px").build());
        for (int i = 0; i < 4; i++) {
            pile.addView(new View(context), new ViewGroup.MarginLayoutParams(40, 20));
        }
        // Children are 40 wide with 10 of overlap, so lefts are 0, 30 and 60 and the third ends at
        // 100. A fourth would end at 130, past 120, so it wraps. Height is 20 + 12 + 20 = 52.
        pile.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.AT_MOST), 0);
        assertEquals(100, pile.getMeasuredWidth());
        assertEquals(52, pile.getMeasuredHeight());
        pile.layout(0, 0, 100, 52);
        assertEquals(30, pile.getChildAt(1).getLeft());
        assertEquals(60, pile.getChildAt(2).getLeft());
        assertEquals(0, pile.getChildAt(3).getLeft());
        // The second row starts 12 below the first row's 20, at 32.
        assertEquals(32, pile.getChildAt(3).getTop());
    }

    @Test
    public void roundImageClipsToItsCornersAndDrawsOnlyASetBorder() {
        RoundImageView view = new RoundImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftTopRadius, "30px").addAttribute(R.attr.rightTopRadius, "10px")
                .addAttribute(R.attr.leftBottomRadius, "5px").build());
        view.setImageDrawable(new ColorDrawable(0xFF0000FF));
        view.layout(0, 0, 200, 40);
        // the top-left radius is capped at 20, the bottom-right corner stays square
        assertTrue(on(view.srcPath, 20, 0) && on(view.srcPath, 190, 0) && on(view.srcPath, 200, 40)
                && on(view.srcPath, 5, 40));
        List<Path> clips = new ArrayList<>(), drawn = new ArrayList<>();
        // This canvas records paths instead of drawing; clipPath returns list.add's true.
        Canvas canvas = new Canvas() {
            @Override
            public boolean clipPath(Path path) {
                return clips.add(path);
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                drawn.add(path);
            }
        };
        view.draw(canvas);
        assertEquals(Arrays.asList(view.srcPath), clips);
        // borderWidth starts at zero, and then no path is stroked.
        assertTrue(drawn.isEmpty());
        view.borderWidth = 2;
        view.draw(canvas);
        assertEquals(Arrays.asList(view.borderPath), drawn);
    }

    /**
     * approximate returns (fraction, x, y) triples within 0.5 of the curve, and a point matches
     * when both coordinates are within 0.01.
     */
    private static boolean on(Path path, float x, float y) {
        float[] points = path.approximate(0.5f);
        for (int i = 0; i < points.length; i += 3) {
            if (Math.abs(points[i + 1] - x) < 0.01f && Math.abs(points[i + 2] - y) < 0.01f) {
                return true;
            }
        }
        return false;
    }
}
