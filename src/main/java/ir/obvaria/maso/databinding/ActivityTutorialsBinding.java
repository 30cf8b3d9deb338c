/*
 * Binds the tutorial and entry screen's layout to typed references. inflate builds
 * activity_tutorials and passes its root to bind. bind finds the guest and login buttons, a logo
 * image, a TabLayout, two text views and a ViewPager in a fixed order, then builds the binding. If
 * any is missing, bind throws a NullPointerException naming the first absent id. No toolbar or
 * loading view is looked up in this layout.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Every field is final and set once. Wiring the ViewPager to the TabLayout is not done here and is
 * left to the caller.
 */
public final class ActivityTutorialsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * guestButton is filled from btnUserGuest and loginButton from btnUserLogin.
   */
  @NonNull
  public final MaterialButton guestButton;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * privacyText is filled from tvPrivacy and rulesText from tvRuls.
   */
  @NonNull
  public final IranSansRegularTextView privacyText;

  @NonNull
  public final IranSansRegularTextView rulesText;

  /**
   * Typed as the androidx ViewPager, so the element with id viewPager must be that class or a
   * subclass.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind after all seven children are found.
   */
  private ActivityTutorialsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton guestButton, @NonNull MaterialButton loginButton,
      @NonNull ImageView imgLogo, @NonNull TabLayout tabLayout,
      @NonNull IranSansRegularTextView privacyText, @NonNull IranSansRegularTextView rulesText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.guestButton = guestButton;
    this.loginButton = loginButton;
    this.imgLogo = imgLogo;
    this.tabLayout = tabLayout;
    this.privacyText = privacyText;
    this.rulesText = rulesText;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and the root joins parent only through the addView below when
    // attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tutorials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btnUserGuest, btnUserLogin, imgLogo, tabLayout, tvPrivacy, tvRuls and viewPager in
   * that order. Only the first one that comes back null is reported.
   */
  @NonNull
  public static ActivityTutorialsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnUserGuest;
      MaterialButton guestButton = ViewBindings.findChildViewById(rootView, id);
      if (guestButton == null) {
        break missingId;
      }

      id = R.id.btnUserLogin;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      IranSansRegularTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tvRuls;
      IranSansRegularTextView rulesText = ViewBindings.findChildViewById(rootView, id);
      if (rulesText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only once every lookup has succeeded.
      return new ActivityTutorialsBinding((LinearLayout) rootView, guestButton, loginButton,
          imgLogo, tabLayout, privacyText, rulesText, viewPager);
    }
    // Converts the recorded id to its resource name so the failure message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
