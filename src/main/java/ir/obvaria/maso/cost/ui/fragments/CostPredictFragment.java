/*
 * Shows a cost prediction list for the active or chosen ledger, fetched by one remote request per
 * load. onViewCreated reads the ledger from ActiveLedgerManager and sets up the list, and onResume
 * and a ledger change call loadReport, whose callback refills reports and applies the current
 * predictType to each row. Choosing a type in the dialog sends no request: applyPredictType sets
 * the mode on the loaded rows and redraws them. Tapping a row opens the transaction screen for
 * that row's category as costs.
 */
package ir.obvaria.maso.cost.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.cost.data.model.CostPredictReportModel;
import ir.obvaria.maso.cost.ui.adapter.CostReportPredictAdapterRecyclerView;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentReportCostPredictBinding;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.report.data.api.remote.ReportApiRemote;
import ir.obvaria.maso.report.ui.listeners.ReportCostPredictListener;
import ir.obvaria.maso.ui.activity.ActivityCostTransection;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fragment to display cost prediction report
 * Shows prediction data in a list
 */
public class CostPredictFragment extends Fragment {
    
    /**
     * Set in onCreateView and cleared in onDestroyView. The show* methods and the report's callbacks check it
     * for null, while the other methods use it directly.
     */
    private FragmentReportCostPredictBinding binding;

    // data
    private ArrayList reports = new ArrayList<>();
    /**
     * Built once in setupRecyclerView around reports; the load callback and applyPredictType
     * notify it after changing rows.
     */
    private CostReportPredictAdapterRecyclerView adapter = null;
    private String ledgerToken = "";
    private String ledgerTitle = "";
    private String ledgerUnit = "";
    /**
     * Prediction mode, 1 or 2, matching the two dialog items; it starts at 1 like the initial type
     * label and is reset to 1 when the ledger changes.
     */
    private int predictType = 1;

    // init
    /**
     * Create new instance of this fragment
     */
    public static Fragment newInstance() {
        return new CostPredictFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReportCostPredictBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // data
        ledgerTitle = ActiveLedgerManager.getInstance(requireContext()).getTitle();
        // A null or empty title shows "---" in the ledger filter.
        binding.tvFilterLedger.setText(NHelperString.isNullOrEmpty(ledgerTitle)? "---" : ledgerTitle);
        ledgerToken = ActiveLedgerManager.getInstance(requireContext()).getLedger();
        ledgerUnit = ActiveLedgerManager.getInstance(requireContext()).getUnit();

        // control
        this.setupListeners();
        this.setupRecyclerView();

        // state
        binding.tvFilterType.setText(getString(R.string.predict_cost_type1));
    }

    @Override
    public void onResume() {
        // Reloads the prediction every time onResume runs while connected. Otherwise the error state
        // with a reload button is shown.
        if (this.isNetworkConnected())
            this.loadReport();

        super.onResume();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that late callbacks from a running request see null and return.
        binding = null;
    }
    
    // listener
    private void setupListeners() {
        // Called from onViewCreated while the binding is set; the reload button reruns loadReport
        // for the current ledger.
        binding.tvFilterType.setOnClickListener(this::onTypeClicked);
        binding.tvFilterLedger.setOnClickListener(this::onLedgerClicked);
        binding.stateView.setReloadListener(this::loadReport);
    }

    private void setupRecyclerView() {
        // init adapter
        AppListener.OnSingleClickListener listener = this::onItemClicked;
        // Taps arrive at onItemClicked with the row position.
        adapter = new CostReportPredictAdapterRecyclerView(requireContext(), reports, listener);

        // set layout manager
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(requireContext());
        binding.reportList.setLayoutManager(layoutManager);
        binding.reportList.setAdapter(adapter);
        Objects.requireNonNull(binding.reportList.getLayoutManager()).scrollToPosition(0);
    }

    private void onTypeClicked(View view) {
        this.showTypeDialog();
    }

    private void onLedgerClicked(View view) {
        this.showLedgerDialog();
    }

    private void onItemClicked(View view, int position) {
        // Positions outside reports are ignored, so a tap after the list was cleared does nothing.
        if(position >= 0 && position < reports.size()){
            CostPredictReportModel model = (CostPredictReportModel) reports.get(position);

            // sent data
            Bundle bundle = new Bundle();
            bundle.putString("ledgerToken", ledgerToken);
            bundle.putString("ledgerTitle", ledgerTitle);
            bundle.putString("ledgerUnit", ledgerUnit);
            // Predictions are treated as costs, so isCost is always 1; no month or date range is
            // sent to the transaction screen.
            bundle.putInt("isCost", 1);
            bundle.putInt("filterCategory", model.getCat());
            bundle.putString("filterCategoryTitle", model.getTitle());

            NHelperApp.startActivityWithExtras(getActivity(), ActivityCostTransection.class, bundle, false);
        }
    }
    
    // method
    private boolean isNetworkConnected() {
        // When offline this also shows the network error with a reload button, so callers simply
        // return on false.
        if(NHelperNetwork.isConnected(requireContext(), false)) {
            return true;
        } else {
            this.showError(getString(R.string.err_connect_to_network), true);
            return false;
        }
    }

