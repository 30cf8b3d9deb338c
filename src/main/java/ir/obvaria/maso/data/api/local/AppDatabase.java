/*
 * Holds one Room database per process, opened lazily from the application context, and exposes the
 * ledger, ledger user and bank card DAOs from it.
 */
package ir.obvaria.maso.data.api.local;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import ir.obvaria.maso.bankCards.data.api.local.BankCardDao;
import ir.obvaria.maso.ledger.data.api.local.LedgerDao;
import ir.obvaria.maso.ledger.data.api.local.LedgerUserDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract LedgerDao getLedgerDao();
    public abstract LedgerUserDao getLedgerUserDao();
    public abstract BankCardDao getBankCardDao();


    // Singleton
    private static volatile AppDatabase instance;
    /**
     * Double-checked locking on the volatile field builds the database at most once; using the
     * application context keeps no activity alive, and main-thread queries are allowed for every
     * DAO.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance==null) {
            synchronized (AppDatabase.class) {
                if (instance==null) {
                    instance= Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "adrm.lc")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }

        return instance;
    }
}
