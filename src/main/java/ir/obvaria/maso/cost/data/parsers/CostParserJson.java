/*
 * Turns parsed server JSON objects into lists of the cost models, one method per response shape.
 * Each list method first checks its key with hasKey and the array with isEmptyValue, both from
 * ParserJson, returning null when either check fails, then walks the array building one model per
 * element and skipping elements that isEmptyValue flags. Scalar reads for the id and sums go
 * through CommonRemote helpers. The class keeps no fields of its own, so its methods can be called
 * in any order.
 */
package ir.obvaria.maso.cost.data.parsers;

import android.content.Context;

import ir.obvaria.maso.common.CommonRemote;
import ir.obvaria.maso.cost.data.model.CostCategoryModel;
import ir.obvaria.maso.cost.data.model.CostFrequentModel;
import ir.obvaria.maso.cost.data.model.CostIncomeCategoryReportModel;
import ir.obvaria.maso.cost.data.model.CostModel;
import ir.obvaria.maso.cost.data.model.CostMonthlyModel;
import ir.obvaria.maso.cost.data.model.CostPredictReportModel;
import ir.obvaria.maso.data.parsers.ParserJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CostParserJson extends ParserJson {

    public CostParserJson(final Context context) {
        super(context);
    }

    /**
     * Reads the id key via CommonRemote.getInt; how a missing key is handled is decided there.
     */
    public int parseId(JSONObject jsonObjectRoot) {
        return CommonRemote.getInt(jsonObjectRoot, "id");
    }

    /**
     * Returns null for a missing or empty costs array, but an empty list when every element is
     * skipped, so callers must handle both outcomes.
     */
    public ArrayList parseCosts(final JSONObject jsonObjectRoot) {
        if (!this.hasKey(jsonObjectRoot, "costs"))
            return null;

        JSONArray jsonArrayChild = jsonObjectRoot.optJSONArray("costs");
        if (this.isEmptyValue(jsonArrayChild))
            return null;

        ArrayList items = new ArrayList();
        JSONObject jsonObjectChild;
        for (int j = 0; j < jsonArrayChild.length(); j++) {
            // optJSONObject returns null for an element that is not a JSON object.
            jsonObjectChild = jsonArrayChild.optJSONObject(j);
            if (this.isEmptyValue(jsonObjectChild))
                continue;

            // ledger and ledgerToken are not read from this response and stay null on each model.
            CostModel costModel = new CostModel();
            costModel.setId(jsonObjectChild.optInt("id", 0));
            // A missing type defaults to 1 and so to true.
            costModel.setType((jsonObjectChild.optInt("type", 1) == 1));
            costModel.setCat(jsonObjectChild.optInt("cat", 0));
            costModel.setCatName(jsonObjectChild.optString("catName", ""));
            costModel.setDesc(jsonObjectChild.optString("desc", ""));
            costModel.setPrice(jsonObjectChild.optLong("price", 0));
            costModel.setDateStart(jsonObjectChild.optInt("dateStart", 0));

            items.add(costModel);
        }
        return items;
    }

    /**
     * Reads the categories array into CostCategoryModel objects in array order, returning null on
     * a missing or empty array.
     */
    public ArrayList parseCategories(final JSONObject jsonObjectRoot) {
        if (!this.hasKey(jsonObjectRoot, "categories"))
            return null;

        JSONArray jsonArrayChild = jsonObjectRoot.optJSONArray("categories");
        if (this.isEmptyValue(jsonArrayChild))
            return null;

        ArrayList items = new ArrayList();
        JSONObject jsonObjectChild;
        for (int j = 0; j < jsonArrayChild.length(); j++) {
            jsonObjectChild = jsonArrayChild.optJSONObject(j);
            if (this.isEmptyValue(jsonObjectChild))
                continue;

            CostCategoryModel costCategoryModel = new CostCategoryModel();
            costCategoryModel.setId(jsonObjectChild.optInt("id", 0));
            costCategoryModel.setCat(jsonObjectChild.optInt("cat", 0));
            costCategoryModel.setTitle(jsonObjectChild.optString("title", ""));
            // Only an isdefault value of exactly 1 gives true; a missing key or any other number
            // gives false, overriding the model's default of true.
            costCategoryModel.setDefault((jsonObjectChild.optInt("isdefault", 0) == 1));

            items.add(costCategoryModel);
        }
        return items;
    }

    /**
     * Reads the same costs key as parseCosts and parseIncomeCategories, so the caller chooses the
     * method matching the response it requested; no dateStart is read here.
     */
    public ArrayList parseFrequentCosts(final JSONObject jsonObjectRoot) {
        if (!this.hasKey(jsonObjectRoot, "costs"))
            return null;

        JSONArray jsonArrayChild = jsonObjectRoot.optJSONArray("costs");
        if (this.isEmptyValue(jsonArrayChild))
            return null;

        ArrayList items = new ArrayList();
        JSONObject jsonObjectChild;
        for (int j = 0; j < jsonArrayChild.length(); j++) {
            jsonObjectChild = jsonArrayChild.optJSONObject(j);
            if (this.isEmptyValue(jsonObjectChild))
                continue;

            CostFrequentModel costFrequentModel = new CostFrequentModel();
            costFrequentModel.setId(jsonObjectChild.optInt("id", 0));
            costFrequentModel.setType((jsonObjectChild.optInt("type", 1) == 1));
            costFrequentModel.setCat(jsonObjectChild.optInt("cat", 0));
            costFrequentModel.setCatName(jsonObjectChild.optString("catName", ""));
            costFrequentModel.setDesc(jsonObjectChild.optString("desc", ""));
            costFrequentModel.setPrice(jsonObjectChild.optLong("price", 0));

            items.add(costFrequentModel);
        }
        return items;
    }

    /**
     * Builds CostIncomeCategoryReportModel rows from the costs array, each with title, cat, price,
     * percent and type.
     */
    public ArrayList parseIncomeCategories(final JSONObject jsonObjectRoot) {
        if (!this.hasKey(jsonObjectRoot, "costs"))
            return null;

        JSONArray jsonArrayChild = jsonObjectRoot.optJSONArray("costs");
        if (this.isEmptyValue(jsonArrayChild))
            return null;

        ArrayList items = new ArrayList();
        JSONObject jsonObjectChild;
        for (int j = 0; j < jsonArrayChild.length(); j++) {
            jsonObjectChild = jsonArrayChild.optJSONObject(j);
            if (this.isEmptyValue(jsonObjectChild))
                continue;

            CostIncomeCategoryReportModel costIncomeCategoryReportModel = new CostIncomeCategoryReportModel();
            costIncomeCategoryReportModel.setTitle(jsonObjectChild.optString("title", ""));
            costIncomeCategoryReportModel.setCat(jsonObjectChild.optInt("cat", 0));
            costIncomeCategoryReportModel.setPrice(jsonObjectChild.optLong("price", 0));
            costIncomeCategoryReportModel.setPercent(jsonObjectChild.optLong("percent", 0));
            costIncomeCategoryReportModel.setType((jsonObjectChild.optInt("type", 1) == 1));

            items.add(costIncomeCategoryReportModel);
        }
        return items;
    }

    /**
     * Reads the predict array into CostPredictReportModel rows carrying both forecasts, so the
     * mode alone decides which one getPredicted returns.
     */
    public ArrayList parsePredictions(final JSONObject jsonObjectRoot) {
        if (!this.hasKey(jsonObjectRoot, "predict"))
            return null;

        JSONArray jsonArrayChild = jsonObjectRoot.optJSONArray("predict");
        if (this.isEmptyValue(jsonArrayChild))
            return null;

        ArrayList items = new ArrayList();
        JSONObject jsonObjectChild;
        for (int j = 0; j < jsonArrayChild.length(); j++) {
            jsonObjectChild = jsonArrayChild.optJSONObject(j);
            if (this.isEmptyValue(jsonObjectChild))
                continue;

            CostPredictReportModel costPredictReportModel = new CostPredictReportModel();
            costPredictReportModel.setCat(jsonObjectChild.optInt("cat", 0));
            costPredictReportModel.setTitle(jsonObjectChild.optString("title", ""));
            costPredictReportModel.setPrice(jsonObjectChild.optLong("price", 0));
            costPredictReportModel.setLinearRegression(jsonObjectChild.optLong("linearRegression", 0));
            costPredictReportModel.setMovingAverage(jsonObjectChild.optLong("movingAverage", 0));
            costPredictReportModel.setMode(1); // Mode 1 selects the linear regression value

            items.add(costPredictReportModel);
        }
        return items;
    }

    /**
     * Collects the labels array as plain strings in array order, dropping entries that
     * isEmptyValue flags.
     */
    public ArrayList parseLabels(final JSONObject jsonObjectRoot) {
        if (!this.hasKey(jsonObjectRoot, "labels"))
            return null;

        JSONArray jsonArrayChild = jsonObjectRoot.optJSONArray("labels");
        if (this.isEmptyValue(jsonArrayChild))
            return null;

        ArrayList items = new ArrayList();
        String label;
        for (int j = 0; j < jsonArrayChild.length(); j++) {
            label = jsonArrayChild.optString(j, null);
            if (this.isEmptyValue(label))
                continue;

            items.add(label);
        }
        return items;
    }

    /**
     * Reads the sum key via CommonRemote.getLong.
     */
    public long parseSum(final JSONObject jsonObjectRoot) {
        return CommonRemote.getLong(jsonObjectRoot, "sum");
    }

    /**
     * Same as parseSum, but with the key chosen by the caller.
     */
    public long parseLong(final JSONObject jsonObjectRoot, final String key) {
        return CommonRemote.getLong(jsonObjectRoot, key);
    }

    /**
     * Takes the key as a parameter, so one method serves any array of cost and income totals; each
     * element becomes one CostMonthlyModel.
     */
    public ArrayList parseMonthly(final JSONObject jsonObjectRoot, final String key) {
        if (!this.hasKey(jsonObjectRoot, key))
            return null;

        JSONArray jsonArrayChild = jsonObjectRoot.optJSONArray(key);
        if (this.isEmptyValue(jsonArrayChild))
            return null;

        ArrayList items = new ArrayList();
        JSONObject jsonObjectChild;
        for (int j = 0; j < jsonArrayChild.length(); j++) {
            jsonObjectChild = jsonArrayChild.optJSONObject(j);
            if (this.isEmptyValue(jsonObjectChild))
                continue;

            CostMonthlyModel costMonthlyModel = new CostMonthlyModel();
            // Totals are read as long, so values above Integer.MAX_VALUE survive, matching the
            // long fields.
            costMonthlyModel.setCost(jsonObjectChild.optLong("cost", 0));
            costMonthlyModel.setIncome(jsonObjectChild.optLong("income", 0));
            // The label comes only from the key lable; an element carrying just a label key leaves
            // the label empty.
            costMonthlyModel.setLabel(jsonObjectChild.optString("lable", ""));

            items.add(costMonthlyModel);
        }
        return items;
    }
}
