/*
 * Callback that receives a loaded ReferrerInfoModel, alongside what AppListener.OnFailListener
 * declares.
 */
package ir.obvaria.maso.account.ui.listeners;

import ir.obvaria.maso.account.data.model.ReferrerInfoModel;
import ir.obvaria.maso.ui.listener.AppListener;

public interface AccountReferrerInfoListener extends AppListener.OnFailListener {
    void onReferrerInfoLoaded(ReferrerInfoModel model);
}
