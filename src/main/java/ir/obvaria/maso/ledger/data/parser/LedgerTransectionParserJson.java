/*
 * Parses transaction responses: a list of transactions, each with its nested user, a single user
 * object, or an id string. Missing keys yield null or "", and missing fields fall back to "" or 0.
 */
package ir.obvaria.maso.ledger.data.parser;

import android.content.Context;

import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LedgerTransectionParserJson extends ParserJson {

    public LedgerTransectionParserJson(Context context) {
        super(context);
    }

    /**
     * Reads the "user" key of whatever object it is given. It is used for a top-level response and
     * for each transaction entry, and returns null when the key or object is absent.
     */
    public LedgerUserModel parseUser(JSONObject json) {
        if (!super.hasKey(json, "user")) return null;
        JSONObject userJson = json.optJSONObject("user");
        if (userJson == null) return null;
        LedgerUserModel user = new LedgerUserModel();
        user.setId(userJson.optInt("id", 0));
        user.setName(userJson.optString("name", ""));
        user.setReceive(userJson.optLong("receive", 0L));
        user.setPay(userJson.optLong("pay", 0L));
        user.setMobile(userJson.optString("mobile", ""));
        return user;
    }

    public ArrayList parseTransections(JSONObject json) {
        if (!super.hasKey(json, "transections")) return null;
        JSONArray transectionsJson = json.optJSONArray("transections");
        if (super.isEmptyValue(transectionsJson)) return null;
        ArrayList transections = new ArrayList();
        for (int i = 0; i < transectionsJson.length(); i++) {
            JSONObject object = transectionsJson.optJSONObject(i);
            // Empty entries are skipped. The list is still returned even when every entry was
            // skipped.
            if (super.isEmptyValue(object)) continue;
            LedgerTransectionModel transection = new LedgerTransectionModel();
            transection.setId(object.optInt("id", 0));
            transection.setUser(parseUser(object)); // send user data
            transection.setDesc(object.optString("desc", ""));
            transection.setImg(object.optString("img", ""));
            transection.setReceive(object.optLong("receive", 0L));
            transection.setPay(object.optLong("pay", 0L));
            transection.setDateStart(object.optString("dateStart", ""));
            // Read as whole seconds; the transaction adapter multiplies it by 1000 before
            // formatting.
            transection.setTimestamp(object.optInt("timestamp", 0));
            // True only for the value 1; a missing key gives 0 and so false.
            transection.setShowDate(object.optInt("showDate") == 1);
            transections.add(transection);
        }
        return transections;
    }

    public String parseId(JSONObject json) {
        // Gives "" when the key is missing, so callers check for an empty string, not null.
        if (!super.hasKey(json, "id")) return "";
        return json.optString("id", "");
    }
























}
