/*
 * Turns the "transection" array of a JSON response into a list of DebtTransectionModel for the
 * transaction list adapter.
 */
package ir.obvaria.maso.debt.data.parsers;

import android.content.Context;

import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.debt.data.model.DebtTransectionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebtsTransectionParserJson extends ParserJson {

    public DebtsTransectionParserJson(Context context) {
        super(context);
    }

    /**
     * This parser differs from DebtsParserJson in three ways. Entries are kept whatever their id,
     * including 0. Only null entries are skipped. A list that ends up empty is returned as null
     * rather than as an empty list.
     */
    public ArrayList parseTransections(JSONObject obj) {
        if (!hasKey(obj, "transection")) {
            return null;
        }

        JSONArray jArr = obj.optJSONArray("transection");
        if (isEmptyValue(jArr)) {
            return null;
        }

        ArrayList arr = new ArrayList();
        for (int i = 0; i < jArr.length(); i++) {
            JSONObject jObj = jArr.optJSONObject(i);
            if (jObj == null) {
                continue;
            }
            DebtTransectionModel data = new DebtTransectionModel();
            data.setRow(jObj.optInt("row", 0));
            data.setId(jObj.optInt("id", 0));
            // The parent id is read from "debt_id", the only snake_case key here.
            data.setDebtId(jObj.optInt("debt_id", 0));
            data.setPrice(jObj.optLong("price", 0));
            data.setDateStart(jObj.optInt("dateStart", 0));
            arr.add(data);
        }

        return arr.isEmpty() ? null : arr;
    }

}
