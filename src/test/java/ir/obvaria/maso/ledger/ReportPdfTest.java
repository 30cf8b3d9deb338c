/*
 * Opens each PDF report screen with a report model serialised to JSON, then reads the written file
 * back through PdfFile to check its name, page count and text. The open helper sets the extras
 * every screen reads. The builders fill models with known rows whose sums and balances the
 * assertions recompute. Empty row lists must still produce a file. A missing or empty reportInfo,
 * or a viewer with no file, must end in the err_geting_data toast and a finishing screen.
 */
package ir.obvaria.maso.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import info.bramevik.framework.helper.NHelperNumber;
import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.PdfFile;
import ir.obvaria.maso.R;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionReportModel;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionReportRowModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserReportInfoModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserReportTransectionModel;
import ir.obvaria.maso.report.data.model.ReportLedgerUserDebtorCreditorModel;
import ir.obvaria.maso.report.data.model.ReportLedgerUserModel;
import ir.obvaria.maso.ui.activity.ActivityPdfViewer;
import ir.obvaria.maso.ui.activity.ActivityReportDebtorCreditorPdf;
import ir.obvaria.maso.ui.activity.ActivityReportLedgerTransectionPdf;
import ir.obvaria.maso.ui.activity.ActivityReportUserTransectionPdf;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The PDF reports: each screen gets the rows its caller hands over under "reportInfo", writes the
 * PDF file and shows its pages; the file is read back from its objects. (PdfRenderer, which
 * ActivityPdfViewer draws the pages with, has no native part here: only its error path runs.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPdfTest {

    /**
     * Shared by all tests to build intents and read string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(Class<T> screen, String reportInfo) {
        Intent intent = new Intent(app, screen);
        // Left out when null, so a test can start a screen with no reportInfo extra at all; the
        // unit is always set.
        if (reportInfo != null) {
            intent.putExtra("reportInfo", reportInfo);
        }
        intent.putExtra("ledgerUnit", "تومان");
        return Jobs.start(screen, intent);
    }

    /** As ActivityLedgerTransaction builds it: one row per transaction, numbered from 1. */
    private String ledgerReport(int rows) {
        LedgerTransectionReportModel report = new LedgerTransectionReportModel();
        report.setReportName("گزارش تراکنش ها");
        report.setReportDesc(" (دفتر فروشگاه)");
        report.setDateReport("1403-05-06");
        ArrayList<LedgerTransectionReportRowModel> list = new ArrayList<>();
        // Even indices are payments and odd ones receipts, each priced 1000 × (i + 1); the sums
        // are accumulated alongside, so setSumPay and setSumReceive agree with the rows.
        long pay = 0, receive = 0;
        for (int i = 0; i < rows; i++) {
            boolean paid = i % 2 == 0;
            long price = 1000L * (i + 1);
            if (paid) pay += price; else receive += price;
            // Row timestamps are in seconds, one day (86400 s) apart.
            list.add(new LedgerTransectionReportRowModel(i + 1, paid, "مشتری" + i, price, 1722000000 + i * 86400));
        }
        report.setSumPay(pay);
        report.setSumReceive(receive);
        report.setTransections(list);
        return report.toJson();
    }

    @Test
    public void ledgerTransactionsPdfIsWrittenFromTheRowsAndShown() throws Exception {
        ActivityReportLedgerTransectionPdf screen = open(ActivityReportLedgerTransectionPdf.class, ledgerReport(3));

        // Returns null when no PDF was written, which the error test relies on.
        File file = PdfFile.in(screen.getCacheDir());
        assertNotNull(file);
        // The name joins report name, description and date with dashes, and the date's own dashes
        // become underscores: گزارش تراکنش ها + - + (دفتر فروشگاه) + - + 1403_05_06 + .pdf.
        assertEquals("گزارش تراکنش ها- (دفتر فروشگاه)-1403_05_06.pdf", file.getName());
        PdfFile pdf = new PdfFile(file);
        assertEquals(1, pdf.pages);
        // Each transaction once (the first row goes into the table's constructor, the rest after).
        for (int i = 0; i < 3; i++) {
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is
            // exactly the number of occurrences, even at the very end of the text.
            assertEquals(1, pdf.text.split("مشتری" + i, -1).length - 1);
        }
        // Paid 1000 + 3000, received 2000: the balance 2000 is shown without its sign.
        assertTrue(pdf.text.contains("مجموع پرداختی ها: " + NHelperNumber.formatNumber(4000) + " تومان"));
        assertTrue(pdf.text.contains(NHelperNumber.formatNumber(2000) + " تومان"));
        // The footer carries the page label and the page number.
        assertTrue(pdf.text.contains(app.getString(R.string.page) + ": 1"));
        assertTrue(Jobs.text(screen).contains("مشتری2"));
        // The same rows also appear on screen: the cell's row holds 5 cells, and the cell has been
        // laid out with a non-zero width.
        TextView cell = (TextView) Jobs.find(screen.getWindow().getDecorView(), "مشتری1");
        assertEquals(5, ((ViewGroup) cell.getParent()).getChildCount());
        assertTrue(cell.getWidth() > 0);
    }

    @Test
    public void withoutReportInfoTheScreenShowsTheErrorAndCloses() {
        ActivityReportLedgerTransectionPdf screen = open(ActivityReportLedgerTransectionPdf.class, null);

        // Without reportInfo the screen finishes without writing, so the cache holds no PDF.
        assertTrue(screen.isFinishing());
        assertNull(PdfFile.in(screen.getCacheDir()));
        assertEquals(app.getString(R.string.err_geting_data), Jobs.toast());

        ShadowToast.reset();
        // An empty string is treated like a missing extra.
        ActivityReportLedgerTransectionPdf empty = open(ActivityReportLedgerTransectionPdf.class, "");
        assertTrue(empty.isFinishing());
        assertEquals(app.getString(R.string.err_geting_data), Jobs.toast());
    }

    @Test
    public void customerStatementPdfHoldsTheCustomerAndHisTransactions() throws Exception {
        LedgerUserReportInfoModel model = new LedgerUserReportInfoModel();
        model.setReportName("علی رضایی_1403_05_06");
        model.setDateStart("1403-05-01");
        // the end date as the date picker gives it
        model.setDateEnd("1403/05/06");
        model.setDateReport("1403/05/06");
        model.setCustomerName("علی رضایی");
        model.setCustomerMobile("09120000000");
        model.setStoreTitle("فروشگاه نمونه");
        model.setTransectionCount(2);
        model.setSumPay(300);
        model.setSumReceive(1000);
        ArrayList<LedgerUserReportTransectionModel> rows = new ArrayList<>();
        // The last column is the running balance: 1000 after the purchase, then 1000 - 300 = 700
        // after the return, which the PDF must show.
        rows.add(new LedgerUserReportTransectionModel(1, "1403-05-02", "خرید اول", 1000, 0, 1000));
        rows.add(new LedgerUserReportTransectionModel(2, "1403-05-04", "برگشت کالا", 0, 300, 700));
        model.setTransections(rows);

        ActivityReportUserTransectionPdf screen = open(ActivityReportUserTransectionPdf.class, model.toJson());

        PdfFile pdf = new PdfFile(PdfFile.in(screen.getCacheDir()));
        assertEquals(1, pdf.pages);
        assertTrue(pdf.text.contains("علی رضایی"));
        assertTrue(pdf.text.contains("خرید اول"));
        assertTrue(pdf.text.contains("برگشت کالا"));
        assertTrue(pdf.text.contains(NHelperNumber.formatNumber(700)));
        // The start date prints with its parts reversed and its dashes kept, 1403-05-01 becoming
        // 01-05-1403, and the end date likewise with its slashes, 1403/05/06 becoming 06/05/1403.
        assertTrue(pdf.text, pdf.text.contains("از تاریخ: 01-05-1403 تا تاریخ: 06/05/1403"));
    }

    @Test
    public void aCustomerStatementWithoutTransactionsIsStillWritten() throws Exception {
        LedgerUserReportInfoModel model = new LedgerUserReportInfoModel();
        model.setReportName("علی رضایی_1403_05_06");
        model.setDateStart("1403-05-01");
        model.setDateEnd("1403/05/06");
        model.setDateReport("1403/05/06");
        model.setCustomerName("علی رضایی");
        // Only the name, the dates and an empty row list are set; the counts and sums stay at
        // their defaults.
        model.setTransections(new ArrayList<>());

        ActivityReportUserTransectionPdf screen = open(ActivityReportUserTransectionPdf.class, model.toJson());

        // An empty statement does not close the screen, and the file still carries the customer's
        // name.
        assertFalse(screen.isFinishing());
        assertTrue(new PdfFile(PdfFile.in(screen.getCacheDir())).text.contains("علی رضایی"));
    }

    @Test
    public void debtorCreditorPdfListsTheCustomers() throws Exception {
        ReportLedgerUserDebtorCreditorModel model = new ReportLedgerUserDebtorCreditorModel();
        model.setReportName("لیست بدهکاران_1403_05_06");
        model.setDateReport("1403-05-06");
        model.setStoreTitle("فروشگاه نمونه");
        model.setUnit("تومان");
        model.setUsersCount(2);
        ArrayList<ReportLedgerUserModel> users = new ArrayList<>();
        users.add(new ReportLedgerUserModel(1, "حسن کریمی", "09121111111", 1500, "همسایه"));
        // The second customer has no mobile, shown as ---, and a negative balance; the sums below
        // match, with pay 1500 from the positive balance and receive 400 from the negative one.
        users.add(new ReportLedgerUserModel(2, "مریم احمدی", "---", -400, ""));
        model.setUsers(users);
        model.setSumPay(1500);
        model.setSumReceive(400);

        ActivityReportDebtorCreditorPdf screen = open(ActivityReportDebtorCreditorPdf.class, model.toJson());

        PdfFile pdf = new PdfFile(PdfFile.in(screen.getCacheDir()));
        assertEquals(1, pdf.pages);
        assertTrue(pdf.text.contains("حسن کریمی"));
        assertTrue(pdf.text.contains("مریم احمدی"));
        assertTrue(pdf.text.contains(NHelperNumber.formatNumber(1500)));

    }

    @Test
    public void aDebtorCreditorPdfWithoutCustomersIsStillWritten() throws Exception {
        ReportLedgerUserDebtorCreditorModel model = new ReportLedgerUserDebtorCreditorModel();
        model.setReportName("لیست بدهکاران_1403_05_06");
        model.setDateReport("1403-05-06");
        model.setStoreTitle("فروشگاه نمونه");
        model.setUnit("تومان");
        // No users, no count and no sums; the file must still be written with the store title.
        model.setUsers(new ArrayList<>());

        ActivityReportDebtorCreditorPdf screen = open(ActivityReportDebtorCreditorPdf.class, model.toJson());

        assertFalse(screen.isFinishing());
        assertTrue(new PdfFile(PdfFile.in(screen.getCacheDir())).text.contains("فروشگاه نمونه"));
    }

    @Test
    public void theViewerWithoutAFileShowsTheErrorAndCloses() {
        // Started without a file to show, the viewer toasts err_geting_data and finishes.
        ActivityPdfViewer viewer = Jobs.start(ActivityPdfViewer.class, new Intent(app, ActivityPdfViewer.class));

        assertTrue(viewer.isFinishing());
        assertEquals(app.getString(R.string.err_geting_data), Jobs.toast());
    }
}
