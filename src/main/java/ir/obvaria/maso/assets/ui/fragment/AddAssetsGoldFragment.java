/*
 * Shows a form that adds a new gold asset to the active ledger or edits an existing one, and sends
 * it through AssetsApiRemote. onViewCreated reads the optional "info" asset and the active ledger,
 * attaches the listeners, then fills the form, in that order. The type dialog and the unit price
 * watcher keep goldModel, which holds purity and unit price, current as the user works.
 * submitAssets validates the fields and sends goldModel's JSON as the asset details. The form
 * edits when an asset came in the arguments and adds otherwise, and it finishes the host activity
 * on success.
 */
package ir.obvaria.maso.assets.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.assets.data.api.remote.AssetsApiRemote;
import ir.obvaria.maso.assets.data.model.AssetsGoldModel;
import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentAddGoldBinding;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.utils.FragmentUtils;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Form state lives in fields rather than in the views: the incoming asset, the ledger values,
 * goldModel and the date string are all read again by submitAssets.
 */
public class AddAssetsGoldFragment extends Fragment {
  // /////////////////////////////////////////////////////////// Parameters

  private FragmentAddGoldBinding binding;

  /**
   * Asset parsed from the "info" argument. While it is null the form adds a new asset. When it is
   * set, its id is sent with the edit.
   */
  private AssetsModel assetsModel;

  /**
   * Read from ActiveLedgerManager in readArguments. An empty id makes fillForm show a message and
   * finish the activity.
   */
  private String ledgerId = "";
  private String ledgerUnit = "";

  /**
   * Current gold purity and unit price, sent as JSON details. Whichever comes first creates it:
   * the stored asset details in edit mode, the type dialog, or the unit price watcher.
   */
  private AssetsGoldModel goldModel;

  /**
   * Asset type code sent to addAsset for gold. Edits do not send it.
   */
  private final int assetsType = 4;

  /**
   * Purchase date as the picker's date string. fillForm seeds it, the date picker replaces it, and
   * submitAssets requires it.
   */
  private String date = "";

  // /////////////////////////////////////////////////////////// Init

  public AddAssetsGoldFragment() {
    // Required empty public constructor
  }

