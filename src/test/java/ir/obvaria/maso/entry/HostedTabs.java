/*
 * Replaces the TabHost tab view so a test can read the real activity behind a tab. Each tab's
 * activity is kept under its tag, so showing the tab again returns the same instance instead of
 * starting another. MainTest installs it through @Config(shadows).
 */
package ir.obvaria.maso.entry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's TabHost keeps only the tab specs, and its ActivityThread cannot start the
 * activities that LocalActivityManager hosts. This shadow starts each tab's activity from the
 * tab's own intent the first time the tab is shown, and gives its window as the tab's view.
 */
@Implements(TabHost.class)
public class HostedTabs extends ShadowTabHost {

    /**
     * Keyed by tab tag and never cleared, so each tag maps to one activity for as long as this
     * shadow's TabHost lives.
     */
    private final Map<String, Activity> hosted = new HashMap<>();

    @Override
    @Implementation
    protected View getCurrentView() {
        TabHost.TabSpec spec = getCurrentTabSpec();
        // With no tab added there is no current spec, and no view to give.
        if (spec == null) {
            return null;
        }
        Activity activity = hosted.get(spec.getTag());
        if (activity == null) {
            // The intent comes from the spec's own shadow. setup() takes the activity through
            // create, start and resume before its window is returned.
            Intent intent = ((ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) classOf(intent);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            hosted.put(spec.getTag(), activity);
        }
        return activity.getWindow().getDecorView();
    }

    /**
     * Loads the class named by the intent's component. A class that cannot be found is rethrown
     * unchecked, which fails the test.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
