/*
 * Runs a screen that creates a new ledger, or edits or deletes an existing one; edit mode is
 * chosen only when the launching intent carries non-empty "title" and "token" extras. In edit mode
 * the ledger is fetched from the remote API to fill the form before any change is sent. Both the
 * positive button and the toolbar done action go through guest and expiry checks and then to add,
 * update or delete. Delete mode swaps the form for a panel that asks for the sum of two random
 * numbers. After a server success, update and delete also change the local view model and, when
 * the ledger is the active one, the stored active-ledger preferences.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityLedgerAddBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.data.model.LedgerViewModel;
import ir.obvaria.maso.ledger.ui.listenes.LedgerInfoListener;
import ir.obvaria.maso.ui.customview.PriceUnitListDialog;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

public class ActivityLedgerAdd extends ActivityEnhanced {

    /**
     * Taken from the intent extras; also shown in the delete prompt text.
     */
    private String title;
    /**
     * Identifies the ledger in the info, edit and delete API calls and in the view model; it stays
     * null in add mode.
     */
    private String token;

    /**
     * Set once in onCreate; it makes the positive button and submit update the ledger instead of
     * adding one.
     */
    private boolean isEditing = false;
    /**
     * Turned on by btnLedgerDelete and off by btnNegative; while on, submit deletes instead of
     * adding or updating.
     */
    private boolean isDeleteMode = false;

    /**
     * Sum of the two numbers shown in the delete prompt; it stays 0 until delete mode is first
     * entered.
     */
    private int deleteAnswer = 0;

    private ActivityLedgerAddBinding binding;

    private LedgerViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLedgerAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle data = getIntent().getExtras();
        // Both keys must be present to read either value; with only one key the screen stays in
        // add mode.
        if (data != null && data.containsKey("title") && data.containsKey("token")) {
            //mode is edit
            title = data.getString("title");
            token = data.getString("token");
        }
        viewModel = new ViewModelProvider(this).get(LedgerViewModel.class);
        // Checked again after reading, because the keys can be present with null or empty values,
        // which also gives add mode.
        if (NHelperString.isNullOrEmpty(title) || NHelperString.isNullOrEmpty(token)) {
            //add mode
            binding.NToolbar.setTitleText(R.string.ledger_add);
            binding.btnPositive.setText(getString(R.string.ledger_open_btn));
            binding.btnLedgerDelete.setVisibility(View.GONE);
        } else {
            //edit mode
            isEditing = true;
            // Called before the listeners are set up; it hides the form until the ledger data
            // arrives.
            loadLedgerInfo();
            binding.NToolbar.setTitleText(R.string.ledger_edit);
            binding.btnPositive.setText(getString(R.string.ledger_edit));
            binding.btnLedgerDelete.setVisibility(View.VISIBLE);
        }

        // The delete panel starts hidden in both modes and is shown only by btnLedgerDelete.
        binding.llDelete.setVisibility(View.GONE);
        binding.btnDelete.setVisibility(View.GONE);
        setupListeners();
        binding.NToolbar.setBackClickListener(getActivity());
    }

    private void setupListeners() {
        binding.NToolbar.setBackClickListener(getActivity());
        // The done action repeats the same checks as the buttons through submit.
        binding.NToolbar.setDoneClickListener(() -> submit());
        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode this button restores the add/edit form instead of closing the
                // screen.
                if (isDeleteMode) {
                    isDeleteMode = false;
                    binding.llAdd.setVisibility(View.VISIBLE);
                    binding.llDelete.setVisibility(View.GONE);
                    binding.btnDelete.setVisibility(View.GONE);
                    binding.btnPositive.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
        binding.btnLedgerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.getInstance().promptLoginIfGuest(getActivity()))
                    return;

                isDeleteMode = true;

                binding.llAdd.setVisibility(View.GONE);
                binding.llDelete.setVisibility(View.VISIBLE);
                binding.btnDelete.setVisibility(View.VISIBLE);
                binding.btnPositive.setVisibility(View.GONE);

                //make random number and answer
                int number1 = NUtilities.randomIntInRange(1, 10);
                int number2 = NUtilities.randomIntInRange(1, 10);
                deleteAnswer = number1 + number2;
                binding.tvDeleteTips.setText(getString(R.string.ledger_delete_tips, title));
                binding.tvDeleteDesc.setText(getString(R.string.ledger_delete_desc, String.valueOf(number1), String.valueOf(number2)));
            }
        });
        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.getInstance().promptLoginIfGuest(getActivity()))
                    return;

                // An expired account gets a dialog and no request is sent.
                if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
                    return;

                if (isEditing)
                    updateLedger();
                else
                    addLedger();
            }
        });
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No guest check is needed here, because the guest check on btnLedgerDelete
                // already keeps guests out of delete mode.
                if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
                    return;

                deleteLedger();
            }
        });
        // Guests are prompted to log in before the unit picker opens.
        binding.tvCurrentUnit.setOnClickListener(view -> onUnitClick(view));
    }

    private void showPriceUnitDialog() {
        // Without a connection the picker is not opened and the current unit is kept.
        if (!NHelperNetwork.isConnected(getContext(), true)) return;

        PriceUnitListDialog dialog = new PriceUnitListDialog(getActivity());
        dialog.setOnItemSelectedListener(new PriceUnitListDialog.OnItemSelectedListener() {
            @Override
            public void onSelect(String value) {
                // A null selection leaves the unit text unchanged.
                if (value == null) return;
                binding.tvCurrentUnit.setText(value);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Order matters: guest check, then expiry check, then delete mode takes priority over edit,
     * and edit over add.
     */
    private void submit() {
        if (Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;

        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
            return;

        if (isDeleteMode) deleteLedger();
        else if (isEditing) updateLedger();
        else addLedger();
    }

    /**
     * If there is no connection it returns before startLoading, so the form stays visible but
     * empty. A null model or an error message closes the screen after a toast.
     */
    private void loadLedgerInfo() {
        if (!NHelperNetwork.isConnected(getContext(), true)) return;
        startLoading();
        LedgerInfoListener listener = new LedgerInfoListener() {
            @Override
            public void onInfoLoaded(LedgerModel ledgerModel) {
                if (ledgerModel != null) {
                    binding.edtLedgerTitle.setText(ledgerModel.getTitle());
                    binding.tvCurrentUnit.setText(ledgerModel.getUnit());
                    binding.edtLedgerStoreTitle.setText(ledgerModel.getStoreTitle());
                    binding.edtLedgerStoreAddress.setText(ledgerModel.getStoreAddress());
                    binding.edtLedgerStoreDesc.setText(ledgerModel.getStoreDesc());
                    // The loading state is cleared only on success, because both failure paths
                    // close the screen.
                    stopLoading();
                } else {
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                    finish();
                }
            }

            @Override
            public void onInfoError(String msg) {
                NToster.showShort(getContext(), msg);
                finish();
            }
        };
        LedgerApiRemote obj = new LedgerApiRemote(getActivity());
        obj.getLedgerInfo(listener, token, false);
    }

    /**
     * Values are sent as typed, without trimming, and the title is checked before the unit.
     */
    private void addLedger() {
        if (!NHelperNetwork.isConnected(getContext(), true)) return;

        String title = binding.edtLedgerTitle.getText().toString();
        String storeTitle = binding.edtLedgerStoreTitle.getText().toString();
        String storeAddress = binding.edtLedgerStoreAddress.getText().toString();
        String storeDesc = binding.edtLedgerStoreDesc.getText().toString();
        String unit = binding.tvCurrentUnit.getText().toString();

        if (NHelperString.isNullOrEmpty(title)) {
            NToster.showShortFromRes(getContext(), R.string.error_name_added);
        } else if (NHelperString.isNullOrEmpty(unit)) {
            NToster.showShortFromRes(getContext(), R.string.error_unit);
        } else {
            // The button shows its loading state until the request ends; on error it is restored
            // so the user can retry.
            binding.btnPositive.showLoading();
            TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
                @Override
                public void onError(String msg) {
                    binding.btnPositive.hideLoading();
                    NToster.showShort(getContext(), msg);
                }

                @Override
                public void onCompleted() {
                    NToster.showShortSuccess(getContext(), R.string.ledger_add_done);
                    finish();
                }
            };
            LedgerApiRemote apiRemote = new LedgerApiRemote(getContext());
            apiRemote.addLedger(listener, title, unit, storeTitle, storeAddress, storeDesc);
        }
    }

    /**
     * Returns true for any text that does not parse as an int, such as "abc" or a number too large
     * for int. With deleteAnswer 13, "13" gives false and "12" gives true.
     */
    private boolean isDeleteAnswerWrong(String text) {
        try {
            return Integer.parseInt(text) != deleteAnswer;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void deleteLedger() {
        if (!NHelperNetwork.isConnected(getContext(), true)) return;

        // Empty input is rejected before parsing; it shows the same message as a wrong answer.
        if (binding.edtLedgerDelete.getText().toString().isEmpty()) {
            NToster.showShortFromRes(getContext(), R.string.ledger_delete_desc_err);
        } else if (isDeleteAnswerWrong(binding.edtLedgerDelete.getText().toString())) {
            NToster.showShortFromRes(getContext(), R.string.ledger_delete_desc_err);
        } else if (NHelperString.isNullOrEmpty(token)) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
        } else {
            binding.btnDelete.showLoading();
            TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
                @Override
                public void onError(String msg) {
                    binding.btnDelete.hideLoading();
                    NToster.showShort(getContext(), msg);
                }

                @Override
                public void onCompleted() {
                    // Local data is changed only after the server confirms. Because token was
                    // checked as non-empty above, calling equals on it cannot fail on null.
                    viewModel.delete(token);
                    String activeToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
                    if (token.equals(activeToken))
                        ActiveLedgerManager.getInstance(getContext()).clearActiveLedger();
                    NToster.showShortSuccess(getContext(), R.string.ledger_delete_done);
                    finish();
                }
            };
            LedgerApiRemote apiRemote = new LedgerApiRemote(getContext());
            apiRemote.deleteLedger(listener, token);
        }
    }

    private void updateLedger() {
        if (!NHelperNetwork.isConnected(getContext(), true)) return;

        // Trimmed here, so a title of only spaces fails the empty check below.
        String title = binding.edtLedgerTitle.getText().toString().trim();
        String storeTitle = binding.edtLedgerStoreTitle.getText().toString().trim();
        String storeAddress = binding.edtLedgerStoreAddress.getText().toString().trim();
        String storeDesc = binding.edtLedgerStoreDesc.getText().toString().trim();
        String unit = binding.tvCurrentUnit.getText().toString().trim();
        NLog.print("currentUnit " + unit);

        if (NHelperString.isNullOrEmpty(title)) {
            NToster.showShortFromRes(getContext(), R.string.error_name_added);
        } else if (NHelperString.isNullOrEmpty(unit)) {
            NToster.showShortFromRes(getContext(), R.string.error_unit);
        } else if (NHelperString.isNullOrEmpty(token)) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
        } else {
            binding.btnPositive.showLoading();
            // The delete button is disabled while the update runs; only the error path enables it
            // again, because success closes the screen.
            binding.btnLedgerDelete.setDeActive();
            TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
                @Override
                public void onError(String msg) {
                    binding.btnPositive.hideLoading();
                    binding.btnLedgerDelete.setActive();
                    NToster.showShort(getContext(), msg);
                }

                @Override
                public void onCompleted() {
                    // The view model receives the same trimmed values that were sent to the
                    // server.
                    viewModel.update(token, title, unit, storeTitle, storeAddress, storeDesc);
                    //should update info in sp
                    String selectedToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
                    // Only the title and unit are copied into the active-ledger preferences, and
                    // only when this ledger is the active one.
                    if (!NHelperString.isNullOrEmpty(selectedToken) && selectedToken.equals(token)) {
                        ActiveLedgerManager.getInstance(getContext()).setTitle(title);
                        ActiveLedgerManager.getInstance(getContext()).setUnit(unit);
                    }
                    finish();
                }
            };
            LedgerApiRemote apiRemote = new LedgerApiRemote(getContext());
            apiRemote.editLedger(listener, token, title, unit, storeTitle, storeAddress, storeDesc);
        }
    }

    private void onUnitClick(View v) {
        if (Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;

        showPriceUnitDialog();
    }

    @Override
    protected void startLoading() {
        // Posting to the application handler defers the view change to that handler's thread
        // instead of running it inside the caller.
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.svLedgerAdd.setVisibility(View.GONE);
                binding.NLoading.setLoading(true);
            }
        });
    }

    @Override
    protected void stopLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Reverses startLoading by showing the form and hiding the loading view.
                binding.svLedgerAdd.setVisibility(View.VISIBLE);
                binding.NLoading.setLoading(false);
            }
        });
    }
}
