/*
 * Sends add, edit, delete and list requests for the transactions of one debt through ServerLoopj,
 * each as an "event" name plus a "jsonStr" JSON body, and turns each reply into a listener call.
 * Every reply is parsed into a ServerModel. Success goes to the listener, a false success flag to
 * the server's message, an empty or unparseable reply to err_geting_data, and an HTTP failure to
 * the status-code text after handleAuthError. Reads go through LocalCache keyed by debt id. Each
 * successful write clears that key's prefix and every cached debts_get page, so the next read goes
 * to the server.
 */
package ir.obvaria.maso.debt.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.local.LocalCache;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.debt.data.parsers.DebtsTransectionParserJson;
import ir.obvaria.maso.debt.ui.listeners.DebtTransectionsListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Public methods return nothing, and callers learn the outcome only through the listener argument.
 * Every path below calls that listener, so it must not be null.
 */
public class DebtTransectionApiRemote extends Remote {
    public DebtTransectionApiRemote(Context context) {
        super(context);
    }

    /**
     * Drops cached reads tied to one debt. With debtId 7 it removes keys starting with
     * "event=debtstransection_get&debt_id=7", the key getDebtTransections writes. It also removes
     * every key starting with "event=debts_get", which covers all type, search and page entries
     * that DebtsApiRemote.getDebts stores.
     */
    private void clearDebtTransectionCache(int debtId) {
        LocalCache cache = new LocalCache(getContext());
        cache.removeByPrefix("event=debtstransection_get&debt_id=" + debtId);
        cache.removeByPrefix("event=debts_get"); // باطل کردن لیست اصلی بدهی‌ها
        cache.close();
    }

