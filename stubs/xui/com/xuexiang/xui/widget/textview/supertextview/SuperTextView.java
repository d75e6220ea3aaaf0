// Stand-in for the XUI library (com.xuexiang.xui): a clickable row with a left text (android:text).
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView left;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int p = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(p, 0, p, 0);
        setClickable(true);
        left = new TextView(context);
        // Reads the left text from android:text, whereas XUI's SuperTextView takes it from its own
        // sLeftTextString attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        left.setText(a.getText(0));
        a.recycle();
        addView(left);
    }

    public void setLeftString(String text) {
        left.setText(text);
    }

    public TextView getLeftTextView() {
        return left;
    }
}
