/*
 * Reads the three envelope fields with the opt getters, which fall back to defaults instead of
 * throwing, so a malformed reply still yields an object.
 */
package ir.meltefen;

import org.json.JSONObject;

/**
 * Envelope of an ad server reply: the success flag, a message and the data object holding the
 * items.
 */
public class StructureMeltefenServer {
	public boolean success;
	public String message = "";
	public JSONObject data;

	/**
	 * Returns null for a null reply; a reply without the keys reads as not successful.
	 */
	public static StructureMeltefenServer parse(JSONObject json) {
		if (json == null)
			return null;
		StructureMeltefenServer server = new StructureMeltefenServer();
		server.success = json.optBoolean("success", false);
		server.message = json.optString("message", "");
		// optJSONObject gives null when data is missing or is not an object, so data can be null
		// even when success is true.
		server.data = json.optJSONObject("data");
		return server;
	}
}
