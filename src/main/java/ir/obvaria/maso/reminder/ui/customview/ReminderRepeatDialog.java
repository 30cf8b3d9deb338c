/*
 * Shows a dialog, as a bottom sheet or a popup, where the user picks how a reminder repeats, and
 * returns the choice as a semicolon-separated rule string such as
 * FREQ=WEEKLY;DAYS=SAT,MON,;COUNT=3. Callers set it up through the chaining setters and then call
 * show. show inflates the layout, decodes the incoming rule into the views and into the fields
 * repeatType, repeatCount, repeatUntil and weekDayFlags, and wires the listeners. Clicks and edits
 * then update those fields, and the positive button builds a new rule from them and passes it to
 * the result listener before dismissing. The binding exists only after show, so every helper that
 * touches views depends on show having run first.
 */
package ir.obvaria.maso.reminder.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.DialogReminderRepeatBinding;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

public class ReminderRepeatDialog{

    /**
     * Receives the rule built by the positive button; it is not called when the dialog closes any
     * other way.
     */
    public interface OnResultListener {
        public void onResult(String rule);
    }
   private OnResultListener resultListener;

    /**
     * Current rule. It starts as whatever setRule gave, and each frequency click replaces it with
     * a bare FREQ token. The positive button reads only its FREQ part, so the end condition comes
     * from the fields below rather than from this string.
     */
    private String rule = "";
    private Activity activity;
    private Dialog dialog;
    private boolean bottomSheet = true;
    private DialogReminderRepeatBinding binding;
    /**
     * Mirrors the spinner position, which the spinner listener also writes here.
     */
    int repeatType = 0;//0=ALWAYS - 1=COUNT - 2=UNTIL
    /**
     * Kept between 0 and 999 by the text watcher; 0 means no COUNT part is written.
     */
    int repeatCount = 0;
    /**
     * End time in milliseconds, from the date picker or the parsed rule. 0 means none was chosen,
     * and then the picker starts at the current date.
     */
    long repeatUntil = 0;
    /**
     * One flag per weekday, set to 1 when selected. Index 0 is Saturday through index 6 Friday,
     * the same order used when parsing and building the DAYS list.
     */
    int[] weekDayFlags = new int[7];


    public ReminderRepeatDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before show, because updateViews reads the rule only while the dialog is
     * being built.
     */
    public ReminderRepeatDialog setRule(String rule) {
        this.rule = rule;
        return this;
    }

    public ReminderRepeatDialog setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public ReminderRepeatDialog setBottomSheet(boolean bottomSheet) {
        this.bottomSheet = bottomSheet;
        return this;
    }

