/*
 * Implements LedgerDao over a Room database, mapping LedgerModelLocal objects to and from the
 * thirteen columns of the ledger table. The two writes, upsert and deleteByToken, must run off the
 * main thread inside a transaction, and they use statement holders built once in the constructor.
 * The two reads return LiveData from the database's invalidation tracker, which runs a query
 * callable and runs it again when the ledger table changes. So a write through upsert or
 * deleteByToken leads observers of getAllLedgers and getLedgerByToken to receive fresh results.
 * Each read binds its query once and reuses it on every rerun until the callable is
 * garbage-collected.
 */
package ir.obvaria.maso.ledger.data.api.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LedgerDao_Impl implements LedgerDao {
  // The database that every statement, transaction and LiveData query in this class goes through.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LedgerModelLocal> __insertionAdapterOfLedgerModelLocal;

  private final EntityDeletionOrUpdateAdapter<LedgerModelLocal> __deletionAdapterOfLedgerModelLocal;

  private final EntityDeletionOrUpdateAdapter<LedgerModelLocal> __updateAdapterOfLedgerModelLocal;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Holds one compiled DELETE-by-token statement that deleteByToken borrows and must hand back
  // after each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByToken;

  // Used by upsert; it combines the INSERT and UPDATE statements built at the end of the
  // constructor.
  private final EntityUpsertionAdapter<LedgerModelLocal> __upsertionAdapterOfLedgerModelLocal;

  // Builds the statement holders once per DAO instance, so later calls reuse them instead of
  // rebuilding SQL for every call.
  public LedgerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLedgerModelLocal = new EntityInsertionAdapter<LedgerModelLocal>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ledger` (`token`,`title`,`unit`,`storeTitle`,`storeAddress`,`storeDesc`,`userCount`,`receive`,`pay`,`receiveMonth`,`payMonth`,`receiveToday`,`payToday`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LedgerModelLocal value) {
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnit());
        }
        if (value.getStoreTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStoreTitle());
        }
        if (value.getStoreAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStoreAddress());
        }
        if (value.getStoreDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStoreDesc());
        }
        stmt.bindLong(7, value.getUserCount());
        stmt.bindLong(8, value.getReceive());
        stmt.bindLong(9, value.getPay());
        stmt.bindLong(10, value.getReceiveMonth());
        stmt.bindLong(11, value.getPayMonth());
        stmt.bindLong(12, value.getReceiveToday());
        stmt.bindLong(13, value.getPayToday());
      }
    };
    this.__deletionAdapterOfLedgerModelLocal = new EntityDeletionOrUpdateAdapter<LedgerModelLocal>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ledger` WHERE `token` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LedgerModelLocal value) {
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
      }
    };
    this.__updateAdapterOfLedgerModelLocal = new EntityDeletionOrUpdateAdapter<LedgerModelLocal>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `ledger` SET `token` = ?,`title` = ?,`unit` = ?,`storeTitle` = ?,`storeAddress` = ?,`storeDesc` = ?,`userCount` = ?,`receive` = ?,`pay` = ?,`receiveMonth` = ?,`payMonth` = ?,`receiveToday` = ?,`payToday` = ? WHERE `token` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LedgerModelLocal value) {
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnit());
        }
        if (value.getStoreTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStoreTitle());
        }
        if (value.getStoreAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStoreAddress());
        }
        if (value.getStoreDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStoreDesc());
        }
        stmt.bindLong(7, value.getUserCount());
        stmt.bindLong(8, value.getReceive());
        stmt.bindLong(9, value.getPay());
        stmt.bindLong(10, value.getReceiveMonth());
        stmt.bindLong(11, value.getPayMonth());
        stmt.bindLong(12, value.getReceiveToday());
        stmt.bindLong(13, value.getPayToday());
        if (value.getToken() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getToken());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ledger";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ledger where token = ?";
        return _query;
      }
    };
    // The upsertion adapter pairs an insert adapter with an update adapter for the same entity: it
    // tries the insert first and falls back to the update when the insert conflicts.
    this.__upsertionAdapterOfLedgerModelLocal = new EntityUpsertionAdapter<LedgerModelLocal>(new EntityInsertionAdapter<LedgerModelLocal>(__db) {
      @Override
      protected String createQuery() {
        // Uses a plain INSERT, not INSERT OR REPLACE, so that a conflict makes the insert fail and
        // leaves the choice to the upsertion adapter, rather than silently replacing the row.
        return "INSERT INTO `ledger` (`token`,`title`,`unit`,`storeTitle`,`storeAddress`,`storeDesc`,`userCount`,`receive`,`pay`,`receiveMonth`,`payMonth`,`receiveToday`,`payToday`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LedgerModelLocal value) {
        // Placeholders 1 to 6 are the text columns; a null Java string is bound as SQL NULL,
        // because bindString cannot take null.
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnit());
        }
        if (value.getStoreTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStoreTitle());
        }
        if (value.getStoreAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStoreAddress());
        }
        if (value.getStoreDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStoreDesc());
        }
        // Placeholders 7 to 13 are the numeric columns, bound without null checks because the
        // getters return primitives; userCount is an int widened to long.
        stmt.bindLong(7, value.getUserCount());
        stmt.bindLong(8, value.getReceive());
        stmt.bindLong(9, value.getPay());
        stmt.bindLong(10, value.getReceiveMonth());
        stmt.bindLong(11, value.getPayMonth());
        stmt.bindLong(12, value.getReceiveToday());
        stmt.bindLong(13, value.getPayToday());
      }
    }, new EntityDeletionOrUpdateAdapter<LedgerModelLocal>(__db) {
      @Override
      protected String createQuery() {
        // Rewrites all thirteen columns of the row whose token equals placeholder 14, so every
        // stored value is replaced by the object's current values.
        return "UPDATE `ledger` SET `token` = ?,`title` = ?,`unit` = ?,`storeTitle` = ?,`storeAddress` = ?,`storeDesc` = ?,`userCount` = ?,`receive` = ?,`pay` = ?,`receiveMonth` = ?,`payMonth` = ?,`receiveToday` = ?,`payToday` = ? WHERE `token` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LedgerModelLocal value) {
        if (value.getToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getToken());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnit());
        }
        if (value.getStoreTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStoreTitle());
        }
        if (value.getStoreAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStoreAddress());
        }
        if (value.getStoreDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStoreDesc());
        }
        stmt.bindLong(7, value.getUserCount());
        stmt.bindLong(8, value.getReceive());
        stmt.bindLong(9, value.getPay());
        stmt.bindLong(10, value.getReceiveMonth());
        stmt.bindLong(11, value.getPayMonth());
        stmt.bindLong(12, value.getReceiveToday());
        stmt.bindLong(13, value.getPayToday());
        // Placeholder 14 is the WHERE token and receives the same value as placeholder 1. For
        // token "t1", both positions bind "t1", so the update never moves a row to another token.
        if (value.getToken() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getToken());
        }
      }
    });
  }

  // Returns an empty list because every column binds as a plain string or number, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public LiveData<List<LedgerModelLocal>> getAllLedgers() {
    // Sorts by token in descending order. For example, rows with tokens "a" and "b" come back as
    // "b" and then "a".
    final String _sql = "SELECT * FROM ledger ORDER BY token DESC";
    // Takes a pooled query object with zero arguments; it is kept for the life of the LiveData and
    // returned in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what the tracker watches: any write to ledger makes an active LiveData
    // rerun this callable. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ledger"}, false, new Callable<List<LedgerModelLocal>>() {
      @Override
      public List<LedgerModelLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run, before the row loop, and the lookup throws
          // if a column is missing from the result, so a renamed column fails loudly rather than
          // reading the wrong field.
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfStoreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "storeTitle");
          final int _cursorIndexOfStoreAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "storeAddress");
          final int _cursorIndexOfStoreDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "storeDesc");
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfReceive = CursorUtil.getColumnIndexOrThrow(_cursor, "receive");
          final int _cursorIndexOfPay = CursorUtil.getColumnIndexOrThrow(_cursor, "pay");
          final int _cursorIndexOfReceiveMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveMonth");
          final int _cursorIndexOfPayMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "payMonth");
          final int _cursorIndexOfReceiveToday = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveToday");
          final int _cursorIndexOfPayToday = CursorUtil.getColumnIndexOrThrow(_cursor, "payToday");
          // Sizes the list to the row count up front, so adding rows never has to grow the array.
          final List<LedgerModelLocal> _result = new ArrayList<LedgerModelLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LedgerModelLocal _item;
            _item = new LedgerModelLocal();
            final String _tmpToken;
            // Each text column is null-checked so that SQL NULL becomes a Java null rather than
            // being read through getString.
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _item.setToken(_tmpToken);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _item.setUnit(_tmpUnit);
            final String _tmpStoreTitle;
            if (_cursor.isNull(_cursorIndexOfStoreTitle)) {
              _tmpStoreTitle = null;
            } else {
              _tmpStoreTitle = _cursor.getString(_cursorIndexOfStoreTitle);
            }
            _item.setStoreTitle(_tmpStoreTitle);
            final String _tmpStoreAddress;
            if (_cursor.isNull(_cursorIndexOfStoreAddress)) {
              _tmpStoreAddress = null;
            } else {
              _tmpStoreAddress = _cursor.getString(_cursorIndexOfStoreAddress);
            }
            _item.setStoreAddress(_tmpStoreAddress);
            final String _tmpStoreDesc;
            if (_cursor.isNull(_cursorIndexOfStoreDesc)) {
              _tmpStoreDesc = null;
            } else {
              _tmpStoreDesc = _cursor.getString(_cursorIndexOfStoreDesc);
            }
            _item.setStoreDesc(_tmpStoreDesc);
            // The numeric columns are read directly into primitives with no null check, matching
            // how the upsert binds them.
            _item.setUserCount(_cursor.getInt(_cursorIndexOfUserCount));
            _item.setReceive(_cursor.getLong(_cursorIndexOfReceive));
            _item.setPay(_cursor.getLong(_cursorIndexOfPay));
            _item.setReceiveMonth(_cursor.getLong(_cursorIndexOfReceiveMonth));
            _item.setPayMonth(_cursor.getLong(_cursorIndexOfPayMonth));
            _item.setReceiveToday(_cursor.getLong(_cursorIndexOfReceiveToday));
            _item.setPayToday(_cursor.getLong(_cursorIndexOfPayToday));
            _result.add(_item);
          }
          // An empty table yields an empty list, never null.
          return _result;
        } finally {
          // Closes the cursor on both success and exception, so each rerun of the query releases
          // its cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable is garbage-collected, because the
        // LiveData may rerun the same bound query many times before that.
        _statement.release();
      }
    });
  }

  @Override
  public long upsert(final LedgerModelLocal ledger) {
    // Room's check against running this database write on the main thread.
    __db.assertNotMainThread();
    // Opens a transaction so the upsertion adapter's insert attempt and any fallback update happen
    // as one unit.
    __db.beginTransaction();
    try {
      // For a fresh insert this is the new row id from the INSERT; otherwise the value comes from
      // the upsertion adapter's update path.
      final long _result = __upsertionAdapterOfLedgerModelLocal.upsertAndReturnId(ledger);
      // Marks success before endTransaction; if an exception skips this line, endTransaction rolls
      // back the whole upsert.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<LedgerModelLocal> getLedgerByToken(final String token) {
    // LIMIT 1 stops after the first matching row, so the callable maps at most one row.
    final String _sql = "SELECT * FROM ledger WHERE token = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The token is bound once here, so the returned LiveData always tracks this token. A null
    // token binds SQL NULL, and because NULL = NULL is never true in SQL, the LiveData then only
    // ever emits null.
    if (token == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, token);
    }
    // Reruns when any ledger row changes, not only the row for this token, so observers may get
    // the same value again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ledger"}, false, new Callable<LedgerModelLocal>() {
      @Override
      public LedgerModelLocal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfStoreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "storeTitle");
          final int _cursorIndexOfStoreAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "storeAddress");
          final int _cursorIndexOfStoreDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "storeDesc");
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfReceive = CursorUtil.getColumnIndexOrThrow(_cursor, "receive");
          final int _cursorIndexOfPay = CursorUtil.getColumnIndexOrThrow(_cursor, "pay");
          final int _cursorIndexOfReceiveMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveMonth");
          final int _cursorIndexOfPayMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "payMonth");
          final int _cursorIndexOfReceiveToday = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveToday");
          final int _cursorIndexOfPayToday = CursorUtil.getColumnIndexOrThrow(_cursor, "payToday");
          final LedgerModelLocal _result;
          // moveToFirst returns false when no row matches, which sends control to the null branch
          // below.
          if(_cursor.moveToFirst()) {
            _result = new LedgerModelLocal();
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _result.setToken(_tmpToken);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _result.setUnit(_tmpUnit);
            final String _tmpStoreTitle;
            if (_cursor.isNull(_cursorIndexOfStoreTitle)) {
              _tmpStoreTitle = null;
            } else {
              _tmpStoreTitle = _cursor.getString(_cursorIndexOfStoreTitle);
            }
            _result.setStoreTitle(_tmpStoreTitle);
            final String _tmpStoreAddress;
            if (_cursor.isNull(_cursorIndexOfStoreAddress)) {
              _tmpStoreAddress = null;
            } else {
              _tmpStoreAddress = _cursor.getString(_cursorIndexOfStoreAddress);
            }
            _result.setStoreAddress(_tmpStoreAddress);
            final String _tmpStoreDesc;
            if (_cursor.isNull(_cursorIndexOfStoreDesc)) {
              _tmpStoreDesc = null;
            } else {
              _tmpStoreDesc = _cursor.getString(_cursorIndexOfStoreDesc);
            }
            _result.setStoreDesc(_tmpStoreDesc);
            _result.setUserCount(_cursor.getInt(_cursorIndexOfUserCount));
            _result.setReceive(_cursor.getLong(_cursorIndexOfReceive));
            _result.setPay(_cursor.getLong(_cursorIndexOfPay));
            _result.setReceiveMonth(_cursor.getLong(_cursorIndexOfReceiveMonth));
            _result.setPayMonth(_cursor.getLong(_cursorIndexOfPayMonth));
            _result.setReceiveToday(_cursor.getLong(_cursorIndexOfReceiveToday));
            _result.setPayToday(_cursor.getLong(_cursorIndexOfPayToday));
          } else {
            // Observers receive null when the token has no row, including after deleteByToken
            // removes it.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByToken(final String token) {
    __db.assertNotMainThread();
    // Borrows the shared DELETE statement; the matching release in the outer finally makes it
    // reusable for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByToken.acquire();
    // As in getLedgerByToken, a null token binds SQL NULL, and the WHERE clause then matches no
    // row, so nothing is deleted.
    if (token == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, token);
    }
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is ignored, so deleting a token that has no row completes
        // without error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        // Without the successful mark set above, endTransaction rolls the delete back when
        // executeUpdateDelete throws.
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the shared statement is returned even when the
      // transaction fails.
      __preparedStmtOfDeleteByToken.release(_stmt);
    }
  }
}
