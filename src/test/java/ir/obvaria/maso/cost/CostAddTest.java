/*
 * Drives the screen that adds or edits one cost or income entry through Robolectric, with Jobs
 * supplying the signed-in ledger, canned server replies, taps, dialogs and the last toast. Each
 * test opens the screen with an intent and works its amount calculator, category or frequent-item
 * dialog, or date picker. It then checks what the form shows, what is kept locally and what
 * message the submit produces. Online submits end in the data-fetch error and offline ones in the
 * network error, so no test sees an entry accepted by the server.
 */
package ir.obvaria.maso.cost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import info.bramevik.framework.helper.NHelperPreference;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.cost.data.api.local.LocalCostCategory;
import ir.obvaria.maso.cost.data.api.local.LocalCostFrequent;
import ir.obvaria.maso.cost.data.model.CostFrequentModel;
import ir.obvaria.maso.cost.data.model.CostModel;
import ir.obvaria.maso.ui.activity.ActivityCostAdd;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Adding and editing a cost or income: amount, category, frequent items, date and the checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CostAddTest {

    /**
     * Every test starts from emptied state and then signs in; the offline tests depend on this,
     * since a frequent item or category left by an earlier test would change what their dialogs
     * list.
     */
    @Before
    public void signedIn() {
        Jobs.emptied();
        Jobs.signedIn();
    }

    /** The intent ActivityCost builds for its add button on the cost tab. */
    private ActivityCostAdd openAdd(boolean isCost) {
        // ledgerToken names the ledger the entry belongs to and isCost picks the cost or income
        // side; with isCost true only frequent items flagged true are offered.
        Intent intent = new Intent(Jobs.app(), ActivityCostAdd.class);
        intent.putExtra("ledgerToken", Jobs.LEDGER);
        intent.putExtra("isCost", isCost);
        return Jobs.start(ActivityCostAdd.class, intent);
    }

    @Test
    public void aNewCostIsCheckedThenFilledThroughTheCalculatorCategoryAndDateAndSent() {
        // Only the category request for type 1 is answered; the submit later in this test finds no
        // reply, which is why it ends in the data-fetch error.
        Jobs.cached("event=costCategory_get&type=1",
                "{\"categories\":[{\"id\":3,\"title\":\"خوراک\"},{\"id\":4,\"title\":\"اجاره\"}]}");
        ActivityCostAdd screen = openAdd(true);

        // Submitting before any amount is entered must be refused with the zero-amount message.
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertEquals("مبلغ باید بیشتر از صفر باشد", Jobs.toast());

        // The keys build 12, then 12000 ("000" is one key that appends three zeros), subtract 500,
        // and "=" evaluates to 11500.
        Jobs.tap(screen.findViewById(R.id.llAmount));
        for (String key : Arrays.asList("1", "2", "000", "-", "5", "0", "0", "="))
            Jobs.tap(Jobs.dialog(), key);
        // The amount view shows the result with thousands separators, so 11500 reads 11,500.
        assertTrue(Jobs.text(screen.findViewById(R.id.vpuAmount)).contains("11,500"));

        Jobs.tap(screen.findViewById(R.id.llCostCategory));
        // Picking a category fills the form and remembers it as "id:title" in the lastCostCat
        // preference, here id 4. Both categories from the reply also land in the local category
        // store.
        Jobs.tap(Jobs.dialog(), "اجاره");
        assertEquals("اجاره", Jobs.shown(screen, R.id.tvCostCategory));
        assertEquals("4:اجاره", NHelperPreference.getString(Jobs.app(), "lastCostCat", ""));
        LocalCostCategory stored = new LocalCostCategory(Jobs.app());
        assertEquals(2, stored.getCategories().size());
        stored.close();

        // Confirming the date picker without moving it must keep the date the form opened with.
        String today = Jobs.shown(screen, R.id.tvCostDate);
        Jobs.tap(screen.findViewById(R.id.clCostDate));
        Jobs.tap(Jobs.dialog(), "باشه");
        assertEquals(today, Jobs.shown(screen, R.id.tvCostDate));

        ((EditText) screen.findViewById(R.id.edtCostDesc)).setText("اجاره دی");
        // Clearing the toasts shown so far ties the message read next to this submit rather than
        // to the zero-amount one above.
        ShadowToast.reset();
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        String error = Jobs.toast();
        // A failed send shows a message ending in the data-fetch error and leaves the screen open.
        assertTrue(error, error.endsWith(Jobs.app().getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aLaterOperandTooLongForANumberResetsTheCalculator() {
        ActivityCostAdd screen = openAdd(true);
        Jobs.tap(screen.findViewById(R.id.llAmount));
        // After "1 +" the next operand gets 19 nines, more than a Java long holds (its maximum is
        // 9,223,372,036,854,775,807). The calculator then falls back to 0.
        Jobs.tap(Jobs.dialog(), "1");
        Jobs.tap(Jobs.dialog(), "+");
        for (int i = 0; i < 19; i++)
            Jobs.tap(Jobs.dialog(), "9");
        assertEquals("0", Jobs.shown(screen, R.id.tvAmountExpression));
    }

    @Test
    public void cutClearsTheAmountWhateverTheClipboardHolds() {
        ActivityCostAdd screen = openAdd(true);
        Jobs.tap(screen.findViewById(R.id.llAmount));
        for (String key : Arrays.asList("5", "000", "="))
            Jobs.tap(Jobs.dialog(), key);
        assertTrue(Jobs.text(screen.findViewById(R.id.vpuAmount)).contains("5,000"));

        // A long press on the amount opens its clipboard menu; settle lets that dialog appear
        // before its cut item is tapped.
        screen.findViewById(R.id.llAmount).performLongClick();
        Jobs.settle();
        Jobs.tap(Jobs.dialog(), "برش");
        // Cut leaves 0 in the expression whatever the clipboard holds.
        assertEquals("0", Jobs.shown(screen, R.id.tvAmountExpression));
    }

    @Test
    public void offlineAFrequentItemFromTheLocalStoreFillsTheFormButNothingIsSent() {
        // Two frequent items are stored, the first flagged true and the second false; on the cost
        // side the dialog must list only the first.
        LocalCostFrequent frequents = new LocalCostFrequent(Jobs.app());
        frequents.insertFrequents(new ArrayList<>(Arrays.asList(
                new CostFrequentModel(31, 5, "قبوض", "قبض برق", 420000, true),
                new CostFrequentModel(32, 8, "حقوق", "حقوق ماهانه", 9000000, false))));
        frequents.close();
        Jobs.offline();
        ActivityCostAdd screen = openAdd(true);
        ((CheckBox) screen.findViewById(R.id.cbCostFrequent)).setChecked(true);

        Jobs.tap(screen.findViewById(R.id.btnCostFrequent));
        String listed = Jobs.dialogText();
        assertTrue(listed, listed.contains("قبض برق"));
        assertFalse(listed.contains("حقوق ماهانه"));
        // Tapping the item by its category label fills category, description and the raw amount
        // 420000, and unchecks the frequent box set above.
        Jobs.tap(Jobs.dialog(), "قبوض");

        assertEquals("قبوض", Jobs.shown(screen, R.id.tvCostCategory));
        assertEquals("قبض برق", Jobs.shown(screen, R.id.edtCostDesc));
        assertEquals("420000", Jobs.shown(screen, R.id.tvAmountExpression));
        assertFalse(((CheckBox) screen.findViewById(R.id.cbCostFrequent)).isChecked());

        // Offline, the submit stops at the network error.
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertEquals(Jobs.app().getString(R.string.err_connect_to_network), Jobs.toast());
    }

    @Test
    public void offlineWithNoStoredFrequentItemsTheDialogClosesAtOnce() {
        Jobs.offline();
        // On the income side with an empty store, the frequent button shows the not-found toast
        // and the dialog is already closed, so no dialog text remains.
        ActivityCostAdd screen = openAdd(false);

        Jobs.tap(screen.findViewById(R.id.btnCostFrequent));
        assertEquals(Jobs.app().getString(R.string.notFoundStr), Jobs.toast());
        assertEquals("", Jobs.dialogText());
    }

    @Test
    public void offlineTheCategoryDialogListsTheStoredCategoriesOfTheType() {
        // The categories go straight into the local store with their ids; offline the category
        // dialog lists them and adds no "all" entry.
        LocalCostCategory stored = new LocalCostCategory(Jobs.app());
        stored.insertCategory(3, "خوراک");
        stored.insertCategory(4, "اجاره");
        stored.close();
        Jobs.offline();
        ActivityCostAdd screen = openAdd(true);

        Jobs.tap(screen.findViewById(R.id.llCostCategory));
        String listed = Jobs.dialogText();
        assertTrue(listed, listed.contains("خوراک") && listed.contains("اجاره"));
        assertFalse(listed.contains(Jobs.app().getString(R.string.all)));
    }

    @Test
    public void editingKeepsTheEntrysTypeAndFillsItsFields() {
        // The entry has type false, the income side, and travels as JSON in the info extra without
        // isCost, so the screen must take its side from the entry itself.
        CostModel cost = new CostModel();
        cost.setId(11);
        cost.setType(false);
        cost.setCat(7);
        cost.setCatName("حقوق");
        cost.setDesc("حقوق آذر");
        cost.setPrice(1000000);
        cost.setDateStart(1765200000);
        Intent intent = new Intent(Jobs.app(), ActivityCostAdd.class);
        intent.putExtra("info", cost.toJson());
        intent.putExtra("ledgerToken", Jobs.LEDGER);
        ActivityCostAdd screen = Jobs.start(ActivityCostAdd.class, intent);

        // Editing labels the submit button with the edit text and fills category, description and
        // amount, 1000000 shown as 1,000,000.
        assertTrue(Jobs.text(screen.findViewById(R.id.btnPositive)).contains(Jobs.app().getString(R.string.edit)));
        assertEquals("حقوق", Jobs.shown(screen, R.id.tvCostCategory));
        assertEquals("حقوق آذر", Jobs.shown(screen, R.id.edtCostDesc));
        assertTrue(Jobs.text(screen.findViewById(R.id.vpuAmount)).contains("1,000,000"));

        // Switching to the cost tab while editing must keep the entry's category instead of
        // clearing it.
        Jobs.tap(screen.findViewById(R.id.tvTypeCost));
        assertEquals("حقوق", Jobs.shown(screen, R.id.tvCostCategory));
    }
}
