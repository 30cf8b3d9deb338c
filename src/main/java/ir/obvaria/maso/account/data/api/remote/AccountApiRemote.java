/*
 * Sends account requests to the server and turns each reply into a call on the caller's listener.
 * Each public method follows the same steps. It puts an "event" name into a parameter map, and
 * adds a "jsonStr" entry with a serialized JSON object when there are arguments. It posts the map
 * through ServerLoopj, or through ServerCommunication for the rating call. When the reply arrives,
 * it parses the body into a ServerModel envelope and passes the extracted data, or an error text,
 * to the listener. Login, register, account-info and update calls also write results into shared
 * singleton stores before notifying, so anything reading those stores after the callback sees the
 * new values.
 */
package ir.obvaria.maso.account.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.lib.NBlib;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.account.data.model.AccountSubscribtionModel;
import ir.obvaria.maso.account.data.model.ReferrerInfoModel;
import ir.obvaria.maso.account.data.parsers.AccountParserJson;
import ir.obvaria.maso.account.ui.listeners.AccountCountLiveListener;
import ir.obvaria.maso.account.ui.listeners.AccountDevicesListener;
import ir.obvaria.maso.account.ui.listeners.AccountInfoListener;
import ir.obvaria.maso.account.ui.listeners.AccountReferrerInfoListener;
import ir.obvaria.maso.account.ui.listeners.AccountReferrerListener;
import ir.obvaria.maso.account.ui.listeners.AccountSubscribtionListener;
import ir.obvaria.maso.common.CommonRemote;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerCommunication;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.data.parser.LedgerParserJson;
import ir.obvaria.maso.reminder.data.parsers.ReminderParserJson;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.ui.listener.TaskCompletedListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Set Remote For API for Account
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems"})
public class AccountApiRemote extends Remote {

    /**
     * Constructor
     *
     * @param mContext Context
     */
    public AccountApiRemote(Context mContext) {
        // Passes the context up to Remote; every method below reads it back through getContext()
        // and getString() to build requests, parsers and error texts, so a context is needed
        // before any call is made.
        super(mContext);
    }

