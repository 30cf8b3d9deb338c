package ir.obvaria.maso.utils.fcm;

import android.content.Context;
import android.content.pm.PackageManager;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

/**
 * Subscribes the install to a topic named after the Persian month it was first installed in, e.g.
 * "install_1403_05", so pushes can be aimed at the users of one install month.
 */
public class InstallTimeTopicManager {

    public static void subscribe(Context context) {
        try {
            long installTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            FcmTopicManager.subscribe(context, getTopic(installTime));
        } catch (PackageManager.NameNotFoundException e) {
            NLog.error("install time: " + e.getMessage());
        }
    }

    static String getTopic(long installTime) {
        PersianCalendar calendar = new PersianCalendar(installTime);
        int month = calendar.getPersianMonth();
        return "install_" + calendar.getPersianYear() + "_" + (month < 10 ? "0" + month : String.valueOf(month));
    }
}
