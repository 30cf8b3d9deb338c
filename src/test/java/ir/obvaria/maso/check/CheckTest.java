/*
 * Drives the cheque screens under Robolectric through the shared Jobs helpers. Each test starts
 * from the signed-in user and active ledger stored by the @Before step, starts a screen from the
 * intent the app would send, then types, taps and reads back texts, toasts and started intents.
 * The tests expect the screens' requests to fail, so most assertions look for err_geting_data, or
 * for err_connect_to_network after Jobs.offline(). The PDF tests build a CheckReportModel as JSON,
 * check the file that ActivityReportCheckPdf writes to its cache directory, then check the intent
 * it sends to ActivityPdfViewer.
 */
package ir.obvaria.maso.check;

import static ir.obvaria.maso.Jobs.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import info.bramevik.framework.helper.NHelperNumber;

import ir.obvaria.maso.Crop;
import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.PdfFile;
import ir.obvaria.maso.R;
import ir.obvaria.maso.check.data.model.CheckModel;
import ir.obvaria.maso.check.data.model.CheckReportModel;
import ir.obvaria.maso.check.data.model.CheckReportTransectionModel;
import ir.obvaria.maso.ui.activity.ActivityCheck;
import ir.obvaria.maso.ui.activity.ActivityCheckAdd;
import ir.obvaria.maso.ui.activity.ActivityPdfViewer;
import ir.obvaria.maso.ui.activity.ActivityReportCheck;
import ir.obvaria.maso.ui.activity.ActivityReportCheckPdf;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Cheques: the pay and receive tabs, the add and edit form, the report with its filters and the
 * PDF written from a report's rows and handed to the app's viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckTest {

    /**
     * Runs before every test, so each screen finds a token, an unexpired account and the active
     * ledger whose token and unit the add intent is later expected to carry.
     */
    @Before
    public void signIn() {
        Jobs.signedIn();
    }

    /**
     * Both tab titles and the failure text must appear among the decor view's texts before the
     * search bar and the add button are tried.
     */
    @Test
    public void bothTabsAskForTheirChequesAndShowTheFailure() {
        ActivityCheck screen = Jobs.start(ActivityCheck.class, new Intent(app(), ActivityCheck.class));
        String shown = Jobs.text(screen);
        assertTrue(shown, shown.contains(app().getString(R.string.check_pay)));
        assertTrue(shown, shown.contains(app().getString(R.string.check_receive)));
        assertTrue(shown, shown.contains(app().getString(R.string.err_geting_data)));

        // the search icon shows the search and status filter bar on the tab
        Jobs.tap(screen.findViewById(R.id.imgActionBarSearch));
        // Counts only fragments that have a view, since only those have a filter bar to check; the
        // assertTrue(tabs > 0) below keeps the loop from passing with no tabs at all.
        int tabs = 0;
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab.getView() != null) {
                assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.llFilter).getVisibility());
                tabs++;
            }
        }
        assertTrue(tabs > 0);

        // The add button is expected to start ActivityCheckAdd with Jobs.LEDGER and the unit
        // "تومان", the two values signedIn() stored.
        Jobs.tap(screen.findViewById(R.id.lavAdd));
        // getNextStartedActivity hands back the intent the screen started; if the tap started
        // nothing it is null and the next line throws.
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityCheckAdd.class.getName(), add.getComponent().getClassName());
        assertEquals(Jobs.LEDGER, add.getStringExtra("ledgerToken"));
        assertEquals("تومان", add.getStringExtra("ledgerUnit"));
    }

    @Test
    public void aSearchStillWaitingWhenTheScreenIsClosedIsDropped() {
        // Built through the controller rather than Jobs.start, so the test can drive pause, stop
        // and destroy itself.
        ActivityController<ActivityCheck> controller = Robolectric.buildActivity(ActivityCheck.class, new Intent(app(), ActivityCheck.class)).setup();
        Jobs.settle();
        ActivityCheck screen = controller.get();
        Jobs.tap(screen.findViewById(R.id.imgActionBarSearch));
        int tabs = 0;
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab.getView() != null) {
                ((EditText) tab.requireView().findViewById(R.id.etSearchUser)).setText("Ali");
                tabs++;
            }
        }
        // Exactly two tabs, pay and receive, have views after setup, and each gets a search text.
        assertEquals(2, tabs);

        // The screen is torn down while the typed searches may still be pending; the second of
        // looper time that follows lets any posted work run against the destroyed screen without
        // error.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isDestroyed());
    }

    @Test
    public void offlineTheTabsShowTheConnectionError() {
        // The active network is cleared before the screen starts, so the tabs' first requests
        // already see no connection.
        Jobs.offline();
        ActivityCheck screen = Jobs.start(ActivityCheck.class, new Intent(app(), ActivityCheck.class));
        assertTrue(Jobs.text(screen).contains(app().getString(R.string.err_connect_to_network)));
    }

    /**
     * Each submit stops at the first failing check, in this order: bank, then cheque number
     * length, then due date; only after all of them pass is the request sent, and its failure
     * leaves the form open.
     */
    @Test
    public void aNewChequeNeedsABankAndADueDateThenItsRequestFailsOnTheForm() {
        Intent intent = new Intent(app(), ActivityCheckAdd.class)
                .putExtra("ledgerToken", Jobs.LEDGER).putExtra("ledgerUnit", "Toman");
        ActivityCheckAdd screen = Jobs.start(ActivityCheckAdd.class, intent);
        Jobs.type(screen.findViewById(R.id.edtCheckCustomer), "Ali Rezaei");
        Jobs.type(screen.findViewById(R.id.edtCheckNum), "12");
        Jobs.type(screen.findViewById(R.id.edtCheckPrice), "2500000");
        View submit = screen.findViewById(R.id.btnPositive);

        Jobs.tap(submit);
        // Customer, a two-digit number and a price are filled but no bank is chosen, so the bank
        // check is the first to fail.
        assertEquals(app().getString(R.string.err_check_bank), Jobs.toast());

        Jobs.tap(screen.findViewById(R.id.tvCheckBank));
        // The bank row is tapped by its label in the picker dialog; the field then shows the bank
        // label and the bank name joined by one space.
        Jobs.tap(Jobs.dialog(), app().getString(R.string.bank_dey));
        assertEquals(app().getString(R.string.bank) + " " + app().getString(R.string.bank_dey), Jobs.shown(screen, R.id.tvCheckBank));

        Jobs.tap(submit);
        // validateLength shows its generic error; the message it is handed is not used
        assertEquals(app().getString(R.string.error), Jobs.toast());
        // A six-digit number gets past the length check that "12" failed, as the date error on the
        // next submit shows.
        Jobs.type(screen.findViewById(R.id.edtCheckNum), "845120");

        Jobs.tap(submit);
        assertEquals(app().getString(R.string.err_check_select_date), Jobs.toast());

        Jobs.tap(screen.findViewById(R.id.llCheckDateDue));
        // pickDate turns the year, month and day wheels and presses the dialog's first button; the
        // field shows the result as year-month-day.
        Jobs.pickDate(1405, 11, 20);
        assertEquals("1405-11-20", Jobs.shown(screen, R.id.tvCheckDateDue));

        Jobs.tap(submit);
        // The toast only has to contain the failure text, and the form must not finish after a
        // failed request.
        assertTrue(Jobs.toast(), Jobs.toast().contains(app().getString(R.string.err_geting_data)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedAndShownWithItsDeleteButton() throws Exception {
        Intent intent = new Intent(app(), ActivityCheckAdd.class)
                .putExtra("ledgerToken", Jobs.LEDGER).putExtra("ledgerUnit", "Toman");
        ActivityCheckAdd screen = Jobs.start(ActivityCheckAdd.class, intent);
        // The image area opens a source dialog, and its gallery entry is tapped by label before
        // Crop.pickedPhoto hands the screen a photo.
        Jobs.tap(screen.findViewById(R.id.clCheckImage));
        Jobs.tap(Jobs.dialog(), app().getString(R.string.new_photo_gallery));
        Crop.pickedPhoto(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imdCheckImageDel).getVisibility());
    }

    @Test
    public void aStoredChequeOpensInTheEditForm() {
        // The cheque goes to the screen as JSON in the "check" extra, which is expected to put the
        // form into edit mode, shown by the check_edit title.
        CheckModel check = new CheckModel();
        check.setId(7);
        check.setType(1);
        check.setCustomer("Sara");
        check.setNum("778899");
        check.setPrice(1200000);
        check.setBankId(2);
        check.setStatus(3);
        // Dates are whole seconds since the epoch, so the millisecond time is divided by 1000 and
        // cast to int.
        check.setDateStart((int) (new PersianDateImpl().getTimeInMillis() / 1000));
        PersianDateImpl due = new PersianDateImpl();
        // Month 12 and day 5 must read back as "1405-12-05", so the form pads the day to two
        // digits.
        due.setPersianDate(1405, 12, 5);
        check.setDateDue((int) (due.getTimeInMillis() / 1000));
        Intent intent = new Intent(app(), ActivityCheckAdd.class).putExtra("check", check.toJson())
                .putExtra("ledgerToken", Jobs.LEDGER).putExtra("ledgerUnit", "Toman");

        ActivityCheckAdd screen = Jobs.start(ActivityCheckAdd.class, intent);
        assertEquals("Sara", Jobs.shown(screen, R.id.edtCheckCustomer));
        assertEquals("778899", Jobs.shown(screen, R.id.edtCheckNum));
        assertEquals("1200000", Jobs.shown(screen, R.id.edtCheckPrice));
        assertEquals("1405-12-05", Jobs.shown(screen, R.id.tvCheckDateDue));
        // The test expects status 3 to show the passed label and bank id 2 the bank_dey label, the
        // same text the new-cheque test produced.
        assertEquals(app().getString(R.string.check_status_passed), Jobs.shown(screen, R.id.tvCheckStatus));
        assertEquals(app().getString(R.string.bank) + " " + app().getString(R.string.bank_dey), Jobs.shown(screen, R.id.tvCheckBank));
        assertTrue(Jobs.text(screen).contains(app().getString(R.string.check_edit)));

        Jobs.tap(screen.findViewById(R.id.tvCheckStatus));
        // The status row is the parent of its label; its radio button must already be checked for
        // the cheque's current status.
        View passed = (View) Jobs.find(Jobs.dialog(), app().getString(R.string.check_status_passed)).getParent();
        assertTrue(((CompoundButton) passed.findViewById(R.id.rdoRowRadio)).isChecked());
    }

    @Test
    public void theReportFollowsItsMonthTypeAndStatusFilters() {
        // The screen opens on the current month: the expected title comes from the start of month
        // range 0, and after the next arrow from range 1, each shown as month name, a space, then
        // the year.
        ActivityReportCheck screen = Jobs.start(ActivityReportCheck.class, new Intent(app(), ActivityReportCheck.class));
        PersianDateImpl month = new PersianDateImpl();
        month.setDate(month.getMonthRange(0).start);
        assertEquals(month.getMonthName() + " " + month.getYear(), Jobs.shown(screen, R.id.tvFilterDateTitle));
        assertTrue(Jobs.text(screen).contains(app().getString(R.string.err_geting_data)));
        // With no report data, the PDF button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btnReportPdf).getVisibility());

        Jobs.tap(screen.findViewById(R.id.imgFilterDateNext));
        PersianDateImpl next = new PersianDateImpl();
        next.setDate(next.getMonthRange(1).start);
        assertEquals(next.getMonthName() + " " + next.getYear(), Jobs.shown(screen, R.id.tvFilterDateTitle));

        Jobs.tap(screen.findViewById(R.id.tvFilterType));
        Jobs.tap(Jobs.dialog(), app().getString(R.string.check_receive));
        assertEquals(app().getString(R.string.check_receive), Jobs.shown(screen, R.id.tvFilterType));

        Jobs.tap(screen.findViewById(R.id.tvFilterStatus));
        Jobs.tap(Jobs.dialog(), app().getString(R.string.check_status_returned));
        assertEquals(app().getString(R.string.check_status_returned), Jobs.shown(screen, R.id.tvFilterStatus));

        Jobs.tap(screen.findViewById(R.id.tvFilterDate));
        // Choosing all dates hides the monthly bar, and the reloaded report again ends in the
        // failure text.
        Jobs.tap(Jobs.dialog(), app().getString(R.string.all));
        assertEquals(View.GONE, screen.findViewById(R.id.llFilterMonthly).getVisibility());
        assertTrue(Jobs.text(screen).contains(app().getString(R.string.err_geting_data)));
    }

    /** The report as ActivityReportCheck's export builds it from the rows it got. */
    private static String report() {
        // The sums set below agree with the rows: 2,500,000 for the single row marked true, and
        // 1,200,000 + 800,000 = 2,000,000 for the two rows marked false.
        ArrayList<CheckReportTransectionModel> rows = new ArrayList<>();
        rows.add(new CheckReportTransectionModel(1, true, "Ali", "Dey", 2500000, 1766000000, "During"));
        rows.add(new CheckReportTransectionModel(2, false, "Sara", "Mellat", 1200000, 1767000000, "Passed"));
        rows.add(new CheckReportTransectionModel(3, false, "Reza", "Saderat", 800000, 1768000000, "Returned"));
        CheckReportModel report = new CheckReportModel();
        report.setReportName("Cheques");
        report.setReportDesc(" (Shop)");
        report.setDateReport("1405-09-23");
        report.setSumPay(2500000);
        report.setSumRecive(2000000);
        report.setTransections(rows);
        return report.toJson();
    }

    @Test
    public void theReportPdfIsWrittenAndHandedToTheAppsViewer() throws Exception {
        Intent intent = new Intent(app(), ActivityReportCheckPdf.class)
                .putExtra("reportInfo", report()).putExtra("ledgerUnit", "Toman");
        ActivityReportCheckPdf screen = Jobs.start(ActivityReportCheckPdf.class, intent);
        // The file name is the report name, a dash, then the report date with its dashes turned to
        // underscores: "Cheques" and "1405-09-23" give "Cheques-1405_09_23.pdf" in the screen's
        // cache directory.
        File pdf = new File(screen.getCacheDir(), "Cheques-1405_09_23.pdf");
        assertTrue(pdf.exists());
        // (PdfFile takes only a file that is a PDF.)
        String texts = new PdfFile(pdf).text;
        assertTrue(texts, texts.contains("Ali") && texts.contains("Sara") && texts.contains("Reza"));
        // The receive sum is expected as NHelperNumber's formatting of 2,000,000 followed by a
        // space and the unit from the intent.
        assertTrue(texts, texts.contains(NHelperNumber.formatNumber(2000000L) + " Toman"));

        // no app on the device opens PDFs, so the app's own viewer is asked for
        shadowOf(app()).checkActivities(true);
        // The button is expected to toast that the file was saved and then start the viewer with
        // the file's Uri in the pdfFileUri extra.
        Jobs.tap(screen.findViewById(android.R.id.button1));
        assertEquals(app().getString(R.string.report_file_saved), Jobs.toast());
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPdfViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Uri.fromFile(pdf), viewer.getParcelableExtra("pdfFileUri"));

    }

    @Test
    public void aReportWithoutRowsPrintsNothing() {
        // No unit extra is needed here, because an empty row list makes the screen finish at once
        // with the noTransectionSubmited toast.
        CheckReportModel empty = new CheckReportModel();
        empty.setReportName("Cheques");
        empty.setDateReport("1405-09-23");
        empty.setTransections(new ArrayList<>());
        Intent intent = new Intent(app(), ActivityReportCheckPdf.class).putExtra("reportInfo", empty.toJson());
        ActivityReportCheckPdf screen = Jobs.start(ActivityReportCheckPdf.class, intent);
        assertTrue(screen.isFinishing());
        assertEquals(app().getString(R.string.noTransectionSubmited), Jobs.toast());
    }
}
