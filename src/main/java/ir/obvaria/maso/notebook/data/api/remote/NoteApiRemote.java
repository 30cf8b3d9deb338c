/*
 * Sends note requests to the server and reports the results to a listener. Each public method
 * packs an event name and a JSON payload into a parameter map, posts it with ServerLoopj and, in
 * the callback, parses the reply into a ServerModel. A successful model leads to onNotesLoaded or
 * onCompleted. An empty reply, an unsuccessful model, any exception or an HTTP error code leads to
 * onError with a text from ErrorHandlerRemote, and HTTP errors also pass through
 * Constants.handleAuthError first.
 */
package ir.obvaria.maso.notebook.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.notebook.data.parsers.NoteParserJson;
import ir.obvaria.maso.notebook.ui.listeners.NoteListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

public class NoteApiRemote extends Remote {

    public NoteApiRemote(final Context context) {
        super(context);
    }

    /**
     * Lists the notes that match search, one page at a time; the list parsed by NoteParserJson
     * goes to onNotesLoaded.
     */
    public void getNotes(final NoteListener listener, final String search, final int page) {
        try {
            final HashMap<String, String> data = new HashMap<>();
            // Each request carries two string parameters: event names the operation and jsonStr
            // holds the arguments as one serialized JSON object.
            data.put("event", "note_get");
            final JSONObject json = new JSONObject();
            // With a null search, JSONObject.put removes the key instead of storing null, so the
            // payload then holds only page.
            json.put("search", search);
            json.put("page", page);
            data.put("jsonStr", json.toString());
            // The callback runs after postDefaultRequest sends the map; this method itself returns
            // nothing about the result.
            new ServerLoopj(getContext()).setParams(data).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(final String content) {
                    try {
                        // A null or empty body is treated as an error with no server message.
                        if (NHelperString.isNullOrEmpty(content) == false) {
                            final JSONObject json = new JSONObject(content);
                            final ServerModel modelServer = new ServerModel().parse(json);
                            // Only a parsed model with success true counts as success; its
                            // dataObject is what the note parser reads.
                            if (modelServer != null && modelServer.success) {
                                final NoteParserJson jsonParser = new NoteParserJson(getContext());
                                listener.onNotesLoaded(jsonParser.parseNotes(modelServer.dataObject));
                            } else {
                                // The server's message, or an empty string when the model is null,
                                // is turned into display text by ErrorHandlerRemote.
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), modelServer != null ? modelServer.message : ""));
                            }
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (final Exception e) {
                        // Catches JSON and parsing failures and also anything thrown by
                        // onNotesLoaded, which then reaches onError as well.
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }

                }

                @Override
                public void onError(final int responseCode) {
                    // The code is logged and handleAuthError runs before the listener is called,
                    // so auth handling always precedes the listener's reaction; the listener then
                    // gets a message chosen by the code.
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (final Exception e) {
            // Reached when building the payload or starting the request throws; the listener then
            // gets the generic remote error text.
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Creates a note; dateStart is sent as a JSON number and dateDue as a string, exactly as
     * given. Success needs only a successful model, since no data is read from the reply.
     */
    public void addNote(final TaskCompletedChangeListener listener, final String strTitle, final String strText, final long dateStart, final String dateDue) {
        try {
            final HashMap<String, String> data = new HashMap<>();
            // The note_add payload keys are title, desc, dateStart and dateDue, with strText going
            // under desc.
            data.put("event", "note_add");
            final JSONObject json = new JSONObject();
            json.put("title", strTitle);
            json.put("desc", strText);
            json.put("dateStart", dateStart);
            json.put("dateDue", dateDue);
            data.put("jsonStr", json.toString());
            new ServerLoopj(getContext()).setParams(data).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(final String content) {
                    try {
                        if (NHelperString.isNullOrEmpty(content) == false) {
                            final JSONObject json = new JSONObject(content);
                            final ServerModel modelServer = new ServerModel().parse(json);
                            if (modelServer != null && modelServer.success) {
                                // onCompleted carries no note or id from the reply.
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), modelServer != null ? modelServer.message : ""));
                            }
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (final Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }

                }

                @Override
                public void onError(final int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    // Same order as for notes: log, auth handling, then the listener.
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (final Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Deletes the note with noteId; the payload holds only id, and the reply is checked only for
     * success.
     */
    public void deleteNote(final TaskCompletedChangeListener listener, final int noteId) {
        try {
            final HashMap<String, String> data = new HashMap<>();
            data.put("event", "note_delete");
            final JSONObject json = new JSONObject();
            json.put("id", noteId);
            data.put("jsonStr", json.toString());
            new ServerLoopj(getContext()).setParams(data).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(final String content) {
                    try {
                        if (NHelperString.isNullOrEmpty(content) == false) {
                            final JSONObject json = new JSONObject(content);
                            final ServerModel modelServer = new ServerModel().parse(json);
                            if (modelServer != null && modelServer.success) {
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), modelServer != null ? modelServer.message : ""));
                            }
                        } else {
                            // An empty body counts as failure even for delete, which otherwise
                            // reads nothing from the reply.
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (final Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }

                }

                @Override
                public void onError(final int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (final Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Edits the title, text and due date of noteId; unlike addNote, no dateStart is sent.
     */
    public void editNote(final TaskCompletedChangeListener listener, final int noteId, final String strTitle, final String strText, final String dateDue) {
        try {
            final HashMap<String, String> data = new HashMap<>();
            data.put("event", "note_edit");
            final JSONObject json = new JSONObject();
            // strText again goes under desc, matching addNote's key names.
            json.put("title", strTitle);
            json.put("desc", strText);
            json.put("dateDue", dateDue);
            json.put("id", noteId);
            data.put("jsonStr", json.toString());
            new ServerLoopj(getContext()).setParams(data).setCallback(new ServerLoopj.Callback() {

                @Override
                public void onSuccess(final String content) {
                    try {
                        if (NHelperString.isNullOrEmpty(content) == false) {
                            final JSONObject json = new JSONObject(content);
                            final ServerModel modelServer = new ServerModel().parse(json);
                            if (modelServer != null && modelServer.success) {
                                // Same reply handling as addNote and deleteNote: success leads to
                                // onCompleted and everything else to onError.
                                listener.onCompleted();
                            } else {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), modelServer != null ? modelServer.message : ""));
                            }
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                        }
                    } catch (final Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }

                }

                @Override
                public void onError(final int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    Constants.getInstance().handleAuthError(getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (final Exception e) {
            // Errors raised before the request is posted reach the listener as the generic remote
            // error text.
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

}
