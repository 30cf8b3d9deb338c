/*
 * Sends one JSON POST on a background thread with AsyncTask and reports the outcome through
 * OnTaskCompleted on the main thread. doInBackground serialises the body map, sets the auth header
 * and timeouts, and reads the reply through readResponse only on HTTP 200. responseBody and
 * errorMessage carry the result to onPostExecute, which calls either onSuccess or onFailure. An
 * AsyncTask instance can be executed once, so each request needs a new object.
 */
package ir.meltefen;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

public class MeltefenApiManager extends AsyncTask<String, Void, Boolean> {

	private Context context;
	/**
	 * Starts as "", so if reading a 200 reply fails, onSuccess still receives "".
	 */
	private String responseBody = "";
	private String errorMessage = "";
	private String authToken;
	private OnTaskCompleted callback;
	HashMap body;

	public MeltefenApiManager(
			Context context,
			OnTaskCompleted callback,
			String authToken,
			HashMap body
	) {
		this.context = context;
		this.callback = callback;
		this.body = body;
		this.authToken = authToken;
	}

	/**
	 * Each line is trimmed and joined with no separator, so the lines "{" and "  \"a\":1}" become
	 * "{\"a\":1}", and spaces at line ends inside string values are lost. A read error is printed
	 * and leaves responseBody unchanged.
	 */
	private void readResponse(URLConnection conn, String _url) {
		try {
			BufferedReader httpInput = new BufferedReader(
					new InputStreamReader(
							conn.getInputStream(),
							StandardCharsets.UTF_8
					)
			);
			StringBuilder stringBuffer = new StringBuilder();
			String line;
			while ((line = httpInput.readLine()) != null) {
				stringBuffer.append(line.trim());
			}
			responseBody = stringBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (DebugSettings.logNetwork)
			Log.i("MELTEFEN", "meltefen meltefen_result_decode: " + responseBody);
	}

	private String toJsonString(HashMap data) {
		JSONObject jsonData = new JSONObject(data);
		return jsonData.toString();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... strings) {
		Boolean result = false;
		try {
			// Only the first argument is used as the URL.
			final URL url = new URL(strings[0]);
			if (DebugSettings.logNetwork)
				Log.i("MELTEFEN", "meltefen _url: " + strings[0]);
			final HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			// Both limits are 15000 milliseconds.
			httpConnection.setConnectTimeout(15000);
			httpConnection.setReadTimeout(15000);
			httpConnection.setRequestProperty("X-BrameVik-Auth", authToken);
			httpConnection.setRequestProperty(
					"User-Agent",
					"Dalvik/2.1.0 (Linux; U; Android 5.1.2; SM-N976N Build/QP1A.190711.020)"
			);
			httpConnection.setRequestProperty("Connection", "Keep-Alive");
			httpConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			httpConnection.setRequestMethod("POST");
			DataOutputStream outputStream = new DataOutputStream(httpConnection.getOutputStream());
			// The JSON body is written before getResponseCode, which sends the request and waits
			// for the status.
			outputStream.write(this.toJsonString(this.body).getBytes(StandardCharsets.UTF_8));
			outputStream.flush();
			outputStream.close();
			final int HttpResult = httpConnection.getResponseCode();
			if (DebugSettings.logNetwork)
				Log.i("MELTEFEN", "meltefen codeee: " + HttpResult);
			// Only exactly 200 counts as success, so a 201 or 204 becomes "Connection fail
			// rescode: 204" and the same.
			if (HttpResult == 200) {
				readResponse(httpConnection, strings[0]);
				result = true;
			}
			else {
				errorMessage = "Connection fail rescode: " + HttpResult;
			}
			httpConnection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception, including timeouts and a malformed URL, collapses to the same
			// message.
			errorMessage = "Exception error";
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// onPostExecute runs on the main thread, so callbacks can touch views directly.
		if (result)
			callback.onSuccess(responseBody);
		else
			callback.onFailure(errorMessage);
	}
}
