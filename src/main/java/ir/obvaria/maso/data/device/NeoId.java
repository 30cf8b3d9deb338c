/*
 * Supplies a device identifier prefixed with "neo_". It prefers a deviceId stored in the app
 * preferences and otherwise uses a UUID held by the nested GetNeoId class. GetNeoId keeps one UUID
 * per process in a static volatile field, loaded from the device_id preferences or derived from
 * ANDROID_ID. A background thread may then replace that UUID with one derived from the advertising
 * ID. Because the replacement happens later, two calls on a first launch can return different
 * values.
 */
package ir.obvaria.maso.data.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class NeoId {

    private Context context;

    public NeoId(Context context) {
        this.context = context;

    }

    /**
     * A failure while building the UUID, or a null UUID, yields the text "unknown_id", which
     * getNeoId then shortens and prefixes like any other id.
     */
    private String getDeviceUuid() {
        try {
            final GetNeoId getNeoId = new GetNeoId(context);
            UUID uuid = getNeoId.getUuid();
            return uuid != null ? uuid.toString() : "unknown_id";
        }
        catch (Exception e)
        {
            Log.e("NeoId", "Error generating deviceId", e);
            return "unknown_id";
        }

    }

    /**
     * A stored deviceId is cut to characters 4 to 17 and a generated UUID to 4 to 25; shorter
     * values keep at most their first limit minus 4 characters.
     */
    public String getNeoId(Boolean isShort) {
        // The stored deviceId wins whenever it is non-empty. The UUID path, with its longer cut
        // limit, is used only when no deviceId is stored.
        String deviceId = NHelperPreference.getString(context, "deviceId", "");
        int substringValue = 17;

        if (NHelperString.isNullOrEmpty(deviceId)) {
            deviceId = getDeviceUuid();
            substringValue = 25;
        }
        // isShort is a boxed Boolean, so passing null throws a NullPointerException on unboxing.
        // Example: a 36-character UUID keeps characters 4 to 24 (21 characters). "unknown_id" has
        // 10 characters, fewer than 25, so all 10 are kept because min(10, 21) is 10.
        if(isShort) {
            if (deviceId.length() > substringValue) {
                deviceId = deviceId.substring(4, substringValue);
            } else deviceId = deviceId.substring(0, Math.min(deviceId.length(), substringValue - 4));
        }
        return "neo_" + deviceId;
    }

    /**
     * Constructing an instance is what initializes the shared UUID. Double-checked locking on the
     * class, together with the volatile field, lets only the first construction in a process read
     * or generate it.
     */
    private static class GetNeoId {

        /**
         * Shared by every instance and by the background thread. It is volatile so that a value
         * written by that thread is seen by later getUuid calls.
         */
        protected static volatile UUID deviceUuid = null;

        public GetNeoId(Context context) {

            if (deviceUuid == null) {
                synchronized (GetNeoId.class) {
                    if (deviceUuid == null) {

                        final SharedPreferences sharedPref = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
                        final String savedId = sharedPref.getString("neo_device_id", null);

                        // A saved value that is not in UUID form is hashed into a name-based UUID
                        // rather than discarded, so the same stored text always maps to the same
                        // UUID.
                        if (!NHelperString.isNullOrEmpty(savedId)) {
                            try {
                                deviceUuid = UUID.fromString(savedId);
                            } catch (IllegalArgumentException e) {
                                deviceUuid = UUID.nameUUIDFromBytes(savedId.getBytes(StandardCharsets.UTF_8));
                            }
                        } else {
                            generateIdFromAndroidId(context, sharedPref);
                            fetchAdvertisingIdAsync(context, sharedPref);
                        }
                    }
                }
            }
        }

        /**
         * Falls back to a random UUID when ANDROID_ID is empty or equals the listed value, and
         * also when hashing fails. In every case the result is saved under neo_device_id, so later
         * processes load it instead of generating it again.
         */
        private void generateIdFromAndroidId(Context context, SharedPreferences sharedPref) {
            NLog.debug("NeoId", "Trying to generate From AndroidId ");
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                if ("9774d56d682e549c".equals(androidId) || TextUtils.isEmpty(androidId)) {
                    deviceUuid = UUID.randomUUID();
                } else {
                    deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                }
                sharedPref.edit().putString("neo_device_id", deviceUuid.toString()).apply();
                NLog.debug("NeoId", "Generated ID from Android ID");
            } catch (Exception ex) {
                deviceUuid = UUID.randomUUID();
                sharedPref.edit().putString("neo_device_id", deviceUuid.toString()).apply();
                NLog.errorWithTag("NeoId", "Fallback to random UUID");
            }
        }

        /**
         * Only a non-empty advertising ID with limit-ad-tracking switched off replaces the UUID;
         * otherwise the earlier value stays. The write takes the same class lock as the
         * constructor's initialization.
         */
        private static void updateIdFromAdvertisingId(Context context, SharedPreferences sharedPref) {
            try {
                NLog.debug("NeoId", "Trying to get Advertising ID in background...");
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                if (adInfo != null && !TextUtils.isEmpty(adInfo.getId()) && !adInfo.isLimitAdTrackingEnabled()) {
                    final UUID newUuid = UUID.nameUUIDFromBytes(adInfo.getId().getBytes(StandardCharsets.UTF_8));
                    synchronized (GetNeoId.class) {
                        deviceUuid = newUuid;
                        sharedPref.edit().putString("neo_device_id", deviceUuid.toString()).apply();
                        NLog.debug("NeoId", "Updated ID with Advertising ID " + deviceUuid.toString());
                    }
                }
            } catch (IOException | GooglePlayServicesNotAvailableException ex) {
                NLog.warn("NeoId", "Google Play Services not available for Ad ID");
            } catch (Exception ex) {
                NLog.errorWithTag("NeoId", "Unexpected error getting Ad ID in background");
            }
        }

        private void fetchAdvertisingIdAsync(Context context, SharedPreferences sharedPref) {
            // getAdvertisingIdInfo blocks and may not be called on the main thread, so the lookup
            // runs on a separate named thread. The constructor does not wait for it.
            new Thread(() -> updateIdFromAdvertisingId(context, sharedPref), "NeoId-AdId-Thread").start();
            return;
        }

        /**
         * Returns the current value. On a first launch this is the ANDROID_ID-based UUID until the
         * background thread replaces it.
         */
        public UUID getUuid() {
            return deviceUuid;
        }
    }

}
