/*
 * Callback that receives a loaded AccountInfoModel, alongside what AppListener.OnFailListener
 * declares.
 */
package ir.obvaria.maso.account.ui.listeners;

import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.ui.listener.AppListener;

public interface AccountInfoListener extends AppListener.OnFailListener {
    void onAccountInfoLoaded(AccountInfoModel model);
}
