/*
 * Parses ledger-user responses into LedgerUserModel, either a list under "ledgerUsers" or one user
 * under "ledgerUser". Both paths go through parseUserModel, so the fields and defaults are the
 * same for both.
 */
package ir.obvaria.maso.ledger.data.parser;

import android.content.Context;

import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LedgerUserParserJson extends ParserJson {

    public LedgerUserParserJson(Context context) {
        super(context);
    }

    /**
     * Returns null for an empty object. The four flags are numbers where only 1 means true; for
     * example "isFav":1 gives fav true, while a missing "isFav" or 0 gives false.
     */
    private LedgerUserModel parseUserModel(JSONObject userObject) {
        if (isEmptyValue(userObject)) return null;
        LedgerUserModel user = new LedgerUserModel();
        user.setId(userObject.optInt("id", 0));
        user.setName(userObject.optString("name", ""));
        user.setReceive(userObject.optLong("receive", 0L));
        user.setPay(userObject.optLong("pay", 0L));
        user.setMobile(userObject.optString("mobile", ""));
        user.setDesc(userObject.optString("desc", ""));
        user.setDate(userObject.optString("date", ""));
        user.setFav(userObject.optInt("isFav", 0) == 1);
        user.setArchive(userObject.optInt("isArchive", 0) == 1);
        user.setMasoUser(userObject.optInt("isMasoUser", 0) == 1);
        user.setSharing(userObject.optInt("isSharing", 0) == 1);
        return user;
    }

    /**
     * Returns a raw list of LedgerUserModel. Entries that parse to null are dropped, so the result
     * can be empty but not null once the array itself passed the checks.
     */
    public ArrayList parseUsers(JSONObject json) {
        if (!super.hasKey(json, "ledgerUsers")) return null;
        JSONArray transectionsJson = json.optJSONArray("ledgerUsers");
        if (super.isEmptyValue(transectionsJson)) return null;
        ArrayList users = new ArrayList();
        for (int i = 0; i < transectionsJson.length(); i++) {
            JSONObject userObject = transectionsJson.optJSONObject(i);
            LedgerUserModel user = parseUserModel(userObject);
            if (user != null) users.add(user);
        }
        return users;
    }

    public LedgerUserModel parseUser(JSONObject json) {
        if (!super.hasKey(json, "ledgerUser")) return null;
        // optJSONObject gives null when the value is not an object, and parseUserModel then
        // decides through isEmptyValue.
        JSONObject userObject = json.optJSONObject("ledgerUser");
        return parseUserModel(userObject);
    }






















}
