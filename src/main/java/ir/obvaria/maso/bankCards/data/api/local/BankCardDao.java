/*
 * Access to the bank card table: a live list of rows, an insert-or-update that returns an id, and
 * delete by id.
 */
package ir.obvaria.maso.bankCards.data.api.local;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface BankCardDao {
    LiveData<List<BankCardModelLocal>> getAll();

    long upsert(BankCardModelLocal local);

    void deleteById(long id);

}
