/*
 * Shows a bottom-anchored dialog where the user picks one option from a radio list, plus a
 * transaction-type filter and a date filter, optionally with a start and end date from a Persian
 * date picker. The caller sets the items, initial values and listener through chained setters,
 * then calls show(). show() inflates the layout, applies the bundled font, paints the current
 * choices and wires every button. Clicks only update selectedItem, filterType, dateFilter,
 * startDate and endDate and repaint the matching controls. Nothing is reported until the confirm
 * button passes all five values to the listener, while cancel closes without a callback.
 */
package ir.obvaria.maso.ledger.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.DialogSortingLedgerTransectionBinding;
import ir.obvaria.maso.databinding.DialogSortingLegerTransectionRowBinding;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class LedgerTransectionSortingDialog {

    private Activity                 activity;
    private Dialog                   dialog;
    /**
     * A raw list that is passed to ArrayAdapter&lt;StructureItems&gt;, so every element must be a
     * StructureItems or getView fails with a cast error.
     */
    private ArrayList                items;
    private OnItemSelectedListener   listener;
    private Typeface                 typeface;
    /**
     * Index of the checked row, 0 checking the first row by default; row taps change it, and every
     * bind reads it back.
     */
    private int selectedItem    = 0;
    /**
     * 1, 2 or 3, matching the all, receive and payment buttons that updateFilterTypeButtons
     * highlights.
     */
    private int filterType      = 1;
    /**
     * 1 to 4, matching the all, this-month, last-month and specific buttons; only 4 reveals the
     * start/end row.
     */
    private int dateFilter      = 1;
    /**
     * An empty string means that bound is not chosen, and its label falls back to the start or end
     * string resource.
     */
    private String startDate    = "";
    private String endDate      = "";
    /**
     * Read once in show() for the dialog's cancelable flag and for whether a back-key listener is
     * installed.
     */
    private boolean  cancelable = true;
    private ArrayAdapter adapter = null;
    private DialogSortingLedgerTransectionBinding binding;

    /**
     * Only stores the activity; nothing is built until show() runs.
     */
    public LedgerTransectionSortingDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes without calling the listener, so the caller never receives the choices made since the
     * dialog opened.
     */
    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    private void onFilterAllClick(View view) {
        // Like the other type buttons, "all" leaves the date filter and its range as they were.
        filterType = 1;
        updateFilterTypeButtons();
    }

    private void onFilterReceiveClick(View view) {
        filterType = 2;
        updateFilterTypeButtons();
    }

    private void onFilterPaymentClick(View view) {
        filterType = 3;
        updateFilterTypeButtons();
    }

    /**
     * Every date button, the specific-range one included, clears any start and end already picked,
     * so re-selecting a mode always starts with an empty range.
     */
    private void onDateAllClick(View view) {
        dateFilter = 1;
        startDate = "";
        endDate = "";
        updateDateButtons();
    }

    private void onDateThisMonthClick(View view) {
        dateFilter = 2;
        startDate = "";
        endDate = "";
        updateDateButtons();
    }

    private void onDateLastMonthClick(View view) {
        dateFilter = 3;
        startDate = "";
        endDate = "";
        updateDateButtons();
    }

    private void onDateSpecificClick(View view) {
        dateFilter = 4;
        startDate = "";
        endDate = "";
        updateDateButtons();
    }

    /**
     * Both range labels open the same picker; the flag says which bound to set and which opposite
     * bound to check against.
     */
    private void onStartDateClick(View view) {
        showDatePicker(true);
    }

    private void onEndDateClick(View view) {
        showDatePicker(false);
    }

    /**
     * Sends the fields as they stand, empty date strings included; with a null listener the dialog
     * just closes.
     */
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onItemSelected(
                selectedItem,
                filterType,
                dateFilter,
                startDate,
                endDate
            );
        }
        dialog.dismiss();
    }

    /**
     * The picker opens at today with a five-year window either side; for example, today in year Y
     * allows years Y-5 through Y+5.
     */
    private void showDatePicker(boolean isStart) {

        PersianDateImpl today = new PersianDateImpl();

        PersianDatePickerDialog pickerDialog = new PersianDatePickerDialog(activity);
        pickerDialog.setPositiveButtonText("\u0628\u0627\u0634\u0647")
            .setNegativeButtonText("\u0628\u06cc\u062e\u06cc\u0627\u0644")
            .setTodayButtonText("\u0627\u0645\u0631\u0648\u0632")
            .setTodayButtonVisible(true)
            .setMinYear(today.getYear() - 5)
            .setMaxYear(today.getYear() + 5)
            .setInitDate(today.getTimeInMillis())
            .setActionTextColor(ContextCompat.getColor(activity, R.color.text_primary))
            .setTypeface(
                NHelperTypeface.loadTypeface(activity, "fonts/iransans_fa.ttf")
            )
            .setTitleType(2)
            .setShowInBottomSheet(true)
            .setListener(new PersianPickerListener() {
                @Override
                public void onDateSelected(PersianPickerDate persianPickerDate) {

                    // When the opposite bound is already set, it is rebuilt from its stored string
                    // so both sides are compared as getDateString() output.
                    PersianDateImpl boundry = null;
                    if (isStart) {
                        if (!NHelperString.isNullOrEmpty(endDate)) {
                            boundry = new PersianDateImpl();
                            boundry.setDate(endDate);
                        }
                        // The strings are compared character by character: a start equal to or
                        // after the current end is rejected with a toast and startDate stays
                        // unchanged. With no end set, any start is accepted.
                        if (boundry != null && persianPickerDate.getDateString().compareTo(boundry.getDateString()) >= 0) {
                            NToster.showShortFromRes(activity, R.string.err_reminder_date_start);
                            return;
                        }
                        startDate = persianPickerDate.getDateString();
                        binding.tvFilterDateStart.setText(
                            !NHelperString.isNullOrEmpty(startDate) ? startDate : activity.getString(R.string.start)
                        );
                    } else {
                        if (!NHelperString.isNullOrEmpty(startDate)) {
                            boundry = new PersianDateImpl();
                            boundry.setDate(startDate);
                        }
                        // Only an end before the start is rejected, so an end equal to the start
                        // passes. A one-day range therefore works when the end is picked second,
                        // but not when the start is picked second.
                        if (boundry != null && persianPickerDate.getDateString().compareTo(boundry.getDateString()) < 0) {
                            NToster.showShortFromRes(activity, R.string.err_reminder_date_end);
                            return;
                        }
                        endDate = persianPickerDate.getDateString();
                        binding.tvFilterDateEnd.setText(
                            !NHelperString.isNullOrEmpty(endDate) ? endDate : activity.getString(R.string.end)
                        );
                    }
                }

                // Closing the picker without choosing leaves both bounds and their labels as they
                // were.
                @Override
                public void onDismissed() {
                }
            })
            .show();
    }

    /**
     * The one type button whose number equals filterType gets the accent background with white
     * text, and the others get the secondary style; a value outside 1 to 3 leaves all three
     * secondary.
     */
    private void updateFilterTypeButtons() {
        binding.tvFilterByAll.setBackground(
            ResourcesCompat.getDrawable(
                activity.getResources(),
                filterType == 1 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry,
                null
            )
        );
        binding.tvFilterByAll.setTextColor(
            ContextCompat.getColor(activity, filterType == 1 ? R.color.md_white_1000 : R.color.text_primary)
        );

        binding.tvFilterByReceive.setBackground(
            ResourcesCompat.getDrawable(
                activity.getResources(),
                filterType == 2 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry,
                null
            )
        );
        binding.tvFilterByReceive.setTextColor(
            ContextCompat.getColor(activity, filterType == 2 ? R.color.md_white_1000 : R.color.text_primary)
        );

        binding.tvFilterByPayment.setBackground(
            ResourcesCompat.getDrawable(
                activity.getResources(),
                filterType == 3 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry,
                null
            )
        );
        binding.tvFilterByPayment.setTextColor(
            ContextCompat.getColor(activity, filterType == 3 ? R.color.md_white_1000 : R.color.text_primary)
        );
    }


    /**
     * Applies the same highlighting to the four date buttons, then shows the range row only for
     * value 4 and refreshes both range labels. After a date-button click those labels read as the
     * start and end placeholders, since the click emptied both strings.
     */
    private void updateDateButtons() {
        binding.tvFilterDateAll.setBackground(
            ResourcesCompat.getDrawable(
                activity.getResources(),
                dateFilter == 1 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry,
                null
            )
        );
        binding.tvFilterDateAll.setTextColor(
            ContextCompat.getColor(
                activity,
                dateFilter == 1 ? R.color.md_white_1000 : R.color.text_primary
            )
        );

        binding.tvFilterDateThisMonth.setBackground(
            ResourcesCompat.getDrawable(
                activity.getResources(),
                dateFilter == 2 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry,
                null
            )
        );
        binding.tvFilterDateThisMonth.setTextColor(
            ContextCompat.getColor(
                activity,
                dateFilter == 2 ? R.color.md_white_1000 : R.color.text_primary
            )
        );

        binding.tvFilterDateLastMonth.setBackground(
            ResourcesCompat.getDrawable(
                activity.getResources(),
                dateFilter == 3 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry,
                null
            )
        );
        binding.tvFilterDateLastMonth.setTextColor(
            ContextCompat.getColor(
                activity,
                dateFilter == 3 ? R.color.md_white_1000 : R.color.text_primary
            )
        );

        binding.tvFilterDateSpecific.setBackground(
            ResourcesCompat.getDrawable(
                activity.getResources(),
                dateFilter == 4 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry,
                null
            )
        );
        binding.tvFilterDateSpecific.setTextColor(
            ContextCompat.getColor(
                activity,
                dateFilter == 4 ? R.color.md_white_1000 : R.color.text_primary
            )
        );

        binding.llFilterDateRange.setVisibility(dateFilter == 4 ? View.VISIBLE : View.GONE);
        binding.tvFilterDateStart.setText(
            !NHelperString.isNullOrEmpty(startDate) ? startDate : activity.getString(R.string.start)
        );
        binding.tvFilterDateEnd.setText(
            !NHelperString.isNullOrEmpty(endDate) ? endDate : activity.getString(R.string.end)
        );
    }

    /**
     * These setters only store values; show() later paints the buttons and the checked row from
     * them.
     */
    public LedgerTransectionSortingDialog setFilterType(int filterType) {
        this.filterType = filterType;
        return this;
    }

    public LedgerTransectionSortingDialog setDateFilter(int dateFilter) {
        this.dateFilter = dateFilter;
        return this;
    }

    public LedgerTransectionSortingDialog setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        return this;
    }

    /**
     * Handed to ArrayAdapter inside show(), so it has to be set before show() is called.
     */
    public LedgerTransectionSortingDialog setItems(ArrayList items) {
        this.items = items;
        return this;
    }

    /**
     * The callback fires from the confirm button only; row taps merely move selectedItem.
     */
    public LedgerTransectionSortingDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds a new dialog and binding on each call from the stored fields, so the setters must
     * come first. Calling it again reopens the dialog with the last values left by the previous
     * session.
     */
    public void show() {
        dialog = new Dialog(activity, R.style.DialogSlideBottom);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DialogSortingLedgerTransectionBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);

        // Width is 99% of the screen's pixel width, truncated to an int, with the height wrapping
        // the content.
        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        dialog.getWindow().setLayout((int) (width * .99), WindowManager.LayoutParams.WRAP_CONTENT);

        // Anchors the window to the bottom of the screen.
        Window     window     = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        // The font is loaded from app assets and applied to the title, both action buttons and
        // every filter button; list rows receive it through the adapter.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/iransans_fa.ttf");
        binding.txtDialogTitle.setTypeface(typeface);
        binding.btnPositive.setTypeface(typeface);
        binding.btnNegative.setTypeface(typeface);
        binding.tvFilterByPayment.setTypeface(typeface);
        binding.tvFilterByReceive.setTypeface(typeface);
        binding.tvFilterByAll.setTypeface(typeface);
        binding.tvFilterDateSpecific.setTypeface(typeface);
        binding.tvFilterDateLastMonth.setTypeface(typeface);
        binding.tvFilterDateThisMonth.setTypeface(typeface);
        binding.tvFilterDateAll.setTypeface(typeface);
        binding.tvFilterDateEnd.setTypeface(typeface);
        binding.tvFilterDateStart.setTypeface(typeface);

        // When not cancelable, the back key is still caught and closes the dialog, returning true
        // so the event goes no further.
        if (!cancelable) {
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dlgInt, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dlgInt.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        // Rows read selectedItem directly from the outer object, so the adapter holds no copy of
        // the selection.
        adapter = new LedgerTransectionSortingDialog.AdapterDialog(
            items,
            activity,
            typeface,
            listener,
            dialog
        );
        binding.lstDialogItems.setAdapter(adapter);

        // Paints the initial choices from the stored fields before the click handlers are wired
        // and the dialog is shown.
        updateFilterTypeButtons();
        updateDateButtons();
        binding.tvFilterByAll.setOnClickListener(this::onFilterAllClick);
        binding.tvFilterByReceive.setOnClickListener(this::onFilterReceiveClick);
        binding.tvFilterByPayment.setOnClickListener(this::onFilterPaymentClick);
        binding.tvFilterDateAll.setOnClickListener(this::onDateAllClick);
        binding.tvFilterDateThisMonth.setOnClickListener(this::onDateThisMonthClick);
        binding.tvFilterDateLastMonth.setOnClickListener(this::onDateLastMonthClick);
        binding.tvFilterDateSpecific.setOnClickListener(this::onDateSpecificClick);
        binding.tvFilterDateStart.setOnClickListener(this::onStartDateClick);
        binding.tvFilterDateEnd.setOnClickListener(this::onEndDateClick);
        binding.btnPositive.setOnClickListener(this::onConfirmClick);
        binding.btnNegative.setOnClickListener(this::onCancelClick);
        dialog.show();
    }

    /**
     * Row data for the list; bind displays the title.
     */
    public static class StructureItems {

        public String title;
        public String subtitle;

        public StructureItems(String title, String subtitle) {
            this.title    = title;
            this.subtitle = subtitle;
        }
    }

    /**
     * Builds rows from a view binding rather than the layout id passed to super, which is 0, and
     * reuses recycled row views through a ViewHolder kept in each view's tag.
     */
    private class AdapterDialog extends ArrayAdapter<StructureItems> {

        private final OnItemSelectedListener listener;
        private final Typeface               typeface;
        private final Dialog                 dialog;

        public AdapterDialog(
            ArrayList items, Activity context, Typeface typeface, OnItemSelectedListener listener,
            Dialog dialog
        ) {
            super(context, 0, items);
            this.typeface = typeface;
            this.listener = listener;
            this.dialog   = dialog;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row is inflated only when the list offers no recycled view; the holder is parked
            // in the tag so later calls just fetch it back.
            if (convertView == null) {
                DialogSortingLegerTransectionRowBinding binding =
                    DialogSortingLegerTransectionRowBinding.inflate(
                        LayoutInflater.from(activity),
                        parent,
                        false
                    );

                holder = new ViewHolder(binding);
                convertView = binding.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.bind(this, getItem(position), position);

            return convertView;
        }

        private class ViewHolder {

            private final DialogSortingLegerTransectionRowBinding binding;

            public ViewHolder(DialogSortingLegerTransectionRowBinding binding) {
                this.binding = binding;
            }

            public void bind(ArrayAdapter adapter, StructureItems item, int position) {

                // A null or empty title hides the title view instead of showing blank text.
                if (item.title != null && !NHelperString.isNullOrEmpty(item.title)) {
                    binding.txtRowTitle.setVisibility(View.VISIBLE);
                    binding.txtRowTitle.setText(item.title);
                    if (typeface != null) {
                        binding.txtRowTitle.setTypeface(typeface);
                    }
                } else {
                    binding.txtRowTitle.setVisibility(View.GONE);
                }
                // The checked state and accent color both come from the outer selectedItem, so
                // after notifyDataSetChanged every visible row repaints and exactly the matching
                // position shows as checked.
                binding.rdoRowRadio.setChecked(position == selectedItem);
                binding.txtRowTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        position == selectedItem ? R.color.text_accent : R.color.text_primary
                    )
                );

                // The click reads the position back from this tag. Tapping a row only moves the
                // check mark and color; it neither calls the listener nor closes the dialog.
                binding.llSelectRow.setTag(Integer.valueOf(position));
                binding.llSelectRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedItem = (int) v.getTag();
                        AdapterDialog.this.notifyDataSetChanged();
                    }
                });
            }

        }
    }

    /**
     * Receives, on confirm, the checked row index, the type and date filter numbers, and the two
     * date strings, each empty where no bound was picked.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(
            int selectedItem,
            int filterType,
            int dateFilter,
            String startDate,
            String endDate
        );
    }
}
