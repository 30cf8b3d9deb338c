/*
 * Shows a list of price units anchored to the bottom of the screen, with a button to type a new
 * unit and a button to cancel, and reports the result to one listener as onSelect or onCancel.
 * show builds the dialog, loads the units and hands the list, font, listener and dialog to an
 * inner adapter whose rows each call onSelect with their title and then dismiss. The list holds
 * eight built-in units followed by the active ledger's unit when it is none of them. The listener
 * must be set before show, because the adapter keeps the reference it is given.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.DialogPriceUnitListBinding;
import ir.obvaria.maso.databinding.DialogPriceUnitListRowBinding;

import java.util.ArrayList;

public class PriceUnitListDialog
{
    private Activity activity;
    private boolean cancelable = true;
    /**
     * The adapter copies this reference at show time, so a later change reaches the two buttons
     * and the Back handler but not the rows.
     */
    OnItemSelectedListener itemSelectedListener;
    private ArrayAdapter adapter = null;
    private Typeface typeface;
    private DialogPriceUnitListBinding binding;
    /**
     * The adapter is built over this same list instance.
     */
    private ArrayList unitList = new ArrayList();

    Dialog dialog;

    public PriceUnitListDialog(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Installed only for non-cancelable dialogs, where Back would otherwise do nothing; it reports
     * a cancel and closes the dialog.
     */
    private boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (itemSelectedListener != null)
            {
                itemSelectedListener.onCancel();
            }

            dialogInterface.dismiss();
            return true;
        }

        return false;
    }

    /**
     * Opens a second dialog for a typed unit; its value goes to onSelect just as a row tap would,
     * and then this list dialog closes.
     */
    private void onAddUnitClick(@NonNull View view)
    {
        NDialogGetValue dlgAddGroup = new NDialogGetValue(activity)
                .setTitle(activity.getString(R.string.add_price_unit))
                .setPositiveText(activity.getString(R.string.add))
                .setResultListener(new NDialogGetValue.OnResultListener()
                {
                    @Override
                    public void onResult(@NonNull String value)
                    {
                        if (itemSelectedListener != null)
                        {
                            itemSelectedListener.onSelect(value);
                        }

                        dialog.dismiss();
                    }
                });
        dlgAddGroup.show();
    }

    private void onNegativeClick(@NonNull View view)
    {
        if (itemSelectedListener != null)
        {
            itemSelectedListener.onCancel();
        }

        dialog.dismiss();
    }

    public interface OnItemSelectedListener
    {
        void onCancel();

        void onSelect(String unit);
    }

    private class AdapterDialog extends ArrayAdapter<String>
    {
        private final Activity activity;
        private final Typeface typeface;
        private final OnItemSelectedListener listener;
        private final Dialog dialog;

        /**
         * Each row dismisses this dialog after a pick and notifies this listener, both fixed at
         * construction.
         */
        public AdapterDialog(Activity activity, ArrayList units, Typeface typeface, OnItemSelectedListener listener, Dialog dialog)
        {
            super(activity, 0, units);
            this.activity = activity;
            this.typeface = typeface;
            this.listener = listener;
            this.dialog = dialog;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent)
        {
            ViewHolder holder;

            // A row view is inflated only when none is offered for reuse; a reused view brings
            // back its holder through the tag, so each row view has its binding created once.
            if (convertView == null)
            {
                DialogPriceUnitListRowBinding binding = DialogPriceUnitListRowBinding.inflate(LayoutInflater.from(this.activity), parent, false);
                holder = new ViewHolder(binding);
                convertView = binding.getRoot();
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            String currentTitle = getItem(position);
            holder.bind(this, currentTitle, position);

            return convertView;
        }

        private class ViewHolder
        {
            private final DialogPriceUnitListRowBinding binding;

            public ViewHolder(@NonNull DialogPriceUnitListRowBinding binding)
            {
                this.binding = binding;
            }

            /**
             * The click listener is set again on every bind, replacing the one from the row's
             * previous position, so a reused row reports its current title.
             */
            public void bind(ArrayAdapter adapter, @NonNull String title, int position)
            {
                binding.tvRowTitle.setText(title);
                if (typeface != null)
                {
                    binding.tvRowTitle.setTypeface(typeface);
                }

                binding.selectRow.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (listener != null)
                        {
                            listener.onSelect(title);
                        }
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    private void loadUnits()
    {
        // Clearing keeps repeated show calls from stacking duplicate built-in entries in the
        // shared list.
        unitList.clear();

        unitList.add(activity.getString(R.string.unit_toman));
        unitList.add(activity.getString(R.string.unit_rial));
        unitList.add(activity.getString(R.string.unit_dolar));
        unitList.add(activity.getString(R.string.unit_pond));
        unitList.add(activity.getString(R.string.unit_euro));
        unitList.add(activity.getString(R.string.unit_afghani));
        unitList.add(activity.getString(R.string.unit_dinar));
        unitList.add(activity.getString(R.string.unit_derham));

        // The ledger's unit is appended only if it is non-empty and matches none of the eight
        // entries: a unit equal to the toman string adds nothing, while an unlisted unit becomes a
        // ninth row.
        String unit = ActiveLedgerManager.getInstance(activity).getUnit();
        boolean isToAdd = true;
        for (Object item : unitList)
        {
            if (unit.equals(item))
            {
                isToAdd = false;
            }
        }

        if (isToAdd && !TextUtils.isEmpty(unit))
        {
            unitList.add(unit);
        }
    }

    public PriceUnitListDialog setOnItemSelectedListener(OnItemSelectedListener listener)
    {
        this.itemSelectedListener = listener;
        return this;
    }

    public void show()
    {
        dialog = new Dialog(activity, R.style.DialogSlideBottom);
        // The no-title feature must be requested before setContentView below.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        binding = DialogPriceUnitListBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // 99% of the screen width, truncated: a 1080 px display gives 1069 px (1069.2 cut down).
        int width = (int) (displayMetrics.widthPixels * 0.99);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity pins the window to the lower edge of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        binding.btnNegative.setVisibility(View.VISIBLE);

        // The font is read from assets on each show and shared by both buttons and every row.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/iransans_fa.ttf");
        binding.btnPositive.setTypeface(typeface);
        binding.btnNegative.setTypeface(typeface);

        // listener
        if (!cancelable)
        {
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onKey(dialogInterface, keyCode, event));
        }

        binding.btnPositive.setOnClickListener(v -> onAddUnitClick(v));
        binding.btnNegative.setOnClickListener(v -> onNegativeClick(v));

        loadUnits();

        adapter = new AdapterDialog(activity, unitList, typeface, itemSelectedListener, dialog);
        binding.lstLedgers.setAdapter(adapter);

        dialog.show();
    }
}
