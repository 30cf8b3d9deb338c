package ir.obvaria.maso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import ir.obvaria.maso.debt.data.model.DebtsModel;
import ir.obvaria.maso.debt.data.parsers.DebtsParserJson;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resourcesFromAaptReachTheApp() {
        assertEquals("ماسو", context.getString(R.string.app_name));
    }

    @Test
    public void nativeStandInLoads() {
        System.loadLibrary("nb");
    }

    @Test
    public void debtsParserKeepsOnlyRowsWithAnId() throws Exception {
        JSONObject reply = new JSONObject("{\"debts\":[{\"id\":3,\"cName\":\"علی\",\"price\":5000,"
                + "\"remaining\":2000,\"status\":1},{\"id\":0,\"cName\":\"بی‌شناسه\"},{}]}");
        ArrayList debts = new DebtsParserJson(context).parseDebts(reply);
        assertEquals(1, debts.size());
        DebtsModel debt = (DebtsModel) debts.get(0);
        assertEquals("علی", debt.getCName());
        assertEquals(2000, debt.getRemaining());
        assertNull(new DebtsParserJson(context).parseDebts(new JSONObject("{\"debts\":[]}")));
    }
}
