/*
 * Fetches a guide page's URL from the server. getGuidePage posts event "guide_get" with a JSON
 * string naming the page and parses the reply into a ServerModel. It then passes the URL from
 * dataObject, read through parseUrl, to listener.onSuccess. An empty body, an unsuccessful model,
 * an HTTP error code or a thrown exception each end in listener.onError with a message.
 */
package ir.obvaria.maso.guide.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.ui.listener.TaskCompletedListener;

import java.util.HashMap;

import org.json.JSONObject;

public class RemoteGuide extends Remote {
    public RemoteGuide(Context context) {
        super(context);
    }

    /**
     * The url argument is sent as the "page" field inside jsonStr.
     */
    public void getGuidePage(TaskCompletedListener listener, String url) {
        try {
            HashMap params = new HashMap<String, String>();
            params.put("event", "guide_get");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", url);
            params.put("jsonStr", jsonObject.toString());
            ServerLoopj server = new ServerLoopj(getContext());
            server.setParams(params);
            server.setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (!NHelperString.isNullOrEmpty(result)) {
                            JSONObject json = new JSONObject(result);
                            ServerModel model = new ServerModel().parse(json);
                            // A null model or success false takes the error branch, and a null
                            // model passes an empty message to ErrorHandlerRemote.
                            if (model != null && model.success) {
                                listener.onSuccess(parseUrl(model.dataObject));
                            }else {
                                String msg = (model != null) ? model.message : "";
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), msg));
                            }
                        } else
                            listener.onError(getString(R.string.err_geting_data));
                    } catch (Exception ex) {
                        // Parse failures in the reply end here with a generic data error.
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    // Non-success HTTP codes are logged and mapped to a message by code.
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception ex) {
            // Catches exceptions raised while building or sending the request, such as from
            // JSONObject.put.
            ErrorHandlerRemote.printException(ex);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Returns the "url" string, or an empty string when json is null, lacks the key, or reading it
     * throws, so onSuccess never receives null from here.
     */
    public String parseUrl(JSONObject json) {
        try {
            String url = "";
            if (json != null && json.has("url")) {
                url = json.getString("url");
            }
            return url;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
