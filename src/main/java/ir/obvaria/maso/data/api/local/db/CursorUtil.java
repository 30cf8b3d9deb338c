/*
 * Static helpers that read one column of the current cursor row by name. A column missing from the
 * cursor gives a default value instead of an exception: 0 for numbers and "" for text.
 */
package ir.obvaria.maso.data.api.local.db;

import android.database.Cursor;

public abstract class CursorUtil {
    private static int safeColumnIndex(Cursor cursor, String column) {
        // getColumnIndex gives -1 for a missing column, so callers only need to test for >= 0.
        return Math.max(cursor.getColumnIndex(column), -1);
    }

    public static int readInt(Cursor cursor, String column) {
        int columnIndex = safeColumnIndex(cursor, column);
        // The index is looked up a second time through getColumnIndexOrThrow, which cannot throw
        // here because the column was just found.
        return columnIndex >= 0 ? cursor.getInt(cursor.getColumnIndexOrThrow(column)) : 0;
    }

    public static long readLong(Cursor cursor, String column) {
        int columnIndex = safeColumnIndex(cursor, column);
        return columnIndex >= 0 ? cursor.getLong(cursor.getColumnIndexOrThrow(column)) : 0;
    }

    public static String readString(Cursor cursor, String column) {
        int columnIndex = safeColumnIndex(cursor, column);
        return columnIndex >= 0 ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : "";
    }
}
