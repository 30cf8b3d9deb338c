/*
 * Gives typed access to the views of a loading layout whose top element is itself the container,
 * plus a SpinKitView indicator and a status text. inflate builds the layout and calls bind, which
 * casts the root and looks up two required children, throwing with the missing id's name if either
 * is absent.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import ir.obvaria.maso.R;

public final class NviewLoadingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final SpinKitView loadingIndicator;

  @NonNull
  public final TextView tvStatus;

  private NviewLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingContainer, @NonNull SpinKitView loadingIndicator,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    // Same object as rootView: bind passes the cast root for both.
    this.loadingContainer = loadingContainer;
    this.loadingIndicator = loadingIndicator;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static NviewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nview_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NviewLoadingBinding bind(@NonNull View rootView) {
    // The root view itself is the loading container.
    LinearLayout loadingContainer = (LinearLayout) rootView;

    int id;
    // id is set before each search so a break names the view not found; e.g. a missing svloading
    // is reported before tvStatus is even looked up.
    missingId: {
      id = R.id.svloading;
      // Field loadingIndicator is bound from id svloading.
      SpinKitView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new NviewLoadingBinding((LinearLayout) rootView, loadingContainer, loadingIndicator,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
