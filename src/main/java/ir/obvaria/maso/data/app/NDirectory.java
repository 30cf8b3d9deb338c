/*
 * Builds the directory paths the app uses for its files and its database, each returned with a
 * trailing slash.
 */
package ir.obvaria.maso.data.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class NDirectory {


    /**
     * Uses the external files directory when shared storage is mounted and the internal one
     * otherwise. If the chosen directory is null, an empty string is returned instead of a path.
     */
    public String getFilesPath(Context context) {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            file = context.getExternalFilesDir(null);
        else
            file = context.getFilesDir();
        if (file != null) return file.toString() + "/";
        return "";
    }


    public String getDatabasePath(Context context) {

        return Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/";
    }


}
