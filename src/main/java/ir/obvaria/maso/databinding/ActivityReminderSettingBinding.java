/*
 * Binds the reminder settings layout, which holds sound and volume rows, a Material Slider and two
 * volume image views, to typed fields. The inflate overloads build
 * R.layout.activity_reminder_setting and pass its root to bind; bind can also be called on a view
 * inflated elsewhere from the same layout. bind looks up twelve child ids in a fixed order and
 * only calls the private constructor when every lookup returned a view. The first missing id ends
 * the lookups and is named in a NullPointerException, so no partly bound instance is ever
 * returned.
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

import com.google.android.material.slider.Slider;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityReminderSettingBinding {
  /**
   * Held as LinearLayout because bind casts the root to that class; callers get it back through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final ImageView imgVolumeDec;

  @NonNull
  public final ImageView imgVolumeInc;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llReminderSettingSound;

  @NonNull
  public final LinearLayout llReminderSettingVolume;

  /**
   * Declared with the Material Slider class, so the view under slVolume must be a Slider or a
   * subclass; any other class fails the lookup with a ClassCastException.
   */
  @NonNull
  public final Slider slVolume;

  @NonNull
  public final IranSansRegularTextView tvReminderSettingSound;

  /**
   * Separate ids from tvReminderSettingSound above; each of the five text views has its own
   * lookup, and a missing one is reported by its own name.
   */
  @NonNull
  public final IranSansRegularTextView tvReminderSettingSound1;

  @NonNull
  public final IranSansRegularTextView tvReminderSettingSoundDesc;

  @NonNull
  public final IranSansRegularTextView tvReminderSettingVolume1;

  @NonNull
  public final IranSansRegularTextView tvReminderSettingVolumeDesc;

  /**
   * Private, so bind is the only path to an instance, and every field it sets has already been
   * checked for null.
   */
  private ActivityReminderSettingBinding(@NonNull LinearLayout rootView,
      @NonNull NToolbar NToolbar, @NonNull ImageView imgVolumeDec, @NonNull ImageView imgVolumeInc,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llReminderSettingSound,
      @NonNull LinearLayout llReminderSettingVolume, @NonNull Slider slVolume,
      @NonNull IranSansRegularTextView tvReminderSettingSound,
      @NonNull IranSansRegularTextView tvReminderSettingSound1,
      @NonNull IranSansRegularTextView tvReminderSettingSoundDesc,
      @NonNull IranSansRegularTextView tvReminderSettingVolume1,
      @NonNull IranSansRegularTextView tvReminderSettingVolumeDesc) {
    this.rootView = rootView;
    this.NToolbar = NToolbar;
    this.imgVolumeDec = imgVolumeDec;
    this.imgVolumeInc = imgVolumeInc;
    this.llContent = llContent;
    this.llReminderSettingSound = llReminderSettingSound;
    this.llReminderSettingVolume = llReminderSettingVolume;
    this.slVolume = slVolume;
    this.tvReminderSettingSound = tvReminderSettingSound;
    this.tvReminderSettingSound1 = tvReminderSettingSound1;
    this.tvReminderSettingSoundDesc = tvReminderSettingSoundDesc;
    this.tvReminderSettingVolume1 = tvReminderSettingVolume1;
    this.tvReminderSettingVolumeDesc = tvReminderSettingVolumeDesc;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes from the XML are not converted into
    // LayoutParams, which matters when the root is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root that bind expects;
    // returning the parent would make bind search the wrong tree and fail its root cast.
    View root = inflater.inflate(R.layout.activity_reminder_setting, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found;
      // with both slVolume and tvReminderSettingVolumeDesc absent, slVolume is the one reported,
      // since it is looked up first.
      id = R.id.NToolbar;
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.imgVolumeDec;
      // The lookup's result type follows the variable, so a view of another class under this id
      // throws ClassCastException instead of being reported as missing.
      ImageView imgVolumeDec = ViewBindings.findChildViewById(rootView, id);
      if (imgVolumeDec == null) {
        break missingId;
      }

      id = R.id.imgVolumeInc;
      ImageView imgVolumeInc = ViewBindings.findChildViewById(rootView, id);
      if (imgVolumeInc == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llReminderSettingSound;
      LinearLayout llReminderSettingSound = ViewBindings.findChildViewById(rootView, id);
      if (llReminderSettingSound == null) {
        break missingId;
      }

      id = R.id.llReminderSettingVolume;
      LinearLayout llReminderSettingVolume = ViewBindings.findChildViewById(rootView, id);
      if (llReminderSettingVolume == null) {
        break missingId;
      }

      id = R.id.slVolume;
      Slider slVolume = ViewBindings.findChildViewById(rootView, id);
      if (slVolume == null) {
        break missingId;
      }

      id = R.id.tvReminderSettingSound;
      IranSansRegularTextView tvReminderSettingSound = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderSettingSound == null) {
        break missingId;
      }

      id = R.id.tvReminderSettingSound1;
      IranSansRegularTextView tvReminderSettingSound1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderSettingSound1 == null) {
        break missingId;
      }

      id = R.id.tvReminderSettingSoundDesc;
      IranSansRegularTextView tvReminderSettingSoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderSettingSoundDesc == null) {
        break missingId;
      }

      id = R.id.tvReminderSettingVolume1;
      IranSansRegularTextView tvReminderSettingVolume1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderSettingVolume1 == null) {
        break missingId;
      }

      id = R.id.tvReminderSettingVolumeDesc;
      IranSansRegularTextView tvReminderSettingVolumeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderSettingVolumeDesc == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root cast fails with
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityReminderSettingBinding((LinearLayout) rootView, NToolbar, imgVolumeDec,
          imgVolumeInc, llContent, llReminderSettingSound, llReminderSettingVolume, slVolume,
          tvReminderSettingSound, tvReminderSettingSound1, tvReminderSettingSoundDesc,
          tvReminderSettingVolume1, tvReminderSettingVolumeDesc);
    }
    // getResourceName turns the failed id into its package:type/entry name, which the message
    // below carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
