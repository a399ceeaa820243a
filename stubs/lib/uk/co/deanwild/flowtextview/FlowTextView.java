// Stand-in for the FlowTextView library's FlowTextView: a RelativeLayout whose text, held in an
// inner TextView, sits full-width below the last other child (e.g. an icon) instead of wrapping
// round it.
package uk.co.deanwild.flowtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FlowTextView extends RelativeLayout {
    private final TextView text;

    public FlowTextView(Context context) {
        this(context, null);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Each child added after the text (from XML or code) becomes the view the text sits below. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (text != null && child != text) {
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            ((LayoutParams) text.getLayoutParams()).addRule(BELOW, child.getId());
            text.requestLayout();
        }
    }

    public void setText(CharSequence value) {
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
