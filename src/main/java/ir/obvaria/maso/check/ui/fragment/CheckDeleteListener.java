/*
 * Handles the result of a delete request started from CheckPayFragment. On success it removes the
 * row at the stored position from the fragment's shared list and adapter. It then shows either the
 * list or a not-found message, and errors go to the fragment's error state.
 */
package ir.obvaria.maso.check.ui.fragment;

import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.utils.FragmentUtils;

/**
 * async task listener for delete
 *
 */
class CheckDeleteListener implements TaskCompletedChangeListener {
    final CheckPayFragment fragment;
    final int position;


    CheckDeleteListener(CheckPayFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onError(String result) {
        this.fragment.showError(result, true);
    }

    @Override
    public void onCompleted() {
        // Skips all UI work when the fragment is detached, because requireContext and getString
        // would throw.
        if (!FragmentUtils.isFragmentUsable(fragment, fragment.getActivity())) return;
        NToster.showShortSuccess(fragment.requireContext(), R.string.delete_done);
        this.fragment.checks.remove(position);
        this.fragment.adapter.notifyItemRemoved(position);
        // Deleting the last check leaves nothing to show, so the not-found message appears without
        // a reload button.
        if (this.fragment.checks.isEmpty()) {
            this.fragment.showError(this.fragment.getString(R.string.notfound_check), false);
        } else {
            this.fragment.showList();
        }
    }

}
