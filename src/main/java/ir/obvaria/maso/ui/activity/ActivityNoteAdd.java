/*
 * Runs a form screen that creates a note, or edits one passed in, with an optional reminder, and
 * sends it to the note API. onCreate parses the "note" extra. It then fills the form and the
 * reminder row, and wires the click handlers. selectedDate and selectedTime are shared by the date
 * picker, the time picker, the reminder delete button and both submit paths. The submit paths join
 * them as "date time". onSubmitClick passes the guest and expiry checks, then picks editNote when
 * a note was parsed and addNote otherwise. Both paths check the network and validate before
 * showing the button's loading state, and they close the screen on success.
 */
package ir.obvaria.maso.ui.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperShare;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.databinding.ActivityNoteAddBinding;
import ir.obvaria.maso.notebook.data.api.remote.NoteApiRemote;
import ir.obvaria.maso.notebook.data.model.NoteModel;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.Calendar;

public class ActivityNoteAdd extends ActivityEnhanced {

    /**
     * Assigned first thing in onCreate, before any handler that reads it is attached.
     */
    private ActivityNoteAddBinding binding;

    /**
     * Empty strings mean no reminder, so clearing both makes the sent reminder value a single
     * space, since "" + " " + "" is " ".
     */
    private String selectedDate = "", selectedTime = "";
    /**
     * Stays null in add mode; only loadNoteFromIntent sets it, from the "note" extra.
     */
    private NoteModel note = null;

    private void addNoteToServer() {
        NLog.print("addToServer ");
        if (!NHelperNetwork.isConnected(getContext(), true)) return;
        // The || stops at the first failing check, so at most one validation toast appears.
        if (!validateTitle() || !validateDescription()) return;

        binding.btnPositive.showLoading();
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String responseCode) {
                binding.btnPositive.hideLoading();
                NToster.showShort(getContext(), responseCode);
            }

