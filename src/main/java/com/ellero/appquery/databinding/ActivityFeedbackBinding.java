/*
 * Holds typed references to the views in the activity_feedback layout, with its top-level
 * LinearLayout kept as the root. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by id and constructs the binding only once all of them
 * are found, so a caller never receives one with a null field.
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
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

/** View binding for activity_feedback. */
public final class ActivityFeedbackBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ButtonView buttonSubmit;
    public final MultiLineEditText editContent;
    public final ImageButton imgBtBack;

    private ActivityFeedbackBinding(LinearLayout rootView, ButtonView buttonSubmit,
            MultiLineEditText editContent, ImageButton imgBtBack) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.editContent = editContent;
        this.imgBtBack = imgBtBack;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from any
     * container.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and calling addView afterwards lets the parent supply layout params
        // while attaching stays optional. A true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFeedbackBinding bind(View rootView) {
        int id;
        // Each lookup stores its id first. When one comes back null, the break leaves id naming
        // the missing view and skips the later lookups.
        missingId:
        {
            id = R.id.button_submit;
            ButtonView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.edit_content;
            MultiLineEditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.imgBt_back;
            ImageButton imgBtBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBtBack == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityFeedbackBinding((LinearLayout) rootView, buttonSubmit, editContent,
                    imgBtBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
