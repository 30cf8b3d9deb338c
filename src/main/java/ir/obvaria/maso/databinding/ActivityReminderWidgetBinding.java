/*
 * Binds the views of the activity_reminder_widget layout to fields, following the same flow as the
 * other binding classes here. inflate creates the hierarchy, and bind looks up each required child
 * by ID, throwing a NullPointerException that names the first one missing. llReminderContent is
 * the exception to the lookups: it is not searched for but is the root view itself, so rootView
 * and llReminderContent refer to the same LinearLayout.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.RippleBackground;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityReminderWidgetBinding {
  /**
   * Same object as llReminderContent; bind sets both from a single cast of the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final FrameLayout flReminderContent;

  @NonNull
  public final ImageView imgReminderContent;

  @NonNull
  public final LinearLayout llGo;

  @NonNull
  public final LinearLayout llReminderContent;

  @NonNull
  public final RippleBackground rippleBackground;

  @NonNull
  public final IranSansRegularTextView tvReminderDate;

  @NonNull
  public final IranSansRegularTextView tvReminderDesc;

  @NonNull
  public final IranSansRegularTextView tvReminderTime;

  @NonNull
  public final IranSansRegularTextView tvReminderTitle;

  /**
   * Receives the root twice, once as rootView and once as llReminderContent, both from the same
   * cast in bind.
   */
  private ActivityReminderWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView centerImage, @NonNull FrameLayout flReminderContent,
      @NonNull ImageView imgReminderContent, @NonNull LinearLayout llGo,
      @NonNull LinearLayout llReminderContent, @NonNull RippleBackground rippleBackground,
      @NonNull IranSansRegularTextView tvReminderDate,
      @NonNull IranSansRegularTextView tvReminderDesc,
      @NonNull IranSansRegularTextView tvReminderTime,
      @NonNull IranSansRegularTextView tvReminderTitle) {
    this.rootView = rootView;
    this.centerImage = centerImage;
    this.flReminderContent = flReminderContent;
    this.imgReminderContent = imgReminderContent;
    this.llGo = llGo;
    this.llReminderContent = llReminderContent;
    this.rippleBackground = rippleBackground;
    this.tvReminderDate = tvReminderDate;
    this.tvReminderDesc = tvReminderDesc;
    this.tvReminderTime = tvReminderTime;
    this.tvReminderTitle = tvReminderTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added with parent.addView
   * after inflation.
   */
  @NonNull
  public static ActivityReminderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.activity_reminder_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves the ID of the first missing view for the
    // message below; for example, a missing llGo stops the search there and the message names
    // llGo.
    missingId: {
      id = R.id.centerImage;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.flReminderContent;
      FrameLayout flReminderContent = ViewBindings.findChildViewById(rootView, id);
      if (flReminderContent == null) {
        break missingId;
      }

      id = R.id.imgReminderContent;
      ImageView imgReminderContent = ViewBindings.findChildViewById(rootView, id);
      if (imgReminderContent == null) {
        break missingId;
      }

      id = R.id.llGo;
      LinearLayout llGo = ViewBindings.findChildViewById(rootView, id);
      if (llGo == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of findChildViewById, which only searches
      // descendants and so could never return the root; a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout llReminderContent = (LinearLayout) rootView;

      id = R.id.rippleBackground;
      RippleBackground rippleBackground = ViewBindings.findChildViewById(rootView, id);
      if (rippleBackground == null) {
        break missingId;
      }

      id = R.id.tvReminderDate;
      IranSansRegularTextView tvReminderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderDate == null) {
        break missingId;
      }

      id = R.id.tvReminderDesc;
      IranSansRegularTextView tvReminderDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderDesc == null) {
        break missingId;
      }

      id = R.id.tvReminderTime;
      IranSansRegularTextView tvReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTime == null) {
        break missingId;
      }

      id = R.id.tvReminderTitle;
      IranSansRegularTextView tvReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTitle == null) {
        break missingId;
      }

      // All nine looked-up views are non-null when this line runs.
      return new ActivityReminderWidgetBinding(llReminderContent, centerImage, flReminderContent, imgReminderContent, llGo, llReminderContent, rippleBackground, tvReminderDate, tvReminderDesc, tvReminderTime, tvReminderTitle);
    }
    // Builds the message from the resource name of the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
