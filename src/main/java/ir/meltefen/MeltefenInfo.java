/*
 * Supplies the request settings Meltefen needs: the endpoint URLs built from one base URL, the app
 * token from manifest meta-data, and a JSON string describing the device built from
 * HelperGetDeviceInfo lookups. Each call recomputes its value, and the only state is the Context
 * and the base URL.
 */
package ir.meltefen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONObject;

public class MeltefenInfo {

	public static String getMeltefenVersion() {
		// The device JSON therefore always carries "meltefenVersion" as "".
		return "";
	}

	private Context context;
	private final String baseUrl = "https://api.adnetwork.example/v1/";

	MeltefenInfo(Context context) {
		this.context = context;
	}

	public String getDeviceJson() {
		HelperGetDeviceInfo appInfo = new HelperGetDeviceInfo(this.context);
		try {
			JSONObject dataJson = new JSONObject();
			dataJson.put("brand", appInfo.getInfo("BRAND"));
			dataJson.put("model", appInfo.getInfo("MODEL"));
			// When the package lookup fails, getInfo returns the key itself, so "appVersion" would
			// read "PACKAGE_VERSION".
			dataJson.put("appVersion", appInfo.getInfo("PACKAGE_VERSION"));
			dataJson.put("sdk", appInfo.getInfo("SDKINT"));
			dataJson.put("package", appInfo.getInfo("PACKAGE_NAME"));
			dataJson.put("lang", appInfo.getInfo("LANGUAGE"));
			dataJson.put("simName", appInfo.getInfo("TELEPHONY_SIM_OPERATOR_NAME"));
			dataJson.put("densityName", appInfo.getInfo("DISPLAY_DENSITY_NAME"));
			dataJson.put("meltefenVersion", getMeltefenVersion());

			DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
			if (displaymetrics != null) {
				// "display" is added only when both sides are positive, for example "1080x2340".
				if (displaymetrics.widthPixels > 0 && displaymetrics.heightPixels > 0) {
					dataJson.put(
							"display",
							String.valueOf(displaymetrics.widthPixels) + "x" + displaymetrics.heightPixels
					);
				}
			}

			return dataJson.toString();
		} catch (Exception ignored) {
			ignored.printStackTrace();
			// On any JSON error the whole device description becomes "", and requestAds sends that
			// as its "device" field.
			return "";
		}
	}

	/**
	 * Returns "" when the manifest has no meta-data bundle. It returns null when the bundle lacks
	 * "MeltefenToken".
	 */
	public String getAppToken() {
		String ApiOri = "";
		try {
			final ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA
			);
			final Bundle aBundle = ai.metaData;
			if (aBundle != null)
				ApiOri = aBundle.getString("MeltefenToken");
		} catch (Exception e) {
			if (DebugSettings.logDetails)
				Log.w("MELTEFEN", "AdsManager :: NameNotFoundException in readAppToken", e);
		}
		return ApiOri;
	}

	public String getBannerUrl() {
		// baseUrl ends with a slash, so this yields the base plus "banner", to which requestAds
		// appends "/get".
		return baseUrl + "banner";
	}

	public String getPopupUrl() {
		return baseUrl + "popup";
	}
}
