/*
 * Reports push-notification events for one notification id to the server and hands the outcome to
 * a TaskCompletedChangeListener. The three public methods share one shape. The id goes into a
 * params map, and a ServerManager is built with that map and a TaskCompletedListener. It is then
 * executed against an address made of the string NBlib.de returns for a fixed argument plus a
 * per-event path. The callback parses the response into a ServerModel and maps it to onCompleted
 * or onError, so callers see server text only when a failure message does not start with
 * SecurityError.
 */
package ir.obvaria.maso.neopush.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.lib.NBlib;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.ServerManager;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.ui.listener.TaskCompletedListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Every user-facing error text here comes from getString on a string resource inherited through
 * Remote, so only two resource texts and the server's own message can reach the listener.
 */
public class RemotePush extends Remote {

    Context context3;

    public RemotePush(Context context) {
        super(context);
    this.context3=context;

    }

    /**
     * Posts the id to the push/click/ path. Any exception while building or starting the request
     * is reported through listener.onError with the generic data error instead of being thrown, so
     * callers need no try block.
     */
    public void sendClick(final TaskCompletedChangeListener listener, String id) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Sent under the key id exactly as passed; no null or empty check is made here.
            params.put("id", id);

            ServerManager serverManager = new ServerManager(getContext(), new TaskCompletedListener() {
                @Override
                public void onSuccess(String result) {

                    try {
                        // A null or empty body counts as failure, since there is nothing to parse
                        // into a ServerModel.
                        if (!NHelperString.isNullOrEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel != null) {
                                if (serverModel.success) {
                                    listener.onCompleted();
                                } else {
                                    // Server messages starting with SecurityError are hidden
                                    // behind the generic data error, and others reach the caller
                                    // verbatim. For example, SecurityErrorToken yields the generic
                                    // string, while Invalid id is passed on as Invalid id. A null
                                    // message makes startsWith throw, and the catch below turns
                                    // that into the generic error too.
                                    if (serverModel.message.startsWith("SecurityError")) {
                                        listener.onError(getString(R.string.err_geting_data));
                                    } else {
                                        listener.onError(serverModel.message);
                                    }
                                }
                            } else {
                                // parse returned null, so there is no success flag to read.
                                listener.onError(getString(R.string.err_geting_data));
                            }
                        } else {

                            listener.onError(getString(R.string.err_geting_data));
                        }
                    } catch (Exception e) {
                        // Malformed JSON lands here, as does any exception thrown in the branches
                        // above, including one from the listener itself, which then also receives
                        // onError with the generic text.
                        ErrorHandlerRemote.printException(e);
                        listener.onError(getString(R.string.err_geting_data));
                    }

                }

                @Override
                public void onError(String errorMessage) {
                    // Transport failure: only the exact text SecurityErrorSignature gets the
                    // signature message. Every other error text, including other SecurityError
                    // variants, becomes the generic data error.
                    if ("SecurityErrorSignature".equals(errorMessage)) {
                        listener.onError(getString(R.string.err_security_signature));
                    } else {
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

            }, params);

            // The endpoint is the returned base string with push/click/ appended, so only the path
            // distinguishes this event from delivery and dismiss.
            serverManager.execute(NBlib.de("KhB0Mhm6lY9rMguULGfZL2fWMc5zMs9TmDAXlW==") + "push/click/");
        } catch (Exception e) {

            // This runs on the caller's own thread, before any response, when construction or
            // execute throws.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Same request and result mapping as sendClick, sent to push/delivery/. The three methods each
     * hold their own copy of the response handling, so editing one leaves the others unchanged.
     */
    public void sendDelivery(final TaskCompletedChangeListener listener, String id) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);

            ServerManager serverManager = new ServerManager(getContext(), new TaskCompletedListener() {
                @Override
                public void onSuccess(String result) {

                    try {
                        if (!NHelperString.isNullOrEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel != null) {
                                if (serverModel.success) {
                                    listener.onCompleted();
                                } else {
                                    if (serverModel.message.startsWith("SecurityError")) {
                                        listener.onError(getString(R.string.err_geting_data));
                                    } else {
                                        listener.onError(serverModel.message);
                                    }
                                }
                            } else {
                                listener.onError(getString(R.string.err_geting_data));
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
                public void onError(String errorMessage) {
                    if ("SecurityErrorSignature".equals(errorMessage)) {
                        listener.onError(getString(R.string.err_security_signature));
                    } else {
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

            }, params);

            serverManager.execute(NBlib.de("KhB0Mhm6lY9rMguULGfZL2fWMc5zMs9TmDAXlW==") + "push/delivery/");
        } catch (Exception e) {

            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }


    /**
     * Same flow as sendClick and sendDelivery, aimed at push/dismiss/.
     */
    public void sendDismiss(final TaskCompletedChangeListener listener, String id) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);

            ServerManager serverManager = new ServerManager(getContext(), new TaskCompletedListener() {
                @Override
                public void onSuccess(String result) {

                    try {
                        if (!NHelperString.isNullOrEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel != null) {
                                if (serverModel.success) {
                                    listener.onCompleted();
                                } else {
                                    if (serverModel.message.startsWith("SecurityError")) {
                                        listener.onError(getString(R.string.err_geting_data));
                                    } else {
                                        listener.onError(serverModel.message);
                                    }
                                }
                            } else {
                                listener.onError(getString(R.string.err_geting_data));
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
                public void onError(String errorMessage) {
                    if ("SecurityErrorSignature".equals(errorMessage)) {
                        listener.onError(getString(R.string.err_security_signature));
                    } else {
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

            }, params);

            serverManager.execute(NBlib.de("KhB0Mhm6lY9rMguULGfZL2fWMc5zMs9TmDAXlW==") + "push/dismiss/");
        } catch (Exception e) {

            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

}
