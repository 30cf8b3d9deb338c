/*
 * Wraps the runtime-permission flow for one activity and reports each outcome to a
 * PermissionListener by request code. requestPermission either answers at once through onGranted
 * or starts the system prompt. The activity then passes its result arguments to
 * onRequestPermissionsResult, which turns them into exactly one listener call. Only the first
 * entry of each result is read, which matches requestPermission asking for a single permission.
 */
package info.bramevik.framework.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions for one screen. The screen forwards onRequestPermissionsResult here, and the
 * listener hears granted, denied, or denied with "don't ask again".
 */
public class NHelperPermission {

    public interface PermissionListener {
        void onGranted(int requestCode);

        void onDenied(int requestCode);

        void onPermanentlyDenied(int requestCode);
    }

    private final Activity activity;
    private final PermissionListener listener;

    public NHelperPermission(Activity activity, PermissionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Below minSdk the permission does not exist as a runtime permission and counts as granted.
     */
    public boolean isPermissionGranted(String permission, int minSdk) {
        // Example: with minSdk 33 on an API 30 device, this returns true without asking the
        // system.
        if (Build.VERSION.SDK_INT < minSdk) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the system, or reports granted at once when it is already granted or not needed on
     * this SDK.
     */
    public void requestPermission(String permission, int requestCode, int minSdk) {
        if (isPermissionGranted(permission, minSdk)) {
            // Called synchronously, before requestPermission returns, rather than through the
            // result callback.
            listener.onGranted(requestCode);
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * grantResults comes before permissions here, the reverse of the order in the Activity
     * callback.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults, String[] permissions) {
        // An empty result array, which the system delivers when the request is interrupted, is not
        // a grant and falls through to the denial checks.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onGranted(requestCode);
        } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            // The system no longer shows its prompt; only the settings screen can grant it now.
            listener.onPermanentlyDenied(requestCode);
        } else {
            // Reached when the rationale may still be shown, so a new request will prompt again.
            // It is also reached when permissions is empty.
            listener.onDenied(requestCode);
        }
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package Uri selects this app's own details page rather than the general list of
        // apps.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
