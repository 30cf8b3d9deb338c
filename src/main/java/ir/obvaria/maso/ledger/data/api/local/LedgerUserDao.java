package ir.obvaria.maso.ledger.data.api.local;

import androidx.lifecycle.LiveData;

/**
 * insert returns a long, and getByToken gives a LiveData that updates when the stored user for
 * that token changes.
 */
public interface LedgerUserDao {
    //اضافه کردن کاربر جدید
    long insert(LedgerUserModelLocal model);


    LiveData<LedgerUserModelLocal> getByToken(String token);
}
