/*
 * Exposes the locally cached bank cards as observable data and writes new cards into that cache.
 * Reads come from the DAO's LiveData and are converted into BankCardModel lists. Writes are queued
 * on one background executor, where each model is copied into a BankCardModelLocal entity and
 * upserted.
 */
package ir.obvaria.maso.bankCards.data.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.bankCards.data.api.local.BankCardDao;
import ir.obvaria.maso.bankCards.data.api.local.BankCardModelLocal;
import ir.obvaria.maso.data.api.local.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BankCardViewModel extends AndroidViewModel {

    private final LiveData<List<BankCardModel>> cards;
    private final BankCardDao dao;
    /**
     * A single thread keeps DAO writes off the main thread and runs them in the order addCard and
     * addCards were called.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public BankCardViewModel(Application app) {
        super(app);
        dao = AppDatabase.getInstance(app).getBankCardDao();
        // The mapping reruns toModels every time the DAO's query emits, so observers always
        // receive a freshly converted list.
        cards = Transformations.map(
                dao.getAll(),
                BankCardViewModel::toModels
        );

    }

    /**
     * Runs on the executor thread. Calling it directly from the main thread would put a database
     * write on that thread.
     */
    private void saveCard(BankCardModel bankCard) {
        BankCardModelLocal modelLocal = new BankCardModelLocal();
        modelLocal.copyFromModel(bankCard);
        dao.upsert(modelLocal);
    }

    public void addCard(BankCardModel bankCard){
        executor.execute(() -> saveCard(bankCard));
    }

    /**
     * Converts cached entities into card models.
     */
    private static List<BankCardModel> toModels(List<BankCardModelLocal> entities) {
        List<BankCardModel> cards = new ArrayList<>();
        if (entities != null) {
            for (BankCardModelLocal card : entities) {
                // Each entity is converted by serializing it to JSON and then parsing that JSON in
                // the model's String constructor.
                BankCardModel model = new BankCardModel(card.toJson());
                cards.add(model);
            }
        }
        // A null entity list yields an empty list, so observers never receive null from this
        // mapping.
        return cards;
    }

    private void saveCards(List<BankCardModel> list){
        for (BankCardModel model : list) {
            BankCardModelLocal modelLocal = new BankCardModelLocal();
            modelLocal.copyFromModel(model);
            NLog.print("addCache "+modelLocal.toJson());
            // This log line also performs the upsert, so removing it would stop the card from
            // being saved.
            NLog.print("addCache "+dao.upsert(modelLocal));
        }

    }

    public LiveData<List<BankCardModel>> getCards() { return cards; }

    public void addCards(List<BankCardModel> list){
        // The list is iterated later on the executor thread, so changing it after this call can
        // change what gets saved.
        executor.execute(() -> saveCards(list));
    }



}
