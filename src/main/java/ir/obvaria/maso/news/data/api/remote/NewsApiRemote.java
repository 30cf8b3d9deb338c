/*
 * Fetches news from the server and reports news views and likes, passing each outcome to a
 * listener. checkNews sends through ServerCommunication.execute at an explicit address, while the
 * other three post through ServerLoopj's default request. Every request carries an event name in
 * the params map, and likes and views add the news id as a JSON string. Each callback parses the
 * body into a ServerModel. On success, NewsParserJson turns the data part into a count or news
 * list, or the request is just acknowledged. Any failure becomes a localized error text, derived
 * from the HTTP status code when the transport fails.
 */
package ir.obvaria.maso.news.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.lib.NBlib;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.ServerCommunication;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.news.data.parsers.NewsParserJson;
import ir.obvaria.maso.news.ui.listeners.NewsCheckListener;
import ir.obvaria.maso.news.ui.listeners.NewsListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

public class NewsApiRemote extends Remote {
    /**
     * Kept so the anonymous callbacks can build NewsParserJson with the same context given to the
     * superclass.
     */
    Context context4;

    public NewsApiRemote(Context context) {
        super(context);
        this.context4 = context;

    }

    /**
     * Asks the server for news state and passes NewsParserJson.countNewNews, applied to the
     * response's data object, to onCheckResult.
     */
    public void checkNews(final NewsCheckListener listener) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "news_check");
            ServerCommunication serverCommunication = new ServerCommunication(getContext(), new ServerCommunication.Callback() {
                @Override
                public void onSuccess(String responseStr) {
                    try {
                        if (!NHelperString.isNullOrEmpty(responseStr)) {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (!NHelperValidator.isNull(serverModel)) {
                                // Unlike RemotePush, a false success flag here always yields the
                                // generic data error; the server's message is never passed on.
                                if (serverModel.success) {
                                    NewsParserJson newsParserJson = new NewsParserJson(context4);
                                    listener.onCheckResult(newsParserJson.countNewNews(serverModel.dataObject));
                                } else {
                                    listener.onError(getString(R.string.err_geting_data));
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
                public void onError(int statusCode) {
                    // The status code, say 500, is logged and given to
                    // ErrorHandlerRemote.getErrorMessage, whose text is what the listener
                    // receives.
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            }, params);
            // Both base and path come from NBlib.de on fixed arguments, while the event name
            // travels separately in params.
            serverCommunication.execute(NBlib.de("KhB0Mhm6lY9rMguULGfZL2fWMc5zMs9TmDAXlW==") + NBlib.de("KG5uJHqVNwvvNY8="));

        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }

    }

    /**
     * Loads the news list: NewsParserJson.parseNews turns the data object of a successful response
     * into items for onNewsLoaded. No address is given here; postDefaultRequest uses its own, and
     * only the event value news_get differs from checkNews's params.
     */
    public void getNews(final NewsListener listener){
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "news_get");
            ServerLoopj.Callback serverCallback = new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String responseStr) {
                    try {
                        if (!NHelperString.isNullOrEmpty(responseStr)) {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (!NHelperValidator.isNull(serverModel)) {
                                if (serverModel.success) {
                                    NewsParserJson newsParserJson = new NewsParserJson(context4);
                                    listener.onNewsLoaded(newsParserJson.parseNews(serverModel.dataObject));
                                } else {
                                    listener.onError(getString(R.string.err_geting_data));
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
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            };
            ServerLoopj serverLoopj = new ServerLoopj(getContext());
            // Each setter returns the object the next call is made on, so params and callback are
            // both set when postDefaultRequest runs.
            serverLoopj.setParams(params).setCallback(serverCallback).postDefaultRequest();

        } catch (Exception e) {
            // Catches failures before the request is posted, such as from the ServerLoopj
            // constructor, and reports the generic error synchronously.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Tells the server the user liked news item id. On success only onCompleted is called, with no
     * data read from the response, and the LocalNews like flag is not touched here.
     */
    public void likeNews(final TaskCompletedChangeListener listener, int id){
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "news_like");
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("id", id);
            // The id travels inside a JSON string: for id 42 the map holds event=news_like and
            // jsonStr={"id":42}.
            params.put("jsonStr", dataJsonObject.toString());
            ServerLoopj.Callback serverCallback = new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String responseStr) {
                    try {
                        if (!NHelperString.isNullOrEmpty(responseStr)) {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (!NHelperValidator.isNull(serverModel)) {
                                if (serverModel.success) {
                                    listener.onCompleted();
                                } else {
                                    // Any refusal by the server ends in the generic data error.
                                    listener.onError(getString(R.string.err_geting_data));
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
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            };
            ServerLoopj serverLoopj = new ServerLoopj(getContext());
            serverLoopj.setParams(params).setCallback(serverCallback).postDefaultRequest();

        } catch (Exception e) {
            // Setup failures, including a JSONException from put, end here with the generic error.
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }

    /**
     * Reports that news item id was viewed. Request and result handling match likeNews except for
     * the event name news_view.
     */
    public void viewNews(final TaskCompletedChangeListener listener, int id){
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "news_view");
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("id", id);
            // Same jsonStr form as likeNews, for example {"id":7} for id 7.
            params.put("jsonStr", dataJsonObject.toString());
            ServerLoopj.Callback serverCallback = new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String responseStr) {
                    try {
                        if (!NHelperString.isNullOrEmpty(responseStr)) {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (!NHelperValidator.isNull(serverModel)) {
                                if (serverModel.success) {
                                    listener.onCompleted();
                                } else {
                                    listener.onError(getString(R.string.err_geting_data));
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
                public void onError(int statusCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + statusCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(getContext(), statusCode));
                }
            };
            ServerLoopj serverLoopj = new ServerLoopj(getContext());
            serverLoopj.setParams(params).setCallback(serverCallback).postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(getString(R.string.err_geting_data));
        }
    }
}
