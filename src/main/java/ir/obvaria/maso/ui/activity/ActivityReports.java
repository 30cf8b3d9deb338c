package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityReportsBinding;

/**
 * Menu of report cards; each card opens its report screen without finishing this one.
 */
public class ActivityReports extends ActivityEnhanced {

    private ActivityReportsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityReports ");

        binding = ActivityReportsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setTitleText(R.string.reports);

        // Setup card click listeners
        binding.lastTransectionsCard.setOnClickListener(this::openTransactions);
        binding.debtorCreditorCard.setOnClickListener(this::openDebtorCreditor);
        binding.usersCard.setOnClickListener(this::openUsers);
        binding.costCard.setOnClickListener(this::openCost);
        binding.costTransectionsCard.setOnClickListener(this::openCostTransactions);
        binding.growChartCard.setOnClickListener(this::openGrowChart);
        binding.checkCard.setOnClickListener(this::openCheck);
    }

    // Card click handlers - open respective activities
    private void openTransactions(View view) {
        NHelperApp.openActivity(getActivity(), ActivityLedgerTransaction.class, false);
    }

    private void openDebtorCreditor(View view) {
        NHelperApp.openActivity(getActivity(), ActivityReportDebtorCreditor.class, false);
    }

    private void openUsers(View view) {
        NHelperApp.openActivity(getActivity(), ActivityReportUsers.class, false);
    }

    private void openCost(View view) {
        NHelperApp.openActivity(getActivity(), ActivityReportCost.class, false);
    }

    private void openCostTransactions(View view) {
        NHelperApp.openActivity(getActivity(), ActivityCostTransection.class, false);
    }

    private void openGrowChart(View view) {
        NHelperApp.openActivity(getActivity(), ActivityReportGrowChart.class, false);
    }

    private void openCheck(View view) {
         NHelperApp.openActivity(getActivity(), ActivityReportCheck.class, false);
    }

    @Override
    public void onBackPressed() {
        // When hosted inside a parent activity, back is delegated to the parent so the host
        // handles it.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
