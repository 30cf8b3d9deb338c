/*
 * Turns server JSON into BankCardModel objects. It can read a "cards" array into a list or a
 * single object under "card". Both paths build each card in parseCardObject, which fills missing
 * fields with 0 or "". The hasKey and isEmptyValue checks inherited from ParserJson decide when
 * null is returned instead of a model.
 */
package ir.obvaria.maso.bankCards.data.parsers;

import android.content.Context;

import ir.obvaria.maso.bankCards.data.model.BankCardModel;
import ir.obvaria.maso.data.parsers.ParserJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankCardsParserJson extends ParserJson {

    public BankCardsParserJson(Context context) {
        super(context);
    }
    
    /**
     * Returns null when the "cards" key is absent or its array is empty, and otherwise a list that
     * may be empty. Entries that are not JSON objects come back null from optJSONObject and are
     * skipped.
     */
    public ArrayList parseCards(JSONObject json) {
        ArrayList<BankCardModel> cards = null;
        if(hasKey(json, "cards"))
        {
            JSONArray jsonArray = json.optJSONArray("cards");
            if(!isEmptyValue(jsonArray))
            {
                cards = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    if (!isEmptyValue(jsonObj))
                    {
                        BankCardModel notificationModel = parseCardObject(jsonObj);
                        if (notificationModel != null)
                        {
                            cards.add(notificationModel);
                        }
                    }
                }
            }
        }
        return cards;
    }

    /**
     * Returns null only for an empty object. Otherwise each missing field falls back to 0 or "",
     * so a card with id 0 can appear.
     */
    public BankCardModel parseCardObject(JSONObject json) {
        BankCardModel card = null;
        if(!isEmptyValue(json))
        {
            card = new BankCardModel();
            card.setId(json.optInt("id", 0));
            card.setTitle(json.optString("title", ""));
            card.setNum(json.optString("num", ""));
            card.setOwner(json.optString("owner", ""));
        }
        return card;
    }

    /**
     * Expects the card wrapped as {"card": {...}}. A missing key gives null, and a non-object
     * value reaches parseCardObject as null.
     */
    public BankCardModel parseCardResponse(JSONObject json) {
        BankCardModel bankCard = null;
        if (hasKey(json, "card")) {
            JSONObject jsonObject = json.optJSONObject("card");
            bankCard = parseCardObject(jsonObject);
        }
        return bankCard;
    }

    public BankCardModel parseCard(JSONObject object) {
        return parseCardResponse(object);
    }
}
