/*
 * Holds typed references to the fifteen required child views of the activity_note_add layout, plus
 * its root. An instance is made by inflate, which builds the tree from the layout and passes its
 * root to bind, or by calling bind on a tree inflated elsewhere. bind checks each id in a fixed
 * order and stops at the first miss, turning the missing id into a NullPointerException message.
 * Only when every view is present does it call the private constructor, so every public field of a
 * returned instance is non-null and stays bound to the same view.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityNoteAddBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NToolbar NToolbar;

  /**
   * btnNegative and btnPositive are typed as ButtonLoadingView while btnNoteAddReminder and
   * btnNoteCopy are plain Button, so the layout must use these exact classes under these ids.
   */
  @NonNull
  public final ButtonLoadingView btnNegative;

  @NonNull
  public final Button btnNoteAddReminder;

  @NonNull
  public final Button btnNoteCopy;

  @NonNull
  public final ButtonLoadingView btnPositive;

  @NonNull
  public final ConstraintLayout clNoteReminder;

  @NonNull
  public final TextInputEditText edtNoteAddDesc;

  @NonNull
  public final TextInputEditText edtNoteAddTitle;

  @NonNull
  public final ImageView imgNoteReminderDelete;

  @NonNull
  public final LinearLayout llDebtAddBtns;

  @NonNull
  public final LinearLayout llNoteAdd;

  @NonNull
  public final IranSansRegularTextView tvNoteCurrentDate;

  @NonNull
  public final IranSansRegularTextView tvNoteReminderDate;

  @NonNull
  public final IranSansRegularTextView tvNoteReminderTime;

  @NonNull
  public final MaterialDivider vwNoteDivider;

  /**
   * Private so that the only path to an instance runs through bind and its null checks; the
   * argument order must match the call at the end of bind.
   */
  private ActivityNoteAddBinding(@NonNull LinearLayout rootView, @NonNull NToolbar NToolbar,
      @NonNull ButtonLoadingView btnNegative, @NonNull Button btnNoteAddReminder,
      @NonNull Button btnNoteCopy, @NonNull ButtonLoadingView btnPositive,
      @NonNull ConstraintLayout clNoteReminder, @NonNull TextInputEditText edtNoteAddDesc,
      @NonNull TextInputEditText edtNoteAddTitle, @NonNull ImageView imgNoteReminderDelete,
      @NonNull LinearLayout llDebtAddBtns, @NonNull LinearLayout llNoteAdd,
      @NonNull IranSansRegularTextView tvNoteCurrentDate,
      @NonNull IranSansRegularTextView tvNoteReminderDate,
      @NonNull IranSansRegularTextView tvNoteReminderTime,
      @NonNull MaterialDivider vwNoteDivider) {
    this.rootView = rootView;
    this.NToolbar = NToolbar;
    this.btnNegative = btnNegative;
    this.btnNoteAddReminder = btnNoteAddReminder;
    this.btnNoteCopy = btnNoteCopy;
    this.btnPositive = btnPositive;
    this.clNoteReminder = clNoteReminder;
    this.edtNoteAddDesc = edtNoteAddDesc;
    this.edtNoteAddTitle = edtNoteAddTitle;
    this.imgNoteReminderDelete = imgNoteReminderDelete;
    this.llDebtAddBtns = llDebtAddBtns;
    this.llNoteAdd = llNoteAdd;
    this.tvNoteCurrentDate = tvNoteCurrentDate;
    this.tvNoteReminderDate = tvNoteReminderDate;
    this.tvNoteReminderTime = tvNoteReminderTime;
    this.vwNoteDivider = vwNoteDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // or pass it to setContentView itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; passing true here instead would
    // make inflate return the parent rather than the layout's root.
    View root = inflater.inflate(R.layout.activity_note_add, parent, false);
    // With attachToParent true a non-null parent is required, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteAddBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup; id is assigned before each search
    // so that, after a break, it still holds the id that was not found.
    missingId: {
      id = R.id.NToolbar;
      // findChildViewById takes its result type from the assignment, so a view of another class
      // under this id fails with ClassCastException here rather than yielding null.
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      ButtonLoadingView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnNoteAddReminder;
      Button btnNoteAddReminder = ViewBindings.findChildViewById(rootView, id);
      if (btnNoteAddReminder == null) {
        break missingId;
      }

      id = R.id.btnNoteCopy;
      Button btnNoteCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnNoteCopy == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ButtonLoadingView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.clNoteReminder;
      ConstraintLayout clNoteReminder = ViewBindings.findChildViewById(rootView, id);
      if (clNoteReminder == null) {
        break missingId;
      }

      id = R.id.edtNoteAddDesc;
      TextInputEditText edtNoteAddDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtNoteAddDesc == null) {
        break missingId;
      }

      id = R.id.edtNoteAddTitle;
      TextInputEditText edtNoteAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtNoteAddTitle == null) {
        break missingId;
      }

      id = R.id.imgNoteReminderDelete;
      ImageView imgNoteReminderDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgNoteReminderDelete == null) {
        break missingId;
      }

      id = R.id.llDebtAddBtns;
      // llDebtAddBtns is looked up by that exact id in this layout; renaming it in the layout
      // without changing this line makes bind throw.
      LinearLayout llDebtAddBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDebtAddBtns == null) {
        break missingId;
      }

      id = R.id.llNoteAdd;
      LinearLayout llNoteAdd = ViewBindings.findChildViewById(rootView, id);
      if (llNoteAdd == null) {
        break missingId;
      }

      id = R.id.tvNoteCurrentDate;
      // These three date and time views must be IranSansRegularTextView instances, not just any
      // TextView, for the assignments to succeed.
      IranSansRegularTextView tvNoteCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteCurrentDate == null) {
        break missingId;
      }

      id = R.id.tvNoteReminderDate;
      IranSansRegularTextView tvNoteReminderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteReminderDate == null) {
        break missingId;
      }

      id = R.id.tvNoteReminderTime;
      IranSansRegularTextView tvNoteReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteReminderTime == null) {
        break missingId;
      }

      id = R.id.vwNoteDivider;
      MaterialDivider vwNoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwNoteDivider == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the root must itself be a LinearLayout or the cast throws
      // ClassCastException.
      return new ActivityNoteAddBinding((LinearLayout) rootView, NToolbar, btnNegative,
          btnNoteAddReminder, btnNoteCopy, btnPositive, clNoteReminder, edtNoteAddDesc,
          edtNoteAddTitle, imgNoteReminderDelete, llDebtAddBtns, llNoteAdd, tvNoteCurrentDate,
          tvNoteReminderDate, tvNoteReminderTime, vwNoteDivider);
    }
    // Only reached after a break. If, say, edtNoteAddTitle were absent, the first seven lookups
    // would pass, id would be R.id.edtNoteAddTitle, and the message would end with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
