// Stand-in for the FlowTextView library's FlowTextView: a RelativeLayout whose text, held in an
// inner TextView, flows beside the other child it holds (e.g. an icon at its top left), indented
// by the child's width for as many lines as the child is high, then below it at full width.
package uk.co.deanwild.flowtextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FlowTextView extends RelativeLayout {
    private final TextView text;
    private View icon;

    public FlowTextView(Context context) {
        this(context, null);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A child added after the text (from XML or code) is the view the text flows round. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (text != null && child != text) {
            icon = child;
        }
    }

    public void setText(CharSequence value) {
        if (icon != null) {
            MarginLayoutParams size = (MarginLayoutParams) icon.getLayoutParams();
            final int margin = size.width + size.leftMargin + size.rightMargin;
            final int lines = (int) Math.ceil((size.height + size.topMargin + size.bottomMargin) / (double) text.getLineHeight());
            SpannableString flowing = new SpannableString(value);
            flowing.setSpan(new LeadingMarginSpan.LeadingMarginSpan2() {
                @Override
                public int getLeadingMarginLineCount() {
                    return lines;
                }

                @Override
                public int getLeadingMargin(boolean first) {
                    return first ? margin : 0;
                }

                @Override
                public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                              CharSequence text, int start, int end, boolean first, Layout layout) {
                }
            }, 0, flowing.length(), 0);
            value = flowing;
        }
        text.setText(value);
    }

    public void setTypeface(Typeface typeface) {
        text.setTypeface(typeface);
    }

    /** Size in pixels. */
    public void setTextSize(float pixels) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
    }
}
