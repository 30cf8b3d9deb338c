/*
 * Keeps a local news table with a like flag per id, letting callers check whether an id is stored
 * and whether it was liked. The database helper is obtained once in the constructor. If that
 * fails, every method does nothing or returns false, and close releases the helper.
 */
package ir.obvaria.maso.news.data.api.local;

import android.content.Context;
import android.database.Cursor;

import ir.obvaria.maso.data.api.local.LocalApp;
import ir.obvaria.maso.data.api.local.db.NDataBaseHelper;

public class LocalNews {

    private NDataBaseHelper dbHelper = null;

    public LocalNews(Context context) {
        try {
            LocalApp localApp = new LocalApp(context);
            dbHelper = localApp.getDbHelper();
            localApp.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a row with the like flag cleared. Database errors are printed and swallowed, so
     * callers cannot tell whether the row was added.
     */
    public void addNews(int id){
        if(dbHelper != null) {
            try {
                // hasLike = 0
                dbHelper.getDatabase().execSQL("INSERT INTO  news(id,hasLike) " +
                        "VALUES('" + id + "','0' )");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean exists(int id) {
        boolean result = false;
        if(dbHelper != null) {
            try {
                Cursor cs = dbHelper.getDatabase().rawQuery("SELECT * FROM news " +
                        " WHERE id='" + id + "' limit 1", null);
                // limit 1 caps the result, so any count above zero means the id is stored.
                if (cs.getCount() > 0) {
                    result = true;
                }
                cs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    public boolean isLiked(int id) {
        boolean result = false;
        if(dbHelper != null) {
            try {
                // True only for a stored row whose hasLike is 1; an id never added also yields
                // false.
                Cursor cs = dbHelper.getDatabase().rawQuery("SELECT * FROM news " +
                        " WHERE id='" + id + "' AND hasLike='1' limit 1", null);
                if (cs.getCount() > 0) {
                    result = true;
                }
                cs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.close();
    }
    public void markLiked(int id) {
        if (dbHelper != null) {
            try {
                // Changes only an existing row. For an id never added, no row changes and nothing
                // is reported.
                dbHelper.getDatabase().execSQL("UPDATE news SET hasLike='1' where id='" + id + "'");
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
