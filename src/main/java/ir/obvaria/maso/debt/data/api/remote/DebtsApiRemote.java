/*
 * Sends add, edit, delete and paged list requests for debts through ServerLoopj, each as an
 * "event" name plus a "jsonStr" JSON body, and passes each outcome to a listener. Replies are
 * parsed into a ServerModel. Success reaches the listener, a false flag yields the server message,
 * an empty or unparseable reply yields err_geting_data, and an HTTP failure yields the status-code
 * text after handleAuthError. getDebts reads and fills LocalCache per type, search and page. Every
 * successful add, edit or delete clears all keys starting with "event=debts_get" before
 * onCompleted.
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
import ir.obvaria.maso.debt.data.parsers.DebtsParserJson;
import ir.obvaria.maso.debt.ui.listeners.DebtListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Each public method returns at once with no value. The outcome arrives only through the listener,
 * which every path calls, so it must not be null.
 */
public class DebtsApiRemote extends Remote {
    public DebtsApiRemote(Context context) {
        super(context);
    }

    /**
     * Removes by prefix rather than by one key, because getDebts stores a separate entry per type,
     * search and page. For example, the keys for pages 0 and 1 of type 2 both start with
     * "event=debts_get".
     */
    private void clearDebtsCache() {
        LocalCache cache = new LocalCache(getContext());
        cache.removeByPrefix("event=debts_get");
        cache.close();
    }

    /**
     * Posts event debts_delete with only the id. Transaction caches kept by
     * DebtTransectionApiRemote under "event=debtstransection_get" are not cleared here.
     */
    public void deleteDebt(final TaskCompletedChangeListener listener, int id) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("event", "debts_delete");
            JSONObject json = new JSONObject();
            json.put("id", id);
            map.put("jsonStr", json.toString());

            // The callback runs after deleteDebt has returned, so it reaches listener through the
            // final parameter.
            ServerLoopj serverLoopj = new ServerLoopj(getContext()).setParams(map).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // A null or empty reply is treated like a parse failure and reports
                        // err_geting_data.
                        if (!NHelperString.isNullOrEmpty(result)) {
                            JSONObject object = new JSONObject(result);
                            ServerModel serverModel = new ServerModel().parse(object);
                            if (serverModel != null && serverModel.success) {
                                // Clearing happens before onCompleted, so a reload triggered
                                // inside the listener is not served the old cached list.
                                clearDebtsCache(); // پاک کردن کش لیست بدهی
                                listener.onCompleted();
                            } else {
                                // A null ServerModel passes an empty message rather than null to
                                // getRemoteErrorText.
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
                    // The status code goes to handleAuthError first, then to getErrorMessage for
                    // the text the listener receives.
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
     * Sends id plus name, price, description and both dates under cName, price, desc, dateStart
     * and dateDue. Unlike addDebt, no type is sent, so an edit cannot change it through this call.
     */
    public void editDebt(final TaskCompletedChangeListener listener, int id, String name, String price, String description, String startTime, String endTime) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("event", "debts_edit");
            JSONObject json = new JSONObject();
            json.put("cName", name);
            json.put("price", price);
            json.put("desc", description);
            json.put("dateStart", startTime);
            json.put("dateDue", endTime);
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
                                clearDebtsCache(); // پاک کردن کش لیست بدهی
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
     * Looks up a cache entry for this exact type, search and page. A non-empty hit is parsed and
     * delivered before the method returns. Otherwise the server is asked, and its dataObject may
     * be cached for the next call.
     */
    public void getDebts(final DebtListener listener, String keyword, int requestCode, int from) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("event", "debts_get");
            JSONObject json = new JSONObject();
            // The body carries keyword, requestCode and from as search, type and page, and the
            // cache key is built from the same three values.
            json.put("search", keyword);
            json.put("type", requestCode);
            json.put("page", from);
            map.put("jsonStr", json.toString());

            // مدیریت کش
            String cacheUrl = "event=debts_get&type=" + requestCode + "&search=" + keyword + "&page=" + from;
            // For requestCode 2, keyword "rent" and from 0, the key is
            // "event=debts_get&type=2&search=rent&page=0". A null keyword becomes the text "null"
            // in the key, and every such key matches the prefix cleared by clearDebtsCache.
            LocalCache cache = new LocalCache(getContext());
            String cacheResponse = cache.get(cacheUrl);
            if (!NHelperString.isNullOrEmpty(cacheResponse)) {
                NLog.print("cacheUrl " + cacheUrl);
                NLog.print("cache json " + cacheResponse);
                // The cached text is the dataObject saved from an earlier reply, so it is parsed
                // directly without ServerModel.
                JSONObject object = new JSONObject(cacheResponse);
                listener.onDebtsReceived(new DebtsParserJson(getContext()).parseDebts(object));
            } else {
                ServerLoopj serverLoopj = new ServerLoopj(getContext()).setParams(map).setCallback(new ServerLoopj.Callback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (!NHelperString.isNullOrEmpty(result)) {
                                JSONObject object = new JSONObject(result);
                                ServerModel serverModel = new ServerModel().parse(object);
                                if (serverModel != null && serverModel.success) {
                                    // The listener receives the list before the interval handling.
                                    // If getInt then throws, the catch also calls onError after
                                    // the list was delivered.
                                    listener.onDebtsReceived(new DebtsParserJson(getContext()).parseDebts(serverModel.dataObject));
                                    // Only a positive "interval_time" in dataObject causes a
                                    // write, with that value as put's third argument. When it is
                                    // absent the value is 0 and nothing is cached, so later calls
                                    // with the same key go to the server again.
                                    int intervalTime = serverModel.dataObject != null && serverModel.dataObject.has("interval_time") ? serverModel.dataObject.getInt("interval_time") : 0;
                                    if (intervalTime > 0) {
                                        LocalCache putCache = new LocalCache(getContext());
                                        putCache.put(cacheUrl, serverModel.dataObject.toString(), intervalTime);
                                        putCache.close();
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
            // Runs right after the request is posted and before its callback, so the later put in
            // onSuccess opens its own cache object.
            cache.close();
        } catch (Exception e) {
            // Reached for errors in building the JSON body, in reading the cache, or in parsing a
            // cached entry, and all of them report err_geting_data.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Posts event debts_add. Unlike editDebt, it sends debtType under "type" and no id. Success
     * clears every cached debts_get page, so the next getDebts call fetches from the server.
     */
    public void addDebt(final TaskCompletedChangeListener listener, String name, String price, int debtType, String description, String startTime, String endTime) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("event", "debts_add");
            JSONObject json = new JSONObject();
            json.put("cName", name);
            json.put("price", price);
            json.put("type", debtType);
            json.put("desc", description);
            json.put("dateStart", startTime);
            json.put("dateDue", endTime);
            map.put("jsonStr", json.toString());

            ServerLoopj serverLoopj = new ServerLoopj(getContext()).setParams(map).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (!NHelperString.isNullOrEmpty(result)) {
                            JSONObject object = new JSONObject(result);
                            ServerModel serverModel = new ServerModel().parse(object);
                            if (serverModel != null && serverModel.success) {
                                clearDebtsCache(); // پاک کردن کش لیست بدهی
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
