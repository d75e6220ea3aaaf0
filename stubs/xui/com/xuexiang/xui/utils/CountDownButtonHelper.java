// Stand-in for the XUI library (com.xuexiang.xui): a countdown on a button, one tick a second.
package com.xuexiang.xui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class CountDownButtonHelper {
    public interface OnCountDownListener {
        void onCountDown(int time);

        void onFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView view;
    private final int seconds;
    private int left;
    private OnCountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                if (listener != null) listener.onCountDown(left);
                left--;
                handler.postDelayed(this, 1000);
            } else {
                view.setEnabled(true);
                if (listener != null) listener.onFinished();
            }
        }
    };

    public CountDownButtonHelper(TextView view, int seconds) {
        this.view = view;
        this.seconds = seconds;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        view.setEnabled(false);
        left = seconds;
        tick.run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        view.setEnabled(true);
    }
}