    protected void showLoading() {
        if(binding == null) return;
        binding.llReportContent.setVisibility(View.GONE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
    }

    private void showError(String message, boolean showReloadBtn) {
        if(binding == null) return;
        // Shows the EMPTY state with the message and no title, and hides both the loading and the
        // report content.
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(message);
        binding.stateView.setReloadButtonVisible(showReloadBtn);
        binding.stateView.setTitle("");
        binding.loadingView.setLoading(false);
        binding.llReportContent.setVisibility(View.GONE);
    }

    protected void showReportContent() {
        if(binding == null) return;
        binding.llReportContent.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(false);
    }

    private void showLedgerDialog() {
        // The ledger list opens only when connected; otherwise the network error is already shown.
        if(!this.isNetworkConnected()) return;

        LedgerListDialog ledgerDialog = new LedgerListDialog(getActivity(), false);
        ledgerDialog.setListener(new LedgerListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(LedgerModel ledger) {
                if (ledger != null) {
                    // init ui
                    binding.tvFilterType.setText(getString(R.string.predict_cost_type1));
                    predictType = 1;

                    // update data
                    ledgerToken = ledger.getToken();
                    ledgerTitle = ledger.getTitle();
                    ledgerUnit = ledger.getUnit();
                    binding.tvFilterLedger.setText(ledger.getTitle());

                    // reload data
                    loadReport();
                }
            }

            @Override
            public void onCancel() {
            }
        });

        ledgerDialog.show();
    }

    private void showTypeDialog() {
        ArrayList<NDialogSelectOptions.StructureItems> menus = new ArrayList<>();

        // The first item means type 1 and the second type 2, and the dialog always marks the first
        // as selected, whatever the current type is.
        NDialogSelectOptions.StructureItems item1 = new NDialogSelectOptions.StructureItems(getString(R.string.predict_cost_type1), null);
        menus.add(item1);
        NDialogSelectOptions.StructureItems item2 = new NDialogSelectOptions.StructureItems(getString(R.string.predict_cost_type2), null);
        menus.add(item2);

        // init
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.select_type))
                .setItems(menus)
                .setSelectedIndex( 0)
                .setCancelable(true)
                .setShowRadio( true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(requireContext(), 16f))
                .setOnItemSelectedListener(this::onTypeSelected)
                .show();
    }

    private void onTypeSelected(int selectedPosition) {
        // predict types start at 1
        int type = selectedPosition + 1;
        this.applyPredictType(type);
    }

    private void applyPredictType(int type) {
        // Only 1 and 2 change the label; any other value leaves the label as it was but is still
        // stored and set on every row.
        switch (type){
            case 1:
                binding.tvFilterType.setText(getString(R.string.predict_cost_type1));
                break;

            case 2:
                binding.tvFilterType.setText(getString(R.string.predict_cost_type2));
                break;
        }

        // The chosen type is applied to the rows already loaded and sends no new request; rows
        // from a later loadReport get it through onPredictLoaded.
        predictType = type;
        for (CostPredictReportModel report : (ArrayList<CostPredictReportModel>) reports) {
            report.setMode(type);
        }

        adapter.notifyDataSetChanged();
    }

    public void loadReport() {
        // When offline this returns before showing the loading state, since isNetworkConnected has
        // already shown the error.
        if(!this.isNetworkConnected()) return;

        this.showLoading();
        ReportCostPredictListener predictListener = new ReportCostPredictListener() {
            @Override
            public void onPredictLoaded(ArrayList reportList, String predictMonth) {
                // A result that arrives after the view is destroyed is dropped.
                if (binding == null) return;
                // Old rows are cleared first, so a null or empty result leaves the list empty and
                // shows the not-found message without a reload button.
                reports.clear();
                if (reportList != null && reportList.size() > 0) {
                    reports.addAll(reportList);
                    // New rows get the current predictType, so a type chosen before the reload
                    // still applies.
                    applyPredictType(predictType);

                    // applyPredictType has already notified the adapter, but the unit text is set
                    // after it, so the adapter is notified again.
                    adapter.setUnitText(ledgerUnit);
                    adapter.notifyDataSetChanged();
                    
                    // A null or empty predicted month is shown as an empty string in the title.
                    binding.tvPredictTitle.setText(getString(R.string.predict_cost_month, NHelperString.isNullOrEmpty(predictMonth)? "" : predictMonth));

                    showReportContent();

                } else {
                    showError(getString(R.string.notFoundStr), false);
                }
            }

            @Override
            public void onError(String message) {
                if (binding == null) return;
                // A null or empty server message becomes the generic data error, with a reload
                // button.
                showError(NHelperString.isNullOrEmpty(message)? getString(R.string.err_geting_data) : message, true);
            }
        };

        ReportApiRemote reportApi = new ReportApiRemote(getActivity());
        // Only the ledger token is sent; the type never reaches the server and is applied to the
        // rows once they arrive.
        reportApi.requestCostPredictReport(predictListener, ledgerToken);
    }
}
