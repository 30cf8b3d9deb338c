/*
 * Sends ledger operations to a server and reports each outcome to a caller-supplied listener.
 * Every public request method builds a JSON payload and posts it through ServerLoopj with
 * postDefaultRequest. The reply is parsed into a ServerModel, whose success flag picks between the
 * listener's success callback and an error callback carrying text from ErrorHandlerRemote. The
 * ledger list is cached in LocalCache under the key "event=ledger_get": getLedgers reads and fills
 * that entry. The add, delete, edit and both initial-setup methods remove it through
 * clearLedgerCache after a successful reply, so the next getLedgers goes back to the server.
 */
package ir.obvaria.maso.ledger.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.local.LocalCache;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.data.parser.LedgerParserJson;
import ir.obvaria.maso.ledger.ui.listenes.LedgerInfoListener;
import ir.obvaria.maso.ledger.ui.listenes.LedgerListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Keeps no fields of its own beyond what Remote provides (getContext, getString). Each call builds
 * its own ServerLoopj and, where needed, its own LocalCache, so separate calls share no request
 * objects.
 */
public class LedgerApiRemote extends Remote {

    public LedgerApiRemote(Context context) {
        super(context);
    }

    /**
     * Posts the given token under event ledger_active. On success it only calls onCompleted and,
     * unlike the other write methods here, leaves the cached ledger list in place.
     */
    public void activateLedger(final TaskCompletedChangeListener listener, String token) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Every request carries two form parameters: event names the operation, and jsonStr
            // holds the payload serialized to text. A token "abc" is therefore sent as
            // jsonStr={"token":"abc"}.
            params.put("event", "ledger_active");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            params.put("jsonStr", jsonObject.toString());
            // The callback runs after the reply arrives, so this method returns before the
            // listener hears anything on this path; listener is final because the anonymous
            // callback captures it.
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String sRes) {
                    try {
                        // A null or empty reply body is not parsed at all and becomes the generic
                        // remote error text, built from an empty message.
                        if (!NHelperString.isNullOrEmpty(sRes)) {
                            JSONObject jsonObject = new JSONObject(sRes);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            // Both a null parse result and a reply whose success flag is false
                            // fall to the error branch.
                            if (serverModel != null && serverModel.success) {
                                listener.onCompleted();
                            } else {
                                // The server's own message is handed to getRemoteErrorText to
                                // build the shown text; when no ServerModel exists, an empty
                                // string is passed instead.
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel!=null?serverModel.message:""));
                            }
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (Exception e) {
                        // Any exception thrown while parsing the reply, such as a malformed JSON
                        // body, is caught here. It is reported as the generic error text rather
                        // than escaping into ServerLoopj.
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    // The HTTP-level failure is logged with its response code before anything else
                    // happens.
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    // handleAuthError sees the response code before the listener does, so whatever
                    // it does for that code has already happened when onError is delivered.
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    // The message comes from the response code, not from a reply body, because
                    // none was parsed on this path.
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception e) {
            // This catch covers building the payload and starting the request. Those failures
            // reach the listener synchronously, before this method returns.
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Sends a new ledger's title, unit and store details under event ledger_add. On success the
     * cached list is dropped so the new ledger shows up on the next getLedgers.
     */
    public void addLedger(final TaskCompletedChangeListener listener, String title, String unitName,
                          String storeTitle, String storeAdress, String storeDesc) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledger_add");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("unit", unitName);
            jsonObject.put("storeTitle", storeTitle);
            // The parameter is spelled storeAdress, but the key sent to the server is
            // storeAddress.
            jsonObject.put("storeAddress", storeAdress);
            jsonObject.put("storeDesc", storeDesc);
            params.put("jsonStr", jsonObject.toString());
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String sRes) {
                    try {
                        if (!NHelperString.isNullOrEmpty(sRes)) {
                            JSONObject jsonObject = new JSONObject(sRes);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel != null && serverModel.success) {
                                listener.onCompleted();
                                // The cache entry is removed only after onCompleted has returned.
                                clearLedgerCache();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel!=null?serverModel.message:""));
                            }
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Sends only the ledger token under event ledger_delete. A successful reply clears the cached
     * list so the deleted ledger is not served from cache.
     */
    public void deleteLedger(final TaskCompletedChangeListener listener, String token) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledger_delete");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            params.put("jsonStr", jsonObject.toString());
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String sRes) {
                    try {
                        if (!NHelperString.isNullOrEmpty(sRes)) {
                            JSONObject jsonObject = new JSONObject(sRes);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel != null && serverModel.success) {
                                listener.onCompleted();
                                clearLedgerCache();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel!=null?serverModel.message:""));
                            }
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Sends the same fields as addLedger plus the token that selects the ledger to change, under
     * event ledger_edit. It reports and clears the cache the same way.
     */
    public void editLedger(final TaskCompletedChangeListener listener, String token, String title, String unitName,
                           String storeTitle, String storeAdress, String storeDesc) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledger_edit");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("unit", unitName);
            jsonObject.put("storeTitle", storeTitle);
            jsonObject.put("storeAddress", storeAdress);
            jsonObject.put("storeDesc", storeDesc);
            jsonObject.put("token", token);
            params.put("jsonStr", jsonObject.toString());
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String sRes) {
                    try {
                        if (!NHelperString.isNullOrEmpty(sRes)) {
                            JSONObject jsonObject = new JSONObject(sRes);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel != null && serverModel.success) {
                                listener.onCompleted();
                                clearLedgerCache();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel!=null?serverModel.message:""));
                            }
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Uses the same ledger_initial event as initLedger but carries only the store fields and the
     * token. Which fields are present is what separates the two payloads.
     */
    public void initLedgerStore(final TaskCompletedChangeListener listener, String token, String storeTitle, String storeAdress, String storeDesc) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledger_initial");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("storeTitle", storeTitle);
            jsonObject.put("storeAddress", storeAdress);
            jsonObject.put("storeDesc", storeDesc);
            jsonObject.put("token", token);
            params.put("jsonStr", jsonObject.toString());
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String sRes) {
                    try {
                        if (!NHelperString.isNullOrEmpty(sRes)) {
                            JSONObject jsonObject = new JSONObject(sRes);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel != null && serverModel.success) {
                                listener.onCompleted();
                                // Clearing here makes the next getLedgers fetch fresh data instead
                                // of a list cached before the setup.
                                clearLedgerCache();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel!=null?serverModel.message:""));
                            }
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Delivers the ledger list either from the cache or from the server. On a cache hit
     * onLedgersLoaded is called synchronously within this call; on a miss it is called later from
     * the reply callback.
     */
    public void getLedgers(final LedgerListener listener) {
        try {
            // The request token is read from ActiveLedgerManager rather than passed in, so it
            // follows whichever ledger is active at call time.
            String token = ActiveLedgerManager.getInstance(getContext()).getLedger();
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledger_get");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            params.put("jsonStr", jsonObject.toString());
            final LocalCache cache = new LocalCache(getContext());
            // The cache key is the fixed text "event=ledger_get" and includes no token. This is
            // the same key that the put below and clearLedgerCache use.
            String cacheUrl = "event=ledger_get";
            String cacheJson = cache.get(cacheUrl);
            // a cached list is served directly; otherwise it is fetched and cached when the server sends interval_time
            if (!NHelperString.isNullOrEmpty(cacheJson)) {
                NLog.print("cacheUrl " + cacheUrl);
                NLog.print("cache json " + cacheJson);
                JSONObject jsonObject1 = new JSONObject(cacheJson);
                // A cached value is the dataObject text stored by an earlier successful fetch. It
                // goes through the same parseLedgers call as a live reply, so both paths yield the
                // same result type.
                listener.onLedgersLoaded(new LedgerParserJson(getContext()).parseLedgers(jsonObject1));

            } else {
                new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                    @Override
                    public void onSuccess(String sRes) {
                        try {
                            if (!NHelperString.isNullOrEmpty(sRes)) {
                                JSONObject jsonObject = new JSONObject(sRes);
                                ServerModel serverModel = new ServerModel().parse(jsonObject);
                                if (serverModel != null && serverModel.success) {
                                    // The listener receives the parsed list before any caching is
                                    // attempted, so a failure to cache cannot hold back delivery.
                                    listener.onLedgersLoaded(new LedgerParserJson(getContext()).parseLedgers(serverModel.dataObject));
                                    // intervalTime stays 0 when dataObject is null or has no
                                    // interval_time. A value of 0 or less means the reply is not
                                    // cached.
                                    int intervalTime = 0;
                                    if (serverModel.dataObject != null && serverModel.dataObject.has("interval_time")) {
                                        // For example, a dataObject holding interval_time 300
                                        // leads to cache.put with 300 as the third argument. If
                                        // interval_time is missing or 0, nothing is stored and the
                                        // next call asks the server again.
                                        intervalTime = serverModel.dataObject.getInt("interval_time");
                                    }
                                    if (intervalTime > 0)
                                        cache.put("event=ledger_get", serverModel.dataObject.toString(), intervalTime);
                                } else {
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel!=null?serverModel.message:""));
                                }
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                            }
                        } catch (Exception e) {
                            ErrorHandlerRemote.printException(e);
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    }

                    @Override
                    public void onError(int responseCode) {
                        NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                        Constants.getInstance().handleAuthError(getContext(), responseCode);
                        listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                    }
                }).postDefaultRequest();
            }
            // close is reached on both the cache-hit and the request-start paths, once the request
            // has been handed to ServerLoopj.
            cache.close();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            // An exception from reading or parsing the cached JSON also lands in this catch and is
            // reported as the generic error text.
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Loads one ledger's details and reports them through onInfoLoaded or onInfoError, not through
     * the TaskCompletedChangeListener callbacks used elsewhere in this class.
     */
    public void getLedgerInfo(final LedgerInfoListener listener, String ledgerToken, Boolean isFull) {
        try {
            // without a token the active ledger is used
            String token;
            // A null or empty ledgerToken falls back to the active ledger's token, so callers can
            // pass either.
            if (NHelperString.isNullOrEmpty(ledgerToken)){
                token = ActiveLedgerManager.getInstance(getContext()).getLedger();
            }
            else {
                token = ledgerToken;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledger_info");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            // isFull is a Boolean object, so this resolves to JSONObject.put(String, Object). A
            // null isFull therefore leaves the key out of the payload instead of sending false.
            jsonObject.put("isFull", isFull);
            params.put("jsonStr", jsonObject.toString());
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String sRes) {
                    try {
                        if (!NHelperString.isNullOrEmpty(sRes)) {
                            JSONObject jsonObject = new JSONObject(sRes);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel != null && serverModel.success) {
                                // parseLedger reads a single ledger from dataObject, unlike the
                                // list parser used by getLedgers. Nothing here is cached.
                                LedgerModel ledger = new LedgerParserJson(getContext()).parseLedger(serverModel.dataObject);
                                listener.onInfoLoaded(ledger);
                            } else {
                                listener.onInfoError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel!=null?serverModel.message:""));
                            }
                        } else {
                            listener.onInfoError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        // Parsing failures here report the err_geting_data string resource, not
                        // the ErrorHandlerRemote text used by the other methods.
                        listener.onInfoError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    // The log text differs from the other callbacks, which helps tell this
                    // request's failures apart in the log.
                    NLog.print("ListenerLedgerInfo onFail responseCode: " + responseCode);
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    listener.onInfoError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            // Failures while building the request are also reported synchronously with the
            // err_geting_data resource.
            listener.onInfoError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Sends title, unit and token under event ledger_initial. It shares that event with
     * initLedgerStore, and on success it clears the cached list the same way.
     */
    public void initLedger(final TaskCompletedChangeListener listener, String token, String title, String unitName) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledger_initial");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("unit", unitName);
            jsonObject.put("token", token);
            params.put("jsonStr", jsonObject.toString());
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String sRes) {
                    try {
                        if (!NHelperString.isNullOrEmpty(sRes)) {
                            JSONObject jsonObject = new JSONObject(sRes);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel != null && serverModel.success) {
                                listener.onCompleted();
                                clearLedgerCache();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel!=null?serverModel.message:""));
                            }
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Opens its own LocalCache, removes only the "event=ledger_get" entry and closes it again. It
     * is safe to call when nothing is cached, since removing an absent key leaves the cache
     * unchanged.
     */
    public void clearLedgerCache() {
        LocalCache cache = new LocalCache(getContext());
        cache.remove("event=ledger_get");
        cache.close();
    }
}
