/*
 * Requests live-user lists and a user's live transactions from the server and delivers either
 * parsed results or error text to a listener. Each method packs its arguments into a JSON string,
 * sends it under jsonStr beside an event name, and posts it through ServerLoopj. In the success
 * callback the body is parsed into a ServerModel, whose dataObject is then handed to
 * LiveUserParserJson. Failures at any stage end in the listener's onError with a message string:
 * building the request, an empty or unsuccessful response, a parsing exception, or an HTTP error
 * code.
 */
package ir.obvaria.maso.liveTransections.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.liveTransections.data.parsers.LiveUserParserJson;
import ir.obvaria.maso.liveTransections.ui.listeners.LiveTransectionListener;
import ir.obvaria.maso.liveTransections.ui.listeners.LiveUserListListener;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveUserApiRemote extends Remote {

    public LiveUserApiRemote(Context context) {
        super(context);
    }

    //region METHODS
    public void fetchLiveUsers(final LiveUserListListener listener, String search, String filterText, int filterType, int page) {
        // Exceptions thrown while building the JSON or starting the request are caught here. They
        // are reported as the generic data error, synchronously within this call.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "liveUser_get");

            JSONObject j = new JSONObject();
            j.put("search", search);
            // filterText is sent under the sort key and filterType under the filter key.
            j.put("sort", filterText);
            j.put("filter", filterType);
            j.put("page", page);

            params.put("jsonStr", j.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        // A null or empty body counts as a failure and is reported with the
                        // generic data error string.
                        if (!NHelperString.isNullOrEmpty(s)) {
                            JSONObject jStr = new JSONObject(s);
                            ServerModel model = new ServerModel().parse(jStr);
                            // When the model is unsuccessful, its message goes to
                            // getRemoteErrorText. When the model is null, an empty string goes
                            // instead.
                            if (model != null && model.success) {

                                LiveUserParserJson parser = new LiveUserParserJson(getContext());

                                // This call sits inside the try, so an exception thrown by the
                                // parser or by the listener's own onUsersLoaded is caught below.
                                // That exception is also reported through onError.
                                listener.onUsersLoaded(parser.parseLedgerUsers(model.dataObject));
                            } else listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), model != null ? model.message : ""));
                        } else listener.onError(getString(R.string.err_geting_data));
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int responsCode) {
                    NLog.print("ListenerLedgerUserList onFail responseCode: " + responsCode);
                    // The response code goes to handleAuthError before the listener hears of it,
                    // so any auth handling runs first.
                    Constants.getInstance().handleAuthError(getContext(), responsCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responsCode));
                }
            }).postDefaultRequest();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Uses the same request and response handling as fetchLiveUsers, but with the event
     * liveUser_transection_get and only the id and page in the JSON. On success, the parsed result
     * goes to onTransactionsLoaded.
     */
    public void fetchLiveTransections(final LiveTransectionListener listener, int id, int page) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "liveUser_transection_get");

            JSONObject j = new JSONObject();
            j.put("id", id);
            j.put("page", page);

            params.put("jsonStr", j.toString());


            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        if (!NHelperString.isNullOrEmpty(s)) {
                            JSONObject jStr = new JSONObject(s);
                            ServerModel model = new ServerModel().parse(jStr);
                            if (model != null && model.success) {

                                LiveUserParserJson parser = new LiveUserParserJson(getContext());

                                listener.onTransactionsLoaded(parser.parseTransections(model.dataObject));
                            } else listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), model != null ? model.message : ""));
                        } else listener.onError(getString(R.string.err_geting_data));
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int responsCode) {
                    NLog.print("ListenerLedgerTransection onFail responseCode: " + responsCode);
                    Constants.getInstance().handleAuthError(getContext(), responsCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responsCode));
                }
            }).postDefaultRequest();

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }
    //endregion
}
