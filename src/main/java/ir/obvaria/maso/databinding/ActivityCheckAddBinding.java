/*
 * Binds the 26 required child views of the activity_check_add layout to public final fields, so
 * callers can read them without id lookups. The fields cover the toolbar, two ButtonLoadingView
 * buttons, a reminder checkbox, four text inputs, image views, date and reminder rows, text views
 * and a CViewPriceUnit. Both inflate overloads inflate the layout and pass the root to bind, which
 * searches for the children one by one in a fixed order. Only when every child is found does bind
 * call the private constructor, so no instance holds a null view. Otherwise it throws a
 * NullPointerException naming the first missing id, and the root must be a LinearLayout because
 * bind casts it.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;
import ir.obvaria.maso.utils.CustomViewImageLoader;

public final class ActivityCheckAddBinding {

  /**
   * Private root returned by getRoot. bind casts the passed view to LinearLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NToolbar toolbar;

  /**
   * Bound from R.id.btnNegative. The positive button below comes from R.id.btnPositive, and both
   * are ButtonLoadingView.
   */
  @NonNull
  public final ButtonLoadingView negativeButton;

  @NonNull
  public final ButtonLoadingView positiveButton;

  @NonNull
  public final CheckBox cbCheckReminder;

  /**
   * Bound from R.id.clCheckImage. The field name differs from the id, so search the layout by the
   * id when editing.
   */
  @NonNull
  public final ConstraintLayout checkImageLayout;

  /**
   * The four TextInputEditText fields map, in declaration order, to edtCheckCustomer,
   * edtCheckDesc, edtCheckNum and edtCheckPrice.
   */
  @NonNull
  public final TextInputEditText customerInput;

  @NonNull
  public final TextInputEditText descriptionInput;

  @NonNull
  public final TextInputEditText numberInput;

  @NonNull
  public final TextInputEditText priceInput;

  /**
   * Bound from R.id.imdCheckImage as a CustomViewImageLoader rather than a plain ImageView. It is
   * separate from the imdCheckImageDel and imdCheckImageIcon views declared next.
   */
  @NonNull
  public final CustomViewImageLoader imageLoader;

  @NonNull
  public final ImageView imdCheckImageDel;

  @NonNull
  public final ImageView imdCheckImageIcon;

  @NonNull
  public final ImageView imgCheckCustomer;

  /**
   * These four LinearLayout fields keep their layout ids as names.
   */
  @NonNull
  public final LinearLayout llCheckDateDue;

  @NonNull
  public final LinearLayout llCheckDateStart;

  @NonNull
  public final LinearLayout llCheckReminder;

  @NonNull
  public final LinearLayout llReminderContent;

  /**
   * Bound from R.id.tvCheckBank. The text fields mix two classes: most are
   * IranSansRegularTextView, while those tied to tvCheckImage and tvCheckReminder are
   * MaterialTextView. Changing a view's class in the layout needs the matching type change here.
   */
  @NonNull
  public final IranSansRegularTextView bankText;

  @NonNull
  public final IranSansRegularTextView dateDueText;

  @NonNull
  public final IranSansRegularTextView dateStartText;

  @NonNull
  public final MaterialTextView imageText;

  @NonNull
  public final MaterialTextView reminderText;

  @NonNull
  public final IranSansRegularTextView statusText;

  @NonNull
  public final IranSansRegularTextView typePayText;

  @NonNull
  public final IranSansRegularTextView typeReceiveText;

  /**
   * Bound from R.id.vpuTransactionAmount as a CViewPriceUnit.
   */
  @NonNull
  public final CViewPriceUnit transactionAmount;

  /**
   * Private, and called only from bind after every argument has been checked non-null. Arguments
   * follow field declaration order, so adding a view means updating the field, this signature,
   * these assignments and the call in bind together.
   */
  private ActivityCheckAddBinding(@NonNull LinearLayout rootView, @NonNull NToolbar toolbar,
      @NonNull ButtonLoadingView negativeButton, @NonNull ButtonLoadingView positiveButton,
      @NonNull CheckBox cbCheckReminder, @NonNull ConstraintLayout checkImageLayout,
      @NonNull TextInputEditText customerInput, @NonNull TextInputEditText descriptionInput,
      @NonNull TextInputEditText numberInput, @NonNull TextInputEditText priceInput,
      @NonNull CustomViewImageLoader imageLoader, @NonNull ImageView imdCheckImageDel,
      @NonNull ImageView imdCheckImageIcon, @NonNull ImageView imgCheckCustomer,
      @NonNull LinearLayout llCheckDateDue, @NonNull LinearLayout llCheckDateStart,
      @NonNull LinearLayout llCheckReminder, @NonNull LinearLayout llReminderContent,
      @NonNull IranSansRegularTextView bankText, @NonNull IranSansRegularTextView dateDueText,
      @NonNull IranSansRegularTextView dateStartText, @NonNull MaterialTextView imageText,
      @NonNull MaterialTextView reminderText, @NonNull IranSansRegularTextView statusText,
      @NonNull IranSansRegularTextView typePayText, @NonNull IranSansRegularTextView typeReceiveText,
      @NonNull CViewPriceUnit transactionAmount) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.cbCheckReminder = cbCheckReminder;
    this.checkImageLayout = checkImageLayout;
    this.customerInput = customerInput;
    this.descriptionInput = descriptionInput;
    this.numberInput = numberInput;
    this.priceInput = priceInput;
    this.imageLoader = imageLoader;
    this.imdCheckImageDel = imdCheckImageDel;
    this.imdCheckImageIcon = imdCheckImageIcon;
    this.imgCheckCustomer = imgCheckCustomer;
    this.llCheckDateDue = llCheckDateDue;
    this.llCheckDateStart = llCheckDateStart;
    this.llCheckReminder = llCheckReminder;
    this.llReminderContent = llReminderContent;
    this.bankText = bankText;
    this.dateDueText = dateDueText;
    this.dateStartText = dateStartText;
    this.imageText = imageText;
    this.reminderText = reminderText;
    this.statusText = statusText;
    this.typePayText = typePayText;
    this.typeReceiveText = typeReceiveText;
    this.transactionAmount = transactionAmount;
  }

  /**
   * Returns the top of the bound hierarchy; every public field is a view found beneath it.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, and attachment is always false. The addView
    // below attaches the root, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_check_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCheckAddBinding bind(@NonNull View rootView) {
    // On the first required view that is missing, leaves the block with its id.
    int id;
    // Labeled block: each step stores the id before its lookup, so a break leaves the id at the
    // first missing view. Lookups run in field order, from NToolbar to vpuTransactionAmount, and
    // only the first miss is reported even when several views are absent.
    missingId: {
      id = R.id.NToolbar;
      // findChildViewById is generic. If the view under this id is of another class, this
      // assignment throws a ClassCastException instead of reaching the missing-id path.
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      ButtonLoadingView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ButtonLoadingView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.cbCheckReminder;
      CheckBox cbCheckReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckReminder == null) {
        break missingId;
      }

      id = R.id.clCheckImage;
      ConstraintLayout checkImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkImageLayout == null) {
        break missingId;
      }

      id = R.id.edtCheckCustomer;
      TextInputEditText customerInput = ViewBindings.findChildViewById(rootView, id);
      if (customerInput == null) {
        break missingId;
      }

      id = R.id.edtCheckDesc;
      TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.edtCheckNum;
      TextInputEditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.edtCheckPrice;
      TextInputEditText priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      // This lookup and the two after it use ids sharing the imdCheckImage prefix, and each must
      // exist in the layout separately.
      id = R.id.imdCheckImage;
      CustomViewImageLoader imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.imdCheckImageDel;
      ImageView imdCheckImageDel = ViewBindings.findChildViewById(rootView, id);
      if (imdCheckImageDel == null) {
        break missingId;
      }

      id = R.id.imdCheckImageIcon;
      ImageView imdCheckImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imdCheckImageIcon == null) {
        break missingId;
      }

      id = R.id.imgCheckCustomer;
      ImageView imgCheckCustomer = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckCustomer == null) {
        break missingId;
      }

      id = R.id.llCheckDateDue;
      LinearLayout llCheckDateDue = ViewBindings.findChildViewById(rootView, id);
      if (llCheckDateDue == null) {
        break missingId;
      }

      id = R.id.llCheckDateStart;
      LinearLayout llCheckDateStart = ViewBindings.findChildViewById(rootView, id);
      if (llCheckDateStart == null) {
        break missingId;
      }

      id = R.id.llCheckReminder;
      LinearLayout llCheckReminder = ViewBindings.findChildViewById(rootView, id);
      if (llCheckReminder == null) {
        break missingId;
      }

      id = R.id.llReminderContent;
      LinearLayout llReminderContent = ViewBindings.findChildViewById(rootView, id);
      if (llReminderContent == null) {
        break missingId;
      }

      id = R.id.tvCheckBank;
      IranSansRegularTextView bankText = ViewBindings.findChildViewById(rootView, id);
      if (bankText == null) {
        break missingId;
      }

      id = R.id.tvCheckDateDue;
      IranSansRegularTextView dateDueText = ViewBindings.findChildViewById(rootView, id);
      if (dateDueText == null) {
        break missingId;
      }

      id = R.id.tvCheckDateStart;
      IranSansRegularTextView dateStartText = ViewBindings.findChildViewById(rootView, id);
      if (dateStartText == null) {
        break missingId;
      }

      id = R.id.tvCheckImage;
      MaterialTextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.tvCheckReminder;
      MaterialTextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.tvCheckStatus;
      IranSansRegularTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvTypePay;
      IranSansRegularTextView typePayText = ViewBindings.findChildViewById(rootView, id);
      if (typePayText == null) {
        break missingId;
      }

      id = R.id.tvTypeReceive;
      IranSansRegularTextView typeReceiveText = ViewBindings.findChildViewById(rootView, id);
      if (typeReceiveText == null) {
        break missingId;
      }

      id = R.id.vpuTransactionAmount;
      CViewPriceUnit transactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmount == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeed. A root that is not a LinearLayout throws a
      // ClassCastException on this cast rather than the NullPointerException below.
      return new ActivityCheckAddBinding((LinearLayout) rootView, toolbar, negativeButton,
          positiveButton, cbCheckReminder, checkImageLayout, customerInput, descriptionInput,
          numberInput, priceInput, imageLoader, imdCheckImageDel, imdCheckImageIcon,
          imgCheckCustomer, llCheckDateDue, llCheckDateStart, llCheckReminder, llReminderContent,
          bankText, dateDueText, dateStartText, imageText, reminderText, statusText, typePayText,
          typeReceiveText, transactionAmount);
    }
    // getResourceName gives the full resource name for the message; it throws
    // Resources.NotFoundException if the id cannot be resolved in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
