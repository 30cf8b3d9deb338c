/*
 * Launches the app the way the launcher does and checks the startup screen's two outcomes. With
 * phone-state and notification permissions granted, it reaches its status request, which fails
 * here and leaves the error text on screen. Without them, it shows the permission dialog instead.
 */
package ir.obvaria.maso.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.activity.ActivityStartup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityStartup launch() {
        // Resolved from the manifest, so the test also checks that the launcher entry leads to
        // ActivityStartup.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Jobs.start(ActivityStartup.class, intent);
    }

    @Test
    public void withPermissionsTheStatusRequestFailsIntoTheErrorState() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        ActivityStartup screen = launch();
        assertTrue(Jobs.text(screen).contains(app.getString(R.string.err_geting_data)));
    }

    @Test
    public void withAPermissionDeniedThePermissionDialogShows() {
        // No permission is granted in this test, so at least one is denied at startup.
        launch();
        assertTrue(Jobs.dialogText().contains(app.getString(R.string.permission_need)));
    }
}
