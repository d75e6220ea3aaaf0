/*
 * Wraps the activity_change_bind_phone layout in a binding that exposes six views: a RoundButton
 * and a ButtonView from the XUI library, two EditText fields, an ImageButton and a TextView.
 * Instances come only from bind, reached directly or through inflate. bind resolves the IDs one at
 * a time and throws a NullPointerException with the resource name of the first ID it cannot find,
 * so no field of a returned binding is null.
 */
package com.ellero.appquery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellero.appquery.R;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public final class ActivityChangeBindPhoneBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * RoundButton and ButtonView are distinct XUI classes. The layout must use RoundButton under
     * btn_send and ButtonView under button_change, or the unchecked assignment in bind throws a
     * ClassCastException.
     */
    public final RoundButton btnSend;
    public final ButtonView buttonChange;
    public final EditText editNewPhone;
    public final EditText editPhoneCode;
    public final ImageButton imgBtBack;
    public final TextView textTishi;

    private ActivityChangeBindPhoneBinding(LinearLayout rootView, RoundButton btnSend,
            ButtonView buttonChange, EditText editNewPhone, EditText editPhoneCode,
            ImageButton imgBtBack, TextView textTishi) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.buttonChange = buttonChange;
        this.editNewPhone = editNewPhone;
        this.editPhoneCode = editPhoneCode;
        this.imgBtBack = imgBtBack;
        this.textTishi = textTishi;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChangeBindPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * without a check.
     */
    public static ActivityChangeBindPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build the root's layout
        // parameters from the parent, while the add itself is left to the explicit call below.
        View root = inflater.inflate(R.layout.activity_change_bind_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChangeBindPhoneBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.btn_send;
            RoundButton btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.button_change;
            ButtonView buttonChange = ViewBindings.findChildViewById(rootView, id);
            if (buttonChange == null) {
                break missingId;
            }

            id = R.id.edit_new_phone;
            EditText editNewPhone = ViewBindings.findChildViewById(rootView, id);
            if (editNewPhone == null) {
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

            id = R.id.text_tishi;
            TextView textTishi = ViewBindings.findChildViewById(rootView, id);
            if (textTishi == null) {
                // Example: if only text_tishi is missing, the five earlier lookups succeed and
                // this break leaves the block with id equal to R.id.text_tishi, so the thrown
                // message names that entry.
                break missingId;
            }

            return new ActivityChangeBindPhoneBinding((LinearLayout) rootView, btnSend,
                    buttonChange, editNewPhone, editPhoneCode, imgBtBack, textTishi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
