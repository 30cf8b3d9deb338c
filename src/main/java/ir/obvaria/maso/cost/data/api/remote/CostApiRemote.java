/*
 * Sends cost and income requests to the server and turns each reply into exactly one listener
 * callback. Every public method builds a params map with an "event" name and a "jsonStr" JSON
 * body, posts it through ServerLoopj, then checks the reply through ServerModel and hands the
 * dataObject to CostParserJson. The read methods for the income summary, cost lists, categories
 * and frequent costs first look in LocalCache under a key built from the event and its arguments.
 * On a miss they store the server's dataObject under that key when it carries a positive
 * interval_time. The write methods remove the matching keys after the server reports success and
 * only then notify the listener, so read and write methods must build identical key strings. HTTP
 * failures pass through the shared auth error handler in Constants before the listener hears of
 * them.
 */
package ir.obvaria.maso.cost.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.cost.data.parsers.CostParserJson;
import ir.obvaria.maso.cost.ui.listeners.CostCategoryListener;
import ir.obvaria.maso.cost.ui.listeners.CostDescAiListener;
import ir.obvaria.maso.cost.ui.listeners.CostFrequentListener;
import ir.obvaria.maso.cost.ui.listeners.CostIncomeListener;
import ir.obvaria.maso.cost.ui.listeners.CostListener;
import ir.obvaria.maso.cost.ui.listeners.CostMonthlyListener;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.local.LocalCache;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds no fields of its own and relies on Remote for getContext(), so each call creates fresh
 * ServerLoopj, LocalCache and CostParserJson objects and no state is shared between calls.
 */
public class CostApiRemote extends Remote {

    public CostApiRemote(Context context) {
        super(context);
    }

