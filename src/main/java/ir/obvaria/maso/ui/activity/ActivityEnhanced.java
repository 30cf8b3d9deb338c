/*
 * Base activity that adds two shared prompts to the framework activity. showUpdateDialog builds an
 * update dialog whose labels, visible download buttons and exit behaviour depend on a numeric
 * update type and on which download sources are given. showRatingDialog asks for a store rating
 * only when the market name is Cafebazaar or Myket; in ad mode it is limited by a stored "rateApp"
 * counter and may use a stored description.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperMarket;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.pardakht.utils.MarketObject;
import ir.obvaria.maso.ui.customview.InfoDialog;
import ir.obvaria.maso.ui.customview.UpdateAppDialog;

public class ActivityEnhanced extends NAppCompatActivity {

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Types 3, 4 and 5 relabel the go-to-app button as exit; 4 and 5 also hide both download
     * buttons as INVISIBLE, which keeps their space, and 5 hides the title as well. After that, an
     * empty downloadType or urlApk hides the matching button as GONE, whatever the type.
     */
    protected void showUpdateDialog(final int updateType, final String description, final String urlApk, final String downloadType){
        final UpdateAppDialog dialogUpdate = new UpdateAppDialog(ActivityEnhanced.this, 0);
        dialogUpdate.txtDesc.setText(description);
        // Not cancelable, so the dialog closes only through one of its buttons.
        dialogUpdate.setCancelable(false);

        if (updateType == 3){
            dialogUpdate.btnGoToApp.setText(R.string.menu_exit_app);
        } else if (updateType == 4){
            dialogUpdate.btnGoToApp.setText(R.string.menu_exit_app);
            dialogUpdate.btnTypeDirect.setVisibility(View.INVISIBLE);
            dialogUpdate.btnTypeMarket.setVisibility(View.INVISIBLE);
        } else if (updateType == 5){
            dialogUpdate.txtTitle.setVisibility(View.GONE);
            dialogUpdate.btnGoToApp.setText(R.string.menu_exit_app);
            dialogUpdate.btnTypeDirect.setVisibility(View.INVISIBLE);
            dialogUpdate.btnTypeMarket.setVisibility(View.INVISIBLE);
        }

        if (NHelperString.isNullOrEmpty(downloadType)){
            dialogUpdate.btnTypeMarket.setVisibility(View.GONE);
        }else {
            // The literal "market" in the label is replaced with the market's display name.
            dialogUpdate.btnTypeMarket.setText(getString(R.string.app_status_downloadFromMarket).replace("market", MarketObject.getMarketDisplayName(getContext())));
        }
        if (NHelperString.isNullOrEmpty(urlApk)){
            dialogUpdate.btnTypeDirect.setVisibility(View.GONE);
        }
        dialogUpdate.btnTypeMarket.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v) {
                // Opens the store without dismissing the dialog or finishing the activity.
                MarketObject.openAppInMarket(getActivity(), downloadType);
            }
        });
        dialogUpdate.btnTypeDirect.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v) {
                // A direct download dismisses the dialog, opens the APK URL and finishes this
                // activity.
                dialogUpdate.dismiss();
                NUtilities.openUrl(getContext(), urlApk);
                finish();
            }
        });
        dialogUpdate.btnGoToApp.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v) {
                dialogUpdate.dismiss();

                // Type 2 goes on to ActivityMain, types 3 to 5 finish this activity, and any other
                // type only dismisses the dialog.
                if (updateType == 2){
                    NHelperApp.startActivityWithExtras(getActivity(), ActivityMain.class, null, true);
                } else if (updateType == 3 ||
                        updateType == 4 ||
                        updateType == 5){
                    NHelperApp.finishActivity(getActivity());
                }
            }
        });
        dialogUpdate.show();
    }

    protected void showRatingDialog(final boolean isAd) {
        NLog.print("Start dialogRating ");

        boolean r = false;
        // A non-ad request always goes ahead; an ad request needs the stored "rateApp" count to be
        // below 2, where a missing value counts as 0.
        if (!isAd || NHelperPreference.getInt(getBaseContext(), "rateApp", 0) < 2) {
            String rateOf = "";
            // The stored "cdd" text is used only in ad mode and only when it is not empty.
            String desc = NHelperPreference.getString(getContext(), "cdd", "");

            // Only the two recognized market names set r; for any other market the method returns
            // without showing a dialog.
            if ("Cafebazaar".equals(MarketObject.getMarketName(getContext()))) {
                r = true;
                rateOf = getString(R.string.market_cafebazaar);
            } else if ("Myket".equals(MarketObject.getMarketName(getContext()))) {
                r = true;
                rateOf = getString(R.string.market_myket);
            }
            if (!r) {
                return;
            }

            // Non-ad requests and an empty stored text both fall back to the dialog_rating_desc2
            // string.
            if (NHelperString.isNullOrEmpty(desc) || !isAd) {
                desc = getString(R.string.dialog_rating_desc2);
            }
            String desc0 = getString(R.string.dialog_rating_desc1);
            // The placeholder "market" becomes the store's localized name, for example "rate us on
            // market" becomes "rate us on" followed by that name.
            desc = desc.replace("market", rateOf);

            // The message is desc1 and the chosen description on two lines.
            new InfoDialog(getActivity())
                    .setTitleText(getBaseContext().getString(R.string.rating))
                    .setCancelableDialog(true)
                    .setShowIcon(true)
                    .setShowConfirmButton(true)
                    .setShowCancelButton(true)
                    .setDescTextSize((int) (getContext().getResources().getDimension(R.dimen.text_size_medium)))

                    .setDescText(desc0 + "\n" + desc)
                    .setOnResultListener(new InfoDialog.OnResultListener() {

                        public void onPositive() {
                            // Only ad-mode prompts record a value in "rateApp", and the value
                            // written is 1.
                            if (isAd) {
                                NHelperPreference.putInt(getBaseContext(), "rateApp", 1);
                            }
                            // The store index passed to openStore follows the market name: 0 for
                            // Cafebazaar, 1 for Myket, 2 for any other.
                            if ("Cafebazaar".equals(MarketObject.getMarketName(getContext()))) {
                                NHelperMarket.openStore(getContext(), 0);
                            } else if ("Myket".equals(MarketObject.getMarketName(getContext()))) {
                                NHelperMarket.openStore(getContext(), 1);
                            } else {
                                NHelperMarket.openStore(getContext(), 2);
                            }
                        }

                        // Declining changes no stored value.
                        public void onNegative() {
                        }
                    })
                    .showDialog();
        }
    }
}
