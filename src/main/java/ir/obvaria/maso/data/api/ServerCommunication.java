/*
 * Sends one encrypted POST request off the main thread and hands the decrypted reply or an error
 * code to a Callback. The caller's map gets a signature entry, is serialized to JSON and encrypted
 * with the application session key, and the request carries an authorization value built from the
 * device id and stored token. doInBackground runs sendRequest, which leaves either the decrypted
 * body in result or a status in responseCode, and onPostExecute then calls exactly one Callback
 * method.
 */
package ir.obvaria.maso.data.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import info.bramevik.framework.helper.NHelperEncryption;
import info.bramevik.framework.helper.NHelperEncryptionAes;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.lib.NBlib;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.data.app.NSignature;
import ir.obvaria.maso.data.device.NHelperGetDeviceInfo;
import ir.obvaria.maso.data.device.NeoId;
import ir.obvaria.maso.utils.Utills;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class ServerCommunication extends AsyncTask<String, Void, Boolean> {

    HashMap params;
    /**
     * Applied to both the connect and the read timeout, in milliseconds.
     */
    private int timeout = 10000;
    private Context context;
    private Callback callback;
    private String result = "";
    /**
     * Stays 400 unless a non-200 status replaces it; an exception in sendRequest also sets it back
     * to 400.
     */
    private int responseCode = 400;

    public ServerCommunication(Context context, Callback callback, HashMap params) {
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    /**
     * Joins the device id and stored token as "id:token" and Base64-encodes it with NO_WRAP so the
     * header value has no line breaks.
     */
    private String getAuthorization() {
        String username = new NeoId(context).getNeoId(true);
        String password = TokenManager.getInstance(context).getToken();
        String to_encode = username + ":" + password;
        return Base64.encodeToString(to_encode.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Adds a signature entry to the caller's map, so the map is changed, then encrypts its JSON
     * with the session key. Returns null on failure; sendRequest then throws at postData.length
     * and reports 400.
     */
    private byte[] encryptParams() {
        byte[] encrypted = null;
        try {
            params.put(Utills.decodeResource(context, R.string.label_aks), new NSignature(context).getApkKey());
            encrypted = NHelperEncryption.encryptWithKey(toJson(params), ApplicationLoader.sessionKey);
            NLog.print("hashMapToString: " + toJson(params));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Reads the whole body into memory and decrypts it into result. Any exception is rethrown
     * unchecked so the catch in sendRequest turns it into a 400 error.
     */
    private void readResponse(URLConnection urlConnection, String httpUrl) {
        try {
            InputStream is = urlConnection.getInputStream();
            boolean is_authorization = httpUrl.contains("user/auth");
            InputStream fullInputStream = new BufferedInputStream(is);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] chunk = new byte[512];
            int bytesRead;
            while ((bytesRead = fullInputStream.read(chunk)) != -1) {
                // A short read, such as 100 of 512 bytes, writes only those 100 so stale bytes
                // from an earlier read never reach the buffer.
                if (bytesRead < chunk.length) {
                    byte[] copyChunk = new byte[bytesRead];
                    System.arraycopy(chunk, 0, copyChunk, 0, bytesRead);
                    bos.write(copyChunk);
                } else {
                    bos.write(chunk);
                }
            }
            byte[] responseByteArr = bos.toByteArray();
            is.close();
            // A decryption failure is passed on to sendRequest and reported as an error.
            result = new NHelperEncryptionAes().decryptToString(responseByteArr);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        NLog.print("result_decode: " + result);
    }

    /**
     * Runs on the worker thread; params[0] is the base URL. Returns true only on HTTP 200 with a
     * decryptable body.
     */
    private Boolean sendRequest(String... params) {
        Boolean flag = true;
        // connect to server
        try {
            String url_addr = params[0] + "?v=" + new NHelperGetDeviceInfo(context).getDeviceInfo("APP_VERSION_CODE") + "&aes=0&p=" + context.getPackageName();
            // The event query parameter is added only while logging is enabled and the map holds a
            // non-empty event string.
            if (NLog.enabled && this.params.get("event") != null && !((String) this.params.get("event")).isEmpty()) {
                url_addr += "&event=" + (String) this.params.get("event");
            }
            URL httpUrl = new URL(url_addr);
            NLog.printSeparator();
            NLog.print("_url: " + url_addr);
            NLog.printSeparator();
            // Encrypting before opening the connection gives the body length needed for the length
            // header.
            byte[] postData = encryptParams();
            HttpURLConnection urlConnection = (HttpURLConnection) httpUrl.openConnection();
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);
            urlConnection.setRequestProperty(NBlib.de(context.getString(R.string.ctype)), NBlib.de(context.getString(R.string.bostr)));
            urlConnection.setRequestProperty(NBlib.de(context.getString(R.string.clen)), String.valueOf(postData.length));
            urlConnection.setRequestProperty(NBlib.de(context.getString(R.string.cte)), NBlib.de(context.getString(R.string.bnr)));
            urlConnection.setRequestProperty(NBlib.de(context.getString(R.string.UserAgent)), System.getProperty("http.agent") + "537.36");
            urlConnection.setRequestProperty(NBlib.de(context.getString(R.string.auth)), getAuthorization());
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.write(postData);
            wr.flush();
            wr.close();
            NLog.printSeparator();
            NLog.print("codeee: " + String.valueOf(urlConnection.getResponseCode()));
            NLog.printSeparator();
            // Any other status, such as 404, is kept in responseCode and later passed to onError.
            if (urlConnection.getResponseCode() == 200) {
                readResponse(urlConnection, url_addr);
            } else {
                responseCode = urlConnection.getResponseCode();
                flag = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            responseCode = 400;
            flag = false;
        }
        return flag;
    }

    private String toJson(HashMap params) {
        return new JSONObject(params).toString();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return sendRequest(params);
    }

    /**
     * Runs on the main thread; the parameter named result shadows the field, so this.result is the
     * decrypted body.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) callback.onSuccess(this.result);
        else callback.onError(responseCode);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface Callback {
        void onSuccess(String response);

        void onError(int rescode);
    }
}
