/*
 * Holds one note's id, title, description and two timestamps in seconds, and converts the note to
 * and from a JSON object string. The string constructor reads only the keys that are present and
 * keeps the defaults for the rest. It logs a parse error and does not rethrow it. toJson writes
 * all five fields back under the same keys. Equality and hashing use the id alone, so two notes
 * with the same id are equal even when their text differs.
 */
package ir.obvaria.maso.notebook.data.model;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteModel {

    private int id = 0;
    private String title;
    private String desc;
    /**
     * Both dates are in seconds, because the adapter multiplies them by 1000 before display; a
     * dateDue of zero means no reminder, and its row is hidden.
     */
    private int dateStart = 0;  //Timestamp dateStart
    private int dateDue = 0;    //Timestamp reminder

    public NoteModel(){ }

    public NoteModel(String jsonStr) {

        // Null or empty input leaves the defaults: id 0, null title and desc, and both dates 0.
        if (jsonStr != null && !NHelperString.isNullOrEmpty(jsonStr)) {
            try {

            	JSONObject dataObj  = new JSONObject(jsonStr);

				// Each key is optional. If a present value can't be read as the expected type, the
				// catch stops reading, but fields set before it stay set.
				if(dataObj.has("id"))
                	setId(dataObj.getInt("id"));

				if(dataObj.has("title"))
					setTitle(dataObj.getString("title"));

				if(dataObj.has("desc"))
					setDesc(dataObj.getString("desc"));

                if(dataObj.has("dateStart"))
                    setDateStart(dataObj.getInt("dateStart"));

                if(dataObj.has("dateDue"))
                    setDateDue(dataObj.getInt("dateDue"));

            } catch (JSONException e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    public int getDateDue() {
        return dateDue;
    }

    public int getDateStart() {
        return dateStart;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof NoteModel)) return false;

        NoteModel model = (NoteModel) obj;

        // Compares ids only; title, description and dates are ignored.
        return ((Integer) this.id).equals(model.id);
    }

    public void setDateDue(int dateDue) {
        this.dateDue = dateDue;
    }

    public void setDateStart(int dateStart) {
        this.dateStart = dateStart;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int hashCode() {
        // Built from the id alone so that it agrees with equals, and equal notes land in the same
        // hash bucket.
        return Objects.hash(this.id);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null title or desc is left out of the output, because JSONObject.put with a null value
     * removes the key.
     */
    public String toJson(Context context) {

        try {

			JSONObject dataObj  = new JSONObject();

			dataObj.put("id", getId());
			dataObj.put("title", getTitle());
            dataObj.put("desc", getDesc());
            dataObj.put("dateStart", getDateStart());
            dataObj.put("dateDue", getDateDue());

			return dataObj.toString();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            // Any failure returns an empty string rather than throwing, so callers must check for
            // it.
            return "";
        }
    }
}
