/*
 * Gives typed access to the five child views of the activity_bank_query layout: a query button, a
 * back button, a RecyclerView, a SmartRefreshLayout and an AppCompat SearchView. inflate builds
 * the tree from the layout and hands its root to bind. bind finds each view by ID and either
 * returns a fully filled binding or throws, naming the first ID it could not find.
 */
package com.ellero.appquery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellero.appquery.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.button.ButtonView;

public final class ActivityBankQueryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ButtonView buttonQuery;
    public final ImageButton imgBtBack;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    /**
     * This is the androidx.appcompat SearchView, not android.widget.SearchView; the layout must
     * use the AppCompat class under this ID, or the assignment in bind throws a
     * ClassCastException.
     */
    public final SearchView searchView;

    private ActivityBankQueryBinding(LinearLayout rootView, ButtonView buttonQuery,
            ImageButton imgBtBack, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
            SearchView searchView) {
        this.rootView = rootView;
        this.buttonQuery = buttonQuery;
        this.imgBtBack = imgBtBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchView = searchView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBankQueryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBankQueryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false. When attaching is wanted, addView below does it, so the method
        // keeps returning the layout's root rather than the parent; parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_bank_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the five IDs in the order written. On the first null, the labeled block is left
     * with id still holding that ID, which the error message then reports by name.
     */
    public static ActivityBankQueryBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.button_query;
            ButtonView buttonQuery = ViewBindings.findChildViewById(rootView, id);
            if (buttonQuery == null) {
                break missingId;
            }

            id = R.id.imgBt_back;
            ImageButton imgBtBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBtBack == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // The root cast happens only here, after all five IDs were found, so a root that is
            // not a LinearLayout fails with a ClassCastException instead of the missing-view
            // error.
            return new ActivityBankQueryBinding((LinearLayout) rootView, buttonQuery, imgBtBack,
                    recyclerView, refreshLayout, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
