/*
 * Shows news items fetched from the server in a RecyclerView. onCreate binds the layout, and
 * setupViews creates the adapter over newsList. onResume calls loadNews, which refills that same
 * list in place and notifies the adapter. Tapping an item opens its detail screen with the item
 * passed as JSON, and the share action sends its title, a shortened description and a link.
 * startLoading, stopLoading and showError switch between the loading, list and error displays.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperShare;
import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.databinding.ActivityNewsBinding;
import ir.obvaria.maso.news.data.api.remote.NewsApiRemote;
import ir.obvaria.maso.news.data.model.NewsModel;
import ir.obvaria.maso.news.ui.adapter.NewsAdapterRecyclerView;
import ir.obvaria.maso.news.ui.listeners.NewsListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;

import java.util.ArrayList;

/** @noinspection ALL*/
public class ActivityNews extends NAppCompatActivity {
    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private ArrayList newsList = new ArrayList();
    private NewsAdapterRecyclerView newsAdapter = null;
    private NewsAdapterRecyclerView.OnItemClickListener itemClickListener;
    private ActivityNewsBinding binding;

    private void setupViews() {
        binding.NToolbar.setTitleText(R.string.news);
        binding.NToolbar.setBackClickListener(getActivity());
        // The state view's reload action simply runs loadNews again.
        binding.NStateView.setReloadListener(() -> loadNews());
        itemClickListener = new NewsAdapterRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bound and id checks skip positions outside the list and items without a
                // positive id.
                if (newsList != null && position >= 0 && position < newsList.size()) {
                    NewsModel item = (NewsModel) newsList.get(position);
                    if (item != null && item.getId() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("info", item.toJson());
                        NHelperApp.startActivityWithExtras(getActivity(), ActivityNewsDetail.class, bundle, false);
                    }
                }
            }

            @Override
            public void onShareClick(int position) {
                if (newsList != null && position >= 0 && position < newsList.size()) {
                    NewsModel item = (NewsModel) newsList.get(position);
                    if (item != null && item.getId() > 0) {

                        String title = item.getTitle();
                        // The description is shortened to 80 characters for the shared text.
                        String description = NHelperString.truncate(item.getDesc(), 80, true);
                        int id = item.getId();
                        NHelperShare.shareText(getContext(), "news", title + "\n\n" + description + "\n\nادامه مطلب: \nhttps://app.example/news/view/" + id);
                    }
                }
            }
        };
        newsAdapter = new NewsAdapterRecyclerView(getActivity(), newsList, itemClickListener);
        SpeedyLinearLayoutManager manager = new SpeedyLinearLayoutManager(getContext());
        binding.rcvNews.setLayoutManager(manager);
        binding.rcvNews.setAdapter(newsAdapter);
    }

    private void showError(String message) {
        // Also stops the loading indicator and hides the list, so only the error state remains.
        binding.NLoading.setLoading(false);
        binding.rcvNews.setVisibility(View.GONE);
        binding.NStateView.setState(StateView.ViewState.ERROR);
        binding.NStateView.setDesc(message);
    }

    private void loadNews() {
        // If the device is offline, the error is shown right away and no request is made.
        boolean connected = NHelperNetwork.isConnected(getContext(), false);
        if (!connected) {
            showError(getString(R.string.err_connect_to_network));
        } else {
            startLoading();
            NewsListener newsListener = new NewsListener() {
                @Override
                public void onError(String message) {
                    // Clearing first means no old items stay in the shared list after a failure.
                    newsList.clear();
                    showError(message);
                }

                @Override
                public void onNewsLoaded(ArrayList news) {
                    // The result is posted to ApplicationLoader's handler before it touches the
                    // list and views; any exception there is logged and shown as a data error.
                    ApplicationLoader.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                newsList.clear();
                                // A null result is shown as not found, while an empty list passes
                                // through and shows an empty list.
                                if (news != null) {
                                    newsList.addAll(news);
                                    newsAdapter.notifyDataSetChanged();
                                    stopLoading();
                                } else {
                                    showError(getString(R.string.notFoundStr));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                showError(getString(R.string.err_geting_data));
                            }
                        }
                    });
                }
            };
            NewsApiRemote apiRemote = new NewsApiRemote(getContext());
            apiRemote.getNews(newsListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNews();
    }

    @Override
    protected void startLoading() {
        binding.rcvNews.setVisibility(View.GONE);
        binding.NLoading.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        binding.NLoading.setLoading(false);
        binding.rcvNews.setVisibility(View.VISIBLE);
        // Hides the state view so an earlier error does not stay over the list.
        binding.NStateView.setShow(false);
    }
}
