/*
 * Declares the ledger storage operations: upsert one row, observe one row or all rows, and delete
 * a row by token.
 */
package ir.obvaria.maso.ledger.data.api.local;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface LedgerDao {

    long upsert(LedgerModelLocal ledger);

    LiveData<LedgerModelLocal> getLedgerByToken(String token);

    LiveData<List<LedgerModelLocal>> getAllLedgers();

    void deleteByToken(String token);
}
