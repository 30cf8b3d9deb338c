/*
 * Holds typed references to the views of the dialog_reminder_repeat layout so callers reach them
 * without their own findViewById calls. Both inflate overloads create the layout and pass its root
 * to bind, and a caller that already has the inflated root can call bind directly. bind looks up
 * the required children by id in a fixed order. It leaves at the first one it cannot find and
 * throws with that id's resource name, and calls the private constructor only when all of them are
 * present. The finished object only stores those references, with no other state and no listeners.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Because the constructor is private, every instance comes out of bind, which has already checked
 * that all 30 public view fields refer to real views; they are final and set once.
 */
public final class DialogReminderRepeatBinding {
  /**
   * Same object as llDialogRoot: bind passes the root view, cast to LinearLayout, for both
   * parameters, so getRoot() and llDialogRoot are one reference.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field below is filled from a child lookup by the id of the same name, apart from
   * llDialogRoot and tvDialogRepeatWeekDayWed, whose sources are noted in bind.
   */
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final EditText edtDialogRepeat;

  @NonNull
  public final LinearLayout llDialogRepeatCount;

  @NonNull
  public final LinearLayout llDialogRepeatEveryDay;

  @NonNull
  public final LinearLayout llDialogRepeatEveryMonth;

  @NonNull
  public final LinearLayout llDialogRepeatEveryWeek;

  @NonNull
  public final LinearLayout llDialogRepeatEveryWeekDay;

  @NonNull
  public final LinearLayout llDialogRepeatEveryYear;

  /**
   * Not found by id but taken from the root itself, so this layout must have a LinearLayout at its
   * top level.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  /**
   * bind only fetches these four radio buttons; it sets up no grouping or checked state between
   * them, so any choice of one over another is left to the layout or the caller.
   */
  @NonNull
  public final RadioButton rdoDialogRepeatEveryDay;

  @NonNull
  public final RadioButton rdoDialogRepeatEveryMonth;

  @NonNull
  public final RadioButton rdoDialogRepeatEveryWeek;

  @NonNull
  public final RadioButton rdoDialogRepeatEveryYear;

  @NonNull
  public final Spinner spinDialogRepeat;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatCount;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatDateAlways;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatDateEnd;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatDay;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatEveryDay;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatEveryMonth;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatEveryWeek;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatEveryYear;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatWeekDayFri;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatWeekDayMon;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatWeekDaySat;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatWeekDaySun;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatWeekDayThu;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatWeekDayTue;

  @NonNull
  public final IranSansRegularTextView tvDialogRepeatWeekDayWed;

