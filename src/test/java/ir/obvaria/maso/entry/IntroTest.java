/*
 * Starts ActivityTutorials and checks three things: its three-page pager opens on the first page,
 * the rules link reaches an external view through ActivityLive, and the login button leads to
 * ActivityLogin. Started activities are read from the shadow application's queue, and each
 * getNextStartedActivity call takes the next one off it.
 */
package ir.obvaria.maso.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.tutorials.ui.FragmentTutorials1;
import ir.obvaria.maso.ui.activity.ActivityLive;
import ir.obvaria.maso.ui.activity.ActivityLogin;
import ir.obvaria.maso.ui.activity.ActivityTutorials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityTutorials open() {
        return Jobs.start(ActivityTutorials.class, new Intent(app, ActivityTutorials.class));
    }

    @Test
    public void pagerShowsThreePagesAndTheRulesLinkOpensItsPageOutside() {
        ActivityTutorials screen = open();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(3, ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(0, pager.getCurrentItem());
        // Fragment 0 is the first tutorial page, which matches current item 0.
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof FragmentTutorials1);

        screen.findViewById(R.id.tvRuls).performClick();
        // The rules link starts ActivityLive, passing the page in the "URL" extra. That URL ends
        // with the rules page path.
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLive.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getStringExtra("URL").endsWith("/page/view/ruls"));

        // ActivityLive started with that intent passes the same URL on in an ACTION_VIEW intent
        // and finishes itself.
        ActivityLive page = Jobs.start(ActivityLive.class, live);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(live.getStringExtra("URL"), view.getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginButtonOpensLoginAndTheGuestButtonIsHidden() {
        ActivityTutorials screen = open();
        // The guest button is hidden. Login starts ActivityLogin and finishes the tutorials
        // screen, so back does not return to it.
        assertEquals(View.GONE, screen.findViewById(R.id.btnUserGuest).getVisibility());
        screen.findViewById(R.id.btnUserLogin).performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
