/*
 * Turns the "notice" array of a JSON response into a list of NoticeModel objects, one per array
 * element, using the base parser's empty-value check to reject an unusable array.
 */
package ir.obvaria.maso.notice.data.parsers;

import android.content.Context;

import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.notice.data.model.NoticeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeParserJson extends ParserJson
{
	public NoticeParserJson(Context context)
	{
		super(context);
	}

	public ArrayList parseNotices(JSONObject json)
	{
		// Stays null, and is returned as null, when the object is null or has no "notice" key, so
		// callers must handle null as well as a list.
		ArrayList noticeModels = null;
		if (json != null && json.has("notice"))
		{
			final JSONArray notice = json.optJSONArray("notice");
			if (isEmptyValue(notice))
				return null;
			noticeModels = new ArrayList();
			for (int i = 0; i < notice.length(); i++)
			{
				final JSONObject objectNotice = notice.optJSONObject(i);
				final NoticeModel noticeModel = new NoticeModel();

				// Missing fields fall back to defaults: type and dateStart to 0, and title, desc
				// and color to empty strings.
				noticeModel.setType(objectNotice.optInt("type", 0));
				noticeModel.setTitle(objectNotice.optString("title", ""));
				noticeModel.setDateStart(objectNotice.optInt("dateStart", 0));
				noticeModel.setDesc(objectNotice.optString("desc", ""));
				noticeModel.setColor(objectNotice.optString("color", ""));

				noticeModels.add(noticeModel);
			}
		}

		return noticeModels;
	}
}
