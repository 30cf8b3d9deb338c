/*
 * Robolectric tests of the bank card screens against the app's Room database. Before each test the
 * user is signed in and cards 1 to 3, the only ids the tests use, are deleted, so no test sees
 * another test's cards. Cards are planted through BankCardViewModel the way the list screen keeps
 * a reply. Jobs.offline then decides whether the list is shown from the database or the list asks
 * the server and shows that request's failure.
 */
package ir.obvaria.maso.bankCards;

import static ir.obvaria.maso.Jobs.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.bankCards.data.api.local.BankCardDao;
import ir.obvaria.maso.bankCards.data.api.local.BankCardModelLocal;
import ir.obvaria.maso.bankCards.data.model.BankCardModel;
import ir.obvaria.maso.bankCards.data.model.BankCardViewModel;
import ir.obvaria.maso.data.api.local.AppDatabase;
import ir.obvaria.maso.ui.activity.ActivityBankCardAdd;
import ir.obvaria.maso.ui.activity.ActivityBankCards;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Bank cards: the add form and its checks, the list kept in the local Room database and shown from
 * it when there is no network, editing a card, and copying a card's text.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {

    /**
     * DAO of the database instance AppDatabase.getInstance hands out for the app context, used to
     * clear and upsert card rows directly.
     */
    private BankCardDao dao;

    @Before
    public void signIn() {
        Jobs.signedIn();
        dao = AppDatabase.getInstance(app()).getBankCardDao();
        // Only ids 1 to 3 are removed because those are the only ones card() is given in these
        // tests.
        for (long id = 1; id <= 3; id++)
            dao.deleteById(id);
    }

    private static BankCardModel card(int id, String title, String num, String owner) {
        BankCardModel card = new BankCardModel();
        card.setId(id);
        card.setTitle(title);
        card.setNum(num);
        card.setOwner(owner);
        return card;
    }

    /** Cards kept the way the list screen keeps a server reply: through the view model. */
    private static void stored(BankCardModel... cards) {
        new BankCardViewModel(app()).addCards(Arrays.asList(cards));
        // settle lets any work the view model posted finish before a screen is started or the DAO
        // is read.
        Jobs.settle();
    }

    @Test
    public void aNewCardIsCheckedThenItsRequestFailsOnTheForm() {
        ActivityBankCardAdd screen = Jobs.start(ActivityBankCardAdd.class, new Intent(app(), ActivityBankCardAdd.class));
        Jobs.type(screen.findViewById(R.id.edtCardTitle), "Salary");
        Jobs.type(screen.findViewById(R.id.edtCardNum), "603799112233");
        Jobs.type(screen.findViewById(R.id.edtCardOwner), "Ali Rezaei");
        View submit = screen.findViewById(R.id.btnPositive);

        // A twelve-digit number fails with error_card_num_short; the sixteen-digit number typed
        // next passes, and the owner check is then reached.
        Jobs.tap(submit);
        assertEquals(app().getString(R.string.error_card_num_short), Jobs.toast());

        Jobs.type(screen.findViewById(R.id.edtCardNum), "6037991122334455");
        Jobs.type(screen.findViewById(R.id.edtCardOwner), "Ali");
        Jobs.tap(submit);
        // A three-letter owner fails with error_card_owner_short; the full name typed next passes
        // every check.
        assertEquals(app().getString(R.string.error_card_owner_short), Jobs.toast());

        Jobs.type(screen.findViewById(R.id.edtCardOwner), "Ali Rezaei");
        Jobs.tap(submit);
        // With every check passing, the request fails, its error is toasted and the form stays
        // open.
        assertTrue(Jobs.toast(), Jobs.toast().contains(app().getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutANetworkTheListComesFromTheLocalDatabase() {
        stored(card(1, "Salary", "6037991122334455", "Ali Rezaei"), card(2, "Savings", "6104337788990011", "Sara Ahmadi"));
        Jobs.offline();
        ActivityBankCards screen = Jobs.start(ActivityBankCards.class, new Intent(app(), ActivityBankCards.class));
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("Salary") && shown.contains("6037991122334455") && shown.contains("Ali Rezaei"));
        assertTrue(shown, shown.contains("Savings") && shown.contains("Sara Ahmadi"));
    }

    @Test
    public void withoutANetworkAndNoStoredCardsTheConnectionErrorShows() {
        Jobs.offline();
        ActivityBankCards screen = Jobs.start(ActivityBankCards.class, new Intent(app(), ActivityBankCards.class));
        assertTrue(Jobs.text(screen).contains(app().getString(R.string.err_connect_to_network)));
    }

    @Test
    public void withANetworkTheListAsksTheServerAndShowsTheFailure() {
        stored(card(1, "Salary", "6037991122334455", "Ali Rezaei"));
        ActivityBankCards screen = Jobs.start(ActivityBankCards.class, new Intent(app(), ActivityBankCards.class));
        // With a network the list shows the server's failure and not the stored card, so the
        // database is read only when offline.
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains(app().getString(R.string.err_geting_data)));
        assertFalse(shown, shown.contains("Salary"));
    }

    @Test
    public void aStoredCardOpensInTheEditFormAndItsTextCanBeCopied() {
        stored(card(3, "Business", "5022291055667788", "Reza Karimi"));
        Jobs.offline();
        ActivityBankCards list = Jobs.start(ActivityBankCards.class, new Intent(app(), ActivityBankCards.class));

        // The row's more button opens a menu; copy puts the number and the owner, joined by a
        // newline, on the clipboard.
        Jobs.tap(list.findViewById(R.id.imgAdapterMore));
        Jobs.tap(Jobs.dialog(), app().getString(R.string.copy_text));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5022291055667788\nReza Karimi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app().getString(R.string.copy_done), Jobs.toast());

        // Tapping the row starts the add screen as an edit form filled from the card, titled
        // card_edit.
        Jobs.tap(list.findViewById(R.id.rcvCards), "Business");
        Intent edit = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        ActivityBankCardAdd screen = Jobs.start(ActivityBankCardAdd.class, edit);
        assertEquals("Business", Jobs.shown(screen, R.id.edtCardTitle));
        assertEquals("5022291055667788", Jobs.shown(screen, R.id.edtCardNum));
        assertEquals("Reza Karimi", Jobs.shown(screen, R.id.edtCardOwner));
        assertTrue(Jobs.text(screen).contains(app().getString(R.string.card_edit)));

        // Back online before submitting, so the edit is sent to the server and fails there rather
        // than on a connection check.
        Jobs.online();
        Jobs.type(screen.findViewById(R.id.edtCardTitle), "Business 2");
        Jobs.tap(screen.findViewById(R.id.btnPositive));
        assertTrue(Jobs.toast(), Jobs.toast().contains(app().getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void savingACardAgainUpdatesItsRowInsteadOfAddingOne() {
        stored(card(1, "Salary", "6037991122334455", "Ali Rezaei"));
        BankCardModelLocal again = new BankCardModelLocal();
        again.copyFromModel(card(1, "Salary (new)", "6037991122334455", "Ali Rezaei"));
        // upsert returns -1 here because id 1 already exists, so its row is updated instead of a
        // second row being inserted.
        assertEquals(-1, dao.upsert(again));

        Jobs.offline();
        ActivityBankCards screen = Jobs.start(ActivityBankCards.class, new Intent(app(), ActivityBankCards.class));
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains("Salary (new)"));
        // The old title would show as "Salary" followed by a line break. A plain check for
        // "Salary" would always match, because it is part of "Salary (new)".
        assertFalse(shown, shown.contains("Salary\n"));
    }
}
