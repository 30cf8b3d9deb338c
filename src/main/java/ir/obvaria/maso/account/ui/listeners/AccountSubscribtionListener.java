/*
 * Callback that receives a loaded AccountSubscribtionModel, alongside what
 * AppListener.OnFailListener declares.
 */
package ir.obvaria.maso.account.ui.listeners;

import ir.obvaria.maso.account.data.model.AccountSubscribtionModel;
import ir.obvaria.maso.ui.listener.AppListener;

public interface AccountSubscribtionListener extends AppListener.OnFailListener {
    void onSubscriptionLoaded(AccountSubscribtionModel model);
}
