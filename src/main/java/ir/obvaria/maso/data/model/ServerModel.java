/*
 * Converts a JSON response object into a result with a success flag from "rel", a message from
 * "rer", and optional object and array payloads from "dobj" and "darr".
 */
package ir.obvaria.maso.data.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerModel
{
    public boolean success;
    public String message;
    public JSONObject dataObject;
    public JSONArray dataArray;

    /**
     * Returns a new instance and leaves this one unchanged. A null or empty object yields null,
     * and so does a "dobj" or "darr" value of the wrong type, whose exception is caught and
     * printed.
     */
    public ServerModel parse(JSONObject data)
    {
        try
        {
            if (data == null || data.length() <= 0)
                return null;

            ServerModel item = new ServerModel();
            item.success = data.optBoolean("rel", false);
            item.message = data.optString("rer", "");
            if (data.has("dobj"))
                item.dataObject = data.getJSONObject("dobj");
            if (data.has("darr"))
                item.dataArray = data.getJSONArray("darr");

            return item;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

}
