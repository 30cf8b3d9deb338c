/*
 * Stateless helpers for request classes: an authorization value made from the device id and stored
 * token, and AES encryption of a parameter map serialized to JSON.
 */
package ir.obvaria.maso.data.api;

import android.content.Context;
import android.util.Base64;

import info.bramevik.framework.helper.NHelperEncryptionAes;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.data.device.NeoId;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class ServerHelper {
    public static String getAuthorization(Context context) {
        NLog.print("getAuthorization");
        String username = new NeoId(context).getNeoId(true);
        String password = TokenManager.getInstance(context).getToken();
        String to_encode = username + ":" + password;
        // NO_WRAP keeps the Base64 text on one line for use as a header value.
        return Base64.encodeToString(to_encode.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Adds nothing to the map; returns null if serialization or encryption throws, after printing
     * the exception.
     */
    public static byte[] encryptParams(HashMap params) {
        byte[] encrypted = null;
        try {
            encrypted = new NHelperEncryptionAes().encryptString(toJson(params));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encrypted;
    }

    public static String toJson(HashMap params) {
        return new JSONObject(params).toString();
    }
}
