/*
 * Room implementation of AppDatabase that defines schema version 7 for four tables: ledger,
 * ledgerUsers, ledgerTransection and bankCard. createOpenHelper wires a RoomOpenHelper delegate
 * that creates tables on a fresh file, validates the on-disk schema on open, and forwards
 * lifecycle events to registered callbacks. The invalidation tracker watches the same four tables
 * so observers are notified after writes. DAO instances are created lazily, once per database
 * object, and share this database for all queries.
 */
package ir.obvaria.maso.data.api.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ir.obvaria.maso.bankCards.data.api.local.BankCardDao;
import ir.obvaria.maso.bankCards.data.api.local.BankCardDao_Impl;
import ir.obvaria.maso.ledger.data.api.local.LedgerDao;
import ir.obvaria.maso.ledger.data.api.local.LedgerDao_Impl;
import ir.obvaria.maso.ledger.data.api.local.LedgerTransectionDao;
import ir.obvaria.maso.ledger.data.api.local.LedgerTransectionDao_Impl;
import ir.obvaria.maso.ledger.data.api.local.LedgerUserDao;
import ir.obvaria.maso.ledger.data.api.local.LedgerUserDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so the unlocked null check in its getter sees a fully built
  // instance published by another thread.
  private volatile LedgerDao _ledgerDao;

  private volatile LedgerUserDao _ledgerUserDao;

  private volatile BankCardDao _bankCardDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports schema version 7; with no migrations added in AppDatabase, a stored
    // version that differs from 7 makes Room fail the open instead of silently using old tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The create statements run only for a new file and must mirror the column lists checked
        // in onValidateSchema, or validation rejects the database.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ledger` (`token` TEXT NOT NULL, `title` TEXT, `unit` TEXT, `storeTitle` TEXT, `storeAddress` TEXT, `storeDesc` TEXT, `userCount` INTEGER NOT NULL, `receive` INTEGER NOT NULL, `pay` INTEGER NOT NULL, `receiveMonth` INTEGER NOT NULL, `payMonth` INTEGER NOT NULL, `receiveToday` INTEGER NOT NULL, `payToday` INTEGER NOT NULL, PRIMARY KEY(`token`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ledgerUsers` (`id` INTEGER NOT NULL, `name` TEXT, `mobile` TEXT, `desc` TEXT, `ledgerToken` TEXT, `receive` INTEGER NOT NULL, `pay` INTEGER NOT NULL, `lastDate` TEXT, `isFav` INTEGER NOT NULL, `isArchive` INTEGER NOT NULL, `isSharing` INTEGER NOT NULL, `isMasoUser` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ledgerTransection` (`id` INTEGER NOT NULL, `ledgerUserId` INTEGER NOT NULL, `desc` TEXT, `image` TEXT, `dateStart` TEXT, `timestamp` INTEGER NOT NULL, `showDate` INTEGER NOT NULL, `receive` INTEGER NOT NULL, `pay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bankCard` (`id` INTEGER NOT NULL, `title` TEXT, `num` TEXT, `owner` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash that RoomOpenHelper checks on every later open; a file whose
        // stored hash differs from the expected hash passed at the end of this delegate is
        // rejected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1dbec07435285720b3cd17ec794f139')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ledger`");
        _db.execSQL("DROP TABLE IF EXISTS `ledgerUsers`");
        _db.execSQL("DROP TABLE IF EXISTS `ledgerTransection`");
        _db.execSQL("DROP TABLE IF EXISTS `bankCard`");
        // mCallbacks holds callbacks added on the builder and may be null when none were added,
        // hence the guard before each loop.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker prepared before user callbacks
        // run, so a callback that queries or observes tables finds both ready.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before a migration; validation follows it.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, here 13, matching the ledger create statement.
        final HashMap<String, TableInfo.Column> _columnsLedger = new HashMap<String, TableInfo.Column>(13);
        // token is the only key column, at position 1, and is NOT NULL, matching PRIMARY
        // KEY(`token`) in createAllTables.
        _columnsLedger.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("storeTitle", new TableInfo.Column("storeTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("storeAddress", new TableInfo.Column("storeAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("storeDesc", new TableInfo.Column("storeDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("userCount", new TableInfo.Column("userCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("receive", new TableInfo.Column("receive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("pay", new TableInfo.Column("pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("receiveMonth", new TableInfo.Column("receiveMonth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("payMonth", new TableInfo.Column("payMonth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("receiveToday", new TableInfo.Column("receiveToday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedger.put("payToday", new TableInfo.Column("payToday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so the found table must have none either for
        // equals to succeed.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLedger = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLedger = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLedger = new TableInfo("ledger", _columnsLedger, _foreignKeysLedger, _indicesLedger);
        final TableInfo _existingLedger = TableInfo.read(_db, "ledger");
        // Example: a ledger table that lacks payToday yields a Found description with 12 columns,
        // equals is false, and validation stops here without checking the other three tables.
        if (! _infoLedger.equals(_existingLedger)) {
          return new RoomOpenHelper.ValidationResult(false, "ledger(ir.obvaria.maso.ledger.data.api.local.LedgerModelLocal).\n"
                  + " Expected:\n" + _infoLedger + "\n"
                  + " Found:\n" + _existingLedger);
        }
        final HashMap<String, TableInfo.Column> _columnsLedgerUsers = new HashMap<String, TableInfo.Column>(12);
        // Integer primary key id at position 1; the INTEGER affinity makes it the SQLite rowid.
        _columnsLedgerUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("ledgerToken", new TableInfo.Column("ledgerToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("receive", new TableInfo.Column("receive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("pay", new TableInfo.Column("pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("lastDate", new TableInfo.Column("lastDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("isArchive", new TableInfo.Column("isArchive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("isSharing", new TableInfo.Column("isSharing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerUsers.put("isMasoUser", new TableInfo.Column("isMasoUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLedgerUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLedgerUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLedgerUsers = new TableInfo("ledgerUsers", _columnsLedgerUsers, _foreignKeysLedgerUsers, _indicesLedgerUsers);
        final TableInfo _existingLedgerUsers = TableInfo.read(_db, "ledgerUsers");
        if (! _infoLedgerUsers.equals(_existingLedgerUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "ledgerUsers(ir.obvaria.maso.ledger.data.api.local.LedgerUserModelLocal).\n"
                  + " Expected:\n" + _infoLedgerUsers + "\n"
                  + " Found:\n" + _existingLedgerUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsLedgerTransection = new HashMap<String, TableInfo.Column>(9);
        _columnsLedgerTransection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // ledgerUserId is a plain NOT NULL integer; no foreign key to ledgerUsers is declared, so
        // the database does not enforce that the referenced user exists.
        _columnsLedgerTransection.put("ledgerUserId", new TableInfo.Column("ledgerUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerTransection.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerTransection.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerTransection.put("dateStart", new TableInfo.Column("dateStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerTransection.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerTransection.put("showDate", new TableInfo.Column("showDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerTransection.put("receive", new TableInfo.Column("receive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLedgerTransection.put("pay", new TableInfo.Column("pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLedgerTransection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLedgerTransection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLedgerTransection = new TableInfo("ledgerTransection", _columnsLedgerTransection, _foreignKeysLedgerTransection, _indicesLedgerTransection);
        final TableInfo _existingLedgerTransection = TableInfo.read(_db, "ledgerTransection");
        if (! _infoLedgerTransection.equals(_existingLedgerTransection)) {
          return new RoomOpenHelper.ValidationResult(false, "ledgerTransection(ir.obvaria.maso.ledger.data.api.local.LedgerTransectionModelLocal).\n"
                  + " Expected:\n" + _infoLedgerTransection + "\n"
                  + " Found:\n" + _existingLedgerTransection);
        }
        final HashMap<String, TableInfo.Column> _columnsBankCard = new HashMap<String, TableInfo.Column>(4);
        _columnsBankCard.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("num", new TableInfo.Column("num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBankCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBankCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBankCard = new TableInfo("bankCard", _columnsBankCard, _foreignKeysBankCard, _indicesBankCard);
        final TableInfo _existingBankCard = TableInfo.read(_db, "bankCard");
        if (! _infoBankCard.equals(_existingBankCard)) {
          return new RoomOpenHelper.ValidationResult(false, "bankCard(ir.obvaria.maso.bankCards.data.api.local.BankCardModelLocal).\n"
                  + " Expected:\n" + _infoBankCard + "\n"
                  + " Found:\n" + _existingBankCard);
        }
        // Reached only when all four tables matched exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f1dbec07435285720b3cd17ec794f139", "543db94c0cf2593ec9ad5482611a07b9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation can be
    // swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no database views to
    // translate into base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Table names listed here must match the create statements, or observers of a table are never
    // notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ledger","ledgerUsers","ledgerTransection","bankCard");
  }

  @Override
  public void clearAllTables() {
    // Room skips this check when the builder allowed main-thread queries, which
    // AppDatabase.getInstance does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All four deletes run in one transaction, so either every table is emptied or, on failure,
    // none is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ledger`");
      _db.execSQL("DELETE FROM `ledgerUsers`");
      _db.execSQL("DELETE FROM `ledgerTransection`");
      _db.execSQL("DELETE FROM `bankCard`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, so the transaction is rolled back rather
      // than left open.
      super.endTransaction();
      // A full WAL checkpoint writes pending pages back to the main file before VACUUM compacts
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // LedgerTransectionDao is registered here although AppDatabase declares no getter for it.
    _typeConvertersMap.put(LedgerDao.class, LedgerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LedgerUserDao.class, LedgerUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LedgerTransectionDao.class, LedgerTransectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BankCardDao.class, BankCardDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet<Class<?>> _autoMigrationSpecsSet = new HashSet<Class<?>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    // An empty list means every version change relies on manual migrations from the builder.
    return new ArrayList<>();
  }

  @Override
  public LedgerDao getLedgerDao() {
    if (_ledgerDao != null) {
      return _ledgerDao;
    } else {
      synchronized(this) {
        if(_ledgerDao == null) {
          _ledgerDao = new LedgerDao_Impl(this);
        }
        return _ledgerDao;
      }
    }
  }

  @Override
  public LedgerUserDao getLedgerUserDao() {
    if (_ledgerUserDao != null) {
      return _ledgerUserDao;
    } else {
      synchronized(this) {
        if(_ledgerUserDao == null) {
          _ledgerUserDao = new LedgerUserDao_Impl(this);
        }
        return _ledgerUserDao;
      }
    }
  }

  @Override
  public BankCardDao getBankCardDao() {
    if (_bankCardDao != null) {
      return _bankCardDao;
    } else {
      synchronized(this) {
        if(_bankCardDao == null) {
          _bankCardDao = new BankCardDao_Impl(this);
        }
        return _bankCardDao;
      }
    }
  }
}
