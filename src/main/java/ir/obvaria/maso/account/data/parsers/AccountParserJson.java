/*
 * Turns server JSON for the account screens into model objects (device lists, user info,
 * referrers, referrer info and subscription) and applies side effects along the way: the shared
 * expire flag in AccountExpireManager, the stored ttl preference, and logout on a bad token. Most
 * methods return early on null input. They read fields with opt* defaults, so missing fields
 * become "", 0 or similar, and they catch exceptions, logging them through ErrorHandlerRemote and
 * returning null, "" or 0 instead of throwing. Key checks go through hasKey from ParserJson,
 * except in parseMobileOrEmail and parseSubscription, which call JSONObject.has directly.
 */
package ir.obvaria.maso.account.data.parsers;

import android.content.Context;

import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.account.data.model.AccountDeviceModel;
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.account.data.model.AccountSubscribtionModel;
import ir.obvaria.maso.account.data.model.ReferrerInfoModel;
import ir.obvaria.maso.account.data.model.ReferrerModel;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.parsers.ParserJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountParserJson extends ParserJson {

    /**
     * Kept alongside the context given to ParserJson; saveTtl and parseToken use this field, while
     * the expire updates go through getContext().
     */
    Context context;

    public AccountParserJson(Context ctx) {
        super(ctx);
        context = ctx;
    }

// region Devices

    public ArrayList parseDevices(JSONObject json) {
        // Returns null for null input, a missing "device" key, an empty array or any parse error,
        // so callers cannot tell "no devices" from a failure; a non-empty result holds one
        // AccountDeviceModel per array entry, in server order.
        if (json == null) {
            return null;
        }

        try {
            if (hasKey(json, "device")) {
                JSONArray devicesJsonObjects = json.getJSONArray("device");
                if (devicesJsonObjects.length() > 0) {
                    ArrayList deviceModelsList = new ArrayList();
                    for (int index = 0; index < devicesJsonObjects.length(); index++) {
                        // getJSONObject throws if an entry is not an object, and the catch below
                        // then discards the whole list, not just that entry.
                        JSONObject deviceJson = devicesJsonObjects.getJSONObject(index);
                        AccountDeviceModel device = new AccountDeviceModel();
                        device.setId(deviceJson.optString("id", ""));
                        device.setBrand(deviceJson.optString("brand", ""));
                        device.setIp(deviceJson.optString("ip", ""));
                        device.setTimestamp(deviceJson.optInt("timestamp", 0));
                        // Only the integer 1 marks the current device; 0, any other number or a
                        // missing key gives false.
                        device.setCurrent(deviceJson.optInt("isCurrent", 0) == 1);
                        deviceModelsList.add(device);
                    }
                    return deviceModelsList;
                }
            }
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
        return null;
    }

// endregion

// region AccountInfo

    public AccountInfoModel parseAccountInfo(JSONObject json) {
        if (json == null) {
            return null;
        }

        try {
            if (hasKey(json, "user")) {
                AccountInfoModel accountInfo = new AccountInfoModel();

                JSONObject userJson = json.getJSONObject("user");
                accountInfo.setName(userJson.optString("name", ""));
                accountInfo.setMobile(userJson.optString("mobile", ""));
                accountInfo.setEmail((userJson.optString("email", "")));
                accountInfo.setVerify(userJson.optInt("isVerify", 0) == 1);
                // A missing "expire" defaults to 1, so a response without the field marks the
                // account expired.
                int isExpired = userJson.optInt("expire", 1);
                // The flag is written before the name and mobile check below, so it changes even
                // when this method ends up returning null.
                AccountExpireManager.getInstance(getContext()).setExpired(isExpired == 1);

                // A user with an empty name or mobile counts as unparsed: null is returned
                // although the model was filled.
                if (!NHelperString.isNullOrEmpty(accountInfo.getName()) && !NHelperString.isNullOrEmpty(accountInfo.getMobile())) {
                    return accountInfo;
                }
            }
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
        return null;
    }

// endregion

// region Mobile or Email

    public String parseMobileOrEmail(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }
        try {
            // When both keys exist, "mobile" wins; with neither, the result is "", the same as for
            // null input.
            if (jsonObject.has("mobile")) {
                return jsonObject.optString("mobile", "");
            } else if (jsonObject.has("email")) {
                return jsonObject.optString("email", "");
            }
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
        return "";
    }

// endregion

// region parse TTL

    public void saveTtl(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            int TTL = jsonObject.optInt("ttl", 0);
            // A zero, negative or missing ttl leaves the previously stored preference untouched;
            // for example {"ttl":0} changes nothing, while {"ttl":300} stores 300.
            if (TTL > 0) {
                NHelperPreference.putInt(context, "ttl", TTL);
            }
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
    }

// endregion

// region parse Count

    public int parseCount(JSONObject jsonObject) {
        if (jsonObject == null) {
            return 0;
        }

        try {
            // A missing count returns 0, the same as a real count of zero.
            return jsonObject.optInt("count", 0);
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
        return 0;
    }

// endregion

// region Referrers

    public ArrayList parseReferrers(JSONObject json) {
        if (json == null) {
            return null;
        }

        try {
            // Same contract as parseDevices: null on null input, a missing "refl", an empty array
            // or any error, and one bad entry drops the whole list.
            if (hasKey(json, "refl")) {
                JSONArray referrersJsonObjects = json.getJSONArray("refl");
                if (referrersJsonObjects.length() > 0) {
                    ArrayList referrerModelsList = new ArrayList();
                    for (int index = 0; index < referrersJsonObjects.length(); index++) {
                        JSONObject referrerJson = referrersJsonObjects.getJSONObject(index);
                        ReferrerModel referrer = new ReferrerModel();
                        referrer.setEntry(referrerJson.optString("entry", ""));
                        referrer.setName(referrerJson.optString("name", ""));
                        referrer.setTimestamp(referrerJson.optInt("timestamp", 0));
                        referrerModelsList.add(referrer);
                    }
                    return referrerModelsList;
                }
            }
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
        return null;
    }

// endregion

// region Referrer Info

    public ReferrerInfoModel parseReferrerInfo(JSONObject json) {
        if (json == null) {
            return null;
        }

        try {
            if (hasKey(json, "info")) {
                JSONObject referrerInfoJson = json.getJSONObject("info");
                ReferrerInfoModel referrerInfo = new ReferrerInfoModel();
                referrerInfo.setRefCode(referrerInfoJson.optString("refCode", ""));
                referrerInfo.setShowRefLink(referrerInfoJson.optInt("showRefLink", 0) == 1);
                referrerInfo.setDesc(referrerInfoJson.optString("desc", ""));

                // Unlike parseAccountInfo, the model is returned even if every field fell back to
                // its default.
                return referrerInfo;
            }
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
        return null;
    }

// endregion

// region Subscription

    public AccountSubscribtionModel parseSubscription(JSONObject json) {
        if (json == null) {
            return null;
        }

        try {
            if (json.has("info")) {
                JSONObject subscribtionJson = json.getJSONObject("info");
                if (subscribtionJson == null) return null;

                AccountSubscribtionModel subscribtion = new AccountSubscribtionModel();

                // String fields here default to null rather than "", so callers must null-check
                // entry, name and refCode.
                subscribtion.setEntry(subscribtionJson.optString("entry", null));
                subscribtion.setName(subscribtionJson.optString("name", null));
                subscribtion.setRefCode(subscribtionJson.optString("refCode", null));
                subscribtion.setShowRefLink(subscribtionJson.optInt("showRefLink", 0) == 1);
                // -1 marks a missing expiry, keeping it distinct from a real timestamp of 0.
                subscribtion.setExpireTimestamp(subscribtionJson.optInt("expireTimestamp", -1));
                subscribtion.setBalance(subscribtionJson.optLong("balance", 0));
                subscribtion.setDaysLeft(subscribtionJson.optInt("daysLeft", 0));
                subscribtion.setRemainingQuota(subscribtionJson.optInt("remainingQuota", 0));

                // As in parseAccountInfo, a missing "expire" counts as expired, and the shared
                // flag is updated on every parse that reaches this line.
                int isExpired = subscribtionJson.optInt("expire", 1);
                AccountExpireManager.getInstance(getContext()).setExpired(isExpired == 1);

                return subscribtion;
            }
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
        return null;
    }

// endregion

// region token

    // return received token
    public String parseToken(JSONObject json) {
        // A missing "token" key returns "" without logging out; only a present key whose value is
        // empty or "invalid" triggers logout.
        if (hasKey(json, "token")) {
            String token = json.optString("token", "");

            // logout if received token is empty or invalid
            if (NHelperString.isNullOrEmpty(token) || "invalid".equals(token)) {
                Constants.getInstance().logout(context);
            }

            // The empty or "invalid" value is still returned after logout, so callers receive the
            // same value that caused it.
            return token;
        }

        return "";
    }

// endregion
}
