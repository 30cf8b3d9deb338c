/*
 * Sends asset requests for a ledger to the server and keeps a local cache of asset reads in step
 * with writes. Each method puts an event name and a JSON-encoded argument object into a params map
 * and posts it through ServerLoopj. In the callback the body is parsed into a ServerModel, and its
 * success flag picks the listener's success or failure path. The two read methods answer from
 * LocalCache when it holds an entry, and store server data only when the response carries a
 * positive interval_time. After the server reports success, the add, edit and delete methods
 * remove the ledger's summary key and the asset-list keys sharing its prefix, then notify the
 * listener.
 */
package ir.obvaria.maso.assets.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.assets.data.parsers.AssetsParserJson;
import ir.obvaria.maso.assets.ui.listeners.AssetsListener;
import ir.obvaria.maso.assets.ui.listeners.AssetsSummeryListener;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.cost.data.parsers.CostParserJson;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.local.LocalCache;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Exceptions thrown while building a request, or while handling a response body, are printed and
 * reported to the listener's failure method with the generic remote error text.
 */
public class AssetsApiRemote extends Remote {

    /**
     * Only passes the Context to Remote; getContext() later hands it to ServerLoopj, LocalCache,
     * the parsers and the error-text lookups.
     */
    public AssetsApiRemote(Context context) {
        super(context);
    }

    /**
     * Creates an asset in the ledger named by ledgerToken; type goes into the JSON as a number,
     * while price, dateBuy, num and details go as the strings passed in. Server failures reach
     * onFailure with the server's message.
     */
    public void addAsset(final TaskCompletedAddListener listener, final String ledgerToken, String title, int type, String price, String dateBuy, String desc, String num, String details) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The event value selects the server action; all arguments travel together as one JSON
            // string under jsonStr rather than as separate params entries.
            params.put("event", "assets_add");

            final JSONObject jsonArgs = new JSONObject();
            jsonArgs.put("ledgerToken", ledgerToken);

            jsonArgs.put("title", title);
            jsonArgs.put("type", type);
            jsonArgs.put("price", price);
            jsonArgs.put("dateBuy", dateBuy);
            jsonArgs.put("desc", desc);
            jsonArgs.put("num", num);
            jsonArgs.put("details", details);

            params.put("jsonStr", jsonArgs.toString());

            // The request is configured first and then sent by postDefaultRequest; its outcome
            // reaches either onSuccess with the body text or onError with a response code.
            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // A null or empty body counts as a failure and gets the generic
                                // error text built from an empty message.
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    final JSONObject jsonBodyAll = new JSONObject(response);

