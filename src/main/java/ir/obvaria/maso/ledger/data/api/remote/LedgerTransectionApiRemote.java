/*
 * Sends ledger transaction requests to the server and hands each result or failure to a listener
 * callback. Every request puts an event name under "event" and a JSON string of its parameters
 * under "jsonStr", then posts them through ServerLoopj, whose callback parses the reply into a
 * ServerModel. The two read methods first check LocalCache under a key built from their query and
 * answer from it only for page 0. They store a successful page-0 reply when the server sends a
 * positive interval_time. The add, edit and delete methods, on success, clear every cached
 * transaction read for the token and the ledger cache before notifying the listener, so a reload
 * from that callback goes to the server.
 */
package ir.obvaria.maso.ledger.data.api.remote;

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
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.data.parser.LedgerTransectionParserJson;
import ir.obvaria.maso.ledger.data.parser.LedgerUserParserJson;
import ir.obvaria.maso.ledger.ui.listenes.LedgerTransectionAddListener;
import ir.obvaria.maso.ledger.ui.listenes.LedgerTransectionListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Declares no fields of its own; each call builds its own LocalCache, parsers and ServerLoopj, so
 * one instance can serve many requests in turn.
 */
public class LedgerTransectionApiRemote extends Remote {

    public LedgerTransectionApiRemote(Context context) {
        super(context);
    }

    /**
     * Loads a searched, sorted, filtered and paged list of transactions. A cache hit passes a user
     * parsed from the stored JSON to onTransectionsLoaded, while a network reply passes null for
     * the user and only the parsed list.
     */
    public void getTransections(final LedgerTransectionListener listener, final String token, final String search, final String sort, final int filter,
                                final String dateStart, final String dateEnd, final int page) {

        try {
            HashMap<String, String> post = new HashMap<>();
            // Both read methods send the same event name and differ only in the JSON fields they
            // attach.
            post.put("event", "ledgertransection_get");

            JSONObject postParams = new JSONObject();
            postParams.put("token", token);
            postParams.put("search", search);
            postParams.put("sort", sort);
            postParams.put("filter", filter);
            postParams.put("dateStart", dateStart);
            postParams.put("dateEnd", dateEnd);
            postParams.put("page", page);

            // The server receives the parameters as one JSON text in a single form field, not as
            // separate form fields.
            post.put("jsonStr", postParams.toString());

            LocalCache cache;
            String cacheKey;
            String cacheJson;

            // The key always ends in "&page=0" whatever page was asked for. Its start,
            // "event=ledgertransection_get&ledgerToken=" plus the token, is the prefix
            // clearTransectionCache removes by. Example: token "t1", search "a", dateStart "d1",
            // sort "s", filter 2, dateEnd "d2" give
            // "event=ledgertransection_get&ledgerToken=t1&search=a&dateStart=d1&sort=s&filter=2&dateEnd=d2&page=0".
            // A null string argument appears as "null" in the key.
            cacheKey = "event=ledgertransection_get&ledgerToken=" + token + "&search=" + search + "&dateStart=" +
                    dateStart + "&sort=" + sort + "&filter=" + filter + "&dateEnd=" + dateEnd + "&page=0";
            cache = new LocalCache(getContext());
            // An empty or null entry counts as a miss in the check below, the same as an absent
            // key.
            cacheJson = cache.get(cacheKey);

            // only the first page is served from the cache
            if (!NHelperString.isNullOrEmpty(cacheJson) && (page == 0)) {
                NLog.print("cacheUrl " + cacheKey);
                NLog.print("cache json " + cacheJson);

                // The cached text is the dataObject saved by the success path below, so the same
                // parsers read it as they would a live reply.
                JSONObject json = new JSONObject(cacheJson);
                LedgerUserModel user = new LedgerUserParserJson(getContext()).parseUser(json);
                ArrayList transections = new LedgerTransectionParserJson(getContext()).parseTransections(json);
                // A cache hit reaches the listener synchronously, before this method returns. A
                // network reply arrives later through the callback.
                listener.onTransectionsLoaded(user, transections);

            } else {
                // postDefaultRequest sends the request, and one of the two callbacks runs when the
                // reply or an HTTP failure comes back.
                new ServerLoopj(getContext()).setParams(post).setCallback(new ServerLoopj.Callback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            if (!NHelperString.isNullOrEmpty(responseBody)) {

                                JSONObject json = new JSONObject(responseBody);
                                ServerModel serverResult = new ServerModel().parse(json);
                                // Success needs both a parsed model and its success flag; anything
                                // else goes to the error branch with the server's message.
                                if (serverResult != null && serverResult.success) {

                                    LedgerTransectionParserJson parser = new LedgerTransectionParserJson(getContext());
                                    ArrayList transections = parser.parseTransections(serverResult.dataObject);
                                    // The listener is called before the reply is cached, so an
                                    // exception while caching still reaches the catch below and
                                    // reports onError after the data was delivered.
                                    listener.onTransectionsLoaded(null, transections);

                                    // A missing dataObject or a missing interval_time gives 0,
                                    // which turns caching off. getInt throws on a non-numeric
                                    // value, and that is reported through the catch below.
                                    int intervalTime = (serverResult.dataObject != null && serverResult.dataObject.has("interval_time")) ? serverResult.dataObject.getInt("interval_time") : 0;
                                    // Only page 0 is stored, which matches the fixed "&page=0" in
                                    // the key, and the interval is passed to put as the entry's
                                    // lifetime. Example: interval_time 300 on page 0 stores the
                                    // reply, while the same value on page 2 stores nothing.
                                    if ((intervalTime > 0) && (page == 0)) {
                                        cache.put(cacheKey, serverResult.dataObject.toString(), intervalTime);
                                    }

                                } else {
                                    // With no model the empty string is still passed through
                                    // getRemoteErrorText, so the listener always gets mapped text.
                                    String error = serverResult != null ? serverResult.message : "";
                                    String errorText = ErrorHandlerRemote.getRemoteErrorText(getContext(), error);
                                    listener.onError(errorText);
                                }
                            } else {
                                // A null or empty body is reported with the generic data error
                                // string.
                                listener.onError(getString(R.string.err_geting_data));
                            }

                        } catch (Exception e) {
                            // Malformed JSON or a parser exception in the reply ends here with the
                            // generic message.
                            ErrorHandlerRemote.printException(e);
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    }

                    @Override
                    public void onError(int responseCode) {
                        NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                        // The HTTP code goes to handleAuthError first; then the listener gets the
                        // text getErrorMessage gives for that code.
                        Constants.getInstance().handleAuthError(getContext(), responseCode);
                        listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                    }
                }).postDefaultRequest();
            }

