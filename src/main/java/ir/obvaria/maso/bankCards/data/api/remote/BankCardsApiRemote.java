/*
 * Sends bank-card add, list, edit and delete requests to the server and reports each outcome to a
 * caller-supplied listener. Each public method builds a parameter map holding an "event" name and
 * a "jsonStr" field with the JSON body, attaches a ServerLoopj.Callback and posts the request. On
 * a reply, the callback parses the text into a ServerModel, and its success flag decides between
 * the listener's success callback and onError with the server's message. Empty replies, parsing
 * exceptions, HTTP error codes and exceptions raised while building the request all end in
 * listener.onError. The only shared state is the Context inherited from Remote.
 */
package ir.obvaria.maso.bankCards.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.bankCards.data.model.BankCardModel;
import ir.obvaria.maso.bankCards.data.parsers.BankCardsParserJson;
import ir.obvaria.maso.bankCards.ui.listeners.BankCardAddListener;
import ir.obvaria.maso.bankCards.ui.listeners.BankCardsListener;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class BankCardsApiRemote extends Remote {

    public BankCardsApiRemote(Context context) {
        super(context);
    }

    /**
     * Sends the new title, number and owner for the card identified by id, and calls
     * listener.onCompleted() when the server reports success. The server is expected to reply with
     * only a success flag, so no card model is parsed back.
     */
    public void editCard(TaskCompletedChangeListener listener, int id, String cardTitle, String cardNumber, String cardOwnerFamily) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The "event" value selects the server operation, and the card fields travel as one
            // JSON string under "jsonStr" rather than as separate parameters.
            params.put("event", "bankcards_edit");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", cardTitle);
            jsonObject.put("num", cardNumber);
            jsonObject.put("owner", cardOwnerFamily);
            // The id is the only key here that the add request lacks, and it tells the server
            // which stored card to overwrite.
            jsonObject.put("id", id);
            params.put("jsonStr", jsonObject.toString());

            // A new ServerLoopj is built for every call, so concurrent calls do not share request
            // state. The callback runs after this method has already returned.
            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // A null or empty body cannot be parsed into JSON, so it is
                                // reported as a generic data error instead of being passed to new
                                // JSONObject, which would throw.
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    JSONObject jsonRspnsMain = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(jsonRspnsMain);
                                    // A reply can be well-formed JSON and still fail. In that case
                                    // the server's own message is translated by
                                    // getRemoteErrorText.
                                    if (serverModel != null && serverModel.success) {
                                        listener.onCompleted();
                                    } else {
                                        // When no ServerModel came back, an empty message is
                                        // passed, so the error text comes entirely from
                                        // ErrorHandlerRemote.
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
                                    }
                                } else {
                                    listener.onError(getString(R.string.err_geting_data));
                                }

                            } catch (Exception e) {
                                // Any exception thrown while parsing the reply or inside the
                                // listener lands here. The exception is logged and the caller
                                // still gets exactly one onError.
                                ErrorHandlerRemote.printException(e);
                                listener.onError(getString(R.string.err_geting_data));
                            }
                        }

                        @Override
                        public void onError(int responseCode) {
                            // Called for a failed HTTP exchange. The code is logged and passed to
                            // handleAuthError before the listener is notified, so that handling
                            // runs first.
                            NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                            Constants.getInstance().handleAuthError(getContext(), responseCode);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                        }
                    })
                    .postDefaultRequest();
        } catch (Exception e) {
            // Catches failures while building the request, such as JSONObject.put throwing. The
            // listener then hears of the failure synchronously, before this method returns.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Asks the server for the stored cards. A reply without a data object produces
     * onBankCardsLoaded(null), so listeners must accept null as well as a list.
     */
    public void getCards(BankCardsListener listener) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "bankcards_get");
            JSONObject jsonObject = new JSONObject();
            // The list request carries no filters, so the body is the empty object "{}".
            params.put("jsonStr", jsonObject.toString());

            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    JSONObject jsonRspnsMain = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(jsonRspnsMain);
                                    if (serverModel != null && serverModel.success) {
                                        // A successful reply may omit the data object. That case
                                        // is reported as success with null rather than as an
                                        // error.
                                        if (serverModel.dataObject != null) {
                                            BankCardsParserJson parserJson = new BankCardsParserJson(getContext());
                                            // parseCards returns null when the data has no "cards"
                                            // key or an empty array. Entries it cannot use are
                                            // skipped, so the list may be shorter than the
                                            // server's array.
                                            ArrayList<BankCardModel> cards = parserJson.parseCards(serverModel.dataObject);
                                            listener.onBankCardsLoaded(cards);
                                        } else {
                                            listener.onBankCardsLoaded(null);
                                        }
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
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Creates a card from title, number and owner. Unlike editCard it sends no id, and it reports
     * the card parsed from the reply through onBankCardAdded.
     */
    public void addCard(BankCardAddListener listener, String cardTitle, String cardNumber, String cardOwnerFamily) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "bankcards_add");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", cardTitle);
            jsonObject.put("num", cardNumber);
            jsonObject.put("owner", cardOwnerFamily);
            params.put("jsonStr", jsonObject.toString());

            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    JSONObject jsonRspnsMain = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(jsonRspnsMain);
                                    if (serverModel != null && serverModel.success) {
                                        BankCardsParserJson parserJson = new BankCardsParserJson(getContext());
                                        // parseCard looks for the card under a "card" key inside
                                        // dataObject. If that key is missing, a null card reaches
                                        // onBankCardAdded even though the server reported success.
                                        BankCardModel card = parserJson.parseCard(serverModel.dataObject);
                                        listener.onBankCardAdded(card);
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
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Removes the card with the given id. Only the id is sent, and success is reported through
     * onCompleted with no data.
     */
    public void deleteCard(TaskCompletedChangeListener listener, int id) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "bankcards_delete");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            params.put("jsonStr", jsonObject.toString());

            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    JSONObject jsonRspnsMain = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(jsonRspnsMain);
                                    if (serverModel != null && serverModel.success) {
                                        // No data from the delete reply is read, so the success
                                        // flag alone decides the outcome.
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
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }
}
