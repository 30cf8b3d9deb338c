/*
 * Fetches a page of ads for the host app and hands them to a MeltefenListener. requestAds builds a
 * POST body from the device id, page size, size type, language and MeltefenInfo's device JSON,
 * then runs a MeltefenApiManager against the banner endpoint. Its callback parses the server
 * envelope with StructureMeltefenServer, turns the items into StructureMeltefen objects and drops
 * market-link ads whose app is already installed. setListener must come before any request,
 * because a request made without a listener does nothing.
 */
package ir.meltefen;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The log flags are static, so setting them on one instance affects every Meltefen instance.
 */
public class Meltefen {

	public static boolean logErrors = false;
	public static boolean logInfo = false;

	private Context context;
	private String deviceId;
	private MeltefenListener listener;
	private MeltefenInfo info = null;

	public Meltefen(Context context, String deviceId) {
		this.context = context;
		this.deviceId = deviceId;
		this.info = new MeltefenInfo(context);
	}

	public Meltefen setLogInfo(boolean b) {
		logInfo = b;
		return this;
	}

	public Meltefen setLogErrors(boolean b) {
		logErrors = b;
		return this;
	}

	public void loadAds(final int platformType, int perPage) {
		// Same request with the language fixed to "fa".
		requestAds(platformType, perPage, "fa");
	}

	public void requestAds(final int platformType, int perPage, String lang) {
		// With no listener or no connection the method returns without any callback, so a caller
		// waiting for onError hears nothing.
		if (this.listener != null) {
			if (HelperUtil.isNetworkConnected(context)) {
				String baseAdress = info.getBannerUrl();
				// getBannerUrl ends in "banner", so the request goes to that URL plus "/get".
				baseAdress += "/get";

				HashMap<String, String> hash = new HashMap<>();
				hash.put("deviceid", deviceId);
				hash.put("num", String.valueOf(perPage));
				hash.put("sizeType", String.valueOf(platformType));
				hash.put("lang", lang);
				hash.put("device", info.getDeviceJson());

				// MeltefenApiManager calls back from onPostExecute, so both callbacks run on the
				// main thread. They read the listener field at that moment.
				MeltefenApiManager meltefenManager = new MeltefenApiManager(context, new OnTaskCompleted() {

					@Override
					public void onSuccess(String result) {
						if (DebugSettings.logResults)
							Log.i("MELTEFEN", "onSuccess: " + result);
						// The try also covers onAdsLoaded, so an exception thrown by the listener
						// is reported again as onError "ListEmpty4" after onAdsLoaded has already
						// run.
						try {
							// An empty body, including one left empty when reading a 200 reply
							// failed, ends as "ListEmpty3". A null envelope from parse ends as
							// "ListEmpty2", and a false success flag as "ListEmpty1".
							if (!HelperUtil.isNullOrEmpty(result)) {
								JSONObject json_server_result = new JSONObject(result);
								StructureMeltefenServer res_server = StructureMeltefenServer.parse(
										json_server_result
								);
								if (res_server != null) {
									if (res_server.success) {
										// parseMeltefenItems can return null, for example when
										// nothing survives filtering, so onAdsLoaded may receive
										// null instead of an empty list.
										ArrayList<StructureMeltefen> neoads = parseMeltefenItems(
												context,
												res_server.data
										);
										listener.onAdsLoaded(neoads);
									}
									else {
										listener.onError("ListEmpty1");
									}
								}
								else {
									listener.onError("ListEmpty2");
								}
							}
							else {
								listener.onError("ListEmpty3");
							}
						} catch (Exception e) {
							e.printStackTrace();
							listener.onError("ListEmpty4");
						}
					}

					@Override
					public void onFailure(String error) {
						// The message from MeltefenApiManager is passed on unchanged, for example
						// "Connection fail rescode: 500" or "Exception error".
						listener.onError(error);
						if (DebugSettings.logResults)
							Log.e("MELTEFEN", "onFail " + error);
					}
				}, info.getAppToken(), hash);
				meltefenManager.execute(baseAdress);
			}
		}
	}

	/**
	 * Returns null when the object or its "items" array is missing, when no item survives
	 * filtering, or when any item throws while being read.
	 */
	private ArrayList<StructureMeltefen> parseMeltefenItems(Context context, JSONObject server_result) {
		try {
			if (server_result != null) {
				if (server_result.has("items")) {
					if (DebugSettings.logDetails)
						Log.i("MELTEFEN", "ParserJsonMeltefen " + server_result.toString());
					JSONArray array = server_result.getJSONArray("items");
					ArrayList<StructureMeltefen> narray = new ArrayList<>();
					// One malformed item, such as a non-numeric "id", throws into the outer catch
					// and discards the whole list, not just that item.
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						StructureMeltefen meltefen = new StructureMeltefen();
						if (item.has("image"))
							meltefen.setImage(item.getString("image"));
						if (item.has("text"))
							meltefen.setText(item.getString("text"));
						if (item.has("textBtn"))
							meltefen.setTextBtn(item.getString("textBtn"));
						if (item.has("id"))
							meltefen.setId(item.getInt("id"));
						if (item.has("onclick_type"))
							meltefen.setOnclickType(item.getInt("onclick_type"));
						if (item.has("url"))
							meltefen.setUrl(item.getString("url"));
						// An item is kept only when isMissingMarketApp returns true.
						boolean isMissingMarket = isMissingMarketApp(
								context,
								meltefen.getOnclickType(),
								meltefen.getUrl()
						);
						if (isMissingMarket) {
							narray.add(meltefen);
						}
					}
					if (!narray.isEmpty())
						return narray;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private boolean isMissingMarketApp(Context context, int actionType, String url) {
		boolean result = true;
		if (actionType == 2) {
			HelperMarketInfo mInfo = HelperMarketInfo.parseUrl(url);
			if (mInfo != null) {
				result = !HelperUtil.isPackageInstalled(context, mInfo.packageName);
			}
		}
		return result;
	}

	/**
	 * Replaces any earlier listener, and a request already in flight reports to the new one.
	 */
	public Meltefen setListener(MeltefenListener listener) {
		this.listener = listener;
		return this;
	}
}
