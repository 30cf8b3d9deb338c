/*
 * Callback for a live count: onCountLoaded receives the number, alongside what
 * AppListener.OnFailListener declares.
 */
package ir.obvaria.maso.account.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

public interface AccountCountLiveListener extends AppListener.OnFailListener {
    void onCountLoaded(int liveCount);
}
