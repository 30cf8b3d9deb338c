/*
 * A Context wrapper that moves SQLite database files into the directory that NDirectory reports,
 * instead of the default app database folder. Any SQLiteOpenHelper built on it opens its files
 * there, as NDataBaseHelper does.
 */
package ir.obvaria.maso.data.api.local.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import ir.obvaria.maso.data.app.NDirectory;

import java.io.File;

class DatabaseContext extends ContextWrapper {

	private Context context;

	public DatabaseContext(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public File getDatabasePath(String name) {
		// The path is built by plain string joining, so the directory string must end with a
		// separator: "/dir/" + "a.db". The parent folders are created on demand before SQLite
		// opens the file.
		File result = new File(new NDirectory().getDatabasePath(context) + name);
		if(!result.getParentFile().exists())
			result.getParentFile().mkdirs();
		return result;
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
	                                           DatabaseErrorHandler errorHandler) {
		// The overload with an error handler passes to the three-argument version, so errorHandler
		// is not used.
		return openOrCreateDatabase(name, mode, factory);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		// Both mode and factory are ignored. The file is always opened or created at the
		// redirected path with the default cursor factory.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
	}
}
