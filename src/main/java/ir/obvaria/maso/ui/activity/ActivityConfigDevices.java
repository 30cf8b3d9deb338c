/*
 * Lists the account's devices fetched from AccountApiRemote and lets the user delete one after a
 * confirmation dialog. onCreate passes the devices list object to DeviceAdapterRecyclerView. The
 * load and delete callbacks then change that same list in place, each followed by an adapter
 * notify call so the RecyclerView redraws. startLoading, stopLoading and setError switch between
 * the spinner, the device list and the state view, and the state view's reload reruns loadDevices.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.api.remote.AccountApiRemote;
import ir.obvaria.maso.account.data.model.AccountDeviceModel;
import ir.obvaria.maso.account.ui.adapter.DeviceAdapterRecyclerView;
import ir.obvaria.maso.account.ui.listeners.AccountDevicesListener;
import ir.obvaria.maso.databinding.ActivityConfigDevicesBinding;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.AppListener.OnDeleteClickListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityConfigDevices extends ActivityEnhanced {

    private ActivityConfigDevicesBinding binding;
    private DeviceAdapterRecyclerView adapter = null;
    /**
     * Raw list whose entries showDeleteConfirm casts to AccountDeviceModel. It is cleared, filled
     * and shrunk in place and never reassigned, so the object given to the adapter is the one that
     * changes.
     */
    private ArrayList devices = new ArrayList();
    private OnDeleteClickListener deleteListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfigDevicesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.NToolbar.setTitleText(R.string.device_manage);
        binding.NToolbar.setBackClickListener(getActivity());

        // The state view's reload calls loadDevices again, so an offline or failed load can be
        // retried from the error screen.
        binding.NStateView.setReloadListener(ActivityConfigDevices.this::loadDevices);
        loadDevices();

        deleteListener = this::showDeleteConfirm;
        adapter = new DeviceAdapterRecyclerView(getContext(), devices, deleteListener);
        SpeedyLinearLayoutManager linearLayoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.rcvDevice.setLayoutManager(linearLayoutManager);
        binding.rcvDevice.setAdapter(adapter);
        (Objects.requireNonNull(binding.rcvDevice.getLayoutManager())).scrollToPosition(devices.size() - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from the confirm dialog with the chosen model and its list position. It returns early
     * when the network check fails; otherwise it shows the spinner and asks the server to delete
     * model.getId().
     */
    final void deleteDevice(AccountDeviceModel model, int i) {
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        startLoading();
        TaskCompletedChangeListener deviceDeleteListener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String errorDesc) {
                stopLoading();
                NToster.showShort(getContext(), errorDesc);
            }

            @Override
            public void onCompleted() {
                stopLoading();
                NToster.showShortSuccess(getContext(), R.string.device_delete_done);
                // The row leaves the local list only after the server reports success, and it is
                // removed by position. Example: for position 2, devices.get(2) is removed and the
                // adapter is told that item 2 was removed, instead of redrawing the whole list.
                devices.remove(i);
                adapter.notifyItemRemoved(i);
            }
        };
        AccountApiRemote remote = new AccountApiRemote(getContext());
        remote.deleteDevice(deviceDeleteListener, model.getId());
    }

    private void loadDevices() {
        NLog.print("getUserInfoFromServer() ");
        startLoading();
        if (!NHelperNetwork.isConnected(getActivity(), false)) {
            // When offline, the loading view started just above is replaced by the error state,
            // which offers reload.
            setError(getString(R.string.err_connect_to_network));
        } else {
            AccountDevicesListener devicesListener = new AccountDevicesListener() {
                @Override
                public void onDevicesLoaded(ArrayList arrayList) {
                    stopLoading();
                    // Clearing before adding replaces the previous rows. A null result leaves the
                    // list empty instead of failing.
                    devices.clear();
                    if (arrayList != null) {
                        devices.addAll(arrayList);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String str) {
                    // Server errors go to the error state, which hides both the list and the
                    // spinner.
                    ActivityConfigDevices.this.setError(str);
                }
            };
            AccountApiRemote remote = new AccountApiRemote(getActivity());
            remote.getDevices(devicesListener);
        }
    }

    private void showDeleteConfirm(int i) {
        // The position comes from the adapter's delete click. If the entry at that position is
        // null, no dialog is shown.
        AccountDeviceModel model = (AccountDeviceModel) devices.get(i);
        if (model != null) {
            new NDialogConfirm(getActivity()).setTitleRes(R.string.device_manage)
                    .setDescriptionRes(R.string.device_delete_desc).setPositiveTextRes(R.string.delete)
                    .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                        @Override
                        public void onSelected(Boolean flag) {
                            // Only a positive choice starts the delete; any other choice does
                            // nothing here.
                            if (flag) {
                                deleteDevice(model, i);
                            }

                        }
                    }).show();
        }
    }

    @Override
    protected void setError(String errorDesc) {
        // Unlike ActivityConfig, these view changes run directly in the calling frame rather than
        // being posted to a handler.
        binding.NStateView.setState(StateView.ViewState.ERROR);
        binding.NStateView.setDesc(errorDesc);
        binding.NLoading.setLoading(false);
        binding.llDevices.setVisibility(View.GONE);
    }

    @Override
    protected void startLoading() {
        binding.llDevices.setVisibility(View.GONE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        binding.llDevices.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(false);
    }
}
