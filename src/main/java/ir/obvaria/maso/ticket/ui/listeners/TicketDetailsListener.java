/*
 * Callback for a ticket-details request: a raw list on success, the inherited failure callback
 * otherwise.
 */
package ir.obvaria.maso.ticket.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface TicketDetailsListener extends AppListener.OnFailListener {
    void onSuccess(ArrayList ticketDetails);
}
