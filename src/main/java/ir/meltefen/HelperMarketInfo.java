/*
 * Recognises app-store links and splits them into a market type and a package name. parseUrl tries
 * a fixed, ordered list of StructurePattern entries, two per market, and builds a HelperMarketInfo
 * from the first pattern found in the URL.
 */
package ir.meltefen;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelperMarketInfo {
	public String marketType;
	public String packageName;

	public HelperMarketInfo(String marketType, String packageName) {
		this.marketType = marketType;
		this.packageName = packageName;
	}

	/**
	 * Pairs a market type with a regex whose group 1 captures the package name.
	 */
	public static class StructurePattern {
		public String marketType;
		public String pattern;

		public StructurePattern(String marketType, String pattern) {
			this.marketType = marketType;
			this.pattern = pattern;
		}
	}

	public static HelperMarketInfo parseUrl(String url) {
		if (url == null || url.isEmpty()) {
			return null;
		}

		// The list is rebuilt and each regex compiled again on every call.
		ArrayList<StructurePattern> patterns = new ArrayList<>();

		patterns.add(new StructurePattern("GooglePlay", "market://details\\?id=([a-zA-Z0-9._]+)"));
		patterns.add(new StructurePattern("GooglePlay", "https://play\\.google\\.com/store/apps/details\\?id=([a-zA-Z0-9._]+)"));

		patterns.add(new StructurePattern("Cafebazaar", "https://cafebazaar\\.ir/app/([a-zA-Z0-9._]+)"));
		patterns.add(new StructurePattern("Cafebazaar", "cafebazaar://details\\?id=([a-zA-Z0-9._]+)"));

		patterns.add(new StructurePattern("Myket", "https://myket\\.ir/app/([a-zA-Z0-9._]+)"));
		patterns.add(new StructurePattern("Myket", "myket://details\\?id=([a-zA-Z0-9._]+)"));

		for (StructurePattern structure : patterns) {
			String marketType = structure.marketType;
			String pattern = structure.pattern;

			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(url);
			if (m.find()) {
				String packageName = m.group(1);
				return new HelperMarketInfo(marketType, packageName);
			}
		}

		// Reached when no pattern matches; null or empty input has already returned null above.
		return null;
	}

	@Override
	public String toString() {
		return "MarketType: " + marketType + ", PackageName: " + packageName;
	}
}
