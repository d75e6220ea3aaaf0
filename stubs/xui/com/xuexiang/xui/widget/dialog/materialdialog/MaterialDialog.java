// Stand-in for the XUI library (com.xuexiang.xui): a Dialog built in code from its Builder.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private View customView;

    MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public View getCustomView() {
        return customView;
    }

    public static class Builder {
        private final Context context;
        private CharSequence content, positiveText, negativeText;
        private boolean progress, horizontal;
        private int customLayout;
        private boolean scroll;
        private SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence text) {
            content = text;
            return this;
        }

        /**
         * Both arguments are ignored and the bar is always indeterminate, unlike the library,
         * where progress(false, max) shows a determinate bar that counts up to max.
         */
        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            return this;
        }

        public Builder progressIndeterminateStyle(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        /**
         * Does nothing here, as this dialog never shows an icon; in the library it caps the icon
         * to its default size.
         */
        public Builder limitIconToDefaultSize() {
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customLayout = layoutRes;
            scroll = wrapInScrollView;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog d = new MaterialDialog(context);
            int p = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(p, p, p, p);
            if (progress || content != null) {
                LinearLayout row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                if (progress) {
                    ProgressBar bar = horizontal
                            ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                            : new ProgressBar(context);
                    bar.setIndeterminate(true);
                    row.addView(bar, new LinearLayout.LayoutParams(horizontal ? 0 : -2, -2, horizontal ? 1 : 0));
                }
                if (content != null) {
                    TextView text = new TextView(context);
                    text.setText(content);
                    text.setPadding(p, 0, 0, 0);
                    row.addView(text);
                }
                root.addView(row);
            }
            if (customLayout != 0) {
                d.customView = LayoutInflater.from(context).inflate(customLayout, root, false);
                View v = d.customView;
                if (scroll) {
                    ScrollView sv = new ScrollView(context);
                    sv.addView(v);
                    v = sv;
                }
                root.addView(v);
            }
            if (positiveText != null || negativeText != null) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setGravity(Gravity.END);
                if (negativeText != null) buttons.addView(button(negativeText, v -> d.dismiss()));
                if (positiveText != null) buttons.addView(button(positiveText, v -> {
                    if (onPositive != null) onPositive.onClick(d, DialogAction.POSITIVE);
                    d.dismiss();
                }));
                root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
            }
            d.setContentView(root);
            d.show();
            return d;
        }

        private Button button(CharSequence text, View.OnClickListener l) {
            Button b = new Button(context);
            b.setText(text);
            b.setOnClickListener(l);
            return b;
        }
    }
}
