/*
 * Turns the "debts" array of a JSON response into a list of DebtsModel. It uses the hasKey and
 * isEmptyValue checks inherited from ParserJson. Entries that are not objects, or that have no
 * positive id, are skipped.
 */
package ir.obvaria.maso.debt.data.parsers;

import android.content.Context;

import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.debt.data.model.DebtsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebtsParserJson extends ParserJson {

    public DebtsParserJson(Context context) {
        super(context);
    }

    /**
     * Status arrives as an integer, and only 1 maps to true; 0, 2 or a missing key give false. A
     * model whose id is 0 or negative, e.g. {"id":0,"price":500}, yields null, and the caller
     * drops it.
     */
    private DebtsModel parseModel(JSONObject jsonObject) {
        DebtsModel data = new DebtsModel();
        data.setId(jsonObject.optInt("id", 0));
        data.setType(jsonObject.optInt("type", 0));
        data.setCName(jsonObject.optString("cName", ""));
        data.setDesc(jsonObject.optString("desc", ""));
        data.setPrice(jsonObject.optLong("price", 0));
        data.setRemaining(jsonObject.optLong("remaining", 0));
        data.setDateStart(jsonObject.optInt("dateStart", 0));
        data.setDateDue(jsonObject.optInt("dateDue", 0));
        data.setStatus(jsonObject.optInt("status", 0) == 1);
        return data.getId() > 0 ? data : null;
    }

    /**
     * Returns null when the key is absent or the array counts as empty. Otherwise it returns a raw
     * list of DebtsModel that can still be empty if every entry was skipped.
     */
    public ArrayList parseDebts(JSONObject obj) {
        if (!hasKey(obj, "debts")) {
            return null;
        }
        JSONArray jArr = obj.optJSONArray("debts");
        if (isEmptyValue(jArr)) {
            return null;
        }

        ArrayList arr = new ArrayList();
        for (int i = 0; i < jArr.length(); i++) {
            JSONObject jObj = jArr.optJSONObject(i);
            if (isEmptyValue(jObj)) {
                continue;
            }

            DebtsModel data = parseModel(jObj);
            if (data != null) {
                arr.add(data);
            }
        }

        return arr;
    }

}
