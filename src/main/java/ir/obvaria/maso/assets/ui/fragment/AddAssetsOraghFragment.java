/*
 * Shows a form that adds a new asset to the active ledger, or edits an existing one, identified by
 * a typed symbol together with a quantity, unit price, total price, date and description, and
 * sends it through AssetsApiRemote. onViewCreated reads the optional "info" asset and the active
 * ledger, attaches the listeners, then fills the form, in that order. Watchers on the symbol and
 * unit price fields update symbolModel on each keystroke and create it on first use. submitAssets
 * validates the fields and sends symbolModel's JSON as details, choosing an edit when an asset
 * came in, and finishes the host activity on success.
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

import ir.obvaria.maso.R;
import ir.obvaria.maso.assets.data.api.remote.AssetsApiRemote;
import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.assets.data.model.AssetsSymbolModel;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentAddOraghBinding;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.utils.FragmentUtils;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.math.BigDecimal;

public class AddAssetsOraghFragment extends Fragment {
  // /////////////////////////////////////////////////////////// Parameters

  private FragmentAddOraghBinding binding;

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
   * Symbol and unit price sent as JSON details. The stored details create it in edit mode, and
   * otherwise the first keystroke in either watched field does.
   */
  private AssetsSymbolModel symbolModel;

  /**
   * Asset type code sent to addAsset for this form. Edits do not send it.
   */
  private final int assetsType = 5;

  /**
   * Purchase date string. fillForm seeds it, the picker replaces it, and submitAssets requires it.
   */
  private String date = "";

  // /////////////////////////////////////////////////////////// Init

  public AddAssetsOraghFragment() {
    // Required empty public constructor
  }

  // /////////////////////////////////////////////////////////// Lifecycle

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Arguments and the active ledger must be read before fillForm runs.
    readArguments();
    setupListeners();
    fillForm();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to the container, because the fragment manager attaches the
    // returned view.
    binding = FragmentAddOraghBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drop the binding with the view. API callbacks check it before they touch the view.
    binding = null;
  }

  // /////////////////////////////////////////////////////////// Logic

  private void submitAssets(boolean isEdit) {
    // Checks run in a fixed order and stop at the first failure with a single toast: attachment,
    // network, title, symbol, quantity, unit price, total price, date, then description.
    if (!isFragmentAttached())
      return;

    if (!NHelperNetwork.isConnected(requireContext(), true))
      return;

    // Every input is trimmed, so a field holding only spaces counts as empty.
    String title = binding.edtAssetsTitle.getText().toString().trim();
    String desc = binding.edtAssetsDesc.getText().toString().trim();
    String totalPrice = binding.edtAssetsAmount.getText().toString().trim();
    String num = binding.edtAssetsQuantity.getText().toString().trim();

    if (NHelperString.isNullOrEmpty(title)) {
      NToster.showShortFromRes(requireContext(), R.string.error_post_title_short);
      return;
    } else {
      if (NHelperValidator.showIfTooLong(requireContext(), title, 60, R.string.error_post_title_long))
        return;
    }

    // symbolModel can exist with an empty symbol. For example, typing only a unit price creates a
    // model whose symbol is "", and that model fails here.
    if (symbolModel == null || symbolModel.getSymbol().isEmpty()) {
      NToster.showShortFromRes(requireContext(), R.string.error_assets_oragh_symbol);
      return;
    } else {
      // The unit price check below receives BigDecimal plain text, so 1.5E7 is checked as
      // "15000000".
      NLog.print(symbolModel.toJson()); // json

      // check oragh quantity
      if (!NHelperValidator.isNumeric(num, true)) {
        NToster.showShortFromRes(requireContext(), R.string.error_assets_oragh_quantity);
        return;
      }

      // check oragh unit price
      if (!NHelperValidator.isValidAmount(BigDecimal.valueOf(symbolModel.getUnitPrice()).toPlainString(), 1, 13)) {
        NToster.showShortFromRes(requireContext(), R.string.error_assets_oragh_unit_price);
        return;
      }
    }

    // The total price has its own 1 to 13 bounds. Nothing here derives it from quantity and unit
    // price.
    if (!NHelperValidator.validateAmountWithToast(requireContext(), totalPrice, 1, 13))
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
    // because the activity closes. Both callbacks skip the UI once the fragment is detached.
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

    // An edit sends the stored id and no type code, while an add sends assetsType and no id. Both
    // send the quantity as num and symbolModel's JSON as details.
    if (isEdit) {
      apiRemote.editAsset(taskCompleted, assetsModel.getId(), ledgerId, title, totalPrice, date, desc, num, symbolModel.toJson());
    } else {
      apiRemote.addAsset(taskCompleted, ledgerId, title, assetsType, totalPrice, date, desc, num, symbolModel.toJson());
    }
  }

  /**
   * setupListeners has already run, so each setText here also fires the matching watcher.
   */
  private void fillForm() {
    if (!isFragmentAttached())
      return;

    // check ledgerId
    if (NHelperString.isNullOrEmpty(ledgerId)) {
      NToster.showShortFromRes(requireContext(), R.string.notfound_ledger_info);
      requireActivity().finish();
    }

    binding.tilAssetsAmount.setHint(getString(R.string.assets_sum_price) + " (" + ledgerUnit + ")");
    binding.tilAssetsUnitPrice.setHint(getString(R.string.assets_oragh_unit_price) + " (" + ledgerUnit + ")");

    // set unit
    binding.vpuAmount.setUnitText(ActiveLedgerManager.getInstance(requireContext()).getUnit());

    // Edit mode needs an incoming asset with a positive id.
    if (assetsModel != null && assetsModel.getId() > 0) {
      // edit mode
      binding.btnPositive.setText(R.string.edit);

      binding.edtAssetsTitle.setText(assetsModel.getTitle());
      // This setText fires the amount watcher, which can hide the preview. The next three lines
      // set the preview again and force it visible.
      binding.edtAssetsAmount.setText(NHelperNumber.doubleToString(assetsModel.getPrice())); // total price
      binding.vpuAssetsAmount.setText(assetsModel.getPrice());
      binding.vpuAssetsAmount.setUnitText(ledgerUnit);
      binding.vpuAssetsAmount.setVisibility(View.VISIBLE);
      binding.edtAssetsDesc.setText(assetsModel.getDesc());

      // Converts stored seconds to milliseconds in long arithmetic; for example, 1700000000
      // becomes 1700000000000.
      PersianDateImpl p = new PersianDateImpl(assetsModel.getDateBuy() * 1000L);
      date = p.getDateString();
      binding.tvAssetsDate.setText(p.getDateString());

      binding.edtAssetsQuantity.setText(NHelperNumber.doubleToString(assetsModel.getNum()));

      if (assetsModel.getDetails() != null) {
        NLog.print("details " + assetsModel.getDetails());
        // Built before the symbol and unit price fields are set, so the watchers those calls fire
        // update this object instead of creating a new one.
        symbolModel = new AssetsSymbolModel(assetsModel.getDetails());
        NLog.print("moreDetails " + symbolModel.toJson());

        // set symbol and unit price
        binding.edtAssetsSymbol.setText(symbolModel.getSymbol());
        binding.edtAssetsUnitPrice.setText(NHelperNumber.doubleToString(symbolModel.getUnitPrice()));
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
   * once the fragment is detached.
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
    // before validation.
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
    // year of 1400 allows 1390 to 1405.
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
    // Attaches the click handlers and three watchers before fillForm runs, so the values fillForm
    // writes also pass through them.
    if (!isFragmentAttached())
      return;

    // click event
    binding.btnNegative.setOnClickListener(this::onCancelClick);
    binding.btnPositive.setOnClickListener(this::onSubmitClick);

    // date picker
    binding.llAssetsDate.setOnClickListener(this::onDateClick);

    // Keeps the amount preview in step with the total price field. For example, "250000" shows it
    // in green, and clearing the field hides it.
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
          // Long.parseLong throws unless the trimmed text is a plain integer within long range;
          // other text hides the preview.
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
        // Runs on every keystroke, so symbolModel always holds the last typed unit price.
        updateUnitPrice(s.toString().trim());
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // on symbol change
    binding.edtAssetsSymbol.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The symbol is stored trimmed, so a symbol of only spaces becomes "" and fails the symbol
        // check.
        updateSymbol(s.toString().trim());
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  // ///////////////////////////////////////////////////////////////////////

  private void updateUnitPrice(String fiUnitPrice) {
    // An empty unit price is treated as 0 so that parseDouble does not throw. Other non-numeric
    // text, such as ".", is stored as 0.
    fiUnitPrice = NHelperNumber.normalizeDigits(fiUnitPrice);
    if (fiUnitPrice.isEmpty())
      fiUnitPrice = "0";
    double unitPrice = NHelperNumber.parseDouble(fiUnitPrice);

    // Without an earlier model, one is made with an empty symbol, which submitAssets refuses until
    // a symbol is typed.
    if (symbolModel != null) {
      symbolModel.setUnitPrice(unitPrice);
    } else {
      symbolModel = new AssetsSymbolModel("", unitPrice);
    }
  }

  /**
   * Called on each keystroke in the symbol field. The first call, if no unit price was typed yet,
   * creates a model with unit price 0.0.
   */
  private void updateSymbol(String fiSymbol) {
    if (symbolModel != null) {
      symbolModel.setSymbol(fiSymbol);
    } else {
      symbolModel = new AssetsSymbolModel(fiSymbol, 0.0);
    }
  }

  // ///////////////////////////////////////////////////////////////////////
}
