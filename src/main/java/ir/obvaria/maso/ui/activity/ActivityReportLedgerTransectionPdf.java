/*
 * Builds a ledger-transaction report as a PDF from a serialized report passed in the launching
 * intent, and can open or share a saved copy. onCreate parses the "reportInfo" extra into the
 * report field and settles the currency unit. Every builder afterwards reads those fields and the
 * context field, so they must be set before anything else runs. The header, body and footer
 * methods compose the library's PDF views; the body is a totals-and-balance box followed by a
 * five-column transaction table. Every label goes through highlightText, which gives all text the
 * primary color and bolds, and may recolor, one matched part.
 */
package ir.obvaria.maso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.tejpratapsingh.pdfcreator.activity.PDFCreatorActivity;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFFooterView;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFImageView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFLineSeparatorView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperFile;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.app.NDirectory;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionReportModel;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

public class ActivityReportLedgerTransectionPdf extends PDFCreatorActivity {

    /**
     * Set to this activity in onCreate; every builder and helper uses it for views, resources and
     * colors, so none of them may run before that assignment.
     */
    private Context context;

    /**
     * Parsed from the "reportInfo" extra and stays null when that extra is missing, in which case
     * onCreate finishes before any header or body code reads it.
     */
    private LedgerTransectionReportModel report;
    /**
     * Unit written after every amount and inside the amount column title; starts empty, then takes
     * the active ledger's unit, and a non-empty "ledgerUnit" extra replaces that.
     */
    private String ledgerUnit = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Default unit from the active ledger, kept whenever the intent carries no usable
        // "ledgerUnit" extra.
        ledgerUnit = ActiveLedgerManager.getInstance(context).getUnit();

        Bundle extras = getIntent().getExtras();
        // Without a non-empty "reportInfo" extra there is nothing to render, so the screen shows
        // an error and closes. The return stops the header and body code from running after finish().
        if (extras != null && !NHelperString.isNullOrEmpty(extras.getString("reportInfo"))) {
            String reportInfo = extras.getString("reportInfo");
            if (!NHelperString.isNullOrEmpty(reportInfo)) {
                // The model is built once from the serialized string; the header, totals, balance
                // and table code all read this same instance.
                report = new LedgerTransectionReportModel(reportInfo);
            }

            String mUnit = extras.getString("ledgerUnit");
            // A missing or empty "ledgerUnit" extra keeps the active ledger's unit, so a caller
            // only passes it to override.
            if (!NHelperString.isNullOrEmpty(mUnit)) {
                ledgerUnit = mUnit;
            }

        } else {
            NToster.showShortFromRes(ActivityReportLedgerTransectionPdf.this, R.string.err_geting_data);
            finish();
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Joins name, description and date with hyphens, turning hyphens inside the date into
        // underscores: a date "a-b-c" yields "Name-Desc-a_b_c", so the only hyphens left are the
        // two separators.
        String mReportName = report.getReportName() + "-" + report.getReportDesc() + "-" + report.getDateReport().replace("-", "_");

        D(mReportName, new PDFUtil.PDFUtilListener() {
            @Override
            public void a(File pdfFile) {
            }

            // On failure the user sees the data error and the screen closes instead of staying
            // open without a document.
            @Override
            public void b(Exception e) {
                NToster.showShortFromRes(context, R.string.err_geting_data);
                finish();
            }
        });
    }

