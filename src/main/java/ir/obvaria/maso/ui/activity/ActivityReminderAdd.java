/*
 * Runs the screen that creates a new reminder, or edits one passed in as a JSON extra. onCreate
 * reads the extras, fills the form, paints the color choice, wires the listeners, then checks the
 * phone-state and notification permissions, looping back to an explanation dialog on denial. The
 * fields hold the form state (date, time, remind offsets, repeat rule, category, color); the
 * pickers and dialogs write it and saveReminder reads it. Saving validates the input, builds the
 * start time, calls the remote add or edit API, and on success mirrors the result into
 * LocalReminder, stores the remind offsets, starts the event service and returns the id to the
 * caller.
 */
package ir.obvaria.maso.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperPermission;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.databinding.ActivityReminderAddBinding;
import ir.obvaria.maso.reminder.data.api.local.LocalReminder;
import ir.obvaria.maso.reminder.data.api.remote.ReminderApiRemote;
import ir.obvaria.maso.reminder.data.model.ReminderCategoryModel;
import ir.obvaria.maso.reminder.data.model.ReminderModel;
import ir.obvaria.maso.reminder.ui.customview.ReminderRepeatDialog;
import ir.obvaria.maso.reminder.util.ReminderUtil;
import ir.obvaria.maso.ui.customview.ErrorDialog;
import ir.obvaria.maso.ui.customview.NDialogSelectCheckBox;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Overrides the base activity's startLoading and stopLoading hooks so its loading state swaps the
 * form for a loading view.
 */
public class ActivityReminderAdd extends NAppCompatActivity {

  private ActivityReminderAddBinding binding;
  private ReminderModel reminderModel;
  /**
   * Raw list of remind offsets in minutes before the start time, drawn from 0, 10, 30, 60, 120,
   * 1440 and 10080. Because the list is raw, addLocalReminders casts each element back to an int.
   */
  private ArrayList selectedRemindMinutes = new ArrayList<Integer>();
  /**
   * Rule text from ReminderRepeatDialog; empty means no repeat. saveReminder may append an ";ID="
   * part built from attachId.
   */
  private String repeatRule = "";

  private NHelperPermission permissionHelper;

  /**
   * -1 means no category. Otherwise it comes from the "cat" extra, the edited model's occasion or
   * the category dialog.
   */
  private int categoryId = -1;
  /**
   * 0 to 3 stand for blue, green, red and yellow, the same order updateColorSelection tests.
   */
  private int colorIndex = 0;
  /**
   * selectedDate is kept as year-month-day, which saveReminder splits on "-". selectedTime is
   * hour:minute in 24-hour form, split on ":".
   */
  private String selectedDate = "", selectedTime = "";
  private String title = "";
  private String description = "";
  /**
   * Year-month-day from the "dateDue" extra. A new reminder starts on this date at 09:00.
   */
  private String dueDate = "";
  /**
   * When non-empty, it is tagged into repeatRule on save. Together with category 2, it adds a
   * one-day (1440-minute) remind offset to a new reminder.
   */
  private String attachId = "";

  /**
   * The two request codes tell onGranted which permission came back, so a granted phone-state
   * request can chain straight into the notification request.
   */
  private final int postNotificationRequestCode = 103;
  private final int phoneStateRequestCode = 102;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActivityReminderAddBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Extras must be read first, because populateViews depends on reminderModel, title,
    // description, categoryId, dueDate and attachId.
    readIntentExtras();
    populateViews();
    // Runs after populateViews because an edited reminder may have replaced colorIndex.
    updateColorSelection();
    setupClickListeners();

    // A plain denial re-runs checkPermission, which shows the explanation dialog again. A
    // permanent denial switches to the settings dialog instead.
    permissionHelper =
        new NHelperPermission(
            getActivity(),
            new NHelperPermission.PermissionListener() {
              @Override
              public void onPermanentlyDenied(int requestCode) {
                NLog.print("onPermissionPermanentlyDenied " + requestCode);
                showPermissionNeededDialog();
              }

              @Override
              public void onDenied(int requestCode) {
                NLog.print("onPermissionDenied " + requestCode);
                checkPermission();
              }

              @Override
              public void onGranted(int requestCode) {
                if (requestCode == phoneStateRequestCode) {
                  permissionHelper.requestPermission(
                      Manifest.permission.POST_NOTIFICATIONS, postNotificationRequestCode, 33);
                }
              }
            });
    // Must come after permissionHelper is assigned, since checkPermission reads it.
    checkPermission();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    NLog.print("onRequestPermissionsResult: " + grantResults[0] + " " + permissions[0]);

