package ir.meltefen;

/**
 * Log switches of the ad library, all off: each one turns on the Log output of one kind of event.
 */
public abstract class DebugSettings {
	/** view and click reports of banners */
	public static boolean logBannerRequests = false;
	/** clicks on ads and the links they open */
	public static boolean logClicks = false;
	/** parsed ad lists and device details */
	public static boolean logDetails = false;
	/** requests and responses of the ad server connection */
	public static boolean logNetwork = false;
	/** view and click reports other than banners */
	public static boolean logRequests = false;
	/** results of ad list requests */
	public static boolean logResults = false;
}
