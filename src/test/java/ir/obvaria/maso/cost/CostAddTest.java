package ir.obvaria.maso.cost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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

    @Before
    public void signedIn() {
        Screen.signedIn();
    }

    /** The intent ActivityCost builds for its add button on the cost tab. */
    private ActivityCostAdd openAdd(boolean isCost) {
        Intent intent = new Intent(Screen.app(), ActivityCostAdd.class);
        intent.putExtra("ledgerToken", Screen.LEDGER);
        intent.putExtra("isCost", isCost);
        return Jobs.start(ActivityCostAdd.class, intent);
    }

    private String shown(ActivityCostAdd screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewCostIsCheckedThenFilledThroughTheCalculatorCategoryAndDateAndSent() {
        Screen.cached("event=costCategory_get&type=1",
                "{\"categories\":[{\"id\":3,\"title\":\"خوراک\"},{\"id\":4,\"title\":\"اجاره\"}]}");
        ActivityCostAdd screen = openAdd(true);

        Screen.tap(screen.findViewById(R.id.btnPositive));
        assertEquals("مبلغ باید بیشتر از صفر باشد", Screen.toast());

        Screen.tap(screen.findViewById(R.id.llAmount));
        for (String key : Arrays.asList("1", "2", "000", "-", "5", "0", "0", "="))
            Screen.tap(Screen.dialog(), key);
        assertTrue(Jobs.text(screen.findViewById(R.id.vpuAmount)).contains("11,500"));

        Screen.tap(screen.findViewById(R.id.llCostCategory));
        Screen.tap(Screen.dialog(), "اجاره");
        assertEquals("اجاره", shown(screen, R.id.tvCostCategory));
        assertEquals("4:اجاره", NHelperPreference.getString2(Screen.app(), "lastCostCat", ""));
        LocalCostCategory stored = new LocalCostCategory(Screen.app());
        assertEquals(2, stored.getCategories().size());
        stored.close();

        String today = shown(screen, R.id.tvCostDate);
        Screen.tap(screen.findViewById(R.id.clCostDate));
        Screen.tap(Screen.dialog(), "باشه");
        assertEquals(today, shown(screen, R.id.tvCostDate));

        ((EditText) screen.findViewById(R.id.edtCostDesc)).setText("اجاره دی");
        ShadowToast.reset();
        Screen.tap(screen.findViewById(R.id.btnPositive));
        String error = Screen.toast();
        assertTrue(String.valueOf(error), error != null && error.endsWith(Screen.app().getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void offlineAFrequentItemFromTheLocalStoreFillsTheFormButNothingIsSent() {
        LocalCostFrequent frequents = new LocalCostFrequent(Screen.app());
        frequents.insertFrequents(new ArrayList<>(Arrays.asList(
                new CostFrequentModel(31, 5, "قبوض", "قبض برق", 420000, true),
                new CostFrequentModel(32, 8, "حقوق", "حقوق ماهانه", 9000000, false))));
        frequents.close();
        Screen.offline();
        ActivityCostAdd screen = openAdd(true);
        ((CheckBox) screen.findViewById(R.id.cbCostFrequent)).setChecked(true);

        Screen.tap(screen.findViewById(R.id.btnCostFrequent));
        String listed = Jobs.dialogText();
        assertTrue(listed, listed.contains("قبض برق"));
        assertFalse(listed.contains("حقوق ماهانه"));
        Screen.tap(Screen.dialog(), "قبوض");

        assertEquals("قبوض", shown(screen, R.id.tvCostCategory));
        assertEquals("قبض برق", shown(screen, R.id.edtCostDesc));
        assertEquals("420000", shown(screen, R.id.tvAmountExpression));
        assertFalse(((CheckBox) screen.findViewById(R.id.cbCostFrequent)).isChecked());

        Screen.tap(screen.findViewById(R.id.btnPositive));
        assertEquals(Screen.app().getString(R.string.err_connect_to_network), Screen.toast());
    }

    @Test
    public void offlineWithNoStoredFrequentItemsTheDialogClosesAtOnce() {
        Screen.offline();
        ActivityCostAdd screen = openAdd(false);

        Screen.tap(screen.findViewById(R.id.btnCostFrequent));
        assertEquals(Screen.app().getString(R.string.notFoundStr), Screen.toast());
        assertEquals("", Jobs.dialogText());
    }

    @Test
    public void offlineTheCategoryDialogListsTheStoredCategoriesOfTheType() {
        LocalCostCategory stored = new LocalCostCategory(Screen.app());
        stored.insertCategory(3, "خوراک");
        stored.insertCategory(4, "اجاره");
        stored.close();
        Screen.offline();
        ActivityCostAdd screen = openAdd(true);

        Screen.tap(screen.findViewById(R.id.llCostCategory));
        String listed = Jobs.dialogText();
        assertTrue(listed, listed.contains("خوراک") && listed.contains("اجاره"));
        assertFalse(listed.contains(Screen.app().getString(R.string.all)));
    }

    @Test
    public void editingKeepsTheEntrysTypeAndFillsItsFields() {
        CostModel cost = new CostModel();
        cost.setId(11);
        cost.setType(false);
        cost.setCat(7);
        cost.setCatName("حقوق");
        cost.setDesc("حقوق آذر");
        cost.setPrice(1000000);
        cost.setDateStart(1765200000);
        Intent intent = new Intent(Screen.app(), ActivityCostAdd.class);
        intent.putExtra("info", cost.toJson());
        intent.putExtra("ledgerToken", Screen.LEDGER);
        ActivityCostAdd screen = Jobs.start(ActivityCostAdd.class, intent);

        assertTrue(Jobs.text(screen.findViewById(R.id.btnPositive)).contains(Screen.app().getString(R.string.edit)));
        assertEquals("حقوق", shown(screen, R.id.tvCostCategory));
        assertEquals("حقوق آذر", shown(screen, R.id.edtCostDesc));
        assertTrue(Jobs.text(screen.findViewById(R.id.vpuAmount)).contains("1,000,000"));

        Screen.tap(screen.findViewById(R.id.tvTypeCost));
        assertEquals("حقوق", shown(screen, R.id.tvCostCategory));
    }
}
