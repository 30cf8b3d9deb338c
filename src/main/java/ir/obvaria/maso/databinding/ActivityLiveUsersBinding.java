/*
 * Builds a typed holder for the views of the activity_live_users layout, following the same
 * inflate-then-bind path. inflate produces the view tree, and bind looks up nine required child
 * views in a fixed order, handing them with the root to the private constructor. The first ID that
 * finds no view ends the lookup with an exception naming it, so a returned holder always has every
 * field set.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Instances come only from bind. Fields are public final and non-null, and each declared type must
 * match the layout's view under that ID, or the lookup's implicit cast fails.
 */
public final class ActivityLiveUsersBinding {
    private final LinearLayout rootView;

    public final LoadingView loadingView;

    public final StateView stateView;

    public final NToolbar toolbar;

    public final TextInputEditText searchUserInput;

    public final ImageView imgFilter;

    public final LinearLayout llSearchUser;

    public final RecyclerView usersList;

    public final TextInputLayout searchUserLayout;

    public final IranSansRegularTextView filterDeleteText;

    private ActivityLiveUsersBinding(LinearLayout rootView, LoadingView loadingView,
            StateView stateView, NToolbar toolbar, TextInputEditText searchUserInput,
            ImageView imgFilter, LinearLayout llSearchUser, RecyclerView usersList,
            TextInputLayout searchUserLayout, IranSansRegularTextView filterDeleteText) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.stateView = stateView;
        this.toolbar = toolbar;
        this.searchUserInput = searchUserInput;
        this.imgFilter = imgFilter;
        this.llSearchUser = llSearchUser;
        this.usersList = usersList;
        this.searchUserLayout = searchUserLayout;
        this.filterDeleteText = filterDeleteText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLiveUsersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLiveUsersBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the returned view is the layout's own root rather than parent. When
        // attachToParent is true, parent must be non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.activity_live_users, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLiveUsersBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to that entry. For example,
        // if tlSearchUser is absent, the first seven lookups succeed and the message names
        // tlSearchUser.
        missingId: {
            id = R.id.NLoading;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.NStateView;
            StateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.NToolbar;
            NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.etSearchUser;
            TextInputEditText searchUserInput = ViewBindings.findChildViewById(rootView, id);
            if (searchUserInput == null) {
                break missingId;
            }

            id = R.id.imgFilter;
            ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
            if (imgFilter == null) {
                break missingId;
            }

            id = R.id.llSearchUser;
            LinearLayout llSearchUser = ViewBindings.findChildViewById(rootView, id);
            if (llSearchUser == null) {
                break missingId;
            }

            id = R.id.rcvUsers;
            RecyclerView usersList = ViewBindings.findChildViewById(rootView, id);
            if (usersList == null) {
                break missingId;
            }

            id = R.id.tlSearchUser;
            TextInputLayout searchUserLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchUserLayout == null) {
                break missingId;
            }

            id = R.id.tvFilterDelete;
            IranSansRegularTextView filterDeleteText = ViewBindings.findChildViewById(rootView, id);
            if (filterDeleteText == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The cast requires rootView to be a
            // LinearLayout.
            return new ActivityLiveUsersBinding((LinearLayout) rootView, loadingView, stateView,
                    toolbar, searchUserInput, imgFilter, llSearchUser, usersList,
                    searchUserLayout, filterDeleteText);
        }
        // getResourceName turns id into its full resource name for the message. The
        // NullPointerException reports a layout that lacks a required view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
