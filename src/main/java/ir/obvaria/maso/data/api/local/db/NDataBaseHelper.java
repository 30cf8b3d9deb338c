/*
 * An SQLiteOpenHelper whose files live in the NDirectory database folder, reached through
 * DatabaseContext. It creates no schema and runs no migrations. It caches a single opened database
 * that getDatabase hands out, and close releases both the cache and the helper.
 */
package ir.obvaria.maso.data.api.local.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.app.NDirectory;

import java.io.File;

public class NDataBaseHelper extends SQLiteOpenHelper {

	private String directoryPath;
	private String databaseName;
	private Context context;
	private SQLiteDatabase database = null;

	public NDataBaseHelper(Context context, String databaseName, int databaseVersion) {
		// Passing a DatabaseContext makes getReadableDatabase resolve the file under the
		// NDirectory path, not the app's default folder.
		super(new DatabaseContext(context), databaseName, null, databaseVersion);
		directoryPath = new NDirectory().getDatabasePath(context);
		this.context = context;
		this.databaseName = databaseName;
	}

	public Boolean isDatabaseFileExists(){
		// This uses the same directory + name joining as DatabaseContext.getDatabasePath, so it
		// checks the very file the helper opens.
		File dbFile = new File(directoryPath + databaseName);
		return dbFile.exists();
	}

	@Override
	public void onCreate(SQLiteDatabase db){

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

	}

	/**
	 * The first successful open is cached and reused. If opening throws, the exception is logged
	 * and null is returned, and the next call tries again.
	 */
	public SQLiteDatabase getDatabase(){
		if (database != null)
			return database;
		else{
			try {
				database = getReadableDatabase();
				return database;
			}catch (Exception e){
				ErrorHandlerRemote.printException(e);
				return null;
			}
		}
	}

	@Override
	public synchronized void close(){
		if(database != null)
			database.close();
		// Clearing the cache means a later getDatabase reopens the file instead of returning a
		// closed handle.
		database = null;
		super.close();
	}
}
