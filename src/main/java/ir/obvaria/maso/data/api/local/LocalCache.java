/*
 * Key-value string cache with per-entry expiry, stored in its own SQLite file through
 * NDataBaseHelper. The constructor creates the single caches table only when the file does not yet
 * exist. put replaces any earlier entry for a key and stores an absolute expiry in epoch seconds,
 * get returns the newest unexpired value, and remove, removeByPrefix and clear delete rows. Every
 * method catches its own exceptions and reports them through ErrorHandlerRemote, so failures show
 * up as a null or a missing entry instead of being thrown.
 */
package ir.obvaria.maso.data.api.local;

import android.content.Context;
import android.database.Cursor;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.data.api.local.db.CursorUtil;
import ir.obvaria.maso.data.api.local.db.NDataBaseHelper;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;

public class LocalCache
{
    private NDataBaseHelper dbHelper=null;

    public LocalCache(Context context)
    {
        try {
            // Database file name with schema version 1; the table is created only on the first
            // run.
            this.dbHelper = new NDataBaseHelper(context, "cth.lc", 1);
            //کد های زیر زمانی عمل خواهند کرد که هنوز دیتا بیس ساخته نشده باشد و فایل آن در سیستم وجود نداشته باشد
            if (!this.dbHelper.isDatabaseFileExists()) {
                this.createTable();
            } else {
                this.onExistingDb();
            }

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }

    }

    //کد های زیر فقط در زمانی عمل خواهند کرد که دیتابیس وجود نداشته باشد
    private void createTable()
    {
        try {
            // Column a holds the key, b the value, c the lifetime in seconds and d the expiry time
            // in epoch seconds; key_id is filled in automatically as the rowid.
            this.dbHelper.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS caches  (key_id INTEGER PRIMARY KEY, a TEXT, b TEXT,c TEXT,d TEXT) ");
            

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
    }

    // Called when the database file already exists; no changes are applied
    private void onExistingDb()
    {


    }

    /**
     * Old rows for the key are removed first, so each key keeps at most one row. Example: at
     * 1,000,000 seconds since the epoch with a lifetime of 60, d is stored as 1000060.
     */
    public void put(String key,String value,int lifeTimeSecond)
    {
        try {
            remove(key);
            String startLifeTimeStr=Long.toString((System.currentTimeMillis()/1000)+lifeTimeSecond);
            String query="INSERT INTO  caches(a, b,c,d) VALUES(?,?,?,?)";
            NLog.print(query);
            // Apostrophes are stripped from the value before storing; a null value throws here,
            // the exception is caught, and the key stays removed.
            this.dbHelper.getDatabase().execSQL(query, new Object[]{String.valueOf(key), value.replace("'",""), lifeTimeSecond, startLifeTimeStr});
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
    }


   

    public void close()
    {
        if(this.dbHelper!=null) {
            this.dbHelper.close();
        }
    }


    /**
     * Returns null when the key is absent, when its expiry time has passed, or on any error.
     * Example: an entry with d = 1000060 is returned up to and including second 1000060 and not
     * after it.
     */
    public String get(String key)
    {
        try {
            long currentTime = (System.currentTimeMillis() / 1000L);
            String currentTimeStr = Long.toString(currentTime);
            String query="SELECT * FROM caches  WHERE a=? AND d>=? order by d desc LIMIT 1";
            NLog.print(query);
            Cursor cursor = this.dbHelper.getDatabase().rawQuery(query, new String[]{String.valueOf(key), currentTimeStr});
            if (cursor.getCount() > 0) {
                cursor.moveToNext();

                NLog.print(CursorUtil.readString(cursor, "d"));
                // The value is read before the cursor is closed.
                String value = CursorUtil.readString(cursor, "b");
                cursor.close();
                return value;


            }
            cursor.close();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
        return null;
    }

    public void remove(String key)
    {
        try {
            NLog.print("cache remove: "+key);
            // The key is bound as a parameter, so quotes in it do not change the SQL.
            this.dbHelper.getDatabase().execSQL("DELETE FROM caches WHERE a=? ", new Object[]{String.valueOf(key)});

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
    }

    /**
     * With all set, every row is deleted; otherwise only rows whose expiry time is earlier than
     * now are deleted, and entries that expire exactly now are kept.
     */
    public void clear(boolean all)
    {
        try {
            String timeStr=Long.toString((System.currentTimeMillis()/1000L));
            if(all)
            {
                this.dbHelper.getDatabase().execSQL("DELETE FROM caches WHERE 1");
            }
            else {
                this.dbHelper.getDatabase().execSQL("DELETE FROM caches WHERE d<'" + timeStr + "'");
            }

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
    }

    public void removeByPrefix(String key)
    {
        try {
            // The key is used as a LIKE pattern, so % or _ inside it also act as wildcards, and
            // SQLite LIKE ignores case for ASCII letters.
            this.dbHelper.getDatabase().execSQL("DELETE FROM caches WHERE a like ? ", new Object[]{key + "%"});
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
    }
    

  
}
