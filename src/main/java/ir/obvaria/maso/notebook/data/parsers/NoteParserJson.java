/*
 * Turns a server data object that holds a "notes" array into a list of NoteModel, dropping entries
 * that yield no model. Missing fields default to zero or empty strings, never null.
 */
package ir.obvaria.maso.notebook.data.parsers;

import android.content.Context;

import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.notebook.data.model.NoteModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoteParserJson extends ParserJson {
	public NoteParserJson(Context _context) {
		super(_context);
	}

	private NoteModel parseNote(JSONObject _dataOne) {
		if(isEmptyValue(_dataOne)) {
			return null;
		}

		NoteModel model = new NoteModel();
		// optInt and optString supply the fallbacks, so a note without dates has 0 for both.
		model.setId(_dataOne.optInt("id", 0));
		model.setTitle(_dataOne.optString("title", ""));
		model.setDesc(_dataOne.optString("desc", ""));
		model.setDateStart(_dataOne.optInt("dateStart", 0));
		model.setDateDue(_dataOne.optInt("dateDue", 0));

		return model;
	}

	/**
	 * Returns null, not an empty list, when the key or its array fails the checks; if every
	 * element is dropped, the result is an empty list instead.
	 */
	public ArrayList parseNotes(JSONObject _data){
		if(!hasKey(_data, "notes")) {
			return null;
		}

		JSONArray dataArray = _data.optJSONArray("notes");
		if(isEmptyValue(dataArray)) {
			return null;
		}

		ArrayList<NoteModel> list = new ArrayList<>();
		for(int i=0; i<dataArray.length(); i++) {
			// Entries that are not objects come back from optJSONObject as null, and null models
			// are skipped, so list positions can differ from array positions.
			NoteModel model = parseNote(dataArray.optJSONObject(i));
			if(model!=null)
				list.add(model);
		}

		return list;
	}
}
