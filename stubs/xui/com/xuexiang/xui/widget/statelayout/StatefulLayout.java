// Stand-in for the XUI library (com.xuexiang.xui): a progress bar, or a message with a retry button.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatefulLayout extends LinearLayout {
    private final ProgressBar progress;
    private final TextView message;
    private final Button retry;

    public StatefulLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        progress = new ProgressBar(context);
        message = new TextView(context);
        retry = new Button(context);
        retry.setText("重试");
    }

    /**
     * Has no effect: state changes here are never animated, while the library's layout animates
     * them when this is enabled.
     */
    public void setAnimationEnabled(boolean enabled) {
    }

    public void attachTemplate() {
        addView(progress);
        addView(message);
        addView(retry);
    }

    private void state(boolean loading, String text, View.OnClickListener onRetry) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setText(text);
        retry.setVisibility(onRetry != null ? VISIBLE : GONE);
        retry.setOnClickListener(onRetry);
    }

    public void showLoading() {
        state(true, "加载中...", null);
    }

    public void showError(View.OnClickListener onRetry) {
        state(false, "加载失败", onRetry);
    }

    public void showEmpty() {
        state(false, "暂无数据", null);
    }

    public void showOffline(View.OnClickListener onRetry) {
        state(false, "网络不可用", onRetry);
    }
}
