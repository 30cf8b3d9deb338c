/*
 * Shows a referrer code with its description and the list of referred users, and lets the user
 * copy the code or share an invite link. onCreate sets up the adapter, toolbar and buttons, then
 * calls loadReferrerInfo. Only that request's success branch starts loadReferrerList, so the
 * spinner stays up across both requests and stopLoading runs only once the list arrives. Both
 * success callbacks post their UI work to the application handler and send any exception to
 * showError.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperShare;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.api.remote.AccountApiRemote;
import ir.obvaria.maso.account.data.model.ReferrerInfoModel;
import ir.obvaria.maso.account.ui.adapter.ReferrerAdapterRecyclerView;
import ir.obvaria.maso.account.ui.listeners.AccountReferrerInfoListener;
import ir.obvaria.maso.account.ui.listeners.AccountReferrerListener;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.databinding.ActivityReferrerBinding;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;

import java.util.ArrayList;

public class ActivityReferrer extends ActivityEnhanced {

    /**
     * Static, so every instance of this activity shares one list. Loads clear and refill this same
     * object and then notify the adapter that initRecyclerView gave it.
     */
    public static ArrayList referrers = new ArrayList<>();
    public ReferrerAdapterRecyclerView adapter = null;
    private ActivityReferrerBinding binding;
    /**
     * Set only from a non-null info response. While it is null, both share buttons do nothing.
     */
    private ReferrerInfoModel referrerInfo = null;

    /**
     * Returns false when not connected, after showError has put the connection message in the
     * state view and hidden the content.
     */
    private boolean hasNetwork() {
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            showError(getString(R.string.err_connect_to_network), false);
            return false;
        }
        return true;
    }

    /**
     * Handles both the first load and the toolbar reload. When offline it stops before
     * startLoading; otherwise it hides the content, shows the spinner and requests the info.
     */
    private void loadReferrerInfo() {
        if (!hasNetwork()) {
            return;
        }
        startLoading();
        AccountReferrerInfoListener listener = new AccountReferrerInfoListener() {
            // A null model shows a data error. Otherwise the code and description fill the menu,
            // and the link button shows only when isShowRefCode is true. startLoading hid that
            // button and stopLoading never touches it, so the visibility set here is the one the
            // user sees.
            @Override
            public void onReferrerInfoLoaded(ReferrerInfoModel referrerInfo) {
                ApplicationLoader.getHandler().post(() -> {
                    try {
                        if (referrerInfo != null) {
                            ActivityReferrer.this.referrerInfo = referrerInfo;
                            NLog.print("getCode " + ActivityReferrer.this.referrerInfo.getCode());
                            NLog.print("getDesc " + ActivityReferrer.this.referrerInfo.getDesc());
                            NLog.print("isShowRefCode " + ActivityReferrer.this.referrerInfo.isShowRefCode());

                            binding.btnMenuRefCode.setText(ActivityReferrer.this.referrerInfo.getCode());
                            binding.menuRefCodeDesc.setText(ActivityReferrer.this.referrerInfo.getDesc());
                            binding.btnMenuRefLink.setVisibility(ActivityReferrer.this.referrerInfo.isShowRefCode() ? View.VISIBLE : View.GONE);
                            loadReferrerList();
                        } else {
                            showError(getString(R.string.err_geting_data), false);
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        showError(getString(R.string.err_geting_data), false);
                    }
                });
            }
            // The server message is shown with all content hidden, and the list request is never
            // made.
            @Override
            public void onError(String message) {
                showError(message, false);
            }
        };
        new AccountApiRemote(getContext()).getReferrerInfo(listener);
    }

    /**
     * Reached only from the info callback, so it does not call startLoading; the spinner from the
     * info request is still running.
     */
    private void loadReferrerList() {
        if (!hasNetwork()) {
            return;
        }
        AccountReferrerListener listener = new AccountReferrerListener() {
            // Any non-null list, including an empty one, replaces the shared list's contents and
            // ends loading. Only null leads to the empty-list message.
            @Override
            public void onReferrersLoaded(ArrayList referrers) {
                ApplicationLoader.getHandler().post(() -> {
                    try {
                        if (referrers != null) {
                            ActivityReferrer.referrers.clear();
                            ActivityReferrer.referrers.addAll(referrers);
                            adapter.notifyDataSetChanged();
                            stopLoading();
                        } else {
                            // The referrer list and menu are shown again, and passing true keeps
                            // them visible while the state view shows the message.
                            binding.llReferrers.setVisibility(View.VISIBLE);
                            binding.llMenuRef.setVisibility(View.VISIBLE);
                            showError(getString(R.string.referrer_list_empty), true);
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        showError(getString(R.string.err_geting_data), false);
                    }
                });
            }

            @Override
            public void onError(String message) {
                showError(message, false);
            }
        };
        new AccountApiRemote(getContext()).getReferrers(listener);
    }

    /**
     * The code button starts blank and the link button hidden until info arrives. Reload reruns
     * the whole info-then-list chain.
     */
    private void initToolbar() {
        binding.toolbar.setTitleText(R.string.referrer_code);
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setReloadClickListener(this::loadReferrerInfo);
        binding.toolbar.setGuideClickListener(getActivity(), "AcReferrer");

        binding.btnMenuRefCode.setText("");
        binding.btnMenuRefLink.setVisibility(View.GONE);
    }

    /**
     * When promptLoginIfGuest returns true, nothing is copied. Otherwise, with info loaded and a
     * non-empty code, the bare code goes to the clipboard with an empty label and a success toast
     * is shown.
     */
    private void shareRefCode(View view) {
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        if (referrerInfo != null) {
            if (!NHelperString.isNullOrEmpty(referrerInfo.getCode())) {
                NHelperShare.copyToClipboard(getContext(), "", referrerInfo.getCode());
                NToster.showShortSuccess(getContext(), R.string.copy_text_ref_code);
            }
        }
    }

    /**
     * Uses the same guard checks as shareRefCode. The shared text is the share_app message, a
     * newline, then referrer_link with the code formatted into it.
     */
    private void shareRefLink(View view) {
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        if (referrerInfo != null) {
            if (!NHelperString.isNullOrEmpty(referrerInfo.getCode())) {
                String str = "";
                String shareTxt = getString(R.string.share_app);
                String shareLink = getString(R.string.referrer_link,referrerInfo.getCode());
                NHelperShare.shareText(getContext(), str, shareTxt + "\n" + shareLink);
            }
        }
    }

    private void setClickListeners() {
        binding.btnMenuRefCode.setOnClickListener(this::shareRefCode);
        binding.btnMenuRefLink.setOnClickListener(this::shareRefLink);
    }

    private void initRecyclerView() {
        adapter = new ReferrerAdapterRecyclerView(getContext(), referrers);
        binding.referrerList.setLayoutManager(new SpeedyLinearLayoutManager(getContext()));
        binding.referrerList.setAdapter(adapter);
    }

    /**
     * Always stops the spinner and shows desc in the state view with its reload button hidden,
     * which leaves the toolbar reload as the way to retry. With list false, the list, the menu and
     * the link button are also hidden; with true, their visibility is left as it is.
     */
    private void showError(String desc, boolean list) {
        binding.loadingView.setLoading(false);
        binding.stateView.setState(StateView.ViewState.ERROR);
        binding.stateView.setDesc(desc);
        binding.stateView.setReloadButtonVisible(false);
        if (!list) {
            binding.llReferrers.setVisibility(View.GONE);
            binding.llMenuRef.setVisibility(View.GONE);
            binding.btnMenuRefLink.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter has to exist before loadReferrerInfo, because the list callback notifies it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReferrerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initRecyclerView();
        initToolbar();
        setClickListeners();
        loadReferrerInfo();
    }

    /**
     * Hides all content and the state view so that only the spinner shows while the requests run.
     */
    @Override
    protected void startLoading() {
        binding.llReferrers.setVisibility(View.GONE);
        binding.llMenuRef.setVisibility(View.GONE);
        binding.btnMenuRefLink.setVisibility(View.GONE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
    }

    /**
     * Shows the list and menu again but leaves btnMenuRefLink as the info callback set it.
     */
    @Override
    protected void stopLoading() {
        binding.loadingView.setLoading(false);
        binding.stateView.setShow(false);
        binding.llReferrers.setVisibility(View.VISIBLE);
        binding.llMenuRef.setVisibility(View.VISIBLE);
    }
}
