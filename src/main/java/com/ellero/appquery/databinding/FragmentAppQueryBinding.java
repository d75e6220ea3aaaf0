/*
 * Gives typed access to the RecyclerView and the androidx SearchView in the fragment_app_query
 * layout, rooted at a LinearLayout. bind is the single place instances are built. It resolves
 * recyclerView and then searchView, leaving the labelled block to throw as soon as one lookup
 * returns null.
 */
package com.ellero.appquery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellero.appquery.R;

/** View binding for fragment_app_query. */
public final class FragmentAppQueryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;
    public final SearchView searchView;

    private FragmentAppQueryBinding(LinearLayout rootView, RecyclerView recyclerView,
            SearchView searchView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent together with false, the only combination that is valid without a
     * container.
     */
    public static FragmentAppQueryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAppQueryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_app_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With both ids missing, only recyclerView is reported, because the lookups stop at the first
     * null.
     */
    public static FragmentAppQueryBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; both child fields are
            // non-null at this point.
            return new FragmentAppQueryBinding((LinearLayout) rootView, recyclerView, searchView);
        }
        // Resolves the failing id to its resource name for the exception text. This runs only
        // after a lookup has failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
