/*
 * Turns server JSON into LedgerModel objects: either one full ledger with its receive and pay
 * sums, or a list of ledger summaries. Each method returns null when its key is absent or its
 * value is judged empty by the ParserJson helpers. Fields missing inside an entry fall back to ""
 * or 0.
 */
package ir.obvaria.maso.ledger.data.parser;

import android.content.Context;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.ledger.data.model.LedgerModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LedgerParserJson extends ParserJson {

    public LedgerParserJson(Context context) {
        super(context);
    }

    public LedgerModel parseLedger(JSONObject json) {
        // Null means no "ledger" key was present or its value was empty.
        if (!super.hasKey(json, "ledger")) return null;
        JSONObject ledgerJson = json.optJSONObject("ledger");
        if (super.isEmptyValue(ledgerJson)) return null;
        LedgerModel ledger = new LedgerModel();
        NLog.print("object " + ledgerJson.toString());
        ledger.setTitle(ledgerJson.optString("title", ""));
        ledger.setUnit(ledgerJson.optString("unit", ""));
        ledger.setStoreTitle(ledgerJson.optString("storeTitle", ""));
        ledger.setStoreAddress(ledgerJson.optString("storeAddress", ""));
        ledger.setStoreDesc(ledgerJson.optString("storeDesc", ""));
        ledger.setToken(ledgerJson.optString("token", ""));
        ledger.setUserCount(ledgerJson.optInt("userCount", 0));
        // sumTotals
        JSONObject sumTotalJson = ledgerJson.optJSONObject("sumTotal");
        if (sumTotalJson != null) {
            ledger.setSumTotalReceive(sumTotalJson.optLong("receive", 0L));
            ledger.setSumTotalPay(sumTotalJson.optLong("pay", 0L));
        }
        // sumMonths
        JSONObject sumMonthJson = ledgerJson.optJSONObject("sumMonth");
        if (sumMonthJson != null) {
            ledger.setSumMonthReceive(sumMonthJson.optLong("receive", 0L));
            ledger.setSumMonthPay(sumMonthJson.optLong("pay", 0L));
        }
        // sumTody
        JSONObject sumTodayJson = ledgerJson.optJSONObject("sumToday");
        if (sumTodayJson != null) {
            ledger.setSumTodayReceive(sumTodayJson.optLong("receive", 0L));
            ledger.setSumTodayPay(sumTodayJson.optLong("pay", 0L));
        }
        return ledger;
    }

    /**
     * Returns a raw list of LedgerModel. Summary entries keep receive and pay at the top level,
     * and these are stored as the total sums. Only title, unit, token, those sums and the user
     * count are read.
     */
    public ArrayList parseLedgers(JSONObject json) {
        if (!super.hasKey(json, "ledgers")) return null;
        JSONArray ledgersJson = json.optJSONArray("ledgers");
        if (super.isEmptyValue(ledgersJson)) return null;
        ArrayList ledgers = new ArrayList();
        for (int i = 0; i < ledgersJson.length(); i++) {
            JSONObject object = ledgersJson.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (object == null) continue;
            LedgerModel ledger = new LedgerModel();
            ledger.setTitle(object.optString("title", ""));
            ledger.setUnit(object.optString("unit", ""));
            ledger.setToken(object.optString("token", ""));
            ledger.setSumTotalReceive(object.optLong("receive", 0L));
            ledger.setSumTotalPay(object.optLong("pay", 0L));
            ledger.setUserCount(object.optInt("userCount", 0));
            ledgers.add(ledger);
        }
        // Gives null instead of an empty list, for example when every array entry was skipped.
        return ledgers.isEmpty() ? null : ledgers;
    }













}