            // Reached on both branches once the cached result is delivered or the request is
            // posted; it is skipped if an earlier step throws.
            cache.close();

        } catch (Exception e) {
            // Exceptions while building parameters, reading the cache or parsing a cached entry
            // end here. A cached entry that fails to parse is reported as an error, and no network
            // request is made for it.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Loads transactions for one id with a date range and page, using the same event as the list
     * query. Unlike getTransections, its network path also parses and passes the user.
     */
    public void getTransection(final LedgerTransectionListener listener, final String token, final int id, final String dateStart, final String dateEnd, final int page) {

        try {
            HashMap<String, String> post = new HashMap<>();
            post.put("event", "ledgertransection_get");

            JSONObject postParams = new JSONObject();
            postParams.put("token", token);
            postParams.put("id", id);
            postParams.put("dateStart", dateStart);
            postParams.put("dateEnd", dateEnd);
            postParams.put("page", page);

            post.put("jsonStr", postParams.toString());

            LocalCache cache;
            String cacheKey;
            String cacheJson;

            // Example: token "t1", id 7, dateStart "d1" and dateEnd "d2" give
            // "event=ledgertransection_get&ledgerToken=t1&id=7&dateStart=d1&dateEnd=d2&page=0",
            // which clearTransectionCache("t1", 7) matches by prefix.
            cacheKey = "event=ledgertransection_get&ledgerToken=" + token + "&id=" + id + "&dateStart=" + dateStart + "&dateEnd=" + dateEnd + "&page=0";
            cache = new LocalCache(getContext());
            cacheJson = cache.get(cacheKey);
            if (!NHelperString.isNullOrEmpty(cacheJson) && (page == 0)) {
                NLog.print("cacheUrl " + cacheKey);
                NLog.print("cache json " + cacheJson);

                JSONObject json = new JSONObject(cacheJson);
                LedgerUserModel user = new LedgerUserParserJson(getContext()).parseUser(json);
                ArrayList transections = new LedgerTransectionParserJson(getContext()).parseTransections(json);
                listener.onTransectionsLoaded(user, transections);

            } else {
                new ServerLoopj(getContext()).setParams(post).setCallback(new ServerLoopj.Callback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            if (!NHelperString.isNullOrEmpty(responseBody)) {

                                JSONObject json = new JSONObject(responseBody);
                                ServerModel serverResult = new ServerModel().parse(json);
                                if (serverResult != null && serverResult.success) {

                                    // The user comes from the same dataObject as the list, so
                                    // cached and live replies both yield a user here.
                                    LedgerUserModel user = new LedgerUserParserJson(getContext()).parseUser(serverResult.dataObject);
                                    LedgerTransectionParserJson parser = new LedgerTransectionParserJson(getContext());
                                    ArrayList transections = parser.parseTransections(serverResult.dataObject);
                                    listener.onTransectionsLoaded(user, transections);

                                    int intervalTime = (serverResult.dataObject != null && serverResult.dataObject.has("interval_time")) ? serverResult.dataObject.getInt("interval_time") : 0;
                                    // The same page-0 and positive-interval rule as the list query
                                    // decides whether the reply is kept.
                                    if ((intervalTime > 0) && (page == 0)) {
                                        cache.put(cacheKey, serverResult.dataObject.toString(), intervalTime);
                                    }

                                } else {
                                    String error = serverResult != null ? serverResult.message : "";
                                    String errorText = ErrorHandlerRemote.getRemoteErrorText(getContext(), error);
                                    listener.onError(errorText);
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
                        // The log text differs from the other methods, but the handling of the
                        // code is the same.
                        NLog.print("ListenerLedgerTransection onFail responseCode: " + responseCode);
                        Constants.getInstance().handleAuthError(getContext(), responseCode);
                        listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                    }
                }).postDefaultRequest();
            }

            cache.close();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }


    /**
     * Posts a new transaction: cid and type go as integers, while amount, desc, date, time and img
     * go as strings. On success the listener gets the user parsed from the reply.
     */
    public void addTransection(final LedgerTransectionAddListener listener, final String token, final int cid, final String amount, final int type, final String desc, final String date, final String time, final String img) {

        try {
            HashMap<String, String> post = new HashMap<>();
            post.put("event", "ledgertransection_add");

            JSONObject postParams = new JSONObject();
            postParams.put("token", token);
            postParams.put("cid", cid);
            postParams.put("amount", amount);
            postParams.put("type", type);
            postParams.put("desc", desc);
            postParams.put("date", date);
            postParams.put("time", time);
            postParams.put("img", img);

            post.put("jsonStr", postParams.toString());

            new ServerLoopj(getContext()).setParams(post).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String responseBody) {
                    try {
                        if (!NHelperString.isNullOrEmpty(responseBody)) {

                            JSONObject json = new JSONObject(responseBody);
                            ServerModel serverResult = new ServerModel().parse(json);
                            if (serverResult != null && serverResult.success) {

                                LedgerTransectionParserJson parser = new LedgerTransectionParserJson(getContext());
                                LedgerUserModel user = parser.parseUser(serverResult.dataObject);
                                // The value parseId returns is not kept or passed on; only the
                                // user reaches the listener.
                                parser.parseId(serverResult.dataObject);

                                // The cache is cleared only after the server reports success, and
                                // before the listener is told. A reload started from
                                // onTransectionAdded then misses the cache and fetches fresh data.
                                // Passing 0 drops every cached query for the token, since list
                                // results may include the new entry.
                                clearTransectionCache(token, 0);
                                // LedgerApiRemote's cache is cleared too, so ledger reads made
                                // after the change also go to the server.
                                new LedgerApiRemote(getContext()).clearLedgerCache();
                                listener.onTransectionAdded(user);

                            } else {
                                String error = serverResult != null ? serverResult.message : "";
                                String errorText = ErrorHandlerRemote.getRemoteErrorText(getContext(), error);
                                listener.onError(errorText);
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
            }).postDefaultRequest();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }

    }

    /**
     * Posts changes to transaction id; imgDel and isSharing are sent as 1 or 0. On success both
     * caches are cleared before onCompleted.
     */
    public void editTransection(final TaskCompletedChangeListener listener, final int id, final String token, final String amount, final String desc, final String date, final String time, final String img, final Boolean imgDel, final boolean isSharing) {

        try {
            HashMap<String, String> post = new HashMap<>();
            post.put("event", "ledgertransection_edit");

            JSONObject postParams = new JSONObject();
            postParams.put("id", id);
            postParams.put("token", token);
            postParams.put("amount", amount);
            postParams.put("desc", desc);
            postParams.put("date", date);
            postParams.put("time", time);
            postParams.put("img", img);
            // imgDel is a boxed Boolean, so a null value throws while unboxing. The outer catch
            // then reports the generic error, and nothing is sent.
            postParams.put("imgDel", imgDel ? 1 : 0);
            postParams.put("isSharing", isSharing ? 1 : 0);

            post.put("jsonStr", postParams.toString());

            new ServerLoopj(getContext()).setParams(post).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String responseBody) {
                    try {
                        if (!NHelperString.isNullOrEmpty(responseBody)) {

                            JSONObject json = new JSONObject(responseBody);
                            ServerModel serverResult = new ServerModel().parse(json);
                            if (serverResult != null && serverResult.success) {

                                // The same order as addTransection: clear every read for the
                                // token, then the ledger cache, then notify, so a refresh from
                                // onCompleted misses the cache.
                                clearTransectionCache(token, 0);
                                new LedgerApiRemote(getContext()).clearLedgerCache();
                                listener.onCompleted();

                            } else {
                                String error = serverResult != null ? serverResult.message : "";
                                String errorText = ErrorHandlerRemote.getRemoteErrorText(getContext(), error);
                                listener.onError(errorText);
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
            }).postDefaultRequest();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Posts a delete for transaction id with the sharing flag as 1 or 0; the success path clears
     * caches as edit does.
     */
    public void deleteTransection(final TaskCompletedChangeListener listener, final String token, final int id, final boolean isSharing) {

        try {
            HashMap<String, String> post = new HashMap<>();
            post.put("event", "ledgertransection_delete");

            JSONObject postParams = new JSONObject();
            postParams.put("id", id);
            postParams.put("isSharing", isSharing ? 1 : 0);
            postParams.put("token", token);

            post.put("jsonStr", postParams.toString());

            new ServerLoopj(getContext()).setParams(post).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String responseBody) {
                    try {
                        if (!NHelperString.isNullOrEmpty(responseBody)) {

                            JSONObject json = new JSONObject(responseBody);
                            ServerModel serverResult = new ServerModel().parse(json);
                            if (serverResult != null && serverResult.success) {

                                // Passing 0 instead of id also clears list queries, which could
                                // otherwise still return the deleted entry from cache.
                                clearTransectionCache(token, 0);
                                new LedgerApiRemote(getContext()).clearLedgerCache();
                                listener.onCompleted();

                            } else {
                                String error = serverResult != null ? serverResult.message : "";
                                String errorText = ErrorHandlerRemote.getRemoteErrorText(getContext(), error);
                                listener.onError(errorText);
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
            }).postDefaultRequest();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Posts the "ledgertransection_sms" event with cid, amount and type. On success only
     * onCompleted is called, and no cache is cleared.
     */
    public void sendSms(final TaskCompletedChangeListener listener, final String token, final int cid, final String amount, final int type) {

        try {
            HashMap<String, String> post = new HashMap<>();
            post.put("event", "ledgertransection_sms");

            JSONObject postParams = new JSONObject();
            postParams.put("cid", cid);
            postParams.put("amount", amount);
            postParams.put("type", type);
            postParams.put("token", token);

            post.put("jsonStr", postParams.toString());

            new ServerLoopj(getContext()).setParams(post).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String responseBody) {
                    try {
                        if (!NHelperString.isNullOrEmpty(responseBody)) {

                            JSONObject json = new JSONObject(responseBody);
                            ServerModel serverResult = new ServerModel().parse(json);
                            if (serverResult != null && serverResult.success) {

                                listener.onCompleted();

                            } else {
                                String error = serverResult != null ? serverResult.message : "";
                                String errorText = ErrorHandlerRemote.getRemoteErrorText(getContext(), error);
                                listener.onError(errorText);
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
            }).postDefaultRequest();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Removes every cached read whose key starts with the built prefix. An id above zero narrows
     * the prefix to the single-id keys built by getTransection. Zero or a negative id drops every
     * read for the token, both list and single-id.
     */
    public void clearTransectionCache(String token, int id) {
        LocalCache cache = new LocalCache(getContext());

        String key = "event=ledgertransection_get&ledgerToken=" + token;
        // Example: token "t1" and id 7 give prefix
        // "event=ledgertransection_get&ledgerToken=t1&id=7". That prefix matches getTransection
        // keys for id 7 but no list keys, because those continue with "&search=".
        if (id > 0)
            key += "&id=" + id;

        cache.removeByPrefix(key);
        // Each call opens and closes its own LocalCache, so callers need not manage one.
        cache.close();
    }
}
