/*
 * Turns a server JSON response into lists of asset models for the assets screens. Both parse
 * methods read the same "assets" array and skip entries that are null or judged empty. They return
 * null when the key or the array is missing, so a caller can get null, an empty list or a filled
 * list. parseAssets builds one AssetsModel per entry, while parseSummeries builds per-type summary
 * rows and resolves each type's title and chart colour through the Context held by ParserJson.
 */
package ir.obvaria.maso.assets.data.parsers;

import android.content.Context;

import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.assets.data.model.AssetsSummeryModel;
import ir.obvaria.maso.assets.data.model.AssetsTypeModel;
import ir.obvaria.maso.chart.NPieChart;
import ir.obvaria.maso.data.parsers.ParserJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetsParserJson extends ParserJson {

    public AssetsParserJson(Context context) {
        super(context);
    }

    public ArrayList parseAssets(JSONObject response) {

        // check key is exist or not.
        if (!hasKey(response, "assets")) {
            return null;
        }

        JSONArray jsonArray = response.optJSONArray("assets");

        // check param object is null or empty
        if (isEmptyValue(jsonArray)) {
            return null;
        }

        // fetch data
        ArrayList<AssetsModel> assets = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            // fetch data
            JSONObject json = jsonArray.optJSONObject(i);
            if(isEmptyValue(json)) continue;

            // fetch data
            AssetsModel model = new AssetsModel();
            // Missing numeric fields fall back to 0. With org.json, optString without a fallback
            // yields an empty string, and optLong without one yields 0.
            model.setId(json.optInt("id", 0));
            model.setType(json.optInt("type", 0));
            model.setTitle(json.optString("title"));
            model.setNum(json.optDouble("num", 0));
            model.setPrice(json.optLong("price", 0));
            model.setPriceToday(json.optLong("priceToday"));
            model.setDesc(json.optString("desc", ""));
            model.setDateAdd(json.optInt("dateAdd", 0));
            model.setDateBuy(json.optInt("dateBuy", 0));

            // optString also returns the text of a nested object, so details is re-parsed whether
            // it arrived as an object or as a JSON string. On a parse failure the stack trace is
            // printed and the model is still added, without details set.
            String details = json.optString("details");
            if (details != null && !details.isEmpty()) {
                try {
                    JSONObject object = new JSONObject(details);
                    model.setDetails(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            assets.add(model);
        }

        return assets;
    }

    public ArrayList parseSummeries(JSONObject response) {

        // check key is exist or not.
        if (!hasKey(response, "assets")) {
            return null;
        }

        JSONArray jsonArray = response.optJSONArray("assets");

        // check param object is null or empty
        if (isEmptyValue(jsonArray)) {
            return null;
        }

        // fetch data
        ArrayList<AssetsSummeryModel> assets = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            // fetch data
            JSONObject json = jsonArray.optJSONObject(i);
            if(isEmptyValue(json)) continue;

            // fetch data
            int id = json.optInt("id", 0);
            long price = json.optLong("price");
            // With org.json, a missing percent becomes NaN rather than 0.
            double percent = json.optDouble("percent");
            long priceToday = json.optLong("priceToday");

            // Entries with a missing or non-positive id are dropped. For id 1 the chart colour
            // index is 0, so summary colours line up with type ids starting at 1.
            if(id > 0) {
                AssetsTypeModel assetsType = AssetsTypeModel.getType(getContext(), id);
                NPieChart chart = new NPieChart(getContext());
                AssetsSummeryModel model = new AssetsSummeryModel(id, assetsType.getTitle(), price, priceToday, percent, chart.getColor(id-1));
                assets.add(model);
            }
        }

        return assets;
    }
}
