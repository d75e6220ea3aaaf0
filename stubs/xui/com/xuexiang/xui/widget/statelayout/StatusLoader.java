// Stand-in for the XUI library (com.xuexiang.xui): shows an adapter's status view over a wrapped view.
// Statuses: 1 loading, 2 content, 3 error, 4 empty, 5 offline (showCustom).
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class StatusLoader {
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private final Adapter adapter;

    private StatusLoader(Adapter adapter) {
        this.adapter = adapter;
    }

    public static StatusLoader from(Adapter adapter) {
        return new StatusLoader(adapter);
    }

    public Holder wrap(View view) {
        FrameLayout frame = new FrameLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(frame, index, lp);
        }
        frame.addView(view, new FrameLayout.LayoutParams(-1, -1));
        return new Holder(adapter, frame);
    }

    public static class Holder {
        private final Adapter adapter;
        private final FrameLayout frame;
        private View statusView;
        private View.OnClickListener retryListener;

        Holder(Adapter adapter, FrameLayout frame) {
            this.adapter = adapter;
            this.frame = frame;
        }

        public Holder withRetry(View.OnClickListener listener) {
            retryListener = listener;
            return this;
        }

        public Context getContext() {
            return frame.getContext();
        }

        public View.OnClickListener getRetryListener() {
            return retryListener;
        }

        public void showLoading() {
            show(1);
        }

        public void showLoadSuccess() {
            show(2);
        }

        public void showLoadFailed() {
            show(3);
        }

        public void showEmpty() {
            show(4);
        }

        public void showCustom() {
            show(5);
        }

        private void show(int status) {
            // The view passed back is whatever view the previous status left, not one kept per
            // status as in the library, so an adapter can get a view built for another status to
            // reuse.
            View v = adapter.getView(this, statusView, status);
            if (v != statusView) {
                if (statusView != null) frame.removeView(statusView);
                if (v != null) frame.addView(v, new FrameLayout.LayoutParams(-1, -1));
                statusView = v;
            }
        }
    }
}