    /**
     * Check entry if guest exist
     *
     * @param entry    mobile or email
     * @param listener TaskCompletedListener
     */
    public void checkAuthEntry(final TaskCompletedListener listener, final String entry) {
        // JSONObject.put declares JSONException and building the request can fail, so the whole
        // setup is wrapped; any exception is logged and reported through listener.onError, so the
        // caller still gets a callback when the request never leaves.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // The "event" value selects the server operation; requestOtp sends the same
            // "account_auth" event and differs only in the "action" value inside jsonStr.
            params.put("event", "account_auth");
            // Arguments are collected in a JSON object and sent as one serialized string under
            // "jsonStr", not as separate form fields.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("entry", entry);
            // The action "entry" asks the server about the entry itself; requestOtp uses "otp" or
            // "otpCall" on the same event instead.
            jsonParams.put("action", "entry");
            params.put("jsonStr", jsonParams.toString());
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        // Runs when ServerLoopj gets a reply; everything from here on happens
                        // asynchronously, after checkAuthEntry has already returned.
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                // A null or empty body counts as failure and produces the generic
                                // remote error text; only a non-empty body is handed to the JSON
                                // parser.
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    // ServerModel.parse unpacks the envelope into success, message
                                    // and dataObject; the null check that follows sends a null
                                    // result down the error branch with an empty message.
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    if (serverModel != null && serverModel.success) {
                                        //Parse Response
                                        AccountParserJson parser = new AccountParserJson(getContext());
                                        String data = parser.parseMobileOrEmail(serverModel.dataObject);
                                        //Check Data
                                        if (entry.equals(data))
                                            listener.onSuccess("user");
                                        else
                                            listener.onSuccess("guest");
                                    } else {
                                        //Get Error
                                        String error = (serverModel != null) ? serverModel.message : "";
                                        // A reply that parses but is not successful passes the
                                        // server message, or "" when there is no model, through
                                        // getRemoteErrorText to get the text shown to the user.
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), error));
                                    }
                                } else {
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                }
                            } catch (Exception e) {
                                // Invalid JSON or a parser exception ends here; the stack is
                                // logged and the listener still gets an error, so no callback path
                                // is left without a response.
                                ErrorHandlerRemote.printException(e);
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                            }
                        }

                        @Override
                        public void onError(final int status) {
                            // A transport or HTTP failure has no body, only a status code. The
                            // code is logged and mapped to a message by getErrorMessage. Unlike
                            // the authenticated calls further down, this one does not pass the
                            // status to handleAuthError.
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Covers failures while building parameters or starting the request, before any
            // callback can run.
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Send Request For Login/verify|OTP|OTPCall
     *
     * @param listener TaskCompletedListener
     * @param entry    mobile or email
     * @param action   1: send otp , 2: send otpcall
     */
    public void requestOtp(final TaskCompletedListener listener, final String entry, final int action) {
        // Like checkAuthEntry, every failure while building the request ends in listener.onError.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // Uses the same "account_auth" event as checkAuthEntry; the server tells the two apart
            // by "action".
            params.put("event", "account_auth");
            //JSON
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("entry", entry);
            // Only action 1 selects "otp"; any other int, including 2, 0 or negative values, falls
            // through to "otpCall".
            jsonParams.put("action", (action == 1) ? "otp" : "otpCall");
            //Add to params
            params.put("jsonStr", jsonParams.toString());
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    // On success the listener gets a string parsed from the data
                                    // object, not a plain flag.
                                    if (serverModel != null && serverModel.success) {
                                        //Parse Response
                                        final AccountParserJson parser = new AccountParserJson(getContext());
                                        // The value reported to the listener comes from
                                        // parseMobileOrEmail on the reply's data object, in the
                                        // same way checkAuthEntry reads it.
                                        String type = parser.parseMobileOrEmail(serverModel.dataObject);
                                        // saveTtl is given the same data object before the
                                        // listener is called, so whatever it stores is already in
                                        // place when onSuccess runs; moving it after the callback
                                        // would let UI code read the old value.
                                        parser.saveTtl(serverModel.dataObject);
                                        listener.onSuccess(type);
                                    } else {
                                        //Get Error
                                        String error = (serverModel != null) ? serverModel.message : "";
                                        // Server-declared failures go through getRemoteErrorText;
                                        // an absent model gives an empty message, which is mapped
                                        // the same way.
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), error));
                                    }
                                } else {
                                    // An empty body here uses getRemoteErrorText with "", not the
                                    // err_geting_data resource that changePassword uses.
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                            }
                        }

                        @Override
                        public void onError(final int status) {
                            // The status code is logged and mapped to a message; handleAuthError
                            // is not called, so this path does not depend on an existing login.
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Catches JSON building and request startup errors; the listener still receives an
            // error text.
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Change Password
     *
     * @param new_password Password
     * @param listener     TaskCompletedChangeListener
     */
    public void changePassword(final TaskCompletedChangeListener listener, final String new_password) {
        // All failures are reported to a TaskCompletedChangeListener, which has no result value;
        // success is only onCompleted().
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // The event "account_change_pass" carries a single field; the request goes through
            // postDefaultRequest like the other ServerLoopj calls.
            params.put("event", "account_change_pass");
            //JSON
            JSONObject jsonParams = new JSONObject();
            // Only the new password is put into jsonStr; no other credential is added by this
            // method.
            jsonParams.put("password", new_password);
            //Add to params
            params.put("jsonStr", jsonParams.toString());
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    // A successful envelope calls onCompleted with no data; the
                                    // dataObject is not read.
                                    if (serverModel != null && serverModel.success)
                                        listener.onCompleted();
                                    else {
                                        // Failure text comes from the server message when a model
                                        // exists, otherwise from "", both mapped through
                                        // getRemoteErrorText.
                                        String error = (serverModel != null) ? serverModel.message : "";
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), error));
                                    }
                                } else {
                                    // An empty body in this method gives the err_geting_data
                                    // string resource directly, not the remote error mapper.
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                // Parse exceptions report the same err_geting_data text as an
                                // empty body, so the user cannot tell the two cases apart from the
                                // message.
                                listener.onError(getString(R.string.err_geting_data));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // handleAuthError is given the status before the listener is notified,
                            // so any handling it does for that status happens first; the listener
                            // then gets the mapped message as well.
                            Constants.getInstance().handleAuthError(getContext(), status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }
                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Failures before sending report err_geting_data, matching the empty-body branch of
            // this method.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Delete Device
     *
     * @param id       id
     * @param listener TaskCompletedChangeListener
     */
    public void deleteDevice(final TaskCompletedChangeListener listener, final String id) {
        // Follows the same request and callback pattern as changePassword, with different fields
        // and error texts.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // Event "account_delete_device" with one argument; the outcome is only success or an
            // error string.
            params.put("event", "account_delete_device");
            //JSON
            JSONObject jsonParams = new JSONObject();
            // The id string is sent as given under key "id"; this method does not check it.
            jsonParams.put("id", id);
            //Add to params
            params.put("jsonStr", jsonParams.toString());
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {

                        @Override
                        public void onSuccess(final String response) {
                            try {
                                // An empty body maps through getRemoteErrorText with "" here,
                                // unlike changePassword, which uses err_geting_data for the same
                                // case.
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    // Success needs only the envelope flag; the reply's data is
                                    // ignored.
                                    if (serverModel != null && serverModel.success)
                                        listener.onCompleted();
                                    else {
                                        String error = (serverModel != null) ? serverModel.message : "";
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), error));
                                    }
                                } else {
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                // JSON or parser exceptions are logged and reported with the
                                // generic remote text.
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // As in the other authenticated calls, handleAuthError sees the status
                            // before the listener gets its mapped message.
                            Constants.getInstance().handleAuthError(getContext(), status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }
                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            // Setup failures report through the remote error mapper with an empty message.
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Get Devices
     *
     * @param listener AccountDevicesListener
     */
    public void getDevices(final AccountDevicesListener listener) {
        // Only an event is sent; there is no jsonStr because the request has no arguments.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // "account_devices" returns a list that parseDevices turns into a raw ArrayList for
            // the listener.
            params.put("event", "account_devices");
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    // The nested check separates three failures. A null model
                                    // gives err_geting_data. A server failure passes
                                    // serverModel.message unchanged, without getRemoteErrorText. A
                                    // parser null gives err_geting_data.
                                    if (serverModel != null) {
                                        if (serverModel.success) {
                                            //Parse response
                                            AccountParserJson parse = new AccountParserJson(getContext());
                                            // parseDevices returning null goes to onError, but an
                                            // empty list is still non-null and is delivered
                                            // through onDevicesLoaded, so the listener must handle
                                            // zero devices.
                                            ArrayList deviceModelList = parse.parseDevices(serverModel.dataObject);
                                            if (deviceModelList != null)
                                                listener.onDevicesLoaded(deviceModelList);
                                            else
                                                listener.onError(getString(R.string.err_geting_data));
                                        } else
                                            listener.onError(serverModel.message);
                                    } else
                                        listener.onError(getString(R.string.err_geting_data));
                                } else {
                                    // An empty body gives the err_geting_data resource.
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                // Any exception while parsing, including one thrown inside the
                                // listener's own onDevicesLoaded, is caught here and turned into
                                // onError.
                                listener.onError(getString(R.string.err_geting_data));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // Passes the status to handleAuthError before reporting the mapped
                            // message.
                            Constants.getInstance().handleAuthError(getContext(), status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Setup failures also use err_geting_data.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Get Live User Count
     *
     * @param listener AccountCountLiveListener
     */
    public void getLiveUserCount(final AccountCountLiveListener listener) {
        // Same three-level check as getDevices, but the parsed count is delivered without a null
        // check.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // The event "liveUser_count_live" goes through the same ServerLoopj path as the
            // account_ events.
            params.put("event", "liveUser_count_live");
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    if (serverModel != null) {
                                        if (serverModel.success) {
                                            //Parse response
                                            AccountParserJson parse = new AccountParserJson(getContext());
                                            // parseCount's return value goes straight to
                                            // onCountLoaded; whatever the parser returns for
                                            // missing or malformed data is passed on as the count.
                                            listener.onCountLoaded(parse.parseCount(serverModel.dataObject));
                                        } else
                                            listener.onError(serverModel.message);
                                    } else
                                        listener.onError(getString(R.string.err_geting_data));
                                } else {
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                listener.onError(getString(R.string.err_geting_data));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // handleAuthError runs before the listener sees the error.
                            Constants.getInstance().handleAuthError(getContext(), status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Setup exceptions give err_geting_data.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Get Account Info
     *
     * @param listener AccountInfoListener
     */
    public void getAccountInfo(final AccountInfoListener listener) {
        // Fetches the account profile and also stores it in AccountInfoManager for later readers.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // No arguments are sent; the event alone identifies the request.
            params.put("event", "account_info");
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    if (serverModel != null) {
                                        if (serverModel.success) {
                                            //Parse response
                                            AccountParserJson parse = new AccountParserJson(getContext());
                                            // parseAccountInfo builds the model from dataObject; a
                                            // null result is treated as failure below instead of
                                            // being saved.
                                            AccountInfoModel accountInfoModel = parse.parseAccountInfo(serverModel.dataObject);

                                            if (accountInfoModel != null) {
                                                // The model is saved before the listener is called,
                                                // so code run from onAccountInfoLoaded that reads
                                                // AccountInfoManager gets this same data.
                                                AccountInfoManager.getInstance(getContext()).saveAccountInfo(accountInfoModel);
                                                listener.onAccountInfoLoaded(accountInfoModel);
                                            } else
                                                listener.onError(getString(R.string.err_geting_data));
                                        } else
                                            listener.onError(serverModel.message);
                                    } else
                                        listener.onError(getString(R.string.err_geting_data));
                                } else {
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                // A parser or listener exception is reported as err_geting_data.
                                listener.onError(getString(R.string.err_geting_data));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // handleAuthError receives the status first, then the listener gets
                            // getErrorMessage's text.
                            Constants.getInstance().handleAuthError(getContext(), status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Setup failures report err_geting_data.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Login
     *
     * @param listener  TaskCompletedListener
     * @param entry     email or mobile
     * @param password  password
     * @param auth_code verify code
     */
    public void login(final TaskCompletedListener listener, final String entry, final String password, final String auth_code) {
        // Login sends credentials plus device data, and on success writes account info, token,
        // active ledger and reminder events before returning the token.
        try {
            //Set Params
            final HashMap<String, String> params = new HashMap<>();
            // The "account_login" event carries password, entry, code, fid and, when available, a
            // device block.
            params.put("event", "account_login");
            //JSON
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("password", password);
            jsonParams.put("entry", entry);
            // auth_code is sent under "code" and is not checked here; a null or empty value goes
            // to the server as given.
            jsonParams.put("code", auth_code);
            // Reads the preference stored under "|FT|" with default "", so fid is an empty string
            // when nothing has been saved under that key.
            String fid = NHelperPreference.getString(getContext(), "|FT|", "");
            jsonParams.put("fid", fid);
            //U-Device
            try {
                // Device info has its own try block, so a failure there is only logged and login
                // goes on without that field instead of aborting.
                JSONObject deviceJson = CommonRemote.getDeviceInfo(getContext());
                // The key name comes from the label_udevice string resource, and the device JSON
                // is sent as a string nested inside jsonStr, not as a nested object.
                jsonParams.put(getString(R.string.label_udevice), deviceJson.toString());
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
            //Add to params
            params.put("jsonStr", jsonParams.toString());
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    // A reply with a null model or a false success flag skips
                                    // every save below and reports through getRemoteErrorText,
                                    // using the server message when there is one and "" otherwise.
                                    if (serverModel != null && serverModel.success) {
                                        //Parse Response
                                        final AccountParserJson parser = new AccountParserJson(getContext());
                                        //Parse Account Info Model
                                        AccountInfoModel accountInfo = parser.parseAccountInfo(serverModel.dataObject);
                                        // Account info is saved first; the parsed model is not
                                        // checked for null before it is handed to the manager.
                                        AccountInfoManager.getInstance(getContext()).saveAccountInfo(accountInfo);
                                        //Parse Token
                                        String token = parser.parseToken(serverModel.dataObject);
                                        // The token is stored in TokenManager here, before the
                                        // ledger and reminder saves, and is later passed to
                                        // onSuccess.
                                        TokenManager.getInstance(getContext()).setToken(token);
                                        //Parse Ledger
                                        LedgerParserJson parseLedger = new LedgerParserJson(getContext());
                                        // A separate LedgerParserJson reads the ledger from the
                                        // same dataObject, and the result becomes the active
                                        // ledger.
                                        LedgerModel ledger = parseLedger.parseLedger(serverModel.dataObject);
                                        ActiveLedgerManager.getInstance(getContext()).saveLedger(ledger);
                                        //Parse And Save Remind Data
                                        ReminderParserJson remind = new ReminderParserJson(getContext());
                                        // ReminderParserJson both parses and stores the reminder
                                        // events; nothing is returned here.
                                        remind.saveEvents(serverModel.dataObject);
                                        //Return Result
                                        if (!NHelperString.isNullOrEmpty(token))
                                            listener.onSuccess(token);
                                        else
                                            listener.onError(getString(R.string.err_geting_data));
                                    } else
                                        listener.onError((serverModel != null) ? ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel.message) : ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                } else {
                                    // An empty body gives err_geting_data.
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                // An exception in any save step stops the remaining saves and
                                // reports err_geting_data; steps that already finished are not
                                // rolled back.
                                listener.onError(getString(R.string.err_geting_data));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // Transport failures only log and map the status; handleAuthError is
                            // not called on this path.
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            // Setup exceptions, including JSON put failures, report err_geting_data.
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Get Referrer Info
     *
     * @param listener AccountReferrerInfoListener
     */
    public void getReferrerInfo(final AccountReferrerInfoListener listener) {
        // Same three-level check as getDevices, delivering a ReferrerInfoModel.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // No arguments; the event alone asks for referrer info.
            params.put("event", "account_referrer_info");
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    if (serverModel != null) {
                                        if (serverModel.success) {
                                            //Parse response
                                            AccountParserJson parse = new AccountParserJson(getContext());
                                            // The parsed model goes to onReferrerInfoLoaded
                                            // without a null check, so a null from the parser
                                            // reaches the listener.
                                            ReferrerInfoModel refer = parse.parseReferrerInfo(serverModel.dataObject);
                                            listener.onReferrerInfoLoaded(refer);
                                        } else
                                            listener.onError(serverModel.message);
                                    } else
                                        listener.onError(getString(R.string.err_geting_data));
                                } else {
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                listener.onError(getString(R.string.err_geting_data));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // handleAuthError runs before the listener is notified.
                            Constants.getInstance().handleAuthError(getContext(), status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Setup failures report err_geting_data.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Get Referrers
     *
     * @param listener AccountReferrerListener
     */
    public void getReferrers(final AccountReferrerListener listener) {
        // Same pattern as getReferrerInfo, but delivers a raw ArrayList.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // The "account_referrer" event, with no jsonStr.
            params.put("event", "account_referrer");
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    if (serverModel != null) {
                                        if (serverModel.success) {
                                            //Parse response
                                            AccountParserJson parse = new AccountParserJson(getContext());
                                            // parseReferrers's result is passed on unchecked, so
                                            // the listener gets whatever it returns, null or empty
                                            // included.
                                            ArrayList refer = parse.parseReferrers(serverModel.dataObject);
                                            listener.onReferrersLoaded(refer);
                                        } else
                                            listener.onError(serverModel.message);
                                    } else
                                        listener.onError(getString(R.string.err_geting_data));
                                } else {
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                listener.onError(getString(R.string.err_geting_data));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // handleAuthError runs first, then the mapped message.
                            Constants.getInstance().handleAuthError(getContext(), status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Setup failures report err_geting_data.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Register
     *
     * @param listener  TaskCompletedListener
     * @param name      name
     * @param entry     email or mobile
     * @param password  password
     * @param refm      referrer
     */
    public void register(final TaskCompletedListener listener, final String name, final String entry, final String password, final String refm) {
        // Register ends in one of two ways: a pending-verification reply that returns the mobile
        // or email, or a full session reply handled like login.
        try {
            //Set Params
            final HashMap<String, String> params = new HashMap<>();
            // The "account_register" event sends uname, password, entry, refm and fid, plus
            // optional device info.
            params.put("event", "account_register");
            //JSON
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("uname", name);
            jsonParams.put("password", password);
            jsonParams.put("entry", entry);
            // refm is sent as given, including null or empty, with no check here.
            jsonParams.put("refm", refm);
            // Reads the same "|FT|" preference as login, defaulting to "".
            String fid = NHelperPreference.getString(getContext(), "|FT|", "");
            jsonParams.put("fid", fid);
            //U-Device
            try {
                // As in login, a failure to build device info is only logged and registration
                // continues without that field.
                JSONObject deviceJson = CommonRemote.getDeviceInfo(getContext());
                jsonParams.put(getString(R.string.label_udevice), deviceJson.toString());
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
            //Add to params
            params.put("jsonStr", jsonParams.toString());
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    if (serverModel != null && serverModel.success) {
                                        //Parse Response
                                        final AccountParserJson parser = new AccountParserJson(getContext());
                                        String resultData = parser.parseMobileOrEmail(serverModel.dataObject);
                                        //Check Response
                                        if (!NHelperString.isNullOrEmpty(resultData)) {
                                            // As in requestOtp, saveTtl runs before the listener
                                            // so its stored value is present during onSuccess.
                                            parser.saveTtl(serverModel.dataObject);
                                            listener.onSuccess(resultData);
                                        } else {
                                            //Parse Token
                                            String token = parser.parseToken(serverModel.dataObject);
                                            //Parse Account Info Model
                                            AccountInfoModel accountInfo = parser.parseAccountInfo(serverModel.dataObject);
                                            // Account info is saved unchecked, then the token is
                                            // stored, the reverse of login's parse order but with
                                            // the same set of stores.
                                            AccountInfoManager.getInstance(getContext()).saveAccountInfo(accountInfo);
                                            TokenManager.getInstance(getContext()).setToken(token);
                                            //Parse Ledger
                                            LedgerParserJson parseLedger = new LedgerParserJson(getContext());
                                            LedgerModel ledger = parseLedger.parseLedger(serverModel.dataObject);
                                            // The parsed ledger becomes the active ledger, as in
                                            // login.
                                            ActiveLedgerManager.getInstance(getContext()).saveLedger(ledger);
                                            //Parse And Save Remind Data
                                            ReminderParserJson remind = new ReminderParserJson(getContext());
                                            // Reminder events are parsed and saved from the same
                                            // data object before the token check.
                                            remind.saveEvents(serverModel.dataObject);
                                            //Return Result Data
                                            if (!NHelperString.isNullOrEmpty(token))
                                                listener.onSuccess(token);
                                            else
                                                listener.onError(getString(R.string.err_geting_data));
                                        }
                                    } else
                                        listener.onError((serverModel != null) ? ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel.message) : ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                } else {
                                    // In this method an empty body and parse exceptions use
                                    // getRemoteErrorText with "", while setup failures below use
                                    // err_geting_data.
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // Transport errors are logged and mapped, with no handleAuthError
                            // call.
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Setup exceptions report err_geting_data.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Submit Rating
     *
     * @param listener TaskCompletedChangeListener
     */
    public void submitRating(final TaskCompletedChangeListener listener) {
        // Unlike the other methods, this one uses ServerCommunication with its own Callback
        // instead of ServerLoopj.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // Only the event is sent; there is no jsonStr.
            params.put("event", "account_rating");
            //Task
            ServerCommunication.Callback callback = new ServerCommunication.Callback() {
                @Override
                public void onSuccess(final String result) {
                    try {
                        // An empty result gives the err_geting_data resource.
                        if (!NHelperString.isNullOrEmpty(result)) {
                            //Set Object
                            JSONObject object = new JSONObject(result);
                            ServerModel serverModel = new ServerModel().parse(object);
                            // Success needs only the envelope flag; any data in the reply is
                            // ignored.
                            if (serverModel != null && serverModel.success)
                                listener.onCompleted();
                            else {
                                // Failure text is the server message or "", mapped through
                                // getRemoteErrorText.
                                String error = (serverModel != null) ? serverModel.message : "";
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), error));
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
                public void onError(final int status) {
                    NLog.print("ServerLoopj onFail responseCode: " + status);
                    // The status is mapped to a message without a handleAuthError call.
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                }

            };
            //Execute
            ServerCommunication ServerCommunication = new ServerCommunication(getContext(), callback, params);
            // Instead of postDefaultRequest, execute is given one explicit argument formed by
            // joining the results of two NBlib.de calls, so this request's target is set here
            // rather than by a default.
            ServerCommunication.execute(new String[]{NBlib.de("KhB0Mhm6lY9rMguULGfZL2fWMc5zMs9TmDAXlW==")
                    + NBlib.de("KG5uJHqVNwvvNY8=")});
        } catch (Exception e) {
            // Setup failures, including errors from ServerCommunication's constructor or execute,
            // report err_geting_data.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Get Subscription Packages
     *
     * @param listener AccountSubscribtionListener
     */
    public void getSubscription(final AccountSubscribtionListener listener) {
        // Fetches subscription data and delivers an AccountSubscribtionModel.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // No arguments; the event "account_subscription" alone.
            params.put("event", "account_subscription");
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    // Success and non-null model are checked together; each
                                    // failure case is handled by the else branch.
                                    if (serverModel != null && serverModel.success) {
                                        //Parse response
                                        AccountParserJson parse = new AccountParserJson(getContext());
                                        // The parsed model goes to the listener without a null
                                        // check.
                                        AccountSubscribtionModel subscription = parse.parseSubscription(serverModel.dataObject);
                                        listener.onSubscriptionLoaded(subscription);
                                    } else {
                                        // A null model gives err_geting_data; a server failure
                                        // gives serverModel.message unmapped.
                                        String message = (serverModel != null) ? serverModel.message : getString(R.string.err_geting_data);
                                        listener.onError(message);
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
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail " + status);
                            // handleAuthError receives the status before the listener.
                            Constants.getInstance().handleAuthError(getContext(), status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Setup failures report err_geting_data.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Update Account Info
     *
     * @param listener AccountInfoListener
     */
    public void updateAccountInfo(final AccountInfoListener listener, final String fullname, final String mobile, final String email) {
        // Sends the edited profile fields, then stores and returns the account info that the
        // server sends back.
        try {
            //Set Params
            final HashMap<String, String> params = new HashMap<>();
            // "account_update_info" carries mobile, email and name in jsonStr.
            params.put("event", "account_update_info");
            //JSON
            JSONObject jsonParams = new JSONObject();
            // The fields are sent as given; null or empty values are not filtered here, so what an
            // empty field means is left to the server.
            jsonParams.put("mobile", mobile);
            jsonParams.put("email", email);
            jsonParams.put("name", fullname);
            //Add To Params
            params.put("jsonStr", jsonParams.toString());
            //Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    // Only a successful envelope leads to parsing; the failure
                                    // branch maps the server message or "" through
                                    // getRemoteErrorText.
                                    if (serverModel != null && serverModel.success) {
                                        //Parse
                                        AccountParserJson parse = new AccountParserJson(getContext());
                                        // The model is parsed from the server's reply, not built
                                        // from the arguments, so the stored profile reflects what
                                        // the server reports.
                                        AccountInfoModel infoModel = parse.parseAccountInfo(serverModel.dataObject);
                                        // Saved before the listener is called, without a null
                                        // check, as in login.
                                        AccountInfoManager.getInstance(getContext()).saveAccountInfo(infoModel);
                                        listener.onAccountInfoLoaded(infoModel);
                                    } else
                                        listener.onError((serverModel != null) ? ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel.message) : ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                } else {
                                    // An empty body gives err_geting_data.
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                listener.onError(getString(R.string.err_geting_data));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // handleAuthError runs before the mapped message reaches the listener.
                            Constants.getInstance().handleAuthError(getContext(), status);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Setup failures report err_geting_data.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Send Request For verify
     *
     * @param action 1: send otp , 2: send otpcall
     * @param listener TaskCompletedListener
     */
    public void requestVerification(final TaskCompletedListener listener , int action) {
        // Works like requestOtp but sends no entry, so the request is not tied to a mobile or
        // email given here.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // Uses "account_verify", not "account_auth", and the JSON holds only "action".
            params.put("event", "account_verify");
            //JSON
            JSONObject jsonParams = new JSONObject();
            // action 1 gives "otp"; every other value gives "otpCall".
            jsonParams.put("action", (action == 1) ? "otp" : "otpCall");
            //Add to params
            params.put("jsonStr", jsonParams.toString());
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    if (serverModel != null && serverModel.success) {
                                        //Parse Response
                                        final AccountParserJson parser = new AccountParserJson(getContext());
                                        // As in requestOtp, the value for onSuccess comes from
                                        // parseMobileOrEmail, and saveTtl stores its data before
                                        // the callback.
                                        String type = parser.parseMobileOrEmail(serverModel.dataObject);
                                        parser.saveTtl(serverModel.dataObject);
                                        listener.onSuccess(type);
                                    } else
                                        listener.onError((serverModel != null) ? ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel.message) : ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                } else {
                                    // An empty body and parse exceptions map "" through
                                    // getRemoteErrorText.
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // Transport errors are logged and mapped with no handleAuthError call.
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            // Setup failures use the remote error mapper with "".
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Verify Code
     *
     * @param listener TaskCompletedChangeListener
     * @param code     verify code
     */
    public void verifyCode(final TaskCompletedChangeListener listener, final String code) {
        // Sends a verification code and reports only completion or an error.
        try {
            //Set Params
            HashMap<String, String> params = new HashMap<>();
            // "account_verify_check" carries only the code.
            params.put("event", "account_verify_check");
            //JSON
            JSONObject jsonParams = new JSONObject();
            // The code is sent as given under "code"; format and length are left to the server.
            jsonParams.put("code", code);
            //Add to params
            params.put("jsonStr", jsonParams.toString());
            //Create Task
            ServerLoopj serverLoopj = new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    //Set Object
                                    JSONObject object = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(object);
                                    // Success calls onCompleted without reading dataObject, so
                                    // nothing is saved locally on verification.
                                    if (serverModel != null && serverModel.success)
                                        listener.onCompleted();
                                    else {
                                        // Failure text is the server message or "", mapped through
                                        // getRemoteErrorText.
                                        String error = (serverModel != null) ? serverModel.message : "";
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), error));
                                    }
                                } else {
                                    // An empty body gives err_geting_data.
                                    listener.onError(getString(R.string.err_geting_data));
                                }
                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                listener.onError(getString(R.string.err_geting_data));
                            }

                        }

                        @Override
                        public void onError(final int status) {
                            NLog.print("ServerLoopj onFail responseCode: " + status);
                            // The status is mapped to a message; handleAuthError is not called
                            // here.
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), status));
                        }

                    });
            //Execute
            serverLoopj.postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            // Setup exceptions report err_geting_data.
            listener.onError(getString(R.string.err_geting_data));
        }
    }
}
