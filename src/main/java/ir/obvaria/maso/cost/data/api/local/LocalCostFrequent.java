/*
 * Each instance takes the database helper from a short-lived LocalApp, makes sure the costFrequent
 * table exists, then serves reads and writes with raw SQL. One table holds both kinds, told apart
 * by the type column: 1 for a cost, 0 for an income. Callers close the store when they are done.
 */
package ir.obvaria.maso.cost.data.api.local;

import android.content.Context;
import android.database.Cursor;

import ir.obvaria.maso.cost.data.model.CostFrequentModel;
import ir.obvaria.maso.data.api.local.LocalApp;
import ir.obvaria.maso.data.api.local.db.CursorUtil;
import ir.obvaria.maso.data.api.local.db.NDataBaseHelper;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;

import java.util.ArrayList;

/**
 * Local copy of the frequent costs and incomes, shown when there is no network. LocalApp does not
 * create a table for them, so this store creates its costFrequent table when it is opened. Every
 * method quietly does nothing, or returns an empty list, when the database helper could not be
 * obtained; database errors are only printed.
 */
public class LocalCostFrequent {

    /**
     * Stays null when the helper cannot be obtained; every method checks it first.
     */
    private NDataBaseHelper database = null;

    public LocalCostFrequent(Context context) {
        try {
            LocalApp localApp = new LocalApp(context);
            database = localApp.getDbHelper();
            localApp.close();
            // IF NOT EXISTS makes the statement harmless on every open after the first; if it
            // throws, the helper is already set, so the other methods still run and print their
            // own errors.
            database.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS costFrequent (id INTEGER PRIMARY KEY, cat INTEGER, " +
                    "catName TEXT, desc TEXT, price INTEGER, type INTEGER) ");
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
    }

    /**
     * Stored frequents of costs (isCost true) or of incomes (false), in the order of their ids.
     */
    public ArrayList<CostFrequentModel> getFrequents(boolean isCost) {
        ArrayList<CostFrequentModel> list = new ArrayList<>();
        if (database != null) {
            try {
                // The boolean is bound as the text "1" or "0", the same values insertFrequents
                // writes to the type column.
                Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM costFrequent WHERE type=? ORDER BY id",
                        new String[]{isCost ? "1" : "0"});
                while (cursor.moveToNext()) {
                    // price is read as a long while id and cat are ints; type becomes true only
                    // for a stored 1.
                    list.add(new CostFrequentModel(
                            CursorUtil.readInt(cursor, "id"),
                            CursorUtil.readInt(cursor, "cat"),
                            CursorUtil.readString(cursor, "catName"),
                            CursorUtil.readString(cursor, "desc"),
                            CursorUtil.readLong(cursor, "price"),
                            CursorUtil.readInt(cursor, "type") == 1));
                }
                cursor.close();
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
        return list;
    }

    /**
     * Takes the dialog's list of CostFrequentModel; a row with the same id is replaced.
     */
    public void insertFrequents(ArrayList items) {
        if (database != null) {
            for (Object item : items) {
                // Every element must be a CostFrequentModel; any other type throws
                // ClassCastException here, outside the try, which ends the loop.
                CostFrequentModel model = (CostFrequentModel) item;
                // The try covers a single row, so a failing insert is printed and the remaining
                // items are still written.
                try {
                    // isType true is stored as 1 and false as 0, the mapping getFrequents reads
                    // back.
                    database.getDatabase().execSQL("INSERT OR REPLACE INTO costFrequent(id,cat,catName,desc,price,type) VALUES(?,?,?,?,?,?)",
                            new Object[]{model.getId(), model.getCat(), model.getCatName(), model.getDesc(), model.getPrice(), model.isType() ? 1 : 0});
                } catch (Exception e) {
                    ErrorHandlerRemote.printException(e);
                }
            }
        }
    }

    /**
     * Deletes by id whatever the type; an id that is not stored deletes nothing.
     */
    public void deleteFrequent(int id) {
        if (database != null) {
            try {
                database.getDatabase().execSQL("DELETE FROM costFrequent WHERE id=?", new Object[]{id});
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /**
     * Clears costs and incomes alike.
     */
    public void deleteAllFrequents() {
        if (database != null) {
            try {
                database.getDatabase().execSQL("DELETE FROM costFrequent");
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /**
     * Closes the helper taken in the constructor; no method should be called after it.
     */
    public void close() {
        if (database != null)
            database.close();
    }
}