  /**
   * Only stores its arguments and checks none of them; the non-null guarantee rests entirely on
   * bind having rejected a missing view before calling it.
   */
  private DialogReminderRepeatBinding(@NonNull LinearLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull EditText edtDialogRepeat,
      @NonNull LinearLayout llDialogRepeatCount, @NonNull LinearLayout llDialogRepeatEveryDay,
      @NonNull LinearLayout llDialogRepeatEveryMonth,
      @NonNull LinearLayout llDialogRepeatEveryWeek,
      @NonNull LinearLayout llDialogRepeatEveryWeekDay,
      @NonNull LinearLayout llDialogRepeatEveryYear, @NonNull LinearLayout llDialogRoot,
      @NonNull RadioButton rdoDialogRepeatEveryDay,
      @NonNull RadioButton rdoDialogRepeatEveryMonth,
      @NonNull RadioButton rdoDialogRepeatEveryWeek,
      @NonNull RadioButton rdoDialogRepeatEveryYear, @NonNull Spinner spinDialogRepeat,
      @NonNull IranSansRegularTextView tvDialogRepeatCount,
      @NonNull IranSansRegularTextView tvDialogRepeatDateAlways,
      @NonNull IranSansRegularTextView tvDialogRepeatDateEnd,
      @NonNull IranSansRegularTextView tvDialogRepeatDay,
      @NonNull IranSansRegularTextView tvDialogRepeatEveryDay,
      @NonNull IranSansRegularTextView tvDialogRepeatEveryMonth,
      @NonNull IranSansRegularTextView tvDialogRepeatEveryWeek,
      @NonNull IranSansRegularTextView tvDialogRepeatEveryYear,
      @NonNull IranSansRegularTextView tvDialogRepeatWeekDayFri,
      @NonNull IranSansRegularTextView tvDialogRepeatWeekDayMon,
      @NonNull IranSansRegularTextView tvDialogRepeatWeekDaySat,
      @NonNull IranSansRegularTextView tvDialogRepeatWeekDaySun,
      @NonNull IranSansRegularTextView tvDialogRepeatWeekDayThu,
      @NonNull IranSansRegularTextView tvDialogRepeatWeekDayTue,
      @NonNull IranSansRegularTextView tvDialogRepeatWeekDayWed) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.edtDialogRepeat = edtDialogRepeat;
    this.llDialogRepeatCount = llDialogRepeatCount;
    this.llDialogRepeatEveryDay = llDialogRepeatEveryDay;
    this.llDialogRepeatEveryMonth = llDialogRepeatEveryMonth;
    this.llDialogRepeatEveryWeek = llDialogRepeatEveryWeek;
    this.llDialogRepeatEveryWeekDay = llDialogRepeatEveryWeekDay;
    this.llDialogRepeatEveryYear = llDialogRepeatEveryYear;
    this.llDialogRoot = llDialogRoot;
    this.rdoDialogRepeatEveryDay = rdoDialogRepeatEveryDay;
    this.rdoDialogRepeatEveryMonth = rdoDialogRepeatEveryMonth;
    this.rdoDialogRepeatEveryWeek = rdoDialogRepeatEveryWeek;
    this.rdoDialogRepeatEveryYear = rdoDialogRepeatEveryYear;
    this.spinDialogRepeat = spinDialogRepeat;
    this.tvDialogRepeatCount = tvDialogRepeatCount;
    this.tvDialogRepeatDateAlways = tvDialogRepeatDateAlways;
    this.tvDialogRepeatDateEnd = tvDialogRepeatDateEnd;
    this.tvDialogRepeatDay = tvDialogRepeatDay;
    this.tvDialogRepeatEveryDay = tvDialogRepeatEveryDay;
    this.tvDialogRepeatEveryMonth = tvDialogRepeatEveryMonth;
    this.tvDialogRepeatEveryWeek = tvDialogRepeatEveryWeek;
    this.tvDialogRepeatEveryYear = tvDialogRepeatEveryYear;
    this.tvDialogRepeatWeekDayFri = tvDialogRepeatWeekDayFri;
    this.tvDialogRepeatWeekDayMon = tvDialogRepeatWeekDayMon;
    this.tvDialogRepeatWeekDaySat = tvDialogRepeatWeekDaySat;
    this.tvDialogRepeatWeekDaySun = tvDialogRepeatWeekDaySun;
    this.tvDialogRepeatWeekDayThu = tvDialogRepeatWeekDayThu;
    this.tvDialogRepeatWeekDayTue = tvDialogRepeatWeekDayTue;
    this.tvDialogRepeatWeekDayWed = tvDialogRepeatWeekDayWed;
  }

  /**
   * Returns the same view that was passed to bind; callers show or attach this view.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root are not resolved against any
   * container, and the caller has to attach the returned root itself.
   */
  @NonNull
  public static DialogReminderRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, only supplies layout params for the root, and attachment happens by hand
   * below. Passing attachToParent true with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static DialogReminderRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns the
    // parent instead of the layout's own root, and bind needs that root to cast it to LinearLayout
    // and search its children.
    View root = inflater.inflate(R.layout.dialog_reminder_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if every required child is present, checking them in field order and
   * stopping at the first absent one. Example: if edtDialogRepeat is missing, the two button
   * lookups succeed and id is left at R.id.edtDialogRepeat. The block is then exited and the
   * exception names that id, while the buttons already found are simply discarded.
   */
  @NonNull
  public static DialogReminderRepeatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error code after
    // it, and its only normal exit is the return at its end.
    missingId: {
      // id is set before each lookup, so at a break it always holds the id that was just looked
      // for.
      id = R.id.btnNegative;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and returns null rather than throwing when nothing carries the id.
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.edtDialogRepeat;
      EditText edtDialogRepeat = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogRepeat == null) {
        break missingId;
      }

      id = R.id.llDialogRepeatCount;
      LinearLayout llDialogRepeatCount = ViewBindings.findChildViewById(rootView, id);
      if (llDialogRepeatCount == null) {
        break missingId;
      }

      id = R.id.llDialogRepeatEveryDay;
      LinearLayout llDialogRepeatEveryDay = ViewBindings.findChildViewById(rootView, id);
      if (llDialogRepeatEveryDay == null) {
        break missingId;
      }

      id = R.id.llDialogRepeatEveryMonth;
      LinearLayout llDialogRepeatEveryMonth = ViewBindings.findChildViewById(rootView, id);
      if (llDialogRepeatEveryMonth == null) {
        break missingId;
      }

      id = R.id.llDialogRepeatEveryWeek;
      LinearLayout llDialogRepeatEveryWeek = ViewBindings.findChildViewById(rootView, id);
      if (llDialogRepeatEveryWeek == null) {
        break missingId;
      }

      id = R.id.llDialogRepeatEveryWeekDay;
      LinearLayout llDialogRepeatEveryWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (llDialogRepeatEveryWeekDay == null) {
        break missingId;
      }

      id = R.id.llDialogRepeatEveryYear;
      LinearLayout llDialogRepeatEveryYear = ViewBindings.findChildViewById(rootView, id);
      if (llDialogRepeatEveryYear == null) {
        break missingId;
      }

      // The root is cast instead of looked up, since the child search cannot match the root's own
      // id. Once the lookups above have passed, a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.rdoDialogRepeatEveryDay;
      RadioButton rdoDialogRepeatEveryDay = ViewBindings.findChildViewById(rootView, id);
      if (rdoDialogRepeatEveryDay == null) {
        break missingId;
      }

      id = R.id.rdoDialogRepeatEveryMonth;
      RadioButton rdoDialogRepeatEveryMonth = ViewBindings.findChildViewById(rootView, id);
      if (rdoDialogRepeatEveryMonth == null) {
        break missingId;
      }

      id = R.id.rdoDialogRepeatEveryWeek;
      RadioButton rdoDialogRepeatEveryWeek = ViewBindings.findChildViewById(rootView, id);
      if (rdoDialogRepeatEveryWeek == null) {
        break missingId;
      }

      id = R.id.rdoDialogRepeatEveryYear;
      RadioButton rdoDialogRepeatEveryYear = ViewBindings.findChildViewById(rootView, id);
      if (rdoDialogRepeatEveryYear == null) {
        break missingId;
      }

      id = R.id.spinDialogRepeat;
      Spinner spinDialogRepeat = ViewBindings.findChildViewById(rootView, id);
      if (spinDialogRepeat == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatCount;
      IranSansRegularTextView tvDialogRepeatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatCount == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatDateAlways;
      IranSansRegularTextView tvDialogRepeatDateAlways = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatDateAlways == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatDateEnd;
      IranSansRegularTextView tvDialogRepeatDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatDateEnd == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatDay;
      IranSansRegularTextView tvDialogRepeatDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatDay == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatEveryDay;
      IranSansRegularTextView tvDialogRepeatEveryDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatEveryDay == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatEveryMonth;
      IranSansRegularTextView tvDialogRepeatEveryMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatEveryMonth == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatEveryWeek;
      IranSansRegularTextView tvDialogRepeatEveryWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatEveryWeek == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatEveryYear;
      IranSansRegularTextView tvDialogRepeatEveryYear = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatEveryYear == null) {
        break missingId;
      }

      // The seven weekday labels are checked in alphabetical order of their suffixes, not week
      // order, so with several missing the exception names the first in this sequence, Fri before
      // Mon.
      id = R.id.tvDialogRepeatWeekDayFri;
      IranSansRegularTextView tvDialogRepeatWeekDayFri = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatWeekDayFri == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatWeekDayMon;
      IranSansRegularTextView tvDialogRepeatWeekDayMon = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatWeekDayMon == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatWeekDaySat;
      IranSansRegularTextView tvDialogRepeatWeekDaySat = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatWeekDaySat == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatWeekDaySun;
      IranSansRegularTextView tvDialogRepeatWeekDaySun = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatWeekDaySun == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatWeekDayThu;
      IranSansRegularTextView tvDialogRepeatWeekDayThu = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatWeekDayThu == null) {
        break missingId;
      }

      id = R.id.tvDialogRepeatWeekDayTue;
      IranSansRegularTextView tvDialogRepeatWeekDayTue = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatWeekDayTue == null) {
        break missingId;
      }

      // The field for Wednesday is filled from the id tvDialogRepeatWeekDayWen, not one ending in
      // Wed; renaming either the id or the field must keep this pairing, or bind throws for this
      // view.
      id = R.id.tvDialogRepeatWeekDayWen;
      IranSansRegularTextView tvDialogRepeatWeekDayWed = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRepeatWeekDayWed == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one; many share a type, so
      // swapping two would still compile but bind the wrong views.
      return new DialogReminderRepeatBinding((LinearLayout) rootView, btnNegative, btnPositive,
          edtDialogRepeat, llDialogRepeatCount, llDialogRepeatEveryDay, llDialogRepeatEveryMonth,
          llDialogRepeatEveryWeek, llDialogRepeatEveryWeekDay, llDialogRepeatEveryYear,
          llDialogRoot, rdoDialogRepeatEveryDay, rdoDialogRepeatEveryMonth,
          rdoDialogRepeatEveryWeek, rdoDialogRepeatEveryYear, spinDialogRepeat,
          tvDialogRepeatCount, tvDialogRepeatDateAlways, tvDialogRepeatDateEnd,
          tvDialogRepeatDay, tvDialogRepeatEveryDay, tvDialogRepeatEveryMonth,
          tvDialogRepeatEveryWeek, tvDialogRepeatEveryYear, tvDialogRepeatWeekDayFri,
          tvDialogRepeatWeekDayMon, tvDialogRepeatWeekDaySat, tvDialogRepeatWeekDaySun,
          tvDialogRepeatWeekDayThu, tvDialogRepeatWeekDayTue, tvDialogRepeatWeekDayWed);
    }
    // Reached only through a break: getResourceName turns the numeric id into its full
    // package:type/entry name for the message, so the NullPointerException thrown says which
    // layout id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
