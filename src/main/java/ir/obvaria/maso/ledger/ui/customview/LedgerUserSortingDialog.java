/*
 * Builds and shows a bottom-anchored dialog with two rows of four selectable text buttons, one row
 * for a filter value and one for a sort value, and passes both values to a listener when the
 * positive button is tapped. Callers set the starting values and listener through chained setters,
 * then call show, which inflates the layout, highlights the current choices and scrolls the
 * horizontal strip toward them. A button click only updates the matching field and repaints its
 * row. Nothing is reported until the positive button, and the negative button closes the dialog
 * without reporting.
 */
package ir.obvaria.maso.ledger.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.DialogSortingLedgerUserBinding;

/**
 * Selection state lives in fields for the life of one shown dialog, because both the view setup in
 * show and the later click callbacks read it.
 */
public class LedgerUserSortingDialog {

    private Activity activity;
    private Dialog dialog;
    /**
     * Sort value 1 to 4. The default 0 matches no sort button, so none is highlighted until one is
     * set or clicked.
     */
    private int selectedSort = 0;
    /**
     * Filter value 1 to 4, starting on the first filter button.
     */
    private int selectedFilter = 1;
    private OnItemSelectedListener listener;
    /**
     * Assigned only in show, so the refresh and scroll helpers must not run before show has been
     * called.
     */
    private DialogSortingLedgerUserBinding binding;
    private Typeface typeface;
    private boolean cancelable = true;

    public LedgerUserSortingDialog(Activity context) {
        this.activity = context;
    }

    /**
     * Returns this so calls can be chained ahead of show, which reads the value when it builds the
     * views.
     */
    public LedgerUserSortingDialog setSelectedSort(int selectedSort) {
        this.selectedSort = selectedSort;
        return this;
    }

    public LedgerUserSortingDialog setSelectedFilter(int selectedFilter) {
        this.selectedFilter = selectedFilter;
        return this;
    }

    public LedgerUserSortingDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Every call creates a new Dialog and binding, replacing the references held from any
        // earlier call.
        dialog = new Dialog(activity, R.style.DialogSlideBottom);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        binding = DialogSortingLedgerUserBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The window spans 99 percent of the screen width, truncated to whole pixels, so a
        // 1080-pixel-wide screen gives 1069.
        int width = (int) (metrics.widthPixels * 0.99);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // BOTTOM gravity pins the window to the bottom edge, while its height still follows the
        // content.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        // The font is loaded from assets on each show and applied only to the title and the two
        // action buttons.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/iransans_fa.ttf");
        binding.txtDialogTitle.setTypeface(typeface);
        binding.btnPositive.setTypeface(typeface);
        binding.btnNegative.setTypeface(typeface);

        // Picks a filter-row button from selectedSort, and any value other than 1, 2 or 3 falls
        // back to the first filter button.
        TextView btnView = binding.tvFilterBy1;
        switch (selectedSort) {
            case 1:
                btnView = binding.tvFilterBy2;
                break;
            case 2:
                btnView = binding.tvFilterBy3;
                break;
            case 3:
                btnView = binding.tvFilterBy4;
                break;
        }

        TextView finalBtnView = btnView;
        // The scroll is posted so that it runs after the strip has been laid out, when the
        // button's X position is known. Before layout, getX would give 0.
        binding.hsSorting.post(() -> {
            scrollToSelectedFilter(finalBtnView);
        });

        NLog.print("selectedSort " + selectedSort);
        // Sort buttons map in reverse order: value 1 is tvSortingBy4 and value 4 is tvSortingBy1.
        // The default 0 and value 1 therefore both target tvSortingBy4, and refreshSortButtons and
        // the click listeners use the same mapping.
        TextView btnSort = binding.tvSortingBy4;
        switch (selectedSort) {
            case 2:
                btnSort = binding.tvSortingBy3;
                break;
            case 3:
                btnSort = binding.tvSortingBy2;
                break;
            case 4:
                btnSort = binding.tvSortingBy1;
                break;
        }

        TextView finalBtnSort = btnSort;
        // Both posts target the same strip and run in posting order, so this sort scroll runs
        // after the filter scroll.
        binding.hsSorting.post(() -> {
            scrollToSelectedSort(finalBtnSort);
        });

