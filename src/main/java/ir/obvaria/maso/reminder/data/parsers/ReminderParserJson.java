/*
 * Turns a JSON reply into ReminderModel objects and hands them to ReminderUtil for storage.
 * saveEvents calls parseEvents, which walks the events array and builds one model per non-empty
 * object through parseModel, while parseId reads a separate top-level id.
 */
package ir.obvaria.maso.reminder.data.parsers;

import android.content.Context;

import ir.obvaria.maso.common.CommonRemote;
import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.reminder.data.model.ReminderModel;
import ir.obvaria.maso.reminder.util.ReminderUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReminderParserJson extends ParserJson
{
    public ReminderParserJson(Context context)
    {
        super(context);
    }

    //region Private Methods
    private ReminderModel parseModel(JSONObject item)
    {
        if(item == null)
            return null;

        ReminderModel reminderModel = new ReminderModel();
        reminderModel.setId(item.optInt("id", 0));
        reminderModel.setTitle(item.optString("title", ""));
        reminderModel.setDescription(item.optString("desc", ""));
        // Reads the rule under key rule, whereas ReminderModel's own JSON uses rrule.
        reminderModel.setRule(item.optString("rule", ""));
        reminderModel.setOccasion(item.optInt("occasion", 0));
        // dateStart arrives in seconds and the 1000L factor makes the product a long, so 1,000,000
        // seconds becomes 1,000,000,000 ms without int overflow.
        reminderModel.setStartTime(item.optInt("dateStart", 0) * 1000L);
        reminderModel.setColor(item.optInt("color", 0));
        reminderModel.setRemind(item.optString("remind", ""));
        // Derived rather than read: 1 whenever the remind text is non-empty.
        reminderModel.setHasRemind(!reminderModel.getRemind().isEmpty() ? 1 : 0);

        return reminderModel;
    }
    //endregion

    public int parseId(JSONObject value)
    {
        return CommonRemote.getInt(value, "id");
    }

    public ArrayList parseEvents(JSONObject value)
    {
        // Returns null, not an empty list, when the key is missing or the array is judged empty.
        if(!hasKey(value, "events"))
            return null;

        JSONArray arr = value.optJSONArray("events");

        if(isEmptyValue(arr))
            return null;

        ArrayList list = new ArrayList<ReminderModel>();

        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject item = arr.optJSONObject(i);

            if(isEmptyValue(item))
                continue;

            ReminderModel reminderModel = parseModel(item);

            if(reminderModel != null)
                list.add(reminderModel);
        }

        return list;
    }

    public void saveEvents(JSONObject value)
    {
        ArrayList<ReminderModel> list = parseEvents(value);
        // The list is null when parseEvents found no events and is passed on unchanged.
        ReminderUtil.replaceEvents(getContext(), list);
    }
}
