/*
 * Runs at app launch. It records an app-open analytics event, subscribes to push topics and stores
 * the installed version code, then works through runtime permissions before asking the server for
 * the app status. Phone state is requested first, then notifications, and each grant callback
 * moves on to the next step. A denial shows a retry dialog, a permanent denial offers the system
 * settings, and onResume re-checks on return from there. Once both are granted, checkAppStatus
 * either shows an update dialog or calls openNextScreen, which also runs directly when offline.
 * openNextScreen routes to the tutorials, the PIN screen or the main screen depending on the
 * stored login token and the getTto value.
 */
package ir.obvaria.maso.ui.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperPermission;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.data.api.remote.AppApiRemote;
import ir.obvaria.maso.data.device.NHelperGetDeviceInfo;
import ir.obvaria.maso.data.model.StatusAppModel;
import ir.obvaria.maso.databinding.ActivityStartupBinding;
import ir.obvaria.maso.pardakht.utils.MarketObject;
import ir.obvaria.maso.reminder.util.ReminderUtil;
import ir.obvaria.maso.ui.customview.ErrorDialog;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.UpdateAppDialog;
import ir.obvaria.maso.ui.listener.StatusAppListener;
import ir.obvaria.maso.utils.MPreference;
import ir.obvaria.maso.utils.fcm.FcmTopicManager;
import ir.obvaria.maso.utils.fcm.InstallTimeTopicManager;

public class ActivityStartup extends NAppCompatActivity {
    /**
     * Time of the last back press. It is static, so it outlives a recreated activity within the
     * process.
     */
    private static long back_pressed;
    private ActivityStartupBinding binding;

    /**
     * onGranted compares the callback's code against these two values to decide whether to ask for
     * notifications next or to check the app status.
     */
    private final int notificationPermissionCode;
    private final int phonePermissionCode;

    private NHelperPermission permissionHelper; // Helper instance
    /**
     * Set just before opening the system settings and consumed by onResume, so permissions are
     * re-checked only on a return from there.
     */
    private boolean pendingPermissionCheck = false;


    public ActivityStartup() {
        // request code for notification permission
        notificationPermissionCode = 103;

        // request code for phone state permission
        phonePermissionCode = 102;

    }

