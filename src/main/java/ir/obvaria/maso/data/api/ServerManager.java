/*
 * Sends one encrypted POST request off the main thread and reports the decrypted reply or an error
 * message to a TaskCompletedListener. The caller's map gets a signature entry, is serialized to
 * JSON and encrypted with the application session key, and an authorization value built from the
 * device id and stored token goes in a header. doInBackground runs sendRequest, which fills either
 * result or errorMessage, and onPostExecute delivers one of them.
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
import ir.obvaria.maso.ui.listener.TaskCompletedListener;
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

public class ServerManager extends AsyncTask<String, Void, Boolean> {

	HashMap params;
	private int timeout = 10000;
	private Context _c;
	private TaskCompletedListener taskCompletedListener;
	private String[] authentication = new String[] {
			"login"
	};
	private String result = "";
	/**
	 * Holds "Connection fail rescode: N" for a non-200 status or "Exception error" when
	 * sendRequest catches an exception.
	 */
	private String errorMessage = "";

	public ServerManager(Context context, TaskCompletedListener listener, HashMap params) {
		_c = context;
		taskCompletedListener = listener;
		this.params = params;
	}

	/**
	 * Base64-encodes "id:token" with NO_WRAP so the header value stays on one line.
	 */
	private String getAuthorization() {
		String r = "";
		String username = new NeoId(_c).getNeoId(true);
		String password = TokenManager.getInstance(_c).getToken();
		String to_encode = username + ":" + password;
		r = Base64.encodeToString(to_encode.getBytes(), Base64.NO_WRAP);
		return r;
	}

	/**
	 * Adds a signature entry to the caller's map, then encrypts its JSON with the session key. A
	 * null return makes sendRequest throw at postData.length, ending in "Exception error".
	 */
	private byte[] encryptParams(String httpUrl) {
		byte[] encrypted = null;
		try {
			params.put(Utills.decodeResource(_c, R.string.label_aks), new NSignature(_c).getApkKey());
			encrypted = NHelperEncryption.encryptWithKey(toJson(params), ApplicationLoader.sessionKey);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return encrypted;
	}

	/**
	 * Reads the full body into memory and decrypts it into result; any failure is rethrown
	 * unchecked and becomes "Exception error" in sendRequest.
	 */
	private void readResponse(URLConnection urlConnection, String httpUrl) {
		try {
			InputStream is = urlConnection.getInputStream();
			boolean checkAuth = httpUrl.contains("behavior/view/");
			InputStream fullInputStream = new BufferedInputStream(is);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] chunk = new byte[512];
			int bytesRead;
			while ((bytesRead = fullInputStream.read(chunk)) != -1) {
				// A short read, e.g. 37 of 512 bytes, writes just those 37 so leftover bytes from
				// a prior read are not appended.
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
			result = new NHelperEncryptionAes().decryptToString(responseByteArr);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		NLog.print("result_decode: " + result);
	}

	/**
	 * Runs on the worker thread with params[0] as the base URL; returns true only for HTTP 200
	 * with a decryptable body.
	 */
	private Boolean sendRequest(String... params) {
		Boolean flag = true;
		// connect to server
		try {
			String url_addr = params[0] + "?v=" + new NHelperGetDeviceInfo(_c).getDeviceInfo("APP_VERSION_CODE") + "&aes=0&p=" + _c.getPackageName();
			URL httpUrl = new URL(url_addr);
			NLog.print("_url: " + url_addr);
			// Encrypting first yields the body length that the length header needs before the
			// connection is written.
			byte[] postData = encryptParams(url_addr);
			HttpURLConnection urlConnection = (HttpURLConnection) httpUrl.openConnection();
			urlConnection.setConnectTimeout(timeout);
			urlConnection.setReadTimeout(timeout);
			urlConnection.setRequestProperty(NBlib.de(_c.getString(R.string.ctype)), NBlib.de(_c.getString(R.string.bostr)));
			urlConnection.setRequestProperty(NBlib.de(_c.getString(R.string.clen)), String.valueOf(postData.length));
			urlConnection.setRequestProperty(NBlib.de(_c.getString(R.string.cte)), NBlib.de(_c.getString(R.string.bnr)));
			urlConnection.setRequestProperty(NBlib.de(_c.getString(R.string.UserAgent)), System.getProperty("http.agent") + "537.36");
			urlConnection.setRequestProperty(NBlib.de(_c.getString(R.string.auth)), getAuthorization());
			// The request method is also read from a decoded string resource.
			urlConnection.setRequestMethod(NBlib.de(_c.getString(R.string.post)));
			urlConnection.setDoOutput(true);
			// Send the post body
			DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
			wr.write(postData);
			wr.flush();
			wr.close();
			NLog.print("codeee: " + String.valueOf(urlConnection.getResponseCode()));
			// For example, status 500 yields "Connection fail rescode: 500".
			if (urlConnection.getResponseCode() == 200) {
				readResponse(urlConnection, url_addr);
			} else {
				errorMessage = "Connection fail rescode: " + urlConnection.getResponseCode();
				flag = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			errorMessage = "Exception error";
			flag = false;
		}
		return flag;
	}

	private String toJson(HashMap params) {
		JSONObject object = new JSONObject(params);
		return object.toString();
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
		if (result) taskCompletedListener.onSuccess(this.result);
		else taskCompletedListener.onError(errorMessage);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
