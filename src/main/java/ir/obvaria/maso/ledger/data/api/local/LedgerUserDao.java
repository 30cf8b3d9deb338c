package ir.obvaria.maso.ledger.data.api.local;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * insert returns a long, and getByToken gives a LiveData that updates when the stored users for
 * that token change.
 */
public interface LedgerUserDao {
    //اضافه کردن کاربر جدید
    long insert(LedgerUserModelLocal model);

    void delete(LedgerUserModelLocal model);


    LiveData<List<LedgerUserModelLocal>> getByToken(String token);
}
