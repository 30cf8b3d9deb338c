/*
 * Asks the server for one page of notices and reports the result to a NoticeListener. The request
 * names the event "notice_get" and carries the page number inside a JSON string. The reply body is
 * parsed into a ServerModel, and only a successful one has its data object passed to
 * NoticeParserJson. An empty body, a failed parse, an unsuccessful flag, an HTTP error or an
 * exception while building the request ends in onError with a message string.
 */
package ir.obvaria.maso.notice.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.notice.data.parsers.NoticeParserJson;
import ir.obvaria.maso.notice.ui.listeners.NoticeListener;

import java.util.HashMap;

import org.json.JSONObject;

public class NoticeApiRemote extends Remote {

    /**
     * Kept so that the callback can build the parser with the same context.
     */
    Context context5;

    public NoticeApiRemote(Context _context) {
        super(_context);
        this.context5 = _context;
    }

    public void loadNotices(NoticeListener _listener, int _page) {

        try{

            // The event value selects the server action; jsonStr nests the page number as its own
            // JSON string, for example {"page":2}.
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "notice_get");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", _page);

            params.put("jsonStr", jsonObject.toString());

            new ServerLoopj(getContext())
                    .setParams(params)
                    .setCallback(new ServerLoopj.Callback() {
                        @Override
                        public void onSuccess(String _httpStr) {
                            // Any exception in this block, including one thrown by the listener's
                            // onNoticesReceived, is turned into onError, so a listener can receive
                            // both calls.
                            try {

                                if(!NHelperString.isNullOrEmpty(_httpStr)) {
                                    JSONObject jsonObject = new JSONObject(_httpStr);
                                    ServerModel serverModel = new ServerModel().parse(jsonObject);
                                    if(!NHelperValidator.isNull(serverModel)){
                                        // The success flag in the reply decides the path; a reply
                                        // that parses but reports failure gets the same generic
                                        // message.
                                        if (serverModel.success) {
                                            NoticeParserJson parserJson = new NoticeParserJson(context5);
                                            _listener.onNoticesReceived(parserJson.parseNotices(serverModel.dataObject));
                                        } else {
                                            _listener.onError(getString(R.string.err_geting_data));
                                        }
                                    } else {
                                        _listener.onError(getString(R.string.err_geting_data));
                                    }
                                } else {
                                    _listener.onError(getString(R.string.err_geting_data));
                                }

                            } catch (Exception e) {
                                ErrorHandlerRemote.printException(e);
                                _listener.onError(getString(R.string.err_geting_data));
                            }
                        }

                        @Override
                        public void onError(int responseCode) {
                            NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                            // HTTP failures are mapped from their response code to a specific
                            // message instead of the generic data error.
                            _listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), responseCode));
                        }
                    }).postDefaultRequest();

        } catch (Exception e) {
            // A failure while building the request, such as a JSONException from put, is reported
            // the same way as a bad reply.
            ErrorHandlerRemote.printException(e);
            _listener.onError(getString(R.string.err_geting_data));
        }
    }
}
