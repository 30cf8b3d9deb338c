/*
 * All three public methods walk the same array that getItems returns. They therefore give lists of
 * equal length, with one entry per array slot and defaults filling slots that are not objects, so
 * index i of each list belongs to the same chart point.
 */
package ir.obvaria.maso.report.data.parsers;

import android.content.Context;

import ir.obvaria.maso.data.parsers.ParserJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the growth chart report: a "chart" array with one object per date, holding the date
 * ("date", year-month-day) and the amounts paid ("pay") and received ("receive") on it. The three
 * parse methods return the parallel lists that ReportGrowChartListener.onChartLoaded takes in this
 * order: pay amounts, receive amounts (both Long, as NEntry reads them) and date labels. Each
 * returns null when the array is missing or empty.
 */
public class ReportGrowChartParserJson extends ParserJson {

    public ReportGrowChartParserJson(Context context) {
        super(context);
    }

    /**
     * Pay amount of each date of the chart, the first series of the listener.
     */
    public ArrayList<Long> parseDates(JSONObject objRoot) {
        return parseAmounts(objRoot, "pay");
    }

    /**
     * Receive amount of each date of the chart, the second series of the listener.
     */
    public ArrayList<Long> parseAmounts(JSONObject objRoot) {
        return parseAmounts(objRoot, "receive");
    }

    /**
     * The dates of the chart, shown by the marker.
     */
    public ArrayList<String> parseLabels(JSONObject objRoot) {
        // Null here means no labels at all, matching the amount lists.
        JSONArray items = getItems(objRoot);
        if (items == null) return null;
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // A slot that is not an object still adds "" so the labels stay aligned by index with
            // the amounts.
            result.add(item != null ? item.optString("date", "") : "");
        }
        return result;
    }

    /**
     * Shared reader for both amount series; key picks the field, "pay" or "receive".
     */
    private ArrayList<Long> parseAmounts(JSONObject objRoot, String key) {
        JSONArray items = getItems(objRoot);
        if (items == null) return null;
        ArrayList<Long> result = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // optLong gives 0 when the key is missing or cannot be read as a number, e.g. the item
            // {"pay":500} read with "receive" adds 0.
            result.add(item != null ? item.optLong(key, 0) : 0L);
        }
        return result;
    }

    private JSONArray getItems(JSONObject objRoot) {
        // Null when the root is null, when hasKey rejects "chart", or when isEmptyValue holds for
        // the array, so callers test only one null.
        if (objRoot == null || !hasKey(objRoot, "chart")) return null;
        JSONArray items = objRoot.optJSONArray("chart");
        return isEmptyValue(items) ? null : items;
    }
}
