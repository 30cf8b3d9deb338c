/*
 * Binds the pin-code screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_pincode, optionally adds it to a parent, and passes the root to bind. bind
 * finds twenty named descendants and hands them, with the root, to the private constructor. Every
 * field is final, so one instance always refers to the views it was built with. If the layout
 * lacks any required id, or its root is not a LinearLayout, bind throws instead of returning a
 * partly filled binding.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;

public final class ActivityPincodeBinding {
  private final LinearLayout rootView;

  public final ImageView imgClear;

  public final ImageView imgHelp;

  public final ImageView imgPin1;

  public final ImageView imgPin2;

  public final ImageView imgPin3;

  public final ImageView imgPin4;

  public final LinearLayout llPin;

  public final TextView tvNumber0;

  public final TextView tvNumber1;

  public final TextView tvNumber2;

  public final TextView tvNumber3;

  public final TextView tvNumber4;

  public final TextView tvNumber5;

  public final TextView tvNumber6;

  public final TextView tvNumber7;

  public final TextView tvNumber8;

  public final TextView tvNumber9;

  public final TextView tvPinCodeStatus;

  public final TextView tvPinCodeTimer;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument for null.
   */
  private ActivityPincodeBinding(LinearLayout rootView, ImageView imgClear,
      ImageView imgHelp, ImageView imgPin1, ImageView imgPin2,
      ImageView imgPin3, ImageView imgPin4, LinearLayout llPin,
      TextView tvNumber0, TextView tvNumber1, TextView tvNumber2,
      TextView tvNumber3, TextView tvNumber4, TextView tvNumber5,
      TextView tvNumber6, TextView tvNumber7, TextView tvNumber8,
      TextView tvNumber9, TextView tvPinCodeStatus,
      TextView tvPinCodeTimer) {
    this.rootView = rootView;
    this.imgClear = imgClear;
    this.imgHelp = imgHelp;
    this.imgPin1 = imgPin1;
    this.imgPin2 = imgPin2;
    this.imgPin3 = imgPin3;
    this.imgPin4 = imgPin4;
    this.llPin = llPin;
    this.tvNumber0 = tvNumber0;
    this.tvNumber1 = tvNumber1;
    this.tvNumber2 = tvNumber2;
    this.tvNumber3 = tvNumber3;
    this.tvNumber4 = tvNumber4;
    this.tvNumber5 = tvNumber5;
    this.tvNumber6 = tvNumber6;
    this.tvNumber7 = tvNumber7;
    this.tvNumber8 = tvNumber8;
    this.tvNumber9 = tvNumber9;
    this.tvPinCodeStatus = tvPinCodeStatus;
    this.tvPinCodeTimer = tvPinCodeTimer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; same as
   * inflate(inflater, null, false).
   */
  public static ActivityPincodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPincodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A given parent only supplies layout params; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.activity_pincode, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws NullPointerException,
      // so attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view whose descendants carry these ids. ViewBindings.findChildViewById
   * searches below rootView, so the root itself never matches one of them.
   */
  public static ActivityPincodeBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing ends the block with its id.
    int id;
    missingId: {
      // id is set just before each lookup, so after a break it still holds the id of the view that
      // was not found.
      id = R.id.imgClear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.imgHelp;
      ImageView imgHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgHelp == null) {
        break missingId;
      }

      id = R.id.imgPin1;
      ImageView imgPin1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPin1 == null) {
        break missingId;
      }

      id = R.id.imgPin2;
      ImageView imgPin2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPin2 == null) {
        break missingId;
      }

      id = R.id.imgPin3;
      ImageView imgPin3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPin3 == null) {
        break missingId;
      }

      id = R.id.imgPin4;
      ImageView imgPin4 = ViewBindings.findChildViewById(rootView, id);
      if (imgPin4 == null) {
        break missingId;
      }

      id = R.id.llPin;
      // The generic lookup result is cast to LinearLayout on assignment, so a view with this id of
      // another type throws ClassCastException here, not NullPointerException.
      LinearLayout llPin = ViewBindings.findChildViewById(rootView, id);
      if (llPin == null) {
        break missingId;
      }

      id = R.id.tvNumber0;
      TextView tvNumber0 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber0 == null) {
        break missingId;
      }

      id = R.id.tvNumber1;
      TextView tvNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber1 == null) {
        break missingId;
      }

      id = R.id.tvNumber2;
      TextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
        break missingId;
      }

      id = R.id.tvNumber3;
      TextView tvNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber3 == null) {
        break missingId;
      }

      id = R.id.tvNumber4;
      TextView tvNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber4 == null) {
        break missingId;
      }

      id = R.id.tvNumber5;
      TextView tvNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber5 == null) {
        break missingId;
      }

      id = R.id.tvNumber6;
      TextView tvNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber6 == null) {
        break missingId;
      }

      id = R.id.tvNumber7;
      TextView tvNumber7 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber7 == null) {
        break missingId;
      }

      id = R.id.tvNumber8;
      TextView tvNumber8 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber8 == null) {
        break missingId;
      }

      id = R.id.tvNumber9;
      TextView tvNumber9 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber9 == null) {
        break missingId;
      }

      id = R.id.tvPinCodeStatus;
      TextView tvPinCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCodeStatus == null) {
        break missingId;
      }

      id = R.id.tvPinCodeTimer;
      TextView tvPinCodeTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCodeTimer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout, even if
      // every child was found.
      return new ActivityPincodeBinding((LinearLayout) rootView, imgClear, imgHelp, imgPin1, imgPin2,
          imgPin3, imgPin4, llPin, tvNumber0, tvNumber1, tvNumber2, tvNumber3, tvNumber4, tvNumber5,
          tvNumber6, tvNumber7, tvNumber8, tvNumber9, tvPinCodeStatus, tvPinCodeTimer);
    }
    // Reached only through a break. For example, if imgPin3 is absent, the lookups for imgClear
    // through imgPin2 succeed, id is R.id.imgPin3, and the message ends in "id/imgPin3". When
    // several views are missing, only the first in this order is reported. getResourceName throws
    // Resources.NotFoundException if the id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
