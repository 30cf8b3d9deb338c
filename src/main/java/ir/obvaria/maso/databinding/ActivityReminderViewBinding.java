/*
 * Holds direct references to the views of the activity_reminder_view layout so callers reach them
 * through fields instead of repeated lookups. Either inflate overload builds the hierarchy and
 * hands its root to bind, or bind is called on a hierarchy that is already inflated. bind finds
 * each required child by ID, and only when all nineteen are present does it call the private
 * constructor. The first absent view ends the process with a NullPointerException naming that
 * view's resource, so no instance ever holds a null field.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityReminderViewBinding {
  /**
   * Top LinearLayout of the layout, kept private and exposed through getRoot; bind gets it by
   * casting the view it was given, not by an ID lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the resource ID NToolbar rather than an ID matching the field name, so renaming
   * that ID in the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final ImageView imgStatusIcon;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llReminderContent;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final IranSansRegularTextView tvCancel;

  @NonNull
  public final IranSansRegularTextView tvReminderCategory;

  @NonNull
  public final IranSansRegularTextView tvReminderDesc;

  @NonNull
  public final IranSansRegularTextView tvReminderNextDate;

  @NonNull
  public final IranSansRegularTextView tvReminderNextTime;

  @NonNull
  public final IranSansRegularTextView tvReminderRemind;

  @NonNull
  public final IranSansRegularTextView tvReminderRepeat;

  @NonNull
  public final IranSansRegularTextView tvReminderStartDate;

  @NonNull
  public final IranSansRegularTextView tvReminderStartTime;

  @NonNull
  public final IranSansRegularTextView tvReminderTitle;

  @NonNull
  public final IranSansRegularTextView tvStatus;

  @NonNull
  public final IranSansRegularTextView tvSubmit;

  @NonNull
  public final View vwReminderColor;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
   * arguments are stored exactly as given.
   */
  private ActivityReminderViewBinding(@NonNull LinearLayout rootView, @NonNull NToolbar toolbar,
      @NonNull ImageView imgStatusIcon, @NonNull LinearLayout llDelete, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llReminderContent, @NonNull LinearLayout llStatus,
      @NonNull IranSansRegularTextView tvCancel, @NonNull IranSansRegularTextView tvReminderCategory,
      @NonNull IranSansRegularTextView tvReminderDesc, @NonNull IranSansRegularTextView tvReminderNextDate,
      @NonNull IranSansRegularTextView tvReminderNextTime,
      @NonNull IranSansRegularTextView tvReminderRemind,
      @NonNull IranSansRegularTextView tvReminderRepeat,
      @NonNull IranSansRegularTextView tvReminderStartDate,
      @NonNull IranSansRegularTextView tvReminderStartTime,
      @NonNull IranSansRegularTextView tvReminderTitle, @NonNull IranSansRegularTextView tvStatus,
      @NonNull IranSansRegularTextView tvSubmit, @NonNull View vwReminderColor) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imgStatusIcon = imgStatusIcon;
    this.llDelete = llDelete;
    this.llEdit = llEdit;
    this.llReminderContent = llReminderContent;
    this.llStatus = llStatus;
    this.tvCancel = tvCancel;
    this.tvReminderCategory = tvReminderCategory;
    this.tvReminderDesc = tvReminderDesc;
    this.tvReminderNextDate = tvReminderNextDate;
    this.tvReminderNextTime = tvReminderNextTime;
    this.tvReminderRemind = tvReminderRemind;
    this.tvReminderRepeat = tvReminderRepeat;
    this.tvReminderStartDate = tvReminderStartDate;
    this.tvReminderStartTime = tvReminderStartTime;
    this.tvReminderTitle = tvReminderTitle;
    this.tvStatus = tvStatus;
    this.tvSubmit = tvSubmit;
    this.vwReminderColor = vwReminderColor;
  }

  /**
   * Returns the same view that bind received, which is the view to place on screen for this
   * layout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container and the caller must add it somewhere itself.
   */
  @NonNull
  public static ActivityReminderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added through
   * parent.addView; when it is false, parent may be null.
   */
  @NonNull
  public static ActivityReminderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params suited to parent while still
    // returning the layout's own root, so bind always works on that root and never on parent;
    // attachment then happens through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_reminder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any hierarchy whose root is a LinearLayout; any other root type passes all the
   * lookups and then fails the cast in the final constructor call with a ClassCastException.
   */
  @NonNull
  public static ActivityReminderViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it. id is
    // assigned before each search, so after a break it still holds the ID of the first missing
    // view. For example, if llEdit is absent, id stays R.id.llEdit and the exception names that
    // resource, even when later views are missing too.
    missingId: {
      id = R.id.NToolbar;
      // findChildViewById searches the descendants of rootView, not rootView itself, so every view
      // looked up here must sit below the root.
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.imgStatusIcon;
      ImageView imgStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusIcon == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llReminderContent;
      LinearLayout llReminderContent = ViewBindings.findChildViewById(rootView, id);
      if (llReminderContent == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      IranSansRegularTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvReminderCategory;
      IranSansRegularTextView tvReminderCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderCategory == null) {
        break missingId;
      }

      id = R.id.tvReminderDesc;
      IranSansRegularTextView tvReminderDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderDesc == null) {
        break missingId;
      }

      id = R.id.tvReminderNextDate;
      IranSansRegularTextView tvReminderNextDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderNextDate == null) {
        break missingId;
      }

      id = R.id.tvReminderNextTime;
      IranSansRegularTextView tvReminderNextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderNextTime == null) {
        break missingId;
      }

      id = R.id.tvReminderRemind;
      IranSansRegularTextView tvReminderRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderRemind == null) {
        break missingId;
      }

      id = R.id.tvReminderRepeat;
      IranSansRegularTextView tvReminderRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderRepeat == null) {
        break missingId;
      }

      id = R.id.tvReminderStartDate;
      IranSansRegularTextView tvReminderStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderStartDate == null) {
        break missingId;
      }

      id = R.id.tvReminderStartTime;
      IranSansRegularTextView tvReminderStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderStartTime == null) {
        break missingId;
      }

      id = R.id.tvReminderTitle;
      IranSansRegularTextView tvReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      IranSansRegularTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      IranSansRegularTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.vwReminderColor;
      View vwReminderColor = ViewBindings.findChildViewById(rootView, id);
      if (vwReminderColor == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have returned non-null views.
      return new ActivityReminderViewBinding((LinearLayout) rootView, toolbar, imgStatusIcon,
          llDelete, llEdit, llReminderContent, llStatus, tvCancel, tvReminderCategory,
          tvReminderDesc, tvReminderNextDate, tvReminderNextTime, tvReminderRemind, tvReminderRepeat,
          tvReminderStartDate, tvReminderStartTime, tvReminderTitle, tvStatus, tvSubmit,
          vwReminderColor);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name so the
    // message is readable; it throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
