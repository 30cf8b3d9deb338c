/*
 * Callback that hands loaded device models over as a raw ArrayList, alongside what
 * AppListener.OnFailListener declares.
 */
package ir.obvaria.maso.account.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface AccountDevicesListener extends AppListener.OnFailListener {
    void onDevicesLoaded(ArrayList models);
}
