/*
 * Builds and sends an encrypted POST with the loopj asynchronous client, reporting the decrypted
 * reply or a status code to a Callback. Calls chain: setParams adds a signature entry to the map,
 * setCallback stores the receiver, and postRequest or postDefaultRequest starts the request and
 * returns at once. Both setters must run before posting, because postRequest reads params and the
 * handlers call callback when the response arrives.
 */
package ir.obvaria.maso.data.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.Base64;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import info.bramevik.framework.helper.NHelperEncryptionAes;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.lib.NBlib;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.app.NSignature;
import ir.obvaria.maso.data.device.NHelperGetDeviceInfo;
import ir.obvaria.maso.utils.Utills;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class ServerLoopj {

    private HashMap params;
    private String result = "";
    /**
     * Set from the failure status; a decryption failure in onSuccess reports this field, so it is
     * 400 unless an earlier failure changed it.
     */
    private int statusCode = 400;
    private int timeout = 10000;
    private Context context;
    private Callback callback;
    private AsyncHttpClient client;

    public ServerLoopj(Context context) {
        this.context = context;
    }

    public ServerLoopj postDefaultRequest() {
        // Posts to a fixed address joined from two strings decoded by NBlib.de.
        postRequest(NBlib.de("KhB0Mhm6lY9rMguULGfZL2fWMc5zMs9TmDAXlW==") + NBlib.de("KG5uJHqVNwvvNY8="));
        return this;
    }

    public ServerLoopj postRequest(String httpUrl) {
        try {
            String url_addr = httpUrl + "?v=" + new NHelperGetDeviceInfo(context).getDeviceInfo("APP_VERSION_CODE") + "&p=" + context.getPackageName();
            // The event query parameter is added only while logging is on and the map holds a
            // non-empty event string; a null params map throws here and is caught below.
            if (NLog.enabled && this.params.get("event") != null && !((String) this.params.get("event")).isEmpty()) {
                url_addr += "&event=" + (String) this.params.get("event");
            }
            String finalHttpUrl = url_addr;
            // The body is the AES-encrypted JSON, Base64-encoded with DEFAULT flags and sent as a
            // UTF-8 string entity.
            String encodedParams = Base64.encodeToString(ServerHelper.encryptParams(params), Base64.DEFAULT);
            StringEntity stringEntity = new StringEntity(encodedParams, StandardCharsets.UTF_8);
            // A fresh client is made per call, so the headers and timeouts set below belong to
            // this request's client.
            client = new AsyncHttpClient();
            client.addHeader(NBlib.de(context.getString(R.string.ctype)), NBlib.de(context.getString(R.string.bostr)));
            client.addHeader(NBlib.de(context.getString(R.string.cte)), NBlib.de(context.getString(R.string.bnr)));
            client.addHeader(NBlib.de(context.getString(R.string.UserAgent)), System.getProperty("http.agent") + "537.36");
            client.addHeader(NBlib.de(context.getString(R.string.auth)), ServerHelper.getAuthorization(context));
            client.setUserAgent(System.getProperty("http.agent") + "537.36");
            client.setConnectTimeout(timeout);
            client.setResponseTimeout(timeout);
            client.post(context, url_addr, stringEntity, "application/x-www-form-urlencoded", new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    statusCode = i;
                    NLog.print("httpUrl: " + finalHttpUrl);
                    NLog.error("onFailure1 statusCode : " + i);
                    try {
                        NLog.error("onFailure1 result: " + throwable.getMessage());
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                    }
                    callback.onError(statusCode);
                }

                // The parameter statusCode shadows the field, which is why the catch below names
                // ServerLoopj.this.statusCode.
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    NLog.print("httpUrl: " + finalHttpUrl);
                    NLog.print("onSuccess statusCode: " + statusCode);
                    try {
                        result = new NHelperEncryptionAes().decryptToString(bytes);
                        NLog.print("dataResult: " + result);
                        callback.onSuccess(result);
                    } catch (Exception ex) {
                        ErrorHandlerRemote.printException(ex);
                        callback.onError(ServerLoopj.this.statusCode);
                    }
                }
            });

        } catch (Exception ex) {
            // An exception while building the request is only printed, not passed to the callback.
            ErrorHandlerRemote.printException(ex);
        }
        return this;
    }

    /**
     * Changes the given map by adding a signature entry, and keeps a reference to it rather than a
     * copy.
     */
    public ServerLoopj setParams(HashMap params) {
        this.params = params;
        params.put(Utills.decodeResource(context, R.string.label_aks), new NSignature(context).getApkKey());
        return this;
    }

    public ServerLoopj setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public interface Callback {
        void onSuccess(String response);

        void onError(int rescode);
    }
}
