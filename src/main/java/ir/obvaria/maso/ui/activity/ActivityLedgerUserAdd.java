/*
 * Lets the user add a customer to a ledger identified by a token, or edit, delete or move an
 * existing customer to another ledger. onCreate reads the ledger token and an optional customer
 * JSON from the intent extras, populateForm picks add or edit mode from them, and setupListeners
 * wires the buttons. Each operation checks connectivity and its inputs, then shows loading on the
 * pressed button and deactivates the other two. It then calls a remote API with a callback. On
 * success it returns a RESULT_OK intent tagged with an "action" string and the ledger token, then
 * finishes; on error it restores the buttons and toasts the message.
 */
package ir.obvaria.maso.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NHelperView;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.databinding.ActivityLedgerUserAddBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerApiRemote;
import ir.obvaria.maso.ledger.data.api.remote.LedgerUserApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.ledger.ui.listenes.LedgerListener;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;

public class ActivityLedgerUserAdd extends ActivityEnhanced {

    private ActivityLedgerUserAddBinding binding;

    /**
     * Ledger token from the "token" extra; every request sends it and every operation refuses to
     * run while it is null or empty. A successful transfer replaces it with the target ledger's
     * token.
     */
    private String token;
    /**
     * Filled from the server each time the transfer picker is requested; cleared on every non-null
     * response so entries from an earlier load never remain.
     */
    private ArrayList ledgers = new ArrayList<LedgerModel>();
    /**
     * Stays null in add mode; otherwise parsed from the "customer" JSON extra. An id of 0 is
     * treated everywhere as no customer.
     */
    private LedgerUserModel customer = null;
    /**
     * Set only by populateForm, and only when a named customer and a token are both present;
     * decides whether saving calls editUser or addUser.
     */
    private boolean editMode = false;
    /**
     * Sent with add and edit requests; starts from the customer's value in edit mode and is
     * flipped by toggleSharing.
     */
    private boolean sharing = false;

    /**
     * Fetches the user's ledgers and shows them in a non-cancelable picker; choosing one starts a
     * transfer to it. An empty list clears the cache and shows nothing, while a null list toasts a
     * load error.
     */
    private void loadLedgers() {
        // Check Internet connection
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        LedgerListener listener = new LedgerListener() {
            @Override
            public void onLedgersLoaded(ArrayList items) {
                // A null list signals a failed load, unlike an empty list, which is a valid answer
                // with no ledgers.
                if (items != null) {
                    ledgers.clear();
                    if (!items.isEmpty()) {
                        // Set items.
                        ledgers.addAll(items);
                        // Show ledger selection dialog
                        LedgerListDialog ledgerListDialog = new LedgerListDialog(getActivity(), false);
                        ledgerListDialog
                                .setItems(ledgers)
                                .setCancelable(false)
                                .setListener(new LedgerListDialog.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(LedgerModel item) {
                                        if (item != null) {
                                            if (!NHelperString.isNullOrEmpty(item.getToken())) {
                                                // Picking the ledger the customer already belongs to
                                                // sends no request, so a transfer only happens
                                                // between two different tokens.
                                                if (!token.equals(item.getToken())) {
                                                    transferUser(item.getToken());
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                })
                                .show();
                    }
                } else {
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                }
            }

            @Override
            public void onError(String error) {
                NToster.showShort(getContext(), error);
            }
        };
        LedgerApiRemote api = new LedgerApiRemote(getActivity());
        api.getLedgers(listener);
    }

    /**
     * Creates a new customer in the current ledger from the form fields. Checks run in order:
     * connectivity, name, mobile, then token, and the first failure toasts and stops.
     */
    private void addUser() {
        // Check Internet connection
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        // Read inputs
        String name = binding.edtUserName.getText().toString().trim();
        String mobile = binding.edtUserMobile.getText().toString().trim();
        String desc = binding.edtUserDesc.getText().toString().trim();
        // Check name
        if (NHelperString.isNullOrEmpty(name) || name.length() < 3 || name.length() > 50) {
            NToster.showShortFromRes(getContext(), R.string.error_name_added);
            return;
        }
        // Check mobile
        if (!NHelperString.isNullOrEmpty(mobile) && !NHelperValidator.isValidPhone(mobile)) {
            NToster.showShortFromRes(getContext(), R.string.error_mobile_added);
            return;
        }
        if (NHelperString.isNullOrEmpty(token)) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }
        // Show loading and disable other buttons
        binding.btnPositive.showLoading();
        binding.btnCustomerDelete.setDeActive();
        binding.btnCustomerTransfer.setDeActive();

        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String error) {
                binding.btnPositive.hideLoading();
                binding.btnCustomerDelete.setActive();
                binding.btnCustomerTransfer.setActive();
                NToster.showShort(getContext(), error);
            }

            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.msg_add_done);

                Intent intent = new Intent();
                // The "action" extra tells the calling screen which operation finished: add_user,
                // delete_user, edit_user or transfer_user. "token" names the affected ledger.
                intent.putExtra("action", "add_user");
                intent.putExtra("token", token);
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        LedgerUserApiRemote api = new LedgerUserApiRemote(getContext());
        api.addUser(listener, token, name, mobile, desc, sharing);
    }

