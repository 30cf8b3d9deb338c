/*
 * Holds one notice's type, title, description, color and start time, and writes them out as a JSON
 * object string. The string fields start empty rather than null, so toJson emits all five keys
 * unless a setter stores null. Nothing here parses JSON; values come in through the setters.
 */
package ir.obvaria.maso.notice.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeModel {

    /**
     * type and dateStart default to zero until they are set.
     */
    private int type;
    private String title = "";
    private String desc = "";
    private String color = "";
    private int dateStart;

    public NoticeModel(){ }

    public String getColor() {
        return color;
    }

    public int getDateStart() {
        return dateStart;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDateStart(int dateStart) {
        this.dateStart = dateStart;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String toJson() {

        try {
			JSONObject dataObj  = new JSONObject();

			dataObj.put("type", getType());
			dataObj.put("title", getTitle());
			dataObj.put("desc", getDesc());
			dataObj.put("color", getColor());
			dataObj.put("dateStart", getDateStart());

			return dataObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A serialization failure returns an empty string instead of throwing, the same as
            // NoteModel.toJson.
            return "";
        }
    }
}
