/*
 * Turns server JSON objects into the payment models. Four public list methods each find a named
 * array ("items", "pays" or "subs") and run a private per-item parser on every object entry. A
 * list method returns null, never an empty list, when the key, the array or every usable entry is
 * missing. Inside an item, a missing key falls back to the default given in each opt call, so a
 * model is never only half filled. parsePayResult and the three small getters read single values
 * from the top-level object.
 */
package ir.obvaria.maso.pardakht.data.parsers;

import android.content.Context;

import ir.obvaria.maso.common.CommonRemote;
import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.pardakht.data.model.BalanceHistoryModel;
import ir.obvaria.maso.pardakht.data.model.PayCostModel;
import ir.obvaria.maso.pardakht.data.model.PayResultModel;
import ir.obvaria.maso.pardakht.data.model.PaymentHistoryModel;
import ir.obvaria.maso.pardakht.data.model.SubscriptionHistoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on isEmptyValue inherited from ParserJson to decide whether a found array is worth
 * walking.
 */
public class PaymentParserJson extends ParserJson {

    // Constructor
    public PaymentParserJson(Context context) {
        super(context);
    }

    // Parsers
    private BalanceHistoryModel parseBalanceHistory(JSONObject obj) {
        // The single-item parsers return null only for null input; any object, even {}, yields a
        // model made of defaults.
        if (obj == null) return null;

        final BalanceHistoryModel model = new BalanceHistoryModel();
        model.setTitle(obj.optString("title", ""));
        model.setDateStart(obj.optInt("dateStart", 0));
        model.setType(obj.optInt("type", 0));
        // The price is read as a long here, while the payment-history price is read as an int.
        model.setPrice(obj.optLong("price", 0L));
        return model;
    }

    private PayCostModel parsePayCost(JSONObject obj) {
        if (obj == null) return null;

        final PayCostModel model = new PayCostModel();
        model.setTitle(obj.optString("title", ""));
        model.setPriceMain(obj.optString("priceMain", ""));
        model.setSku(obj.optString("sku", ""));
        model.setPrice(obj.optInt("price", 0));
        model.setPriceMonth(obj.optInt("priceMonth", 0));
        model.setReminDate(obj.optInt("reminDate", 0));
        model.setDiscount(obj.optString("discount", ""));
        // Defaults to false when the key is absent, whereas the no-argument PayCostModel
        // constructor on its own would have left it true.
        model.setConsumptionState(obj.optInt("consumptionState", 0) == 1);
        model.setSpecial(obj.optInt("special", 0) == 1);
        return model;
    }

    private PaymentHistoryModel parsePaymentHistory(JSONObject obj) {
        if (obj == null) return null;

        final PaymentHistoryModel model = new PaymentHistoryModel();
        model.setTitle(obj.optString("title", ""));
        model.setDateStart(obj.optInt("dateStart", 0));
        model.setPrice(obj.optInt("price", 0));
        model.setStatus(obj.optInt("status", 0) == 1);
        model.setToken(obj.optString("token", ""));
        model.setMrt(obj.optString("mrt", ""));
        return model;
    }

    private SubscriptionHistoryModel parseSubscriptionHistory(JSONObject obj) {
        if (obj == null) return null;

        final SubscriptionHistoryModel model = new SubscriptionHistoryModel();
        model.setTitle(obj.optString("title", ""));
        model.setDateStart(obj.optInt("dateStart", 0));
        model.setDateEnd(obj.optInt("dateEnd", 0));
        model.setDays(obj.optString("days", ""));
        return model;
    }

    // List Parsers
    public ArrayList parseBalanceHistoryList(JSONObject obj) {
        final String objectName = "items";

        if (obj != null && obj.has(objectName)) {
            // If the key holds something other than an array, optJSONArray yields null, and that
            // null goes to isEmptyValue.
            final JSONArray childrenArray = obj.optJSONArray(objectName);

            if (isEmptyValue(childrenArray)) return null;

            final ArrayList<BalanceHistoryModel> items = new ArrayList<>();
            for (int i = 0; i < childrenArray.length(); i++) {
                JSONObject jsonChildObject = childrenArray.optJSONObject(i);
                // Entries that are not objects are skipped silently. For example, [{...}, 5, null,
                // {...}] produces two models.
                if (jsonChildObject == null) continue;

                BalanceHistoryModel model = parseBalanceHistory(jsonChildObject);
                if (model != null) {
                    items.add(model);
                }
            }

            // When no entry gave a model, the method returns null rather than an empty list, so
            // callers must check for null.
            if (!items.isEmpty()) {
                return items;
            }
        }
        return null;
    }

