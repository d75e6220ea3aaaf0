/*
 * Binds the activity_login layout to a set of final view fields, with a LinearLayout as the root.
 * Inflating always ends in bind, which tries the seven ids in a fixed order and returns a binding
 * only when every one resolves. If any id is absent, bind throws a NullPointerException naming the
 * first missing resource. The fields are assigned once in the private constructor and do not
 * change afterwards.
 */
package com.ellero.appquery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellero.appquery.R;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

/** View binding for activity_login. */
public final class ActivityLoginBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RoundButton btnSend;
    public final ButtonView buttonLogin;
    public final CheckBox checkbox;
    public final EditText editPhone;
    public final EditText editPhoneCode;
    public final ImageButton imgBtBack;
    public final TextView textYhxy;

    private ActivityLoginBinding(LinearLayout rootView, RoundButton btnSend, ButtonView buttonLogin,
            CheckBox checkbox, EditText editPhone, EditText editPhoneCode, ImageButton imgBtBack,
            TextView textYhxy) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.buttonLogin = buttonLogin;
        this.checkbox = checkbox;
        this.editPhone = editPhone;
        this.editPhoneCode = editPhoneCode;
        this.imgBtBack = imgBtBack;
        this.textYhxy = textYhxy;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a parent, equal to the three-argument form with null and
     * false.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is handled by addView below rather than by the inflater, so the returned
        // root is already inside parent when the flag is true. parent must be non-null in that
        // case.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a view tree inflated elsewhere, provided its root is a LinearLayout and all
     * seven ids appear among its descendants rather than on the root itself.
     */
    public static ActivityLoginBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Example: if btn_send is missing, id still holds R.id.btn_send when the block is
            // left, so the message names that entry and the remaining six lookups never run.
            id = R.id.btn_send;
            RoundButton btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.button_login;
            ButtonView buttonLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogin == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.edit_phone;
            EditText editPhone = ViewBindings.findChildViewById(rootView, id);
            if (editPhone == null) {
                break missingId;
            }

            id = R.id.edit_phone_code;
            EditText editPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneCode == null) {
                break missingId;
            }

            id = R.id.imgBt_back;
            ImageButton imgBtBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBtBack == null) {
                break missingId;
            }

            id = R.id.text_yhxy;
            TextView textYhxy = ViewBindings.findChildViewById(rootView, id);
            if (textYhxy == null) {
                break missingId;
            }

            return new ActivityLoginBinding((LinearLayout) rootView, btnSend, buttonLogin, checkbox,
                    editPhone, editPhoneCode, imgBtBack, textYhxy);
        }
        // getResourceName turns the int id into its full package:type/entry name so the exception
        // text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
