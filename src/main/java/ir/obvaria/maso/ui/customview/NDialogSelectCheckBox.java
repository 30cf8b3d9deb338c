/*
 * Shows a list of text-and-icon rows, each with a checkbox, and returns which rows the user
 * ticked. The caller supplies the rows and an int array with one slot per row, where 1 means
 * ticked and any other value means not ticked. show() works on a clone of that array, and the
 * adapter's row handlers write 1 or 0 into the clone. Only the positive button copies the clone
 * back and passes it to the listener; closing the dialog any other way leaves the caller's array
 * as it was.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;

import java.util.ArrayList;

public class NDialogSelectCheckBox {

    /**
     * fontPath defaults to a bundled asset, so show() loads a typeface unless fontPath is null;
     * that typeface goes to the title and the row titles.
     */
    private String fontPath = "fonts/iransans_fa.ttf", title, positiveText = "", negativeText = "";
    private Activity activity;
    private ArrayAdapter adapter = null;
    private ArrayList<StructureItems> items;
    private OnItemSelectedListener listener;
    private Dialog dialog;
    /**
     * textSize is applied to each row title; iconSize is in dp and is scaled by screen density in
     * bind.
     */
    private int textSize = 16, iconSize = 80;
    /**
     * show() copies initialSelection into selection, so row clicks change only the copy until the
     * positive button writes it back into the caller's array.
     */
    private int[] selection, initialSelection;
    /**
     * Icons appear only when showIcons is true and the item has an icon; row titles appear only
     * when showRowTitles is true and the text is non-empty.
     */
    private boolean cancelable = true, showIcons = false, useBottomSheet = false, showRowTitles = true;

    public NDialogSelectCheckBox(Activity activity) {
        this.activity = activity;
    }

    /**
     * The array must be non-null before show() and at least as long as the item list, since show()
     * clones it and each row indexes the clone by its position.
     */
    public NDialogSelectCheckBox setInitialSelection(int[] initialSelection) {
        this.initialSelection = initialSelection;
        return this;
    }

    public NDialogSelectCheckBox setItems(ArrayList<StructureItems> items) {
        this.items = items;
        return this;
    }

    public NDialogSelectCheckBox setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public NDialogSelectCheckBox setUseBottomSheet(boolean useBottomSheet) {
        this.useBottomSheet = useBottomSheet;
        return this;
    }

    public NDialogSelectCheckBox setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public NDialogSelectCheckBox setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        // Cloning on every show() means a cancelled dialog leaves the caller's array untouched,
        // and a reopened dialog starts from the last confirmed state.
        selection = initialSelection.clone();
        if (useBottomSheet)
            dialog = new BottomSheetDialog(activity, R.style.DialogSlideBottom);

        else
            dialog = new Dialog(activity, R.style.DialogPopup);

        final DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
        dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.95), LinearLayout.LayoutParams.WRAP_CONTENT);

        // requestFeature must come before setContentView, because Android rejects it once content
        // has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.ndialog_select_checkbox);

        dialog.setCancelable(cancelable);

        final LinearLayout llTransparent = dialog.findViewById(R.id.llTransparent);

        final TextView txtDialogTitle = dialog.findViewById(R.id.txtDialogTitle);

        final Button btnPositive = dialog.findViewById(R.id.btnPositive);
        final Button btnNegative = dialog.findViewById(R.id.btnNegative);

        final ListView lstDialogItems = dialog.findViewById(R.id.lstDialogItems);

        txtDialogTitle.setText(this.title);
        if (!NHelperString.isNullOrEmpty(positiveText))
            btnPositive.setText(positiveText);
        if (!NHelperString.isNullOrEmpty(negativeText))
            btnNegative.setText(negativeText);

        Typeface socialFont = null;
        if (fontPath != null) {
            socialFont = Typeface.createFromAsset(this.activity.getAssets(), fontPath);
            txtDialogTitle.setTypeface(socialFont);
        }

        if (!cancelable)
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        arg0.dismiss();
                        return true;
                    }
                    return false;
                }
            });

        // Clicking llTransparent closes the dialog without writing the selection back.
        llTransparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The adapter reads and writes the outer selection field directly, so it must be created
        // after the clone above.
        adapter = new AdapterDialog(this.items, this.activity, socialFont, this.listener, dialog);
        lstDialogItems.setAdapter(adapter);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, this button does nothing and the dialog stays open; with
                // one set, the working copy is written into the caller's array before the listener
                // receives it.
                if (listener != null) {
                    System.arraycopy(selection, 0, initialSelection, 0, selection.length);
                    listener.onSelected(selection);
                    dialog.dismiss();
                }
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Receives the working copy, whose contents equal the caller's array right after the
     * write-back.
     */
    public interface OnItemSelectedListener {
        void onSelected(int[] selection);
    }

    /**
     * Either field may be null; the row then hides the matching view.
     */
    public static class StructureItems {
        public String text;
        public Drawable icon;

        public StructureItems(String text, Drawable icon) {
            this.text = text;
            this.icon = icon;
        }
    }

    private class AdapterDialog extends ArrayAdapter<StructureItems> {
        private final Activity activity;
        private final Typeface typeface;
        private final OnItemSelectedListener listener;
        private final Dialog dialog;

        @SuppressWarnings("unchecked")
        public AdapterDialog(ArrayList<StructureItems> items, Activity activity, Typeface typeface, OnItemSelectedListener listener, Dialog dialog) {
            super(activity, R.layout.ndialog_select_options_row, items);
            this.activity = activity;
            this.typeface = typeface;
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StructureItems item = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                final LayoutInflater inflater = LayoutInflater.from(this.activity);
                convertView = inflater.inflate(R.layout.ndialog_select_checkbox_row, parent, false);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bind(this, item, position);
            return convertView;
        }

        private class ViewHolder {
            private TextView txtRowTitle;
            private ImageView imgRowIcon;
            private CheckBox cbRow;
            private LinearLayout llSelectRow;

            public ViewHolder(View view) {
                this.txtRowTitle = view.findViewById(R.id.txtRowTitle);
                this.imgRowIcon = view.findViewById(R.id.imgRowIcon);
                this.cbRow = view.findViewById(R.id.cbRow);
                this.llSelectRow = view.findViewById(R.id.llSelectRow);
            }

            /**
             * Reads textSize, iconSize, showIcons, showRowTitles and selection from the outer
             * dialog object on each call, so changes to those fields appear on rows bound later.
             */
            public void bind(final ArrayAdapter adapter, final StructureItems item, final int position) {
                if (item.text != null && !"".equals(item.text) && showRowTitles) {
                    this.txtRowTitle.setVisibility(View.VISIBLE);
                    this.txtRowTitle.setText(item.text);
                    NUtilities.setTextSizeSafely(this.txtRowTitle, textSize);
                    if (AdapterDialog.this.typeface != null)
                        this.txtRowTitle.setTypeface(AdapterDialog.this.typeface);

                } else
                    this.txtRowTitle.setVisibility(View.GONE);

                if (item.icon != null && showIcons) {
                    this.imgRowIcon.setImageDrawable(item.icon);
                    this.imgRowIcon.setVisibility(View.VISIBLE);

                    // The icon's side in pixels is ceil(density * iconSize); for example, density
                    // 2.625 with the default 80 gives 210 px.
                    this.imgRowIcon.getLayoutParams().height = (int) Math.ceil(activity.getResources().getDisplayMetrics().density * iconSize);
                    this.imgRowIcon.getLayoutParams().width = (int) Math.ceil(activity.getResources().getDisplayMetrics().density * iconSize);
                    this.imgRowIcon.requestLayout();

                } else
                    this.imgRowIcon.setVisibility(View.GONE);

                // Reads selection, so a row that scrolls back into view shows its changed state.
                this.cbRow.setChecked((selection[position] == 1) ? true : false);

                // Positions are stored in the tags and reset on every bind, because a recycled
                // view may now show a different row.
                this.cbRow.setTag(position);
                this.llSelectRow.setTag(position);

                // The CheckBox has already toggled itself when onClick runs, so isChecked gives
                // the new state to store.
                this.cbRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (int) view.getTag();
                        if (ViewHolder.this.cbRow.isChecked())
                            selection[pos] = 1;
                        else
                            selection[pos] = 0;
                    }
                });

                // Taps on the rest of the row toggle the checkbox by hand and copy the new state
                // into selection.
                this.llSelectRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (int) view.getTag();
                        if (ViewHolder.this.cbRow.isChecked()) {
                            ViewHolder.this.cbRow.setChecked(false);
                            selection[pos] = 0;

                        } else {
                            ViewHolder.this.cbRow.setChecked(true);
                            selection[pos] = 1;
                        }
                    }
                });
            }
        }
    }
}
