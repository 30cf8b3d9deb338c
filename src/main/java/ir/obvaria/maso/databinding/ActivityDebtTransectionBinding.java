/*
 * Holds typed references to the seven required child views of the activity_debt_transection
 * layout, plus its LinearLayout root. The two inflate overloads create the root and pass it to
 * bind. bind looks up each child by id in a fixed order and builds the instance only once every
 * lookup is non-null; otherwise it throws, naming the first absent id.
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

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityDebtTransectionBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final ExtendedFloatingActionButton btnAdd;

  @NonNull
  public final LinearLayout llDebtList;

  @NonNull
  public final RecyclerView rcvDebtsTransection;

  @NonNull
  public final IranSansRegularTextView tvDebtStatus;

  /**
   * Only bind calls this, so every field is known to be non-null and is never reassigned.
   */
  private ActivityDebtTransectionBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loading, @NonNull StateView stateView, @NonNull NToolbar toolbar,
      @NonNull ExtendedFloatingActionButton btnAdd, @NonNull LinearLayout llDebtList,
      @NonNull RecyclerView rcvDebtsTransection, @NonNull IranSansRegularTextView tvDebtStatus) {
    this.rootView = rootView;
    this.loading = loading;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.btnAdd = btnAdd;
    this.llDebtList = llDebtList;
    this.rcvDebtsTransection = rcvDebtsTransection;
    this.tvDebtStatus = tvDebtStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebtTransectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that creates the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebtTransectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the manual addView below does that, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_debt_transection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebtTransectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The generic lookup result is cast to the declared local type, so a layout view of another
      // class throws ClassCastException at the assignment rather than yielding null.
      id = R.id.NLoading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      // The NToolbar id is bound as the NToolbar type here; changing the view class in the layout
      // requires changing this local, the field and the constructor parameter together.
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      ExtendedFloatingActionButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // llDebtList is a LinearLayout child found below the root, held separately from the
      // LinearLayout root itself.
      id = R.id.llDebtList;
      LinearLayout llDebtList = ViewBindings.findChildViewById(rootView, id);
      if (llDebtList == null) {
        break missingId;
      }

      id = R.id.rcvDebtsTransection;
      RecyclerView rcvDebtsTransection = ViewBindings.findChildViewById(rootView, id);
      if (rcvDebtsTransection == null) {
        break missingId;
      }

      id = R.id.tvDebtStatus;
      IranSansRegularTextView tvDebtStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtStatus == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, after all seven lookups, and throws
      // ClassCastException for any other root type.
      return new ActivityDebtTransectionBinding((LinearLayout) rootView, loading, stateView, toolbar,
          btnAdd, llDebtList, rcvDebtsTransection, tvDebtStatus);
    }
    // Only reached by a break; id still holds the failed lookup's id, which getResourceName
    // converts for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
