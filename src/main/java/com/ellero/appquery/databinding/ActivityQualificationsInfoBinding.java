/*
 * Gives typed access to the fifteen views of the activity_qualifications_info layout, whose root
 * must be a LinearLayout. Callers reach an instance only through inflate or bind, and every
 * inflate path ends in bind. bind resolves the ids one after another in a fixed order and
 * constructs the binding only after the last lookup succeeds. The first absent id instead becomes
 * a NullPointerException whose message carries that id's resource name.
 */
package com.ellero.appquery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellero.appquery.R;
import com.ellero.appquery.browser.CustomWebView;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/** View binding for activity_qualifications_info. */
public final class ActivityQualificationsInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Every field is public and final, so callers read the views directly, and a field cannot be
     * pointed at a different view once the binding exists.
     */
    public final Button btnDecrement;
    public final Button btnIncrement;
    public final ButtonView buttonPay;
    /**
     * customWeb and webView are two separate CustomWebView instances found under distinct ids;
     * neither refers to the other.
     */
    public final CustomWebView customWeb;
    public final ImageButton imgBtBack;
    public final ImageView imgVPoster;
    /**
     * lineAll is a LinearLayout nested among the descendants, distinct from the root LinearLayout
     * held in rootView.
     */
    public final LinearLayout lineAll;
    public final MaterialSpinner spinnerStore;
    public final SuperTextView superTVKefu;
    public final TextView textQuantity;
    public final TextView textSubtitle;
    public final TextView textTitle2;
    public final TextView textUnitPrice;
    public final TextView textZhouqi;
    public final CustomWebView webView;

    /**
     * Only bind calls this private constructor, and only after all fifteen lookups succeeded, so
     * no field is ever null here.
     */
    private ActivityQualificationsInfoBinding(LinearLayout rootView, Button btnDecrement,
            Button btnIncrement, ButtonView buttonPay, CustomWebView customWeb,
            ImageButton imgBtBack, ImageView imgVPoster, LinearLayout lineAll,
            MaterialSpinner spinnerStore, SuperTextView superTVKefu, TextView textQuantity,
            TextView textSubtitle, TextView textTitle2, TextView textUnitPrice, TextView textZhouqi,
            CustomWebView webView) {
        this.rootView = rootView;
        this.btnDecrement = btnDecrement;
        this.btnIncrement = btnIncrement;
        this.buttonPay = buttonPay;
        this.customWeb = customWeb;
        this.imgBtBack = imgBtBack;
        this.imgVPoster = imgVPoster;
        this.lineAll = lineAll;
        this.spinnerStore = spinnerStore;
        this.superTVKefu = superTVKefu;
        this.textQuantity = textQuantity;
        this.textSubtitle = textSubtitle;
        this.textTitle2 = textTitle2;
        this.textUnitPrice = textUnitPrice;
        this.textZhouqi = textZhouqi;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached from any container; the root then carries no layout params from a parent.
     */
    public static ActivityQualificationsInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityQualificationsInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so that it returns the layout's own root. When
        // attaching is requested, addView then places that root into parent, which must be
        // non-null.
        View root = inflater.inflate(R.layout.activity_qualifications_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityQualificationsInfoBinding bind(View rootView) {
        int id;
        // The labelled block provides one exit for every failed lookup. Reaching the code after it
        // means some lookup returned null, and id holds the id of that lookup.
        missingId:
        {
            id = R.id.btn_Decrement;
            Button btnDecrement = ViewBindings.findChildViewById(rootView, id);
            if (btnDecrement == null) {
                break missingId;
            }

            id = R.id.btn_Increment;
            Button btnIncrement = ViewBindings.findChildViewById(rootView, id);
            if (btnIncrement == null) {
                break missingId;
            }

            id = R.id.button_pay;
            ButtonView buttonPay = ViewBindings.findChildViewById(rootView, id);
            if (buttonPay == null) {
                break missingId;
            }

            id = R.id.customWeb;
            CustomWebView customWeb = ViewBindings.findChildViewById(rootView, id);
            if (customWeb == null) {
                break missingId;
            }

            // R.id values are shared by all of the app's layouts, but the lookup searches only
            // below this root. An id such as imgBt_back that also appears in other layouts
            // therefore still finds this layout's view.
            id = R.id.imgBt_back;
            ImageButton imgBtBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBtBack == null) {
                break missingId;
            }

            id = R.id.imgV_poster;
            ImageView imgVPoster = ViewBindings.findChildViewById(rootView, id);
            if (imgVPoster == null) {
                break missingId;
            }

            id = R.id.line_all;
            LinearLayout lineAll = ViewBindings.findChildViewById(rootView, id);
            if (lineAll == null) {
                break missingId;
            }

            // spinner_store is bound here as a MaterialSpinner. The same id appears as a plain
            // Spinner in fragment_app_store, so each layout fixes its own type.
            id = R.id.spinner_store;
            MaterialSpinner spinnerStore = ViewBindings.findChildViewById(rootView, id);
            if (spinnerStore == null) {
                break missingId;
            }

            id = R.id.superTV_kefu;
            SuperTextView superTVKefu = ViewBindings.findChildViewById(rootView, id);
            if (superTVKefu == null) {
                break missingId;
            }

            id = R.id.text_Quantity;
            TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
            if (textQuantity == null) {
                break missingId;
            }

            id = R.id.text_subtitle;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            id = R.id.text_title2;
            TextView textTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (textTitle2 == null) {
                break missingId;
            }

            id = R.id.text_unit_price;
            TextView textUnitPrice = ViewBindings.findChildViewById(rootView, id);
            if (textUnitPrice == null) {
                break missingId;
            }

            id = R.id.text_zhouqi;
            TextView textZhouqi = ViewBindings.findChildViewById(rootView, id);
            if (textZhouqi == null) {
                break missingId;
            }

            id = R.id.webView;
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only with all fifteen views found. The cast assumes the layout's root is a
            // LinearLayout and throws ClassCastException otherwise.
            return new ActivityQualificationsInfoBinding((LinearLayout) rootView, btnDecrement,
                    btnIncrement, buttonPay, customWeb, imgBtBack, imgVPoster, lineAll,
                    spinnerStore, superTVKefu, textQuantity, textSubtitle, textTitle2,
                    textUnitPrice, textZhouqi, webView);
        }
        // Example: with customWeb missing, id still equals R.id.customWeb, so the message names
        // that entry and the eleven later lookups were skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
