/*
 * Checks the cost-transaction PDF report from both ends. From the list screen, the report button
 * asks the server for the rows. From the PDF screen, a report handed over as JSON is rendered.
 * reportOf builds the intent the list screen would send. The PDF tests then check the rendered
 * text, the file saved under the app's files directory and the viewer intent that follows saving.
 */
package ir.obvaria.maso.cost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.PdfFile;
import ir.obvaria.maso.R;
import ir.obvaria.maso.cost.data.model.CostReportModel;
import ir.obvaria.maso.cost.data.model.CostTransectionReportModel;
import ir.obvaria.maso.data.app.NDirectory;
import ir.obvaria.maso.ui.activity.ActivityCostTransection;
import ir.obvaria.maso.ui.activity.ActivityPdfViewer;
import ir.obvaria.maso.ui.activity.ActivityReportCostTransectionsPdf;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The PDF of the cost transactions: asked for from the list, written from the rows and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CostPdfTest {

    @Before
    public void signedIn() {
        Jobs.emptied();
        Jobs.signedIn();
    }

    @Test
    public void theReportButtonAsksTheServerForEveryRowAndShowsItsFailure() {
        PersianDateImpl today = new PersianDateImpl();
        // Only page 0 of the current month for every type (type -1, cat 0) is answered, which
        // fills the list; the report's own request finds no reply.
        Jobs.cached("event=cost_get&ledgerToken=" + Jobs.LEDGER + "&type=-1&cat=0&dateStart="
                        + today.getMonthRange(0).start + "&dateEnd=" + today.getMonthRange(0).end + "&page=0",
                "{\"sum\":-50000,\"costs\":[{\"id\":11,\"type\":1,\"cat\":3,\"catName\":\"خوراک\",\"desc\":\"نان و شیر\",\"price\":50000,\"dateStart\":1765000000}]}");
        ActivityCostTransection screen = Jobs.start(ActivityCostTransection.class,
                new Intent(Jobs.app(), ActivityCostTransection.class));

        Jobs.tap(screen.findViewById(R.id.btnReportPdf));
        // The failure shows as a toast ending in the data-fetch error, and no PDF screen is
        // started.
        assertTrue(Jobs.toast(), Jobs.toast().endsWith(Jobs.app().getString(R.string.err_geting_data)));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** The report that ActivityCostTransection builds from its rows for the PDF screen. */
    private Intent reportOfRows() {
        // Two rows flagged true and one false; the totals set in reportOf match them, 50000 +
        // 300000 = 350000 as cost and 1000000 as income.
        ArrayList<CostTransectionReportModel> rows = new ArrayList<>();
        rows.add(new CostTransectionReportModel(1, "نان و شیر", "خوراک", 50000, 1765000000, true));
        rows.add(new CostTransectionReportModel(2, "اجاره آذر", "اجاره", 300000, 1765100000, true));
        rows.add(new CostTransectionReportModel(3, "حقوق آذر", "حقوق", 1000000, 1765200000, false));
        return reportOf(rows);
    }

    private Intent reportOf(ArrayList<CostTransectionReportModel> rows) {
        CostReportModel report = new CostReportModel();
        report.setReportName(Jobs.app().getString(R.string.report_cost_income));
        report.setReportDesc(" (خانه)");
        report.setDateReport(new PersianDateImpl().getDateString());
        // These totals are fixed, so a caller passing other rows, such as the empty list, gets a
        // report whose totals do not match its rows.
        report.setSumCost(350000);
        report.setSumIncome(1000000);
        report.setTransections(rows);
        // The report travels as JSON in reportInfo, with the currency unit as a separate extra.
        Intent intent = new Intent(Jobs.app(), ActivityReportCostTransectionsPdf.class);
        intent.putExtra("reportInfo", report.toJson());
        intent.putExtra("ledgerUnit", "تومان");
        return intent;
    }

    @Test
    public void thePdfOfTheRowsIsWrittenSavedAndHandedToTheAppsViewer() throws Exception {
        ActivityReportCostTransectionsPdf pdf = Jobs.start(ActivityReportCostTransectionsPdf.class, reportOfRows());
        // The rendered pages must carry the row descriptions.
        String pages = Jobs.text(pdf);
        assertTrue(pages, pages.contains("نان و شیر") && pages.contains("حقوق آذر"));

        // No app on the device opens PDFs, so the app's own viewer is used.
        shadowOf(Jobs.app()).checkActivities(true);
        // button1 is the dialog's positive button; it saves the file and shows the saved toast.
        Jobs.tap(pdf.findViewById(android.R.id.button1));
        assertEquals(Jobs.app().getString(R.string.report_file_saved), Jobs.toast());
        // Exactly one .pdf must be in the files directory. ISO-8859-1 maps each byte to one char,
        // so the %PDF prefix check is byte-exact.
        File[] saved = new File(new NDirectory().getFilesPath(Jobs.app())).listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, saved.length);
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), "ISO-8859-1").startsWith("%PDF"));

        // After saving, ActivityPdfViewer is started with a pdfFileUri extra that points to an
        // existing file.
        Intent shown = shadowOf(pdf).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals(ActivityPdfViewer.class.getName(), shown.getComponent().getClassName());
        Uri file = shown.getParcelableExtra("pdfFileUri");
        assertTrue(new File(file.getPath()).isFile());
    }

    @Test
    public void aReportWithoutRowsIsStillWritten() throws Exception {
        // An empty row list must not finish the screen. The file found in its cache directory
        // still carries the report description.
        ActivityReportCostTransectionsPdf pdf = Jobs.start(ActivityReportCostTransectionsPdf.class, reportOf(new ArrayList<>()));
        assertFalse(pdf.isFinishing());
        assertTrue(new PdfFile(PdfFile.in(pdf.getCacheDir())).text.contains(" (خانه)"));
    }
}
