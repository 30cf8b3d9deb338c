package ir.obvaria.maso.widget.persiandatepicker.api;

/**
 * Result of PersianDatePickerDialog: onDateSelected when the positive button (or the today button
 * with auto-dismiss) picks a date, onDismissed when the dialog closes without one.
 */
public interface PersianPickerListener {

    void onDateSelected(PersianPickerDate persianPickerDate);

    void onDismissed();
}
