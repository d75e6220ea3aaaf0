/*
 * Binds the views of the activity_app_info layout to typed fields, so callers reach them without
 * their own lookups. Instances come only from bind, either directly on an existing view tree or
 * through inflate, which builds the tree from the layout and passes its root on. bind looks up
 * twenty-two child IDs in a fixed order. If one is absent, it throws an exception naming the first
 * missing ID, so every field of a returned binding is non-null. The binding keeps no state besides
 * these fields, which are fixed at construction.
 */
package com.ellero.appquery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellero.appquery.R;
import com.xuexiang.xui.widget.button.ButtonView;

public final class ActivityAppInfoBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot. bind casts its argument to LinearLayout
     * only after every ID check passes, so a root of another type fails with a ClassCastException
     * rather than the missing-view error.
     */
    private final LinearLayout rootView;

    /**
     * Each field is final and assigned once in the constructor, so it keeps pointing at the view
     * bind found and does not track later changes to the tree.
     */
    public final ButtonView buttonCopy;
    public final ImageButton imgBtBack;
    public final ImageView imgVIcon;
    public final LinearLayout lineMd5;
    public final LinearLayout linePackage;
    public final LinearLayout linePuk10;
    public final LinearLayout linePuk16;
    public final LinearLayout lineSha1;
    public final LinearLayout lineSha256;
    public final ScrollView scrollView;
    public final TextView textApkSize;
    public final TextView textAppName;
    public final TextView textMd5;
    public final TextView textMinSdk;
    public final TextView textPackageName;
    public final TextView textPuk10;
    public final TextView textPuk16;
    public final TextView textSha1;
    public final TextView textSha256;
    public final TextView textTargetSdk;
    public final TextView textVersionCode;
    public final TextView textVersionName;

    /**
     * Private, so bind is the only way to build an instance; the arguments arrive in the same
     * order in which bind looks the views up.
     */
    private ActivityAppInfoBinding(LinearLayout rootView, ButtonView buttonCopy,
            ImageButton imgBtBack, ImageView imgVIcon, LinearLayout lineMd5,
            LinearLayout linePackage, LinearLayout linePuk10, LinearLayout linePuk16,
            LinearLayout lineSha1, LinearLayout lineSha256, ScrollView scrollView,
            TextView textApkSize, TextView textAppName, TextView textMd5, TextView textMinSdk,
            TextView textPackageName, TextView textPuk10, TextView textPuk16, TextView textSha1,
            TextView textSha256, TextView textTargetSdk, TextView textVersionCode,
            TextView textVersionName) {
        this.rootView = rootView;
        this.buttonCopy = buttonCopy;
        this.imgBtBack = imgBtBack;
        this.imgVIcon = imgVIcon;
        this.lineMd5 = lineMd5;
        this.linePackage = linePackage;
        this.linePuk10 = linePuk10;
        this.linePuk16 = linePuk16;
        this.lineSha1 = lineSha1;
        this.lineSha256 = lineSha256;
        this.scrollView = scrollView;
        this.textApkSize = textApkSize;
        this.textAppName = textAppName;
        this.textMd5 = textMd5;
        this.textMinSdk = textMinSdk;
        this.textPackageName = textPackageName;
        this.textPuk10 = textPuk10;
        this.textPuk16 = textPuk16;
        this.textSha1 = textSha1;
        this.textSha256 = textSha256;
        this.textTargetSdk = textTargetSdk;
        this.textVersionCode = textVersionCode;
        this.textVersionName = textVersionName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater has no container from which to build layout parameters,
     * so the root's layout_ attributes from the XML are not applied; use the three-argument form
     * when they matter.
     */
    public static ActivityAppInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, even when the caller asks for attaching. The parent
        // is passed only so the inflater can build fitting layout parameters. The attach is done
        // by hand below, so the returned root is the layout's own view rather than the parent.
        View root = inflater.inflate(R.layout.activity_app_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if an ID is missing the exception is thrown while the
        // view is already inside the parent.
        return bind(root);
    }

    public static ActivityAppInfoBinding bind(View rootView) {
        // Set before each lookup, so when the labeled block is left early it still holds the ID
        // that was not found.
        int id;
        // The labeled block lets every failed check jump to the single error path below with one
        // break, instead of repeating the throw for each view.
        missingId:
        {
            id = R.id.button_copy;
            // findChildViewById searches below rootView and returns null when no view carries the
            // ID. The result is assigned to the declared type without a check, so a view of
            // another class under this ID fails here with a ClassCastException.
            ButtonView buttonCopy = ViewBindings.findChildViewById(rootView, id);
            if (buttonCopy == null) {
                // Leaves at the first gap; later IDs are never looked up, so the error reports
                // only the earliest missing ID in this order.
                break missingId;
            }

            id = R.id.imgBt_back;
            ImageButton imgBtBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBtBack == null) {
                break missingId;
            }

            id = R.id.imgV_icon;
            ImageView imgVIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgVIcon == null) {
                break missingId;
            }

            id = R.id.line_md5;
            LinearLayout lineMd5 = ViewBindings.findChildViewById(rootView, id);
            if (lineMd5 == null) {
                break missingId;
            }

            id = R.id.line_package;
            LinearLayout linePackage = ViewBindings.findChildViewById(rootView, id);
            if (linePackage == null) {
                break missingId;
            }

            id = R.id.line_puk_10;
            LinearLayout linePuk10 = ViewBindings.findChildViewById(rootView, id);
            if (linePuk10 == null) {
                break missingId;
            }

            id = R.id.line_puk_16;
            LinearLayout linePuk16 = ViewBindings.findChildViewById(rootView, id);
            if (linePuk16 == null) {
                break missingId;
            }

            id = R.id.line_sha1;
            LinearLayout lineSha1 = ViewBindings.findChildViewById(rootView, id);
            if (lineSha1 == null) {
                // Example: if only line_sha1 is absent, the seven earlier lookups succeed and this
                // break leaves the block with id equal to R.id.line_sha1, so the message names
                // that entry.
                break missingId;
            }

            id = R.id.line_sha256;
            LinearLayout lineSha256 = ViewBindings.findChildViewById(rootView, id);
            if (lineSha256 == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.text_apk_size;
            TextView textApkSize = ViewBindings.findChildViewById(rootView, id);
            if (textApkSize == null) {
                break missingId;
            }

            id = R.id.text_app_name;
            TextView textAppName = ViewBindings.findChildViewById(rootView, id);
            if (textAppName == null) {
                break missingId;
            }

            id = R.id.text_md5;
            TextView textMd5 = ViewBindings.findChildViewById(rootView, id);
            if (textMd5 == null) {
                break missingId;
            }

            id = R.id.text_min_sdk;
            TextView textMinSdk = ViewBindings.findChildViewById(rootView, id);
            if (textMinSdk == null) {
                break missingId;
            }

            id = R.id.text_package_name;
            TextView textPackageName = ViewBindings.findChildViewById(rootView, id);
            if (textPackageName == null) {
                break missingId;
            }

            id = R.id.text_puk_10;
            TextView textPuk10 = ViewBindings.findChildViewById(rootView, id);
            if (textPuk10 == null) {
                break missingId;
            }

            id = R.id.text_puk_16;
            TextView textPuk16 = ViewBindings.findChildViewById(rootView, id);
            if (textPuk16 == null) {
                break missingId;
            }

            id = R.id.text_sha1;
            TextView textSha1 = ViewBindings.findChildViewById(rootView, id);
            if (textSha1 == null) {
                break missingId;
            }

            id = R.id.text_sha256;
            TextView textSha256 = ViewBindings.findChildViewById(rootView, id);
            if (textSha256 == null) {
                break missingId;
            }

            id = R.id.text_target_sdk;
            TextView textTargetSdk = ViewBindings.findChildViewById(rootView, id);
            if (textTargetSdk == null) {
                break missingId;
            }

            id = R.id.text_version_code;
            TextView textVersionCode = ViewBindings.findChildViewById(rootView, id);
            if (textVersionCode == null) {
                break missingId;
            }

            id = R.id.text_version_name;
            TextView textVersionName = ViewBindings.findChildViewById(rootView, id);
            if (textVersionName == null) {
                break missingId;
            }

            return new ActivityAppInfoBinding((LinearLayout) rootView, buttonCopy, imgBtBack,
                    imgVIcon, lineMd5, linePackage, linePuk10, linePuk16, lineSha1, lineSha256,
                    scrollView, textApkSize, textAppName, textMd5, textMinSdk, textPackageName,
                    textPuk10, textPuk16, textSha1, textSha256, textTargetSdk, textVersionCode,
                    textVersionName);
        }
        // getResourceName turns the int into its package:type/entry name, so the message shows the
        // layout ID by name instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
