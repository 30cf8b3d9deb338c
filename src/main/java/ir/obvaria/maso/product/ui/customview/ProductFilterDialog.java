/*
 * Shows a dialog at the bottom of the screen where the user picks one sort and one filter option,
 * then confirms to pass both indexes to an OnItemSelectedListener. Callers set the starting sort,
 * filter and listener through chained setters and then call show, which builds a new Dialog and
 * binding on each call. The two index fields are the shared state: option taps change them and
 * restyle their button group, and confirm reads them. The buttons named filterBy are driven by
 * sortIndex, and the buttons named sortingBy by filterIndex.
 */
package ir.obvaria.maso.product.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.DialogProductFilterBinding;

public class ProductFilterDialog {

    private Typeface typeface;

    private Activity activity;

    /**
     * 0 means nothing is selected: no button in the group is highlighted, and 0 is passed on
     * confirm unless the user taps an option.
     */
    private int sortIndex    = 0;
    private int filterIndex  = 0;
    private OnItemSelectedListener listener;

    private Dialog dialog;

    /**
     * Only the constructor sets this, and it sets true, so the key listener in show is attached
     * only if something else makes it false.
     */
    private boolean cancelable;

    /**
     * Created in show; the update methods read it, so show must run before they are called.
     */
    private DialogProductFilterBinding binding;

    public interface OnItemSelectedListener {
        void onItemSelected(int filter, int sort);
    }

    public ProductFilterDialog(Activity activity){
        this.activity    = activity;
        this.cancelable  = true;
    }

    /**
     * Takes effect when show styles the buttons. Values outside 1 to 4 leave every sort button
     * unhighlighted.
     */
    public ProductFilterDialog setSort (int sort){
        sortIndex = sort;
        return this;
    }

    /**
     * Takes effect when show styles the buttons and picks the scroll target. Values outside 1 to 6
     * leave every filter button unhighlighted.
     */
    public ProductFilterDialog setFilter (int filter){
        filterIndex = filter;
        return this;
    }

