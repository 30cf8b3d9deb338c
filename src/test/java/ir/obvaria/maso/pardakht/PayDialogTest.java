/*
 * Robolectric tests for PayDialog's choice between wallet, store and gateway. open writes the
 * market name into the app's meta-data, starts a basket for one cost row and shows the dialog on
 * it. The result listener appends each outcome to chosen, so one test can open several dialogs and
 * compare the whole sequence.
 */
package ir.obvaria.maso.pardakht;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperNumber;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.pardakht.data.model.PayCostModel;
import ir.obvaria.maso.ui.activity.ActivityPaymentBasket;
import ir.obvaria.maso.ui.customview.PayDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The choice the basket offers once the server has taken the order (showPayOptions builds the
 * dialog this way); that reply never comes here, so the dialog is opened on the basket directly.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Outcomes in order: -1 for a cancel, otherwise the code onPay received. JUnit makes a new
     * instance per test, so the list starts empty each time.
     */
    private final List<Integer> chosen = new ArrayList<>();

    private Dialog open(String marketName, boolean directLink, boolean directPay, String balanceText) {
        Bundle meta = new Bundle();
        meta.putString("market_name", marketName);
        // The market name is written into the package's application meta-data under market_name
        // before the basket and dialog are created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        PayCostModel cost = new PayCostModel();
        cost.setTitle("Gold");
        cost.setSku("sub_gold");
        cost.setPrice(9990);
        ActivityPaymentBasket basket = Jobs.start(ActivityPaymentBasket.class,
                new Intent(app, ActivityPaymentBasket.class).putExtra("pay", cost.toJson()));
        // directLink goes to setDirectPayEnabled, and directPay is inverted into
        // setMarketPayEnabled, so the tests' false enables the store option.
        new PayDialog(basket)
                .setCancelable(true)
                .setDirectPayEnabled(directLink)
                .setMarketPayEnabled(!directPay)
                .setBalanceText(balanceText)
                .setOnResultListener(new PayDialog.OnResultListener() {
                    @Override
                    public void onCancel() {
                        chosen.add(-1);
                    }

                    @Override
                    public void onPay(int pay) {
                        chosen.add(pay);
                    }
                }).show();
        Jobs.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void withEnoughBalanceTheWalletIsPreselectedAndTheStoreCanBeChosen() {
        String balance = app.getString(R.string.pay_balance, NHelperNumber.formatNumber(20000));
        Dialog dialog = open("Myket", true, false, balance);
        String shown = Jobs.dialogText();
        assertEquals(true, shown.contains(balance));
        assertEquals(true, shown.contains(app.getString(R.string.pay_myket)));

        // With non-empty balance text, confirming at once gives 1, the wallet. Choosing
        // llPayMarket first gives 0, and the cancel icon gives -1.
        dialog.findViewById(R.id.btnPositive).performClick();
        dialog = open("Myket", true, false, balance);
        dialog.findViewById(R.id.llPayMarket).performClick();
        dialog.findViewById(R.id.btnPositive).performClick();
        dialog = open("Myket", true, false, balance);
        dialog.findViewById(R.id.imgDialogCancel).performClick();
        assertEquals(List.of(1, 0, -1), chosen);
    }

    @Test
    public void withoutBalanceTheGatewayIsPreselectedAndGooglePlayOffersNoStore() {
        // Empty balance text hides the wallet row and this market name hides the store row, so
        // confirming gives 2, the gateway.
        Dialog dialog = open("GooglePlay", true, false, "");
        assertEquals(View.GONE, dialog.findViewById(R.id.llPayMarket).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.llPayBalance).getVisibility());
        dialog.findViewById(R.id.btnPositive).performClick();
        assertEquals(List.of(2), chosen);
    }
}
