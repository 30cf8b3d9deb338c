/*
 * Binds the five child views of the activity_config_devices layout, including a RecyclerView, to
 * final fields. The inflate overloads inflate the layout, optionally add it to a parent, and call
 * bind. bind looks each view up by id and builds the object only when all are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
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

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityConfigDevicesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final StateView NStateView;

  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final LinearLayout llDevices;

  @NonNull
  public final RecyclerView rcvDevice;

  private ActivityConfigDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView NLoading, @NonNull StateView NStateView, @NonNull NToolbar NToolbar,
      @NonNull LinearLayout llDevices, @NonNull RecyclerView rcvDevice) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.llDevices = llDevices;
    this.rcvDevice = rcvDevice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root itself, which bind needs. parent, when
    // given, is still used for the root's layout params.
    View root = inflater.inflate(R.layout.activity_config_devices, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigDevicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The five ids are checked in field order; the first one missing, say llDevices when both
    // llDevices and rcvDevice are absent, is the one named in the exception.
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
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.llDevices;
      LinearLayout llDevices = ViewBindings.findChildViewById(rootView, id);
      if (llDevices == null) {
        break missingId;
      }

      id = R.id.rcvDevice;
      RecyclerView rcvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rcvDevice == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a LinearLayout for this cast
      // to succeed.
      return new ActivityConfigDevicesBinding((LinearLayout) rootView, NLoading, NStateView,
          NToolbar, llDevices, rcvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
