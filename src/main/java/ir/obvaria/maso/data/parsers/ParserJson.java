package ir.obvaria.maso.data.parsers;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base for JSON parsers; holds the Context so subclasses can resolve string resources.
 */
public abstract class ParserJson {

    private final Context context;

    public ParserJson(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    protected String getString(@StringRes int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * False for a null or empty object, so a key check can go first without a separate null check.
     */
    protected boolean hasKey(JSONObject jsonObject, String key) {
        return !isEmptyValue(jsonObject)
                && jsonObject.has(key);
    }

    /**
     * Returns true for null, for a blank string (spaces only count as empty), and for an empty
     * collection, map, JSONObject or JSONArray.
     */
    protected boolean isEmptyValue(Object jsonValue) {
        if (jsonValue == null) {
            return true;
        }

        // Check for isEmpty method (supported by String, Collection, Map)
        if (jsonValue instanceof String) {
            // For Strings, trim before checking
            return ((String) jsonValue).trim().isEmpty();
        }
        if (jsonValue instanceof Collection) {
            return ((Collection<?>) jsonValue).isEmpty();
        }
        if (jsonValue instanceof Map) {
            return ((Map<?, ?>) jsonValue).isEmpty();
        }

        // Check for length() method (used by JSONArray, JSONObject)
        if (jsonValue instanceof JSONObject) {
            return ((JSONObject) jsonValue).length() == 0;
        }
        if (jsonValue instanceof JSONArray) {
            return ((JSONArray) jsonValue).length() == 0;
        }

        //If we reach here, the object isn't an easily checkable empty type
        return false;
    }
}
