// Stand-in for the XUI library (com.xuexiang.xui): a multi-line edit box.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MultiLineEditText extends FrameLayout {
    private final EditText edit;

    public MultiLineEditText(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only the frame; XUI applies them to the editor.
     */
    public MultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        edit = new EditText(context);
        edit.setGravity(Gravity.TOP | Gravity.START);
        addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getContentText() {
        return edit.getText().toString();
    }
}
