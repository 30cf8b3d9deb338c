/*
 * Sends the three ticket requests to the server and turns each reply into a listener call. Every
 * method packs an event name and a JSON string into a form map, posts it through ServerLoopj, and
 * in the callback parses the body into a ServerModel. Only a non-null model with success set takes
 * the success path: the data object goes to TicketParserJson, or, when sending, onCompleted is
 * called. Empty bodies, thrown exceptions, server-side failures and HTTP error codes all end in
 * the listener's onError with a text message.
 */
package ir.obvaria.maso.ticket.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.ticket.data.parsers.TicketParserJson;
import ir.obvaria.maso.ticket.ui.listeners.TicketDetailsListener;
import ir.obvaria.maso.ticket.ui.listeners.TicketListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Each request method repeats the same three steps: build the params, post them, and dispatch the
 * reply. getContext and getString come from Remote.
 */
public class TicketApiRemote extends Remote {

    public TicketApiRemote(Context context) {
        super(context);
    }

    /**
     * Asks for the message thread of one ticket. On success the listener gets the list built by
     * parseDetails, which holds TicketDetailsModel items, or null when the data has no usable ticl
     * array.
     */
    public void loadTicketDetails(final TicketDetailsListener listener, String ticketId){
        try {
            HashMap<String, String> params = new HashMap<>();
            // The event value names the operation, and the real arguments travel as one JSON text
            // under jsonStr.
            params.put("event", "ticket_detail");
            JSONObject jsonRequest = new JSONObject();
            // With org.json a null ticketId removes the id key instead of storing null, so the
            // request then carries an empty object.
            jsonRequest.put("id",ticketId);
            params.put("jsonStr", jsonRequest.toString());

            // Results reach the caller only through this callback. The outer catch covers building
            // the params and the ServerLoopj chain, while the callback body has its own try.
            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response2) {
                            try {
                                // A null or empty body is reported as a failed fetch rather than
                                // parsed, since new JSONObject would throw on it.
                                if (!NHelperString.isNullOrEmpty(response2)) {
                                    JSONObject res = new JSONObject(response2);
                                    ServerModel serverModel = new ServerModel().parse(res);
                                    // The success flag alone decides the path. dataObject is
                                    // handed to the parser as it is, and the parser returns null
                                    // when ticl is missing or empty.
                                    if (serverModel != null && serverModel.success) {
                                        TicketParserJson ticketParserJson = new TicketParserJson(getContext());
                                        listener.onSuccess(ticketParserJson.parseDetails(serverModel.dataObject));
                                    } else {
                                        // When the server reports failure, its message is turned
                                        // into display text by ErrorHandlerRemote. A null model
                                        // falls back to an empty message.
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
                                    }
                                } else {
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                // Any exception from JSON parsing, ServerModel.parse, the parser
                                // or the listener's own onSuccess is logged and reported as the
                                // generic data error.
                                ErrorHandlerRemote.printException(e);
                                listener.onError(getString(R.string.err_geting_data));
                            }
                        }

                        @Override
                        public void onError(int responseCode) {
                            NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                            // handleAuthError sees the code before the listener does, so whatever
                            // it does for that code happens before the caller's onError runs.
                            Constants.getInstance().handleAuthError(getContext(), responseCode);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                        }
                    })
                    .postDefaultRequest();
        }catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }
    /**
     * Fetches one page of the ticket list. page is sent as a JSON number, and the listener
     * receives TicketModel items from parseTickets, or null when ticl is absent or empty.
     */
    public void loadTickets(TicketListener listener, int page){
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ticket_get");
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("page",page);
            params.put("jsonStr", jsonRequest.toString());

            new ServerLoopj(getContext())
                .setParams(params)
                .setCallback(new ServerLoopj.Callback() {
                    @Override
                    public void onSuccess(String response2) {
                        try {
                            if (!NHelperString.isNullOrEmpty(response2)) {
                                JSONObject res = new JSONObject(response2);
                                ServerModel serverModel = new ServerModel().parse(res);
                                if (serverModel != null && serverModel.success) {
                                    TicketParserJson ticketParserJson = new TicketParserJson(getContext());
                                    // Same dispatch as ticket details, but the data object is
                                    // parsed into summary rows instead of messages.
                                    listener.onSuccess(ticketParserJson.parseTickets(serverModel.dataObject));
                                } else {
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
                                }
                            } else {
                                listener.onError(getString(R.string.err_geting_data));
                            }
                        } catch (Exception e) {
                            ErrorHandlerRemote.printException(e);
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    }

                    @Override
                    public void onError(int responseCode) {
                        NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                        Constants.getInstance().handleAuthError(getContext(), responseCode);
                        listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                    }
                })
                .postDefaultRequest();
        }catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }
    /**
     * Sends the id, type, category, text and image of a ticket message in one JSON object. Any
     * null string argument drops its key, because org.json removes entries whose value is null.
     */
    public void sendTicket(TaskCompletedChangeListener listener, String text, String img, String ticketId, int cat, int type){
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ticket_send");
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("id",ticketId);
            jsonRequest.put("type",type);
            jsonRequest.put("cat",cat);
            jsonRequest.put("text",text);
            jsonRequest.put("img",img);
            params.put("jsonStr", jsonRequest.toString());

            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response2) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response2)) {
                                    JSONObject res = new JSONObject(response2);
                                    ServerModel serverModel = new ServerModel().parse(res);
                                    if (serverModel != null && serverModel.success) {
                                        // The reply's dataObject is not read here; only the
                                        // success flag matters, and onCompleted takes no data.
                                        listener.onCompleted();
                                    } else {
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
                                    }
                                } else {
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                listener.onError(getString(R.string.err_geting_data));
                            }
                        }

                        @Override
                        public void onError(int responseCode) {
                            NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                            Constants.getInstance().handleAuthError(getContext(), responseCode);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                        }
                    })
                    .postDefaultRequest();
        }catch (Exception e) {
            // Reached when building the JSON or the ServerLoopj chain throws. The listener still
            // gets the generic error text.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }
}
