/*
 * Sends add, edit and delete requests for reminder events to the server through ServerLoopj. In
 * each request the "event" parameter names the action and "jsonStr" carries the fields as a JSON
 * string. Replies arrive later in a callback that parses them into a ServerModel and reports to
 * the caller's listener. HTTP error codes first go to Constants.handleAuthError and are then
 * turned into a message. An empty body, an unsuccessful result, a parse error or a failure while
 * building the request each end in exactly one failure call carrying a text message.
 */
package ir.obvaria.maso.reminder.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.reminder.data.parsers.ReminderParserJson;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

public class ReminderApiRemote extends Remote {

    public ReminderApiRemote(Context c) {
        super(c);
    }
    /**
     * dateStart is sent exactly as given, with none of the seconds conversion that LocalReminder
     * applies. reminds must already be a string. On success the listener gets the id parsed from
     * the reply's data object.
     */
    public void addEvent(final TaskCompletedAddListener listener,
                         String title, String desc, String rule, int occasion,
                         int color, long date, String reminds ){

        try {
            HashMap params = new HashMap<>();
            params.put("event", "event_add");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("desc", desc);
            jsonObject.put("rule", rule);
            jsonObject.put("occasion", occasion);
            jsonObject.put("dateStart", date);
            jsonObject.put("color", color);
            jsonObject.put("remind", reminds);

            params.put("jsonStr", jsonObject.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {
                            JSONObject jsonObject = new JSONObject(response);

                            ServerModel serverModel = new ServerModel().parse(jsonObject);

                            // A missing model or a false success flag becomes a failure whose text
                            // comes from the server message, or from an empty string when there is
                            // no model.
                            if (serverModel != null && serverModel.success) {
                                int id = new ReminderParserJson(getContext()).parseId(serverModel.dataObject);
                                // Only a positive id counts as success; 0 or a negative value is
                                // reported as err_geting_data.
                                if (id>0)
                                    listener.onSuccess(id);
                                else
                                    listener.onFailure(getString(R.string.err_geting_data));
                            } else
                                listener.onFailure(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel!=null ? serverModel.message : ""));
                        } else
                            listener.onFailure(getString(R.string.err_geting_data));
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onFailure(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    // Auth handling runs before the listener hears of the failure, so any reaction
                    // to an auth error comes first.
                    Constants.getInstance().handleAuthError(getContext(),statusCode);
                    listener.onFailure(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();

        } catch (Exception e) {
            // Reached when building the parameters or starting the request throws. In that case
            // the listener is called before addEvent returns, not later from the callback.
            ErrorHandlerRemote.printException(e);
            listener.onFailure(getString(R.string.err_geting_data));
        }
    }
    /**
     * Sends only the id. Success is judged solely by the server's success flag, and the listener
     * gets onCompleted with no data.
     */
    public void deleteEvent(final TaskCompletedChangeListener listener, int id ){

        try {
            HashMap params = new HashMap<>();
            params.put("event", "event_delete");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);

            params.put("jsonStr", jsonObject.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {
                            JSONObject jsonObject = new JSONObject(response);

                            ServerModel serverModel = new ServerModel().parse(jsonObject);

                            // Any data object in the reply is ignored; only the flag decides.
                            if (serverModel != null && serverModel.success)
                                listener.onCompleted();
                            else
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel.message));
                        } else
                            listener.onError(getString(R.string.err_geting_data));
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(),statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();

        } catch (Exception e) {
            // A failure while building the request is reported synchronously through onError.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }
    /**
     * Sends the same fields as addEvent plus the id of the event to change. Unlike addEvent, a
     * successful reply only triggers onCompleted and no id is parsed back.
     */
    public void editEvent(final TaskCompletedChangeListener listener,
                          int id, String title, String desc, String rule,
                          int occasion, int color, long date, String reminds ){

        try {
            HashMap params = new HashMap<>();
            params.put("event", "event_edit");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("desc", desc);
            jsonObject.put("rule", rule);
            jsonObject.put("occasion", occasion);
            jsonObject.put("dateStart", date);
            jsonObject.put("color", color);
            jsonObject.put("remind", reminds);
            jsonObject.put("id", id);

            params.put("jsonStr", jsonObject.toString());

            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {
                            JSONObject jsonObject = new JSONObject(response);

                            ServerModel serverModel = new ServerModel().parse(jsonObject);

                            // As in deleteEvent, the success flag alone picks onCompleted; a
                            // missing model falls back to an empty message.
                            if (serverModel != null && serverModel.success)
                                listener.onCompleted();
                            else
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel!=null ? serverModel.message : ""));
                        } else
                            listener.onError(getString(R.string.err_geting_data));
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        listener.onError(getString(R.string.err_geting_data));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    Constants.getInstance().handleAuthError(getContext(),statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }).postDefaultRequest();

        } catch (Exception e) {
            // Setup failures reach the listener before editEvent returns.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

}
