/*
 * Receives a loaded message model, or the error text when loading fails.
 */
package ir.obvaria.maso.ui.listener;

import ir.obvaria.maso.data.model.MessageModel;

public interface MessageListener {

    void onMessageLoaded(MessageModel message);

    void onError(String error);
}