    /**
     * Posts event debtstransection_delete with id and debtId in the body. debtId also picks the
     * cache prefix cleared on success, so it must be the debt that owns the transaction, or that
     * debt's cached list stays.
     */
    public void deleteDebtTransection(final TaskCompletedChangeListener listener, int id, final int debtId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("event", "debtstransection_delete");
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("debt_id", debtId);
            map.put("jsonStr", json.toString());

            // The anonymous callback reads listener and debtId after this method has returned,
            // which is why both parameters are final.
            ServerLoopj serverLoopj = new ServerLoopj(getContext()).setParams(map).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // A null or empty body counts as a failure and reports err_geting_data,
                        // the same text the catch below uses when the reply does not parse as
                        // JSON.
                        if (!NHelperString.isNullOrEmpty(result)) {
                            JSONObject object = new JSONObject(result);
                            ServerModel serverModel = new ServerModel().parse(object);
                            // A null ServerModel and a false success flag both take the else
                            // branch. With null, an empty message is passed so getRemoteErrorText
                            // still receives a string.
                            if (serverModel != null && serverModel.success) {
                                // The cache is cleared before the listener is told, so a listener
                                // that reloads at once from inside onTaskCompleted reads fresh data.
                                clearDebtTransectionCache(debtId);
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
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    // Auth handling for the status code runs before the listener gets the error
                    // text derived from that same code.
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            });

            // The request is posted only after params and callback are set, and an exception
            // thrown while posting lands in the outer catch.
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Same flow as delete, with event debtstransection_edit. price and time go unchecked as
     * strings under "price" and "dateStart", so their format is up to the caller.
     */
    public void editDebtTransection(final TaskCompletedChangeListener listener, int id, final int debtId, String price, String time) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("event", "debtstransection_edit");
            JSONObject json = new JSONObject();
            json.put("debt_id", debtId);
            json.put("price", price);
            json.put("dateStart", time);
            json.put("id", id);
            map.put("jsonStr", json.toString());

            ServerLoopj serverLoopj = new ServerLoopj(getContext()).setParams(map).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (!NHelperString.isNullOrEmpty(result)) {
                            JSONObject object = new JSONObject(result);
                            ServerModel serverModel = new ServerModel().parse(object);
                            if (serverModel != null && serverModel.success) {
                                // An edit changes the debt's transactions, so the same two
                                // prefixes are cleared as for add and delete.
                                clearDebtTransectionCache(debtId);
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
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            });

            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Serves the list from LocalCache when a non-empty entry exists under the debt's key, and
     * otherwise asks the server. On a cache hit the listener is called before this method returns,
     * and no request is made.
     */
    public void getDebtTransections(final DebtTransectionsListener listener, int debtId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("event", "debtstransection_get");
            JSONObject json = new JSONObject();
            json.put("debt_id", debtId); // ارسال شناسه برای سرور
            map.put("jsonStr", json.toString());

            // The key is built from debtId alone; for example, debtId 7 gives
            // "event=debtstransection_get&debt_id=7". It must stay in step with the prefix in
            // clearDebtTransectionCache, or writes will no longer invalidate it.
            String cacheUrl = "event=debtstransection_get&debt_id=" + debtId;
            LocalCache cache = new LocalCache(getContext());
            String cacheResponse = cache.get(cacheUrl);

            if (!NHelperString.isNullOrEmpty(cacheResponse)) {
                NLog.print("cacheUrl " + cacheUrl);
                NLog.print("cache json " + cacheResponse);
                // The cached text is the dataObject stored further down, not the full server
                // reply, so it is parsed directly without ServerModel.
                JSONObject object = new JSONObject(cacheResponse);
                listener.onTransectionsReceived(new DebtsTransectionParserJson(getContext()).parseTransections(object));
            } else {
                ServerLoopj serverLoopj = new ServerLoopj(getContext()).setParams(map).setCallback(new ServerLoopj.Callback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (!NHelperString.isNullOrEmpty(result)) {
                                JSONObject object = new JSONObject(result);
                                ServerModel serverModel = new ServerModel().parse(object);
                                if (serverModel != null && serverModel.success) {
                                    // A success reply with no dataObject, or one the parser turns
                                    // into null, is reported through onTransectionsUpdated rather
                                    // than as an error.
                                    if (serverModel.dataObject != null) {
                                        ArrayList transections = new DebtsTransectionParserJson(getContext()).parseTransections(serverModel.dataObject);
                                        if (transections != null) {
                                            listener.onTransectionsReceived(transections);
                                            // A missing "interval_time" gives 0. Only a positive
                                            // value causes the list to be cached, with that value
                                            // passed to put as its third argument. A non-numeric
                                            // value makes getInt throw after the listener already
                                            // has the list, so the catch then also calls onError.
                                            int intervalTime = serverModel.dataObject != null && serverModel.dataObject.has("interval_time") ? serverModel.dataObject.getInt("interval_time") : 0;
                                            if (intervalTime > 0) {
                                                // A separate cache is opened here, because the outer
                                                // one is closed before the callback fires.
                                                LocalCache writeCache = new LocalCache(getContext());
                                                // The stored text is dataObject itself, the same
                                                // shape the cache-hit branch parses.
                                                writeCache.put(cacheUrl, serverModel.dataObject.toString(), intervalTime);
                                                writeCache.close();
                                            }
                                        } else {
                                            listener.onTransectionsUpdated();
                                        }
                                    } else {
                                        listener.onTransectionsUpdated();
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
                    public void onError(int statusCode) {
                        NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                        Constants.getInstance().handleAuthError(getContext(), statusCode);
                        listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                    }
                });

                serverLoopj.postDefaultRequest();
            }
            // Reached on both branches, after either the cached list has been delivered or the
            // request has been posted.
            cache.close();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Posts event debtstransection_add with debtId, price and time, and sends no id, unlike edit
     * and delete. On success, both the debt's transaction cache and the debts_get pages are
     * cleared before onCompleted.
     */
    public void addDebtTransection(final TaskCompletedChangeListener listener, final int debtId, String price, String time) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("event", "debtstransection_add");
            JSONObject json = new JSONObject();
            json.put("debt_id", debtId);
            json.put("price", price);
            json.put("dateStart", time);
            map.put("jsonStr", json.toString());

            ServerLoopj serverLoopj = new ServerLoopj(getContext()).setParams(map).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (!NHelperString.isNullOrEmpty(result)) {
                            JSONObject object = new JSONObject(result);
                            ServerModel serverModel = new ServerModel().parse(object);
                            if (serverModel != null && serverModel.success) {
                                clearDebtTransectionCache(debtId);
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
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            });

            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }
}
