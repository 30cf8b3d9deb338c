/*
 * Callback that hands loaded referrer models over as a raw ArrayList, alongside what
 * AppListener.OnFailListener declares.
 */
package ir.obvaria.maso.account.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface AccountReferrerListener extends AppListener.OnFailListener {
    void onReferrersLoaded(ArrayList models);
}
