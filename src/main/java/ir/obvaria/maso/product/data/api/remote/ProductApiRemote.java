/*
 * Fetches one page of products for a ledger and delivers the parsed list, or an error message, to
 * a ProductListener. Page 0 is served from a local cache when an entry exists. Every other call is
 * posted through ServerLoopj, and its results arrive later in the callback. The request arguments
 * are packed twice: once as a JSON string for the server and once as a query-like cache key. A
 * successful response with a positive interval_time is stored under that key, so a later page-0
 * call with identical arguments can skip the network.
 */
package ir.obvaria.maso.product.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.local.LocalCache;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.product.data.model.ProductModel;
import ir.obvaria.maso.product.data.parsers.ProductParserJson;
import ir.obvaria.maso.product.ui.listeners.ProductListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ProductApiRemote extends Remote {

    public ProductApiRemote (Context context){
        super(context);
    }

    /**
     * Results arrive through listener.onProductsReceived with a list, or with null when the server
     * reports success but sends no data object. Failures go to listener.onError with a message. On
     * the cache path the listener is called before this method returns; on the server path it is
     * called from the callback.
     */
    public void loadProducts(final ProductListener listener, String ledgerToken, int cat, String search, int sort, int filter, boolean isArchive, final int page){

        LocalCache     cache             = null;

        try {
            // The server receives one event name plus every filter argument packed as a single
            // JSON string under jsonStr.
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "product_get");
            JSONObject jsonObject        = new JSONObject();
            jsonObject   .put("ledgerToken"  , ledgerToken);
            jsonObject   .put("cat"          , cat);
            jsonObject   .put("search"       , search);
            jsonObject   .put("sort"         , sort);
            jsonObject   .put("filter"       , filter);
            jsonObject   .put("isArchive"    , isArchive ? 1 : 0);
            jsonObject   .put("page"         , page);
            params       .put("jsonStr"      , jsonObject.toString());

            // The cache key repeats every argument, so any change in search text, sort, filter,
            // archive flag or page gives a separate entry. For example, cat 3 on page 0, not
            // archived, gives a key ending in &cat=3&...&isArchive=0&page=0.
            String cacheUrl     = "event=product_get&ledgerToken=" + ledgerToken +
                    "&cat=" + cat + "&search=" + search + "&sort=" + sort + "&filter=" + filter + "&isArchive=" + (isArchive ? 1 : 0) + "&page=" + page ;
            cache               = new LocalCache(getContext());
            String cachedString = cache.get(cacheUrl);
            // Final copies let the anonymous callback below reach the cache and its key.
            final String finalCacheUrl = cacheUrl;
            final LocalCache finalCache = cache;

            // only the first page is served from the cache
            if(NHelperString.isNullOrEmpty(cachedString) || page != 0){
                new ServerLoopj(getContext())
                        .setParams(params)
                        .setCallback(new ServerLoopj.Callback() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    if (NHelperString.isNullOrEmpty(response)) {
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                        return;
                                    }

                                    JSONObject jsonObject = new JSONObject(response);
                                    ServerModel model     = new ServerModel().parse(jsonObject);
                                    if (model != null && model.success) {
                                        if (model.dataObject != null) {
                                            ProductParserJson parserJson        = new ProductParserJson(getContext());
                                            ArrayList<ProductModel> productList = parserJson.parseProducts(model.dataObject);
                                            listener.onProductsReceived(productList);

                                            // interval_time in the data object decides caching.
                                            // When it is absent or 0, the cache is left untouched;
                                            // a positive value is passed to LocalCache.put along
                                            // with the data object's JSON text.
                                            int intervalTime = 0;
                                            if (model.dataObject != null && model.dataObject.has("interval_time")) {
                                                intervalTime = model.dataObject.getInt("interval_time");
                                            }
                                            if (intervalTime > 0) {
                                                finalCache.put(finalCacheUrl, model.dataObject.toString(), intervalTime);
                                            }
                                        } else {
                                            listener.onProductsReceived(null);
                                        }
                                    } else {
                                        // An unsuccessful model is turned into an error text built
                                        // from the server's message, or from an empty string when
                                        // no model was parsed.
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), model != null ? model.message : ""));
                                    }
                                } catch (Exception ex) {
                                    ErrorHandlerRemote.printException(ex);
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                }
                            }

                            @Override
                            public void onError(int responseCode) {
                                NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                                // The response code goes to the shared auth error handler before
                                // the listener receives the mapped message.
                                Constants.getInstance().handleAuthError(getContext(), responseCode);
                                listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                            }
                        }).postDefaultRequest();
            } else {
                NLog.print("cacheUrl " + cacheUrl);
                NLog.print("cache json " + cachedString);
                // The cached text is the data object stored by the server path, so it is read with
                // the same parser as a live response.
                JSONObject cachedJson = new JSONObject(cachedString);
                ProductParserJson parserJson = new ProductParserJson(getContext());
                ArrayList<ProductModel> productList = parserJson.parseProducts(cachedJson);
                listener.onProductsReceived(productList);
            }

        } catch (Exception ex){
            // Any failure while building the request or reading the cache reports a generic error
            // and returns, skipping the close step below.
            ErrorHandlerRemote.printException(ex);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
            return;
        }
        // A failure while closing the cache is also reported through listener.onError.
        try {
            cache.close();
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

}
