/*
 * Gives typed, non-null references to the 8 child views of the fragment_check layout and its
 * LinearLayout root. inflate creates the layout and passes the root to bind, which resolves each
 * id in turn. bind either returns the filled object or throws a NullPointerException naming the
 * first missing id. Several fields are named differently from the ids they are bound to, so a
 * layout id must be matched to its field through bind, not by name.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class FragmentCheckBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextInputEditText searchUserInput;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RecyclerView checkRecycler;

  @NonNull
  public final TextInputLayout searchUserLayout;

  @NonNull
  public final IranSansRegularTextView filterTypeText;

  /**
   * Only bind constructs this, after every lookup has succeeded.
   */
  private FragmentCheckBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loadingView,
      @NonNull StateView stateView, @NonNull TextInputEditText searchUserInput,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llFilter,
      @NonNull RecyclerView checkRecycler, @NonNull TextInputLayout searchUserLayout,
      @NonNull IranSansRegularTextView filterTypeText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.searchUserInput = searchUserInput;
    this.llContent = llContent;
    this.llFilter = llFilter;
    this.checkRecycler = checkRecycler;
    this.searchUserLayout = searchUserLayout;
    this.filterTypeText = filterTypeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets parent for layout params but never attaches, so bind always receives the
   * layout root; an attachToParent of true needs a non-null parent.
   */
  @NonNull
  public static FragmentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the throw after the block, with id still holding the id that was not found.
    missingId: {
      // R.id.NLoading feeds the loadingView field; the error message would show the id's name, not
      // the field's.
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

      // R.id.etSearchUser is bound to searchUserInput, and later rcvCheck, tlSearchUser and
      // tvFilterType go to checkRecycler, searchUserLayout and filterTypeText.
      id = R.id.etSearchUser;
      TextInputEditText searchUserInput = ViewBindings.findChildViewById(rootView, id);
      if (searchUserInput == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.rcvCheck;
      RecyclerView checkRecycler = ViewBindings.findChildViewById(rootView, id);
      if (checkRecycler == null) {
        break missingId;
      }

      id = R.id.tlSearchUser;
      TextInputLayout searchUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchUserLayout == null) {
        break missingId;
      }

      id = R.id.tvFilterType;
      IranSansRegularTextView filterTypeText = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeText == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a LinearLayout.
      return new FragmentCheckBinding((LinearLayout) rootView, loadingView, stateView,
          searchUserInput, llContent, llFilter, checkRecycler, searchUserLayout, filterTypeText);
    }
    // For example, a layout without rcvCheck gets through five lookups, stops at the sixth, and
    // reports rcvCheck by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
