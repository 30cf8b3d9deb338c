/*
 * Sends three report requests to the server and hands each parsed result or error message to a
 * listener supplied by the caller. Each method packs its arguments into a JSON string and pairs it
 * with an event name. It sends these through a new ServerLoopj and, in the callback, unwraps the
 * reply with ServerModel before passing its dataObject to a report parser. A failed reply, an
 * empty body, a transport error code or an exception all end in listener.onError, so a listener
 * receives either its result call or an error call.
 */
package ir.obvaria.maso.report.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.common.CommonRemote;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.cost.data.parsers.CostParserJson;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.api.remote.Remote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.report.data.parsers.ReportGrowChartParserJson;
import ir.obvaria.maso.report.ui.listeners.ReportCostListener;
import ir.obvaria.maso.report.ui.listeners.ReportCostPredictListener;
import ir.obvaria.maso.report.ui.listeners.ReportGrowChartListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The Context held by Remote is read through getContext() for every ServerLoopj and for every
 * error text built from a resource.
 */
public class ReportApiRemote extends Remote {

    public ReportApiRemote(Context context) {
        super(context);
    }

    /**
     * The dates and type are sent exactly as given; nothing here checks their format or range.
     */
    public void requestCostCategoryReport(final ReportCostListener listener, String ledgerToken, int type, String dateStart, String dateEnd) {
        try {
            // The "event" entry tells the server which report to build, and "jsonStr" carries the
            // arguments as one serialized JSON object.
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "report_costCategory");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dateStart", dateStart);
            jsonObject.put("dateEnd", dateEnd);
            jsonObject.put("ledgerToken", ledgerToken);
            jsonObject.put("type", type);

            params.put("jsonStr", jsonObject.toString());
            // The builder chain sets the parameters and the callback before postDefaultRequest
            // sends them, so the callback is attached before the request goes out.
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // A null or empty body produces the generic remote error text, built from
                        // an empty message.
                        if (!NHelperString.isNullOrEmpty(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            // When parsing yields no model, the error text is built from an empty
                            // message; when the model reports success false, its server message is
                            // passed in instead.
                            if (serverModel == null || !serverModel.success) {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(ReportApiRemote.this.getContext(), (serverModel != null ? serverModel.message : "")));
                                return;
                            }
                            CostParserJson costParserJson = new CostParserJson(ReportApiRemote.this.getContext());
                            // The listener call sits inside the try, so an exception thrown by
                            // onCostsLoaded itself is also caught and reported through onError.
                            listener.onCostsLoaded(costParserJson.parseIncomeCategories(serverModel.dataObject));
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(ReportApiRemote.this.getContext(), ""));
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(ReportApiRemote.this.getContext(), ""));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    final Constants constants = Constants.getInstance();
                    constants.handleAuthError(ReportApiRemote.this.getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(ReportApiRemote.this.getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * Sends only the ledger token; the reply carries both the predictions and the start date they
     * relate to.
     */
    public void requestCostPredictReport(final ReportCostPredictListener listener, String ledgerToken) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "report_costPredict");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ledgerToken", ledgerToken);

            params.put("jsonStr", jsonObject.toString());
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel == null || !serverModel.success) {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(ReportApiRemote.this.getContext(), (serverModel != null ? serverModel.message : "")));
                                return;
                            }
                            CostParserJson costParserJson = new CostParserJson(ReportApiRemote.this.getContext());

                            // Both arguments come from the same dataObject: the parsed predictions
                            // list and the "dateStart" string read with CommonRemote.getString.
                            listener.onPredictLoaded(costParserJson.parsePredictions(serverModel.dataObject), CommonRemote.getString(serverModel.dataObject, "dateStart"));
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(ReportApiRemote.this.getContext(), ""));
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(ReportApiRemote.this.getContext(), ""));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    final Constants constants = Constants.getInstance();
                    constants.handleAuthError(ReportApiRemote.this.getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(ReportApiRemote.this.getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

    /**
     * The same pattern as the other requests, but the argument key for the token is "token" rather
     * than "ledgerToken".
     */
    public void requestGrowChartReport(final ReportGrowChartListener listener, String token, String dateStart, String dateEnd) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "report_grow_chart");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("dateStart", dateStart);
            jsonObject.put("dateEnd", dateEnd);

            params.put("jsonStr", jsonObject.toString());
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!NHelperString.isNullOrEmpty(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            ServerModel serverModel = new ServerModel().parse(jsonObject);
                            if (serverModel == null || !serverModel.success) {
                                listener.onError(ErrorHandlerRemote.getRemoteErrorText(ReportApiRemote.this.getContext(), (serverModel != null ? serverModel.message : "")));
                                return;
                            }
                            ReportGrowChartParserJson parser = new ReportGrowChartParserJson(ReportApiRemote.this.getContext());

                            // One parser reads three separate pieces from the same dataObject,
                            // dates, amounts and labels, and passes them to the listener in that
                            // order.
                            listener.onChartLoaded(parser.parseDates(serverModel.dataObject), parser.parseAmounts(serverModel.dataObject), parser.parseLabels(serverModel.dataObject));
                        } else {
                            listener.onError(ErrorHandlerRemote.getRemoteErrorText(ReportApiRemote.this.getContext(), ""));
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(ReportApiRemote.this.getContext(), ""));
                    }
                }

                @Override
                public void onError(int responseCode) {
                    NLog.print("ServerLoopj onFail responseCode: " + responseCode);
                    final Constants constants = Constants.getInstance();
                    constants.handleAuthError(ReportApiRemote.this.getContext(), responseCode);
                    listener.onError(ErrorHandlerRemote.getErrorMessage(ReportApiRemote.this.getContext(), responseCode));
                }
            }).postDefaultRequest();
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }

}
