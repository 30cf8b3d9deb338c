/*
 * Binds the reminder screen layout, whose views include a tab layout, a ViewPager2 pager and an
 * animation view, to typed fields. The inflate overloads build R.layout.activity_reminder and pass
 * its root to bind, which looks up six child ids in order and builds the object through the
 * private constructor only when all six exist. The first missing id stops the lookups and is
 * reported by name in a NullPointerException.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.NToolbar;

public final class ActivityReminderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final LottieAnimationView lavAdd;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityReminderBinding(@NonNull LinearLayout rootView, @NonNull NToolbar NToolbar,
      @NonNull LottieAnimationView lavAdd, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llTabs, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.NToolbar = NToolbar;
    this.lavAdd = lavAdd;
    this.llContent = llContent;
    this.llTabs = llTabs;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root for bind; the parent
    // only supplies layout parameters, and attaching is done by the addView below.
    View root = inflater.inflate(R.layout.activity_reminder, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.NToolbar;
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.lavAdd;
      LottieAnimationView lavAdd = ViewBindings.findChildViewById(rootView, id);
      if (lavAdd == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      // The resource id is tab_layout while the field is tabLayout, so a renamed or missing
      // tab_layout id in the XML is what this lookup reports.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class fails this cast after all six
      // children were found.
      return new ActivityReminderBinding((LinearLayout) rootView, NToolbar, lavAdd, llContent,
          llTabs, tabLayout, viewPager);
    }
    // id still holds the failed lookup's id, turned here into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