    // Hands the result to the helper so the listener built in onCreate can react to it.
    permissionHelper.onRequestPermissionsResult(requestCode, grantResults, permissions);
  }

  /**
   * Checks the notification permission only once phone state is granted. If either is missing, it
   * shows a non-cancelable dialog: OK leads to requestPermission, cancel closes the screen.
   * Nothing is shown when both are granted.
   */
  private void checkPermission() {
    NLog.print("onPermission checkPermission");
    boolean result = permissionHelper.isPermissionGranted(Manifest.permission.READ_PHONE_STATE, 23);
    NLog.print("isPermissionGranted: " + result);
    if (result == true) {
      result =
          permissionHelper.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS, 33);
    }

    if (result == false) {
      new ErrorDialog(getActivity())
          .setTitle(R.string.permission_need)
          .setCancelable(false)
          .setNegativeText(R.string.cancel)
          .setPositiveText(R.string.ok)
          .setMessage(R.string.err_primition)
          .setOnItemSelectedListener(this::onPermissionDialogResult)
          .show();
    }
  }

  /**
   * Asks for phone state first. Notifications are requested directly only when phone state is
   * already granted; otherwise onGranted chains to them after phone state is granted.
   */
  private void requestPermission() {
    boolean result = permissionHelper.isPermissionGranted(Manifest.permission.READ_PHONE_STATE, 23);
    NLog.print("isPermissionGranted: " + result);
    if (result == false) {
      permissionHelper.requestPermission(
          Manifest.permission.READ_PHONE_STATE, phoneStateRequestCode, 23);
    } else {
      permissionHelper.requestPermission(
          Manifest.permission.POST_NOTIFICATIONS, postNotificationRequestCode, 33);
    }
  }

  /**
   * Used after a permanent denial: the positive button opens the app settings and the negative one
   * closes the screen.
   */
  private void showPermissionNeededDialog() {
    NLog.print("onPermission showDialogNeedPermition");
    new ErrorDialog(getActivity())
        .setTitle(R.string.permission_need)
        .setCancelable(false)
        .setNegativeText(R.string.cancel)
        .setPositiveText(R.string.setting)
        .setMessage(R.string.err_primition_notify)
        .setOnItemSelectedListener(this::onSettingsDialogResult)
        .show();
  }

  private void setupClickListeners() {
    binding.NToolbar.setBackClickListener(getActivity());
    // The toolbar's done action and the positive button both reach saveReminder through the same
    // guest check.
    binding.NToolbar.setDoneClickListener(this::trySave);
    binding.btnPositive.setOnClickListener(this::onSaveClicked);
    binding.btnNegative.setOnClickListener(this::onCancelClicked);
    binding.imgReminderCategoryClear.setOnClickListener(this::onCategoryClearClicked);
    binding.imgReminderRemineClear.setOnClickListener(this::onRemindClearClicked);
    binding.imgReminderRepeatClear.setOnClickListener(this::onRepeatClearClicked);
    binding.tvReminderDateStart.setOnClickListener(this::onDateClicked);
    binding.tvReminderTimeStart.setOnClickListener(this::onTimeClicked);
    binding.tvReminderCategory.setOnClickListener(this::onCategoryClicked);
    binding.tvReminderRemine.setOnClickListener(this::onRemindClicked);
    binding.tvReminderRepeat.setOnClickListener(this::onRepeatClicked);
    binding.vwColorBlue.setOnClickListener(this::onBlueColorClicked);
    binding.vwColorGreen.setOnClickListener(this::onGreenColorClicked);
    binding.vwColorRed.setOnClickListener(this::onRedColorClicked);
    binding.vwColorYellow.setOnClickListener(this::onYellowColorClicked);
  }

  private void onPermissionDialogResult(Boolean result) {
    if (result) {
      requestPermission();
    } else {
      finish();
    }
  }

  private void onSettingsDialogResult(Boolean result) {
    if (result) {
      // Leaves this screen open, so it stays usable after returning from settings.
      permissionHelper.openAppSettings();
    } else {
      finish();
    }
  }

  private void onCategoryClicked(View view) {
    showCategoryDialog();
  }

  private void onRemindClicked(View view) {
    showRemindDialog();
  }

  private void onRepeatClicked(View view) {
    showRepeatDialog();
  }

  /**
   * Each color handler stores its index and repaints all four circles, so exactly one shows as
   * selected.
   */
  private void onBlueColorClicked(View view) {
    colorIndex = 0;
    updateColorSelection();
  }

  private void onGreenColorClicked(View view) {
    colorIndex = 1;
    updateColorSelection();
  }

  private void onRedColorClicked(View view) {
    colorIndex = 2;
    updateColorSelection();
  }

  private void onYellowColorClicked(View view) {
    colorIndex = 3;
    updateColorSelection();
  }

  private void onSaveClicked(View view) {
    // When promptLoginIfGuest returns true, the method returns before saveReminder is reached.
    if (Constants.getInstance().promptLoginIfGuest(getActivity())) return;
    saveReminder();
  }

  /**
   * Same flow as onSaveClicked for the toolbar done action, which passes no view.
   */
  private void trySave() {
    if (Constants.getInstance().promptLoginIfGuest(getActivity())) return;
    saveReminder();
  }

  private void onCancelClicked(View view) {
    finish();
  }

  private void onCategoryClearClicked(View view) {
    // -1 makes the save send and store "no category".
    categoryId = -1;
    binding.tvReminderCategory.setText(getString(R.string.category));
    binding.imgReminderCategoryClear.setVisibility(View.INVISIBLE);
  }

  private void onRemindClearClicked(View view) {
    // An empty list makes the save send an empty remind string, store a hasRemind flag of 0 and
    // add no local remind rows.
    selectedRemindMinutes.clear();
    binding.tvReminderRemine.setTextColor(
        ContextCompat.getColor(getContext(), R.color.text_secondary));
    binding.tvReminderRemine.setText(getString(R.string.remine));
    binding.imgReminderRemineClear.setVisibility(View.INVISIBLE);
  }

  private void onRepeatClearClicked(View view) {
    // An empty rule means no repeat, unless saveReminder later appends an attachment ID part.
    repeatRule = "";
    binding.tvReminderRepeat.setText(getString(R.string.repeat));
    binding.imgReminderRepeatClear.setVisibility(View.INVISIBLE);
  }

  private void onDateClicked(View view) {
    showDatePicker();
  }

  private void onTimeClicked(View view) {
    showTimePicker();
  }

  private void populateViews() {
    binding.NToolbar.setTitleText(R.string.reminder_add);

    // Edit mode applies only to a parsed model with a positive id; otherwise the form is filled
    // from the extras as a new reminder.
    if (reminderModel != null && reminderModel.getId() > 0) {
      colorIndex = reminderModel.getColor();
      categoryId = reminderModel.getOccasion();
      repeatRule = reminderModel.getRule();
      colorIndex = reminderModel.getColor();
      binding.edtReminderTitle.setText(reminderModel.getTitle());
      if (!NHelperString.isNullOrEmpty(reminderModel.getDescription())) {
        binding.edtReminderDesc.setText(reminderModel.getDescription());
      }

      // The model's start time in milliseconds supplies both the date and time strings that the
      // pickers and saveReminder later parse.
      PersianDateImpl persianDate = new PersianDateImpl(reminderModel.getStartTime());
      selectedDate = persianDate.getDateString();
      selectedTime = persianDate.getTimeString();
      binding.tvReminderDateStart.setText(
          persianDate.getDay() + " " + persianDate.getMonthName() + " " + persianDate.getYear());
      binding.tvReminderTimeStart.setText(selectedTime);

      if (reminderModel.getOccasion() > -1) {
        ReminderCategoryModel cat = ReminderCategoryModel.findById(getContext(), reminderModel.getOccasion());
        if (cat != null) {
          binding.tvReminderCategory.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
          binding.imgReminderCategoryClear.setVisibility(View.VISIBLE);
          binding.tvReminderCategory.setText(cat.getTitle());
        } else {
          binding.imgReminderCategoryClear.setVisibility(View.INVISIBLE);
        }
      } else {
        binding.imgReminderCategoryClear.setVisibility(View.INVISIBLE);
      }

      // The rule minus the part returned by extractId is the text shown to the user. If nothing
      // remains, as with a rule holding only an ID part, the repeat row stays unset.
      String rule = ReminderUtil.extractId(getContext(), repeatRule);
      if (!NHelperString.isNullOrEmpty(repeatRule.replace(rule, ""))) {
        binding.tvReminderRepeat.setText(ReminderUtil.getRepeatText(getContext(), repeatRule.replace(rule, "")));
        binding.tvReminderRepeat.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        binding.imgReminderRepeatClear.setVisibility(View.VISIBLE);
      } else {
        binding.imgReminderRepeatClear.setVisibility(View.INVISIBLE);
      }

      // Remind offsets are stored locally per reminder id and are loaded only when the model's
      // hasRemind flag is 1.
      if (reminderModel.getHasRemind() == 1) {
        LocalReminder remindDB = new LocalReminder(getActivity());
        ArrayList<Integer> selectedInt = remindDB.getRemindMinutes(reminderModel.getId());
        // The database is closed right after reading; only the copied list is used afterwards.
        remindDB.close();

        selectedRemindMinutes.clear();
        if (selectedInt.size() > 0) {
          selectedRemindMinutes.addAll(selectedInt);
          NLog.print("selectedRemind " + selectedRemindMinutes.size());
          binding.tvReminderRemine.setText(ReminderUtil.remindLabels(getContext(), selectedInt));
          binding.tvReminderRemine.setTextColor(
              ContextCompat.getColor(getContext(), R.color.text_primary));
          binding.imgReminderRemineClear.setVisibility(View.VISIBLE);
        } else {
          binding.imgReminderRemineClear.setVisibility(View.INVISIBLE);
        }
      } else {
        binding.imgReminderRemineClear.setVisibility(View.INVISIBLE);
      }
      binding.btnPositive.setText(R.string.reminder_edit);
    } else {
      binding.edtReminderTitle.setText(title);
      binding.edtReminderDesc.setText(description);
      binding.btnPositive.setText(R.string.reminder_add);

      // Defaults to the current moment. A dueDate of Y-M-D moves it to that day at 09:00.
      PersianCalendar persianCalendar = new PersianCalendar();
      if (!NHelperString.isNullOrEmpty(dueDate)) {
        String[] dt = dueDate.split("-");
        persianCalendar.setPersianDateTime(
            Integer.parseInt(dt[0]), Integer.parseInt(dt[1]), Integer.parseInt(dt[2]), 9, 0);
      }

      selectedTime = persianCalendar.getTimeString();
      // Slashes are turned into dashes so the string matches the "-" split in saveReminder.
      selectedDate = persianCalendar.getDateString().replace("/", "-");

      binding.tvReminderDateStart.setText(
          persianCalendar.getPersianDay() + " " + persianCalendar.getPersianMonthName() + " " + persianCalendar.getPersianYear());
      binding.tvReminderTimeStart.setText(selectedTime);

      // A new reminder starts with one offset of 0 (remind at the start time). An attachment in
      // category 2 also gets 1440, one day earlier.
      selectedRemindMinutes.add(0);
      if (!NHelperString.isNullOrEmpty(attachId) && categoryId == 2) {
        selectedRemindMinutes.add(1440);
      }

      binding.tvReminderRemine.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
      binding.tvReminderRemine.setText(ReminderUtil.remindLabels(getContext(), selectedRemindMinutes));

      // Shows the category passed in the extras, using the same lookup as the edit branch.
      if (categoryId > -1) {
        ReminderCategoryModel cat = ReminderCategoryModel.findById(getContext(), categoryId);
        if (cat != null) {
          binding.tvReminderCategory.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
          binding.imgReminderCategoryClear.setVisibility(View.VISIBLE);
          binding.tvReminderCategory.setText(cat.getTitle());
        } else {
          binding.imgReminderCategoryClear.setVisibility(View.INVISIBLE);
        }
      } else {
        binding.imgReminderCategoryClear.setVisibility(View.INVISIBLE);
      }

      // A new reminder starts with no repeat rule, so the clear icon stays hidden.
      binding.imgReminderRepeatClear.setVisibility(View.INVISIBLE);
    }
  }

  private void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    // Any extra that is absent leaves its field at its default.
    if (extras != null) {
      if (extras.containsKey("reminder")) {
        String eventJSON = extras.getString("reminder");
        // The presence of this JSON is what later makes saveReminder call edit instead of add.
        reminderModel = new ReminderModel(eventJSON);
      }

      if (extras.containsKey("title")) {
        title = extras.getString("title");
      }

      if (extras.containsKey("desc")) {
        description = extras.getString("desc");
      }

      if (extras.containsKey("cat")) {
        categoryId = extras.getInt("cat");
      }

      if (extras.containsKey("dateDue")) {
        dueDate = extras.getString("dateDue");
      }

      if (extras.containsKey("attachId")) {
        attachId = extras.getString("attachId");
        NLog.print("attachId " + attachId);
      }
    }
  }

  /**
   * Each circle gets its selected drawable only when colorIndex matches its position, so an index
   * outside 0 to 3 leaves all four unselected.
   */
  private void updateColorSelection() {
    NLog.print("selectedColor " + colorIndex);
    binding.vwColorBlue.setBackground(
        ResourcesCompat.getDrawable(
            getContext().getResources(),
            colorIndex == 0 ? R.drawable.bg_circle_accent_selected : R.drawable.bg_circle_accent,
            null));

    binding.vwColorGreen.setBackground(
        ResourcesCompat.getDrawable(
            getContext().getResources(),
            colorIndex == 1 ? R.drawable.bg_circle_green_selected : R.drawable.bg_circle_green,
            null));

    binding.vwColorRed.setBackground(
        ResourcesCompat.getDrawable(
            getContext().getResources(),
            colorIndex == 2 ? R.drawable.bg_circle_red_selected : R.drawable.bg_circle_red,
            null));
    binding.vwColorYellow.setBackground(
        ResourcesCompat.getDrawable(
            getContext().getResources(),
            colorIndex == 3 ? R.drawable.bg_circle_yellow_selected : R.drawable.bg_circle_yellow,
            null));
  }

  private void showRepeatDialog() {

    // Opens with the current rule. An empty result is ignored, so only the clear icon can remove a
    // rule.
    new ReminderRepeatDialog(getActivity())
        .setRule(repeatRule)
        .setBottomSheet(true)
        .setResultListener(
            new ReminderRepeatDialog.OnResultListener() {
              @Override
              public void onResult(String rrule) {
                NLog.print("selectRepeat " + rrule);
                if (!NHelperString.isNullOrEmpty(rrule)) {
                  repeatRule = rrule;

                  binding.imgReminderRepeatClear.setVisibility(View.VISIBLE);
                  binding.tvReminderRepeat.setText(ReminderUtil.getRepeatText(getContext(), repeatRule));
                  binding.tvReminderRepeat.setTextColor(
                      ContextCompat.getColor(getContext(), R.color.text_primary));
                }
              }
            })
        .show();
  }

  private void showRemindDialog() {
    ArrayList items = new ArrayList<>();

    items.addAll(ReminderUtil.buildRemindOptions(getContext()));

    // Maps dialog positions 0 to 6 to offsets 0, 10, 30, 60, 120, 1440 and 10080 minutes; the
    // position order must match the option list from ReminderUtil.buildRemindOptions. For example,
    // a list of [0, 1440] gives {1,0,0,0,0,1,0}.
    int[] sel = new int[7];
    sel[0] = 1;
    Arrays.fill(sel, 1, 7, 0);
    for (int i = 0; i < 7; i++) {
      switch (i) {
        case 0:
          sel[i] = selectedRemindMinutes.contains(0) ? 1 : 0;
          break;
        case 1:
          sel[i] = selectedRemindMinutes.contains(10) ? 1 : 0;
          break;
        case 2:
          sel[i] = selectedRemindMinutes.contains(30) ? 1 : 0;
          break;
        case 3:
          sel[i] = selectedRemindMinutes.contains(60) ? 1 : 0;
          break;
        case 4:
          sel[i] = selectedRemindMinutes.contains(120) ? 1 : 0;
          break;
        case 5:
          sel[i] = selectedRemindMinutes.contains(1440) ? 1 : 0;
          break;
        case 6:
          sel[i] = selectedRemindMinutes.contains(10080) ? 1 : 0;
          break;
      }
    }

    new NDialogSelectCheckBox(getActivity())
        .setTitle(getString(R.string.repeat))
        .setItems(items)
        .setInitialSelection(sel)
        .setTextSize(NUtilities.dpToPx(getContext(), 16f))
        .setUseBottomSheet(true)
        .setOnItemSelectedListener(
            new NDialogSelectCheckBox.OnItemSelectedListener() {
              @Override
              public void onSelected(int[] sel) {
                // Rebuilds the list from the flags with the same position-to-minutes mapping; 1440
                // * 7 is 10080, one week.
                selectedRemindMinutes.clear();
                for (int i = 0; i < sel.length; i++) {
                  NLog.print("selectRemind " + i + " :" + sel[i]);
                  if (sel[i] == 1) {
                    switch (i) {
                      case 0:
                        selectedRemindMinutes.add(0);
                        break;
                      case 1:
                        selectedRemindMinutes.add(10);
                        break;
                      case 2:
                        selectedRemindMinutes.add(30);
                        break;
                      case 3:
                        selectedRemindMinutes.add(60);
                        break;
                      case 4:
                        selectedRemindMinutes.add(120);
                        break;
                      case 5:
                        selectedRemindMinutes.add(1440);
                        break;
                      case 6:
                        selectedRemindMinutes.add(1440 * 7);
                        break;
                    }
                  }
                }
                binding.imgReminderRemineClear.setVisibility(View.VISIBLE);
                // The label is built from the flag array rather than the minute list, so both rely
                // on the same position order.
                binding.tvReminderRemine.setText(ReminderUtil.remindLabelsFromFlags(getContext(), sel));
              }
            })
        .show();
  }

  private void showCategoryDialog() {

    // Options keep the order returned by ReminderCategoryModel.getAll. The chosen position is then
    // looked up with findById and stored as categoryId. A categoryId of -1 opens the dialog at
    // position 0.
    ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
    ArrayList<ReminderCategoryModel> itemsDB = ReminderCategoryModel.getAll(getContext());
    for (ReminderCategoryModel drawer : itemsDB) {
      items.add(new NDialogSelectOptions.StructureItems(drawer.getTitle(), null));
    }
    new NDialogSelectOptions(getActivity())
        .setTitle(getString(R.string.select_category))
        .setItems(items)
        .setSelectedIndex(categoryId == -1 ? 0 : categoryId)
        .setPositiveText(R.string.ok)
        .setNegativeText(R.string.cancel)
        .setShowRadio(true)
        .setCloseOnSelect(true)
        .setBottomSheet(true)
        .setTextSize(NUtilities.dpToPx(getContext(), 15f))
        .setOnItemSelectedListener(
            new NDialogSelectOptions.OnItemSelectedListener() {
              @Override
              public void onItemSelected(int sel) {
                // categoryId changes only when findById returns a category; otherwise the previous
                // choice and label stay.
                ReminderCategoryModel cat = ReminderCategoryModel.findById(getContext(), sel);
                if (cat != null) {
                  binding.imgReminderCategoryClear.setVisibility(View.VISIBLE);
                  categoryId = sel;
                  binding.tvReminderCategory.setText(cat.getTitle());
                }
              }
            })
        .show();
  }

  private void showTimePicker() {
    // Defaults to the current hour and minute when no time has been chosen yet.
    Calendar mcurrentTime = Calendar.getInstance();
    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
    int minute = mcurrentTime.get(Calendar.MINUTE);

    if (!NHelperString.isNullOrEmpty(selectedTime)) {
      // Expects hour:minute, the same format built in onTimeSet and by the calendar helpers.
      String[] st = selectedTime.split(":");
      if (!NHelperString.isNullOrEmpty(st[0])) {
        hour = Integer.parseInt(st[0]);
      }
      if (!NHelperString.isNullOrEmpty(st[1])) {
        minute = Integer.parseInt(st[1]);
      }
    }

    TimePickerDialog mTimePicker;
    mTimePicker =
        new TimePickerDialog(
            this,
            R.style.TimePickerDialogTheme,
            new TimePickerDialog.OnTimeSetListener() {
              @Override
              public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Stored without zero padding; for example, 9 and 5 give "9:5", which saveReminder
                // still parses with split and parseInt.
                selectedTime = selectedHour + ":" + selectedMinute;
                binding.tvReminderTimeStart.setText(selectedTime);
              }
            },
            hour,
            minute,
            true);
    // Both buttons get fixed label text and use the dialog itself as their click listener.
    mTimePicker.setButton(AlertDialog.BUTTON_POSITIVE, "باشه", mTimePicker);
    mTimePicker.setButton(AlertDialog.BUTTON_NEGATIVE, "بیخیال", mTimePicker);
    mTimePicker.show();
  }

  private void showDatePicker() {
    // The initial date is selectedDate if set, otherwise the model's start time if positive,
    // otherwise today.
    PersianDateImpl persianDate = new PersianDateImpl();

    if (!NHelperString.isNullOrEmpty(selectedDate)) {
      persianDate.setDate(selectedDate);
    } else if (reminderModel != null) {
      if (reminderModel.getStartTime() > 0) {
        persianDate.setTimeInMillis(reminderModel.getStartTime());
      }
    }

    PersianDatePickerDialog picker = new PersianDatePickerDialog(getContext());
    picker
        .setPositiveButtonText("باشه")
        .setNegativeButtonText("بیخیال")
        .setTodayButtonText("امروز")
        .setTodayButtonVisible(true)
        .setMinYear(persianDate.getYear())
        .setMaxYear(persianDate.getYear() + 1)
        .setInitDate(persianDate.getPickerDate())
        .setActionTextColor(ContextCompat.getColor(getContext(), R.color.text_primary))
        .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
        .setTitleType(2)
        .setShowInBottomSheet(true)
        .setListener(
            new PersianPickerListener() {
              @Override
              public void onDateSelected(PersianPickerDate pd) {
                // Only the date string is kept; the time stays as chosen in the time picker.
                selectedDate = pd.getDateString();
                binding.tvReminderDateStart.setText(pd.getDay() + " " + pd.getMonthName() + " " + pd.getYear());
              }

              @Override
              public void onDismissed() {

              }
            })
        .show();
  }

  /**
   * The checks run in order: network, title, description, a chosen date, then a start time in the
   * future. The first failure stops the save without touching the loading state.
   */
  private void saveReminder() {
    if (!NHelperNetwork.isConnected(getContext(), true)) {
      return;
    }

    if (!validateTitle() || !validateDescription()) {
      return;
    }

    if (NHelperString.isNullOrEmpty(selectedDate)) {
      NToster.showShortFromRes(getContext(), R.string.err_reminder_select_date);
      return;
    }

    // curDate is the current moment, used as the lower bound for the chosen start.
    PersianCalendar curDate = new PersianCalendar();
    PersianCalendar selectedDateStart = new PersianCalendar();
    String[] dt = selectedDate.split("-");
    String[] tm = selectedTime.split(":");
    // Builds the start from selectedDate (year-month-day) and selectedTime (hour:minute).
    selectedDateStart.set(
        Integer.parseInt(dt[0]),
        Integer.parseInt(dt[1]),
        Integer.parseInt(dt[2]),
        Integer.parseInt(tm[0]),
        Integer.parseInt(tm[1]),
        0);

    selectedDateStart.setPersianDate(Integer.parseInt(dt[0]), Integer.parseInt(dt[1]), Integer.parseInt(dt[2]));
    // Seconds and milliseconds are zeroed so the comparison and the stored values sit on a minute
    // boundary.
    selectedDateStart.set(Calendar.SECOND, 0);
    selectedDateStart.set(Calendar.MILLISECOND, 0);

    NLog.print("curDate " + curDate.getTimeInMillis());
    NLog.print("selectedDateStart " + selectedDateStart.getTimeInMillis());

    // The start must be strictly later than now; a start equal to the current millisecond is
    // rejected.
    if (selectedDateStart.getTimeInMillis() <= curDate.getTimeInMillis()) {
      NToster.showShort(getContext(), getString(R.string.err_date_les_today));
      return;
    }

    // The loading state is turned off only in the failure callbacks; on success the screen
    // finishes instead.
    binding.btnPositive.showLoading();

    // These locals shadow the fields of the same names and hold the current edited text.
    String title = binding.edtReminderTitle.getText().toString().trim();
    String description = binding.edtReminderDesc.getText().toString().trim();

    // Offsets become a comma list with a trailing comma; [0, 1440] gives "0,1440,", and an empty
    // list gives "".
    StringBuilder remin = new StringBuilder();
    if (!selectedRemindMinutes.isEmpty()) {
      for (int i = 0; i < selectedRemindMinutes.size(); i++) {
        remin.append(selectedRemindMinutes.get(i)).append(",");
      }
    }

    // The contains check prevents a second tag on a repeated save. For example, a rule of
    // "FREQ=DAILY" with attachId 42 becomes "FREQ=DAILY;ID=42", and an empty rule becomes
    // ";ID=42".
    if (!NHelperString.isNullOrEmpty(attachId) && !repeatRule.contains(";ID=" + attachId)) {
      repeatRule += ";ID=" + attachId;
    }

    // Opened before the asynchronous call because the success callbacks write to it.
    LocalReminder eventDB = new LocalReminder(getContext());
    ReminderApiRemote eventsAPI = new ReminderApiRemote(getContext());

    // A model parsed from the "reminder" extra means edit; without one, a new reminder is added.
    if (reminderModel != null) {

      eventsAPI.editEvent(
          new TaskCompletedChangeListener() {
            @Override
            public void onError(String errorMessage) {
              binding.btnPositive.hideLoading();
              NToster.showShort(getContext(), errorMessage);
            }

            @Override
            public void onCompleted() {
              // The local row keeps the start in milliseconds, while the remote call gets seconds.
              // The last argument is 1 when any offset is chosen.
              eventDB.updateEvent(
                  reminderModel.getId(),
                  title,
                  description,
                  repeatRule,
                  categoryId,
                  colorIndex,
                  selectedDateStart.getTimeInMillis(),
                  selectedRemindMinutes.isEmpty() ? 0 : 1);
              // The old remind rows are deleted first so the edited offset list replaces them
              // instead of adding to them.
              eventDB.deleteRemind(reminderModel.getId());

              addLocalReminders(reminderModel.getId());

              // Started after the local rows change so the event service works from the updated
              // data.
              ReminderUtil.startEventService(getContext());

              eventDB.close();

              Intent returnIntent = new Intent();
              // The caller receives result 1 and the reminder id with RESULT_OK.
              returnIntent.putExtra("result", 1);
              returnIntent.putExtra("id", reminderModel.getId());
              setResult(RESULT_OK, returnIntent);
              finish();
            }
          },
          reminderModel.getId(),
          title,
          description,
          repeatRule,
          categoryId,
          colorIndex,
          selectedDateStart.getTimeInMillis() / 1000L,
          remin.toString());
    } else {
      eventsAPI.addEvent(
          new TaskCompletedAddListener() {
            @Override
            public void onFailure(String errorMessage) {
              binding.btnPositive.hideLoading();
              NToster.showShort(getContext(), errorMessage);
            }

            @Override
            public void onSuccess(int id) {
              // The local row uses the id returned by the server, so both sides share one id.
              eventDB.insertEvent(
                  id,
                  title,
                  description,
                  repeatRule,
                  categoryId,
                  colorIndex,
                  selectedDateStart.getTimeInMillis(),
                  selectedRemindMinutes.isEmpty() ? 0 : 1);

              // The offsets are stored under the same server id used for the event row.
              addLocalReminders(id);

              ReminderUtil.startEventService(getContext());

              eventDB.close();

              Intent returnIntent = new Intent();
              returnIntent.putExtra("result", 1);
              returnIntent.putExtra("id", id);
              setResult(RESULT_OK, returnIntent);
              finish();
            }
          },
          title,
          description,
          repeatRule,
          categoryId,
          colorIndex,
          selectedDateStart.getTimeInMillis() / 1000L,
          remin.toString());
    }
    eventDB.close();
  }

  /**
   * Counts characters after trimming and removing spaces. More than 1000 fails; an empty
   * description passes.
   */
  private Boolean validateDescription() {
    if (binding.edtReminderDesc.getText().toString().trim().replace(" ", "").length()
        > 1000) {
      NToster.showShortFromRes(getContext(), R.string.error_post_desc_long);
      return false;
    }
    return true;
  }

  /**
   * Requires 3 to 60 characters once spaces are removed; for example, "a b" counts as 2 and is
   * rejected as too short.
   */
  private Boolean validateTitle() {
    int cnt = binding.edtReminderTitle.getText().toString().trim().replace(" ", "").length();
    if (cnt < 3) {
      NToster.showShortFromRes(getContext(), R.string.error_post_title_short);
      return false;
    } else if (cnt > 60) {
      NToster.showShortFromRes(getContext(), R.string.error_post_title_long);
      return false;
    }
    return true;
  }

  /**
   * Does nothing for an empty list or a non-positive id. When the rule contains "FREQ=DAILY",
   * offsets above 120 minutes are skipped, so a daily rule with [0, 1440] stores only 0.
   */
  private void addLocalReminders(int id) {
    NLog.print("addLocalRemind  selectedRemind " + selectedRemindMinutes.size());
    if (selectedRemindMinutes.size() > 0 && id > 0) {
      LocalReminder remindDB = new LocalReminder(getContext());
      for (int i = 0; i < selectedRemindMinutes.size(); i++) {
        NLog.print("addLocalRemind  selectedRemind " + selectedRemindMinutes.get(i));
        if ((int) selectedRemindMinutes.get(i) <= 120 // 2 hours
            || !repeatRule.contains("FREQ=DAILY")) {
          remindDB.insertRemind(id, (Integer) selectedRemindMinutes.get(i));
        }
      }
      remindDB.close();
    }
  }

  /**
   * Posted to the application handler so the view changes run on that handler's thread; hides the
   * form and shows the loading view.
   */
  @Override
  protected void startLoading() {
    ApplicationLoader.getHandler()
        .post(
            new Runnable() {
              @Override
              public void run() {
                binding.llReminderContent.setVisibility(View.GONE);
                binding.NLoading.setLoading(true);
              }
            });
  }

  /**
   * The reverse of startLoading: shows the form again and stops the loading view, also through the
   * application handler.
   */
  @Override
  protected void stopLoading() {
    ApplicationLoader.getHandler()
        .post(
            new Runnable() {
              @Override
              public void run() {
                binding.llReminderContent.setVisibility(View.VISIBLE);
                binding.NLoading.setLoading(false);
              }
            });
  }
}
