/*
 * Turns the products array of a response data object into ProductModel instances, one per entry
 * that is not empty, filling in defaults for any missing field.
 */
package ir.obvaria.maso.product.data.parsers;

import android.content.Context;

import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.product.data.model.ProductModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductParserJson extends ParserJson {


    public ProductParserJson(Context context) {
        super(context);
    }

    /**
     * Returns null rather than an empty list when the products key is absent or its array counts
     * as empty by isEmptyValue. Entries that count as empty are skipped, so the list can be
     * shorter than the array.
     */
    public ArrayList<ProductModel> parseProducts(JSONObject json){
        if(!hasKey(json, "products")) return null;
        JSONArray jsonArray = json.optJSONArray("products");
        if(isEmptyValue(jsonArray)) return null;
        ArrayList<ProductModel> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if(isEmptyValue(jsonObject)) continue;
            ProductModel model  = new ProductModel();
            model .setID         (jsonObject.optInt("id"          , 0));
            model .setCat        (jsonObject.optInt("cat"         , 0));
            model .setCatName    (jsonObject.optString("catName"  , ""));
            model .setTitle      (jsonObject.optString("title"    , ""));
            model .setCode       (jsonObject.optString("code"     , ""));
            model .setUnit       (jsonObject.optString("unit"     , ""));
            model .setPrice      (jsonObject.optLong("price"      , 0L));
            model .setAmount     (jsonObject.optLong("amount"     , 0L));
            model .setDesc       (jsonObject.optString("desc"     , ""));
            model .setImg        (jsonObject.optString("img"      , ""));
            model .setShowCatalog(jsonObject.optInt("showCatalog", 1) == 1);
            // Each flag is true only when its value is exactly 1, and both default to 1 when the
            // key is missing. An entry without isArchive therefore parses as archived.
            model .setArchive    (jsonObject.optInt("isArchive"  , 1) == 1);
            list  .add(model);
        }
        return list;
    }

}