  // /////////////////////////////////////////////////////////// Lifecycle

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Arguments and the active ledger must be read before fillForm runs, because
    // fillForm uses ledgerId, ledgerUnit and assetsModel.
    readArguments();
    setupListeners();
    fillForm();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to the container, because the fragment manager attaches the
    // returned view itself.
    binding = FragmentAddGoldBinding.inflate(inflater, container, false);
    return binding.getRootView();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drop the binding so the destroyed view hierarchy is not kept alive. The callbacks below
    // check it before they touch the view.
    binding = null;
  }

  // /////////////////////////////////////////////////////////// Logic

  private void submitAssets(boolean isEdit) {
    // Checks run in a fixed order and stop at the first failure with a single toast: attachment,
    // network, title, gold type, weight, unit price, total price, date, then description.
    if (!isFragmentAttached())
      return;

    if (!NHelperNetwork.isConnected(requireContext(), true))
      return;

    // Every input is trimmed, so a field holding only spaces counts as empty.
    String title = binding.edtAssetsTitle.getText().toString().trim();
    String desc = binding.edtAssetsDesc.getText().toString().trim();
    String price = binding.edtAssetsAmount.getText().toString().trim();
    String num = binding.edtAssetsQuantity.getText().toString().trim();

    if (NHelperString.isNullOrEmpty(title)) {
      NToster.showShortFromRes(requireContext(), R.string.error_post_title_short);
      return;
    } else {
      // Titles have an upper limit of 60 characters. A true result from showIfTooLong ends the
      // submit.
      if (NHelperValidator.showIfTooLong(requireContext(), title, 60, R.string.error_post_title_long))
        return;
    }

    // only types 18 and 24 are accepted
    if (goldModel == null || (goldModel.getPurity() != 18 && goldModel.getPurity() != 24)) {
      // A goldModel created by updateUnitPrice alone has purity 0. It lands here until a type is
      // chosen in the dialog.
      NToster.showShortFromRes(requireContext(), R.string.error_assets_gold_type);
      return;
    } else {
      // The unit price check below receives BigDecimal plain text. For example, 1.5E7 is passed as
      // "15000000" and 2500.0 as "2500.0", never in scientific notation.
      NLog.print(goldModel.toJson()); // json

      // check gold weight
      if (!NHelperValidator.isNumeric(num, true)) {
        NToster.showShortFromRes(requireContext(), R.string.error_assets_weight);
        return;
      }

      // The unit price is checked by the length of its text without an exponent.
      if (!NHelperValidator.isValidAmount(BigDecimal.valueOf(goldModel.getUnitPrice()).toPlainString(), 1, 13)) {
        NToster.showShortFromRes(requireContext(), R.string.error_assets_gold_unit_price);
        return;
      }
    }

    // The total price is validated separately with the same 1 to 13 bounds. Nothing here compares
    // it with weight times unit price.
    if (!NHelperValidator.validateAmountWithToast(requireContext(), price, 1, 13))
      return;

    if (NHelperString.isNullOrEmpty(date)) {
      NToster.showShortFromRes(requireContext(), R.string.err_assets_select_date);
      return;
    }

    // The description is optional. Only its length is checked, with a limit of 300 characters.
    if (NHelperValidator.showIfTooLong(requireContext(), desc, 300, R.string.error_post_desc_long))
      return;

    // call api add or edit assets
    binding.btnPositive.showLoading();
    AssetsApiRemote apiRemote = new AssetsApiRemote(getActivity());
    // onFailure restores the button so the user can retry. onSuccess leaves the loading state on
    // because the activity closes. Both callbacks skip the UI when the fragment is detached, and
    // onFailure also skips it when the view is already gone.
    TaskCompletedAddListener taskCompleted = new TaskCompletedAddListener() {
      @Override
      public void onFailure(String error) {
        if (binding == null || !isFragmentAttached())
          return;
        binding.btnPositive.hideLoading();
        NToster.showShort(requireContext(), error);
      }

      @Override
      public void onSuccess(int status) {
        if (!isFragmentAttached())
          return;
        // on success
        NToster.showShortSuccess(requireContext(), isEdit ? R.string.edit_done : R.string.msg_add_done);
        // close
        requireActivity().finish();
      }
    };

    // isEdit comes from onSubmitClick as assetsModel != null. An edit sends the stored id and no
    // type code, while an add sends assetsType and no id. Both send the weight as num and
    // goldModel's JSON as details.
    if (isEdit) {
      apiRemote.editAsset(taskCompleted, assetsModel.getId(), ledgerId, title, price, date, desc, num, goldModel.toJson());
    } else {
      apiRemote.addAsset(taskCompleted, ledgerId, title, assetsType, price, date, desc, num, goldModel.toJson());
    }
  }

  /**
   * Sets the hints and the button label for add or edit mode, and seeds date. setupListeners has
   * already run, so the setText calls here fire the field watchers.
   */
  private void fillForm() {
    if (!isFragmentAttached())
      return;

    // check ledgerId
    if (NHelperString.isNullOrEmpty(ledgerId)) {
      NToster.showShortFromRes(requireContext(), R.string.notfound_ledger_info);
      requireActivity().finish();
    }

    // Both hints end with the ledger unit in parentheses; a unit U adds " (U)" to the label.
    binding.tilAssetsAmount.setHint(getString(R.string.assets_sum_price) + " (" + ledgerUnit + ")");
    binding.tilAssetsUnitPrice.setHint(getString(R.string.assets_gold_unit_price) + " (" + ledgerUnit + ")");

    // set unit
    binding.vpuAmount.setUnitText(ActiveLedgerManager.getInstance(requireContext()).getUnit());

    // Edit mode needs an incoming asset with a positive id.
    if (assetsModel != null && assetsModel.getId() > 0) {
      // edit mode
      binding.btnPositive.setText(R.string.edit);

      // This setText fires the amount watcher, which hides the preview when the formatted text is
      // not a plain integer. The next three lines then set the preview and force it visible.
      binding.edtAssetsAmount.setText(NHelperNumber.doubleToString(assetsModel.getPrice())); // format price
      binding.vpuAssetsAmount.setText(assetsModel.getPrice());
      binding.vpuAssetsAmount.setUnitText(ledgerUnit);
      binding.vpuAssetsAmount.setVisibility(View.VISIBLE);
      binding.edtAssetsDesc.setText(assetsModel.getDesc());

      // The buy date is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic;
      // for example, 1700000000 becomes 1700000000000, a value too large for an int.
      PersianDateImpl p = new PersianDateImpl(assetsModel.getDateBuy() * 1000L);
      date = p.getDateString();
      binding.tvAssetsDate.setText(p.getDateString());

      binding.edtAssetsTitle.setText(assetsModel.getTitle());
      binding.edtAssetsQuantity.setText(NHelperNumber.doubleToString(assetsModel.getNum()));

      // Without details, goldModel stays null and the user must pick a type before submitting.
      if (assetsModel.getDetails() != null) {
        NLog.print("details " + assetsModel.getDetails());
        goldModel = new AssetsGoldModel(assetsModel.getDetails());

        // set gold type and unit price
        binding.tvAssetsType.setText(goldModel.findTitle(getContext()));
        // Setting this text fires the unit price watcher, which writes the parsed value back into
        // the goldModel built just above.
        binding.edtAssetsUnitPrice.setText(NHelperNumber.doubleToString(goldModel.getUnitPrice()));
      }

    } else {
      // new mode
      binding.btnPositive.setText(R.string.submit);

      // New mode starts on today's date. The preview stays hidden until an amount is typed.
      PersianDateImpl p = new PersianDateImpl();
      date = p.getDateString();
      binding.tvAssetsDate.setText(p.getDateString());

      binding.vpuAssetsAmount.setVisibility(View.GONE);
      binding.vpuAssetsAmount.setUnitText(ledgerUnit);
    }
  }

  // /////////////////////////////////////////////////////////// Common

  private void readArguments() {
    if (!isFragmentAttached())
      return;

    Bundle bundle = getArguments();

    // Without an "info" key, assetsModel stays null and the form works in add mode.
    if (bundle != null && bundle.containsKey("info")) {
      String obj = bundle.getString("info");
      assetsModel = new AssetsModel(obj);
    }

    // update parameter
    ledgerId = ActiveLedgerManager.getInstance(requireContext()).getLedger();
    ledgerUnit = ActiveLedgerManager.getInstance(requireContext()).getUnit();
  }

  /**
   * Called before requireContext by the methods that start work, because requireContext throws
   * once the fragment is detached. A false result is also logged.
   */
  private boolean isFragmentAttached() {
    if (!FragmentUtils.isFragmentUsable(this, getActivity())) {
      NLog.error("ConfigCalendarFragment Fragment not attached to context");
      return false;
    }

    return true;
  }

  // ///////////////////////////////////////////////////////////////////////
  // /////////////////////////////////////////////////////////// OnClick

  private void onCancelClick(View v) {
    requireActivity().finish();
  }

  private void onSubmitClick(View v) {
    // A guest is sent to log in, and an expired account sees a dialog. Either case ends the click
    // before any validation.
    if (Constants.getInstance().promptLoginIfGuest(getActivity()))
      return;

    if (AccountExpireManager.getInstance(requireContext()).showExpiredDialog(getActivity())) {
      return;
    }

    // A non-null assetsModel selects editAsset in submitAssets.
    submitAssets(assetsModel != null); // edit or add
  }

  private void onDateClick(View v) {
    showDatePicker();
  }

  private void onTypeClick(View v) {
    showTypeDialog();
  }

  // ///////////////////////////////////////////////////////////////////////
  // /////////////////////////////////////////////////////////// Date Picker

  private void showDatePicker() {
    if (!isFragmentAttached())
      return;

    // The picker opens on the chosen date if there is one, otherwise on the stored buy date,
    // otherwise on today.
    PersianDateImpl initPD = new PersianDateImpl();
    if (!NHelperString.isNullOrEmpty(date)) {
      // set date picker
      initPD.setDate(date);
    } else if (assetsModel != null && assetsModel.getDateBuy() > 0) {
      // init with original buy date
      initPD.setTimeInMillis(assetsModel.getDateBuy() * 1000L);
    }

    // Selectable years span from ten years before the initial year to five years after; an initial
    // year of 1400 allows 1390 to 1405. The button labels are fixed strings, not resources.
    new PersianDatePickerDialog(requireContext())
        .setPositiveButtonText("باشه")
        .setNegativeButtonText("بیخیال")
        .setTodayButtonText("امروز")
        .setTodayButtonVisible(true)
        .setMinYear(initPD.getYear() - 10)
        .setMaxYear(initPD.getYear() + 5)
        .setInitDate(initPD.getTimeInMillis())
        .setActionTextColor(getContext().getResources().getColor(R.color.text_primary))
        .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
        .setTitleType(2)
        .setShowPreview(true)
        .setListener(new PersianPickerListener() {
          @Override
          public void onDismissed() {

          }

          // Stores the picked date string for submitAssets and shows it in the date row.
          @Override
          public void onDateSelected(PersianPickerDate p) {
            // set date text
            date = p.getDateString();
            binding.tvAssetsDate.setText(p.getDateString());
          }
        }).show();
  }

  // ///////////////////////////////////////////////////////////////////////
  // /////////////////////////////////////////////////////////// Setup Listeners

  private void setupListeners() {
    // Attaches the click handlers and two watchers. It runs before fillForm, so the values that
    // fillForm writes into the fields pass through these watchers too.
    if (!isFragmentAttached())
      return;

    // click event
    binding.btnNegative.setOnClickListener(this::onCancelClick);
    binding.btnPositive.setOnClickListener(this::onSubmitClick);

    // date and type pickers
    binding.llAssetsDate.setOnClickListener(this::onDateClick);
    binding.llAssetsType.setOnClickListener(this::onTypeClick);

    // Keeps the amount preview in step with the total price field. For example, "250000" shows the
    // preview in green, and clearing the field hides it.
    binding.edtAssetsAmount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!binding.edtAssetsAmount.getText().toString().trim().isEmpty()) {
          binding.vpuAssetsAmount.setVisibility(View.VISIBLE);
          // Long.parseLong throws on text that is not a plain integer, such as grouped digits, a
          // decimal point or over 19 digits; such text hides the preview.
          try {
            binding.vpuAssetsAmount.setText(Long.parseLong(binding.edtAssetsAmount.getText().toString().trim()));
          } catch (NumberFormatException e) {
            binding.vpuAssetsAmount.setVisibility(View.GONE);
            return;
          }

          binding.vpuAssetsAmount.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_green));
        } else {
          binding.vpuAssetsAmount.setVisibility(View.GONE);
        }
      }
    });

    // on unit price change
    binding.edtAssetsUnitPrice.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, so goldModel always holds the last typed unit price, even
        // before a type is chosen.
        updateUnitPrice(s.toString().trim());
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  // ///////////////////////////////////////////////////////////////////////

  private void showTypeDialog() {
    // Preselects the entry whose purity matches goldModel. When there is no goldModel or no match,
    // index 0 stays selected. If two entries share a purity, the later one wins.
    ArrayList<AssetsGoldModel> goldList = AssetsGoldModel.getGolds(getContext());
    ArrayList<NDialogSelectOptions.StructureItems> listItem = new ArrayList<>();

    int updateIndex = 0;
    int counter = 0;
    for (AssetsGoldModel c : goldList) {
      if (goldModel != null && goldModel.getPurity() == c.getPurity()) {
        // update selected item
        updateIndex = counter;
      }

      // Items carry only a title, so the selected index maps back to goldList by position.
      listItem.add(new NDialogSelectOptions.StructureItems(c.findTitle(getContext()), null));
      ++counter;
    }

    // create dialog
    new NDialogSelectOptions(getActivity())
        .setTitle(getString(R.string.assets_arz_type))
        .setItems(listItem)
        .setSelectedIndex(updateIndex)
        .setPositiveText(R.string.ok)
        .setNegativeText(R.string.cancel)
        .setCancelable(true)
        .setShowRadio(true)
        .setShowDividers(true)
        .setTextSize(NUtilities.dpToPx(getContext(), 15F))
        .setOnItemSelectedListener(i -> {
          // set selected type
          AssetsGoldModel model = goldList.get(i);
          if (model != null) {
            // When a goldModel already exists, only its type is replaced, so a unit price typed
            // earlier is kept. Otherwise a copy of the list item becomes goldModel.
            if (goldModel != null)
              goldModel.setPurity(model.getPurity()); // update type
            else
              goldModel = new AssetsGoldModel(model.getPurity(), model.getTitle(), model.getUnitPrice());
            binding.tvAssetsType.setText(model.findTitle(getContext()));
          }
        }).show();
  }

  // ///////////////////////////////////////////////////////////////////////

  private void updateUnitPrice(String fiUnitPrice) {
    // Empty input counts as 0 so that Double.parseDouble does not throw while the field is
    // cleared. Other non-numeric text, such as ".", is stored as 0.
    fiUnitPrice = NHelperNumber.normalizeDigits(fiUnitPrice);
    if (fiUnitPrice.isEmpty())
      fiUnitPrice = "0";
    double unitPrice = NHelperNumber.parseDouble(fiUnitPrice);

    // Without an earlier model, one is made with purity 0 and an empty title. submitAssets refuses
    // it until the type dialog sets purity 18 or 24.
    if (goldModel != null) {
      goldModel.setUnitPrice(unitPrice);
    } else {
      goldModel = new AssetsGoldModel(0, "", unitPrice);
    }
  }

  // ///////////////////////////////////////////////////////////////////////
}
