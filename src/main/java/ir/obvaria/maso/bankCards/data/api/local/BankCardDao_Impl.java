/*
 * Implements BankCardDao on a Room database over the bankCard table, whose columns are id, title,
 * num and owner. The constructor prepares the statement adapters once, and the methods reuse them.
 * upsert and deleteById each run inside their own transaction. getAll returns LiveData that
 * re-runs its query whenever Room reports that bankCard has changed. Null strings are bound as SQL
 * NULL and read back as null.
 */
package ir.obvaria.maso.bankCards.data.api.local;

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
public final class BankCardDao_Impl implements BankCardDao {
  // Database that every statement and query here runs against.
  private final RoomDatabase __db;

  // INSERT OR REPLACE adapter: a row with the same id is replaced rather than rejected.
  private final EntityInsertionAdapter<BankCardModelLocal> __insertionAdapterOfBankCardModelLocal;

  // UPDATE OR ABORT adapter that finds the row by its id.
  private final EntityDeletionOrUpdateAdapter<BankCardModelLocal> __updateAdapterOfBankCardModelLocal;

  // Reusable delete-by-id statement, acquired and released on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Upsert first tries the plain INSERT and, on a uniqueness conflict, falls back to the UPDATE by
  // id.
  private final EntityUpsertionAdapter<BankCardModelLocal> __upsertionAdapterOfBankCardModelLocal;

  public BankCardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBankCardModelLocal = new EntityInsertionAdapter<BankCardModelLocal>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `bankCard` (`id`,`title`,`num`,`owner`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BankCardModelLocal entity) {
        // Parameter positions must match the column list in the query: 1 id, 2 title, 3 num, 4
        // owner.
        statement.bindLong(1, entity.getId());
        // Null strings go through bindNull because bindString does not accept null.
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getNum() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNum());
        }
        if (entity.getOwner() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOwner());
        }
      }
    };
    this.__updateAdapterOfBankCardModelLocal = new EntityDeletionOrUpdateAdapter<BankCardModelLocal>(__db) {
      @Override
      protected String createQuery() {
        // With OR ABORT, a conflict aborts this statement and undoes its changes.
        return "UPDATE OR ABORT `bankCard` SET `id` = ?,`title` = ?,`num` = ?,`owner` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BankCardModelLocal entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getNum() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNum());
        }
        if (entity.getOwner() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOwner());
        }
        // The fifth parameter feeds the WHERE, so the row is found by the entity's own id, and id
        // is rewritten to that same value.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bankCard  WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bankCard";
        return _query;
      }
    };
    // Plain INSERT with no OR REPLACE, so an existing id raises a constraint error instead of
    // deleting the old row. The upsertion adapter relies on that error to switch to the UPDATE
    // below.
    this.__upsertionAdapterOfBankCardModelLocal = new EntityUpsertionAdapter<BankCardModelLocal>(new EntityInsertionAdapter<BankCardModelLocal>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT INTO `bankCard` (`id`,`title`,`num`,`owner`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BankCardModelLocal entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getNum() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNum());
        }
        if (entity.getOwner() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOwner());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<BankCardModelLocal>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE `bankCard` SET `id` = ?,`title` = ?,`num` = ?,`owner` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BankCardModelLocal entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getNum() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNum());
        }
        if (entity.getOwner() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOwner());
        }
        statement.bindLong(5, entity.getId());
      }
    });
  }

  @Override
  public long upsert(final BankCardModelLocal data) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert attempt and any fallback update share one transaction. An exception skips
    // setTransactionSuccessful, and endTransaction then rolls everything back.
    __db.beginTransaction();
    try {
      final long _result = __upsertionAdapterOfBankCardModelLocal.upsertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, so it goes back even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // An id with no matching row deletes nothing and raises no error.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BankCardModelLocal>> getAll() {
    // Rows come back highest id first.
    final String _sql = "SELECT * FROM bankCard ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable on its query executor while the LiveData is active, and again each
    // time bankCard is invalidated. Passing false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bankCard"}, false, new Callable<List<BankCardModelLocal>>() {
      @Override
      public List<BankCardModelLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up on each run, and a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final List<BankCardModelLocal> _result = new ArrayList<BankCardModelLocal>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BankCardModelLocal _item;
            _item = new BankCardModelLocal();
            final int _tmpId;
            // id is read as an int to match the model's int field.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getString(_cursorIndexOfNum);
            }
            _item.setNum(_tmpNum);
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            _item.setOwner(_tmpOwner);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each run closes its own cursor, even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when the callable is collected, because the LiveData
        // may run it many times.
        _statement.release();
      }
    });
  }

  // No type converters are needed, since every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
