/*
 * Callback for loading live users: the list on success, or the inherited fail callback.
 */
package ir.obvaria.maso.liveTransections.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface LiveUserListListener extends AppListener.OnFailListener {
    void onUsersLoaded(ArrayList users);
}