    public ProductFilterDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener   = listener;
        return this;
    }

    /**
     * Each select method stores a fixed index and restyles only its own group, so a sort tap
     * leaves the filter highlight unchanged.
     */
    private void selectSort1   (View view){
        sortIndex = 1;
        updateSortButtons();
    }

    private void selectSort2   (View view){
        sortIndex = 2;
        updateSortButtons();
    }

    private void selectSort3   (View view){
        sortIndex = 3;
        updateSortButtons();
    }

    private void selectSort4   (View view){
        sortIndex = 4;
        updateSortButtons();
    }

    private void selectFilter1 (View view){
        filterIndex = 1;
        updateFilterButtons();
    }

    private void selectFilter2 (View view){
        filterIndex = 2;
        updateFilterButtons();
    }

    private void selectFilter3 (View view){
        filterIndex = 3;
        updateFilterButtons();
    }

    private void selectFilter4 (View view){
        filterIndex = 4;
        updateFilterButtons();
    }

    private void selectFilter5 (View view){
        filterIndex = 5;
        updateFilterButtons();
    }

    private void selectFilter6 (View view){
        filterIndex = 6;
        updateFilterButtons();
    }

    /**
     * Passes filterIndex first and sortIndex second, in the interface's (filter, sort) order. It
     * then dismisses the dialog whether or not a listener is set.
     */
    private void onConfirm(View view){
        if(listener != null) {
            listener.onItemSelected(filterIndex, sortIndex);
        }
        dialog.dismiss();
    }


    /**
     * Gives the one filterBy button whose number equals sortIndex the accent background and white
     * text, and sets the others to the secondary look. For example, sortIndex 3 highlights
     * filterBy3 only.
     */
    private void updateSortButtons(){
        binding.filterBy1 .setBackground(ResourcesCompat.getDrawable(activity.getResources(), sortIndex == 1 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.filterBy1 .setTextColor (ContextCompat.getColor(activity, sortIndex == 1 ? R.color.md_white_1000 : R.color.text_primary));
        binding.filterBy2 .setBackground(ResourcesCompat.getDrawable(activity.getResources(), sortIndex  == 2 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.filterBy2 .setTextColor (ContextCompat.getColor(activity, sortIndex == 2 ? R.color.md_white_1000 : R.color.text_primary));
        binding.filterBy3 .setBackground(ResourcesCompat.getDrawable(activity.getResources(), sortIndex  == 3 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.filterBy3 .setTextColor (ContextCompat.getColor(activity, sortIndex == 3 ? R.color.md_white_1000 : R.color.text_primary));
        binding.filterBy4 .setBackground(ResourcesCompat.getDrawable(activity.getResources(), sortIndex  == 4 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.filterBy4 .setTextColor (ContextCompat.getColor(activity, sortIndex == 4 ? R.color.md_white_1000 : R.color.text_primary));

    }

    /**
     * Same styling rule for the six sortingBy buttons, compared against filterIndex.
     */
    private void updateFilterButtons(){
        binding.sortingBy1     .setBackground(ResourcesCompat.getDrawable(activity.getResources(), filterIndex == 1 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.sortingBy1     .setTextColor (ContextCompat.getColor(activity, filterIndex  == 1 ? R.color.md_white_1000 : R.color.text_primary));
        binding.sortingBy2     .setBackground(ResourcesCompat.getDrawable(activity.getResources(), filterIndex == 2 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.sortingBy2     .setTextColor (ContextCompat.getColor(activity, filterIndex  == 2 ? R.color.md_white_1000 : R.color.text_primary));
        binding.sortingBy3     .setBackground(ResourcesCompat.getDrawable(activity.getResources(), filterIndex == 3 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.sortingBy3     .setTextColor (ContextCompat.getColor(activity, filterIndex  == 3 ? R.color.md_white_1000 : R.color.text_primary));
        binding.sortingBy4     .setBackground(ResourcesCompat.getDrawable(activity.getResources(), filterIndex == 4 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.sortingBy4     .setTextColor (ContextCompat.getColor(activity, filterIndex  == 4 ? R.color.md_white_1000 : R.color.text_primary));
        binding.sortingBy5     .setBackground(ResourcesCompat.getDrawable(activity.getResources(), filterIndex == 5 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.sortingBy5     .setTextColor (ContextCompat.getColor(activity, filterIndex  == 5 ? R.color.md_white_1000 : R.color.text_primary));
        binding.sortingBy6     .setBackground(ResourcesCompat.getDrawable(activity.getResources(), filterIndex == 6 ? R.drawable.bg_btn_accent : R.drawable.bg_btn_secondry, null));
        binding.sortingBy6     .setTextColor (ContextCompat.getColor(activity, filterIndex  == 6 ? R.color.md_white_1000 : R.color.text_primary));
    }


    public void show() {

        dialog = new Dialog(activity, R.style.DialogSlideBottom);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        binding = DialogProductFilterBinding.inflate(LayoutInflater.from(activity));

        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The width is 99 percent of the screen width in pixels, so a 1080-pixel screen gives 1069
        // after truncation; the height wraps the content.
        int width = (int) (displayMetrics.widthPixels*.99);

        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Anchors the window to the bottom of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        // The font is loaded from assets on every call to show and is applied only to the two
        // action buttons.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/iransans_fa.ttf");
        binding.btnPositive .setTypeface(typeface);
        binding.btnNegative .setTypeface(typeface);

        // Starts at sortingBy6, so filterIndex 6, 0 or any value not matched below scrolls to the
        // last filter button.
        TextView targetView = binding.sortingBy6;

        switch (filterIndex){
            case 1 : targetView = binding.sortingBy1; break;
            case 2 : targetView = binding.sortingBy2; break;
            case 3 : targetView = binding.sortingBy3; break;
            case 4 : targetView = binding.sortingBy4; break;
            case 5 : targetView = binding.sortingBy5; break;
        }

        TextView finalTargetView = targetView;
        // The scroll is posted to the scroll view so it runs after layout, once the target's getX
        // reflects its laid-out position.
        binding.hsSorting.post(() -> scrollToView(finalTargetView));

        // Only when cancelable is false, a key listener consumes the back key and dismisses the
        // dialog itself.
        if(!cancelable){
            dialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            });
        }

        // Styles both groups from the indexes given by setSort and setFilter before any tap.
        updateSortButtons();
        updateFilterButtons();

        binding.filterBy1         .setOnClickListener(v -> selectSort1(v));
        binding.filterBy2         .setOnClickListener(v -> selectSort2(v));
        binding.filterBy3         .setOnClickListener(v -> selectSort3(v));
        binding.filterBy4         .setOnClickListener(v -> selectSort4(v));

        binding.sortingBy1        .setOnClickListener(v -> selectFilter1(v));
        binding.sortingBy2        .setOnClickListener(v -> selectFilter2(v));
        binding.sortingBy3        .setOnClickListener(v -> selectFilter3(v));
        binding.sortingBy4        .setOnClickListener(v -> selectFilter4(v));
        binding.sortingBy5        .setOnClickListener(v -> selectFilter5(v));
        binding.sortingBy6        .setOnClickListener(v -> selectFilter6(v));

        binding.btnPositive       .setOnClickListener(v -> onConfirm(v));
        // Cancel dismisses without calling the listener. Any taps made stay in the index fields
        // but are not reported.
        binding.btnNegative       .setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Scrolls hsSorting horizontally to the target's x offset within its parent and keeps the
     * vertical position at 0.
     */
    private void scrollToView(TextView targetView) {
        binding.hsSorting.smoothScrollTo((int)targetView.getX(), 0);
    }
}
