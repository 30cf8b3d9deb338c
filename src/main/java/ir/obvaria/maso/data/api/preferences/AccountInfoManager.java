/*
 * Persists the signed-in account's name and login entry as one JSON string under the "AccountInfo"
 * preference. Saving writes name and entry. Reading parses them back and sorts the entry into
 * mobile or email using the validators.
 */
package ir.obvaria.maso.data.api.preferences;

import android.content.Context;

import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoManager {

    private static AccountInfoManager instance;

    private Context context;
    private final String accountInfoKey = "AccountInfo";
    private final String emptyValue = "";

    private AccountInfoManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates a single shared instance, which keeps the context from the first call only.
     */
    public static synchronized AccountInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountInfoManager(context);
        }
        return instance;
    }

    public void clearAccountInfo() {
        NHelperPreference.remove(context, accountInfoKey);
    }

    /**
     * Returns null when nothing is stored or the stored text is not valid JSON. Keys missing from
     * the JSON leave the matching model fields unset.
     */
    public AccountInfoModel getAccountInfo() {
        String json = NHelperPreference.getString(context, accountInfoKey, emptyValue);
        if (!NHelperString.isNullOrEmpty(json)) {
            NLog.print(json);
            try {
                AccountInfoModel model = new AccountInfoModel();
                JSONObject obj = new JSONObject(json);
                if (obj.has("name")) {
                    model.setName(obj.getString("name"));
                }
                if (obj.has("entry")) {
                    String entry = obj.getString("entry");
                    // The phone check runs first, so an entry passing both validators becomes the
                    // mobile. An entry passing neither is dropped, so a saved entry is not always
                    // readable back.
                    if (NHelperValidator.isValidPhone(entry)) {
                        model.setMobile(entry);
                    } else if (NHelperValidator.isValidEmail(entry)) {
                        model.setEmail(entry);
                    }
                }
                return model;
            } catch (JSONException e) {
                ErrorHandlerRemote.printException(e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Writes only when the model exists and both name and entry are non-empty. Otherwise the
     * previously stored JSON stays as it was.
     */
    public void saveAccountInfo(AccountInfoModel model) {
        JSONObject json = new JSONObject();
        if (model != null && !NHelperString.isNullOrEmpty(model.getName()) && !NHelperString.isNullOrEmpty(model.getEntry())) {
            try {
                json.put("name", model.getName());
                json.put("entry", model.getEntry());
                NHelperPreference.putString(context, accountInfoKey, json.toString());
            } catch (JSONException e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }
}
