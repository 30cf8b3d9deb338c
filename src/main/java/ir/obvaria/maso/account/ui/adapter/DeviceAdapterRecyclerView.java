/*
 * Shows the account's devices in a RecyclerView, one adapter_account_device row per
 * AccountDeviceModel, with brand, IP, a Persian-formatted date and an icon tinted text_green for
 * the current device and brand_accent for the others. The list is held by reference and only read
 * here, so its owner changes it and notifies the adapter. Tapping a row's more icon reports that
 * row's current adapter position to the OnDeleteClickListener. The icon is hidden for the current
 * device, so that row offers no delete.
 */
package ir.obvaria.maso.account.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountDeviceModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public class DeviceAdapterRecyclerView extends RecyclerView.Adapter<DeviceAdapterRecyclerView.ViewHolder> {

    private final AppListener.OnDeleteClickListener deleteListener;
    private final Context context;
    /**
     * Raw list whose items are cast to AccountDeviceModel on bind; a null list yields zero items.
     */
    private ArrayList devices;

    public DeviceAdapterRecyclerView(Context context, ArrayList devices, AppListener.OnDeleteClickListener deleteListener) {
        this.devices = devices;
        this.deleteListener = deleteListener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        // Position is read from holder.getAdapterPosition() instead of pos; the bound check guards against a list
        // that shrank after the holder was bound.
        if (devices != null && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < devices.size()) {
            // get item
            AccountDeviceModel model = (AccountDeviceModel) devices.get(holder.getAdapterPosition());
            if (model != null) {
                // set values
                holder.tvAdapterrDevice.setText(model.getBrand());
                holder.tvAdapterDeviceIp.setText(model.getIp());
                // Timestamps arrive in seconds; multiplying by 1000L widens to long, so 1700000000
                // becomes 1700000000000 ms instead of overflowing int.
                holder.tvAdapterDeviceDate.setText(NUtilities.formatPersianDate(context, model.getTimestamp() * 1000L));
                // INVISIBLE rather than GONE keeps the icon's space in the layout for the
                // current-device row.
                holder.imgAdapterDeviceMore.setVisibility(model.isCurrent() ? View.INVISIBLE : View.VISIBLE);
                // The drawable is mutated first, so each row's icon keeps its own tint for the
                // current or another device.
                DrawableCompat.setTint(holder.imgAdapterDeviceIcon.getDrawable().mutate(), ContextCompat.getColor(context, (model.isCurrent() ? R.color.text_green : R.color.brand_accent)));
                // SRC_IN paints the tint only over the icon's opaque pixels, so the icon keeps its
                // shape in a single color.
                DrawableCompat.setTintMode(holder.imgAdapterDeviceIcon.getDrawable(), PorterDuff.Mode.SRC_IN);

                // listeners
                holder.imgAdapterDeviceMore.setOnClickListener(v -> onDeleteClicked(holder, v));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // set root view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_account_device, parent, false);
        // return view holder
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    private void onDeleteClicked(ViewHolder holder, View v) {
        // Reading the position on click gives the row's index after any earlier removals; a
        // negative value, as for a row being removed, is ignored.
        if (deleteListener != null && holder.getAdapterPosition() >= 0) {
            deleteListener.onDeleteClick(holder.getAdapterPosition());
        }
    }

    /**
     * Caches the row's views once per inflation, so rebinding a recycled holder needs no further
     * findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        // model root
        ConstraintLayout rootLayout;
        TextView tvAdapterrDevice;

        // model component
        ImageView imgAdapterDeviceIcon;
        TextView tvAdapterDeviceIp;
        TextView tvAdapterDeviceDate;
        ImageView imgAdapterDeviceMore;

        public ViewHolder(View itemView, int viewType) {
            // model root
            super(itemView);
            rootLayout = itemView.findViewById(R.id.clAdapterDevice);
            tvAdapterDeviceIp = itemView.findViewById(R.id.tvAdapterDeviceIp);
            tvAdapterDeviceDate = itemView.findViewById(R.id.tvAdapterDeviceDate);
            imgAdapterDeviceMore = itemView.findViewById(R.id.imgAdapterDeviceMore);
            imgAdapterDeviceIcon = itemView.findViewById(R.id.imgAdapterDeviceIcon);
            tvAdapterrDevice = itemView.findViewById(R.id.tvAdapterrDevice);
        }
    }
}
