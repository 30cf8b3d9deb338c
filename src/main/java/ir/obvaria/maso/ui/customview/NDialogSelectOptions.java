/*
 * Builds and shows a single-choice list dialog. The chained setters store values in fields,
 * resolving resource ids to strings where given. show() then creates either a popup Dialog or a
 * BottomSheetDialog, inflates the options layout, applies those values and fills a RecyclerView
 * through the inner adapter. The adapter reads the outer fields directly at bind time, and a row
 * tap writes selectedIndex back and rebinds every row. The choice reaches OnItemSelectedListener
 * from the row tap when closeOnSelect is set, or from the positive button otherwise. Setters must
 * run before show(), which reads most fields once.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;

import java.util.ArrayList;

public class NDialogSelectOptions {
    private final Activity activity;
    private Drawable background;
    private Dialog dialog;
    /**
     * Raw list whose elements must each be StructureItems. It must be non-null before show(),
     * since getItemCount calls size() on it.
     */
    private ArrayList items;
    private String title;
    /**
     * Hex color string handed to Color.parseColor on every row bind, for example "#000000".
     */
    private String textColor = "#000000";
    /**
     * An empty value keeps the button label from the layout, because show() only overrides
     * non-empty text; the same holds for negativeText.
     */
    private String positiveText = "";
    private String negativeText = "";
    /**
     * Asset path of the typeface used by the dialog title and every row title; null leaves both on
     * the default font.
     */
    private String fontPath = "fonts/iransans_fa.ttf";
    /**
     * Text size handed to NUtilities.setTextSizeSafely for each row title; 0 is replaced in show()
     * by the text_size_medium_large dimension.
     */
    private int textSize = 16;
    private RecyclerViewDialogAdapter adapter = null;
    /**
     * Row position of the current choice, or -1 for none. The radio marks, the row tap handler and
     * the positive button all share it, and the positive button reports it even while it is still
     * -1.
     */
    private int selectedIndex = -1;
    private boolean cancelable = true;
    /**
     * When true, a row tap reports and dismisses at once and the button bar is hidden. When false,
     * a tap only moves the mark and the positive button reports the choice.
     */
    private boolean closeOnSelect = false;
    private boolean showIcons = false;
    /**
     * In dp: each shown icon becomes ceil(density * iconSize) px on both sides, e.g. 80 at density
     * 2.75 gives 220 px.
     */
    private int iconSize = 80;
    private boolean showRadio = false;
    private boolean showTitles = true;
    /**
     * When true, a non-bottom-sheet dialog is anchored near the top-start corner and its title bar
     * is hidden.
     */
    private boolean positionTopStart = false;
    /**
     * A value above 1 lays rows out in a grid with this many columns instead of a single list.
     */
    private int columns = 1;
    private boolean bottomSheet = false;
    private boolean rtl = false;
    private boolean showDividers = false;
    /**
     * In px, applied to every side of each row; 0 keeps the row layout's own padding.
     */
    private int itemPadding = 0;
    private OnItemSelectedListener itemSelectedListener;

    public NDialogSelectOptions(Activity activity) {
        this.activity = activity;
    }

    public NDialogSelectOptions setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public NDialogSelectOptions setCloseOnSelect(boolean closeOnSelect) {
        this.closeOnSelect = closeOnSelect;
        return this;
    }

    public NDialogSelectOptions setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        return this;
    }

    public NDialogSelectOptions setShowRadio(boolean showRadio) {
        this.showRadio = showRadio;
        return this;
    }

    public NDialogSelectOptions setIconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public NDialogSelectOptions setItems(ArrayList items) {
        this.items = items;
        return this;
    }

    /**
     * Takes a string resource id, not a color int. The string must be a color that
     * Color.parseColor accepts, because rows parse it on every bind.
     */
    public NDialogSelectOptions setTextColor(int textColor) {
        this.textColor = activity.getResources()
                .getString(textColor);
        return this;
    }

    /**
     * Resolves the string resource id immediately; a non-empty result replaces the negative
     * button's layout label in show().
     */
    public NDialogSelectOptions setNegativeText(int negativeText) {
        this.negativeText = activity.getString(negativeText);
        return this;
    }

    public NDialogSelectOptions setOnItemSelectedListener(OnItemSelectedListener onItemListener) {
        this.itemSelectedListener = onItemListener;
        return this;
    }

    public NDialogSelectOptions setPositiveText(int positiveText) {
        this.positiveText = activity.getString(positiveText);
        return this;
    }

    public NDialogSelectOptions setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NDialogSelectOptions setRtl(boolean rtl) {
        this.rtl = rtl;
        return this;
    }

    public NDialogSelectOptions setShowDividers(boolean showDividers) {
        this.showDividers = showDividers;
        return this;
    }

    public NDialogSelectOptions setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
        return this;
    }

    public NDialogSelectOptions setBottomSheet(boolean bottomSheet) {
        this.bottomSheet = bottomSheet;
        return this;
    }

    public NDialogSelectOptions setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public NDialogSelectOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Each call creates a new dialog and replaces the dialog field, which the button and row
     * handlers later dismiss. All view lookups rely on the ids in the ndialog_select_options
     * layout.
     */
    public void show() {
        if (bottomSheet) {
            // Bottom sheets use their own slide style and skip the top-start positioning further
            // down.
            dialog = new BottomSheetDialog(activity, R.style.DialogSlideBottom);
        } else {
            dialog = new Dialog(activity, R.style.DialogPopup);
        }

        // Window features must be requested before setContentView adds content, so this runs
        // first. The transparent window background lets the layout root's own background show.
        dialog.getWindow()
                .requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.ndialog_select_options);
        dialog.setCancelable(cancelable);

        DisplayMetrics displaymetrics = activity.getResources()
                .getDisplayMetrics();
        // The width is 95% of the screen in px, e.g. 1080 gives 1026; the height wraps the
        // content.
        int width = (int) (displaymetrics.widthPixels * 0.95);
        dialog.getWindow()
                .setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout llRoot = dialog.findViewById(R.id.llDialogRoot);
        LinearLayout llTitle = dialog.findViewById(R.id.llDialogTitle);
        LinearLayout llTitleLayout = dialog.findViewById(R.id.llDialogTitleText);
        LinearLayout llTitleLine = dialog.findViewById(R.id.llDialogTitleLine);
        LinearLayout llBtn = dialog.findViewById(R.id.llBtns);
        TextView txtDialogTitle = dialog.findViewById(R.id.txtDialogTitleText);
        Button btnPositive = dialog.findViewById(R.id.btnPositive);
        Button btnNegative = dialog.findViewById(R.id.btnNegative);
        RecyclerView lstItems = dialog.findViewById(R.id.lstDialogItems);

        // Reached only after setTextSize(0), since the field starts at 16.
        if (textSize == 0) {
            textSize = (int) activity.getResources()
                    .getDimension(R.dimen.text_size_medium_large);
        }

        if (positionTopStart && !bottomSheet) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.TOP | Gravity.START;
            // Offsets are converted from dp: 65 down from the top edge and 10 in from the start
            // edge.
            wlp.y = NUtilities.dpToPx(activity, 65f);
            wlp.x = NUtilities.dpToPx(activity, 10f);
            window.setAttributes(wlp);
            llTitle.setVisibility(View.GONE);
        }

        if (background != null) {
            llRoot.setBackground(background);
        }

        if (rtl) {
            llRoot.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        txtDialogTitle.setText(title);

        if (!NHelperString.isNullOrEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }

        if (!NHelperString.isNullOrEmpty(negativeText)) {
            btnNegative.setText(negativeText);
        }

        // The same typeface object goes to the adapter, so row titles match the dialog title; it
        // stays null when fontPath is null.
        Typeface typeface = null;
        if (fontPath != null) {
            typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
            txtDialogTitle.setTypeface(typeface);
        }

        if (closeOnSelect) {
            llBtn.setVisibility(View.GONE);
        } else {
            llBtn.setVisibility(View.VISIBLE);
        }

        if (!cancelable) {
            // Installed only for a non-cancelable dialog. The back key dismisses the dialog here
            // and is consumed; other keys fall through.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Only listen to the back button.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogInterface.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }

        // A fresh adapter is made on each show() and holds a reference to the current items list.
        adapter = new RecyclerViewDialogAdapter(activity, items, typeface);

        // A single column uses the linear manager; GridLayoutManagerRtl receives the column count.
        if (columns > 1) {
            lstItems.setLayoutManager(new GridLayoutManagerRtl(activity, columns));
        } else {
            lstItems.setLayoutManager(new SpeedyLinearLayoutManager(activity));
        }

        if (showDividers) {
            lstItems.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        }

        lstItems.setAdapter(adapter);

        // Reports selectedIndex and closes only when a listener is set; with no listener set, the
        // tap has no effect.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(selectedIndex);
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

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex);
    }

    /**
     * Row model: a null or empty title hides the row text, and a null icon hides the row image.
     */
    public static class StructureItems {
        public String title;
        public Drawable icon;

        public StructureItems(
                String title,
                Drawable icon) {
            this.title = title;
            this.icon = icon;
        }
    }

    /**
     * Non-static so it can read the builder's settings and write selectedIndex; every bind
     * rebuilds the row from those fields.
     */
    public class RecyclerViewDialogAdapter extends RecyclerView.Adapter<RecyclerViewDialogAdapter.ViewHolder> {

        private ArrayList items;
        private Context context;
        private Typeface typeface;

        public RecyclerViewDialogAdapter(
                Context context,
                ArrayList items,
                Typeface typeface) {
            this.items = items;
            this.context = context;
            this.typeface = typeface;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewDialogAdapter.ViewHolder holder, final int position) {
            // The cast sits outside the try below, so an element that is not StructureItems throws
            // rather than being logged.
            final StructureItems rowItems = (StructureItems) items.get(position);

            try {
                // The title shows only when it is non-empty and showTitles is on. Size, color and
                // font are reapplied on every bind because row views are recycled.
                if (!NHelperString.isNullOrEmpty(rowItems.title) && showTitles) {
                    holder.txtRowTitle.setVisibility(View.VISIBLE);
                    holder.txtRowTitle.setText(rowItems.title);
                    NUtilities.setTextSizeSafely(holder.txtRowTitle, textSize);
                    holder.txtRowTitle.setTextColor(Color.parseColor(textColor));
                    if (typeface != null) {
                        holder.txtRowTitle.setTypeface(typeface);
                    }
                } else {
                    holder.txtRowTitle.setVisibility(View.GONE);
                }

                if (rowItems.icon != null && showIcons) {
                    try {
                        holder.imgRowIcon.setImageDrawable(rowItems.icon);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        holder.imgRowIcon.setImageDrawable(rowItems.icon);
                    }
                    holder.imgRowIcon.setVisibility(View.VISIBLE);
                    // Height and width come from the same value, so the icon stays square.
                    holder.imgRowIcon.getLayoutParams().height = (int) Math.ceil(activity.getResources().getDisplayMetrics().density * iconSize);
                    holder.imgRowIcon.getLayoutParams().width = (int) Math.ceil(activity.getResources().getDisplayMetrics().density * iconSize);
                } else {
                    holder.imgRowIcon.setVisibility(View.GONE);
                }

                // The checked state is set both ways on each bind, so a recycled row never keeps
                // an old mark.
                if (showRadio) {
                    if (position == selectedIndex) {
                        holder.rdoRowRadio.setChecked(true);
                    } else {
                        holder.rdoRowRadio.setChecked(false);
                    }

                    holder.rdoRowRadio.setVisibility(View.VISIBLE);
                } else {
                    holder.rdoRowRadio.setVisibility(View.GONE);
                }

                if (itemPadding > 0) {
                    holder.llSelectRow.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                }

                // The position is stored on the row and read back on click. notifyDataSetChanged
                // then rebinds every row so the old and new radio marks update together; for
                // example, tapping the third row sets selectedIndex to 2.
                holder.llSelectRow.setTag(position);
                holder.llSelectRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedIndex = (int) v.getTag();
                        notifyDataSetChanged();

                        if (closeOnSelect) {
                            if (itemSelectedListener != null) {
                                itemSelectedListener.onItemSelected(selectedIndex);
                            }

                            // Dismisses whether or not a listener is set.
                            dialog.dismiss();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerViewDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Create a new view.
            View v = (View) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ndialog_select_options_row, viewGroup, false);

            return new RecyclerViewDialogAdapter.ViewHolder(v, viewType);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtRowTitle;
            ImageView imgRowIcon;
            RadioButton rdoRowRadio;
            LinearLayout llSelectRow;

            public ViewHolder(
                    View view,
                    int viewType) {
                super(view);

                txtRowTitle = view.findViewById(R.id.txtRowTitle);
                imgRowIcon = view.findViewById(R.id.imgRowIcon);
                rdoRowRadio = view.findViewById(R.id.rdoRowRadio);
                llSelectRow = view.findViewById(R.id.llSelectRow);
            }
        }
    }
}
