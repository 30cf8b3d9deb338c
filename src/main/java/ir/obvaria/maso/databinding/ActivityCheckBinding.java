/*
 * Binds the six required children of the activity_check layout to public final fields: a ledger
 * toolbar, an add animation, two LinearLayout containers, a TabLayout and a ViewPager2. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up the children in a
 * fixed order and builds the instance only when all are present. The first missing child ends
 * binding with a NullPointerException naming its resource, and the root must be a LinearLayout
 * because bind casts it.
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
import ir.obvaria.maso.ui.customview.NToolbarLedger;

public final class ActivityCheckBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.NToolbar but typed NToolbarLedger. The view under that id in this layout must
   * be of that class, or the lookup's assignment throws a ClassCastException.
   */
  @NonNull
  public final NToolbarLedger toolbar;

  @NonNull
  public final LottieAnimationView addAnimation;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTabs;

  /**
   * Bound from R.id.tab_layout, the only snake_case id here, so the field name does not match it.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller and passes views it has already checked non-null.
   */
  private ActivityCheckBinding(@NonNull LinearLayout rootView, @NonNull NToolbarLedger toolbar,
      @NonNull LottieAnimationView addAnimation, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llTabs, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.addAnimation = addAnimation;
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
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call; the addView below attaches the root only when
    // asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckBinding bind(@NonNull View rootView) {
    // On the first required view that is missing, leaves the block with its id.
    int id;
    // The id is set before each lookup, so after a break it names the first missing view in the
    // listed order.
    missingId: {
      id = R.id.NToolbar;
      NToolbarLedger toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.lavAdd;
      LottieAnimationView addAnimation = ViewBindings.findChildViewById(rootView, id);
      if (addAnimation == null) {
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

      // Reached only when all six lookups succeed; a root other than a LinearLayout fails this
      // cast.
      return new ActivityCheckBinding((LinearLayout) rootView, toolbar, addAnimation, llContent,
          llTabs, tabLayout, viewPager);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
