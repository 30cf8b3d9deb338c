/*
 * Shows a paged list of notices with pull-to-refresh and endless scrolling. onCreate builds the
 * views, then requests page 0. loadNotices checks the network, shows the loader and asks the
 * notice API for a page. Results are posted through the ApplicationLoader handler. Page 0 replaces
 * the shared notices list, and later pages append to it, each followed by the matching adapter
 * notify call. The scroll listener asks for further pages, and refresh or the state view's reload
 * button starts again from page 0.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.databinding.ActivityNoticeBinding;
import ir.obvaria.maso.notice.data.api.remote.NoticeApiRemote;
import ir.obvaria.maso.notice.data.model.NoticeModel;
import ir.obvaria.maso.notice.ui.adapter.NoticeAdapterRecyclerView;
import ir.obvaria.maso.notice.ui.listeners.NoticeListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityNotice extends NAppCompatActivity {
    private ActivityNoticeBinding binding;

    /**
     * Untyped list; the click handler casts its items to NoticeModel.
     */
    ArrayList notices = new ArrayList();
    NoticeAdapterRecyclerView adapter = null;
    private NoticeAdapterRecyclerView.OnItemClickListener itemClickListener;

    private EndlessRecyclerViewScrollListener scrollListener;

    private void loadNotices(final int page) {
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            showError(getString(R.string.err_connect_to_network));
            return;
        }

        startLoading();

        NoticeListener listener = new NoticeListener() {
            @Override
            public void onNoticesReceived(ArrayList noticeArrayList) {
                ApplicationLoader.getHandler().post(new Runnable() {
                    public void run() {
                        try {
                            int startFrom = 0;
                            // startFrom is where new rows begin. With 20 notices held and 20 more
                            // arriving, it is 20 and the call is notifyItemRangeInserted(20, 20).
                            if (page == 0) notices.clear();
                            else startFrom = notices.size();

                            // Number of notices received in this page
                            int countOfSubmitedNotices = 0;
                            if (noticeArrayList != null)
                                countOfSubmitedNotices = noticeArrayList.size();

                            // A null first page shows the "none" error. A null later page adds
                            // nothing and just ends loading.
                            if (page == 0 && noticeArrayList == null) {
                                showError(getString(R.string.noPriceSubmited));
                            } else {
                                if (noticeArrayList != null)
                                    notices.addAll(noticeArrayList);
                                // startFrom is also 0 when a later page arrives while the list is
                                // empty, so that case redraws the whole list.
                                if (startFrom == 0) {
                                    adapter.notifyDataSetChanged();
                                } else if (countOfSubmitedNotices > 0) {
                                    adapter.notifyItemRangeInserted(startFrom, countOfSubmitedNotices);
                                }
                                stopLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.err_geting_data));
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                // Clears the notices and shows the error state, which hides the list.
                notices.clear();
                showError(errorMessage);
            }
        };

        new NoticeApiRemote(getContext()).loadNotices(listener, page);
    }

    private void setupViews() {
        binding.NToolbar.setTitleText(R.string.notices);
        binding.NToolbar.setBackClickListener(getActivity());

        binding.NStateView.setReloadListener(() -> reloadNotices());

        // Ignores positions outside the list. Only notices with a type above 0 open the detail
        // screen, passed as JSON under "info".
        itemClickListener = position -> {
            if (notices == null || position < 0 || position >= notices.size()) return;

            NoticeModel item = (NoticeModel) notices.get(position);

            if (item != null && item.getType() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("info", item.toJson());
                NHelperApp.startActivityWithExtras((getActivity()), ActivityNewsDetail.class, bundle, false);
            }
        };
        adapter = new NoticeAdapterRecyclerView(getActivity(), notices, itemClickListener);

        SpeedyLinearLayoutManager mLayoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.rcvNews.setLayoutManager(mLayoutManager);
        binding.rcvNews.setAdapter(adapter);
        Objects.requireNonNull(binding.rcvNews.getLayoutManager()).scrollToPosition(notices.size() - 1);

        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // More pages load only once the list already holds at least 20 items. A short first
                // page never triggers paging.
                if (totalItemsCount >= 20) {
                    loadNotices(page);
                }
            }
        };
        binding.rcvNews.addOnScrollListener(scrollListener);


        // Resetting the scroll listener makes its page counting restart with the reloaded first
        // page. The swipe spinner stops right away because the view's own loader shows progress.
        binding.swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (scrollListener != null) {
                    scrollListener.resetState();
                }
                loadNotices(0);
                binding.swipeView.setRefreshing(false);
            }
        });

    }

    private void reloadNotices() {
        loadNotices(0);
    }

    /**
     * Posted through the handler so it can be called from the API callbacks. It stops the loader,
     * hides the list and shows the message in the error state.
     */
    final void showError(final String message) {
        ApplicationLoader.getHandler().post(new Runnable() {
            public void run() {
                binding.NLoading.setLoading(false);
                binding.rcvNews.setVisibility(View.GONE);
                binding.NStateView.setState(StateView.ViewState.ERROR);
                binding.NStateView.setDesc(message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityNoticeBinding.inflate(getLayoutInflater())).getRoot());
        setupViews();
        loadNotices(0);
    }

    @Override
    protected void startLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            public void run() {
                binding.rcvNews.setVisibility(View.GONE);
                binding.NLoading.setLoading(true);
            }
        });
    }

    @Override
    protected void stopLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            public void run() {
                binding.NLoading.setLoading(false);
                binding.rcvNews.setVisibility(View.VISIBLE);
                binding.NStateView.setShow(false);
            }
        });
    }
}
