/*
 * Binds the ledger users archive screen's inflated layout to typed view fields. The inflate
 * overloads load R.layout.activity_ledger_users_archive and hand the root to bind, which can also
 * wrap an already-inflated tree. bind resolves nine ids in a fixed order and throws naming the
 * first one absent, so a returned instance has every field non-null.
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

public final class ActivityLedgerUsersArchiveBinding {

    /**
     * Root of the layout; bind casts it to LinearLayout, so the layout's outer element must be
     * that type.
     */
    private final LinearLayout rootView;

    /**
     * Found under R.id.NLoading, as stateView and toolbar are under NStateView and NToolbar.
     */
    public final LoadingView loadingView;

    public final ImageView imgFilter;

    public final LinearLayout llSearchUser;

    public final StateView stateView;

    public final RecyclerView usersList;

    public final NToolbar toolbar;

    public final IranSansRegularTextView filterDelete;

    /**
     * Found under R.id.etSearchUser, not an id matching the field name; usersList,
     * searchUserLayout and filterDelete are likewise found under rcvUsers, tlSearchUser and
     * tvFilterDelete.
     */
    public final TextInputEditText searchUserInput;

    public final TextInputLayout searchUserLayout;

    /**
     * Private so that only bind, after its null checks, creates instances; arguments follow lookup
     * order rather than field order.
     */
    private ActivityLedgerUsersArchiveBinding(
            LinearLayout rootView,
            LoadingView loadingView,
            StateView stateView,
            NToolbar toolbar,
            TextInputEditText searchUserInput,
            ImageView imgFilter,
            LinearLayout llSearchUser,
            RecyclerView usersList,
            TextInputLayout searchUserLayout,
            IranSansRegularTextView filterDelete) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.stateView = stateView;
        this.toolbar = toolbar;
        this.searchUserInput = searchUserInput;
        this.imgFilter = imgFilter;
        this.llSearchUser = llSearchUser;
        this.usersList = usersList;
        this.searchUserLayout = searchUserLayout;
        this.filterDelete = filterDelete;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLedgerUsersArchiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation and for the optional addView, and
     * must be non-null when attachToParent is true.
     */
    public static ActivityLedgerUsersArchiveBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ledger_users_archive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after the optional attach means a missing id throws with the view already in
        // parent.
        return bind(root);
    }

    public static ActivityLedgerUsersArchiveBinding bind(View rootView) {
        // Each lookup assigns id before searching, so on a break id is the first missing one; with
        // etSearchUser absent, for example, the message names it even if later ids are also
        // absent.
        int id;
        // Leaving this block early means the view with the current id was not found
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
            IranSansRegularTextView filterDelete = ViewBindings.findChildViewById(rootView, id);
            if (filterDelete == null) {
                break missingId;
            }

            // Reached only after all nine lookups return non-null views; the cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new ActivityLedgerUsersArchiveBinding((LinearLayout) rootView, loadingView, stateView,
                    toolbar, searchUserInput, imgFilter, llSearchUser, usersList, searchUserLayout,
                    filterDelete);
        }
        // Resolves the numeric id to its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
