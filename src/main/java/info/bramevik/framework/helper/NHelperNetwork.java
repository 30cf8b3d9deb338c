/*
 * Reports connectivity through the older NetworkInfo API: connected only when there is an active
 * network and it reports isConnected. Any failure, such as a null ConnectivityManager or no
 * permission to read network state, counts as offline. With showMessage, the offline case also
 * shows a toast through NToster.
 */
package info.bramevik.framework.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.obvaria.maso.R;

/**
 * Network state from the system ConnectivityManager.
 */
public abstract class NHelperNetwork {

    /**
     * True when the active network is connected. With showMessage, being offline also shows the
     * "no connection" toast.
     */
    public static boolean isConnected(Context context, boolean showMessage) {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            connected = netInfo != null && netInfo.isConnected();
        } catch (Exception ex) {
            connected = false;
        }
        if (!connected && showMessage) {
            NToster.showShortFromRes(context, R.string.err_connect_to_network);
        }
        return connected;
    }
}