    /**
     * Fetches the yearly summary under event cost_summery with no cache step. The year is sent
     * under the key "type". A successful reply with a dataObject is parsed from its costsMonthly
     * key. A successful reply without one gives onMonthlyReceived(null), so the listener must
     * accept null.
     */
    public void getMonthlyCostSummary(final CostMonthlyListener listener, final String ledgerToken, final int year) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "cost_summery");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("ledgerToken", ledgerToken);
            jsonStr.put("type", year);
            params.put("jsonStr", jsonStr.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        // A null or empty body counts as a failure, and getRemoteErrorText then
                        // receives an empty server message.
                        if (!NHelperString.isNullOrEmpty(jsonResult)) {
                            JSONObject jsonObject = new JSONObject(jsonResult);
                            ServerModel server = new ServerModel().parse(jsonObject);
                            // The null check guards both the success flag and the message read in
                            // the else branch, where a missing ServerModel falls back to "".
                            if (server != null && server.success) {
                                if (server.dataObject != null) {
                                    CostParserJson parser = new CostParserJson(getContext());
                                    listener.onMonthlyReceived(parser.parseMonthly(server.dataObject, "costsMonthly"));
                                } else {
                                    listener.onMonthlyReceived(null);
                                }
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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
                    // Every HTTP failure code goes through handleAuthError before the listener
                    // gets its error text, whatever the code is.
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }

            }).postDefaultRequest();

        } catch (Exception e) {
            // Catches failures while building the JSON body or the request, and reports them to
            // the listener from within this call.
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Returns the cost and income totals, served from the cache when a non-empty entry exists. For
     * ledgerToken "abc" the key is "event=cost_summeryMonth&ledgerToken=abc". addCost, editCost
     * and deleteCost remove this same string, so any change to its format must be made in all four
     * places.
     */
    public void getCostIncomeSummary(final CostIncomeListener listener, final String ledgerToken) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "cost_summeryMonth");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("ledgerToken", ledgerToken);
            params.put("jsonStr", jsonStr.toString());

            // Check Cache
            String cacheUrl = "event=cost_summeryMonth&ledgerToken=" + ledgerToken;
            LocalCache localCache = new LocalCache(getContext());

            // A null or empty cache value is treated as a miss, and only then does the request go
            // out.
            String jsonResult = localCache.get(cacheUrl);
            if (!NHelperString.isNullOrEmpty(jsonResult)) {
                NLog.print("cacheUrl " + cacheUrl);
                NLog.print("cache json " + jsonResult);
                JSONObject jsonObject = new JSONObject(jsonResult);
                CostParserJson parser = new CostParserJson(getContext());
                // The cached text is the server's dataObject stored below, so the same "cost" and
                // "income" keys are read as in a live reply.
                listener.onIncomeReceived(parser.parseLong(jsonObject, "cost"), parser.parseLong(jsonObject, "income"));
            } else {

                new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                    @Override
                    public void onSuccess(String jsonResult) {
                        try {
                            if (!NHelperString.isNullOrEmpty(jsonResult)) {
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                ServerModel server = new ServerModel().parse(jsonObject);
                                if (server != null && server.success) {
                                    if (server.dataObject != null) {
                                        CostParserJson parser = new CostParserJson(getContext());
                                        // The listener is called before the cache write, so the
                                        // first caller gets the reply whether or not the entry is
                                        // stored.
                                        listener.onIncomeReceived(parser.parseLong(server.dataObject, "cost"), parser.parseLong(server.dataObject, "income"));

                                        // Save Cache
                                        int cacheTime = 0;
                                        if (server.dataObject != null && server.dataObject.has("interval_time")) {
                                            // interval_time sets how long the entry is kept. If it
                                            // is missing, zero or negative, cacheTime stays 0 and
                                            // nothing is stored. For example, a value of 300
                                            // stores the dataObject with 300 as the lifetime
                                            // argument.
                                            cacheTime = server.dataObject.getInt("interval_time");
                                        }
                                        if (cacheTime > 0) {
                                            localCache.put(cacheUrl, server.dataObject.toString(), cacheTime);
                                        }
                                    } else {
                                        // A successful reply with no dataObject reports both
                                        // totals as zero instead of null, unlike the other read
                                        // methods.
                                        listener.onIncomeReceived(0L, 0L);
                                    }
                                } else {
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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
            // Runs on both the cache-hit and the request path once the branch is done.
            localCache.close();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Fetches one page of costs filtered by type, category and date range. The int isIncome is
     * sent as "type", catId as "cat", and the two time strings as dateStart and dateEnd. The
     * listener receives the sum and the parsed list together.
     */
    public void getCosts(final CostListener listener, final String ledgerToken, final int isIncome, final int catId, final String startTime, final String endTime, final int page) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "cost_get");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("ledgerToken", ledgerToken);
            jsonStr.put("type", isIncome);
            jsonStr.put("cat", catId);
            jsonStr.put("dateStart", startTime);
            jsonStr.put("dateEnd", endTime);
            jsonStr.put("page", page);

            params.put("jsonStr", jsonStr.toString());

            // Check Cache
            String cacheUrl = "event=cost_get&ledgerToken=" + ledgerToken + "&type=" + isIncome + "&cat=" + catId + "&dateStart=" + startTime + "&dateEnd=" + endTime + "&page=0";
            // The cache key always ends in "&page=0" whatever page is asked for, so only the first
            // page is kept per filter.
            LocalCache localCache = new LocalCache(getContext());

            String jsonResult = localCache.get(cacheUrl);
            // A cached value is used only when page is 0. For page 3 the lookup still runs, but
            // its result is ignored and the request is sent. Without the page check, later pages
            // would be answered with page-0 data.
            if (!NHelperString.isNullOrEmpty(jsonResult) && page == 0) {
                NLog.print("cacheUrl " + cacheUrl);
                NLog.print("cache json " + jsonResult);
                JSONObject jsonObject = new JSONObject(jsonResult);
                CostParserJson parser = new CostParserJson(getContext());
                // The sum and the list are both read from the same cached object, in the same way
                // as from a live dataObject.
                long sum = parser.parseSum(jsonObject);
                ArrayList costs = parser.parseCosts(jsonObject);
                listener.onCostsReceived(sum, costs);
            } else {

                new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                    @Override
                    public void onSuccess(String jsonResult) {
                        try {
                            if (!NHelperString.isNullOrEmpty(jsonResult)) {
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                ServerModel server = new ServerModel().parse(jsonObject);
                                if (server != null && server.success) {
                                    if (server.dataObject != null) {
                                        CostParserJson parser = new CostParserJson(getContext());
                                        long sum = parser.parseSum(server.dataObject);
                                        ArrayList costs = parser.parseCosts(server.dataObject);
                                        listener.onCostsReceived(sum, costs);

                                        // Save Cache
                                        int cacheTime = 0;
                                        if (server.dataObject != null && server.dataObject.has("interval_time")) {
                                            cacheTime = server.dataObject.getInt("interval_time");
                                        }
                                        // Restricts storage to page 0, matching the key's fixed
                                        // page=0 suffix. Otherwise a later page would overwrite
                                        // the first-page entry.
                                        if (cacheTime > 0 && page == 0) {
                                            localCache.put(cacheUrl, server.dataObject.toString(), cacheTime);
                                        }

                                    } else {
                                        // A successful reply with no dataObject gives a zero sum
                                        // and a null list.
                                        listener.onCostsReceived(0L, null);
                                    }
                                } else {
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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

            localCache.close();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Lists categories of one type. The key depends only on type, not on any ledger, so one entry
     * is shared across ledgers. addCostCategory, editCostCategory and deleteCostCategory remove
     * this key for the matching type.
     */
    public void getCostCategories(final CostCategoryListener listener, final boolean isIncome) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "costCategory_get");

            JSONObject jsonStr = new JSONObject();
            // The boolean becomes 1 or 0. The cache key and the three category write methods use
            // the same mapping, so true always means the "type=1" entry.
            jsonStr.put("type", isIncome ? 1 : 0);
            params.put("jsonStr", jsonStr.toString());

            // Check Cache
            String cacheUrl = "event=costCategory_get&type=" + (isIncome ? 1 : 0);
            LocalCache localCache = new LocalCache(getContext());

            String jsonResult = localCache.get(cacheUrl);
            // The key is logged before the lookup, so it appears in the log on both hits and
            // misses.
            NLog.print("cacheUrl " + cacheUrl);
            if (!NHelperString.isNullOrEmpty(jsonResult)) {
                NLog.print("cache json " + jsonResult);
                JSONObject jsonObject = new JSONObject(jsonResult);
                CostParserJson parser = new CostParserJson(getContext());
                listener.onCategoriesReceived(parser.parseCategories(jsonObject));
            } else {

                new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                    @Override
                    public void onSuccess(String jsonResult) {
                        try {
                            if (!NHelperString.isNullOrEmpty(jsonResult)) {
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                ServerModel server = new ServerModel().parse(jsonObject);
                                if (server != null && server.success) {
                                    if (server.dataObject != null) {
                                        CostParserJson parser = new CostParserJson(getContext());
                                        listener.onCategoriesReceived(parser.parseCategories(server.dataObject));

                                        // Save Cache
                                        int cacheTime = 0;
                                        if (server.dataObject != null && server.dataObject.has("interval_time")) {
                                            cacheTime = server.dataObject.getInt("interval_time");
                                        }
                                        if (cacheTime > 0) {
                                            localCache.put(cacheUrl, server.dataObject.toString(), cacheTime);
                                        }
                                    } else {
                                        // A successful reply with no dataObject reports a null
                                        // category list.
                                        listener.onCategoriesReceived(null);
                                    }
                                } else {
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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

            localCache.close();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Creates a category and reports its new id, read with parseId from the reply's dataObject.
     * Only success clears the cached list, and a failure leaves it untouched.
     */
    public void addCostCategory(final TaskCompletedAddListener listener, final String title, final boolean isIncome) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "costCategory_add");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("title", title);
            jsonStr.put("type", isIncome ? 1 : 0);
            params.put("jsonStr", jsonStr.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        if (!NHelperString.isNullOrEmpty(jsonResult)) {
                            JSONObject jsonObject = new JSONObject(jsonResult);
                            ServerModel server = new ServerModel().parse(jsonObject);
                            if (server != null && server.success) {
                                CostParserJson parser = new CostParserJson(getContext());
                                int cateogryId = parser.parseId(server.dataObject);

                                // Remove Cache
                                String cacheUrl = "event=costCategory_get&type=" + (isIncome ? 1 : 0);
                                // This rebuilds exactly the key getCostCategories uses for the
                                // same isIncome. For true the key is
                                // "event=costCategory_get&type=1", and only that type's entry is
                                // removed.
                                LocalCache localCache = new LocalCache(getContext());
                                localCache.remove(cacheUrl);
                                localCache.close();

                                // The listener is called after the cache entry is removed, so a
                                // reload started inside onSuccess reads the new list.
                                listener.onSuccess(cateogryId);
                            } else {
                                // This listener type uses onSuccess and onFailure, unlike the
                                // onCompleted and onError pair used by the change methods.
                                listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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

            }).postDefaultRequest();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Renames a category by sending only title and id. isIncome is not sent and serves only to
     * pick which category cache entry to remove, so the caller must pass the category's real type
     * for the right list to be refreshed.
     */
    public void editCostCategory(final TaskCompletedChangeListener listener, final int id, final String title, final boolean isIncome) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "costCategory_edit");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("title", title);
            jsonStr.put("id", id);
            params.put("jsonStr", jsonStr.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        if (!NHelperString.isNullOrEmpty(jsonResult)) {
                            JSONObject jsonObject = new JSONObject(jsonResult);
                            ServerModel server = new ServerModel().parse(jsonObject);
                            if (server != null && server.success) {
                                // Remove Cache
                                String cacheUrl = "event=costCategory_get&type=" + (isIncome ? 1 : 0);
                                // Opens its own LocalCache inside the callback and closes it right
                                // after the removal.
                                LocalCache localCache = new LocalCache(getContext());
                                localCache.remove(cacheUrl);
                                localCache.close();

                                // As in addCostCategory, the listener runs after the cache
                                // removal.
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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
     * Deletes a category by id. As in editCostCategory, isIncome only selects the category cache
     * key to remove and never reaches the server.
     */
    public void deleteCostCategory(final TaskCompletedChangeListener listener, final int id, final boolean isIncome) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "costCategory_delete");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("id", id);
            params.put("jsonStr", jsonStr.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        if (!NHelperString.isNullOrEmpty(jsonResult)) {
                            JSONObject jsonObject = new JSONObject(jsonResult);
                            ServerModel server = new ServerModel().parse(jsonObject);
                            if (server != null && server.success) {
                                // Remove Cache
                                String cacheUrl = "event=costCategory_get&type=" + (isIncome ? 1 : 0);
                                LocalCache localCache = new LocalCache(getContext());
                                localCache.remove(cacheUrl);
                                localCache.close();

                                // The cached list is gone by this point, so a reload triggered
                                // here fetches from the server.
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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
     * Lists frequent costs for a ledger and type. The key combines both, for example
     * "event=cost_frequent_get&ledgerToken=abc&type=0", and deleteFrequentCost and addCost rebuild
     * it the same way to remove it.
     */
    public void getFrequentCosts(final CostFrequentListener listener, final String ledgerToken, final boolean isIncome) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "cost_frequent_get");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("type", isIncome ? 1 : 0);
            jsonStr.put("ledgerToken", ledgerToken);
            params.put("jsonStr", jsonStr.toString());

            // Check Cache
            String cacheUrl = "event=cost_frequent_get&ledgerToken=" + ledgerToken + "&type=" + (isIncome ? 1 : 0);
            LocalCache localCache = new LocalCache(getContext());

            String jsonResult = localCache.get(cacheUrl);
            // The key is logged whether the lookup hits or misses.
            NLog.print("cacheUrl " + cacheUrl);
            if (!NHelperString.isNullOrEmpty(jsonResult)) {
                NLog.print("cache json " + jsonResult);
                JSONObject jsonObject = new JSONObject(jsonResult);
                CostParserJson parser = new CostParserJson(getContext());
                listener.onFrequentReceived(parser.parseFrequentCosts(jsonObject));
            } else {

                new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                    @Override
                    public void onSuccess(String jsonResult) {
                        try {
                            if (!NHelperString.isNullOrEmpty(jsonResult)) {
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                ServerModel server = new ServerModel().parse(jsonObject);
                                if (server != null && server.success) {
                                    if (server.dataObject != null) {
                                        CostParserJson parser = new CostParserJson(getContext());
                                        listener.onFrequentReceived(parser.parseFrequentCosts(server.dataObject));

                                        // Save Cache
                                        int cacheTime = 0;
                                        if (server.dataObject != null && server.dataObject.has("interval_time")) {
                                            cacheTime = server.dataObject.getInt("interval_time");
                                        }
                                        if (cacheTime > 0) {
                                            localCache.put(cacheUrl, server.dataObject.toString(), cacheTime);
                                        }
                                    } else {
                                        // A successful reply with no dataObject reports null.
                                        listener.onFrequentReceived(null);
                                    }
                                } else {
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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

            localCache.close();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Deletes a frequent cost by id alone. ledgerToken and isIncome are used only to rebuild the
     * getFrequentCosts key, and a mismatch would leave a stale list in the cache.
     */
    public void deleteFrequentCost(final TaskCompletedChangeListener listener, final int id, final String ledgerToken, final boolean isIncome) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "cost_frequent_delete");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("id", id);
            params.put("jsonStr", jsonStr.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        if (!NHelperString.isNullOrEmpty(jsonResult)) {
                            JSONObject jsonObject = new JSONObject(jsonResult);
                            ServerModel server = new ServerModel().parse(jsonObject);
                            if (server != null && server.success) {
                                // Remove Cache
                                String cacheUrl = "event=cost_frequent_get&ledgerToken=" + ledgerToken + "&type=" + (isIncome ? 1 : 0);
                                // The removed key has the same format as the one getFrequentCosts
                                // reads and writes.
                                LocalCache localCache = new LocalCache(getContext());
                                localCache.remove(cacheUrl);
                                localCache.close();

                                // Called after the cache removal, as in the category methods.
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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
     * Asks for description suggestions for one category, with no cache step. The labels come from
     * parseLabels, or null when a successful reply has no dataObject.
     */
    public void getAiCostDescriptions(final CostDescAiListener listener, final int catId) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "cost_desc_ai");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("cat", catId);
            params.put("jsonStr", jsonStr.toString());

            // Logs a marker before the request is built and posted.
            NLog.print("aiRepeatedDesc start   ");
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        if (!NHelperString.isNullOrEmpty(jsonResult)) {
                            JSONObject jsonObject = new JSONObject(jsonResult);
                            ServerModel server = new ServerModel().parse(jsonObject);
                            if (server != null && server.success) {
                                if (server.dataObject != null) {
                                    CostParserJson parser = new CostParserJson(getContext());
                                    listener.onDescAiReceived(parser.parseLabels(server.dataObject));
                                } else {
                                    listener.onDescAiReceived(null);
                                }
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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
     * Updates a cost by id and sends every editable field. datePersian is sent as dateStart and
     * the price stays a string, and no "type" key is included. On success the summary entry for
     * the ledger is removed, along with the cost list entries under the ledger's cost_get prefix.
     */
    public void editCost(final TaskCompletedAddListener listener, final int id, final String ledgerToken, final int catId, final String price, final String datePersian, final String time, final String desc, final boolean isFrequent) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "cost_edit");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("ledgerToken", ledgerToken);
            jsonStr.put("cat", catId);
            jsonStr.put("isFrequent", isFrequent ? 1 : 0);
            jsonStr.put("price", price);
            jsonStr.put("dateStart", datePersian);
            jsonStr.put("time", time);
            jsonStr.put("desc", desc);
            jsonStr.put("id", id);
            params.put("jsonStr", jsonStr.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        if (!NHelperString.isNullOrEmpty(jsonResult)) {
                            JSONObject jsonObject = new JSONObject(jsonResult);
                            ServerModel server = new ServerModel().parse(jsonObject);
                            if (server != null && server.success) {
                                // Remove Cache
                                String summaryCacheUrl = "event=cost_summeryMonth&ledgerToken=" + ledgerToken;
                                LocalCache localCache = new LocalCache(getContext());
                                // Removes the exact summary key that getCostIncomeSummary builds
                                // for this ledger.
                                localCache.remove(summaryCacheUrl);
                                String costCacheUrl = "event=cost_get&ledgerToken=" + ledgerToken;
                                // Every getCosts key starts with this prefix. For ledger "abc", an
                                // entry such as
                                // "event=cost_get&ledgerToken=abc&type=1&cat=4&dateStart=...&page=0"
                                // matches, so filters of every type, category and date are covered
                                // without rebuilding each key.
                                localCache.removeByPrefix(costCacheUrl);
                                localCache.close();

                                // Reports the fixed value 0 rather than an id parsed from the
                                // reply.
                                listener.onSuccess(0);
                            } else {
                                listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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

            }).postDefaultRequest();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Deletes a cost by id. ledgerToken is not sent and serves only to clear that ledger's summary
     * and cost list entries, as editCost does.
     */
    public void deleteCost(final TaskCompletedChangeListener listener, final int id, final String ledgerToken) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "cost_delete");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("id", id);
            params.put("jsonStr", jsonStr.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        if (!NHelperString.isNullOrEmpty(jsonResult)) {
                            JSONObject jsonObject = new JSONObject(jsonResult);
                            ServerModel server = new ServerModel().parse(jsonObject);
                            if (server != null && server.success) {
                                // Remove Cache
                                String summaryCacheUrl = "event=cost_summeryMonth&ledgerToken=" + ledgerToken;
                                LocalCache localCache = new LocalCache(getContext());
                                // Both removals happen before onCompleted, so a refresh started
                                // from the listener misses the cache and goes to the server.
                                localCache.remove(summaryCacheUrl);
                                String costCacheUrl = "event=cost_get&ledgerToken=" + ledgerToken;
                                localCache.removeByPrefix(costCacheUrl);
                                localCache.close();

                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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
     * Adds a cost or income entry and reports the new id from parseId. Booleans are sent as 1 or 0
     * under "type" and "isFrequent". On success three kinds of entries are cleared: the ledger's
     * summary, every cost list under the cost_get prefix, and the frequent list for this type.
     */
    public void addCost(final TaskCompletedAddListener listener, final String ledgerToken, final int categoryId, final String price, final String datePersian, final String time, final String desc, final boolean isIncome, final boolean isFrequent) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "cost_add");

            JSONObject jsonStr = new JSONObject();
            jsonStr.put("ledgerToken", ledgerToken);
            jsonStr.put("type", isIncome ? 1 : 0);
            jsonStr.put("isFrequent", isFrequent ? 1 : 0);
            jsonStr.put("cat", categoryId);
            jsonStr.put("price", price);
            jsonStr.put("dateStart", datePersian);
            jsonStr.put("time", time);
            jsonStr.put("desc", desc);
            params.put("jsonStr", jsonStr.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(String jsonResult) {
                    try {
                        if (!NHelperString.isNullOrEmpty(jsonResult)) {
                            JSONObject jsonObject = new JSONObject(jsonResult);
                            ServerModel server = new ServerModel().parse(jsonObject);
                            if (server != null && server.success) {
                                CostParserJson parser = new CostParserJson(getContext());
                                // The id is parsed before any cache work, so an exception in
                                // parseId goes to onFailure and leaves all three cache entries in
                                // place.
                                int costId = parser.parseId(server.dataObject);

                                // Remove Cache
                                String summaryCacheUrl = "event=cost_summeryMonth&ledgerToken=" + ledgerToken;
                                LocalCache localCache = new LocalCache(getContext());
                                localCache.remove(summaryCacheUrl);
                                String costCacheUrl = "event=cost_get&ledgerToken=" + ledgerToken;
                                localCache.removeByPrefix(costCacheUrl);
                                String frequentCacheUrl = "event=cost_frequent_get&ledgerToken=" + ledgerToken + "&type=" + (isIncome ? 1 : 0);
                                // Rebuilds the getFrequentCosts key for this ledger and isIncome.
                                // With ledger "abc" and isIncome false the key is
                                // "event=cost_frequent_get&ledgerToken=abc&type=0", and the type=1
                                // entry is kept.
                                localCache.remove(frequentCacheUrl);
                                localCache.close();

                                // All removals finish before this call, as in the other write
                                // methods.
                                listener.onSuccess(costId);
                            } else {
                                listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), server != null ? server.message : ""));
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

            }).postDefaultRequest();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }
}
