/*
 * Implements LedgerUserDao over a RoomDatabase by building one SQL adapter per write operation on
 * the ledgerUsers table in the constructor, then running each DAO method through the matching
 * adapter. Every write adapter binds a LedgerUserModelLocal into the same twelve positional
 * parameters, in column order from id to isMasoUser, writing null strings as SQL NULL and booleans
 * as 1 or 0. getByToken reverses that mapping when it reads rows back. insert goes through the
 * upsert pair, a plain INSERT with an UPDATE by id as fallback, inside a transaction. getByToken
 * returns a LiveData that reruns its query whenever ledgerUsers is invalidated.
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

@SuppressWarnings("unchecked")
public final class LedgerUserDao_Impl implements LedgerUserDao {
    /**
     * Shared by every adapter and by the query in getByToken. Transactions and main-thread checks
     * are made against this instance.
     */
    private final RoomDatabase __db;

    /**
     * Uses INSERT OR REPLACE, so an insert whose id already exists makes SQLite delete the old row
     * and write the new one in its place.
     */
    private final EntityInsertionAdapter<LedgerUserModelLocal> __insertionAdapterOfLedgerUserModelLocal;

    private final EntityDeletionOrUpdateAdapter<LedgerUserModelLocal> __deletionAdapterOfLedgerUserModelLocal;

    /**
     * Uses UPDATE OR ABORT, so a constraint violation aborts the statement instead of replacing
     * another row.
     */
    private final EntityDeletionOrUpdateAdapter<LedgerUserModelLocal> __updateAdapterOfLedgerUserModelLocal;

    /**
     * Takes no entity and binds no parameters, because its statement clears the whole table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Pairs a plain INSERT with an UPDATE by id, so one call either adds a row or overwrites the
     * existing row with the same id.
     */
    private final EntityUpsertionAdapter<LedgerUserModelLocal> __upsertionAdapterOfLedgerUserModelLocal;

    public LedgerUserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLedgerUserModelLocal = new EntityInsertionAdapter<LedgerUserModelLocal>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ledgerUsers` (`id`,`name`,`mobile`,`desc`,`ledgerToken`,`receive`,`pay`,`lastDate`,`isFav`,`isArchive`,`isSharing`,`isMasoUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LedgerUserModelLocal entity) {
                // Parameter positions must match the column list above, from id at 1 to isMasoUser
                // at 12. Reordering either side silently writes values into the wrong columns.
                statement.bindLong(1, entity.getId());
                // A null string is bound as SQL NULL explicitly, because bindString does not
                // accept null.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getMobile() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMobile());
                }
                if (entity.getDesc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDesc());
                }
                if (entity.getLedgerToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLedgerToken());
                }
                statement.bindLong(6, entity.getReceive());
                statement.bindLong(7, entity.getPay());
                if (entity.getLastDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getLastDate());
                }
                // Booleans are stored as INTEGER 1 or 0, so isFav true is bound as 1. The read
                // path turns any nonzero value back into true.
                final int _tmp = entity.isFav() ? 1 : 0;
                statement.bindLong(9, _tmp);
                final int _tmp_1 = entity.isArchive() ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                final int _tmp_2 = entity.isSharing() ? 1 : 0;
                statement.bindLong(11, _tmp_2);
                final int _tmp_3 = entity.isMasoUser() ? 1 : 0;
                statement.bindLong(12, _tmp_3);
            }
        };
        this.__deletionAdapterOfLedgerUserModelLocal = new EntityDeletionOrUpdateAdapter<LedgerUserModelLocal>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ledgerUsers` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LedgerUserModelLocal entity) {
                // Only the id is bound, so the row is matched by primary key alone and every other
                // field of the passed model is ignored.
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfLedgerUserModelLocal = new EntityDeletionOrUpdateAdapter<LedgerUserModelLocal>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ledgerUsers` SET `id` = ?,`name` = ?,`mobile` = ?,`desc` = ?,`ledgerToken` = ?,`receive` = ?,`pay` = ?,`lastDate` = ?,`isFav` = ?,`isArchive` = ?,`isSharing` = ?,`isMasoUser` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LedgerUserModelLocal entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getMobile() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMobile());
                }
                if (entity.getDesc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDesc());
                }
                if (entity.getLedgerToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLedgerToken());
                }
                statement.bindLong(6, entity.getReceive());
                statement.bindLong(7, entity.getPay());
                if (entity.getLastDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getLastDate());
                }
                final int _tmp = entity.isFav() ? 1 : 0;
                statement.bindLong(9, _tmp);
                final int _tmp_1 = entity.isArchive() ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                final int _tmp_2 = entity.isSharing() ? 1 : 0;
                statement.bindLong(11, _tmp_2);
                final int _tmp_3 = entity.isMasoUser() ? 1 : 0;
                statement.bindLong(12, _tmp_3);
                // The 13th parameter feeds WHERE id. It comes from the same getId as position 1,
                // so an update never changes a row's id.
                statement.bindLong(13, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so running this statement removes every row in
                // ledgerUsers.
                final String _query = "DELETE FROM ledgerUsers";
                return _query;
            }
        };
        // The insert half is a plain INSERT, not INSERT OR REPLACE, so an existing id raises a
        // constraint exception. Room's upsertion adapter catches that exception and runs the
        // UPDATE below instead.
        this.__upsertionAdapterOfLedgerUserModelLocal = new EntityUpsertionAdapter<LedgerUserModelLocal>(new EntityInsertionAdapter<LedgerUserModelLocal>(__db) {
            @Override
            public String createQuery() {
                return "INSERT INTO `ledgerUsers` (`id`,`name`,`mobile`,`desc`,`ledgerToken`,`receive`,`pay`,`lastDate`,`isFav`,`isArchive`,`isSharing`,`isMasoUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LedgerUserModelLocal entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getMobile() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMobile());
                }
                if (entity.getDesc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDesc());
                }
                if (entity.getLedgerToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLedgerToken());
                }
                statement.bindLong(6, entity.getReceive());
                statement.bindLong(7, entity.getPay());
                if (entity.getLastDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getLastDate());
                }
                final int _tmp = entity.isFav() ? 1 : 0;
                statement.bindLong(9, _tmp);
                final int _tmp_1 = entity.isArchive() ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                final int _tmp_2 = entity.isSharing() ? 1 : 0;
                statement.bindLong(11, _tmp_2);
                final int _tmp_3 = entity.isMasoUser() ? 1 : 0;
                statement.bindLong(12, _tmp_3);
            }
        }, new EntityDeletionOrUpdateAdapter<LedgerUserModelLocal>(__db) {
            @Override
            public String createQuery() {
                // Fallback used only when the INSERT above hits an existing id. It binds the same
                // twelve values plus the id for the WHERE clause.
                return "UPDATE `ledgerUsers` SET `id` = ?,`name` = ?,`mobile` = ?,`desc` = ?,`ledgerToken` = ?,`receive` = ?,`pay` = ?,`lastDate` = ?,`isFav` = ?,`isArchive` = ?,`isSharing` = ?,`isMasoUser` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LedgerUserModelLocal entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getMobile() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMobile());
                }
                if (entity.getDesc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDesc());
                }
                if (entity.getLedgerToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLedgerToken());
                }
                statement.bindLong(6, entity.getReceive());
                statement.bindLong(7, entity.getPay());
                if (entity.getLastDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getLastDate());
                }
                final int _tmp = entity.isFav() ? 1 : 0;
                statement.bindLong(9, _tmp);
                final int _tmp_1 = entity.isArchive() ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                final int _tmp_2 = entity.isSharing() ? 1 : 0;
                statement.bindLong(11, _tmp_2);
                final int _tmp_3 = entity.isMasoUser() ? 1 : 0;
                statement.bindLong(12, _tmp_3);
                statement.bindLong(13, entity.getId());
            }
        });
    }

    /**
     * Runs the upsert inside a transaction and returns Room's result, which is the new row id
     * after a fresh insert and -1 after falling back to the update. For example, inserting id 5
     * when row 5 already exists updates that row and returns -1.
     */
    @Override
    public long insert(final LedgerUserModelLocal item) {
        // Throws on the main thread unless the database allows main-thread queries.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // If the upsert throws, setTransactionSuccessful is skipped, so endTransaction in the
            // finally block rolls the write back.
            long _result = __upsertionAdapterOfLedgerUserModelLocal.upsertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The count of deleted rows from handle is discarded. A model whose id matches no row deletes
     * nothing and raises no error.
     */
    @Override
    public void delete(final LedgerUserModelLocal model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfLedgerUserModelLocal.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The query is bound once, when this method is called. The returned LiveData then reruns the
     * callable on the same statement each time ledgerUsers changes, until the callable is
     * collected.
     */
    @Override
    public LiveData<List<LedgerUserModelLocal>> getByToken(final String token) {
        // Rows are sorted by id, highest first.
        final String _sql = "SELECT * FROM ledgerUsers  WHERE ledgerToken = ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null token is bound as NULL. In SQL, ledgerToken = NULL never matches, so the result
        // is always an empty list.
        if (token == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, token);
        }
        // Only ledgerUsers is observed, and false means the query does not run inside a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"ledgerUsers"}, false, new Callable<List<LedgerUserModelLocal>>() {
            @Override
            public List<LedgerUserModelLocal> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are located by name rather than by position, and a missing column
                    // throws here before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final int _cursorIndexOfLedgerToken = CursorUtil.getColumnIndexOrThrow(_cursor, "ledgerToken");
                    final int _cursorIndexOfReceive = CursorUtil.getColumnIndexOrThrow(_cursor, "receive");
                    final int _cursorIndexOfPay = CursorUtil.getColumnIndexOrThrow(_cursor, "pay");
                    final int _cursorIndexOfLastDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDate");
                    final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
                    final int _cursorIndexOfIsArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchive");
                    final int _cursorIndexOfIsSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "isSharing");
                    final int _cursorIndexOfIsMasoUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isMasoUser");
                    // The list is pre-sized to the row count, so it does not grow while being
                    // filled.
                    final List<LedgerUserModelLocal> _result = new ArrayList<LedgerUserModelLocal>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LedgerUserModelLocal _item;
                        _item = new LedgerUserModelLocal();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        // A NULL column is set as null on the item, overriding the entity's
                        // empty-string default.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmpMobile;
                        if (_cursor.isNull(_cursorIndexOfMobile)) {
                            _tmpMobile = null;
                        } else {
                            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                        }
                        _item.setMobile(_tmpMobile);
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        _item.setDesc(_tmpDesc);
                        final String _tmpLedgerToken;
                        if (_cursor.isNull(_cursorIndexOfLedgerToken)) {
                            _tmpLedgerToken = null;
                        } else {
                            _tmpLedgerToken = _cursor.getString(_cursorIndexOfLedgerToken);
                        }
                        _item.setLedgerToken(_tmpLedgerToken);
                        final long _tmpReceive;
                        _tmpReceive = _cursor.getLong(_cursorIndexOfReceive);
                        _item.setReceive(_tmpReceive);
                        final long _tmpPay;
                        _tmpPay = _cursor.getLong(_cursorIndexOfPay);
                        _item.setPay(_tmpPay);
                        final String _tmpLastDate;
                        if (_cursor.isNull(_cursorIndexOfLastDate)) {
                            _tmpLastDate = null;
                        } else {
                            _tmpLastDate = _cursor.getString(_cursorIndexOfLastDate);
                        }
                        _item.setLastDate(_tmpLastDate);
                        final boolean _tmpIsFav;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFav);
                        // Any nonzero stored value reads back as true, for example 2 becomes true,
                        // and only 0 becomes false.
                        _tmpIsFav = _tmp != 0;
                        _item.setFav(_tmpIsFav);
                        final boolean _tmpIsArchive;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchive);
                        _tmpIsArchive = _tmp_1 != 0;
                        _item.setArchive(_tmpIsArchive);
                        final boolean _tmpIsSharing;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSharing);
                        _tmpIsSharing = _tmp_2 != 0;
                        _item.setSharing(_tmpIsSharing);
                        final boolean _tmpIsMasoUser;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMasoUser);
                        _tmpIsMasoUser = _tmp_3 != 0;
                        _item.setMasoUser(_tmpIsMasoUser);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every run, while the bound statement is kept for
                    // the next invalidation.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is handed back to Room only when this callable is
                // garbage-collected, since it is reused across reruns.
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list because every column maps directly to an int, long, boolean or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
