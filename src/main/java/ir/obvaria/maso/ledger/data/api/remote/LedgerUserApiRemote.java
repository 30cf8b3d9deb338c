/*
 * Sends ledger-user operations to a server and reports each outcome to a listener passed in by the
 * caller. Every public method follows one path. It puts an event name into a params map,
 * serializes its arguments into a JSON object stored under jsonStr, hands both to a new
 * ServerLoopj with a callback, and posts. The callback parses the response into a ServerModel and
 * either signals success or maps the failure to a message for onError; add, edit, delete and
 * transfer calls also clear local caches on success. No fields are kept beyond the context
 * inherited from Remote, so the methods can be called in any order.
 */
package ir.obvaria.maso.ledger.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.ledger.data.parser.LedgerUserParserJson;
import ir.obvaria.maso.ledger.ui.listenes.LedgerUserListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Keeps no state of its own. Each method builds a new ServerLoopj, a new JSONObject and new cache
 * or parser helpers per call, so one instance can serve any number of requests.
 */
public class LedgerUserApiRemote extends Remote {

    /**
     * The context goes to Remote and is read back through getContext() for ServerLoopj, string
     * resources, error mapping and the cache helpers.
     */
    public LedgerUserApiRemote(Context context) {
        super(context);
    }

    /**
     * Creates a ledger user on the server. The listener gets onCompleted only when the response is
     * non-empty, parses, and has its success flag set; every other path ends in onError with a
     * readable message.
     */
    public void addUser(final TaskCompletedChangeListener listener, final String token, final String username, final String mobileNo, final String description, final boolean shareSMS) {

        try {

            //build params
            HashMap<String, String> params = new HashMap<>();
            // The event value selects the server operation. The user data travel separately as one
            // JSON string under jsonStr, not as individual form params.
            params.put("event", "ledgerUser_add");

            JSONObject jsonReq = new JSONObject();

            // Android's JSONObject.put removes the key when the value is null, so a null username,
            // mobileNo or description leaves that key out of the request rather than sending a
            // null.
            jsonReq.put("name", username);
            jsonReq.put("mobile", mobileNo);
            jsonReq.put("desc", description);
            jsonReq.put("token", token);
            // The boolean is sent as an integer flag: shareSMS true gives isSharing 1, false gives
            // 0.
            jsonReq.put("isSharing", shareSMS ? 1 : 0);

            // The whole object becomes one string value, for example a text like
            // {"name":"A","mobile":"0912","desc":"","token":"t","isSharing":1}.
            params.put("jsonStr", jsonReq.toString());

            // Params and callback are attached first and postDefaultRequest ends the chain. The
            // method returns nothing, so the outcome reaches the caller only through this
            // callback.
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // A null or empty body is treated as a failure with the generic data error
                        // text, and no parse is attempted.
                        if (!NHelperString.isNullOrEmpty(response)) {

                            // A body that is not valid JSON throws here and lands in the catch
                            // below, which gives the same generic error.
                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            // outModel is checked for null before success is read. A false flag
                            // sends the server's message, or an empty string when there is no
                            // model, to getRemoteErrorText for display.
                            if (outModel != null && outModel.success) {
                                // The ledger cache is cleared before onCompleted runs, so anything
                                // the listener triggers in response already follows the cleared
                                // cache.
                                new LedgerApiRemote(getContext()).clearLedgerCache();
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        // This catch also covers exceptions thrown from clearLedgerCache or from
                        // listener.onCompleted itself. In that case the listener receives onError
                        // even though the success path had started.
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    // This is a transport-level failure: only the integer status code is
                    // available, and it is logged first.
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    // handleAuthError runs before the listener is notified, so whatever it does
                    // for the status code happens before the listener's own error handling.
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    // getErrorMessage turns the status code into the text the listener shows. The
                    // generic err_geting_data string is used only for empty, unparsable or locally
                    // failing cases.
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            // Catches failures while the request is being built, such as a JSONException declared
            // by put, or anything postDefaultRequest throws on the calling thread. The listener
            // then gets the generic error.
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Deletes the user with the given id. Success clears both the ledger cache and the transaction
     * cache for this token and id, whereas addUser clears only the ledger cache.
     */
    public void deleteUser(final TaskCompletedChangeListener listener, final int id, final String token) {
        try {
            //build params
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledgerUser_delete");

            JSONObject jsonReq = new JSONObject();

            jsonReq.put("token", token);
            // id is stored as a JSON number, so for id 7 jsonStr reads like {"token":"t","id":7}.
            jsonReq.put("id", id);

            params.put("jsonStr", jsonReq.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {

                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            // Same success test as the other methods: a missing model and a false
                            // flag both fall to the error branch.
                            if (outModel != null && outModel.success) {
                                new LedgerApiRemote(getContext()).clearLedgerCache();
                                // token and id are the method's final parameters, captured by the
                                // anonymous callback, so the transaction cache is cleared with the
                                // same pair the request was sent with.
                                new LedgerTransectionApiRemote(getContext()).clearTransectionCache(token, id);
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Takes the same token and id as deleteUser but sends a different event. Its success path
     * clears the same two caches, ledger first and then transactions for this token and id.
     */
    public void deleteUserTransections(final TaskCompletedChangeListener listener, final int id, final String token) {

        try {
            //build params
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledgerUser_delete_transections");

            JSONObject jsonReq = new JSONObject();

            jsonReq.put("token", token);
            // The body holds only token and id; the event name alone tells this request apart from
            // ledgerUser_delete.
            jsonReq.put("id", id);

            params.put("jsonStr", jsonReq.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {

                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            if (outModel != null && outModel.success) {
                                new LedgerApiRemote(getContext()).clearLedgerCache();
                                // The transaction cache is cleared before onCompleted, so a list
                                // reload started by the listener does not read the old
                                // transactions from this cache.
                                new LedgerTransectionApiRemote(getContext()).clearTransectionCache(token, id);
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Updates an existing user. The body is the addUser body plus id, and success clears only the
     * ledger cache, as in addUser.
     */
    public void editUser(final TaskCompletedChangeListener listener, final int id, final String token, final String username, final String mobile, final String desc, final boolean shareSMS) {

        try {

            //build params
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledgerUser_edit");

            JSONObject jsonReq = new JSONObject();

            jsonReq.put("name", username);
            jsonReq.put("mobile", mobile);
            jsonReq.put("desc", desc);
            jsonReq.put("token", token);
            // id selects which user the name, mobile, desc and isSharing values apply to. A null
            // string argument drops its key, as in addUser.
            jsonReq.put("id", id);
            // shareSMS true sends isSharing 1 and false sends 0, the same encoding addUser uses.
            jsonReq.put("isSharing", shareSMS ? 1 : 0);

            params.put("jsonStr", jsonReq.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {

                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            if (outModel != null && outModel.success) {
                                // Cleared before onCompleted so a refresh started by the listener
                                // sees the edit; the transaction cache is left untouched here.
                                new LedgerApiRemote(getContext()).clearLedgerCache();
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Fetches one page of users. On success the parsed list goes to onUsersLoaded instead of
     * onCompleted, and no cache is cleared.
     */
    public void getUsers(final LedgerUserListener listener, final String prefix, final String search, final String order, final int sortBy, final boolean isArchive
            , final int pageIndex) {

        try {
            //build params
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledgerUser_get");

            JSONObject jsonReq = new JSONObject();

            // The prefix argument is sent under the token key, order under sort, and sortBy under
            // filter. The request carries only these JSON keys, not the Java parameter names.
            jsonReq.put("token", prefix);
            jsonReq.put("search", search);
            jsonReq.put("sort", order);
            jsonReq.put("filter", sortBy);
            // isArchive is sent as 1 or 0 and pageIndex as the page number: isArchive true with
            // pageIndex 2 yields "isArchive":1 and "page":2.
            jsonReq.put("isArchive", isArchive ? 1 : 0);
            jsonReq.put("page", pageIndex);

            params.put("jsonStr", jsonReq.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {

                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            if (outModel != null && outModel.success) {

                                // Only outModel.dataObject is handed to LedgerUserParserJson. If
                                // the parser throws, the catch below reports the generic data
                                // error and onUsersLoaded is not called.
                                listener.onUsersLoaded(new LedgerUserParserJson(getContext()).parseUsers(outModel.dataObject));

                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    // Logs under a different prefix than the mutating methods, so list and report
                    // failures show a separate tag in the log.
                    NLog.print("ListenerLedgerUserList onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    // The same auth check and message mapping as the other methods, delivered
                    // through LedgerUserListener's onError.
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Sends only token and type. It uses the same parser and the same onUsersLoaded callback as
     * getUsers, so callers receive report data in the same list shape as the user list.
     */
    public void getUserReports(final LedgerUserListener listener, final String prefix, final int type) {
        try {
            //build params
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledgerUser_report_get");

            JSONObject jsonReq = new JSONObject();

            jsonReq.put("token", prefix);
            // type is stored as a JSON number; the event name, not this value, separates the
            // request from ledgerUser_get.
            jsonReq.put("type", type);

            params.put("jsonStr", jsonReq.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {

                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            if (outModel != null && outModel.success) {

                                // Parsed with parseUsers exactly as in getUsers, so the dataObject
                                // must have the shape that parser expects, or the catch turns the
                                // result into the generic error.
                                listener.onUsersLoaded(new LedgerUserParserJson(getContext()).parseUsers(outModel.dataObject));

                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ListenerLedgerUserList onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Sets or clears the archive flag. Unlike add, edit, delete and transfer, its success path
     * clears no cache and goes straight to onCompleted.
     */
    public void setUserArchive(final TaskCompletedChangeListener listener, final int id, final String token, final boolean archive) {

        try {

            //build params
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledgerUser_set_archive");

            JSONObject jsonReq = new JSONObject();

            jsonReq.put("token", token);
            jsonReq.put("id", id);
            // archive true sends isArchive 1 and false sends 0, the same key and encoding getUsers
            // uses for its filter.
            jsonReq.put("isArchive", archive ? 1 : 0);

            params.put("jsonStr", jsonReq.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {

                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            if (outModel != null && outModel.success) {
                                // No cache is cleared before completion, so any cached ledger data
                                // stays as it was after this change.
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Marks or unmarks a user as favourite. The request shape and error handling match
     * setUserArchive, and no cache is cleared on success.
     */
    public void setUserFav(final TaskCompletedChangeListener listener, final int id, final String token, final boolean fav) {

        try {

            //build params
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledgerUser_set_fav");

            JSONObject jsonReq = new JSONObject();

            jsonReq.put("token", token);
            jsonReq.put("id", id);
            // fav true sends isFav 1 and false sends 0.
            jsonReq.put("isFav", fav ? 1 : 0);

            params.put("jsonStr", jsonReq.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {

                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            if (outModel != null && outModel.success) {
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Here the token comes before id, while most other methods take id first. The types differ, so
     * the compiler rejects a swapped call.
     */
    public void setUserSharing(final TaskCompletedChangeListener listener, final String token, final int id, final boolean sms) {

        try {

            //build params
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledgerUser_set_sharing");

            JSONObject jsonReq = new JSONObject();

            jsonReq.put("token", token);
            jsonReq.put("id", id);
            // sms true sends isSharing 1 and false sends 0, under the same key addUser and
            // editUser use for shareSMS.
            jsonReq.put("isSharing", sms ? 1 : 0);

            params.put("jsonStr", jsonReq.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {

                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            if (outModel != null && outModel.success) {
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Sends the sms balance event for one user with only token and id. Success clears no cache and
     * just calls onCompleted.
     */
    public void sendSmsBalance(final TaskCompletedChangeListener listener, final int id, final String token) {
        try {

            //build params
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledgerUser_sms_balance");

            JSONObject jsonReq = new JSONObject();

            jsonReq.put("token", token);
            jsonReq.put("id", id);

            params.put("jsonStr", jsonReq.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {

                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            if (outModel != null && outModel.success) {
                                // Completion here only reflects the server's success flag; no
                                // local data is touched.
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Moves a user from one token to another: token is sent under token and token2 under newtoken,
     * together with the user's id.
     */
    public void transferUser(final TaskCompletedChangeListener listener, final int id, final String token, final String token2) {
        try {

            //build params
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "ledgerUser_transfer");

            JSONObject jsonReq = new JSONObject();

            jsonReq.put("token", token);
            // The second token is sent under its own key, newtoken, so the request carries both
            // the source and the destination token.
            jsonReq.put("newtoken", token2);
            jsonReq.put("id", id);

            params.put("jsonStr", jsonReq.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {

                            JSONObject responseJson = new JSONObject(response);
                            ServerModel outModel = new ServerModel().parse(responseJson);

                            if (outModel != null && outModel.success) {
                                // Only the ledger cache is cleared before onCompleted; the
                                // transaction cache helper is not called on this path.
                                new LedgerApiRemote(getContext()).clearLedgerCache();
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), outModel != null ? outModel.message : ""));
                            }

                        } else {
                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(), statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            // As in every other method, a failure before the request is handed to ServerLoopj
            // reaches the listener as the generic err_geting_data text.
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

}