    /**
     * Deletes the loaded customer from the current ledger. No form fields are read; it needs a
     * customer with a non-zero id and a token, and here the delete button carries the loading
     * state.
     */
    private void deleteUser() {
        // Check Internet connection
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        // check customer is null
        if (customer == null || customer.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.notfound_customer_info);
            return;
        }
        if (NHelperString.isNullOrEmpty(token)) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }

        // Show loading and disable other buttons
        binding.btnPositive.setDeActive();
        binding.btnCustomerDelete.showLoading();
        binding.btnCustomerTransfer.setDeActive();

        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String error) {
                binding.btnPositive.setActive();
                binding.btnCustomerDelete.hideLoading();
                binding.btnCustomerTransfer.setActive();
                NToster.showShort(getContext(), error);
            }

            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.customer_delete_done);

                Intent intent = new Intent();
                intent.putExtra("action", "delete_user");
                intent.putExtra("token", token);
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        LedgerUserApiRemote api = new LedgerUserApiRemote(getContext());
        api.deleteUser(listener, customer.getId(), token);
    }

    /**
     * Saves form changes to the loaded customer, with the same name and mobile rules as addUser.
     * Input errors are reported before a missing customer or token, because those checks come
     * first.
     */
    private void editUser() {
        // Check Internet connection
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        // Read inputs
        String name = binding.edtUserName.getText().toString().trim();
        String mobile = binding.edtUserMobile.getText().toString().trim();
        String desc = binding.edtUserDesc.getText().toString().trim();
        // Check name
        if (NHelperString.isNullOrEmpty(name) || name.length() < 3 || name.length() > 50) {
            NToster.showShortFromRes(getContext(), R.string.error_name_added);
            return;
        }
        // Check mobile
        if (!NHelperString.isNullOrEmpty(mobile) && !NHelperValidator.isValidPhone(mobile)) {
            NToster.showShortFromRes(getContext(), R.string.error_mobile_added);
            return;
        }
        // check customer is null
        if (customer == null || customer.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.notfound_customer_info);
            return;
        }
        if (NHelperString.isNullOrEmpty(token)) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }
        // Show loading and disable other buttons
        binding.btnPositive.showLoading();
        binding.btnCustomerDelete.setDeActive();
        binding.btnCustomerTransfer.setDeActive();

        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String error) {
                binding.btnPositive.hideLoading();
                binding.btnCustomerDelete.setActive();
                binding.btnCustomerTransfer.setActive();
                NToster.showShort(getContext(), error);
            }

            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.customer_edit_done);

                // update customer
                customer.setName(name);
                customer.setMobile(mobile);

                Intent intent = new Intent();
                intent.putExtra("action", "edit_user");
                intent.putExtra("token", token);
                customer.setDesc(desc);
                customer.setMobile(mobile);
                customer.setName(name);
                intent.putExtra("customer", customer.toJson());
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        LedgerUserApiRemote api = new LedgerUserApiRemote(getContext());
        // The trimmed name, mobile and desc are captured by the callback above, so the values sent
        // here are the ones written into the customer on success.
        api.editUser(listener, customer.getId(), token, name, mobile, desc, sharing);
    }

    /**
     * Chooses the form layout. Add mode applies when there is no customer, the customer has no
     * name, or the token is empty; for example, a customer with id 5 but an empty name still gets
     * the add form. Edit mode fills the fields and shows the customer action row. The add-contact
     * button is hidden in both modes.
     */
    private void populateForm() {
        if (customer == null || NHelperString.isNullOrEmpty(customer.getName()) || NHelperString.isNullOrEmpty(token)) {
            // Set save button text
            binding.btnPositive.setText(getString(R.string.customer_add));
            binding.toolbar.setTitleText(R.string.customer_add);
            binding.llCustomerAction.setVisibility(View.GONE);
            binding.btnCustomerAddContact.setVisibility(View.GONE);
        } else {
            // Set edit mode
            editMode = true;
            // The sharing flag and its toggle icon are taken from the stored customer, so
            // toggleSharing starts from the saved state.
            sharing = customer.isSharing();
            NHelperView.setDrawables(
                    binding.tvUserSharing,
                    sharing ?
                            R.drawable.ic_toggle_on :
                            R.drawable.ic_toggle_off,
                    0, 0, 0
            );
            // Populate form
            binding.edtUserName.setText(customer.getName());
            binding.edtUserDesc.setText(customer.getDesc());
            // An empty stored mobile leaves the mobile field untouched rather than setting empty
            // text.
            if (!NHelperString.isNullOrEmpty(customer.getMobile()))
                binding.edtUserMobile.setText(customer.getMobile());

            // Set save button text
            binding.toolbar.setTitleText(R.string.customer_edit);
            binding.btnPositive.setText(getString(R.string.customer_edit));
            binding.llCustomerAction.setVisibility(View.VISIBLE);
            binding.btnCustomerAddContact.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the ledger token and optional customer from the extras. A customer whose JSON yields
     * id 0 ends the screen with RESULT_CANCELED; a missing token ends it with a toast. finish()
     * only schedules closing, so onCreate still goes on to populateForm and setupListeners
     * afterwards.
     */
    private void readIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Read ledger token
            if (extras.containsKey("token")) {
                this.token = extras.getString("token");
            }
            // Read customer
            if (extras.containsKey("customer")) {
                NLog.print("customer " + extras.getString("customer"));
                this.customer = new LedgerUserModel(extras.getString("customer"));
                if (this.customer.getId() == 0) {
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                }
            }
        }
        // check token is empty
        if (NHelperString.isNullOrEmpty(this.token)) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            finish();
        }
    }

    /**
     * Runs when the toolbar's done action is tapped. The guest-login prompt and the account-expiry
     * dialog come first, and either one returning true stops the save; otherwise editMode picks
     * edit or add.
     */
    private void submit() {
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
            return;
        }

        if (editMode) {
            editUser();
        } else {
            addUser();
        }
    }

    /**
     * Flips the sharing flag, but only while the mobile field holds a valid phone number; this
     * applies to turning it off as well as on.
     */
    private void toggleSharing(View v) {
        // Check Mobile
        String mobile = binding.edtUserMobile.getText().toString().trim();
        if (!NHelperValidator.isValidPhone(mobile)) {
            NToster.showShortFromRes(getContext(), R.string.is_maso_user_error);
            return;
        }

        // The icon is set from the old flag value before the flag flips, so it ends up matching
        // the new value: with sharing false, the icon becomes on and sharing becomes true.
        NHelperView.setDrawables(
                binding.tvUserSharing,
                sharing ?
                        R.drawable.ic_toggle_off :
                        R.drawable.ic_toggle_on,
                0, 0, 0
        );
        sharing = sharing ? false : true;
    }

    /**
     * Wires the toolbar and buttons. Delete, transfer and save each run the same guest and
     * account-expiry checks before acting; the negative button just cancels.
     */
    private void setupListeners() {
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setDoneClickListener(() -> submit());

        binding.llUserSharing.setOnClickListener((v) -> toggleSharing(v));

        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling returns RESULT_CANCELED with an empty intent, so the caller gets no
                // action or token extras.
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        binding.btnCustomerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
                    return;
                }
                if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
                    return;
                }

                // Deletion needs explicit confirmation; the dialog names the customer, and
                // deleteUser runs only when the dialog reports true.
                new NDialogConfirm(getActivity())
                        .setTitleRes(R.string.customer_delete)
                        .setDescription(getString(R.string.customer_delete_desc, customer.getName()))
                        .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                            @Override
                            public void onSelected(Boolean result) {
                                if (result) {
                                    deleteUser();
                                }
                            }
                        })
                        .show();
            }
        });

        binding.btnCustomerTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
                    return;
                }
                if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
                    return;
                }

                // Transfer first loads the ledger list; the request itself is sent from the
                // picker's selection callback.
                loadLedgers();
            }
        });

        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
                    return;
                }
                if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
                    return;
                }

                // check is edit mode
                if (editMode) {
                    editUser();
                } else {
                    addUser();
                }
            }
        });
    }

    /**
     * Moves the loaded customer from the current ledger to the ledger with ledgerToken. Both the
     * old and the new token are sent, and the transfer button carries the loading state.
     */
    private void transferUser(String ledgerToken) {
        // Check Internet connection
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        // check customer is null
        if (customer == null || customer.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.notfound_customer_info);
            return;
        }
        if (NHelperString.isNullOrEmpty(token)) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }
        // Show loading and disable other buttons
        binding.btnPositive.setDeActive();
        binding.btnCustomerDelete.setDeActive();
        binding.btnCustomerTransfer.showLoading();

        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String error) {
                binding.btnPositive.setActive();
                binding.btnCustomerDelete.setActive();
                binding.btnCustomerTransfer.hideLoading();
                NToster.showShort(getContext(), error);
            }

            @Override
            public void onCompleted() {
                // The token field switches to the target ledger only after the server confirms,
                // and the result intent reports that new token along with the customer JSON.
                token = ledgerToken;
                NToster.showShortSuccess(getContext(), R.string.customer_transfer_done);

                Intent intent = new Intent();
                intent.putExtra("action", "transfer_user");
                intent.putExtra("token", ledgerToken);
                intent.putExtra("customer", customer.toJson());
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        LedgerUserApiRemote api = new LedgerUserApiRemote(getContext());
        api.transferUser(listener, customer.getId(), token, ledgerToken);
    }

    /**
     * Order matters here: the binding must exist before populateForm and setupListeners touch
     * views. readIntent must run before populateForm, which decides the mode from the token and
     * customer it sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLedgerUserAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntent();
        populateForm();
        setupListeners();
    }
}
