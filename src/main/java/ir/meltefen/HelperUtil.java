/*
 * Static helpers for connectivity checks, string emptiness, installed-package lookups, classifying
 * market and web links, and opening links through ACTION_VIEW intents. openMarket relies on
 * isPackageInstalled to choose a store's own URI scheme, and isMarketUrl and isWebUrl both start
 * with isNullOrEmpty. The class is abstract and holds no state.
 */
package ir.meltefen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class HelperUtil {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(
						Context.CONNECTIVITY_SERVICE
				);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

		// True only when an active network exists and reports itself connected.
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static void openMarket(Context context, String marketType, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			if ("Cafebazaar".equals(marketType) && isPackageInstalled(
					context,
					"com.farsitel.bazaar"
			)) {
				try {
					intent.setData(Uri.parse("bazaar://details?id=" + packageName));
				} catch (Exception e) {
					intent.setData(Uri.parse("https://cafebazaar.ir/app/" + packageName + "/?l=fa"));
				}
			}
			else if ("Myket".equals(marketType) && isPackageInstalled(
					context,
					"ir.mservices.market"
			)) {
				try {
					intent.setData(Uri.parse("myket://details?id=" + packageName));
				} catch (Exception e) {
					intent.setData(Uri.parse("https://myket.ir/app/" + packageName));
				}
			}
			else {
				try {
					intent.setData(Uri.parse("market://details?id=" + packageName));
				} catch (Exception e) {
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
				}
			}
			context.startActivity(intent);
		}
		catch (Exception e) {
			// A failed startActivity, for example when no app handles the URI, is only printed, so
			// the caller gets no signal.
			e.printStackTrace();
		}
	}

	public static boolean isNullOrEmpty(String s) {
		// The literal text "null" also counts as empty, which covers values that passed through
		// String.valueOf on a null.
		return s == null || s.equals("null") || "".equals(s) || TextUtils.isEmpty(s);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getApplicationInfo(packageName, 1);
			return true;
		} catch (PackageManager.NameNotFoundException ignore) {
			return false;
		}
	}

	public static boolean isMarketUrl(String targetUrl) {
		if (isNullOrEmpty(targetUrl)) {
			return false;
		}

		ArrayList<String> patterns = new ArrayList<>();
		patterns.add("market://details\\?id=[a-zA-Z0-9._]+");
		patterns.add("https://play\\.google\\.com/store/apps/details\\?id=[a-zA-Z0-9._]+");
		patterns.add("https://cafebazaar\\.ir/app/([a-zA-Z0-9._]+)");
		patterns.add("cafebazaar://details\\?id=[a-zA-Z0-9._]+");
		patterns.add("https://myket\\.ir/app/([a-zA-Z0-9._]+)");
		patterns.add("myket://details\\?id=[a-zA-Z0-9._]+");

		for (String pattern : patterns) {
			if (targetUrl.matches(pattern)) {
				return true;
			}
		}

		return false;
	}

	public static boolean isWebUrl(String targetUrl) {
		if (isNullOrEmpty(targetUrl)) {
			return false;
		}

		Pattern webUrl = Patterns.WEB_URL;
		Matcher matcher = webUrl.matcher(targetUrl);
		// matches() requires the whole string to fit Patterns.WEB_URL, not just a part of it.
		return matcher.matches();
	}

	/**
	 * Any exception is swallowed, so the caller cannot tell whether a view opened.
	 */
	public static void openUrl(Context c, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(url));
			c.startActivity(intent);
		} catch (Exception ignore) {
		}
	}
}