        if (!cancelable) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        arg0.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }

        // Paints the initial highlights from the configured values before any click happens.
        refreshFilterButtons();
        refreshSortButtons();

        binding.tvFilterBy1.setOnClickListener(this::selectFilterOne);
        binding.tvFilterBy2.setOnClickListener(this::selectFilterTwo);
        binding.tvFilterBy3.setOnClickListener(this::selectFilterThree);
        binding.tvFilterBy4.setOnClickListener(this::selectFilterFour);

        // These listeners follow the same reversed mapping, so tapping tvSortingBy1 sets the sort
        // value to 4.
        binding.tvSortingBy1.setOnClickListener(this::selectSortFour);
        binding.tvSortingBy2.setOnClickListener(this::selectSortThree);
        binding.tvSortingBy3.setOnClickListener(this::selectSortTwo);
        binding.tvSortingBy4.setOnClickListener(this::selectSortOne);

        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the values held at the moment of the tap, including any changed by
                // clicks since show. With no listener set, the dialog just closes.
                if (listener != null) listener.onItemSelected(selectedSort, selectedFilter);
                dialog.dismiss();
            }
        });

        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener, and the fields keep any values that were
                // clicked.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //region METHODS
    private void refreshFilterButtons() {
        // The button whose number equals selectedFilter gets the accent background and white text,
        // and the other three are reset. A value outside 1 to 4 leaves all four unhighlighted.
        binding.tvFilterBy1.setBackground(
                ResourcesCompat.getDrawable(activity.getResources(), selectedFilter == 1 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.tvFilterBy1.setTextColor(ContextCompat.getColor(activity, selectedFilter == 1 ? R.color.md_white_1000 : R.color.text_primary));

        binding.tvFilterBy2.setBackground(
                ResourcesCompat.getDrawable(activity.getResources(), selectedFilter == 2 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.tvFilterBy2.setTextColor(ContextCompat.getColor(activity, selectedFilter == 2 ? R.color.md_white_1000 : R.color.text_primary));

        binding.tvFilterBy3.setBackground(
                ResourcesCompat.getDrawable(activity.getResources(), selectedFilter == 3 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.tvFilterBy3.setTextColor(ContextCompat.getColor(activity, selectedFilter == 3 ? R.color.md_white_1000 : R.color.text_primary));

        binding.tvFilterBy4.setBackground(
                ResourcesCompat.getDrawable(activity.getResources(), selectedFilter == 4 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.tvFilterBy4.setTextColor(ContextCompat.getColor(activity, selectedFilter == 4 ? R.color.md_white_1000 : R.color.text_primary));
    }

    private void scrollToSelectedFilter(TextView view) {
        // Scrolls the strip horizontally to the button's X offset within its parent and keeps the
        // vertical position at 0.
        binding.hsSorting.smoothScrollTo((int) view.getX(), 0);
    }

    private void scrollToSelectedSort(TextView view) {
        binding.hsSorting.smoothScrollTo((int) view.getX(), 0);
    }

    private void refreshSortButtons() {
        // Uses the reversed mapping: selectedSort 1 highlights tvSortingBy4 and so on down to 4,
        // which highlights tvSortingBy1. A value of 0 highlights none.
        binding.tvSortingBy4.setBackground(
                ResourcesCompat.getDrawable(activity.getResources(), selectedSort == 1 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.tvSortingBy4.setTextColor(ContextCompat.getColor(activity, selectedSort == 1 ? R.color.md_white_1000 : R.color.text_primary));

        binding.tvSortingBy3.setBackground(
                ResourcesCompat.getDrawable(activity.getResources(), selectedSort == 2 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.tvSortingBy3.setTextColor(ContextCompat.getColor(activity, selectedSort == 2 ? R.color.md_white_1000 : R.color.text_primary));

        binding.tvSortingBy2.setBackground(
                ResourcesCompat.getDrawable(activity.getResources(), selectedSort == 3 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.tvSortingBy2.setTextColor(ContextCompat.getColor(activity, selectedSort == 3 ? R.color.md_white_1000 : R.color.text_primary));

        binding.tvSortingBy1.setBackground(
                ResourcesCompat.getDrawable(activity.getResources(), selectedSort == 4 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.tvSortingBy1.setTextColor(ContextCompat.getColor(activity, selectedSort == 4 ? R.color.md_white_1000 : R.color.text_primary));
    }
    //endregion

    //region CALLBACKS
    private void selectFilterFour(View view) {
        // Each click handler only stores its value and repaints its row, and nothing reaches the
        // listener until the positive button is tapped.
        selectedFilter = 4;
        refreshFilterButtons();
    }

    private void selectFilterThree(View view) {
        selectedFilter = 3;
        refreshFilterButtons();
    }

    private void selectFilterTwo(View view) {
        selectedFilter = 2;
        refreshFilterButtons();
    }

    private void selectFilterOne(View view) {
        selectedFilter = 1;
        refreshFilterButtons();
    }

    private void selectSortFour(View view) {
        selectedSort = 4;
        refreshSortButtons();
    }

    private void selectSortThree(View view) {
        selectedSort = 3;
        refreshSortButtons();
    }

    private void selectSortTwo(View view) {
        selectedSort = 2;
        refreshSortButtons();
    }

    private void selectSortOne(View view) {
        selectedSort = 1;
        refreshSortButtons();
    }
    //endregion

    public interface OnItemSelectedListener {
        /**
         * Receives the sort and filter values held when the positive button is tapped. The sort
         * value may still be 0 if it was never set or clicked.
         */
        void onItemSelected(int selectedSort, int selectedFilter);
    }
}