    /**
     * Header row: a wrap-width column with a number line and the formatted report date, a centered
     * title taking the remaining width, and a fixed 80x60 logo with a 10-pixel right margin.
     */
    @Override
    protected PDFHeaderView H(int i) {
        PDFHeaderView pHeader = new PDFHeaderView(context);

        PDFHorizontalView pHorizontalMain = new PDFHorizontalView(context);
        PDFVerticalView pVerticalRight = new PDFVerticalView(context);
        // Width wraps its content with weight 0, so this column keeps its natural size and leaves
        // the rest of the row to the title.
        pVerticalRight.f(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
        pVerticalRight.c().setGravity(Gravity.CENTER_VERTICAL);

        PDFTextView pTxtNumber = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        pTxtNumber.f(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        pTxtNumber.c().setGravity(Gravity.CENTER_VERTICAL);
        // The number line is fixed text; color 0 tells highlightText not to recolor any part of
        // it.
        pTxtNumber.j(highlightText("شماره : -", "", 0));
        pTxtNumber.c().setGravity(Gravity.CENTER_VERTICAL);
        pTxtNumber.c().setTypeface(getFont());
        pVerticalRight.h(pTxtNumber);
        PDFTextView pTxtTime = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        pTxtTime.f(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        pTxtTime.c().setGravity(Gravity.CENTER_VERTICAL);
        // The formatted date is both part of the text and the search string, so only the date is
        // bolded while the label before it stays regular.
        pTxtTime.j(highlightText("تاریخ : " + NHelperString.formatDate(report.getDateReport()), NHelperString.formatDate(report.getDateReport()), 0));
        pTxtTime.c().setGravity(Gravity.CENTER_VERTICAL);
        pTxtTime.c().setTypeface(getFont());
        pVerticalRight.h(pTxtTime);
        pHorizontalMain.h(pVerticalRight);


        PDFTextView pTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
        // Name and description sit on two lines; only the first occurrence of the report name is
        // bolded, and color 0 leaves it in the primary color.
        pTitle.j(highlightText(report.getReportName() + "\n" + report.getReportDesc(), report.getReportName(), 0));
        // Width 0 with weight 1 makes the title fill whatever space the weight-0 column and the
        // logo leave, keeping it centered between them.
        pTitle.f(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        pTitle.c().setGravity(Gravity.CENTER);
        pTitle.c().setTypeface(getFont());
        pHorizontalMain.h(pTitle);

        PDFImageView mImgLeft = new PDFImageView(context);
        // Fixed pixel size with weight 0, so the logo never grows or shrinks with the title.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(80, 60, 0.0f);
        mImgLeft.j(ImageView.ScaleType.CENTER_INSIDE);
        mImgLeft.i(R.drawable.home_logo);
        params1.setMargins(0, 0, 10, 0);
        mImgLeft.f(params1);
        pHorizontalMain.h(mImgLeft);

        pHeader.h(pHorizontalMain);
        return pHeader;
    }

    /**
     * Body: a bordered box holding the totals and the balance side by side, a spacer, then the
     * transaction table, in that order.
     */
    @Override
    protected PDFBody F() {
        PDFBody pdfBody = new PDFBody();

        PDFVerticalView pVerticalRightBorder = new PDFVerticalView(context);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
        params5.setMargins(0, 8, 0, 0);
        pVerticalRightBorder.f(params5);
        // The rounded grey-bordered drawable frames the summary; padding below keeps the text off
        // its edge.
        pVerticalRightBorder.d(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_rectangle_white_corner_grey_600, null));
        pVerticalRightBorder.c().setPadding(0, 5, 5, 0);
        pVerticalRightBorder.c().setGravity(Gravity.CENTER_VERTICAL);

        PDFHorizontalView pHorizontal = new PDFHorizontalView(context);
        // Both child views use width 0 with weight 1, so totals and balance share the box width,
        // the balance side also carrying a 20-pixel left margin.
        pHorizontal.h(buildTotalsView());
        pHorizontal.h(buildBalanceView());
        pVerticalRightBorder.h(pHorizontal);

        pdfBody.a(pVerticalRightBorder);

        // Built with Color.WHITE and a 15-high LayoutParams, this separator sits between the
        // summary box and the table.
        PDFLineSeparatorView lineSeparatorView0 = new PDFLineSeparatorView(context);
        lineSeparatorView0.h(Color.WHITE);
        LinearLayout.LayoutParams params00 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15, 0.0f);
        lineSeparatorView0.f(params00);
        pdfBody.a(lineSeparatorView0);
        // append the table to the body
        pdfBody.a(buildTransactionTable());

        return pdfBody;
    }

    /**
     * Footer: a black separator, then a row with a 100x60 image and the page label that fills the
     * remaining width.
     */
    @Override
    protected PDFFooterView G(int i) {
        PDFFooterView pdfFooterView = new PDFFooterView(context);
        PDFLineSeparatorView lineSeparatorView1 = new PDFLineSeparatorView(context);
        lineSeparatorView1.h(Color.BLACK);
        pdfFooterView.h(lineSeparatorView1);

        PDFHorizontalView pHV = new PDFHorizontalView(context);
        PDFImageView pdfImageView = new PDFImageView(context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(100, 60, 0.0f);
        pdfImageView.j(ImageView.ScaleType.CENTER_INSIDE);
        pdfImageView.i(R.drawable.ic_pdf_footer);
        params3.setMargins(0, 0, 10, 0);
        pdfImageView.f(params3);
        pHV.h(pdfImageView);

        PDFTextView pdfTextView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        // The index is shown plus one, so index 0 prints as page 1; Locale.getDefault() lets the
        // %d digits follow the device locale.
        pdfTextView.k(String.format(Locale.getDefault(), getString(R.string.page) + ": %d", i + 1));
        pdfTextView.f(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        pdfTextView.c().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        pHV.h(pdfTextView);
        pdfFooterView.h(pHV);

        return pdfFooterView;
    }

    /**
     * Supplies no image for any index.
     */
    @Override
    protected PDFImageView I(int i) {
        return null;
    }

    /**
     * Copies an existing saved file into the app's files directory, then opens the original
     * through a content URI, falling back to the in-app viewer.
     */
    @Override
    protected void J(File savedFile) {
        if (savedFile != null && savedFile.exists()) {
            try {
                try {
                    // The target path is getFilesPath(context) concatenated directly with the file
                    // name, so that path string must end with a separator for the copy to land
                    // inside the directory.
                    NHelperFile.copyFile(savedFile, new File(new NDirectory().getFilesPath(context) + savedFile.getName()));
                    NToster.showShortSuccess(context, R.string.report_file_saved);
                } catch (Exception e) {
                    e.printStackTrace();
                    NToster.showShortFromRes(context, R.string.err_geting_data);
                    // Stops on copy failure so nothing is opened; catching here also keeps copy
                    // errors away from the viewer fallback below.
                    return;
                }

                // The authority is the package name plus ".provider" and must match the app's
                // declared FileProvider; getUriForFile throws if the file lies outside that
                // provider's configured paths, which sends control to the fallback.
                Uri outputUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", savedFile);

                NHelperApp.openPdf(context, outputUri);
            } catch (Exception e) {
                e.printStackTrace();
                //Open pdf with builtin app
                Uri path = Uri.fromFile(savedFile);
                // The fallback passes a plain file URI to ActivityPdfViewer under the "pdfFileUri"
                // extra, so no other app has to read the file.
                Intent intent = new Intent(this, ActivityPdfViewer.class);
                intent.putExtra("pdfFileUri", path);
                startActivity(intent);
            }

        } else {
            // A null or missing file only shows the data error; nothing is copied or opened.
            NToster.showShortFromRes(this, R.string.err_geting_data);
        }
    }

    /**
     * Sends an existing saved file through the system chooser, using the same provider authority
     * as the open path.
     */
    @Override
    protected void K(File savedFile) {
        if (savedFile != null && savedFile.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", savedFile);
                // guessContentTypeFromName works from the extension and can return null for an
                // unknown one, leaving the intent without a type.
                intent.setDataAndType(uriForFile, URLConnection.guessContentTypeFromName(savedFile.getName()));
                // Gives the receiving app temporary read access to the content URI; without it the
                // target could not open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                // Any failure building the URI or starting the chooser is caught below and
                // reported as the data error.
                startActivity(Intent.createChooser(intent, "Share File"));

            } catch (Exception e) {
                e.printStackTrace();
                NToster.showShortFromRes(ActivityReportLedgerTransectionPdf.this, R.string.err_geting_data);
            }

        } else {
            NToster.showShortFromRes(this, R.string.err_geting_data);
        }
    }

    // Helpers
    // ------------------------------------------------------------------------------------------------------------------------------

    private Typeface getFont() {
        // Every text view takes its typeface from this one asset path, so changing it restyles the
        // whole document.
        return NHelperTypeface.loadTypeface(context, "fonts/iransans_fa.ttf");
    }

    /**
     * One half of the summary box: a 15-high white separator, then total paid in red and total
     * received in green, each followed by the unit; only the amount-and-unit part is bolded and
     * colored.
     */
    private PDFVerticalView buildTotalsView() {
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
        // params0 is shared by both total lines; its 4-pixel bottom margin spaces them apart.
        params0.setMargins(0, 0, 0, 4);

        PDFVerticalView pVerticalTotal = new PDFVerticalView(context);
        pVerticalTotal.f(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        PDFLineSeparatorView lineSeparatorView01 = new PDFLineSeparatorView(context);
        lineSeparatorView01.h(Color.WHITE);
        LinearLayout.LayoutParams params01 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15, 0.0f);
        params01.setMargins(10, 0, 0, 4);
        lineSeparatorView01.f(params01);
        pVerticalTotal.h(lineSeparatorView01);

        PDFTextView pTotalPay = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        pTotalPay.j(highlightText("مجموع پرداختی ها: " + NHelperNumber.formatNumber(report.getSumPay()) + " " + ledgerUnit
                , NHelperNumber.formatNumber(report.getSumPay()) + " " + ledgerUnit, ContextCompat.getColor(context, R.color.text_red)));
        pTotalPay.f(params0);
        pTotalPay.c().setGravity(Gravity.CENTER_VERTICAL);
        pTotalPay.c().setTypeface(getFont());
        pVerticalTotal.h(pTotalPay);

        PDFTextView pTotalReceive = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        pTotalReceive.j(highlightText("مجموع دریافتی\u200cها: " + NHelperNumber.formatNumber(report.getSumReceive()) + " " + ledgerUnit
                , NHelperNumber.formatNumber(report.getSumReceive()) + " " + ledgerUnit, ContextCompat.getColor(context, R.color.text_green)));
        pTotalReceive.f(params0);
        pTotalReceive.c().setGravity(Gravity.CENTER_VERTICAL);
        pTotalReceive.c().setTypeface(getFont());
        pVerticalTotal.h(pTotalReceive);

        return pVerticalTotal;
    }

    /**
     * Other half of the summary box: a plain label above the final balance, shown large at H3
     * size.
     */
    private PDFVerticalView buildBalanceView() {
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
        params0.setMargins(0, 0, 0, 4);

        PDFVerticalView pVerticalTxt = new PDFVerticalView(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        params1.setMargins(20, 0, 0, 0);
        pVerticalTxt.f(params1);

        // Balance is received minus paid; e.g. received 500 and paid 800 gives -300.
        long balance = report.getSumReceive() - report.getSumPay();

        PDFTextView pTxtBalance = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        pTxtBalance.k("مانده نهایی: ");
        pTxtBalance.c().setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        pTxtBalance.f(params0);
        pTxtBalance.c().setGravity(Gravity.CENTER_VERTICAL);
        pTxtBalance.c().setTypeface(getFont());
        pVerticalTxt.h(pTxtBalance);

        PDFTextView pTxtBalanceValue = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
        // The sign is dropped for display and carried by color: -300 shows as "300" plus the unit
        // in red, a positive balance in green, and zero also falls to red.
        String mTxtBalance = NHelperNumber.formatNumber(balance < 0 ? balance * -1 : balance) + " " + ledgerUnit;
        pTxtBalanceValue.j(highlightText(mTxtBalance,
                mTxtBalance, ContextCompat.getColor(context, balance > 0 ? R.color.text_green : R.color.text_red)));
        pTxtBalanceValue.f(params0);
        pTxtBalanceValue.c().setPadding(0, 0, 20, 0);
        pTxtBalanceValue.c().setGravity(Gravity.CENTER_VERTICAL);
        pTxtBalanceValue.c().setTypeface(getFont());
        pVerticalTxt.h(pTxtBalanceValue);
        return pVerticalTxt;
    }

    private PDFTableView buildTransactionTable() {
        // Weights sum to 100 and line up with the five titles and the five cells per row: date,
        // price, customer, paid/received type, row number.
        int[] flexes = new int[]{20, 25, 35, 15, 5};
        // The amount title carries the unit so the price cells can show bare formatted numbers.
        String[] mTitles = new String[]{"تاریخ ", "مبلغ (" + ledgerUnit + ")", "طرف حساب", "نوع", "#"};

        // Building Header
        PDFTableView.PDFTableRowView tableHeader = new PDFTableView.PDFTableRowView(context);
        // Grey background sets the header row apart from the data rows.
        tableHeader.d(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_btn_grey_300, null));

        tableHeader.c().setPadding(0, 8, 0, 8);
        tableHeader.c().setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lytParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lytParams.setMargins(0, 5, 0, 5);
        for (String mTitle : mTitles) {
            PDFTextView textView;
            textView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
            // Each title is its own search string, so the whole title is bolded; color 0 keeps the
            // primary color.
            textView.j(highlightText(mTitle, mTitle, 0));
            textView.f(lytParams);
            textView.c().setGravity(Gravity.CENTER);
            textView.c().setTypeface(getFont());
            tableHeader.k(textView);
        }

        //Creating row for table
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        params6.setMargins(5, 5, 5, 5);
        // The first transaction is built apart from the others because its row goes into the table
        // constructor together with the header; later rows are added afterwards.
        PDFTableView.PDFTableRowView tableRow00 = new PDFTableView.PDFTableRowView(context);
        // With a null or empty transaction list this row stays without cells and the table holds
        // just the header and that empty row.
        if (report != null && report.getTransections() != null && report.getTransections().size() > 0) {
            for (int i = 0; i < 5; i++) {
                PDFTextView pTxt0 = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
                pTxt0.f(params6);
                if (i == 5) {
                    pTxt0.c().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else {
                    pTxt0.c().setGravity(Gravity.CENTER);
                }
                pTxt0.c().setPadding(0, 4, 0, 4);
                pTxt0.c().setTypeface(getFont());

                switch (i) {
                    case 0:
                        PersianDateImpl pDate0 = new PersianDateImpl();
                        // getDateStart is in seconds; multiplying by the long literal 1000L yields
                        // milliseconds in long arithmetic, so 1,700,000,000 s becomes
                        // 1,700,000,000,000 ms without int overflow.
                        pDate0.setTimeInMillis(report.getTransections().get(0).getDateStart() * 1000L);
                        pTxt0.k(pDate0.getDateString());
                        break;
                    case 1:
                        pTxt0.k(NHelperNumber.formatNumber(report.getTransections().get(0).getPrice()));
                        // Paid amounts are red and received ones green, matching the colors used
                        // in the totals and balance.
                        pTxt0.l(ContextCompat.getColor(context, report.getTransections().get(0).isPaid() ? R.color.text_red : R.color.text_green));
                        break;
                    case 2:
                        pTxt0.k(report.getTransections().get(0).getCustomer());
                        break;
                    case 3:
                        pTxt0.k(report.getTransections().get(0).isPaid() ? "پرداخت" : "دریافت");
                        break;
                    case 4:
                        // Appending an empty string turns the numeric row value into text for the
                        // cell.
                        pTxt0.k(report.getTransections().get(0).getRow() + "");
                        break;
                }
                tableRow00.k(pTxt0);
            }
        }

        PDFTableView table = new PDFTableView(context, tableHeader, tableRow00);

        PDFLineSeparatorView lineSeparatorView0 = new PDFLineSeparatorView(context);
        // A grey separator is attached after the first row is set up, and the loop below attaches
        // one per later row as well.
        lineSeparatorView0.h(ContextCompat.getColor(context, R.color.md_grey_600));
        table.i(lineSeparatorView0);

        // Add remaining transaction rows
        if (report != null && report.getTransections() != null) {
            // Starts at 1 because index 0 already filled the first row; each later row repeats the
            // same five-cell layout and coloring.
            for (int i = 1; i < report.getTransections().size(); i++) {
                PDFTableView.PDFTableRowView tableRow = new PDFTableView.PDFTableRowView(context);
                // Row padding of 5 above and below, plus 4 in each cell, sets the vertical spacing
                // of data rows.
                tableRow.c().setPadding(0, 5, 0, 5);
                for (int j = 0; j < 5; j++) {
                    PDFTextView pTxt = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
                    pTxt.f(params6);
                    if (j == 5) {
                        pTxt.c().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    } else {
                        pTxt.c().setGravity(Gravity.CENTER);
                    }
                    pTxt.c().setPadding(0, 4, 0, 4);
                    pTxt.c().setTypeface(getFont());

                    switch (j) {
                        case 0:
                            PersianDateImpl pDate = new PersianDateImpl();
                            pDate.setTimeInMillis(report.getTransections().get(i).getDateStart() * 1000L);
                            pTxt.k(pDate.getDateString());
                            break;
                        case 1:
                            pTxt.k(NHelperNumber.formatNumber(report.getTransections().get(i).getPrice()));
                            pTxt.l(ContextCompat.getColor(context, report.getTransections().get(i).isPaid() ? R.color.text_red : R.color.text_green));
                            break;
                        case 2:
                            pTxt.k(report.getTransections().get(i).getCustomer());
                            break;
                        case 3:
                            pTxt.k(report.getTransections().get(i).isPaid() ? "پرداخت" : "دریافت");
                            break;
                        case 4:
                            pTxt.k(report.getTransections().get(i).getRow() + "");
                            break;
                    }
                    tableRow.k(pTxt);
                }
                table.h(tableRow);

                PDFLineSeparatorView lineSeparatorView1 = new PDFLineSeparatorView(context);
                lineSeparatorView1.h(ContextCompat.getColor(context, R.color.md_grey_600));
                table.i(lineSeparatorView1);
            }
        }

        // The weights are applied after all rows are in place; the array length matches the five
        // cells each row holds.
        table.j(flexes);

        return table;
    }

    /**
     * Colors the whole text with the primary color, then bolds the first occurrence of searchText
     * and, when colorId is non-zero, recolors that same range; e.g. text "Total: 1,200 U" with
     * search "1,200 U" styles characters 7 to 14. colorId is a resolved color, not a resource id,
     * so 0 means no extra color.
     */
    private SpannableString highlightText(String text, String searchText, @ColorInt int colorId) {
        SpannableString mSpannableString = new SpannableString(text);
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary));
        mSpannableString.setSpan(mForegroundColorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When searchText is not found, only the primary color is applied and nothing is bolded.
        if (text.contains(searchText)) {
            StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
            mSpannableString.setSpan(boldStyle, text.indexOf(searchText), text.indexOf(searchText) + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (colorId != 0) {
                // Added after the primary-color span, so over the matched range this color is the
                // one drawn.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorId);
                mSpannableString.setSpan(foregroundColorSpan, text.indexOf(searchText), text.indexOf(searchText) + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return mSpannableString;
    }

}
