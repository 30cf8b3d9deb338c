/*
 * Turns a JSON response into check records: parseChecks walks the "checks" array and hands each
 * element to parseCheck, which copies its fields into a new CheckModel. parseId reads a top-level
 * "id" through CommonRemote. Missing fields fall back to 0, an empty string or false rather than
 * failing, so callers get partly filled models instead of errors.
 */
package ir.obvaria.maso.check.data.parsers;

import android.content.Context;

import ir.obvaria.maso.check.data.model.CheckModel;
import ir.obvaria.maso.common.CommonRemote;
import ir.obvaria.maso.data.parsers.ParserJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckParserJson extends ParserJson {

    public CheckParserJson(Context context) {
        super(context);
    }

    public int parseId(JSONObject objRoot) {
        return CommonRemote.getInt(objRoot, "id");
    }

    /**
     * Returns null, not an empty list, when "checks" is absent or the inherited helper reports it
     * empty, so callers must null-check before iterating. Otherwise the list keeps the array's
     * order.
     */
    public ArrayList<CheckModel> parseChecks(JSONObject objRoot) {
        if (!hasKey(objRoot, "checks")) return null;
        JSONArray objChecks = objRoot.optJSONArray("checks");
        boolean isEmpty = isEmptyValue(objChecks);
        if (isEmpty) {
            return null;
        }
        ArrayList<CheckModel> result = new ArrayList<>();
        for (int i = 0; i < objChecks.length(); i++) {
            JSONObject objectJSON = objChecks.optJSONObject(i);
            CheckModel objectModel = parseCheck(objectJSON);
            if (objectModel != null) result.add(objectModel);
        }
        return result;
    }

    public CheckModel parseCheck(JSONObject objectJSON) {
        CheckModel objectModel = new CheckModel();
        objectModel.setId(objectJSON.optInt("id", 0));
        objectModel.setType(objectJSON.optInt("type", 0));
        objectModel.setCustomer(objectJSON.optString("customer", ""));
        objectModel.setDesc(objectJSON.optString("desc", ""));
        objectModel.setPrice(objectJSON.optLong("price", 0));
        objectModel.setNum(objectJSON.optString("num", ""));
        objectModel.setBankId(objectJSON.optInt("bankId", 0));
        objectModel.setDateStart(objectJSON.optInt("dateStart", 0));
        objectModel.setDateDue(objectJSON.optInt("dateDue", 0));
        objectModel.setStatus(objectJSON.optInt("status", 0));
        objectModel.setImg(objectJSON.optString("img", ""));
        // Only exactly 1 means true; 0, 2 or a missing key all give false.
        objectModel.setRemind(objectJSON.optInt("remind", 0) == 1);
        return objectModel;
    }
}
