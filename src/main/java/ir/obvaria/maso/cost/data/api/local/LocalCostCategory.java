/*
 * Each instance takes the database helper from a short-lived LocalApp and runs raw SQL against
 * costCategory. Callers create it, call the read or write methods, then call close, which closes
 * the helper it holds.
 */
package ir.obvaria.maso.cost.data.api.local;

import android.content.Context;
import android.database.Cursor;

import ir.obvaria.maso.cost.data.model.CostCategoryModel;
import ir.obvaria.maso.data.api.local.LocalApp;
import ir.obvaria.maso.data.api.local.db.CursorUtil;
import ir.obvaria.maso.data.api.local.db.NDataBaseHelper;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;

import java.util.ArrayList;

/**
 * Local copy of the cost categories, in the costCategory table that LocalApp creates, so that the
 * category list is there without the network. Every method quietly does nothing, or returns an
 * empty list, when the database helper could not be obtained; database errors are only printed.
 */
public class LocalCostCategory {

    /**
     * Stays null when the constructor fails; every method checks it before touching the database.
     */
    private NDataBaseHelper database = null;

    public LocalCostCategory(Context context) {
        try {
            LocalApp localApp = new LocalApp(context);
            database = localApp.getDbHelper();
            localApp.close();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
    }

    /**
     * Stored categories in the order of their ids.
     */
    public ArrayList<CostCategoryModel> getCategories() {
        ArrayList<CostCategoryModel> list = new ArrayList<>();
        if (database != null) {
            try {
                // ORDER BY id gives a fixed order: stored ids 7, 2, 5 come back as 2, 5, 7.
                Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM costCategory ORDER BY id", null);
                while (cursor.moveToNext()) {
                    // Only id and title are read, and columns are found by name, so any other
                    // columns in the table are ignored.
                    list.add(new CostCategoryModel(CursorUtil.readInt(cursor, "id"), CursorUtil.readString(cursor, "title")));
                }
                cursor.close();
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
        return list;
    }

    /**
     * Replaces a row with the same id, so a category fetched again is not stored twice.
     */
    public void insertCategory(int id, String title) {
        if (database != null) {
            try {
                database.getDatabase().execSQL("INSERT OR REPLACE INTO costCategory(id,title) VALUES(?,?)",
                        new Object[]{id, title});
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /**
     * Each item goes through insertCategory with its own try, so a failing row is printed and the
     * rest are still written; an empty list writes nothing.
     */
    public void insertCategories(ArrayList<CostCategoryModel> categories) {
        for (CostCategoryModel category : categories) {
            insertCategory(category.getId(), category.getTitle());
        }
    }

    /**
     * Changes only the title; an id with no row matches nothing, and no row is added.
     */
    public void updateCategory(int id, String title) {
        if (database != null) {
            try {
                database.getDatabase().execSQL("UPDATE costCategory SET title=? WHERE id=?", new Object[]{title, id});
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /**
     * Deleting an id that is not stored is not an error; no rows are removed.
     */
    public void deleteCategory(int id) {
        if (database != null) {
            try {
                database.getDatabase().execSQL("DELETE FROM costCategory WHERE id=?", new Object[]{id});
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /**
     * Empties the table but keeps it, so later inserts still work.
     */
    public void deleteAllCategories() {
        if (database != null) {
            try {
                database.getDatabase().execSQL("DELETE FROM costCategory");
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /**
     * Closes the helper taken in the constructor; call it last, since every other method uses that
     * helper.
     */
    public void close() {
        if (database != null)
            database.close();
    }
}
