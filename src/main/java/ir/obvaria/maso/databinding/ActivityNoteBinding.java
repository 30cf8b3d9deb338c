/*
 * Holds typed references to five required views of the activity_note layout, a loading view, a
 * state view, a search toolbar, an animation view and a RecyclerView, plus its LinearLayout root.
 * The inflate overloads build the tree and pass its root to bind, which looks up each view by id
 * in order. The first id not found stops the lookups and is reported by name in a
 * NullPointerException, so a returned instance never holds null.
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

import com.airbnb.lottie.LottieAnimationView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbarSearch;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityNoteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final StateView NStateView;

  @NonNull
  public final NToolbarSearch NToolbar;

  @NonNull
  public final LottieAnimationView lavAdd;

  @NonNull
  public final RecyclerView rcvNote;

  private ActivityNoteBinding(@NonNull LinearLayout rootView, @NonNull LoadingView NLoading,
      @NonNull StateView NStateView, @NonNull NToolbarSearch NToolbar,
      @NonNull LottieAnimationView lavAdd, @NonNull RecyclerView rcvNote) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.lavAdd = lavAdd;
    this.rcvNote = rcvNote;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching is left to addView
    // below so that this method always returns the layout's own root.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves it naming the first missing view; later
    // lookups are skipped.
    missingId: {
      id = R.id.NLoading;
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView NStateView = ViewBindings.findChildViewById(rootView, id);
      if (NStateView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      // NToolbar here must be an NToolbarSearch, so a layout placing another toolbar class under
      // this id fails with ClassCastException.
      NToolbarSearch NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.lavAdd;
      LottieAnimationView lavAdd = ViewBindings.findChildViewById(rootView, id);
      if (lavAdd == null) {
        break missingId;
      }

      id = R.id.rcvNote;
      RecyclerView rcvNote = ViewBindings.findChildViewById(rootView, id);
      if (rcvNote == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ActivityNoteBinding((LinearLayout) rootView, NLoading, NStateView, NToolbar,
          lavAdd, rcvNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
