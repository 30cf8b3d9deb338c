/*
 * Static helpers shared by the remote classes: reads that turn a null JSON object or a missing key
 * into 0 or "", and a builder of the device JSON object. The class is abstract and is only used
 * through these static members.
 */
package ir.obvaria.maso.common;

import android.content.Context;

import ir.obvaria.maso.data.device.NHelperGetDeviceInfo;
import ir.obvaria.maso.data.device.NeoId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared pieces of the remote classes: safe reads from a reply's JSON and the device description
 * sent with login and status requests.
 */
public abstract class CommonRemote {

    /**
     * A missing key, a null object or a value that is not a number gives 0.
     */
    public static int getInt(JSONObject json, String key) {
        if (json == null) return 0;
        return json.optInt(key, 0);
    }

    /**
     * Same rule as getInt for longs: a null object, a missing key or a value that is not a number
     * yields 0.
     */
    public static long getLong(JSONObject json, String key) {
        if (json == null) return 0;
        return json.optLong(key, 0);
    }

    /**
     * A missing key or a null object gives "".
     */
    public static String getString(JSONObject json, String key) {
        if (json == null) return "";
        return json.optString(key, "");
    }

    /**
     * Builds a new JSONObject on each call with ten keys, each read from the device helper by a
     * fixed name; a JSONException from put reaches the caller.
     */
    public static JSONObject getDeviceInfo(Context context) throws JSONException {
        NHelperGetDeviceInfo deviceInfo = new NHelperGetDeviceInfo(context);
        JSONObject json = new JSONObject();
        json.put("neoId", new NeoId(context).getNeoId(false));
        json.put("brand", deviceInfo.getDeviceInfo("BRAND"));
        json.put("model", deviceInfo.getDeviceInfo("MODEL"));
        json.put("manufacturer", deviceInfo.getDeviceInfo("MANUFACTURER"));
        json.put("os", deviceInfo.getDeviceInfo("VERSION_OS"));
        json.put("sdk", deviceInfo.getDeviceInfo("SDK_VERSION"));
        json.put("appVersion", deviceInfo.getDeviceInfo("APP_VERSION_CODE"));
        json.put("language", deviceInfo.getDeviceInfo("LANGUAGE"));
        json.put("network", deviceInfo.getDeviceInfo("NETWORK"));
        // Screen density comes from its own helper method rather than from the lookup by name used
        // above.
        json.put("screen", deviceInfo.getScreenDensityName());
        return json;
    }
}
