/*
 * Lists the user's support tickets with paging and reloads page 0 on every resume. Tapping a row
 * opens ticket detail with that ticket's id, and the add button opens ActivityTicketAdd.
 * loadTickets builds a callback that clears the shared tickets list for page 0, appends each page
 * and notifies the adapter. The loading, list and state-view changes are posted to the
 * ApplicationLoader handler.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.databinding.ActivityTicketBinding;
import ir.obvaria.maso.ticket.data.api.remote.TicketApiRemote;
import ir.obvaria.maso.ticket.data.model.TicketModel;
import ir.obvaria.maso.ticket.ui.adapter.TicketAdapterRecyclerView;
import ir.obvaria.maso.ticket.ui.listeners.TicketListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityTicket extends NAppCompatActivity {

    private ActivityTicketBinding binding;

    /**
     * Shared with the adapter and read by the click handler, so rows and positions stay in step.
     */
    private ArrayList tickets = new ArrayList();
    private TicketAdapterRecyclerView adapter = null;
    private EndlessRecyclerViewScrollListener endlessScrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTicketBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setTitleText(R.string.ticket_last);

        initList();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a ticket added in ActivityTicketAdd appear on return.
        loadTickets(0);
    }

    private void loadTickets(int page) {
        // Without a connection it returns without touching the views, so the last shown state
        // remains.
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        startLoading();
        TicketListener listener = new TicketListener() {

            @Override
            public void onError(String errMsg) {
                showErrorState(errMsg);
            }

            @Override
            public void onSuccess(ArrayList list) {

                // Only page 0 clears the list. Later pages append to it.
                if (page == 0) {
                    tickets.clear();
                }

                // The insert position is the size before the append. For example, 20 tickets plus
                // a page of 8 gives notifyItemRangeInserted(20, 8).
                int listSize = tickets.size();
                int newListSize = list != null ? list.size() : 0;

                // A null first page means the user has no tickets. A null later page appends
                // nothing and just ends the loading.
                if (page == 0 && list == null) {
                    showErrorState(getString(R.string.noTicketSubmited));

                } else {

                    if (list != null) {
                        tickets.addAll(list);
                    }

                    if (listSize == 0)
                        adapter.notifyDataSetChanged();
                    else if (newListSize > 0) {
                        adapter.notifyItemRangeInserted(listSize, newListSize);
                    }

                    stopLoading();
                }
            }
        };
        new TicketApiRemote(getContext()).loadTickets(listener, page);
    }

    private void onRefresh() {
        loadTickets(0);
    }

    private void onReload() {
        loadTickets(0);
    }

    private void onAddTicketClick(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityTicketAdd.class, null, false);
    }

    private void onTicketClick(View view, int position) {
        NLog.print("onClick " + position);
        // The bounds check keeps a tap from reading past the list, for example right after a
        // reload has cleared it.
        if (tickets != null && position < tickets.size()) {
            TicketModel model = (TicketModel) tickets.get(position);
            Bundle data = new Bundle();
            // Only the ticket id is passed on to the detail screen.
            data.putString("id", model.getId());

            NHelperApp.startActivityWithExtras(getActivity(), ActivityTicketDetail.class, data, false);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////// Other
    private void showErrorState(String errMsg) {
        // The title is cleared so only the description shows, and the list is hidden. Posted like
        // startLoading, so a failure reported while the request is being built lands after it.
        ApplicationLoader.getHandler().post(() -> {
            // Network errors and an empty first page both use the EMPTY state and differ only in
            // the description text.
            binding.stateView.setState(StateView.ViewState.EMPTY);
            binding.stateView.setDesc(errMsg);
            binding.stateView.setTitle("");
            binding.loadingView.setLoading(false);
            binding.ticketList.setVisibility(View.GONE);
        });
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////// init
    private void initListeners() {
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setReloadClickListener(() -> onRefresh());

        binding.stateView.setReloadListener(() -> onReload());

        // Adding a ticket happens on its own screen, and onResume picks up the result.
        binding.addAnimation.setOnClickListener(view -> onAddTicketClick(view));
    }

    private void initList() {
        // The adapter reports the tapped position, which indexes into the same tickets list.
        adapter = new TicketAdapterRecyclerView(getContext(), tickets, (view, position) ->
                onTicketClick(view, position));
        SpeedyLinearLayoutManager mLayoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.ticketList.setLayoutManager(mLayoutManager);
        binding.ticketList.setAdapter(adapter);
        Objects.requireNonNull(binding.ticketList.getLayoutManager()).scrollToPosition(tickets.size() - 1);

        endlessScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Later pages are asked for only after at least 20 tickets are loaded.
                if (totalItemsCount >= 20) {
                    loadTickets(page);
                }
            }
        };
        binding.ticketList.addOnScrollListener(endlessScrollListener);
    }

    @Override
    protected void startLoading() {
        // startLoading, stopLoading and showErrorState all post to one handler, so their view
        // changes run in the order they were called.
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.ticketList.setVisibility(View.GONE);
                binding.stateView.setShow(false);
                binding.loadingView.setLoading(true);
            }
        });
    }

    @Override
    protected void stopLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Ends loading and shows the list with the state view hidden.
                binding.loadingView.setLoading(false);
                binding.stateView.setShow(false);
                binding.ticketList.setVisibility(View.VISIBLE);
            }
        });
    }
}
