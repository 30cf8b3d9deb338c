/*
 * Turns server JSON into ledger users and transactions for the live transactions screens. Each
 * public method looks up one array key and returns null when the key is absent or the array is
 * empty. Otherwise it builds one model per object entry with opt reads, so missing fields fall
 * back to 0 or an empty string. Transaction history is read as text and re-parsed into a JSON
 * array before it is handed to LiveTransectionModel.parseHistory.
 */
package ir.obvaria.maso.liveTransections.data.parsers;

import android.content.Context;

import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.liveTransections.data.model.LiveTransectionModel;
import ir.obvaria.maso.liveTransections.data.model.LiveUserModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveUserParserJson extends ParserJson {
    public LiveUserParserJson(Context context) {
        super(context);
    }

    /**
     * Returns null for an empty object so the caller can drop it. Unlike the string constructor of
     * LiveUserModel, the opt reads here fall back to defaults instead of throwing.
     */
    private LiveUserModel parseUser(JSONObject jsonObject) {
        if (isEmptyValue(jsonObject))
            return null;
        LiveUserModel userModel = new LiveUserModel();
        // set params
        userModel.setId(jsonObject.optInt("id", 0));
        userModel.setName(jsonObject.optString("name", ""));
        userModel.setReceive(jsonObject.optLong("receive", 0));
        userModel.setPay(jsonObject.optLong("pay", 0));
        userModel.setMobile(jsonObject.optString("mobile", ""));
        userModel.setPriceUnit(jsonObject.optString("priceUnit", ""));
        return userModel;
    }

    // Handle userModel array and return users
    public ArrayList<LiveUserModel> parseLedgerUsers(JSONObject jobj) {
        // is key exists
        if (!hasKey(jobj, "ledgerUsers"))
            return null;
        JSONArray usersArray = jobj.optJSONArray("ledgerUsers");
        if (isEmptyValue(usersArray))
            return null;
        // ledgers
        ArrayList<LiveUserModel> users = new ArrayList<>();
        for (int i = 0; i < usersArray.length(); i++) {
            // A non-object entry gives null from optJSONObject, and any null from parseUser is
            // skipped, so the returned list can be shorter than the array.
            LiveUserModel userModel = parseUser(usersArray.optJSONObject(i));
            if (userModel != null) {
                users.add(userModel);
            }
        }
        return users;
    }

    // Handle transections array and return transections
    public ArrayList<LiveTransectionModel> parseTransections(JSONObject jobj) {
        // is key exists
        if (!hasKey(jobj, "transections"))
            return null;
        JSONArray transectionsArray = jobj.optJSONArray("transections");
        if (isEmptyValue(transectionsArray))
            return null;
        // transections
        ArrayList<LiveTransectionModel> transections = new ArrayList<>();
        for (int i = 0; i < transectionsArray.length(); i++) {
            // As with users, a non-object entry is skipped.
            JSONObject object = transectionsArray.optJSONObject(i);
            if (object == null)
                continue;
            LiveTransectionModel model = new LiveTransectionModel();
            // set params
            model.setId(object.optInt("id", 0));
            model.setDesc(object.optString("desc", ""));
            model.setImg(object.optString("img", ""));
            model.setReceive(object.optLong("receive", 0));
            model.setPay(object.optLong("pay", 0));
            model.setTimestamp(object.optInt("timestamp", 0));
            model.setStatus(object.optInt("status", 0));
            // parse history
            String historyStr = object.optString("history", "");
            if(!historyStr.isEmpty()){
                try {
                    JSONArray historyList = new JSONArray(historyStr);
                    // parseHistory does not read the instance it is called on, so a throwaway
                    // model is enough. When it returns null, history stays null.
                    model.setHistory(new LiveTransectionModel().parseHistory(historyList));
                }catch (Exception ex){
                    // A malformed history only loses the history, and the transaction itself is
                    // still added below.
                    ErrorHandlerRemote.printException(ex);
                }
            }
            // add transection
            transections.add(model);
        }
        return transections;
    }
}
