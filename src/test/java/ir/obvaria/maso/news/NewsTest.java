/*
 * Robolectric tests for the news and notice lists, the news JSON parser and the news detail
 * screen. Every test starts signed in. Detail screens are opened with a NewsModel serialized into
 * the info extra. Their links, like button and seen-record are checked through views, started
 * intents and LocalNews.
 */
package ir.obvaria.maso.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.news.data.api.local.LocalNews;
import ir.obvaria.maso.news.data.model.NewsModel;
import ir.obvaria.maso.news.data.parsers.NewsParserJson;
import ir.obvaria.maso.ui.activity.ActivityLive;
import ir.obvaria.maso.ui.activity.ActivityNews;
import ir.obvaria.maso.ui.activity.ActivityNewsDetail;
import ir.obvaria.maso.ui.activity.ActivityNotice;
import ir.obvaria.maso.ui.activity.ActivityPayment;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        TokenManager.getInstance(app).setToken("token-of-user");
    }

    @Test
    public void theNewsAndNoticeListsFailIntoTheirErrorState() {
        // Both list screens must reach their error state, which is detected by the err_geting_data
        // text anywhere on screen.
        ActivityNews news = Jobs.start(ActivityNews.class, new Intent(app, ActivityNews.class));
        assertTrue(Jobs.text(news).contains(app.getString(R.string.err_geting_data)));
        ActivityNotice notices = Jobs.start(ActivityNotice.class, new Intent(app, ActivityNotice.class));
        assertTrue(Jobs.text(notices).contains(app.getString(R.string.err_geting_data)));
    }

    @Test
    public void aNullEntryInTheNewsListIsSkipped() throws Exception {
        // The news array holds a null first and one real item, so the size check of 1 fails if the
        // parser stops at the null or keeps it.
        ArrayList<NewsModel> news = new NewsParserJson(app).parseNews(new JSONObject("{\"news\":[null,{\"id\":7,\"title\":\"قیمت جدید\"}]}"));
        assertEquals(1, news.size());
        assertEquals("قیمت جدید", news.get(0).getTitle());
    }

    /**
     * The default body has two anchors, tapped by their visible labels. The first must start
     * ActivityPayment and the https one ActivityLive.
     */
    private ActivityNewsDetail detail(int id) {
        return detail(id, "اشتراک را <a href=\"unsafe:masoapp://pay\">از اینجا</a> بخرید یا <a href=\"https://example.org/help\">راهنما</a> را ببینید.");
    }

    /**
     * View 120 and like 4 are the values later tests read back. An id of 0 is how
     * anInfoExtraWithoutAnIdClosesTheScreen reaches the closing path.
     */
    private ActivityNewsDetail detail(int id, String text) {
        NewsModel item = new NewsModel();
        item.setId(id);
        item.setTitle("تخفیف اشتراک سالانه");
        item.setText(text);
        item.setView(120);
        item.setLike(4);
        item.setDateStart(1700000000);
        return Jobs.start(ActivityNewsDetail.class, new Intent(app, ActivityNewsDetail.class).putExtra("info", item.toJson()));
    }

    private void tapLink(TextView text, String label) {
        Spanned spanned = (Spanned) text.getText();
        // Takes the span covering the first character of the label's first match. The cast needs
        // the view to hold a Spanned, and [0] throws if no ClickableSpan is there.
        int at = spanned.toString().indexOf(label);
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
    }

    @Test
    public void aNewsItemShowsFromItsInfoExtraAndIsKeptAsSeen() {
        ActivityNewsDetail screen = detail(31);
        String shown = Jobs.text(screen);
        assertTrue(shown.contains("تخفیف اشتراک سالانه"));
        // The expected line is view_count formatted with the text 120.
        assertTrue(shown.contains(app.getString(R.string.view_count, "120")));
        LocalNews local = new LocalNews(app);
        // Opening the screen alone must record id 31 in LocalNews. close releases the store after
        // the check.
        assertTrue(local.exists(31));
        local.close();
    }

    @Test
    public void itsLinksOpenThePaymentPageOrTheBrowserScreen() {
        ActivityNewsDetail screen = detail(32);
        TextView text = screen.findViewById(R.id.tvNewsText);
        tapLink(text, "از اینجا");
        // getNextStartedActivity removes intents in start order, so each tap's intent is checked
        // before the next tap.
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPayment.class.getName(), pay.getComponent().getClassName());
        // currentItem must be 1; a missing extra would read as the default 0 and fail.
        assertEquals(1, pay.getIntExtra("currentItem", 0));
        tapLink(text, "راهنما");
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityLive.class.getName(), live.getComponent().getClassName());
        assertEquals("https://example.org/help", live.getStringExtra("URL"));
    }

    @Test
    public void theLikeCountShowsAsStoredAndALikeAddsOneOnce() {
        ActivityNewsDetail screen = detail(33);
        // The stored count 4 shows first. One tap raises it to 5, and a second tap leaves it at 5.
        assertEquals("4", Jobs.shown(screen, R.id.tvNewsLike));
        Jobs.tap(screen.findViewById(R.id.imgNewsImageLike));
        assertEquals("5", Jobs.shown(screen, R.id.tvNewsLike));
        Jobs.tap(screen.findViewById(R.id.imgNewsImageLike));
        assertEquals("5", Jobs.shown(screen, R.id.tvNewsLike));
    }

    @Test
    public void aLinkTextWithAnEntityKeepsTheBody() {
        // The link text holds an escaped ampersand. The text after the anchor must still appear,
        // so the body is not cut at the entity.
        ActivityNewsDetail screen = detail(34, "<a href=\"https://example.org/terms\">شرایط &amp; قوانین</a> را بخوانید.");
        assertTrue(Jobs.shown(screen, R.id.tvNewsText).contains("را بخوانید."));
    }

    @Test
    public void anInfoExtraWithoutAnIdClosesTheScreen() {
        // An id of 0 counts as no id, so the screen must already be finishing right after start.
        assertTrue(detail(0).isFinishing());
    }
}
