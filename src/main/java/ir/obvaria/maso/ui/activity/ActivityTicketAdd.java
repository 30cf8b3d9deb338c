/*
 * A form for submitting a new support ticket. The user picks a category and a type from
 * bottom-sheet dialogs built from TicketCatModel and TicketTypeModel lists, then writes a
 * description. The chosen indices are kept in two fields that start at -1 and are passed unchanged
 * to TicketApiRemote.sendTicket. On success the screen shows a toast and finishes. On error the
 * submit button stops loading and the message is shown so the user can retry.
 */
package ir.obvaria.maso.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityTiketAddBinding;
import ir.obvaria.maso.ticket.data.api.remote.TicketApiRemote;
import ir.obvaria.maso.ticket.data.model.TicketCatModel;
import ir.obvaria.maso.ticket.data.model.TicketTypeModel;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;

public class ActivityTicketAdd extends ActivityEnhanced {

    private ActivityTiketAddBinding binding;

    /**
     * -1 means nothing chosen yet. If the user never picks, -1 is what sendTicket receives.
     */
    private int selectedTypeIndex = -1;
    private int selectedCategoryIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTiketAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar();
        initListeners();
    }

    private void showCategoryDialog() {
        // The dialog rows follow the order of this list, so the row index is what the selection
        // listener receives.
        ArrayList<TicketCatModel> category = TicketCatModel.getAll(getContext());

        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        for (TicketCatModel model : category) {
            items.add(new NDialogSelectOptions.StructureItems(model.getTitle(), null));
        }

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.ticket_select_type))
                .setItems(items)
                .setSelectedIndex(Math.max(selectedCategoryIndex, 0))
                .setPositiveText(R.string.ok)
                .setNegativeText(R.string.cancel)
                .setShowRadio(true)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextSize(NUtilities.dpToPx(getContext(), 15))
                .setOnItemSelectedListener(new NDialogSelectOptions.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The dialog's row index is looked up with getById. The field and label
                        // change only when a model comes back, so a failed lookup keeps the
                        // earlier choice.
                        TicketCatModel model = TicketCatModel.getById(getContext(), index);
                        if (model != null) {
                            selectedCategoryIndex = index;
                            binding.ticketCategory.setText(model.getTitle());
                        }
                    }
                })
                .show();
    }

    private void showTypeDialog() {
        ArrayList<TicketTypeModel> type = TicketTypeModel.getAll(getContext());

        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList();

        for (TicketTypeModel model : type) {
            items.add(new NDialogSelectOptions.StructureItems(model.getTitle(), null));
        }

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.ticket_select_type))
                .setItems(items)
                .setSelectedIndex(Math.max(selectedTypeIndex, 0))
                .setPositiveText(R.string.ok)
                .setNegativeText(R.string.cancel)
                .setShowRadio(true)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextSize(NUtilities.dpToPx(getContext(), 15))
                .setOnItemSelectedListener(new NDialogSelectOptions.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // Same rule as for category: the type index is stored only when the lookup
                        // finds a model.
                        TicketTypeModel model = TicketTypeModel.getById(getContext(), index);
                        if (model != null) {
                            selectedTypeIndex = index;
                            binding.ticketType.setText(model.getTitle());
                        }
                    }
                })
                .show();
    }

    private void submitTicket() {
        NLog.print("addToServer ");
        // With no connection nothing is sent.
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        //validate
        if (!validateDescription())
            return;

        //add to server
        binding.positiveButton.showLoading();
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {

            @Override
            public void onError(String errMsg) {
                // Loading is cleared so the user can edit and submit again.
                binding.positiveButton.hideLoading();
                NToster.showShort(getContext(), errMsg);
            }

            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.msg_add_done);
                // Finishing returns to the ticket list, which reloads in its onResume.
                finish();
            }
        };
        // The description is sent trimmed, followed by two empty strings and the category and type
        // indices.
        new TicketApiRemote(getActivity()).sendTicket(listener, binding.ticketDesc.getText().toString().trim(), "", "", selectedCategoryIndex, selectedTypeIndex);
    }

    private void initToolbar() {
        binding.toolbar.setTitleText(R.string.ticket_add_title);
        binding.toolbar.setBackClickListener(getActivity());
    }

    private void onCategoryClick(View view) {
        showCategoryDialog();
    }

    private void onTypeClick(View view) {
        showTypeDialog();
    }

    private void onSubmitClick(View view) {
        submitTicket();
    }

    private void initListeners() {
        binding.ticketCategory.setOnClickListener(view -> onCategoryClick(view));
        binding.ticketType.setOnClickListener(view -> onTypeClick(view));

        binding.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Cancel reports RESULT_CANCELED with an empty intent before closing.
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });

        binding.positiveButton.setOnClickListener(view -> onSubmitClick(view));
    }

    /**
     * Rejects a description longer than 1000 characters, not counting spaces.
     */
    private Boolean validateDescription() {
        String desc = binding.ticketDesc.getText().toString().trim();
        // Only plain space characters are removed, so tabs and newlines still count. For example,
        // 1000 letters with spaces between them pass, but 1001 letters fail.
        String searchKey = desc.replace(" ", "");

        if (searchKey.length() > 1000) {
            NToster.showShortFromRes(getContext(), R.string.error_post_desc_long);
            return false;
        }
        return true;
    }

}
