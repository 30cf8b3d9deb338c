/*
 * Two calls to the server's default endpoint, told apart by the "event" parameter.
 * sendMessageClick reports a click on a message id and ignores both the reply and any failure.
 * fetchMessages asks for the messages, parses a successful reply with MessageParserJson and hands
 * the result to the listener. Error cases go to listener.onError.
 */
package ir.obvaria.maso.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.data.parsers.MessageParserJson;
import ir.obvaria.maso.ui.listener.MessageListener;

import java.util.HashMap;

import org.json.JSONObject;

public class MessageApiRemote extends Remote {
    
    public MessageApiRemote(Context context) {
        super(context);
    }
    
    /**
     * The id is sent as a string inside a JSON object under "jsonStr". If that JSON cannot be
     * built, the request still goes out with only the event.
     */
    public void sendMessageClick(int id) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "message_click");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", String.valueOf(id));
                params.put("jsonStr", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response) {
                        }
                        
                        @Override
                        public void onError(int errorId) {
                            NLog.print("ServerLoopj onFail " + errorId);
                        }
                    }).postDefaultRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Network failures, unsuccessful replies and parse exceptions each end in exactly one
     * listener.onError call.
     */
    public void fetchMessages(final MessageListener listener) {
        try {
            final HashMap<String, String> params = new HashMap<>();
            params.put("event", "message_get");
            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (!NHelperString.isNullOrEmpty(response)) {
                                    JSONObject responseJson = new JSONObject(response);
                                    ServerModel serverModel = new ServerModel().parse(responseJson);
                                    // Only a reply that parses and has success set reaches the
                                    // parser; otherwise the server's message, or "", is used for
                                    // the error text.
                                    if (serverModel != null && serverModel.success) {
                                        MessageParserJson messageParserJson = new MessageParserJson(getContext());
                                        listener.onMessageLoaded(messageParserJson.parseMessage(serverModel.dataObject));
                                    } else
                                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
                                } else
                                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                            }
                        }
                        
                        @Override
                        public void onError(int errorId) {
                            // The error id first goes to handleAuthError, and is then turned into
                            // a message through getErrorMessage. This differs from parse failures,
                            // which get the generic text.
                            NLog.print("ServerLoopj onFail " + errorId);
                            Constants.getInstance().handleAuthError(getContext(), errorId);
                            listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), errorId));
                        }
                    }).postDefaultRequest();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }
}