    public PayResultModel parsePayResult(JSONObject obj) {
        // At least one of token or expireTimestamp must be present. For example, {"msg":"x"} gives
        // null, while {"token":""} gives a model with every other field defaulted.
        if (obj == null || (!obj.has("token") && !obj.has("expireTimestamp")))
            return null;

        final PayResultModel model = new PayResultModel();
        model.setToken(obj.optString("token", ""));
        model.setExpireDate(obj.optString("expireDate", ""));
        // A missing key stores 0 here, replacing the -1 set by the PayResultModel constructor.
        model.setExpireTimestamp(obj.optInt("expireTimestamp", 0));
        // Reads the lowercase key "directpay"; only the value 1 turns direct pay on.
        model.setDirectPay(obj.optInt("directpay", 0) == 1);
        model.setBalance(obj.optLong("balance", 0L));
        model.setMsg(obj.optString("msg", ""));
        model.setDirectPayLink(obj.optString("directPayLink", ""));
        return model;
    }

    public ArrayList parsePaymentHistoryList(JSONObject obj) {
        final String objectName = "pays";

        if (obj != null && obj.has(objectName)) {
            final JSONArray childrenArray = obj.optJSONArray(objectName);

            if (isEmptyValue(childrenArray)) return null;

            final ArrayList<PaymentHistoryModel> items = new ArrayList<>();
            for (int i = 0; i < childrenArray.length(); i++) {
                JSONObject jsonChildObject = childrenArray.optJSONObject(i);
                if (jsonChildObject == null) continue;

                PaymentHistoryModel model = parsePaymentHistory(jsonChildObject);
                if (model != null) {
                    items.add(model);
                }
            }

            if (!items.isEmpty()) {
                return items;
            }
        }
        return null;
    }

    public ArrayList parsePayCostList(JSONObject obj) {
        // Reads the same "pays" key as parsePaymentHistoryList, so the caller picks which model an
        // array under that key becomes.
        final String objectName = "pays";

        if (obj != null && obj.has(objectName)) {
            final JSONArray childrenArray = obj.optJSONArray(objectName);

            if (isEmptyValue(childrenArray)) return null;

            final ArrayList<PayCostModel> items = new ArrayList<>();
            for (int i = 0; i < childrenArray.length(); i++) {
                JSONObject jsonChildObject = childrenArray.optJSONObject(i);
                if (jsonChildObject == null) continue;

                PayCostModel model = parsePayCost(jsonChildObject);
                if (model != null) {
                    items.add(model);
                }
            }

            if (!items.isEmpty()) {
                return items;
            }
        }
        return null;
    }

    // extra utilities
    public String getImage(JSONObject obj) {
        // Values for missing or odd-typed keys are whatever CommonRemote returns; this class adds
        // no checks of its own.
        return CommonRemote.getString(obj, "img");
    }

    public String getDescription(JSONObject obj) {
        return CommonRemote.getString(obj, "desc");
    }

    public int getTax(JSONObject obj) {
        return CommonRemote.getInt(obj, "tax");
    }

    public ArrayList parseSubscriptionHistoryList(JSONObject obj) {
        // Follows the same null-on-nothing rule as the other list parsers, applied to the "subs"
        // array.
        final String objectName = "subs";

        if (obj != null && obj.has(objectName)) {
            final JSONArray childrenArray = obj.optJSONArray(objectName);

            if (isEmptyValue(childrenArray)) return null;

            final ArrayList<SubscriptionHistoryModel> items = new ArrayList<>();
            for (int i = 0; i < childrenArray.length(); i++) {
                JSONObject jsonChildObject = childrenArray.optJSONObject(i);
                if (jsonChildObject == null) continue;

                SubscriptionHistoryModel model = parseSubscriptionHistory(jsonChildObject);
                if (model != null) {
                    items.add(model);
                }
            }

            if (!items.isEmpty()) {
                return items;
            }
        }
        return null;
    }
}
