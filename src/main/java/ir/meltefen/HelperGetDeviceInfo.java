/*
 * Answers string lookups about the device, display, telephony, build, locale and network through
 * getInfo, which compares the key against a fixed set of names and returns "" for any key it does
 * not recognise. Most keys read Android APIs directly on each call. The density name, the network
 * type and the SIM operator name go through the private helpers getDensityName, getNetworkType and
 * normalizeOperatorName. The only state is the Context given to the constructor, which lookups
 * needing resources, system services or the package manager all use.
 */
package ir.meltefen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class HelperGetDeviceInfo {

	private Context context;

	public HelperGetDeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * The mobile subtypes listed below become "2G", "3G" or "4G". Any other mobile subtype, and
	 * any transport that is neither mobile nor wifi, stays "Unknown".
	 */
	private String getNetworkType() {
		String res = "Unknown";
		ConnectivityManager c =
				(ConnectivityManager) context.getSystemService(
						Context.CONNECTIVITY_SERVICE
				);
		// getActiveNetworkInfo yields null when no network is active, so the lookup ends at
		// "Unknown" before any type is read.
		NetworkInfo networkInfo = c.getActiveNetworkInfo();
		if (networkInfo == null) {
			return res;
		}
		int mConnectionType = networkInfo.getType();
		if (mConnectionType == ConnectivityManager.TYPE_MOBILE) {
			int mTeleCellType = networkInfo.getSubtype();
			if (mTeleCellType == TelephonyManager.NETWORK_TYPE_GPRS
					|| mTeleCellType == TelephonyManager.NETWORK_TYPE_EDGE
					|| mTeleCellType == TelephonyManager.NETWORK_TYPE_CDMA
			) {
				res = "2G";
			} else if (mTeleCellType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| mTeleCellType == TelephonyManager.NETWORK_TYPE_HSUPA
					|| mTeleCellType == TelephonyManager.NETWORK_TYPE_HSPA
			) {
				res = "3G";
			} else if (mTeleCellType == TelephonyManager.NETWORK_TYPE_LTE) {
				res = "4G";
			}
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			res = "wifi";
		}
		return res;
	}

	/**
	 * Maps the listed SIM operator spellings, compared exactly and case-sensitively, onto three
	 * lowercase keys. An empty name becomes "empty", and any other name is returned unchanged,
	 * including one that differs from a listed spelling only in letter case.
	 */
	private String normalizeOperatorName(String res) {
		if ("".equals(res)) {
			return "empty";
		}
		else if (res.equals("irancell")) {
			return "irancell";
		}
		else if (res.equals("mci")) {
			return "mci";
		}
		else if (res.equals("rightel")) {
			return "rightel";
		}
		else if (res.equals("MTN Irancell")) {
			return "irancell";
		}
		else if (res.equals("IR-TCI") || res.equals("IR MCI") || res.equals("MCI") || res.equals("IRMCI") || res.equals("IR-MCI") || res.equals(
				"TCI") || res.equals("MCI Iran")) {
			return "mci";
		}
		else if (res.equals("RighTel@") || res.equals("Righ Tel")) {
			return "rightel";
		}
		else {
			return res;
		}
	}

	/**
	 * Each key is matched against its branch in order and the first match fills value. A null or
	 * unknown key matches nothing and yields "", so callers cannot tell an unknown key from an
	 * empty reading.
	 */
	public String getInfo(String key) {
		String value = "";
		if ("DISPLAY_DENSITY".equals(key)) {
			value = String.valueOf(context.getResources().getDisplayMetrics().density);
		}
		else if ("DISPLAY_DENSITY_DPI".equals(key)) {
			value = String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
		}
		else if ("DISPLAY_HEIGHT_PIXELS".equals(key)) {
			value = String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
		}
		else if ("DISPLAY_SCALED_DENSITY".equals(key)) {
			value = String.valueOf(context.getResources().getDisplayMetrics().scaledDensity);
		}
		else if ("DISPLAY_WIDTH_PIXELS".equals(key)) {
			value = String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
		}
		else if ("DISPLAY_X_DPI".equals(key)) {
			value = String.valueOf(context.getResources().getDisplayMetrics().xdpi);
		}
		else if ("DISPLAY_Y_DPI".equals(key)) {
			value = String.valueOf(context.getResources().getDisplayMetrics().ydpi);
		}
		else if ("DISPLAY_DENSITY_NAME".equals(key)) {
			value = getDensityName();
		}
		else if ("SCREEN_ORIENTATION".equals(key)) {
			value = String.valueOf(context.getResources().getConfiguration().orientation);
		}
		else if ("TELEPHONY_CALL_STATE".equals(key)) {
			// String.valueOf turns a null result from TelephonyManager into the four-letter string
			// "null" rather than passing null on.
			value = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState());
		}
		else if ("TELEPHONY_PHONE_TYPE".equals(key)) {
			value = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType());
		}
		else if ("TELEPHONY_COUNTRY_ISO".equals(key)) {
			value = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso());
		}
		else if ("TELEPHONY_SIM_OPERATOR".equals(key)) {
			value = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator());
		}
		else if ("TELEPHONY_SIM_OPERATOR_NAME".equals(key)) {
			value = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName());
			// A null operator name arrives here as "null" and is returned unchanged, since only ""
			// maps to "empty".
			value = normalizeOperatorName(value);
		}
		else if ("TELEPHONY_NETWORK_OPERATOR".equals(key)) {
			value = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator());
		}
		else if ("TELEPHONY_NETWORK_OPERATOR_NAME".equals(key)) {
			value = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
		}
		else if ("LANGUAGE".equals(key)) {
			value = Locale.getDefault().getLanguage();
		}
		else if ("LIBRARY_NAME".equals(key)) {
			value = "Android";
		}
		else if ("MODEL".equals(key)) {
			value = Build.MODEL;
		}
		else if ("BRAND".equals(key)) {
			value = Build.BRAND;
		}
		else if ("BOOTLOADER".equals(key)) {
			value = Build.BOOTLOADER;
		}
		else if ("BOARD".equals(key)) {
			value = Build.BOARD;
		}
		else if ("DEVICE".equals(key)) {
			value = Build.DEVICE;
		}
		else if ("DISPLAY".equals(key)) {
			value = Build.DISPLAY;
		}
		else if ("FINGERPRINT".equals(key)) {
			value = Build.FINGERPRINT;
		}
		else if ("HARDWARE".equals(key)) {
			value = Build.HARDWARE;
		}
		else if ("MANUFACTURER".equals(key)) {
			value = Build.MANUFACTURER;
		}
		else if ("HOST".equals(key)) {
			value = Build.HOST;
		}
		else if ("ID".equals(key)) {
			value = Build.ID;
		}
		else if ("PRODUCT".equals(key)) {
			value = Build.PRODUCT;
		}
		else if ("RADIO".equals(key)) {
			value = Build.RADIO;
		}
		else if ("TAGS".equals(key)) {
			value = Build.TAGS;
		}
		else if ("VERSION_OS".equals(key)) {
			value = Build.VERSION.RELEASE;
		}
		else if ("SERIAL".equals(key)) {
			value = Build.SERIAL;
		}
		else if ("SDKINT".equals(key)) {
			value = Integer.toString(Build.VERSION.SDK_INT);
		}
		else if ("ANDROID_ID".equals(key)) {
			// This value is not wrapped in String.valueOf, so a null from Settings.Secure reaches
			// the caller as null.
			value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		else if ("USER".equals(key)) {
			value = Build.USER;
		}
		else if ("PACKAGE_NAME".equals(key)) {
			value = context.getPackageName();
		}
		else if ("PACKAGE_VERSION".equals(key)) {
			try {
				value = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// on failure the key itself is returned
				value = key;
			}
		}
		else if ("TIME".equals(key)) {
			// Double.toString writes large values in scientific notation, so 1234567890123 ms
			// becomes "1.234567890123E12" rather than a plain integer string.
			value = Double.toString(System.currentTimeMillis());
		}
		else if ("TIME_ENGINEER_BUILD".equals(key)) {
			// Build.TIME goes through the same double conversion, so it is formatted the same way
			// as TIME.
			value = Double.toString(Build.TIME);
		}
		else if ("NETWORK_TYPE".equals(key)) {
			value = getNetworkType();
		}
		return value;
	}

	/**
	 * Maps the exact densityDpi bucket constants to their resource qualifier names. For example,
	 * DENSITY_XHIGH (320) gives "xhdpi", while a value between buckets such as 420 matches no
	 * case.
	 */
	public String getDensityName() {
		// densities not listed below fall back to "hdpi"
		String density = "hdpi";
		switch (context.getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_LOW: {
				density = "ldpi";
				break;
			}
			case DisplayMetrics.DENSITY_MEDIUM: {
				density = "mdpi";
				break;
			}
			case DisplayMetrics.DENSITY_TV: {
				density = "tvdpi";
				break;
			}
			case DisplayMetrics.DENSITY_HIGH: {
				density = "hdpi";
				break;
			}
			case DisplayMetrics.DENSITY_XHIGH: {
				density = "xhdpi";
				break;
			}
			case DisplayMetrics.DENSITY_XXHIGH: {
				density = "xxhdpi";
				break;
			}
			case DisplayMetrics.DENSITY_XXXHIGH: {
				density = "xxxhdpi";
				break;
			}
		}
		return density;
	}
}
