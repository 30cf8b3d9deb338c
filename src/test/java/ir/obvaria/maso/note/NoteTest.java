/*
 * Robolectric tests for the note list, the add-and-edit form and its guards. signedIn is called
 * inside tests rather than before each one. This lets the guest test clear the token and the
 * missing-id test run without signing in. Fields are filled with setText and submitted through
 * btnPositive; results are read from toasts, visibility and started intents.
 */
package ir.obvaria.maso.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.notebook.data.model.NoteModel;
import ir.obvaria.maso.ui.activity.ActivityLogin;
import ir.obvaria.maso.ui.activity.ActivityNote;
import ir.obvaria.maso.ui.activity.ActivityNoteAdd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void signedIn() {
        TokenManager.getInstance(app).setToken("token-of-user");
    }

    private void type(ActivityNoteAdd screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private void submit(ActivityNoteAdd screen) {
        Jobs.tap(screen.findViewById(R.id.btnPositive));
    }

    @Test
    public void theListRequestFailsIntoTheErrorStateWithReload() {
        signedIn();
        // The list screen must show err_geting_data and btnReload and hide rcvNote, all at once.
        ActivityNote screen = Jobs.start(ActivityNote.class, new Intent(app, ActivityNote.class));
        assertTrue(Jobs.text(screen).contains(app.getString(R.string.err_geting_data)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnReload).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rcvNote).getVisibility());
    }

    @Test
    public void aNewNoteIsCheckedTakesAReminderDateAndItsRequestFails() {
        signedIn();
        ActivityNoteAdd screen = Jobs.start(ActivityNoteAdd.class, new Intent(app, ActivityNoteAdd.class));

        // A title of spaces around two single letters must be refused with error_post_title_short.
        type(screen, R.id.edtNoteAddTitle, " a b ");
        submit(screen);
        assertTrue(Jobs.toast().contains(app.getString(R.string.error_post_title_short)));

        type(screen, R.id.edtNoteAddTitle, "خرید قطعات");
        type(screen, R.id.edtNoteAddDesc, "قطعات یدکی از بازار");
        // The reminder section stays hidden until a date is confirmed in the dialog that
        // btnNoteAddReminder opens.
        assertEquals(View.GONE, screen.findViewById(R.id.clNoteReminder).getVisibility());
        screen.findViewById(R.id.btnNoteAddReminder).performClick();
        Jobs.settle();
        // The dialog is confirmed by tapping its button with exactly this label.
        Jobs.tap(Jobs.dialog(), "باشه");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clNoteReminder).getVisibility());

        // A valid title and description pass the checks, so the save request is sent. Its failure
        // toasts err_geting_data and leaves the form open.
        submit(screen);
        assertTrue(Jobs.toast().contains(app.getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aGuestIsSentToLoginInsteadOfSaving() {
        // With the token cleared, submit shows login_not_yet and starts ActivityLogin instead of
        // sending the note.
        TokenManager.getInstance(app).clearToken();
        ActivityNoteAdd screen = Jobs.start(ActivityNoteAdd.class, new Intent(app, ActivityNoteAdd.class));
        type(screen, R.id.edtNoteAddTitle, "یادداشت مهمان");
        submit(screen);
        assertTrue(Jobs.toast().contains(app.getString(R.string.login_not_yet)));
        assertEquals(ActivityLogin.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNoteOpenedForEditFillsTheFormAndCopies() {
        signedIn();
        NoteModel note = new NoteModel();
        note.setId(12);
        note.setTitle("شماره حساب");
        note.setDesc("۱۲۳۴-۵۶۷۸");
        note.setDateStart(1700000000);
        // position 0 and the note's JSON open the form for editing an existing note, so its title
        // must read note_edit.
        Intent intent = new Intent(app, ActivityNoteAdd.class).putExtra("position", 0).putExtra("note", note.toJson(app));
        ActivityNoteAdd screen = Jobs.start(ActivityNoteAdd.class, intent);

        assertTrue(Jobs.text(screen).contains(app.getString(R.string.note_edit)));
        screen.findViewById(R.id.btnNoteCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put the description, not the title, on the clipboard as the first
        // item's text.
        assertEquals("۱۲۳۴-۵۶۷۸", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aNoteExtraWithoutAnIdClosesTheForm() {
        // The note JSON has a title but no id, so the form must finish at once and toast
        // notfound_note_info.
        Intent intent = new Intent(app, ActivityNoteAdd.class).putExtra("note", "{\"title\":\"بی‌شناسه\"}");
        ActivityNoteAdd screen = Jobs.start(ActivityNoteAdd.class, intent);
        assertTrue(screen.isFinishing());
        assertTrue(Jobs.toast().contains(app.getString(R.string.notfound_note_info)));
    }
}
