/*
 * Reuses the whole active tab and only returns false from isActiveList, which switches both the
 * store query and the adapter to past reminders.
 */
package ir.obvaria.maso.reminder.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * Tab of ActivityReminder listing the reminders whose last occurrence has passed, latest first,
 * drawn greyed out.
 */
public class ReminderInActiveFragment extends ReminderActiveFragment {

    public static Fragment newInstance() {
        return new ReminderInActiveFragment();
    }

    @Override
    protected boolean isActiveList() {
        return false;
    }
}
