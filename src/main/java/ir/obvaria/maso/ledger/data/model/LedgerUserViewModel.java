/*
 * Keeps the users of the active ledger in the local database and exposes them as LiveData for the
 * UI. The constructor reads the active ledger token once from ActiveLedgerManager. When the token
 * is non-empty, it maps the DAO query for that token through toModels, which rebuilds each row as
 * a LedgerUserModel from the row's JSON text. Adds, archives and deletes each turn a model plus a
 * ledger token into a LedgerUserModelLocal and run the DAO call on one background thread.
 */
package ir.obvaria.maso.ledger.data.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.data.api.local.AppDatabase;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.ledger.data.api.local.LedgerUserDao;
import ir.obvaria.maso.ledger.data.api.local.LedgerUserModelLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LedgerUserViewModel extends AndroidViewModel {

    private final LedgerUserDao userDao;
    /**
     * Stays null when no active ledger is set at construction, so callers of getUsers must handle
     * null. The token is read only once, so a later ledger switch is not followed by this
     * instance.
     */
    private LiveData<List<LedgerUserModel>> users = null;
    /**
     * One thread only, so queued writes run one at a time in the order they were submitted, off
     * the caller's thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public LedgerUserViewModel(Application application) {
        super(application);
        userDao = AppDatabase.getInstance(application).getLedgerUserDao();
        // Ledger
        ActiveLedgerManager currentLedger = ActiveLedgerManager.getInstance(application);
        if (currentLedger != null && !currentLedger.getLedger().isEmpty()) {
            NLog.print("currentLedger.getToken() " + currentLedger.getLedger());
            // The mapping runs again on every emission of the DAO query, so the list is rebuilt
            // whole each time the rows change.
            users = Transformations.map(
                    userDao.getByToken(currentLedger.getLedger()),
                    LedgerUserViewModel::toModels
            );
        } else {
            NLog.print("currentLedger is null ");
        }
    }

    /**
     * Each user is inserted on its own, and the DAO's insert result is logged for each one.
     */
    private void addCache(List<LedgerUserModel> users, String ledgerToken) {
        for (LedgerUserModel user : users) {
            LedgerUserModelLocal userDBModel = new LedgerUserModelLocal();
            userDBModel.fillFromModel(user, ledgerToken);
            NLog.print("addCache " + userDBModel.toJson());
            NLog.print("addCache " + userDao.insert(userDBModel));
        }
    }

    public LiveData<List<LedgerUserModel>> getUsers() {
        return users;
    }

    public void addUsers(List<LedgerUserModel> users, String ledgerToken) {
        // Returns at once and the inserts happen later; observers of getUsers see them only when
        // the DAO query emits again.
        executor.execute(() -> addCache(users, ledgerToken));
    }

    /**
     * Stores the user's row again with the archive flag set, on the executor thread.
     */
    public void archiveUser(LedgerUserModel user, String ledgerToken) {
        executor.execute(() -> {
            LedgerUserModelLocal userDBModel = new LedgerUserModelLocal();
            userDBModel.fillFromModel(user, ledgerToken);
            // Set after fillFromModel, so it overrides whatever archive value the model carried.
            userDBModel.setArchive(true);
            userDao.insert(userDBModel);
        });
    }

    /**
     * Removes the user's row, found by its id, on the executor thread.
     */
    public void deleteUser(LedgerUserModel user, String ledgerToken) {
        executor.execute(() -> {
            LedgerUserModelLocal userDBModel = new LedgerUserModelLocal();
            userDBModel.fillFromModel(user, ledgerToken);
            userDao.delete(userDBModel);
        });
    }













    // Utils

    private static List<LedgerUserModel> toModels(List<LedgerUserModelLocal> rows) {
        // Never returns null: a null row list gives an empty list.
        List<LedgerUserModel> items = new ArrayList<>();
        if (rows != null) {
            for (LedgerUserModelLocal row : rows) {
                items.add(new LedgerUserModel(row.toJson()));
            }
        }
        return items;
    }

}
