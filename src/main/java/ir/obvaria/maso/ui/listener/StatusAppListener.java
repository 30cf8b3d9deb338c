/*
 * Callback with two outcomes: a status model with an update flag on success, or an error text on
 * failure.
 */
package ir.obvaria.maso.ui.listener;

import ir.obvaria.maso.data.model.StatusAppModel;

/**
 * Told the app status from the server (and whether an update is offered), or the error text.
 */
public interface StatusAppListener {

    /**
     * isUpdate is passed alongside the status, so callers need not work it out from the model.
     */
    void onStatusReceived(StatusAppModel status, boolean isUpdate);

    void onError(String error);
}
