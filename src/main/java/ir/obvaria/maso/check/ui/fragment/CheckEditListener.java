/*
 * Handles the result of a status-change request started from CheckPayFragment. On success it
 * updates the stored row's status in place, refreshes that single adapter item and restores the
 * list view, while errors go to the fragment's error state.
 */
package ir.obvaria.maso.check.ui.fragment;

import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.check.data.model.CheckModel;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.utils.FragmentUtils;

/**
 * async task listener for edit
 *
 */
class CheckEditListener implements TaskCompletedChangeListener {
    final CheckPayFragment fragment;
    final int position;
    final  int status;

    CheckEditListener(CheckPayFragment fragment, int position, int status) {
        this.fragment = fragment;
        this.position = position;
        this.status = status;
    }

    @Override
    public void onError(String result) {
        this.fragment.showError(result, true);
    }

    @Override
    public void onCompleted() {
        if (!FragmentUtils.isFragmentUsable(fragment, fragment.getActivity())) return;
        NToster.showShortSuccess(fragment.requireContext(), R.string.edit_done);
        CheckModel tmp = (CheckModel)this.fragment.checks.get(position);
        // status holds the zero-based index picked in the status dialog, while models use
        // one-based codes. Picking index 2 stores 3, the same value changeStatus sent to the
        // server.
        tmp.setStatus(status + 1);
        this.fragment.adapter.notifyItemChanged(position);
        this.fragment.showList();
    }
}
