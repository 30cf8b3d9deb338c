/*
 * Turns the data object of a ticket reply into lists of models, both read from the array under
 * ticl. parseDetails builds TicketDetailsModel messages for a thread, and parseTickets builds
 * TicketModel rows for the ticket list.
 */
package ir.obvaria.maso.ticket.data.parsers;

import android.content.Context;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.ticket.data.model.TicketDetailsModel;
import ir.obvaria.maso.ticket.data.model.TicketModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketParserJson extends ParserJson {
    Context context7;
    public TicketParserJson(Context context) {
        super(context);
        this.context7 = context;
    }
    public ArrayList parseDetails(JSONObject jObj) {
        // Returns null when the object is null, lacks ticl, or has a ticl that isEmptyValue
        // rejects. Callers pass this null straight on to their listener.
        if (jObj != null && hasKey(jObj, "ticl")) {
            JSONArray jLevels = jObj.optJSONArray("ticl");
            if (isEmptyValue(jLevels))
                return null;
            ArrayList resultArray = new ArrayList();
            for (int i = 0; i < jLevels.length(); i++) {
                JSONObject jLevel = jLevels.optJSONObject(i);
                // Entries that are not objects, or are empty, are skipped, so the result can be
                // shorter than the array.
                if (isEmptyValue(jLevel))
                    continue;
                TicketDetailsModel item = new TicketDetailsModel();
                item.text = jLevel.optString("text", "");
                item.setTimestamp(jLevel.optInt("timestamp", 0));
                // The admin flag is read under the key held in the label_isAdmin string resource.
                // Only the number 1 counts as admin; a missing key gives 0, which means false.
                item.isAdmin = jLevel.optInt(getString(R.string.label_isAdmin), 0) == 1 ? true : false;
                resultArray.add(item);
            }
            return resultArray;
        }
        return null;
    }
    public ArrayList parseTickets(JSONObject jObj) {
        if (jObj != null && hasKey(jObj, "ticl")) {
            JSONArray jLevels = jObj.optJSONArray("ticl");
            if (isEmptyValue(jLevels))
                return null;
            ArrayList resultArray = new ArrayList();
            for (int i = 0; i < jLevels.length(); i++) {
                JSONObject jCat = jLevels.optJSONObject(i);
                if (isEmptyValue(jCat))
                    continue;
                TicketModel item = new TicketModel();
                item.setText(jCat.optString("text", ""));
                item.setTitle(jCat.optString("title", ""));
                // The id is kept as a string, the same form loadTicketDetails sends back.
                item.setId(jCat.optString("id", ""));
                item.setTimestamp(jCat.optInt("timestamp", 0));
                item.setStatus(jCat.optInt("status", 0));
                // Here the same key is read with optBoolean, so true or the string "true" marks an
                // admin, while the number 1 falls back to false.
                item.setAdmin(jCat.optBoolean(getString(R.string.label_isAdmin), false));
                resultArray.add(item);
            }
            return resultArray;
        }
        return null;
    }
}
