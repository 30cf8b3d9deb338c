/*
 * Wraps one inflated asset card layout and keeps direct references to its views, so callers do not
 * look them up again. A caller either calls inflate, which inflates the layout resource and hands
 * the new root to bind, or calls bind on a root it already has. bind looks up each required child
 * by id in a fixed order and builds the holder only when all of them are found. The first missing
 * id stops it with a NullPointerException that names that id. Every field is final and points into
 * the same view tree, so one holder serves exactly one root.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class AdapterAssetsBinding {
  /**
   * The root card of the tree. rootCard below refers to the same object, because bind passes the
   * root for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clAssets;

  /**
   * Same instance as rootView, but public. It is not looked up by id because the root is itself
   * the card.
   */
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final MaterialCardView cvAssetsDetails;

  @NonNull
  public final ImageView imgAssetsMore;

  @NonNull
  public final LinearLayout llAssetsDesc;

  /**
   * Rows 1 to 4 each have a container layout, a label view and a value view (tvAssetsRowN and
   * tvAssetsRowNValue). bind resolves all twelve, and one missing view in any row fails the whole
   * bind.
   */
  @NonNull
  public final LinearLayout llAssetsRow1;

  @NonNull
  public final LinearLayout llAssetsRow2;

  @NonNull
  public final LinearLayout llAssetsRow3;

  @NonNull
  public final LinearLayout llAssetsRow4;

  @NonNull
  public final MaterialDivider mDivider1;

  @NonNull
  public final MaterialDivider mDivider2;

  @NonNull
  public final MaterialDivider mDivider3;

  @NonNull
  public final MaterialDivider mDivider4;

  @NonNull
  public final IranSansRegularTextView tvAssetsDate;

  @NonNull
  public final IranSansRegularTextView tvAssetsDesc;

  @NonNull
  public final IranSansRegularTextView tvAssetsRow1;

  @NonNull
  public final IranSansRegularTextView tvAssetsRow1Value;

  @NonNull
  public final IranSansRegularTextView tvAssetsRow2;

  @NonNull
  public final IranSansRegularTextView tvAssetsRow2Value;

  @NonNull
  public final IranSansRegularTextView tvAssetsRow3;

  @NonNull
  public final IranSansRegularTextView tvAssetsRow3Value;

  @NonNull
  public final IranSansRegularTextView tvAssetsRow4;

  @NonNull
  public final IranSansRegularTextView tvAssetsRow4Value;

  @NonNull
  public final IranSansRegularTextView tvAssetsTitle;

  @NonNull
  public final CViewPriceUnit vPriceUnit;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores references.
   */
  private AdapterAssetsBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clAssets, @NonNull MaterialCardView rootCard,
      @NonNull MaterialCardView cvAssetsDetails, @NonNull ImageView imgAssetsMore,
      @NonNull LinearLayout llAssetsDesc, @NonNull LinearLayout llAssetsRow1,
      @NonNull LinearLayout llAssetsRow2, @NonNull LinearLayout llAssetsRow3,
      @NonNull LinearLayout llAssetsRow4, @NonNull MaterialDivider mDivider1,
      @NonNull MaterialDivider mDivider2, @NonNull MaterialDivider mDivider3,
      @NonNull MaterialDivider mDivider4, @NonNull IranSansRegularTextView tvAssetsDate,
      @NonNull IranSansRegularTextView tvAssetsDesc, @NonNull IranSansRegularTextView tvAssetsRow1,
      @NonNull IranSansRegularTextView tvAssetsRow1Value,
      @NonNull IranSansRegularTextView tvAssetsRow2,
      @NonNull IranSansRegularTextView tvAssetsRow2Value,
      @NonNull IranSansRegularTextView tvAssetsRow3,
      @NonNull IranSansRegularTextView tvAssetsRow3Value,
      @NonNull IranSansRegularTextView tvAssetsRow4,
      @NonNull IranSansRegularTextView tvAssetsRow4Value,
      @NonNull IranSansRegularTextView tvAssetsTitle, @NonNull CViewPriceUnit vPriceUnit) {
    this.rootView = rootView;
    this.clAssets = clAssets;
    this.rootCard = rootCard;
    this.cvAssetsDetails = cvAssetsDetails;
    this.imgAssetsMore = imgAssetsMore;
    this.llAssetsDesc = llAssetsDesc;
    this.llAssetsRow1 = llAssetsRow1;
    this.llAssetsRow2 = llAssetsRow2;
    this.llAssetsRow3 = llAssetsRow3;
    this.llAssetsRow4 = llAssetsRow4;
    this.mDivider1 = mDivider1;
    this.mDivider2 = mDivider2;
    this.mDivider3 = mDivider3;
    this.mDivider4 = mDivider4;
    this.tvAssetsDate = tvAssetsDate;
    this.tvAssetsDesc = tvAssetsDesc;
    this.tvAssetsRow1 = tvAssetsRow1;
    this.tvAssetsRow1Value = tvAssetsRow1Value;
    this.tvAssetsRow2 = tvAssetsRow2;
    this.tvAssetsRow2Value = tvAssetsRow2Value;
    this.tvAssetsRow3 = tvAssetsRow3;
    this.tvAssetsRow3Value = tvAssetsRow3Value;
    this.tvAssetsRow4 = tvAssetsRow4;
    this.tvAssetsRow4Value = tvAssetsRow4Value;
    this.tvAssetsTitle = tvAssetsTitle;
    this.vPriceUnit = vPriceUnit;
  }

  /**
   * Returns the card passed to bind, which is the top of the tree whose children the other fields
   * reference.
   */
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The inflater always gets attachToRoot false, so parent only supplies layout parameters. When
   * attachToParent is true the root is added afterwards with addView, which needs a non-null
   * parent; a null parent there throws a NullPointerException.
   */
  @NonNull
  public static AdapterAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so a layout that lacks a
    // required id fails here as well.
    return bind(root);
  }

  /**
   * The root must be a MaterialCardView, or the casts throw ClassCastException.
   * ViewBindings.findChildViewById searches below the root and returns null when the id is absent.
   * Assigning its generic result to a typed local also throws ClassCastException if the found view
   * has another class.
   */
  @NonNull
  public static AdapterAssetsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed. Each step must set it before its lookup, or the message would name the wrong
    // view.
    int id;
    // Leaving this block normally means success through the return. Any break jumps to the error
    // path below. Example: if the layout lacks R.id.mDivider3, the lookups from clAssets through
    // mDivider2 succeed, id is set to R.id.mDivider3, that lookup returns null, and the exception
    // names that id.
    missingId: {
      id = R.id.clAssets;
      ConstraintLayout clAssets = ViewBindings.findChildViewById(rootView, id);
      if (clAssets == null) {
        break missingId;
      }

      // The root is cast here, after the clAssets check, so a missing clAssets is reported before
      // a wrong root type.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = R.id.cvAssetsDetails;
      MaterialCardView cvAssetsDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvAssetsDetails == null) {
        break missingId;
      }

      id = R.id.imgAssetsMore;
      ImageView imgAssetsMore = ViewBindings.findChildViewById(rootView, id);
      if (imgAssetsMore == null) {
        break missingId;
      }

      id = R.id.llAssetsDesc;
      LinearLayout llAssetsDesc = ViewBindings.findChildViewById(rootView, id);
      if (llAssetsDesc == null) {
        break missingId;
      }

      id = R.id.llAssetsRow1;
      LinearLayout llAssetsRow1 = ViewBindings.findChildViewById(rootView, id);
      if (llAssetsRow1 == null) {
        break missingId;
      }

      id = R.id.llAssetsRow2;
      LinearLayout llAssetsRow2 = ViewBindings.findChildViewById(rootView, id);
      if (llAssetsRow2 == null) {
        break missingId;
      }

      id = R.id.llAssetsRow3;
      LinearLayout llAssetsRow3 = ViewBindings.findChildViewById(rootView, id);
      if (llAssetsRow3 == null) {
        break missingId;
      }

      id = R.id.llAssetsRow4;
      LinearLayout llAssetsRow4 = ViewBindings.findChildViewById(rootView, id);
      if (llAssetsRow4 == null) {
        break missingId;
      }

      id = R.id.mDivider1;
      MaterialDivider mDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (mDivider1 == null) {
        break missingId;
      }

      id = R.id.mDivider2;
      MaterialDivider mDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (mDivider2 == null) {
        break missingId;
      }

      id = R.id.mDivider3;
      MaterialDivider mDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (mDivider3 == null) {
        break missingId;
      }

      id = R.id.mDivider4;
      MaterialDivider mDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (mDivider4 == null) {
        break missingId;
      }

      id = R.id.tvAssetsDate;
      IranSansRegularTextView tvAssetsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsDate == null) {
        break missingId;
      }

      id = R.id.tvAssetsDesc;
      IranSansRegularTextView tvAssetsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsDesc == null) {
        break missingId;
      }

      id = R.id.tvAssetsRow1;
      IranSansRegularTextView tvAssetsRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsRow1 == null) {
        break missingId;
      }

      id = R.id.tvAssetsRow1Value;
      IranSansRegularTextView tvAssetsRow1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsRow1Value == null) {
        break missingId;
      }

      id = R.id.tvAssetsRow2;
      IranSansRegularTextView tvAssetsRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsRow2 == null) {
        break missingId;
      }

      id = R.id.tvAssetsRow2Value;
      IranSansRegularTextView tvAssetsRow2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsRow2Value == null) {
        break missingId;
      }

      id = R.id.tvAssetsRow3;
      IranSansRegularTextView tvAssetsRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsRow3 == null) {
        break missingId;
      }

      id = R.id.tvAssetsRow3Value;
      IranSansRegularTextView tvAssetsRow3Value = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsRow3Value == null) {
        break missingId;
      }

      id = R.id.tvAssetsRow4;
      IranSansRegularTextView tvAssetsRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsRow4 == null) {
        break missingId;
      }

      id = R.id.tvAssetsRow4Value;
      IranSansRegularTextView tvAssetsRow4Value = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsRow4Value == null) {
        break missingId;
      }

      id = R.id.tvAssetsTitle;
      IranSansRegularTextView tvAssetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsTitle == null) {
        break missingId;
      }

      id = R.id.vPriceUnit;
      CViewPriceUnit vPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (vPriceUnit == null) {
        break missingId;
      }

      // All lookups succeeded. The root is passed twice, once as rootView and once as rootCard.
      return new AdapterAssetsBinding((MaterialCardView) rootView, clAssets, rootCard,
          cvAssetsDetails, imgAssetsMore, llAssetsDesc, llAssetsRow1, llAssetsRow2, llAssetsRow3,
          llAssetsRow4, mDivider1, mDivider2, mDivider3, mDivider4, tvAssetsDate, tvAssetsDesc,
          tvAssetsRow1, tvAssetsRow1Value, tvAssetsRow2, tvAssetsRow2Value, tvAssetsRow3,
          tvAssetsRow3Value, tvAssetsRow4, tvAssetsRow4Value, tvAssetsTitle, vPriceUnit);
    }
    // getResourceName turns the numeric id into its readable package:id/name form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