            @Override
            public void onCompleted() {
                // The loading state is not hidden here because finish() closes the screen.
                NToster.showShortSuccess(getContext(), R.string.msg_add_done);
                finish();
            }
        };
        // The start time goes to the API in whole seconds, so a reading of 1,700,000,000,750 ms is
        // sent as 1,700,000,000.
        PersianDateImpl persianDateNow = new PersianDateImpl();
        new NoteApiRemote(getActivity()).addNote(listener, binding.edtNoteAddTitle.getText().toString().trim(), binding.edtNoteAddDesc.getText().toString().trim(), persianDateNow.getTimeInMillis() / 1000, selectedDate + " " + selectedTime);
    }

    private void updateNoteOnServer() {
        if (!NHelperNetwork.isConnected(getContext(), true)) return;
        if (!validateTitle() || !validateDescription()) return;
        // Editing needs a server id, and an id of 0 counts as an unknown note.
        if (note == null || note.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.notfound_note_info);
            return;
        }

        binding.btnPositive.showLoading();

        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String responseStr) {
                binding.btnPositive.hideLoading();
                NToster.showShort(getContext(), responseStr);
            }

            @Override
            public void onCompleted() {
                binding.btnPositive.hideLoading();
                NToster.showShortSuccess(getContext(), R.string.edit_done);
                finish();
            }
        };

        new NoteApiRemote(getActivity()).editNote(listener, note.getId(), binding.edtNoteAddTitle.getText().toString().trim(), binding.edtNoteAddDesc.getText().toString().trim(), selectedDate + " " + selectedTime);
    }

    /**
     * The extra is a string handed to the NoteModel constructor. An id of 0 cancels the screen.
     * finish() only schedules the close, so onCreate keeps running its setup afterwards.
     */
    private void loadNoteFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        if (bundle.containsKey("note")) {
            note = new NoteModel(bundle.getString("note"));
            if (note.getId() == 0) {
                NToster.showShortFromRes(getContext(), R.string.notfound_note_info);
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        }
    }

    /**
     * Copies the note's stored title and text, not the edited fields, and does nothing in add
     * mode.
     */
    private void onCopyClick(View view) {
        if (note == null) return;
        NHelperShare.copyToClipboard(getContext(), note.getTitle(), note.getDesc());
        NToster.showShortSuccess(getContext(), R.string.copy_done);
    }

    private void onAddReminderClick(View view) {
        showDatePicker(false);
    }

    /**
     * Hiding the row does not reset the date and time texts. The next picker use starts from those
     * texts again.
     */
    private void onReminderDeleteClick(View view) {
        selectedTime = "";
        selectedDate = "";

        binding.clNoteReminder.setVisibility(View.GONE);
    }

    /**
     * Either check returning true stops the submit. The path is chosen by note != null alone,
     * while onCreate also needs a non-empty title before showing the edit labels.
     */
    private void onSubmitClick(View view) {
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) return;
        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) return;
        if (note != null) updateNoteOnServer();
        else addNoteToServer();
    }

    private void onDateClick(View view) {
        showDatePicker(true);
    }

    private void onTimeClick(View view) {
        showTimePicker();
    }

    /**
     * The picker starts at selectedDate if one is set. Otherwise it uses the note's due date,
     * converted from seconds to milliseconds, and otherwise the current time. The year range is
     * five years either side of that start, so year Y allows Y-5 to Y+5.
     */
    private void showDatePicker(boolean time) {
        PersianDateImpl persianDate = new PersianDateImpl();

        if (!NHelperString.isNullOrEmpty(selectedDate)) {
            persianDate.setDate(selectedDate);
        } else if (note != null && note.getDateDue() > 0) {
            persianDate.setTimeInMillis(note.getDateDue() * 1000L);
        }

        PersianDatePickerDialog picker = new PersianDatePickerDialog(getContext())
                .setPositiveButtonText("\u0628\u0627\u0634\u0647")
                .setNegativeButtonText("\u0628\u06cc\u062e\u06cc\u0627\u0644")
                .setTodayButtonText("\u0627\u0645\u0631\u0648\u0632")
                .setTodayButtonVisible(true)
                .setMinYear(persianDate.getYear() - 5)
                .setMaxYear(persianDate.getYear() + 5)
                .setInitDate(persianDate.getTimeInMillis())
                .setActionTextColor(ContextCompat.getColor(getContext(), R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setShowInBottomSheet(true);

        picker.setListener(new PersianPickerListener() {
            public void onDateSelected(PersianPickerDate persianPickerDate) {
                // Stores the short date form for the API and shows the long form in the row.
                selectedDate = persianPickerDate.getDateString();
                binding.tvNoteReminderDate.setText(persianPickerDate.getLongDateString());
                // Only the date-text click also takes the time from the picker. The add-reminder
                // button keeps selectedTime, or takes the time shown in the row when it is empty.
                if (time) {
                    selectedTime = persianPickerDate.getTimeString();
                    binding.tvNoteReminderTime.setText(selectedTime);
                } else if (NHelperString.isNullOrEmpty(selectedTime)) {
                    selectedTime = binding.tvNoteReminderTime.getText().toString();
                }

                // Picking a date is what makes the reminder row visible in add mode.
                binding.clNoteReminder.setVisibility(View.VISIBLE);
            }

            public void onDismissed() {
            }
        }).show();
    }

    /**
     * Starts at the current hour and minute, then replaces either part that selectedTime holds.
     */
    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);

        if (!NHelperString.isNullOrEmpty(selectedTime)) {
            String[] time = selectedTime.split(":");
            if (!NHelperString.isNullOrEmpty(time[0])) mHour = Integer.parseInt(time[0]);
            if (!NHelperString.isNullOrEmpty(time[1])) mMinute = Integer.parseInt(time[1]);
        }

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getContext(), R.style.TimePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Written without zero padding, so hour 9 and minute 5 give "9:5".
                selectedTime = selectedHour + ":" + selectedMinute;
                binding.tvNoteReminderTime.setText(selectedTime);
            }
        }, mHour, mMinute, true);

        // The dialog itself serves as the click listener so that its own handling still runs
        // behind the relabelled buttons.
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, "\u0628\u0627\u0634\u0647", mTimePicker);
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "\u0628\u06cc\u062e\u06cc\u0627\u0644", mTimePicker);
        mTimePicker.show();
    }

    private void setupListeners() {
        binding.NToolbar.setBackClickListener(getActivity());
        binding.btnNoteCopy.setOnClickListener(this::onCopyClick);
        binding.btnNoteAddReminder.setOnClickListener(this::onAddReminderClick);
        // Cancel reports RESULT_CANCELED with an empty Intent before closing.
        binding.btnNegative.setOnClickListener((View v) -> {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        });
        binding.imgNoteReminderDelete.setOnClickListener(this::onReminderDeleteClick);
        binding.btnPositive.setOnClickListener(this::onSubmitClick);
        binding.tvNoteReminderDate.setOnClickListener(this::onDateClick);
        binding.tvNoteReminderTime.setOnClickListener(this::onTimeClick);
    }

    /**
     * Length is counted after trimming and removing spaces, so only text over 1000 non-space
     * characters fails; an empty description passes.
     */
    private Boolean validateDescription() {
        if (binding.edtNoteAddDesc.getText().toString().trim().replace(" ", "").length() > 1000) {
            NToster.showShortFromRes(getContext(), R.string.error_post_desc_long);
            return false;
        }
        return true;
    }

    /**
     * The title needs 3 to 60 characters once spaces are removed, so "a b" counts as 2 and fails
     * as too short. Only spaces are removed, not tabs or line breaks.
     */
    private Boolean validateTitle() {
        int lengthOfInput = binding.edtNoteAddTitle.getText().toString().trim().replace(" ", "").length();
        if (lengthOfInput < 3) {
            NToster.showShortFromRes(getContext(), R.string.error_post_title_short);
            return false;
        }
        if (lengthOfInput > 60) {
            NToster.showShortFromRes(getContext(), R.string.error_post_title_long);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityNoteAddBinding.inflate(getLayoutInflater())).getRoot());

        loadNoteFromIntent();

        PersianDateImpl persianDateNow = new PersianDateImpl();

        // The hidden row is still filled with the current date and time. The add-reminder picker
        // can then copy the time from the row when selectedTime is empty.
        binding.clNoteReminder.setVisibility(View.GONE);
        binding.tvNoteReminderDate.setText(persianDateNow.getLongDateString());
        binding.tvNoteReminderTime.setText(persianDateNow.getTimeString());

        // Edit labels and prefilling need a non-empty title as well as a parsed note.
        if (note != null && !NHelperString.isNullOrEmpty(note.getTitle())) {
            binding.edtNoteAddTitle.setText(note.getTitle());
            binding.edtNoteAddDesc.setText(note.getDesc());
            binding.NToolbar.setTitleText(R.string.note_edit);
            binding.btnPositive.setText(getString(R.string.note_edit));

            // Start and due dates are stored in seconds, hence the factor of 1000.
            if (note.getDateStart() > 0) {
                PersianDateImpl persianDate = new PersianDateImpl(note.getDateStart() * 1000L);
                binding.tvNoteCurrentDate.setText(persianDate.getLongDateString() + "         " + persianDate.getTimeString());
            } else {
                binding.tvNoteCurrentDate.setText("");
            }

            // Seeding selectedDate and selectedTime from the due date means saving without
            // touching the reminder sends it back unchanged.
            if (note.getDateDue() > 0) {
                PersianDateImpl persianDate = new PersianDateImpl(note.getDateDue() * 1000L);
                selectedDate = persianDate.getDateString();
                selectedTime = persianDate.getTimeString();
                binding.tvNoteReminderDate.setText(persianDate.getLongDateString());
                binding.tvNoteReminderTime.setText(selectedTime);
                binding.clNoteReminder.setVisibility(View.VISIBLE);
            }
        } else {
            binding.NToolbar.setTitleText(R.string.note_add);
            binding.btnPositive.setText(getString(R.string.note_add));

            PersianDateImpl persianDate = new PersianDateImpl();
            binding.tvNoteCurrentDate.setText(persianDate.getLongDateString() + "         " + persianDate.getTimeString());
        }
        setupListeners();
    }
}
