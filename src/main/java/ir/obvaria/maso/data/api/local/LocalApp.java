package ir.obvaria.maso.data.api.local;

import android.content.Context;
import android.database.Cursor;

import ir.obvaria.maso.data.api.local.db.CursorUtil;
import ir.obvaria.maso.data.api.local.db.NDataBaseHelper;

/**
 * Opens the "mas.la" database once to create or upgrade its tables, then closes it; callers reopen
 * through getDbHelper.
 */
public class LocalApp
{
    private NDataBaseHelper dbHelper=null;

    public LocalApp(Context context)
    {
        try {
            this.dbHelper = new NDataBaseHelper(context, "mas.la", 4);
            //کد های زیر زمانی عمل خواهند کرد که هنوز دیتا بیس ساخته نشده باشد و فایل آن در سیستم وجود نداشته باشد
            if (!this.dbHelper.isDatabaseFileExists()) {
                this.createTables();
            } else {
                //اگر دیتابیس وجود داشت کدی را اجریا میکند که ورژن دیتابیس جدید بودن را بررسی کنیم
                this.migrateDb();
            }
            // Any exception is only printed, so a failed create or migration leaves the schema as
            // it was.
            this.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the highest db_ver, or 0 when the DB table is missing, empty or the query fails.
     */
    private int getDbVersion()
    {
        try {
            Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM DB order by db_ver desc LIMIT 1 ", null);
            if (cursor.getCount() > 0) {
                // The version is read before the cursor is closed.
                cursor.moveToNext();
                int version = CursorUtil.readInt(cursor, "db_ver");
                cursor.close();
                return version;

            }
            cursor.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }
    //کد های زیر فقط در زمانی عمل خواهند کرد که دیتابیس وجود نداشته باشد
    private void createTables()
    {
        try {


            this.dbHelper.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS event (id INTEGER PRIMARY KEY, title TEXT, desc TEXT" +
                    ",rrule TEXT,occasion INTEGER, startTime INTEGER,endTime INTEGER, color INTEGER,hasRemind INTEGER) ");
            this.dbHelper.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS remind (id INTEGER PRIMARY KEY, event_id INTEGER, minute INTEGER) ");
            this.dbHelper.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS costCategory (id INTEGER PRIMARY KEY, title TEXT, parent INTEGER) ");
            this.dbHelper.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS news (id INTEGER PRIMARY KEY, hasLike INTEGER) ");
            this.dbHelper.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS DB (db_id INTEGER PRIMARY KEY, db_ver INTEGER) ");
            // Marks a fresh database as version 4 right away, so migrateDb skips it later.
            this.dbHelper.getDatabase().execSQL("INSERT INTO  DB(db_id,db_ver) VALUES('1','4' )");



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //کد های زیر فقط در زمانی عمل خواهند کرد که دیتابیس در سیستم کاربر قدیمی باشد و ما بخواهیم تغییرات جدید را بر روی آن اعمال کنیم
    private void migrateDb()
    {

        int dbVer=getDbVersion();
        // Version 0 means no DB table; the news table is created and the version row is written as 4.
        if (dbVer == 0) {
            this.dbHelper.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS news (id INTEGER PRIMARY KEY, hasLike INTEGER) ");
            this.dbHelper.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS DB (db_id INTEGER PRIMARY KEY, db_ver INTEGER  DEFAULT 2) ");
            this.dbHelper.getDatabase().execSQL("INSERT INTO  DB(db_id,db_ver) VALUES('1','4' )");
        }
        else if (getDbVersion() < 4) {
            this.dbHelper.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS news (id INTEGER PRIMARY KEY, hasLike INTEGER) ");
            this.dbHelper.getDatabase().execSQL("UPDATE DB SET db_ver='4'   where db_id='1'");
        }



    }
    public void close()
    {
        if(this.dbHelper!=null) {
            this.dbHelper.close();
        }
    }

    public NDataBaseHelper getDbHelper() {
        return dbHelper;
    }



}
