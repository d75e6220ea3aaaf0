/*
 * Binds the activity_webview layout, rooted at a LinearLayout, to its back button, title TextView
 * and CustomWebView. The inflate overloads build the tree and defer to bind. bind returns a
 * binding only after all three lookups succeed, and otherwise throws a NullPointerException naming
 * the missing id.
 */
package com.ellero.appquery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellero.appquery.R;
import com.ellero.appquery.browser.CustomWebView;

/** View binding for activity_webview. */
public final class ActivityWebviewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton imgBtBack;
    public final TextView textTitle;
    public final CustomWebView webView;

    private ActivityWebviewBinding(LinearLayout rootView, ImageButton imgBtBack, TextView textTitle,
            CustomWebView webView) {
        this.rootView = rootView;
        this.imgBtBack = imgBtBack;
        this.textTitle = textTitle;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument inflate with a null parent and attachToParent false.
     */
    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Not attaching in the inflater keeps the layout root as the returned view. addView below
        // attaches it only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebviewBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.imgBt_back;
            ImageButton imgBtBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBtBack == null) {
                break missingId;
            }

            // Reached only if imgBt_back was found. If text_title is missing, the error names
            // R.id.text_title and webView is never looked up.
            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.webView;
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // All three views are known to be non-null here; the cast requires the layout root to
            // be a LinearLayout.
            return new ActivityWebviewBinding((LinearLayout) rootView, imgBtBack, textTitle,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
