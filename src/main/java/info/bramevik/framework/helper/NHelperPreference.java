/*
 * Reads and writes typed values in Android SharedPreferences, choosing the preference file from a
 * prefix inside the key. Each getter, put method and remove first splits the key with
 * splitConfigKey into a file name and a bare key. It then opens that file in private mode and
 * reads or edits the bare key. A null Context makes getters return the given default and makes
 * writers do nothing. Writes use apply, so they are queued asynchronously and report no failure.
 */
package info.bramevik.framework.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public abstract class NHelperPreference {

    /**
     * Getters and remove store the file they last opened here. The put methods declare a local of
     * the same name instead, so they never touch this field.
     */
    private static SharedPreferences sharedPreferences;

//region get

    public static Boolean getBoolean(Context context, String key, Boolean default_value) {

        if (context == null)   {
            return default_value;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];

           sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);
   

        // If the bare key holds a value of another type, SharedPreferences throws
        // ClassCastException rather than returning the default.
        return sharedPreferences.getBoolean(key, default_value);
    }

    public static int getInt(Context context, String key, int default_value) {

        if (context == null)    {
            return default_value;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];

         sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);
           

        // Int and long entries are distinct types in the store, so a value written with putInt
        // cannot be read back with getLong.
        return sharedPreferences.getInt(key, default_value);
    }

    public static long getLong(Context context, String key, long default_value) {

        if (context == null)    {
            return default_value;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];

         sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);
          

        return sharedPreferences.getLong(key, default_value);
    }

    /**
     * Maps a prefixed key to {file name, bare key}. The prefixes are tested in the order
     * QURANCONFIG_, MAFATIHCONFIG_, APPCONFIG_ and may appear anywhere in the key. Every
     * occurrence of the matched prefix is removed: "APPCONFIG_theme" gives {"APPCONFIG", "theme"},
     * and "theme" gives {"config", "theme"}.
     */
    private static String[] splitConfigKey(String key) {

        String[] result = new String[2];
        if(!NHelperString.isNullOrEmpty(key))
        if (key.contains("QURANCONFIG_"))   {
            result[0] = "QURANCONFIG";
            result[1] = "" + key.replace("QURANCONFIG_", "");
        }   else    if (key.contains("MAFATIHCONFIG_"))   {
            result[0] = "MAFATIHCONFIG";
            result[1] = "" + key.replace("MAFATIHCONFIG_", "");
        }   else    if (key.contains("APPCONFIG_"))   {
            result[0] = "APPCONFIG";
            result[1] = "" + key.replace("APPCONFIG_", "");
        }   else    {
            result[0] = "config";
            result[1] = "" + key;
        }   else    {
            result[0] = "config";
            result[1] = "" + key;
        }

        return result;
    }

    public static String getString(Context context, String key, String default_value) {

        if (context == null)    {
            return default_value;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];

         sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);
     

        return sharedPreferences.getString(key, default_value);
   }

    public static Set getStringSet(Context context, String key, Set default_value) {

        if (context == null)    {
            return default_value;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];

         sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);
         

        return sharedPreferences.getStringSet(key, default_value);
    }

//endregion

//region remove

    public static void remove(Context context, String key) {


        if (context == null)    {
            return;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];

         sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);
        

        // Removes the bare key only from the file chosen by its prefix; the same bare key in other
        // files is left as it is.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
//endregion

//region put

   public static void putBoolean(Context context, String key, Boolean value) {

        if (context == null)    {
            return;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];

        SharedPreferences sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {

        if (context == null)    {
            return;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];

        SharedPreferences sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String key, long value) {

        if (context == null) {
            return;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];


        SharedPreferences sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {

        if (context == null)    {
            return;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];

        SharedPreferences sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putStringSet(Context context, String key, Set value) {

        if (context == null)    {
            return;
        }

        String[] configs = splitConfigKey(key);
        String configKey = configs[0];
        key = configs[1];

        SharedPreferences sharedPreferences = context.getSharedPreferences(configKey, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The key is removed and applied before the new set is put and applied again through the
        // same editor, so the old entry is cleared before the replacement is written.
        editor.remove(key);
        editor.apply();

        editor.putStringSet(key, value);
        editor.apply();

    }
    //endregion
}
