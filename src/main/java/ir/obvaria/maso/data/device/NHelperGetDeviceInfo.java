/*
 * Reads device, display, telephony, build, app and network facts and returns them as strings
 * chosen by a constant key name. getDeviceInfo is the entry point for most values. It delegates to
 * getScreenDensityName for density names, to getNetworkType for connectivity and to
 * normalizeOperatorName for the SIM operator name. Two further public methods return the app
 * version code as an int and check whether a named file exists in a fixed list of system binary
 * directories. The only state is the Context passed to the constructor.
 */
package ir.obvaria.maso.data.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import info.bramevik.framework.helper.NHelperString;

import java.io.File;
import java.util.Locale;

public class NHelperGetDeviceInfo {

    private Context context;

    public NHelperGetDeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Reports wifi, or a generation label for listed mobile subtypes. A mobile subtype not listed,
     * such as UMTS, and any other connection type leave the value Unknown. When no network is
     * active, getActiveNetworkInfo returns null; the resulting exception is caught and also gives
     * Unknown.
     */
    private String getNetworkType() {
        String netType = "Unknown";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (netInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = "edge";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netType = "3G";
                        break;
                }
            } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "wifi";
            }
        } catch (Exception ex) {
            netType = "Unknown";
        }
        return netType;
    }

    /**
     * Collapses the spellings that operators report into three lowercase canonical names. Matching
     * is exact and case-sensitive, so a spelling that differs only in case comes back unchanged.
     * Null or empty input becomes "empty", and any other unknown name is returned as it is.
     */
    private String normalizeOperatorName(String operatorName)
    {
        String operatorNameNew = "empty";

        if (NHelperString.isNullOrEmpty(operatorName))
            operatorNameNew = "empty";
        else if (operatorName.equals("irancell"))
            operatorNameNew = "irancell";
        else if (operatorName.equals("mci"))
            operatorNameNew = "mci";
        else if (operatorName.equals("rightel"))
            operatorNameNew = "rightel";
        else if (operatorName.equals("MTN Irancell"))
            operatorNameNew = "irancell";
        else if (operatorName.equals("IR-TCI"))
            operatorNameNew = "mci";
        else if (operatorName.equals("IR MCI"))
            operatorNameNew = "mci";
        else if (operatorName.equals("MCI"))
            operatorNameNew = "mci";
        else if (operatorName.equals("IRMCI"))
            operatorNameNew = "mci";
        else if (operatorName.equals("IR-MCI"))
            operatorNameNew = "mci";
        else if (operatorName.equals("TCI"))
            operatorNameNew = "mci";
        else if (operatorName.equals("MCI Iran"))
            operatorNameNew = "mci";
        else if (operatorName.equals("RighTel@"))
            operatorNameNew = "rightel";
        else if (operatorName.equals("Righ Tel"))
            operatorNameNew = "rightel";
        else
            operatorNameNew = operatorName;

        return operatorNameNew;
    }

    /**
     * Picks one value by comparing cons against fixed keys in order; an unknown or null key
     * returns an empty string. Telephony results pass through String.valueOf, so a null from the
     * platform becomes the text "null". ANDROID_ID, by contrast, is returned as the platform gives
     * it.
     */
    public String getDeviceInfo(String cons) {
        String deviceInfoValue = "";

        if ("DISPLAY_DENSITY".equals(cons)) {
            // density is the scale factor against a 160 dpi baseline, for example 2.0 on a 320 dpi
            // screen, while densityDpi is the dpi bucket itself.
            deviceInfoValue = String.valueOf(context.getResources().getDisplayMetrics().density);
        } else if ("DISPLAY_DENSITY_DPI".equals(cons)) {
            deviceInfoValue = String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
        } else if ("DISPLAY_DENSITY_NAME".equals(cons)) {
            deviceInfoValue = getScreenDensityName();
        } else if ("DISPLAY_HEIGHT_PIXELS".equals(cons)) {
            deviceInfoValue = String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
        } else if ("DISPLAY_SCALED_DENSITY".equals(cons)) {
            deviceInfoValue = String.valueOf(context.getResources().getDisplayMetrics().scaledDensity);
        } else if ("DISPLAY_WIDTH_PIXELS".equals(cons)) {
            deviceInfoValue = String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
        } else if ("DISPLAY_X_DPI".equals(cons))  {
            deviceInfoValue = String.valueOf(context.getResources().getDisplayMetrics().xdpi);
        } else if ("DISPLAY_Y_DPI".equals(cons)) {
            deviceInfoValue = String.valueOf(context.getResources().getDisplayMetrics().ydpi);
        } else if ("SCREEN_ORIENTATION".equals(cons)) {
            // Returns the numeric Configuration orientation constant as text, for example "1" for
            // portrait and "2" for landscape.
            deviceInfoValue = String.valueOf(context.getResources().getConfiguration().orientation);
        } else if ("TELEPHONY_CALL_STATE".equals(cons)) {
            // Several telephony getters need phone-state or location permissions. A
            // SecurityException from them is not caught in this method and reaches the caller.
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState());
        } else if ("TELEPHONY_CELL_LOCATION".equals(cons)) {
            // The cell location object is turned into text through its toString, so the format
            // depends on the platform's CellLocation subclass.
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation());
        } else if ("TELEPHONY_PHONE_TYPE".equals(cons)) {
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType());
        } else if ("TELEPHONY_COUNTRY_ISO".equals(cons)) {
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso());
        } else if ("TELEPHONY_SIM_OPERATOR".equals(cons)) {
            // getSimOperator gives the numeric MCC+MNC code, while the next branch gives the
            // display name.
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator());
        } else if ("TELEPHONY_SIM_OPERATOR_NAME".equals(cons)) {
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName());
            // Because the name passes through String.valueOf first, a null operator name arrives
            // here as the text "null" and is kept, rather than becoming "empty".
            deviceInfoValue = normalizeOperatorName(deviceInfoValue);
        } else if ("TELEPHONY_SIM_SERIAL".equals(cons)) {
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber());
        } else if ("TELEPHONY_DEVICE_SOFTWARE_VERSION".equals(cons)) {
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceSoftwareVersion());
        } else if ("TELEPHONY_NETWORK_OPERATOR".equals(cons)) {
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator());
        } else if ("TELEPHONY_NETWORK_OPERATOR_NAME".equals(cons)) {
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
        } else if ("DEVICE_ID".equals(cons)) {
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } else if ("TELEPHONY_DATA_STATE".equals(cons)) {
            deviceInfoValue = String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDataState());
        } else if ("LANGUAGE".equals(cons)) {
            // Only the language code of the default locale, for example "en", without the country.
            deviceInfoValue = Locale.getDefault().getLanguage();
        } else if ("LIBRARY_NAME".equals(cons)) {
            deviceInfoValue = "Android";
        } else if ("MODEL".equals(cons)) {
            deviceInfoValue = android.os.Build.MODEL;
        } else if ("BRAND".equals(cons)) {
            deviceInfoValue = android.os.Build.BRAND;
        } else if ("BOOTLOADER".equals(cons)) {
            deviceInfoValue = android.os.Build.BOOTLOADER;
        } else if ("BOARD".equals(cons)) {
            deviceInfoValue = android.os.Build.BOARD;
        } else if ("DEVICE".equals(cons)) {
            deviceInfoValue = android.os.Build.DEVICE;
        } else if ("CPU_ABI".equals(cons)) {
            deviceInfoValue = android.os.Build.CPU_ABI;
        } else if ("CPU_ABI2".equals(cons)) {
            deviceInfoValue = android.os.Build.CPU_ABI2;
        } else if ("DISPLAY".equals(cons)) {
            deviceInfoValue = android.os.Build.DISPLAY;
        } else if ("FINGERPRINT".equals(cons)) {
            deviceInfoValue = android.os.Build.FINGERPRINT;
        } else if ("HARDWARE".equals(cons)) {
            deviceInfoValue = android.os.Build.HARDWARE;
        } else if ("MANUFACTURER".equals(cons)) {
            deviceInfoValue = android.os.Build.MANUFACTURER;
        } else if ("HOST".equals(cons)) {
            deviceInfoValue = android.os.Build.HOST;
        } else if ("ID".equals(cons)) {
            deviceInfoValue = android.os.Build.ID;
        } else if ("PRODUCT".equals(cons)) {
            deviceInfoValue = android.os.Build.PRODUCT;
        } else if ("RADIO".equals(cons)) {
            deviceInfoValue = android.os.Build.RADIO;
        } else if ("TAGS".equals(cons)) {
            deviceInfoValue = android.os.Build.TAGS;
        } else if ("VERSION_OS".equals(cons)) {
            deviceInfoValue = android.os.Build.VERSION.RELEASE;
        } else if ("SERIAL".equals(cons)) {
            deviceInfoValue = Build.SERIAL;
        }
        else if("SDK_VERSION".equals(cons))
        {
            // SDK_VERSION and the ANDROID key below both return the API level as an integer
            // string, for example "29".
            deviceInfoValue = Integer.toString(android.os.Build.VERSION.SDK_INT);
        }
        else if("ANDROID".equals(cons))
        {
            deviceInfoValue = Integer.toString(android.os.Build.VERSION.SDK_INT);
        }
        else if("ANDROID_ID".equals(cons))
        {
            deviceInfoValue = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        else if("USER".equals(cons))
        {
            deviceInfoValue = android.os.Build.USER;
        }
        else if("PACKAGE_NAME".equals(cons))
        {
            deviceInfoValue = context.getPackageName();
        }
        else if("APP_VERSION_CODE".equals(cons))
        {
            // "no_version" remains when the package lookup fails, since the NameNotFoundException
            // is swallowed.
            deviceInfoValue = "no_version";
            try
            {
                deviceInfoValue = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e)
            { }
        }
        else if("TIME".equals(cons))
        {
            // Double.toString switches to scientific notation for large values, so a count of
            // 12345678 ms becomes "1.2345678E7" rather than a plain integer.
            deviceInfoValue = Double.toString(System.currentTimeMillis());
        }
        else if("TIME_ENGINEER_BUILD".equals(cons))
        {
            // Formatted the same way as TIME, so the build time also comes back in scientific
            // notation.
            deviceInfoValue = Double.toString(android.os.Build.TIME);
        }
        else if ("NETWORK_TYPE".equals(cons))
        {
            deviceInfoValue = getNetworkType();
        }
        else if ("NETWORK".equals(cons))
        {
            // Everything other than wifi is reported as mobile, including Unknown when no network
            // is active.
            deviceInfoValue = "wifi".equals(getNetworkType()) ? "wifi" : "mobile";
        }
        else if ("LOCATION".equals(cons))
        {
            // The LOCATION key is recognized but returns an empty string.
            deviceInfoValue = "";
        }

        return deviceInfoValue;
    }

    /**
     * Returns 0 when the package cannot be found, whereas the APP_VERSION_CODE key of
     * getDeviceInfo reports "no_version" in that case.
     */
    public int getAppVersionCode()
    {
        int version = 0;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        { }
        return version;
    }

    /**
     * Maps an exact densityDpi bucket to its resource-qualifier name. Any value not listed, such
     * as 420 or 560 dpi, falls through to the initial "hdpi".
     */
    public String getScreenDensityName()
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int dpi = metrics.densityDpi;
        String returnValue = "hdpi";
        switch (dpi)
        {
            case DisplayMetrics.DENSITY_HIGH:
                returnValue = "hdpi";
                break;

            case DisplayMetrics.DENSITY_LOW:
                returnValue = "ldpi";
                break;
            case DisplayMetrics.DENSITY_TV:
                returnValue = "tvdpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                returnValue = "mdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                returnValue = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                returnValue = "xxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                returnValue = "xxxhdpi";
                break;
        }

        return returnValue;
    }

    /**
     * Returns true at the first of eight fixed directories that contains a file named binaryName.
     * Any Throwable, including a SecurityException from File.exists, counts as not installed.
     */
    public boolean isBinaryInstalled(String binaryName) {
        try {
            final String[] paths = { "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
            for (String path : paths)
                if (new File(path + binaryName).exists()) return true;
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
}
