/*
 * Shows a form for adding a cost or income entry to a ledger, or for editing an existing one, and
 * sends it to the server. onCreate reads the intent extras, fills the form in either edit mode (an
 * incoming model with a positive id) or add mode, wires the click handlers, and then sets up the
 * AI description suggestions. The calculator, paste dialog, category and frequent dialogs and the
 * date and time pickers all write into shared fields: amount, categoryId, date, time and isCost.
 * saveCost validates those fields and calls addCost or editCost on CostApiRemote, and finishes the
 * screen on success. Edit mode is re-checked wherever it matters by testing costModel for a
 * positive id.
 */
package ir.obvaria.maso.ui.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperShare;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.cost.data.api.remote.CostApiRemote;
import ir.obvaria.maso.cost.data.model.CostCategoryModel;
import ir.obvaria.maso.cost.data.model.CostFrequentModel;
import ir.obvaria.maso.cost.data.model.CostModel;
import ir.obvaria.maso.cost.ui.adapter.CostDescAiAdapterRecyclerView;
import ir.obvaria.maso.cost.ui.customview.CostCategoryDialog;
import ir.obvaria.maso.cost.ui.customview.CostFrequentDialog;
import ir.obvaria.maso.cost.ui.listeners.CostDescAiListener;
import ir.obvaria.maso.cost.utils.CostUtil;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityCostAddBinding;
import ir.obvaria.maso.ui.customview.CalculatorDialog;
import ir.obvaria.maso.ui.customview.PasteDialog;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivityCostAdd extends NAppCompatActivity {
    /**
     * View binding inflated in onCreate; every handler reaches the widgets through it, so it must
     * be set before bindFormFields runs.
     */
    ActivityCostAddBinding binding;
    /**
     * Present only when the intent carried an "info" extra; a positive id on it is what switches
     * the screen into edit mode everywhere.
     */
    private CostModel costModel;
    /**
     * Zero means no category chosen; it also blocks loadAiDescriptions, which needs a real
     * category.
     */
    private int categoryId = 0;
    /**
     * Amount as a digit string sent to the server; it starts at "0" and is replaced by the
     * calculator, paste, cut, frequent pick or the edited model's price.
     */
    String amount = "0";
    /**
     * Date and time strings that saveCost requires to be non-empty; both are prefilled in
     * bindFormFields, so they are only empty if a picker returns an empty value.
     */
    private String date = "";
    private String time = "";
    /**
     * Identifies the ledger for add, edit and the frequent dialog; bindFormFields finishes the
     * screen when it is empty.
     */
    private String ledgerToken = "";
    /**
     * True for a cost and false for an income; it picks titles, labels, preference keys and the
     * add request's type, and it can only change in add mode.
     */
    private boolean isCost = true;

    /**
     * Backing list shared with descAdapter; loadAiDescriptions clears and refills it in place, so
     * the adapter keeps the same list reference.
     */
    private ArrayList descItems = new ArrayList();
    private CostDescAiAdapterRecyclerView descAdapter = null;
    private CostDescAiAdapterRecyclerView.ListenerItemClick descItemClickListener;;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCostAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Order matters: extras must be read before the form is filled, and setupDescList comes
        // last because it reads categoryId and isCost as set by bindFormFields.
        readIntentExtras();
        bindFormFields();
        bindListeners();

        setupDescList();
    }

    /**
     * Pulls the optional extras; any key that is missing leaves the field default (no model, empty
     * token, cost type).
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("info")) {
                String costString = extras.getString("info");
                // The model is rebuilt from the string extra, so the caller passes the entry in
                // serialized form rather than as an object.
                costModel = new CostModel(costString);
            }
            if (extras.containsKey("ledgerToken"))
                ledgerToken = extras.getString("ledgerToken");
            if (extras.containsKey("isCost"))
                isCost = extras.getBoolean("isCost");
        }
    }

    private void bindFormFields() {
        if (NHelperString.isNullOrEmpty(ledgerToken)) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            finish();
        }

        // The suggestions panel starts hidden and only appears once loadAiDescriptions receives a
        // non-null result.
        binding.llCostDesc.setVisibility(View.GONE);

        binding.amountPriceUnit.setUnitText(ActiveLedgerManager.getInstance(getContext()).getUnit());

        //edit mode
        if(costModel != null && costModel.getId() > 0) {
            // Edit mode hides the option to save as frequent, and the values below come from the
            // incoming model rather than from defaults or preferences.
            binding.llCostFrequent.setVisibility(View.GONE);

            binding.toolbar.setTitleText(getString(costModel.isType() ? R.string.cost_edit : R.string.income_edit));

            NLog.print(costModel.toJson());

            binding.positiveButton.setText(R.string.edit);

            // amount keeps the price as a string for submission, while the unit view gets the
            // numeric price for display.
            amount = String.valueOf(costModel.getPrice());
            binding.amountPriceUnit.setText(costModel.getPrice());
            binding.amountPriceUnit.setUnitVisible(true);

            binding.amountExpressionText.setText(amount);
            binding.costDescInput.setText(costModel.getDesc());

            // getDateStart is multiplied by 1000L to get milliseconds, so it is treated as
            // seconds: 1,700,000,000 becomes 1,700,000,000,000 ms before being handed to
            // PersianDateImpl.
            PersianDateImpl persianDate = new PersianDateImpl(Long.valueOf(costModel.getDateStart() * 1000L));
            date = persianDate.getDateString();
            time = persianDate.getTimeString();
            binding.costDateText.setText(persianDate.getDateString());
            binding.costTimeText.setText(time);

            // The type is taken from the model, which overrides any isCost extra; setCostType
            // later refuses changes in this mode.
            isCost = costModel.isType();
            categoryId = costModel.getCat();
            binding.costCategoryText.setText(categoryId == 0 ? getString(R.string.category_empty) : costModel.getCatName());

            // The last argument is false here and true in add mode; CostUtil receives it as the
            // only difference between the two calls.
            CostUtil.setTabSelected(getContext(),
                    binding.typeCostText,
                    binding.typeIncomeText,
                    costModel.isType(),
                    false);

            CostUtil.setTabTextColors(getContext(),
                    binding.typeCostText,
                    binding.typeIncomeText,
                    costModel.isType());
        }
        //add mode
        else {
            binding.toolbar.setTitleText(getString(isCost ? R.string.add_cost : R.string.add_income));

            binding.positiveButton.setText(R.string.submit);

            binding.llCostFrequent.setVisibility(View.VISIBLE);

            // In add mode a fresh PersianDateImpl is used, so the date and time fields start at
            // the current moment.
            PersianDateImpl persianDate = new PersianDateImpl();
            date = persianDate.getDateString();
            time = persianDate.getTimeString();
            binding.costDateText.setText(persianDate.getDateString());
            binding.costTimeText.setText(time);

            // The amount shows 0 with its unit hidden, and the expression is empty so the
            // calculator opens blank.
            binding.amountPriceUnit.setText(0L);
            binding.amountPriceUnit.setUnitVisible(false);
            binding.amountExpressionText.setText("");

            binding.cbCostFrequent.setText(getString(R.string.cost_frequent_add, getString(isCost ? R.string.cost : R.string.income)));
            binding.costFrequentText.setText(getString(R.string.cost_frequent_add_desc,
                    getString(isCost ? R.string.cost : R.string.income),
                    getString(isCost ? R.string.cost : R.string.income)));

            binding.costFrequentButton.setText(getString(R.string.cost_frequent_btn,
                    getString(isCost ? R.string.cost : R.string.income)));

            //last set category
            String catIdTitle = NHelperPreference.getString(getContext(), "last" + (isCost ? "Cost" : "Income") + "Cat", "");
            if (!NHelperString.isNullOrEmpty(catIdTitle)) {
                String[] catIdTitleArr = catIdTitle.split(":");
                if (catIdTitleArr != null && catIdTitleArr.length == 2) {
                    categoryId = Integer.parseInt(catIdTitleArr[0]);
                    binding.costCategoryText.setText(catIdTitleArr[1]);
                }
            }
            // Covers both the case with no saved preference and one that was ignored, so the label
            // always shows the empty-category text when no id was restored.
            if (categoryId == 0)
                binding.costCategoryText.setText(getString(R.string.category_empty));

            CostUtil.setTabSelected(getContext(),
                    binding.typeCostText,
                    binding.typeIncomeText,
                    isCost,
                    true);
        }
    }

    private void bindListeners() {
        binding.toolbar.setBackClickListener(getActivity());
        // The toolbar's done action runs the same guest and expiry checks as the submit button
        // before saving.
        binding.toolbar.setDoneClickListener(this::checkAccountAndSave);

        // Amount panel
        binding.llAmount.setOnClickListener(this::onAmountClick);
        // A long press opens the paste, copy and cut sheet instead of the calculator.
        binding.llAmount.setOnLongClickListener(this::onAmountLongClick);
        // Expression tap → reopen Calculator
        binding.llAmountExpression.setOnClickListener(this::onAmountExpressionClick);

        // Save
        binding.positiveButton.setOnClickListener(this::onSubmitClick);

        // Close
        binding.negativeButton.setOnClickListener(this::onCloseClick);

        // Date & time
        binding.costDateLayout.setOnClickListener(this::onDateClick);
        binding.costTimeText.setOnClickListener(this::onTimeClick);

        // Category
        binding.llCostCategory.setOnClickListener(this::onCategoryClick);

        // Frequent / last categorises
        binding.costFrequentButton.setOnClickListener(this::onFrequentClick);

        // Tab Income / Cost
        binding.typeIncomeText.setOnClickListener(this::onIncomeClick);
        binding.typeCostText.setOnClickListener(this::onCostClick);
    }

    private void setupDescList() {
        // Tapping a suggestion copies its text into the description field; out-of-range positions
        // and empty strings are ignored.
        descItemClickListener = new CostDescAiAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onItemClick(int position) {
                if(descItems == null || position < 0 || position >= descItems.size())
                    return;

                String desc = (String) descItems.get(position);
                if(!NHelperString.isNullOrEmpty(desc))
                    binding.costDescInput.setText(desc);
            }
        };

        descAdapter = new CostDescAiAdapterRecyclerView(getContext(), descItems, descItemClickListener);
        // The third argument enables reverse layout, so the horizontal list is laid out starting
        // from its end edge.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        binding.costDescList.setLayoutManager(horizontalLayoutManager);
        binding.costDescList.setAdapter(descAdapter);
        // Loading here uses the category that bindFormFields restored or took from the model, so
        // suggestions can appear without any user action.
        loadAiDescriptions();
    }

    //region handle click events
    private void onAmountClick(View view) {
        showCalculator();
    }

    /**
     * Returns true to consume the long press, so the click listener on the same panel does not
     * also open the calculator.
     */
    private boolean onAmountLongClick(View view) {
        PasteDialog pasteDialog = new PasteDialog(getActivity());
        pasteDialog.setOnPasteListener(new PasteDialog.OnPasteListener() {
            @Override
            public void onPaste(String pasteText) {
                // Non-numeric clipboard text is dropped and the amount is left unchanged.
                if (!NHelperValidator.isNumeric(pasteText, false))
                    return;
                // The stored amount gets normalized digits, while the unit view is given the raw
                // pasted text and the expression field the normalized copy.
                amount = NHelperNumber.normalizeDigits(pasteText);

                binding.amountPriceUnit.setText(pasteText);
                binding.amountPriceUnit.setUnitVisible(true);
                binding.amountExpressionText.setText(amount);
            }
            @Override
            public void onCopy() {
                NHelperShare.copyToClipboard(getContext(), "copy", amount);
                NToster.showShortSuccess(getContext(), R.string.copy_done);
            }
            @Override
            public void onCut() {
                // Cut copies the current amount and then resets the amount, display and expression
                // to "0".
                NHelperShare.copyToClipboard(getContext(), "cut", amount);
                NToster.showShortSuccess(getContext(), R.string.copy_done);
                amount = "0";
                binding.amountPriceUnit.setText(amount);
                binding.amountPriceUnit.setUnitVisible(true);
                binding.amountExpressionText.setText(amount);
            }
        });
        pasteDialog.setBottomSheet(true);
        pasteDialog.show();
        return true;
    }

    private void onAmountExpressionClick(View view) {
        showCalculator();
    }

    private void onSubmitClick(View view) {
        // The save only goes ahead when neither the guest-login prompt nor the account-expired
        // dialog is shown; each helper returns true when it displays its prompt.
        if (!Constants.getInstance().promptLoginIfGuest(getActivity())) {
            if (!AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
                // isEdit is true only when a model with a positive id came in through the intent.
                saveCost(costModel != null && costModel.getId() > 0);
            }
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onTimeClick(View view) {
        showTimePicker();
    }

    private void onCategoryClick(View view) {
        showCategoryDialog();
    }

    private void onFrequentClick(View view) {
        showFrequentDialog();
    }

    private void onIncomeClick(View view) {
        setCostType(false);
    }

    private void onCostClick(View view) {
        setCostType(true);
    }

    /**
     * Same gate as onSubmitClick, written with early returns; both decide edit versus add from
     * costModel's id.
     */
    private void checkAccountAndSave() {
        if (Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;
        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
            return;
        saveCost(costModel != null && costModel.getId() > 0);
    }
    //endregion

    //region handle events
    private void onCalculatorResult(String expr, long value) {
        amount = NHelperNumber.doubleToString(value);
        binding.amountPriceUnit.setText(value);
        binding.amountExpressionText.setText(NHelperNumber.normalizeDigits(expr));
        binding.amountPriceUnit.setUnitVisible(value > 0);
    }
    //endregion

    private void loadAiDescriptions() {
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;
        if (categoryId == 0 || !isCost || descAdapter == null)
            return;
        // The panel is hidden and the list emptied before each request, so suggestions for the old
        // category do not remain or pile up with the new ones.
        binding.llCostDesc.setVisibility(View.GONE);
        descItems.clear();
        descAdapter.notifyDataSetChanged();

        CostApiRemote costRemote = new CostApiRemote(getActivity());

        CostDescAiListener descListener = new CostDescAiListener() {
            @Override
            public void onDescAiReceived(ArrayList descItems) {
                if (descItems != null) {
                    // The callback parameter shadows the field, so the qualified name is needed to
                    // append to the adapter's list rather than to the received one.
                    ActivityCostAdd.this.descItems.addAll(descItems);
                    descAdapter.notifyDataSetChanged();
                    binding.llCostDesc.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Errors are only logged; the panel stays hidden because it was hidden before the
                // request.
                NLog.print("aiRepeatedDesc error: " + errorMessage);
            }
        };

        costRemote.getAiCostDescriptions(descListener, categoryId);
    }

    private void showCalculator() {
        CalculatorDialog calcDialog = new CalculatorDialog(getActivity(),
                (expression, total) -> onCalculatorResult(expression, total));

        // The last expression shown is passed back in, so the calculator continues from what
        // produced the current amount.
        String existingExpression = binding.amountExpressionText.getText().toString().trim();
        calcDialog.setExpression(NHelperString.isNullOrEmpty(existingExpression) ? "" : existingExpression);
        calcDialog.show();
    }

    private void showCategoryDialog() {
        // The dialog is opened for the current type, so cost and income categories are chosen
        // separately.
        CostCategoryDialog catDialog = new CostCategoryDialog(getActivity(), false, isCost);

        catDialog.setOnItemSelectedListener(new CostCategoryDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CostCategoryModel item) {
                if (item != null) {
                    categoryId = item.getId();
                    binding.costCategoryText.setText(item.getTitle());

                    //save to preferences for next time
                    NHelperPreference.putString(getContext(), "last" + (isCost ? "Cost" : "Income") + "Cat", item.getId() + ":" + item.getTitle());
                    // A new category triggers a new suggestions request, which only runs for
                    // costs.
                    loadAiDescriptions();
                }
            }

            @Override
            public void onCancel() {
            }
        });

        catDialog.show();
    }

    //region frequent
    private void showFrequentDialog() {
        // Guests and expired accounts are stopped before the dialog opens, so the button's loading
        // state is never left on for them.
        if (Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;

        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
            return;

        // The button shows loading while the dialog is up; both listener paths below turn it off
        // again.
        binding.costFrequentButton.showLoading();
        CostFrequentDialog catDialog = new CostFrequentDialog(getActivity(), ledgerToken, isCost);
        catDialog.setListener(new CostFrequentDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CostFrequentModel item) {
                if (item != null) {
                    // Choosing a frequent entry fills the category, amount, expression and
                    // description at once, replacing what the user had entered.
                    categoryId = item.getCat();
                    binding.costCategoryText.setText(item.getCatName());
                    amount = String.valueOf(item.getPrice());
                    binding.amountPriceUnit.setText(item.getPrice());
                    binding.amountPriceUnit.setUnitVisible(true);
                    binding.amountExpressionText.setText(amount);
                    binding.costDescInput.setText(item.getDesc());

                    //save to preferences for next time
                    NHelperPreference.putString(getContext(), "last" + (isCost ? "Cost" : "Income") + "Cat", item.getCat() + ":" + item.getCatName());

                    // Hides the suggestions panel and unchecks the save-as-frequent box after a
                    // frequent entry has been applied.
                    binding.llCostDesc.setVisibility(View.GONE);
                    binding.cbCostFrequent.setChecked(false);
                }
                binding.costFrequentButton.hideLoading();
            }

            @Override
            public void onCancel() {
                NLog.print("DialogCostFrequentList onCancel");
                binding.costFrequentButton.hideLoading();
                // Cancelling restores the button label for the current type.
                binding.costFrequentButton.setText(getString(R.string.cost_frequent_btn,
                        getString(isCost ? R.string.cost : R.string.income)));
            }
        });
        catDialog.show();
    }
    //endregion

    //region add/edit cost/income
    private void saveCost(boolean isEdit) {
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        String desc = binding.costDescInput.getText().toString();

        // The bounds 1 and 13 are passed to the helper, which shows its own toast when amount
        // fails them.
        if (!NHelperValidator.validateAmountWithToast(
                getContext(), amount, 1, 13))
            return;

        if (NHelperString.isNullOrEmpty(date) || NHelperString.isNullOrEmpty(time)) {
            // Edit and add use different error strings for a missing date or time.
            NToster.showShortFromRes(getContext(), isEdit ? R.string.err_cost_select_date : R.string.err_check_select_date);
            return;
        }

        //desc
        if (NHelperValidator.showIfTooLong(
                getContext(), desc, /*maxLength*/ 300, R.string.error_post_desc_long)) {
            return;
        }

        // Submit guard
        binding.positiveButton.showLoading();

        CostApiRemote costApiRemote = new CostApiRemote(getActivity());

        TaskCompletedAddListener listener = new TaskCompletedAddListener() {
            @Override
            public void onSuccess(int postId) {
                NToster.showShortSuccess(getContext(), isEdit ? R.string.edit_done : R.string.msg_add_done);
                finish();
            }

            @Override
            public void onFailure(String error) {
                binding.positiveButton.hideLoading();
                NToster.showShort(getContext(), error);
            }
        };

        if (isEdit) {
            // Edit sends the model's id and no type, because the type cannot change in edit mode;
            // add sends isCost instead. Both send whether the frequent box is checked.
            costApiRemote.editCost(listener, costModel.getId(), ledgerToken,
                    categoryId, amount, date, time, desc, binding.cbCostFrequent.isChecked());
        } else {
            costApiRemote.addCost(listener, ledgerToken,
                    categoryId, amount, date, time, desc, isCost, binding.cbCostFrequent.isChecked());
        }
    }

    /**
     * Switches the form between cost and income in add mode only. Any call, even for the type
     * already selected, resets the category to empty and refreshes the type-dependent labels and
     * title.
     */
    private void setCostType(boolean isCostType) {
        //not allowed to change type in edit mode
        if(costModel != null && costModel.getId() > 0)
            return;

        //changed to income
        if(isCost && !isCostType) {
            CostUtil.setTabSelected(getContext(),
                    binding.typeCostText,
                    binding.typeIncomeText,
                    false,
                    true);
            isCost = false;
        }
        //changed to cost
        else if(isCostType && !isCost) {
            CostUtil.setTabSelected(getContext(),
                    binding.typeCostText,
                    binding.typeIncomeText,
                    true,
                    true);
            isCost = true;
        }

        //set default category
        categoryId = 0;
        binding.costCategoryText.setText(getString(R.string.category_empty));

        binding.toolbar.setTitleText(isCost ? R.string.add_cost : R.string.add_income);

        binding.cbCostFrequent.setText(getString(R.string.cost_frequent_add, getString(isCost ? R.string.cost : R.string.income)));
        binding.costFrequentText.setText(getString(R.string.cost_frequent_add_desc,
                getString(isCost ? R.string.cost : R.string.income),
                getString(isCost ? R.string.cost : R.string.income)));

        binding.costFrequentButton.setText(getString(R.string.cost_frequent_btn,
                getString(isCost ? R.string.cost : R.string.income)));
    }
    //endregion

    //region Date picker and time picker
    private void showDatePicker() {
        // The picker starts from the chosen date string if there is one, otherwise from the
        // model's start date in milliseconds, otherwise from today.
        PersianDateImpl persianDate = new PersianDateImpl();
        if (!NHelperString.isNullOrEmpty(date)) {
            persianDate.setDate(date);
        } else if(costModel != null && costModel.getDateStart() > 0) {
            persianDate.setTimeInMillis(costModel.getDateStart() * 1000L);
        }

        new PersianDatePickerDialog(getContext())
                .setPositiveButtonText("باشه")
                .setNegativeButtonText("بیخیال")
                .setTodayButtonText("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(persianDate.getYear() - 10)
                .setMaxYear(persianDate.getYear() + 5)
                .setInitDate(persianDate.getTimeInMillis())
                .setActionTextColor(getContext().getResources().getColor(R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate picked) {
                        // Only the date field changes here; the time stays in its own field.
                        date = picked.getDateString();
                        binding.costDateText.setText(picked.getDateString());
                    }

                    @Override
                    public void onDismissed() {
                    }
                })
                .show();
    }

    private void showTimePicker() {
        // The picker defaults to the current hour and minute, and those are overridden by the
        // stored "h:m" time when one is set.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        if(!NHelperString.isNullOrEmpty(time)) {
            String[] arTime = time.split(":");
            if(!NHelperString.isNullOrEmpty(arTime[0]))
                hour = Integer.parseInt(arTime[0]);
            if(!NHelperString.isNullOrEmpty(arTime[1]))
                min = Integer.parseInt(arTime[1]);
        }

        TimePickerDialog timePicker = new TimePickerDialog(getActivity(),
                R.style.TimePickerDialogTheme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The time is stored without zero padding, so 9:05 becomes "9:5";
                        // showTimePicker parses that same form back by splitting on ':'.
                        time = hourOfDay + ":" + minute;
                        binding.costTimeText.setText(time);
                    }
                }, hour, min, true);
        // The dialog itself is given as the handler for both relabeled buttons, so they behave as
        // its standard set and cancel buttons.
        timePicker.setButton(TimePickerDialog.BUTTON_POSITIVE, "باشه", timePicker);
        timePicker.setButton(TimePickerDialog.BUTTON_NEGATIVE, "بیخیال", timePicker);
        timePicker.show();
    }
    //endregion
}
