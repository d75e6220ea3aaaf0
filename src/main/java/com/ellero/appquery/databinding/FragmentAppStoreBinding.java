/*
 * Binds the fragment_app_store layout, with a LinearLayout root, to two ButtonViews, a nested
 * LinearLayout, three Spinners and a CustomWebView. Both inflate overloads build the tree and
 * delegate to bind. bind looks up the seven ids in order and constructs the binding only when all
 * are present. A missing view surfaces as a NullPointerException carrying the resource name of the
 * first absent id.
 */
package com.ellero.appquery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellero.appquery.R;
import com.ellero.appquery.browser.CustomWebView;
import com.xuexiang.xui.widget.button.ButtonView;

/** View binding for fragment_app_store. */
public final class FragmentAppStoreBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ButtonView buttonBankQuery;
    public final ButtonView buttonQuery;
    public final LinearLayout lineZizhi;
    public final Spinner spinnerFirstClass;
    public final Spinner spinnerLastClass;
    /**
     * spinnerStore here is a plain Spinner, while the same id spinner_store is bound as a
     * MaterialSpinner in activity_qualifications_info. The declared type comes from each layout,
     * not from the id.
     */
    public final Spinner spinnerStore;
    public final CustomWebView webView;

    /**
     * Called only from bind after every lookup succeeded, so all seven fields are non-null and
     * stay fixed for the life of the binding.
     */
    private FragmentAppStoreBinding(LinearLayout rootView, ButtonView buttonBankQuery,
            ButtonView buttonQuery, LinearLayout lineZizhi, Spinner spinnerFirstClass,
            Spinner spinnerLastClass, Spinner spinnerStore, CustomWebView webView) {
        this.rootView = rootView;
        this.buttonBankQuery = buttonBankQuery;
        this.buttonQuery = buttonQuery;
        this.lineZizhi = lineZizhi;
        this.spinnerFirstClass = spinnerFirstClass;
        this.spinnerLastClass = spinnerLastClass;
        this.spinnerStore = spinnerStore;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAppStoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAppStoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the layout root itself. When attachToParent is true,
        // addView attaches it afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_app_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if spinner_first_class is absent, the two buttons and line_zizhi have already been
     * found. The break leaves id as R.id.spinner_first_class, and the last three lookups never
     * run.
     */
    public static FragmentAppStoreBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.button_bank_query;
            ButtonView buttonBankQuery = ViewBindings.findChildViewById(rootView, id);
            if (buttonBankQuery == null) {
                break missingId;
            }

            id = R.id.button_query;
            ButtonView buttonQuery = ViewBindings.findChildViewById(rootView, id);
            if (buttonQuery == null) {
                break missingId;
            }

            id = R.id.line_zizhi;
            LinearLayout lineZizhi = ViewBindings.findChildViewById(rootView, id);
            if (lineZizhi == null) {
                break missingId;
            }

            id = R.id.spinner_first_class;
            Spinner spinnerFirstClass = ViewBindings.findChildViewById(rootView, id);
            if (spinnerFirstClass == null) {
                break missingId;
            }

            id = R.id.spinner_last_class;
            Spinner spinnerLastClass = ViewBindings.findChildViewById(rootView, id);
            if (spinnerLastClass == null) {
                break missingId;
            }

            id = R.id.spinner_store;
            Spinner spinnerStore = ViewBindings.findChildViewById(rootView, id);
            if (spinnerStore == null) {
                break missingId;
            }

            id = R.id.webView;
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new FragmentAppStoreBinding((LinearLayout) rootView, buttonBankQuery,
                    buttonQuery, lineZizhi, spinnerFirstClass, spinnerLastClass, spinnerStore,
                    webView);
        }
        // Turns the id stored at the failed lookup into its package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
