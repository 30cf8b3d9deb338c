/*
 * Shows a menu of report cards and opens the matching report activity when a card is tapped. Each
 * card is wired in onCreate to a handler that starts its activity with null extras, so the target
 * screen gets no input from here. Back presses are passed to a hosting parent activity when one
 * exists.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityReportsBinding;

public class ActivityReports extends ActivityEnhanced {

    private ActivityReportsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityReports ");

        binding = ActivityReportsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.NToolbar.setTitleText(R.string.reports);

        // Setup card click listeners
        binding.cvReportLastTransections.setOnClickListener(this::openTransactions);
        binding.cvReportDebtorCreditor.setOnClickListener(this::openDebtorCreditor);
        binding.cvReportUsers.setOnClickListener(this::openUsers);
        binding.cvReportCost.setOnClickListener(this::openCost);
        binding.cvReportCostTransections.setOnClickListener(this::openCostTransactions);
        binding.cvReportGrowChart.setOnClickListener(this::openGrowChart);
        binding.cvReportCheck.setOnClickListener(this::openCheck);
    }

    // Card click handlers - open respective activities
    private void openTransactions(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerTransaction.class, null, false);
    }

    private void openDebtorCreditor(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReportDebtorCreditor.class, null, false);
    }

    private void openUsers(View view) {
        // ActivityReportUsers needs no extras here: it reads the ledger from ActiveLedgerManager
        // and shows a toast if none is set.
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReportUsers.class, null, false);
    }

    private void openCost(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReportCost.class, null, false);
    }

    private void openCostTransactions(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityCostTransection.class, null, false);
    }

    private void openGrowChart(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReportGrowChart.class, null, false);
    }

    private void openCheck(View view) {
         NHelperApp.startActivityWithExtras(getActivity(), ActivityReportCheck.class, null, false);
    }

    @Override
    public void onBackPressed() {
        // getParent is non-null when this activity is embedded as a child inside another activity.
        // Back is then handled by the host rather than finishing only this child.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