    /**
     * Wires the count field, the date label, the four frequency rows, the seven weekday chips and
     * both buttons. It dereferences binding, so it runs only from show, after inflation.
     */
    public void setupListeners() {
        binding.edtDialogRepeat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamps the typed count: empty or 0 gives 0, 1 to 999 is kept as is, and anything
                // larger, such as 1500, becomes 999.
                if (binding.edtDialogRepeat.getText().toString().trim().length() > 0) {
                    int repeat = Integer.parseInt(binding.edtDialogRepeat.getText().toString().trim());
                    if (repeat > 0 && repeat < 1000)
                        repeatCount = Integer.parseInt(binding.edtDialogRepeat.getText().toString().trim());
                    else if (repeat > 0)
                        repeatCount = 999;
                    else
                        repeatCount = 0;
                } else repeatCount = 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.tvDialogRepeatDateEnd.setOnClickListener(v -> onDateClick(v));
        binding.llDialogRepeatEveryDay.setOnClickListener(v -> onDailyClick(v));
        binding.llDialogRepeatEveryWeek.setOnClickListener(v -> onWeeklyClick(v));
        binding.llDialogRepeatEveryMonth.setOnClickListener(v -> onMonthlyClick(v));
        binding.llDialogRepeatEveryYear.setOnClickListener(v -> onYearlyClick(v));
        binding.tvDialogRepeatWeekDayFri.setOnClickListener(v -> toggleFriday(v));
        binding.tvDialogRepeatWeekDayThu.setOnClickListener(v -> toggleThursday(v));
        binding.tvDialogRepeatWeekDayWed.setOnClickListener(v -> toggleWednesday(v));
        binding.tvDialogRepeatWeekDayTue.setOnClickListener(v -> toggleTuesday(v));
        binding.tvDialogRepeatWeekDayMon.setOnClickListener(v -> toggleMonday(v));
        binding.tvDialogRepeatWeekDaySun.setOnClickListener(v -> toggleSunday(v));
        binding.tvDialogRepeatWeekDaySat.setOnClickListener(v -> toggleSaturday(v));
        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the rule holds none of the four FREQ tokens, localRule stays empty and only a
                // COUNT or UNTIL part, if any, is appended.
                String localRule = "";
                if (rule.contains("FREQ=DAILY"))
                    localRule = "FREQ=DAILY";
                else if (rule.contains("FREQ=WEEKLY")) {
                    StringBuilder daysRule = new StringBuilder();
                    // Walks the flags in Saturday-first order and appends a comma after each code,
                    // so Saturday and Monday selected give DAYS=SAT,MON, with the trailing comma
                    // kept.
                    for (int i = 0; i < 7; i++) {
                        if (weekDayFlags[i] == 1) {
                            switch (i) {
                                case 0:
                                    daysRule.append("SAT,");
                                    break;
                                case 1:
                                    daysRule.append("SUN,");
                                    break;
                                case 2:
                                    daysRule.append("MON,");
                                    break;
                                case 3:
                                    daysRule.append("TUE,");
                                    break;
                                case 4:
                                    daysRule.append("WEN,");
                                    break;
                                case 5:
                                    daysRule.append("THU,");
                                    break;
                                case 6:
                                    daysRule.append("FRI,");
                                    break;

                            }
                        }
                    }
                    localRule = "FREQ=WEEKLY;DAYS=" + daysRule.toString();
                } else if (rule.contains("FREQ=MONTHLY"))
                    localRule = "FREQ=MONTHLY";
                else if (rule.contains("FREQ=YEARLY"))
                    localRule = "FREQ=YEARLY";

                // Only the end condition matching the spinner choice is appended, and only with a
                // positive value. With type 1 and count 3 the weekly example becomes
                // FREQ=WEEKLY;DAYS=SAT,MON,;COUNT=3. Type 0 appends nothing, even if a count or
                // date was entered earlier.
                if (repeatType == 1 && repeatCount > 0)
                    localRule += ";COUNT=" + repeatCount;
                if (repeatType == 2 && repeatUntil > 0)
                    localRule += ";UNTIL=" + repeatUntil;
                if (resultListener != null)
                    resultListener.onResult(localRule);
                dialog.dismiss();
            }
        });
        // Closes without notifying the listener.
        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds and shows the dialog. The order of steps matters because binding is created here and
     * every later step uses it.
     */
    public void show() {
        if (bottomSheet)
            dialog = new BottomSheetDialog(activity, R.style.DialogSlideBottom);
        else
            dialog = new Dialog(activity, R.style.DialogPopup);
        // requestFeature has to come before setContentView below, since Android refuses window
        // features once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DialogReminderRepeatBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Takes 99 percent of the screen width, truncated: 1080 pixels gives 1069.
        int width = (int) (displayMetrics.widthPixels * .99);

        dialog.getWindow().setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT);

       binding.llDialogRepeatCount.setVisibility(View.GONE);

        // Resets chips and flags before updateViews, so only the days found in the incoming rule
        // end up selected.
        clearWeekDays();

        updateViews();
        NLog.print("repeatType " + repeatType);

        // The back key closes the dialog and consumes the event, like the negative button, without
        // sending a result.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        ArrayAdapter<CharSequence> countSpinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.getResources().getStringArray(R.array.reminder_repeat_count));
        countSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinDialogRepeat.setAdapter(countSpinnerAdapter);
        // Uses the repeatType that updateViews just decoded, so the spinner opens on the matching
        // end condition; positions share the same 0, 1, 2 meanings.
        binding.spinDialogRepeat.setSelection(repeatType);
        binding.spinDialogRepeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NLog.print("position " + position);
                // Stores the choice and shows only the views for it: the always label for 0, the
                // count field for 1, the end date label for 2.
                repeatType = position;
                if (position == 0) {
                    binding.llDialogRepeatCount.setVisibility(View.GONE);
                    binding.tvDialogRepeatDateEnd.setVisibility(View.GONE);
                    binding.tvDialogRepeatDateAlways.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    binding.llDialogRepeatCount.setVisibility(View.VISIBLE);
                    binding.tvDialogRepeatDateEnd.setVisibility(View.GONE);
                    binding.tvDialogRepeatDateAlways.setVisibility(View.GONE);
                } else if (position == 2) {

                    // Puts the saved end date, or the current date when none is set, in the label
                    // before the user opens the picker.
                    PersianDateImpl date = new PersianDateImpl();
                    if (repeatUntil > 0)
                        date.setTimeInMillis(repeatUntil);
                    binding.tvDialogRepeatDateEnd.setText(activity.getString(R.string.repeat_date_desc, date.getLongDateString()));

                    binding.llDialogRepeatCount.setVisibility(View.GONE);
                    binding.tvDialogRepeatDateEnd.setVisibility(View.VISIBLE);
                    binding.tvDialogRepeatDateAlways.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Listeners are attached after updateViews has filled the count field, so that setText
        // does not pass through the watcher; repeatCount is already set directly there.
        setupListeners();

        dialog.show();

    }








    /**
     * Decodes rule into the radios, weekday chips, flags and end-condition fields by searching for
     * substrings. It relies on clearWeekDays having run first, because it only ever sets flags and
     * never clears them.
     */
    private void updateViews()
    {

        {
            NLog.print("defaultRule " + rule);
            binding.llDialogRepeatEveryWeekDay.setVisibility(View.GONE);
            binding.rdoDialogRepeatEveryDay.setChecked(rule.contains("FREQ=DAILY"));
            binding.rdoDialogRepeatEveryWeek.setChecked(rule.contains("FREQ=WEEKLY"));
            binding.rdoDialogRepeatEveryMonth.setChecked(rule.contains("FREQ=MONTHLY"));
            binding.rdoDialogRepeatEveryYear.setChecked(rule.contains("FREQ=YEARLY"));
            if (rule.contains("FREQ=WEEKLY")) {
                binding.llDialogRepeatEveryWeekDay.setVisibility(View.VISIBLE);

                if (rule.contains("DAYS=")) {
                    // The -1 limit keeps a trailing empty piece, so index 1 exists even when DAYS=
                    // ends the rule. Each day code is then searched for anywhere after DAYS=.
                    String daysText[] = rule.split("DAYS=", -1);
                    if (daysText[1] != null) {
                        if (daysText[1].contains("SAT")) {
                            markDaySelected(binding.tvDialogRepeatWeekDaySat);
                            weekDayFlags[0] = 1;
                        }
                        if (daysText[1].contains("SUN")) {
                            markDaySelected(binding.tvDialogRepeatWeekDaySun);
                            weekDayFlags[1] = 1;
                        }
                        if (daysText[1].contains("MON")) {
                            markDaySelected(binding.tvDialogRepeatWeekDayMon);
                            weekDayFlags[2] = 1;
                        }
                        if (daysText[1].contains("TUE")) {
                            markDaySelected(binding.tvDialogRepeatWeekDayTue);
                            weekDayFlags[3] = 1;
                        }
                        if (daysText[1].contains("WEN")) {
                            markDaySelected(binding.tvDialogRepeatWeekDayWed);
                            weekDayFlags[4] = 1;
                        }
                        if (daysText[1].contains("THU")) {
                            markDaySelected(binding.tvDialogRepeatWeekDayThu);
                            weekDayFlags[5] = 1;
                        }
                        if (daysText[1].contains("FRI")) {
                            markDaySelected(binding.tvDialogRepeatWeekDayFri);
                            weekDayFlags[6] = 1;
                        }
                    }
                }
            }

            binding.tvDialogRepeatDateAlways.setVisibility(View.VISIBLE);
            binding.llDialogRepeatCount.setVisibility(View.GONE);
            binding.tvDialogRepeatDateEnd.setVisibility(View.GONE);
            // Defaults to no end condition. COUNT is checked before UNTIL, so a rule carrying both
            // is read as a count.
            repeatType = 0;
            if (rule.contains("COUNT=")) {
                // Everything after COUNT= is parsed as the number, so FREQ=DAILY;COUNT=5 gives
                // repeatCount 5 and type 1.
                String repeatCountDesc[] = rule.split("COUNT=", -1);
                if (!repeatCountDesc[1].isEmpty()) {
                    repeatCount = Integer.parseInt(repeatCountDesc[1]);
                    binding.edtDialogRepeat.setText(repeatCount > 0 ? String.valueOf(repeatCount) : "");
                    repeatType = 1;
                    NLog.print("repeatType COUNT " + repeatType);
                    binding.llDialogRepeatCount.setVisibility(View.VISIBLE);
                    binding.tvDialogRepeatDateAlways.setVisibility(View.GONE);
                }
            } else if (rule.contains("UNTIL=")) {
                // Everything after UNTIL= is read as milliseconds, so FREQ=YEARLY;UNTIL=123456
                // gives repeatUntil 123456 and type 2. The label text for it is filled in when the
                // spinner reports position 2.
                String repeatDateDesc[] = rule.split("UNTIL=");
                if (repeatDateDesc[1] != null) {
                    repeatUntil = Long.parseLong(repeatDateDesc[1]);
                    repeatType = 2;
                    NLog.print("repeatType UNTIL " + repeatType);
                    NLog.print("repeatUntil " + repeatUntil);
                    binding.tvDialogRepeatDateEnd.setVisibility(View.VISIBLE);
                    binding.tvDialogRepeatDateAlways.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens the date picker on the saved end date or today, allowing five years either way: a
     * starting year of 1400 allows 1395 to 1405.
     */
    private void showDatePicker() {
        PersianDateImpl date = new PersianDateImpl();
        if (repeatUntil > 0)
            date.setTimeInMillis(repeatUntil);
        new PersianDatePickerDialog(activity)
                .setPositiveButtonText("باشه")
                .setNegativeButtonText("بیخیال")
                .setTodayButtonText("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(date.getYear() - 5)
                .setMaxYear(date.getYear() + 5)
                .setInitDate(date.getTimeInMillis())
                .setActionTextColor(ContextCompat.getColor(activity, R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(activity, "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate persianPickerDate) {
                        // Only a confirmed pick updates repeatUntil and the label; dismissing the
                        // picker leaves both unchanged.
                        repeatUntil = persianPickerDate.getTimeInMillis();
                        binding.tvDialogRepeatDateEnd.setText(activity.getString(R.string.repeat_date_desc, persianPickerDate.getLongDateString()));
                    }

                    @Override
                    public void onDismissed() {
                    }
                }).show();
    }

    /**
     * Shows a chip as selected with the accent circle and white text. It changes only the look, so
     * callers also set the flag.
     */
    private void markDaySelected(TextView view) {
        view.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_circle_accent, null));
        view.setTextColor(ContextCompat.getColor(activity, R.color.md_white_1000));
    }

    private void markDayUnselected(TextView view) {
        view.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_circle_stroked_grey, null));
        view.setTextColor(ContextCompat.getColor(activity, R.color.text_primary));
    }

    private void onDateClick(View v) {
        showDatePicker();
    }

    /**
     * Unchecks all four radios so each click handler can then check exactly one.
     */
    private void resetFrequencyChecks() {
        binding.rdoDialogRepeatEveryDay.setChecked(false);
        binding.rdoDialogRepeatEveryWeek.setChecked(false);
        binding.rdoDialogRepeatEveryMonth.setChecked(false);
        binding.rdoDialogRepeatEveryYear.setChecked(false);
    }

    /**
     * Unmarks every chip and zeroes every flag. Each frequency click calls it, so switching
     * frequency, even back to weekly, drops earlier day choices.
     */
    private void clearWeekDays() {
        markDayUnselected(binding.tvDialogRepeatWeekDayFri);
        markDayUnselected(binding.tvDialogRepeatWeekDayThu);
        markDayUnselected(binding.tvDialogRepeatWeekDayWed);
        markDayUnselected(binding.tvDialogRepeatWeekDayTue);
        markDayUnselected(binding.tvDialogRepeatWeekDayMon);
        markDayUnselected(binding.tvDialogRepeatWeekDaySun);
        markDayUnselected(binding.tvDialogRepeatWeekDaySat);
        for (int i = 0; i < 7; i++)
            weekDayFlags[i] = 0;
    }

    /**
     * Each frequency handler replaces rule with just its FREQ token, dropping any DAYS, COUNT or
     * UNTIL text. The end condition survives in the fields and is added back by the positive
     * button. Only the weekly handler shows the weekday row.
     */
    private void onDailyClick(View v) {
        resetFrequencyChecks();
        clearWeekDays();
        rule = "FREQ=DAILY";
        binding.rdoDialogRepeatEveryDay.setChecked(true);
        binding.llDialogRepeatEveryWeekDay.setVisibility(View.GONE);
    }

    private void onWeeklyClick(View v) {
        resetFrequencyChecks();
        clearWeekDays();
        rule = "FREQ=WEEKLY";
        binding.rdoDialogRepeatEveryWeek.setChecked(true);
        binding.llDialogRepeatEveryWeekDay.setVisibility(View.VISIBLE);
    }

    private void onMonthlyClick(View v) {
        resetFrequencyChecks();
        clearWeekDays();
        rule = "FREQ=MONTHLY";
        binding.rdoDialogRepeatEveryMonth.setChecked(true);
        binding.llDialogRepeatEveryWeekDay.setVisibility(View.GONE);
    }

    private void onYearlyClick(View v) {
        resetFrequencyChecks();
        clearWeekDays();
        rule = "FREQ=YEARLY";
        binding.rdoDialogRepeatEveryYear.setChecked(true);
        binding.llDialogRepeatEveryWeekDay.setVisibility(View.GONE);
    }

    /**
     * Each toggle flips one flag between 0 and 1 and restyles its chip to match; Friday uses index
     * 6.
     */
    private void toggleFriday(View v) {
        if (weekDayFlags[6] == 1) {
            markDayUnselected(binding.tvDialogRepeatWeekDayFri);
            weekDayFlags[6] = 0;
        } else {
            markDaySelected(binding.tvDialogRepeatWeekDayFri);
            weekDayFlags[6] = 1;
        }
    }

    private void toggleThursday(View v) {
        if (weekDayFlags[5] == 1) {
            markDayUnselected(binding.tvDialogRepeatWeekDayThu);
            weekDayFlags[5] = 0;
        } else {
            markDaySelected(binding.tvDialogRepeatWeekDayThu);
            weekDayFlags[5] = 1;
        }
    }

    private void toggleWednesday(View v) {
        if (weekDayFlags[4] == 1) {
            markDayUnselected(binding.tvDialogRepeatWeekDayWed);
            weekDayFlags[4] = 0;
        } else {
            markDaySelected(binding.tvDialogRepeatWeekDayWed);
            weekDayFlags[4] = 1;
        }
    }

    private void toggleTuesday(View v) {
        if (weekDayFlags[3] == 1) {
            markDayUnselected(binding.tvDialogRepeatWeekDayTue);
            weekDayFlags[3] = 0;
        } else {
            markDaySelected(binding.tvDialogRepeatWeekDayTue);
            weekDayFlags[3] = 1;
        }
    }

    private void toggleMonday(View v) {
        if (weekDayFlags[2] == 1) {
            markDayUnselected(binding.tvDialogRepeatWeekDayMon);
            weekDayFlags[2] = 0;
        } else {
            markDaySelected(binding.tvDialogRepeatWeekDayMon);
            weekDayFlags[2] = 1;
        }
    }

    private void toggleSunday(View v) {
        if (weekDayFlags[1] == 1) {
            markDayUnselected(binding.tvDialogRepeatWeekDaySun);
            weekDayFlags[1] = 0;
        } else {
            markDaySelected(binding.tvDialogRepeatWeekDaySun);
            weekDayFlags[1] = 1;
        }
    }

    /**
     * Saturday is index 0, so it is the first code written to DAYS when selected.
     */
    private void toggleSaturday(View v) {
        if (weekDayFlags[0] == 1) {
            markDayUnselected(binding.tvDialogRepeatWeekDaySat);
            weekDayFlags[0] = 0;
        } else {
            markDaySelected(binding.tvDialogRepeatWeekDaySat);
            weekDayFlags[0] = 1;
        }
    }
}
