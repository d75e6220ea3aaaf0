/*
 * Gives typed access to the fragment_me layout: two ImageViews, four SuperTextView rows and a user
 * TextView under a LinearLayout root. Instances come only from bind, which inflate calls after
 * building the tree. bind resolves the seven ids in a fixed order and either returns a complete
 * binding or throws a NullPointerException naming the first missing id.
 */
package com.ellero.appquery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellero.appquery.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/** View binding for fragment_me. */
public final class FragmentMeBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Public final fields filled once by the private constructor, so a binding always refers to
     * the views of the tree it was bound to.
     */
    public final ImageView imgVHead;
    public final ImageView imgVSetting;
    public final SuperTextView superTVAppraise;
    public final SuperTextView superTVCheck;
    public final SuperTextView superTVShare;
    public final SuperTextView superTVYszc;
    public final TextView textUser;

    /**
     * Only bind reaches this constructor, after all seven lookups succeeded, so none of the fields
     * is null.
     */
    private FragmentMeBinding(LinearLayout rootView, ImageView imgVHead, ImageView imgVSetting,
            SuperTextView superTVAppraise, SuperTextView superTVCheck, SuperTextView superTVShare,
            SuperTextView superTVYszc, TextView textUser) {
        this.rootView = rootView;
        this.imgVHead = imgVHead;
        this.imgVSetting = imgVSetting;
        this.superTVAppraise = superTVAppraise;
        this.superTVCheck = superTVCheck;
        this.superTVShare = superTVShare;
        this.superTVYszc = superTVYszc;
        this.textUser = textUser;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the layout root itself. attachToParent is
     * then honoured by addView, which requires a non-null parent.
     */
    public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any existing tree whose LinearLayout root holds these seven ids among its
     * descendants.
     */
    public static FragmentMeBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The first failure ends binding. For example, with imgV_setting missing, id is left
            // as R.id.imgV_setting and the five later lookups are skipped.
            id = R.id.imgV_head;
            ImageView imgVHead = ViewBindings.findChildViewById(rootView, id);
            if (imgVHead == null) {
                break missingId;
            }

            id = R.id.imgV_setting;
            ImageView imgVSetting = ViewBindings.findChildViewById(rootView, id);
            if (imgVSetting == null) {
                break missingId;
            }

            id = R.id.superTV_appraise;
            SuperTextView superTVAppraise = ViewBindings.findChildViewById(rootView, id);
            if (superTVAppraise == null) {
                break missingId;
            }

            id = R.id.superTV_check;
            SuperTextView superTVCheck = ViewBindings.findChildViewById(rootView, id);
            if (superTVCheck == null) {
                break missingId;
            }

            id = R.id.superTV_share;
            SuperTextView superTVShare = ViewBindings.findChildViewById(rootView, id);
            if (superTVShare == null) {
                break missingId;
            }

            id = R.id.superTV_yszc;
            SuperTextView superTVYszc = ViewBindings.findChildViewById(rootView, id);
            if (superTVYszc == null) {
                break missingId;
            }

            // Last lookup. Reaching the constructor below means text_user and all six earlier
            // views were found.
            id = R.id.text_user;
            TextView textUser = ViewBindings.findChildViewById(rootView, id);
            if (textUser == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout and throws ClassCastException for
            // any other type.
            return new FragmentMeBinding((LinearLayout) rootView, imgVHead, imgVSetting,
                    superTVAppraise, superTVCheck, superTVShare, superTVYszc, textUser);
        }
        // The int id from the failed lookup is turned into its resource name so the exception
        // message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
