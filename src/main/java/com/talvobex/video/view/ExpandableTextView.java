/*
 * Shows text cut to a line limit, ending in an ellipsis and a tappable label that swaps in the
 * full text. setOriginText stores the text and posts setExpandedText. onAttachedToWindow posts the
 * same call again. setExpandedText sets the plain text to get a layout, keeps the first maxLines
 * lines and rebuilds the text with two ClickableSpans. ExpandSpan expands the view.
 * OtherPartClickSpan, and later a plain click listener installed after expansion, forward taps to
 * onClickOtherPartListener.
 */
package com.talvobex.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.talvobex.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/*
  Name: ExpandableTextView
  Desc: 可展开文本视图
 */
public class ExpandableTextView extends AppCompatTextView {

    /**
     * originText is the full text that setOriginText stores and that tapping the label restores;
     * expandText is the label appended after the ellipsis, which the constructor replaces with the
     * etv_expandText attribute, falling back to the same default when the attribute is absent.
     */
    public String              originText, expandText = "全文";
    /**
     * Number of lines kept while collapsed; the constructor overwrites this initializer with
     * etv_maxLines, whose default there is 2.
     */
    public int                 maxLines = 4;
    public int                 expandTextColor;
    public OnOtherPartClickListener onClickOtherPartListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray array  = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        this.maxLines = array.getInt(R.styleable.ExpandableTextView_etv_maxLines, 2);
        expandText = array.getString(R.styleable.ExpandableTextView_etv_expandText);
        if (expandText == null)
            expandText = "全文";
        this.expandTextColor = array.getColor(R.styleable.ExpandableTextView_etv_expandColor, Color.parseColor("#FC3B40"));
        array.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Posted rather than run directly because setExpandedText does nothing while getLayout()
        // is null, and a queued Runnable runs after the attach in progress has had a chance to lay
        // the view out.
        post(new Runnable() {
            @Override
            public void run() {
                setExpandedText(originText);
            }
        });
    }

    public void setExpandedText(final String text) {
        if (text == null)
            return;

        // The full text is set first so that the layout below measures every line; the line count
        // and offsets are read from it.
        this.setText(text);

        final Layout layout = this.getLayout();
        if (layout == null)
            return;

        // Text that fits in maxLines lines is left as set above, with no spans and no movement
        // method.
        if (layout.getLineCount() <= maxLines)
            return; //不足maxLines行不需要处理

        final StringBuilder stringBuilder = new StringBuilder();
        String              subText;

        //截取maxLines行文本
        for (int i = 0; i < maxLines; ++i) {
            // The offsets come from the layout built for this same string, so they index directly
            // into text and include each line's trailing whitespace or newline.
            subText = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
            stringBuilder.append(subText);
        }

        // The last three characters of the kept lines give way to the ellipsis and label, so
        // "abcdefghij" becomes "abcdefg...全文"; the label is always the last expandText.length()
        // characters.
        stringBuilder.delete(stringBuilder.length() - 3, stringBuilder.length()).append("...").append(expandText);

        // The label span covers exactly those last characters, and the other span covers
        // everything before them, ellipsis included, so every tap lands in one of the two.
        final SpannableString spannableString = new SpannableString(stringBuilder);
        //添加全文按钮
        spannableString.setSpan(
                new ExpandSpan(),
                stringBuilder.length() - expandText.length(),
                stringBuilder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        //给其他部分添加点击监听
        spannableString.setSpan(
                new OtherPartClickSpan(),
                0,
                stringBuilder.length() - expandText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        this.setText(spannableString);
        // ClickableSpan.onClick is only dispatched when the TextView uses LinkMovementMethod;
        // without it neither span reacts.
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }


    //展开全文部分的ClickSpan
    public class ExpandSpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            // Expanding sets originText as a plain String, so the spans are gone, and removing the
            // line limit lets every line show.
            setText(originText);
            setMaxLines(Integer.MAX_VALUE);

            // Because the expanded text has no spans left, a view-level click listener takes over
            // forwarding taps to the same callback; it is installed 300 ms after this tap.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (onClickOtherPartListener != null) {
                                onClickOtherPartListener.onOtherPartClick();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }, 300);

            // Asks for a new measure so the view's height grows to fit the now unlimited lines.
            requestLayout();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The label is drawn in expandTextColor without the default link underline.
            ds.setColor(expandTextColor);
            ds.setUnderlineText(false);
        }
    }

    //其他部分的ClickSpan
    public class OtherPartClickSpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            if (onClickOtherPartListener != null) {
                onClickOtherPartListener.onOtherPartClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The body keeps the view's normal text color, so only the label looks like a link.
            ds.setColor(getCurrentTextColor());
            ds.setUnderlineText(false);
        }
    }

    public void setOnClickOtherPartListener(OnOtherPartClickListener onClickOtherPartListener) {
        this.onClickOtherPartListener = onClickOtherPartListener;
    }


    public interface OnOtherPartClickListener {
        void onOtherPartClick();
    }

    public void setOriginText(final String originText) {
        this.originText = originText;

        // The local parameter is captured, so the Runnable applies the text passed to this call
        // even if the field changes before it runs.
        post(new Runnable() {
            @Override
            public void run() {
                setExpandedText(originText);
            }
        });
    }


}
