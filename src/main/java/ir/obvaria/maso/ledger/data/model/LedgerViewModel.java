/*
 * Exposes the locally stored ledgers as LiveData and queues changes to them on a background
 * thread. Reads come from LedgerDao queries mapped through toModel or toModels, which rebuild each
 * LedgerModel from the row's JSON text. add, update and delete each hand their DAO call to a
 * single-thread executor, so writes run in submission order off the caller's thread.
 */
package ir.obvaria.maso.ledger.data.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.data.api.local.AppDatabase;
import ir.obvaria.maso.ledger.data.api.local.LedgerDao;
import ir.obvaria.maso.ledger.data.api.local.LedgerModelLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LedgerViewModel extends AndroidViewModel {

    private final LedgerDao ledgerDao;
    /**
     * Built once in the constructor and re-mapped each time the all-ledgers query emits.
     */
    private final LiveData<List<LedgerModel>> ledgers;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public LedgerViewModel(Application application) {
        super(application);
        ledgerDao = AppDatabase.getInstance(application).getLedgerDao();
        ledgers = Transformations.map(
                ledgerDao.getAllLedgers(),
                LedgerViewModel::toModels
        );
    }

    private void addCache(LedgerModel model) {
        LedgerModelLocal modelDB = new LedgerModelLocal();
        modelDB.fromModel(model);
        NLog.print("addCache " + modelDB.toJson());
        ledgerDao.upsert(modelDB);
    }

    /**
     * Builds a new row holding only the basic fields and the token, then upserts it. The stored
     * row is not loaded first.
     */
    private void updateCache(String title, String unit, String storeTitle, String storeAddress, String storeDesc, String ledgerToken) {
        LedgerModelLocal

                ledger = new LedgerModelLocal();
        ledger.setBasicInfo(title, unit, storeTitle, storeAddress, storeDesc, ledgerToken);
        NLog.print("updateCache " + ledger.toJson());
        ledgerDao.upsert(ledger);
    }

    /**
     * Removes the row matching the token; this runs only on the executor thread, through delete.
     */
    private void deleteCache(String ledgerToken) {
        ledgerDao.deleteByToken(ledgerToken);
    }

    public void add(LedgerModel newLedger) {
        executor.execute(() -> addCache(newLedger));
    }

    public void delete(String ledgerToken) {
        executor.execute(() -> deleteCache(ledgerToken));
    }

    /**
     * Each call builds a new LiveData, so callers should keep and observe one instead of calling
     * again per update. It emits null while no row has that token.
     */
    public LiveData<LedgerModel> getLedger(String token) {
        return Transformations.map(
                ledgerDao.getLedgerByToken(token),
                LedgerViewModel::toModel
        );
    }

    public void update(String title, String unit, String storeTitle, String storeAddress, String storeDesc, String token) {
        executor.execute(() -> updateCache(title, unit, storeTitle, storeAddress, storeDesc, token));
    }














    // Utils

    private static LedgerModel toModel(LedgerModelLocal dbModel) {
        // Passes null through, so a missing row becomes a null model and not an exception.
        return dbModel == null ? null : new LedgerModel(dbModel.toJson());
    }

    private static List<LedgerModel> toModels(List<LedgerModelLocal> rows) {
        // Always non-null: a null row list gives an empty list.
        List<LedgerModel> items = new ArrayList<>();
        if (rows != null) {
            for (LedgerModelLocal row : rows) {
                items.add(new LedgerModel(row.toJson()));
            }
        }
        return items;
    }

}
