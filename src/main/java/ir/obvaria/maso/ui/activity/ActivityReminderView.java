/*
 * Shows one reminder's details, parsed from the "reminder" JSON extra, and lets the user edit or
 * delete it. onCreate parses the extra, fills the views through bindReminderDetails and wires the
 * edit and delete buttons. Editing opens ActivityReminderAdd with request code 300; a successful
 * result reloads the reminder from the local database by the returned id and rebinds the views.
 * Deleting asks for confirmation and calls the remote API. When that call completes, the pending
 * alarm broadcasts are cancelled, the local remind rows and event are removed, and the screen
 * finishes with result 1.
 */
package ir.obvaria.maso.ui.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityReminderViewBinding;
import ir.obvaria.maso.reminder.data.api.local.LocalReminder;
import ir.obvaria.maso.reminder.data.api.remote.ReminderApiRemote;
import ir.obvaria.maso.reminder.data.model.ReminderCategoryModel;
import ir.obvaria.maso.reminder.data.model.ReminderModel;
import ir.obvaria.maso.reminder.receiver.EventReciver;
import ir.obvaria.maso.reminder.util.ReminderUtil;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivityReminderView extends NAppCompatActivity {
    private ActivityReminderViewBinding binding;
    /**
     * Id returned by the edit screen; it stays 0 until an edit result arrives, and a result
     * without an "id" extra also gives 0.
     */
    private int reminderId = 0;
    /**
     * Null until loaded; onCreate finishes when it stays null, so the other methods use it without
     * checks.
     */
    private ReminderModel reminder;
    /**
     * Set after a successful edit so that back navigation still reports result 1 to the caller.
     */
    private Boolean resultReceived = false;

    /**
     * Called from onCreate and again after an edit, so every view is overwritten on each call,
     * including clearing the next-occurrence texts.
     */
    private void bindReminderDetails() {
        binding.toolbar.setTitleText(R.string.reminder_detail);
        binding.toolbar.setBackClickListener(getActivity());

        binding.tvReminderTitle.setText(reminder.getTitle());
        // A null or empty description shows "---" rather than a blank line.
        binding.tvReminderDesc.setText(NHelperString.isNullOrEmpty(reminder.getDescription()) ? "---" : reminder.getDescription());

        PersianDateImpl persianDate = new PersianDateImpl(reminder.getStartTime());
        binding.tvReminderStartDate.setText(persianDate.getDayText() + " " + persianDate.getMonthName() + " " + persianDate.getYearText());
        binding.tvReminderStartTime.setText(persianDate.getTimeString());

        // A next occurrence of 0 or less means none; the texts are set to empty so a rebind does
        // not keep values from the reminder shown before.
        if (reminder.nextOccurrence() > 0) {
            PersianDateImpl persianDate2 = new PersianDateImpl(reminder.nextOccurrence());
            binding.tvReminderNextDate.setText(persianDate2.getDayText() + " " + persianDate2.getMonthName() + " " + persianDate2.getYearText());
            binding.tvReminderNextTime.setText(persianDate2.getTimeString());
        } else {
            binding.tvReminderNextDate.setText("");
            binding.tvReminderNextTime.setText("");
        }
        if (reminder.isUpcoming())
            binding.imgStatusIcon.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_toggle_on, null));
        else
            binding.imgStatusIcon.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_toggle_off, null));

        // The id that extractId finds is cut out of the rule before the repeat text is built;
        // replace removes every occurrence of it, not just the first.
        String typeId = ReminderUtil.extractId(getContext(), reminder.getRule());
        binding.tvReminderRepeat.setText(ReminderUtil.getRepeatText(getContext(), reminder.getRule().replace(typeId, "")));

        // Only color codes 0 to 3 change the swatch; any other value leaves its current
        // background.
        switch (reminder.getColor()) {
            case 0:
                binding.vwReminderColor.setBackgroundResource(R.drawable.bg_btn_accent);
                break;
            case 1:
                binding.vwReminderColor.setBackgroundResource(R.drawable.bg_btn_green);
                break;
            case 2:
                binding.vwReminderColor.setBackgroundResource(R.drawable.bg_btn_red);
                break;
            case 3:
                binding.vwReminderColor.setBackgroundResource(R.drawable.bg_btn_yellow);
                break;
        }

        // If no category matches the occasion id, the category text keeps whatever it already
        // shows.
        ReminderCategoryModel category = ReminderCategoryModel.findById(getContext(), reminder.getOccasion());
        if (category != null)
            binding.tvReminderCategory.setText(category.getTitle());
        showRemindTimes();

    }

    private void onDeleteClick(View v) {
        showDeleteConfirm();
    }

    private void onEditClick(View v) {
        // The current reminder is passed as JSON, and request code 300 is the one onActivityResult
        // checks.
        Intent i = new Intent(getActivity(), ActivityReminderAdd.class);
        i.putExtra("reminder", reminder.toJson());
        startActivityForResult(i, 300);
    }

    private void showRemindTimes() {
        // A hasRemind of 0 skips the database; otherwise the minute offsets stored for this id are
        // read, and an empty list also shows "---".
        if (reminder.getHasRemind() == 0)
            binding.tvReminderRemind.setText("---");
        else {
            LocalReminder db = new LocalReminder(getActivity());
            ArrayList<Integer> remindList = db.getRemindMinutes(reminder.getId());
            // The database is closed right after the single read.
            db.close();
            NLog.print("remindList " + remindList.size());
            if (remindList.size() > 0)
                binding.tvReminderRemind.setText(ReminderUtil.remindLabels(getContext(),remindList));
            else
                binding.tvReminderRemind.setText("---");
        }
    }

    private void bindClickListeners() {
        binding.llDelete.setOnClickListener(v -> onDeleteClick(v));

        binding.llEdit.setOnClickListener(v -> onEditClick(v));
    }

    /**
     * Without a connection this returns and no dialog appears. The remote delete runs first, and
     * local cleanup happens only in onCompleted; on error, a toast shows the message and the
     * reminder stays as it is.
     */
    private void showDeleteConfirm() {
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        new NDialogConfirm(getActivity())
                .setDescription(getString(R.string.removeEventDesc))
                .setTitleRes(R.string.removeEventTitle)
                .setTextColorRes(R.color.text_third)
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.ok)
                .setCancelable(true)
                .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                    @Override
                    public void onSelected(Boolean selected) {
                        if (selected) {
                            TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
                                @Override
                                public void onError(String msg) {
                                    NToster.showShort(getContext(), msg);
                                }

                                @Override
                                public void onCompleted() {
                                    // Now is cut to the whole minute and compared with each alarm
                                    // time before that alarm is cancelled.
                                    PersianCalendar now = new PersianCalendar();
                                    now.setTimeInMillis(System.currentTimeMillis());
                                    now.set(Calendar.SECOND, 0);
                                    now.set(Calendar.MILLISECOND, 0);
                                    Intent i;
                                    PendingIntent pIntent;
                                    AlarmManager alarmManager;
                                    LocalReminder db = new LocalReminder(getActivity());
                                    // A PendingIntent is only cancelled when its request code and
                                    // intent match the ones used to schedule it. So a reminder
                                    // with offsets uses one code per offset, and one without
                                    // offsets uses its bare id.
                                    if (reminder.getHasRemind() == 1) {
                                        ArrayList<Integer> remindList = db.getRemindMinutes(reminder.getId());
                                        if (remindList.size() > 0) {
                                            for (int j = 0; j < remindList.size(); j++) {
                                                // only alarms still in the future are scheduled
                                                if (reminder.nextOccurrence() - (remindList.get(j) * 60000) > now.getTimeInMillis()) {
                                                    i = new Intent(getContext(), EventReciver.class);
                                                    i.putExtra("event", reminder.toJson());
                                                    // each remind offset uses its own request code
                                                    int reqCode = reminder.getId() + ((j + 1) * 1000);
                                                    // From Android 12 (S) onward a mutability flag is
                                                    // required, so FLAG_MUTABLE is added there.
                                                    pIntent = PendingIntent.getBroadcast(getContext(), reqCode, i, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                                                            : (PendingIntent.FLAG_UPDATE_CURRENT));
                                                    alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                                                    alarmManager.cancel(pIntent);
                                                }
                                            }

                                        } else {
                                            i = new Intent(getContext(), EventReciver.class);
                                            i.putExtra("event", reminder.toJson());
                                            pIntent = PendingIntent.getBroadcast(getContext(), reminder.getId(), i, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                                                    : (PendingIntent.FLAG_UPDATE_CURRENT));
                                            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                                            alarmManager.cancel(pIntent);
                                        }
                                        // The remind rows are deleted only after their offsets
                                        // have been used to rebuild the request codes.
                                        db.deleteRemind(reminder.getId());
                                    } else {
                                        i = new Intent(getContext(), EventReciver.class);
                                        i.putExtra("event", reminder.toJson());
                                        pIntent = PendingIntent.getBroadcast(getContext(), reminder.getId(), i, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                                                : (PendingIntent.FLAG_UPDATE_CURRENT));
                                        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                                        alarmManager.cancel(pIntent);
                                    }

                                    // The event is removed locally after its alarms are cancelled;
                                    // an empty remaining list is only logged.
                                    db.deleteEvent(reminder.getId());
                                    ArrayList list = db.getSortedEvents(true);
                                    if (list == null || list.size() == 0) {
                                        NLog.print("stopService RService");
                                    }
                                    db.close();
                                    // Result 1 tells the caller that a reminder was removed.
                                    Intent i1 = new Intent();
                                    i1.putExtra("result", 1);
                                    setResult(Activity.RESULT_OK, i1);
                                    finish();
                                }
                            };
                            ReminderApiRemote agendaApi = new ReminderApiRemote(getContext());
                            // The listener above receives the outcome of the remote delete.
                            agendaApi.deleteEvent(listener, reminder.getId());
                        }
                    }
                }).show();

    }

    private void loadReminderFromIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without the extra, reminder stays null and onCreate closes the screen.
        if (extras != null && extras.containsKey("reminder")) {
            String json = extras.getString("reminder");
            reminder = new ReminderModel(json);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only edit results that carry result 1 are handled. The reminder is reloaded from the
        // local database by the returned id instead of being parsed from JSON.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            if (data.getIntExtra("result", 0) == 1) {
                resultReceived = true;
                reminderId = data.getIntExtra("id", 0);
                LocalReminder db = new LocalReminder(getContext());
                reminder = db.getEvent(reminderId);
                db.close();
                bindReminderDetails();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After an edit, the caller gets result 1 even though this screen was left with back.
        if (resultReceived) {
            Intent intent = new Intent();
            intent.putExtra("result", 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReminderViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadReminderFromIntent();
        // A missing or unparsed reminder ends the screen before any view is bound.
        if (reminder == null) {
            NToster.showShortFromRes(getContext(), R.string.err_reminder_not_found);
            finish();
            return;
        }

        bindReminderDetails();
        bindClickListeners();
    }

}
