/*
 * Menu screen of tool cards, each opening its own activity with no extras through
 * NHelperApp.startActivityWithExtras. The product card is hidden but still wired, and back presses
 * go to the parent activity when one exists.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityToolsBinding;

public class ActivityTools extends ActivityEnhanced {

    private ActivityToolsBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityMenu");

        binding = ActivityToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setTitleText(R.string.tab_main_tools);

        binding.debtCard.setOnClickListener(this::openDebtManage);
        binding.remainderCard.setOnClickListener(this::openReminder);
        binding.noteCard.setOnClickListener(this::openNote);
        binding.checkCard.setOnClickListener(this::openCheck);
        binding.assetsCard.setOnClickListener(this::openAssetsSummary);

        // The card is hidden, yet its click listener is still attached, so making it visible is
        // all that is needed to make it work again.
        binding.productCard.setVisibility(View.GONE);
        binding.productCard.setOnClickListener(this::openProducts);
    }

    private void openDebtManage(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityDebtManage.class, null, false);
    }


    private void openReminder(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReminder.class, null, false);
    }

    private void openNote(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityNote.class, null, false);
    }

    private void openCheck(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityCheck.class, null, false);
    }

    private void openAssetsSummary(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityAssetsSummery.class, null, false);
    }

    private void openProducts(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityProducts.class, null, false);
    }

    @Override
    public void onBackPressed() {
        // getParent is non-null only when this activity is embedded in a parent activity; back is
        // then left to that host instead of finishing this screen.
        if (getParent() != null)
            getParent().onBackPressed();
        else
            super.onBackPressed();
    }
}
