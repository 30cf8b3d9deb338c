/*
 * Asks the server for the app's status and spreads the reply across local storage.
 * requestAppStatus posts the FCM id and token, the market name and the device info through
 * ServerLoopj. On success, handleResponse saves account info, the token, reminder events and the
 * cdd values. It then passes a StatusAppModel and the atvGst flag to the listener. Every failure
 * path ends in listener.onError with a remote error text.
 */
package ir.obvaria.maso.data.api.remote;

import android.content.Context;

import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.lib.NBlib;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.account.data.parsers.AccountParserJson;
import ir.obvaria.maso.common.CommonRemote;
import ir.obvaria.maso.data.api.ServerLoopj;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.model.ServerModel;
import ir.obvaria.maso.data.model.StatusAppModel;
import ir.obvaria.maso.pardakht.utils.MarketObject;
import ir.obvaria.maso.reminder.data.parsers.ReminderParserJson;
import ir.obvaria.maso.ui.listener.StatusAppListener;
import ir.obvaria.maso.utils.fcm.FcmTopicManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppApiRemote extends Remote {
    
    public AppApiRemote(Context context) {
        super(context);
    }
    
    /**
     * The account info, token, events and cdd values are saved before the status is checked, so
     * they persist even when the listener later gets onError. Any exception on the way is logged
     * and reported as a generic error text.
     */
    private void handleResponse(String response, StatusAppListener listener) {
        try {
            if (!NHelperString.isNullOrEmpty(response)) {
                JSONObject responseJson = new JSONObject(response);
                ServerModel serverModel = new ServerModel().parse(responseJson);
                // A reply that parses but is not successful reports the server's message when
                // there is one; an unparsable one reports "".
                if (serverModel != null && serverModel.success) {
                    AccountParserJson userParser = new AccountParserJson(getContext());
                    AccountInfoModel accountInfoModel = userParser.parseAccountInfo(serverModel.dataObject);
                    AccountInfoManager.getInstance(getContext()).saveAccountInfo(accountInfoModel);
                    userParser.parseToken(serverModel.dataObject);
                    ReminderParserJson reminderParserJson = new ReminderParserJson(getContext());
                    reminderParserJson.saveEvents(serverModel.dataObject);

                    StatusAppModel statusAppModel = parseStatusApp(serverModel.dataObject);
                    saveCdd(serverModel.dataObject);
                    if (statusAppModel != null) {
                        boolean isAtvGst = isAtvGstEnabled(serverModel.dataObject);
                        listener.onStatusReceived(statusAppModel, isAtvGst);
                    } else {
                        listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                    }
                } else
                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), serverModel != null ? serverModel.message : ""));
            } else
                listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }
    
    /**
     * Gives false when atvGst is absent, and also when optBoolean cannot read it as a boolean.
     */
    private boolean isAtvGstEnabled(JSONObject serverModel) {
        boolean isAtvGst = false;
        if (serverModel.has("atvGst"))
            isAtvGst = serverModel.optBoolean("atvGst", false);
        return isAtvGst;
    }
    
    /**
     * Copies keys exactly as mapped: lnk to version, cpn to url, msg to message, status to code,
     * ven to state. Missing keys give "" or 0. It returns null only for a null object or an
     * exception.
     */
    private StatusAppModel parseStatusApp(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                StatusAppModel model = new StatusAppModel();
                model.setVersion(jsonObject.optString("lnk", ""));
                model.setUrl(jsonObject.optString("cpn", ""));
                model.setMessage(jsonObject.optString("msg", ""));
                model.setCode(jsonObject.optInt("status", 0));
                model.setState(jsonObject.optInt("ven", 0));
                return model;
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
                return null;
            }
        } else {
            return null;
        }
    }
    
    /**
     * Both preferences are overwritten on every call. They get real values only when cds is true
     * and cdd is present, and cddn is taken only if it exists. For {"cds":true,"cdd":"x"} the
     * results are cdd "x" and cddn "". For {"cds":false,"cdd":"x"} both become "".
     */
    private void saveCdd(JSONObject jsonObject) {
        String cdd = "";
        String cddn = "";
        try {
            // getBoolean throws if cds is not a boolean. The catch then leaves both values as "",
            // and those empty values are still written.
            if (jsonObject.has("cds") && jsonObject.has("cdd") && jsonObject.getBoolean("cds")) {
                cdd = jsonObject.optString("cdd", "");
                if (jsonObject.has("cddn"))
                    cddn = jsonObject.optString("cddn", "");
            }
        } catch (JSONException e) {
            ErrorHandlerRemote.printException(e);
        }
        NHelperPreference.putString(getContext(), "cdd", cdd);
        NHelperPreference.putString(getContext(), "cddn", cddn);
    }
    
    public void requestAppStatus(final StatusAppListener listener) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("fid", FcmTopicManager.getFcmId(getContext()));
            params.put("fit", FcmTopicManager.getFcmToken(getContext()));
            params.put("mrt", MarketObject.getMarketName(getContext()));
            // get device info to send it to the server
            try {
                JSONObject jsonObject = CommonRemote.getDeviceInfo(getContext());
                params.put(getString(R.string.label_udevice), jsonObject.toString());
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
            
            new ServerLoopj(getContext()).setParams(params).setCallback(new ServerLoopj.Callback() {
                @Override
                public void onSuccess(String response) {
                    handleResponse(response, listener);
                }

                @Override
                public void onError(int errorId) {
                    NLog.print("ServerLoopj onFail " + errorId);
                    listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
                }
            }).postRequest(NBlib.de("KhB0Mhm6lY9rMguULGfZL2fWMc5zMs92mC9ZNgf0NHmVI2rvI2SV"));
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
            listener.onError(ErrorHandlerRemote.getRemoteErrorText(getContext(), ""));
        }
    }
}
