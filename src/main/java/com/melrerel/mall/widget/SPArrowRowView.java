/*
 * Builds a horizontal row in code from three TextViews: a weighted title that takes the spare
 * width, a wrap-content sub text, and an arrow glyph. The title can come from android:text in the
 * layout. setText, setSubText and getSubText then read and write the two text views.
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrerel.mall.utils.SPUtils;

/**
 * One settings-style row: a title on the left, a grey sub text and an arrow on the right. The title
 * can be given in the layout with android:text.
 */
public class SPArrowRowView extends LinearLayout {

    private TextView titleTv;
    private TextView subTv;

    public SPArrowRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(SPUtils.dipToPx(context, 44));
        int padding = SPUtils.dipToPx(context, 12);
        // The default 12dp side padding is applied only when the layout set neither left nor right
        // padding, so layout padding takes precedence; in that case vertical padding is set to 0.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, 0, padding, 0);
        }

        titleTv = new TextView(context);
        titleTv.setTextSize(14);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setSingleLine(true);
        // Width 0 with weight 1 lets the title take the space left after the sub text and arrow,
        // so a long single-line title is cut instead of pushing them off the row.
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        subTv = new TextView(context);
        subTv.setTextSize(13);
        subTv.setTextColor(Color.parseColor("#999999"));
        subTv.setSingleLine(true);
        addView(subTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrowTv = new TextView(context);
        arrowTv.setText("›");
        arrowTv.setTextSize(20);
        arrowTv.setTextColor(Color.parseColor("#999999"));
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = SPUtils.dipToPx(context, 6);
        addView(arrowTv, arrowParams);

        if (attrs != null) {
            // Reads android:text from the layout attributes and recycles the array straight away;
            // a missing attribute leaves the title empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            if (title != null) {
                titleTv.setText(title);
            }
        }
    }

    public void setText(String text) {
        titleTv.setText(text);
    }

    public void setSubText(String text) {
        subTv.setText(text);
    }

    public String getSubText() {
        // Returns an empty string rather than null when no sub text was set.
        return subTv.getText().toString();
    }
}
