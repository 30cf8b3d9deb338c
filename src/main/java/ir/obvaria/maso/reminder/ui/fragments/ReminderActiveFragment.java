/*
 * Shows reminders from the local store as a list. onViewCreated connects the adapter to the shared
 * reminders list, and onResume refills that list and switches between the list and an empty state.
 * A tap opens the detail screen with the chosen reminder as JSON. A subclass can override
 * isActiveList, which picks both the query and the adapter's style.
 */
package ir.obvaria.maso.reminder.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.FragmentReminderBinding;
import ir.obvaria.maso.reminder.data.api.local.LocalReminder;
import ir.obvaria.maso.reminder.data.model.ReminderModel;
import ir.obvaria.maso.reminder.ui.adapter.ReminderAdapterRecyclerView;
import ir.obvaria.maso.ui.activity.ActivityReminderView;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.utils.FragmentUtils;

import java.util.ArrayList;

/**
 * Tab of ActivityReminder listing the upcoming reminders of the local store, soonest first. The
 * store is filled from the server by ReminderUtil.replaceEvents and by the add screen.
 */
public class ReminderActiveFragment extends Fragment {

    private FragmentReminderBinding binding;
    private ReminderAdapterRecyclerView adapter;
    /**
     * One list object for the fragment's whole life; the adapter keeps this same reference, so
     * loadReminders refills it in place rather than replacing it.
     */
    private final ArrayList reminders = new ArrayList();

    public static Fragment newInstance() {
        return new ReminderActiveFragment();
    }

    /**
     * True lists upcoming reminders in colour; the inactive tab lists past ones greyed out.
     */
    protected boolean isActiveList() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReminderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isActiveList is read here and again on every load, so an override in a subclass changes
        // both how rows are drawn and which rows are queried.
        adapter = new ReminderAdapterRecyclerView(requireContext(), reminders, this::openReminder, isActiveList());
        binding.reminderList.setLayoutManager(new SpeedyLinearLayoutManager(requireContext()));
        binding.reminderList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so an edit or delete made in the detail screen shows here.
        loadReminders();
    }

    private void loadReminders() {
        // Does nothing when the view is already gone or the fragment cannot use its activity, as
        // after onDestroyView.
        if (binding == null || !FragmentUtils.isFragmentUsable(this, getActivity()))
            return;
        binding.loadingView.setLoading(true);
        LocalReminder db = new LocalReminder(requireContext());
        // The store is closed right after this read, since the rows are copied into reminders
        // below.
        ArrayList list = db.getSortedEvents(isActiveList());
        db.close();
        reminders.clear();
        reminders.addAll(list);
        // The whole list may have changed, so the adapter is told to redraw every row.
        adapter.notifyDataSetChanged();
        binding.loadingView.setLoading(false);
        // The empty state has no title, shows the not-found message and has no reload button, and
        // the list container is hidden.
        if (reminders.isEmpty()) {
            binding.stateView.setState(StateView.ViewState.EMPTY);
            binding.stateView.setTitle("");
            binding.stateView.setDesc(R.string.err_reminder_not_found);
            binding.stateView.setReloadButtonVisible(false);
            binding.llContent.setVisibility(View.GONE);
        } else {
            // Hides the state view so that only the list shows.
            binding.stateView.setShow(false);
            binding.llContent.setVisibility(View.VISIBLE);
        }
    }

    private void openReminder(int position) {
        NLog.print("reminder click " + position);
        // Ignores a position outside the current list, such as -1 or an index the last reload no
        // longer has.
        if (position < 0 || position >= reminders.size())
            return;
        ReminderModel reminder = (ReminderModel) reminders.get(position);
        Intent intent = new Intent(getActivity(), ActivityReminderView.class);
        // The detail screen receives the reminder as JSON text under the key "reminder".
        intent.putExtra("reminder", reminder.toJson());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view be freed; loadReminders checks for null, so a call
        // after this does nothing.
        binding = null;
    }
}