    @Override
    public void finish() {
        // The fade-out replaces the default close animation whenever this activity finishes,
        // including after a cancelled permission dialog.
        super.finish();
        overridePendingTransition(0, R.anim.fadeout);
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 0 ms and 1500 ms exit the app. Presses at 0 ms and 2500 ms only show
        // the toast again and restart the window.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            NHelperApp.exitApp(this);
        } else {
            NToster.showShortSuccess(this, R.string.exitProgram);
            back_pressed = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStartupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Firebase analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle mBndlBundle = new Bundle();
        mFirebaseAnalytics.logEvent("app_open", mBndlBundle);

        // Subscribe to install-time topic and log effective topics
        InstallTimeTopicManager.subscribe(getContext());
        FcmTopicManager.subscribeDefaultTopics(getContext());

        FcmTopicManager.updateTopics(getContext());

        // When logging is enabled, also subscribe to the test topic
            if (NLog.enabled) {
                FcmTopicManager.subscribeToTopic(getContext(), FcmTopicManager.Topic.TEST);
            }

        NLog.print("FCM: " + FcmTopicManager.getSubscribedTopics(getContext()));

        // Save the version code of the app as a reference point to check if we are in a new (updated) app version.
        try {
            // Stored before the status request, and onStatusReceived later overwrites the same
            // key. A failure is only printed and startup continues.
            int version = new NHelperGetDeviceInfo(getContext()).getAppVersionCode();
            NHelperPreference.putInt(getContext(), "UpdateVersion", version);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        permissionHelper = new NHelperPermission(getActivity(), new NHelperPermission.PermissionListener() {
            @Override
            public void onGranted(int permissionType) {
                if (permissionType == phonePermissionCode) {
                    permissionHelper.requestPermission(Manifest.permission.POST_NOTIFICATIONS, notificationPermissionCode, Build.VERSION_CODES.TIRAMISU);
                } else if (permissionType == notificationPermissionCode) {
                    checkAppStatus();
                }
            }

            @Override
            public void onDenied(int permissionType) {
                // A plain denial goes back through checkPermissions, so the retry dialog appears
                // again until the user grants or cancels.
                checkPermissions();
            }

            @Override
            public void onPermanentlyDenied(int permissionType) {
                showPermissionDeniedDialog();
            }
        });

        checkPermissions();
        // The state view's reload button restarts the whole chain from the permission check, not
        // just the status request.
        binding.NStateView.setReloadListener(this::checkPermissions);
    }

    private void checkPermissions() {

        // Notifications are only checked once phone state is granted. Each permission is paired
        // with the API level from which it is a runtime permission: M for phone state and TIRAMISU
        // for notifications.
        boolean isPermissionGranted = permissionHelper.isPermissionGranted(Manifest.permission.READ_PHONE_STATE, Build.VERSION_CODES.M);
        NLog.print("isPermissionGranted: " + isPermissionGranted);

        if (isPermissionGranted) {
            isPermissionGranted = permissionHelper.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS, Build.VERSION_CODES.TIRAMISU);
        }

        if (isPermissionGranted) {
            checkAppStatus();
        } else {
            // The dialog cannot be dismissed. OK starts the request chain through
            // onPermissionRetry and Cancel closes the activity.
            new ErrorDialog(getActivity())
                .setTitle(R.string.permission_need)
                .setCancelable(false)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.ok)
                .setMessage(R.string.err_primition)
                .setOnItemSelectedListener(this::onPermissionRetry)
                .show();
        }
    }

    private void showPermissionDeniedDialog() {
        new ErrorDialog(getActivity())
            .setTitle(R.string.permission_need)
            .setCancelable(false)
            .setNegativeText(R.string.cancel)
            .setPositiveText(R.string.setting)
            .setMessage(R.string.err_primition_notify)
            .setOnItemSelectedListener(this::onPermissionSettingsResult)
            .show();
    }

    private void onPermissionRetry(Boolean submit) {
        if (submit && permissionHelper != null) {
            // Clears any pending settings re-check, because the answer now comes from the system
            // request dialog rather than from settings.
            pendingPermissionCheck = false;
            requestPhonePermissions();
        } else {
            finish();
        }
    }

    private void onPermissionSettingsResult(Boolean submit) {
        if (submit && permissionHelper != null) {
            // Set flag so we re-check permissions when user returns from settings
            pendingPermissionCheck = true;
           permissionHelper.openAppSettings();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // re-check permissions when the user returns to the app from system settings
        if (pendingPermissionCheck) {
            // Cleared before checking so a later resume does not trigger the same re-check again.
            pendingPermissionCheck = false;
            checkPermissions();
        }
    }

    private void checkAppStatus() {

        StatusAppListener listener = new StatusAppListener() {

                @Override
                public void onError(String error) {
                    NLog.print("checkApp onFail: " + error);
                    setError(error);
                }

                @Override
                public void onStatusReceived(StatusAppModel status, boolean atvGst) {
                    NHelperPreference.putBoolean(getContext(), "atvGst", atvGst);

                    ApplicationLoader.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Save the version code of the app on the server as a reference point to check if we are in a new (updated) app version.
                            NHelperPreference.putInt(getContext(), "UpdateVersion", status.getState());

                            // Any code above 1 shows the update dialog. Codes of 1 or less
                            // continue to the next screen.
                            if (status.getCode() > 1) {
                                // Reduce the stored update cancellation count when there is a major update
                                if (status.getCode() == 3 || status.getCode() == 4) {
                                    final int cancelUpdate = NHelperPreference.getInt(getContext(), "UpdateVersionCancel", 0);
                                    // Example: a stored count of 5 becomes 3 and 2 becomes 0,
                                    // while 1 and 0 stay as they are, so a non-negative count
                                    // never goes below zero.
                                    NHelperPreference.putInt(getContext(), "UpdateVersionCancel", cancelUpdate > 1 ? cancelUpdate - 2 : cancelUpdate);
                                }

                                // Show update dialog.
                                try {
                                    showUpdateDialog(status.getCode(), status.getMessage(), status.getVersion(), status.getUrl());
                                } catch (Exception e) {
                                    // If building or showing the dialog throws, the error state is
                                    // shown instead and startup stops there.
                                    e.printStackTrace();
                                    setError(getString(R.string.err_geting_data));
                                }
                            } else {
                                openNextScreen();
                            }
                        }
                    });
                }
        };

        // An offline launch skips the status check and continues to the next screen.
        if (NHelperNetwork.isConnected(getContext(), false)) {
            startLoading();
            new AppApiRemote(getContext()).requestAppStatus(listener);
        } else {
            openNextScreen();
        }
    }

    private void showUpdateDialog(int codeType, String message, String directUrl, String marketUrl) {
        final UpdateAppDialog dialog = new UpdateAppDialog(this, R.style.DialogPopup);
        dialog.txtDesc.setText(message);
        dialog.setCancelable(false);

        // Code 3 turns the continue button into exit. Code 4 also hides both download buttons and
        // code 5 additionally hides the title. INVISIBLE keeps their space on screen.
        if (codeType == 3) {
            dialog.btnGoToApp.setText(R.string.exit_app);
        } else if (codeType == 4) {
            dialog.btnGoToApp.setText(R.string.exit_app);
            dialog.btnTypeDirect.setVisibility(View.INVISIBLE);
            dialog.btnTypeMarket.setVisibility(View.INVISIBLE);
        } else if (codeType == 5) {
            dialog.txtTitle.setVisibility(View.GONE);
            dialog.btnGoToApp.setText(R.string.exit_app);
            dialog.btnTypeDirect.setVisibility(View.INVISIBLE);
            dialog.btnTypeMarket.setVisibility(View.INVISIBLE);
        }

        // An empty URL removes its button with GONE, overriding INVISIBLE from above. A non-empty
        // market URL only changes the label, so under code 4 or 5 that button stays hidden.
        if (NHelperString.isNullOrEmpty(marketUrl)) {
            dialog.btnTypeMarket.setVisibility(View.GONE);
        } else {
            // The word market in the label is replaced by the store's display name from
            // MarketObject.
            dialog.btnTypeMarket.setText(getString(R.string.app_status_downloadFromMarket).replace("market", MarketObject.getMarketDisplayName(getContext())));
        }

        if (NHelperString.isNullOrEmpty(directUrl)) {
            dialog.btnTypeDirect.setVisibility(View.GONE);
        }

        dialog.btnTypeMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it is still showing when the user returns
                // from the store.
                MarketObject.openAppInMarket(ActivityStartup.this, marketUrl);
            }
        });

        dialog.btnTypeDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NUtilities.openUrl(getContext(), directUrl);

                // Finishing after handing off the URL ends startup without reaching the next
                // screen.
                finish();
            }
        });

        dialog.btnGoToApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // For code 5, or any code other than 2, 3 and 4, this button only dismisses the
                // dialog and startup goes no further.
                if (codeType == 2) {
                    // Update if codeType == 2 : min update
                    openNextScreen();
                } else if (codeType == 3 || codeType == 4) {
                    // Update if codeType == 3 : max update
                    // Update if codeType == 4 : mandatory update
                    NHelperApp.exitApp(ActivityStartup.this);
                }
            }
        });

        dialog.show();
    }

    private void openNextScreen() {

        ApplicationLoader.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // If the user is not logged into the account, show the tutorials.
                if (NHelperString.isNullOrEmpty(TokenManager.getInstance(ActivityStartup.this.getContext()).getToken())) {
                    NHelperApp.startActivityWithExtras(ActivityStartup.this, ActivityTutorials.class, null, true);
                } else {
                    // A signed-in user first gets the reminder event service started. A non-empty
                    // getTto value then sends them to ActivityPinCode, and otherwise they go
                    // straight to ActivityMain.
                    ReminderUtil.startEventService(ActivityStartup.this.getContext());
                    if (!NHelperString.isNullOrEmpty(MPreference.getTto(getContext())))
                        NHelperApp.startActivityWithExtras(ActivityStartup.this, ActivityPinCode.class, null, true);
                    else
                        NHelperApp.startActivityWithExtras(getActivity(), ActivityMain.class, null, true);
                }
            }
        }, 200); // for 200ms
    }

    @Override
    protected void startLoading() {
        // Hides the state view so an earlier error does not stay visible under the spinner.
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        binding.NLoading.setLoading(false);
        binding.NStateView.setShow(false);
    }

    @Override
    protected void setError(String msg) {
        // Used both for a failed status request and for a failed update dialog. The spinner is
        // turned off here because checkAppStatus turned it on through startLoading.
        binding.NStateView.setState(StateView.ViewState.ERROR);
        binding.NStateView.setDesc(msg);
        binding.NStateView.setImageVisible(true);
        binding.NLoading.setLoading(false); // Hide spinner
    }


    @Override
    public void onPause() {
        super.onPause();
        // fade transition
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Starts the system request for whichever permission is still missing: phone state first, or
     * notifications directly when phone state is already granted. The grant callback then
     * continues the chain.
     */
    private void requestPhonePermissions() {
        boolean isPermissionGranted = permissionHelper.isPermissionGranted(Manifest.permission.READ_PHONE_STATE, Build.VERSION_CODES.M);
        NLog.print("isPermissionGranted: " + isPermissionGranted);

        if (!isPermissionGranted) {
            permissionHelper.requestPermission(Manifest.permission.READ_PHONE_STATE, phonePermissionCode, Build.VERSION_CODES.M);
        } else {
            permissionHelper.requestPermission(Manifest.permission.POST_NOTIFICATIONS, notificationPermissionCode, Build.VERSION_CODES.TIRAMISU);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The arrays are empty when the request was interrupted
        if (grantResults.length > 0 && permissions.length > 0) {
            NLog.print("onRequestPermissionsResult: " + grantResults[0] + " " + permissions[0]);
        }

        permissionHelper.onRequestPermissionsResult(requestCode, grantResults, permissions);
    }
}