                                    ServerModel model = new ServerModel().parse(jsonBodyAll);
                                    // A null model or a false success flag sends the server's
                                    // message to onFailure, or empty text when no model was
                                    // parsed.
                                    if (model != null && model.success) {
                                        CostParserJson costParserJson = new CostParserJson(getContext());
                                        // The id handed to onSuccess below is whatever
                                        // CostParserJson.parseId reads from the response
                                        // dataObject.
                                        int costId = costParserJson.parseId(model.dataObject);

                                        // Invalidate cached summary and asset lists of this ledger
                                        String cacheUrl = "event=assets_summery&ledgerToken=" + ledgerToken;
                                        LocalCache cache = new LocalCache(getContext());
                                        cache.remove(cacheUrl);
                                        // Prefix removal clears the list of every type at once:
                                        // with ledgerToken L1 it matches keys such as
                                        // event=assets_get&ledgerToken=L1&type=2 written by
                                        // getAssets, while the summary key above is removed by
                                        // exact match.
                                        cacheUrl = "event=assets_get&ledgerToken=" + ledgerToken;
                                        cache.removeByPrefix(cacheUrl);
                                        // Each operation opens its own LocalCache and closes it
                                        // once the removals are done.
                                        cache.close();

                                        // The cache is cleared first, so a reload started from
                                        // onSuccess goes back to the server.
                                        listener.onSuccess(costId);
                                    } else {
                                        listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), model != null ? model.message : ""));
                                    }
                                } else {
                                    listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                }
                            } catch (Exception e) {
                                // A malformed body or an exception from parsing or from the cache
                                // is printed and reported to onFailure with the generic text.
                                ErrorHandlerRemote.printException(e);
                                listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                            }
                        }

                        @Override
                        public void onError(int responseCode) {
                            NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                            // The response code reaches Constants.handleAuthError before the
                            // listener hears of the failure; getErrorMessage then turns the same
                            // code into the text passed to onFailure.
                            Constants.getInstance().handleAuthError(getContext(), responseCode);
                            listener.onFailure(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                        }
                    })
                    .postDefaultRequest();
        } catch (Exception e) {
            // Exceptions while building the arguments or starting the request are printed and
            // reported to the listener before this method returns.
            ErrorHandlerRemote.printException(e);
            listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Deletes an asset by id alone; ledgerToken is not sent to the server and only names the cache
     * keys to clear. Success is reported through onCompleted and each failure path through
     * onError.
     */
    public void deleteAsset(final TaskCompletedChangeListener listener, final int id, final String ledgerToken) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "assets_delete");

            final JSONObject jsonArgs = new JSONObject();
            jsonArgs.put("id", id);

            params.put("jsonStr", jsonArgs.toString());

            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    final JSONObject jsonBodyAll = new JSONObject(response);

                                    ServerModel model = new ServerModel().parse(jsonBodyAll);
                                    if (model != null && model.success) {
                                        // These keys must match the strings built by
                                        // getAssetsSummary and getAssets; if the formats drift
                                        // apart, stale entries would survive the deletion.
                                        String cacheUrl = "event=assets_summery&ledgerToken=" + ledgerToken;
                                        LocalCache cache = new LocalCache(getContext());
                                        cache.remove(cacheUrl);
                                        cacheUrl = "event=assets_get&ledgerToken=" + ledgerToken;
                                        cache.removeByPrefix(cacheUrl);
                                        cache.close();

                                        // As in addAsset, the listener is notified after the
                                        // cache entries are removed.
                                        listener.onCompleted();
                                    } else {
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), model != null ? model.message : ""));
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
                    })
                    .postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Updates the asset chosen by id with new title, price, dateBuy, desc, num and details;
     * ledgerToken is not sent and only selects the cache keys to clear.
     */
    public void editAsset(final TaskCompletedAddListener listener, final int id, final String ledgerToken, String title, String price, String dateBuy, String desc, String num, String details) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "assets_edit");

            final JSONObject jsonArgs = new JSONObject();

            jsonArgs.put("title", title);
            jsonArgs.put("price", price);
            jsonArgs.put("dateBuy", dateBuy);
            jsonArgs.put("desc", desc);
            jsonArgs.put("num", num);
            jsonArgs.put("details", details);

            // id selects the asset to change; no type field is sent, so this call cannot change an
            // asset's type.
            jsonArgs.put("id", id);

            params.put("jsonStr", jsonArgs.toString());

            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    final JSONObject jsonBodyAll = new JSONObject(response);

                                    ServerModel model = new ServerModel().parse(jsonBodyAll);
                                    if (model != null && model.success) {
                                        // As in add and delete, the cache is cleared before the
                                        // listener is called, so a reload triggered from onSuccess
                                        // misses the cache.
                                        String cacheUrl = "event=assets_summery&ledgerToken=" + ledgerToken;
                                        LocalCache cache = new LocalCache(getContext());
                                        cache.remove(cacheUrl);
                                        cacheUrl = "event=assets_get&ledgerToken=" + ledgerToken;
                                        cache.removeByPrefix(cacheUrl);
                                        cache.close();

                                        // Unlike addAsset, no id is parsed from the response, so
                                        // the listener receives the constant 0.
                                        listener.onSuccess(0);
                                    } else {
                                        listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), model != null ? model.message : ""));
                                    }
                                } else {
                                    listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                            }
                        }

                        @Override
                        public void onError(int responseCode) {
                            NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                            Constants.getInstance().handleAuthError(getContext(), responseCode);
                            listener.onFailure(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                        }
                    })
                    .postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Loads one ledger's assets filtered by type, answering from the cache when cache.get returns
     * a non-empty entry and from the server otherwise.
     */
    public void getAssets(final AssetsListener listener, final String ledgerToken, final int type) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "assets_get");

            final JSONObject jsonArgs = new JSONObject();
            jsonArgs.put("ledgerToken", ledgerToken);
            jsonArgs.put("type", type);

            params.put("jsonStr", jsonArgs.toString());


            // The key includes both ledgerToken and type, so each type is cached separately;
            // ledgerToken L1 with type 2 gives event=assets_get&ledgerToken=L1&type=2.
            String cacheUrl = "event=assets_get&ledgerToken=" + ledgerToken + "&type=" + type;

            // Serve from local cache when available, otherwise ask the server
            LocalCache cache = new LocalCache(getContext());
            String jsonBodyCache = cache.get(cacheUrl);
            // A hit is answered before this method returns and no request is sent; the cached text
            // is the dataObject stored further down, so parseAssets sees the same shape as on a
            // live response.
            if (!NHelperString.isNullOrEmpty(jsonBodyCache)) {
                NLog.print("cacheUrl " + cacheUrl);
                NLog.print("cache json " + jsonBodyCache);
                final JSONObject jsonBodyAll = new JSONObject(jsonBodyCache);
                AssetsParserJson parserJson = new AssetsParserJson(getContext());
                listener.onAssetsLoaded(parserJson.parseAssets(jsonBodyAll));
            } else {
                // On a miss the server is asked, and the cache is written only later in onSuccess.
                new ServerLoopj(getContext())
                        .setParams(params)
                        .setCallback(new ServerLoopj.Callback() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    if (!NHelperString.isNullOrEmpty(response)) {
                                        final JSONObject jsonBodyAll = new JSONObject(response);

                                        ServerModel model = new ServerModel().parse(jsonBodyAll);
                                        if (model != null && model.success) {
                                            if (model.dataObject != null) {
                                                AssetsParserJson parserJson = new AssetsParserJson(getContext());
                                                listener.onAssetsLoaded(parserJson.parseAssets(model.dataObject));

                                                // interval_time inside dataObject sets the retention
                                                // passed to cache.put: a value of 600 stores the
                                                // whole dataObject under cacheUrl with retention
                                                // 600, while a missing, zero or negative value
                                                // leaves the response uncached, so every call goes
                                                // to the server.
                                                int retentionTime = 0;
                                                if (model.dataObject != null && model.dataObject.has("interval_time")) {
                                                    retentionTime = model.dataObject.getInt("interval_time");
                                                }
                                                if (retentionTime > 0) {
                                                    cache.put(cacheUrl, model.dataObject.toString(), retentionTime);
                                                }
                                            } else {
                                                // A successful response without dataObject is
                                                // reported as onAssetsLoaded(null) rather than as an
                                                // error, so listeners must handle a null result.
                                                listener.onAssetsLoaded(null);
                                            }
                                        } else {
                                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), model != null ? model.message : ""));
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
                        })
                        .postDefaultRequest();
            }
            cache.close();
        } catch (Exception e) {
            // This catch also covers the cache-hit branch, so a cached string that fails to parse
            // ends in onError and no server request is made.
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Loads the ledger's asset summary through the same cache-then-server flow as getAssets, but
     * with a single key per ledger and parseSummeries as the parser.
     */
    public void getAssetsSummary(final AssetsSummeryListener listener, final String ledgerToken) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "assets_summery");

            final JSONObject jsonArgs = new JSONObject();
            jsonArgs.put("ledgerToken", ledgerToken);

            params.put("jsonStr", jsonArgs.toString());

            // add, edit and delete remove this exact key with cache.remove, so its format must
            // stay the same as the strings built there.
            String cacheUrl = "event=assets_summery&ledgerToken=" + ledgerToken;

            LocalCache cache = new LocalCache(getContext());
            String jsonBodyCache = cache.get(cacheUrl);
            if (!NHelperString.isNullOrEmpty(jsonBodyCache)) {
                NLog.print("cacheUrl " + cacheUrl);
                NLog.print("cache json " + jsonBodyCache);
                final JSONObject jsonBodyAll = new JSONObject(jsonBodyCache);
                AssetsParserJson parserJson = new AssetsParserJson(getContext());
                // On a hit the listener gets the parsed summary before this method returns.
                listener.onSummaryLoaded(parserJson.parseSummeries(jsonBodyAll));
            } else {
                new ServerLoopj(getContext())
                        .setParams(params)
                        .setCallback(new ServerLoopj.Callback() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    if (!NHelperString.isNullOrEmpty(response)) {
                                        final JSONObject jsonBodyAll = new JSONObject(response);

                                        ServerModel model = new ServerModel().parse(jsonBodyAll);
                                        if (model != null && model.success) {
                                            if (model.dataObject != null) {
                                                AssetsParserJson parserJson = new AssetsParserJson(getContext());
                                                listener.onSummaryLoaded(parserJson.parseSummeries(model.dataObject));

                                                // Same retention rule as in getAssets: only a
                                                // positive interval_time causes the dataObject to be
                                                // stored.
                                                int retentionTime = 0;
                                                if (model.dataObject != null && model.dataObject.has("interval_time")) {
                                                    retentionTime = model.dataObject.getInt("interval_time");
                                                }
                                                if (retentionTime > 0) {
                                                    cache.put(cacheUrl, model.dataObject.toString(), retentionTime);
                                                }
                                            } else {
                                                // Success without dataObject yields
                                                // onSummaryLoaded(null).
                                                listener.onSummaryLoaded(null);
                                            }
                                        } else {
                                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), model != null ? model.message : ""));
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
                        })
                        .postDefaultRequest();
            }
            cache.close();
        } catch (Exception e) {
            // As in getAssets, a cached summary that fails to parse reaches this catch and becomes
            // onError without a server request.
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }
}
