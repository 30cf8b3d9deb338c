/*
 * Opens the tools menu and checks each card. Every tool's title must appear on screen, and
 * clicking a card must start its own screen. The menu must stay open afterwards, and the product
 * card must stay hidden. Cards, screens and titles are held in parallel arrays matched by index.
 */
package ir.obvaria.maso.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.activity.ActivityAssetsSummery;
import ir.obvaria.maso.ui.activity.ActivityCheck;
import ir.obvaria.maso.ui.activity.ActivityDebtManage;
import ir.obvaria.maso.ui.activity.ActivityNote;
import ir.obvaria.maso.ui.activity.ActivityReminder;
import ir.obvaria.maso.ui.activity.ActivityTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachToolOpensTheScreenItNames() {
        ActivityTools tools = Jobs.start(ActivityTools.class, new Intent(app, ActivityTools.class));
        // The cards and screens arrays are matched by position: card i must open screen i, so both
        // arrays must be edited together.
        int[] cards = {R.id.cvDebt, R.id.cvRemainder, R.id.cvNote, R.id.cvCheck, R.id.cvAssets};
        Class<?>[] screens = {ActivityDebtManage.class, ActivityReminder.class, ActivityNote.class,
                ActivityCheck.class, ActivityAssetsSummery.class};
        int[] words = {R.string.debts_manage, R.string.reminder, R.string.note_manage, R.string.checks,
                R.string.assets_manage};
        String shown = Jobs.text(tools);
        for (int word : words) {
            // The whole screen text is passed as the failure message, so a missing title shows
            // what was actually displayed.
            assertTrue(shown, shown.contains(app.getString(word)));
        }
        for (int i = 0; i < cards.length; i++) {
            tools.findViewById(cards[i]).performClick();
            // Each call takes the next started Intent off the queue, so every click is checked
            // against its own launch only.
            Intent opened = shadowOf(tools).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        assertFalse(tools.isFinishing());
        // The product card must stay hidden on this screen even though the other cards are shown.
        assertEquals(View.GONE, tools.findViewById(R.id.cvProduct).getVisibility());
    }
}
