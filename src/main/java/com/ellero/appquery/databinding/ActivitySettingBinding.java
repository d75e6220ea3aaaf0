/*
 * Wraps the activity_setting layout so its back button and four SuperTextView rows can be reached
 * through final fields, under a LinearLayout root. Every way of obtaining an instance runs through
 * bind. bind checks each id in turn and either builds a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.ellero.appquery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellero.appquery.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/** View binding for activity_setting. */
public final class ActivitySettingBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Set once by the private constructor and never reassigned, so a binding always refers to the
     * views of the tree it was bound to.
     */
    public final ImageButton imgBtBack;
    public final SuperTextView superTVFeedback;
    public final SuperTextView superTVLogout;
    public final SuperTextView superTVPhone;
    public final SuperTextView superTVQuit;

    private ActivitySettingBinding(LinearLayout rootView, ImageButton imgBtBack,
            SuperTextView superTVFeedback, SuperTextView superTVLogout, SuperTextView superTVPhone,
            SuperTextView superTVQuit) {
        this.rootView = rootView;
        this.imgBtBack = imgBtBack;
        this.superTVFeedback = superTVFeedback;
        this.superTVLogout = superTVLogout;
        this.superTVPhone = superTVPhone;
        this.superTVQuit = superTVQuit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached, so the returned value is the layout root even when attaching.
     * addView then adds it to parent, which must not be null if attachToParent is true.
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any existing tree whose LinearLayout root has these five ids among its descendants;
     * the root view itself is not matched by the lookups.
     */
    public static ActivitySettingBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The lookup order decides what is reported. If superTV_logout and superTV_quit are
            // both missing, only superTV_logout is named, because the break happens there.
            id = R.id.imgBt_back;
            ImageButton imgBtBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBtBack == null) {
                break missingId;
            }

            id = R.id.superTV_feedback;
            SuperTextView superTVFeedback = ViewBindings.findChildViewById(rootView, id);
            if (superTVFeedback == null) {
                break missingId;
            }

            id = R.id.superTV_logout;
            SuperTextView superTVLogout = ViewBindings.findChildViewById(rootView, id);
            if (superTVLogout == null) {
                break missingId;
            }

            id = R.id.superTV_phone;
            SuperTextView superTVPhone = ViewBindings.findChildViewById(rootView, id);
            if (superTVPhone == null) {
                break missingId;
            }

            id = R.id.superTV_quit;
            SuperTextView superTVQuit = ViewBindings.findChildViewById(rootView, id);
            if (superTVQuit == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root and throws ClassCastException for any other
            // root type.
            return new ActivitySettingBinding((LinearLayout) rootView, imgBtBack, superTVFeedback,
                    superTVLogout, superTVPhone, superTVQuit);
        }
        // Converts the int id held at the failed lookup into its resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
