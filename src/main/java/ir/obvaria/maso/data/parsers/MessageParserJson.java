/*
 * Builds a MessageModel from the "item" object of a JSON reply, and returns null when that object
 * is absent, empty or unreadable. Each setter reads one fixed key of "item", getting 0 or an empty
 * string when the key is missing.
 */
package ir.obvaria.maso.data.parsers;

import android.content.Context;

import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.model.MessageModel;

import org.json.JSONObject;

public class MessageParserJson extends ParserJson {

    public MessageParserJson(Context context) {
        super(context);
    }

    public MessageModel parseMessage(JSONObject jsonObject) {
        try {
            // hasKey is also false for a null or zero-length outer object, so those inputs return
            // null here as well.
            if (!hasKey(jsonObject, "item")) {
                return null;
            }

            JSONObject itemJsonObject = jsonObject.getJSONObject("item");
            if (isEmptyValue(itemJsonObject)) {
                return null;
            }

            MessageModel message = new MessageModel();

            message.setCategory(itemJsonObject.optInt("id", 0));
            message.setPriority(itemJsonObject.optInt("type", 0));
            message.setSeen(itemJsonObject.optInt("showType", 0));
            message.setMessageId(itemJsonObject.optInt("onclick_type", 0));

            message.setTitle(itemJsonObject.optString("className", ""));
            message.setBody(itemJsonObject.optString("extras", ""));
            message.setSender(itemJsonObject.optString("url", ""));
            message.setSummary(itemJsonObject.optString("app_package", ""));
            message.setSentDate(itemJsonObject.optString("content", ""));
            message.setLink(itemJsonObject.optString("image", ""));

            return message;
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            return null;
        }
    }
}
