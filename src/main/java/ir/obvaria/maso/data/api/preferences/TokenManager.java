/*
 * Stores, reads and removes a single token string in shared preferences through a lazily created
 * singleton. It returns "" when no token is saved.
 */
package ir.obvaria.maso.data.api.preferences;

import android.content.Context;

import info.bramevik.framework.helper.NHelperPreference;

public class TokenManager {

    private static TokenManager instance;

    private Context context;
    
    private final String tokenKey = "token";
    private final String emptyValue = "";
    
    private TokenManager(Context context) {
        this.context = context;
    }
    
    /**
     * The first caller's context is kept for the life of the instance.
     */
    public static synchronized TokenManager getInstance(Context context) {
        if (instance == null) {
            instance = new TokenManager(context);
        }
        return instance;
    }
    
    public void clearToken() {
        NHelperPreference.remove(context, tokenKey);
    }
    
    public String getToken() {
        return NHelperPreference.getString(context, tokenKey, emptyValue);
    }
    
    public void setToken(String value) {
        NHelperPreference.putString(context, tokenKey, value);
    }
}
