/*
 * Lays out a debtor/creditor ledger report as PDF header, body and footer views, then acts on the
 * finished file. onCreate fills the context and reportModel fields from a string extra, and leaves
 * at once if no model can be built. Otherwise it calls D with the report name and a failure
 * listener. F, G and H build the body, footer and header from reportModel. F combines
 * buildSummaryView, buildBalanceView and buildTransactionTable, and most text is styled through
 * createHighlightedText and getTypeface. J copies a file into the app's files directory and opens
 * it, falling back to ActivityPdfViewer; K offers the file to other apps through a chooser.
 */
package ir.obvaria.maso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import ir.obvaria.maso.data.app.NDirectory;
import ir.obvaria.maso.report.data.model.ReportLedgerUserDebtorCreditorModel;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Every builder below reads the context and reportModel fields, which onCreate sets before it
 * calls D, so those fields must be in place before any overridden builder runs.
 */
public class ActivityReportDebtorCreditorPdf extends PDFCreatorActivity {
    // Models
    private ReportLedgerUserDebtorCreditorModel reportModel;

    // Values
    private Context context;

    /**
     * Body order is fixed: a bordered box holding the summary and balance columns side by side, a
     * white separator used as a gap, and then the transaction table.
     */
    @Override
    protected PDFBody F() {
        PDFBody pdfBody = new PDFBody();
        PDFVerticalView pdfVerticalViewMain = new PDFVerticalView(context);
        // MATCH_PARENT width with weight 0 makes the box span the page width while its height
        // follows its content, and the 8-unit top margin separates it from the header.
        LinearLayout.LayoutParams inputMainPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
        inputMainPara.setMargins(0, 8, 0, 0);
        pdfVerticalViewMain.f(inputMainPara);
        pdfVerticalViewMain.d(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_rectangle_white_corner_grey_600, null));
        // setPadding takes left, top, right, bottom, so this pads only the top and right edges by
        // 5.
        pdfVerticalViewMain.c().setPadding(0, 5, 5, 0);
        pdfVerticalViewMain.c().setGravity(Gravity.CENTER_VERTICAL);

        // Summary is added before balance; both columns use width 0 with weight 1, so they split
        // the row's width equally, less the balance column's 20-unit left margin.
        PDFHorizontalView pdfHorizontalViewMain = new PDFHorizontalView(context);
        pdfHorizontalViewMain.h(buildSummaryView());
        pdfHorizontalViewMain.h(buildBalanceView());
        pdfVerticalViewMain.h(pdfHorizontalViewMain);


        pdfBody.a(pdfVerticalViewMain);

        // A white rule on a white page draws nothing visible, so this 15-unit-tall separator works
        // only as vertical spacing above the table.
        PDFLineSeparatorView pdfLineSeparatorView = new PDFLineSeparatorView(context).h(Color.WHITE);
        pdfLineSeparatorView.f(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15, 0f));
        pdfBody.a(pdfLineSeparatorView);

        pdfBody.a(buildTransactionTable());

        return pdfBody;
    }

    /**
     * Each footer stacks a black rule, the store description and address centred on two lines, and
     * a row with a fixed-size image followed by the page label.
     */
    @Override
    protected PDFFooterView G(int pageIndex) {
        PDFFooterView pdfFooterView = new PDFFooterView(context);

        PDFLineSeparatorView pdfLineSeparatorView = new PDFLineSeparatorView(context).h(Color.BLACK);
        pdfFooterView.h(pdfLineSeparatorView);

        PDFTextView pdfTextAddress = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        pdfTextAddress.k(reportModel.getStoreDesc() + "\n" + reportModel.getStoreAddress());
        pdfTextAddress.f(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
        pdfTextAddress.c().setGravity(Gravity.CENTER);
        pdfTextAddress.c().setTypeface(getTypeface());
        pdfFooterView.h(pdfTextAddress);

        PDFHorizontalView pdfHorizontalViewMain = new PDFHorizontalView(context);

        PDFImageView pdfImageFooter = new PDFImageView(context);
        // The footer image gets a fixed 100 by 60 box with weight 0 and a 10-unit right margin, so
        // its size does not change with the page text.
        LinearLayout.LayoutParams inputFooterPara = new LinearLayout.LayoutParams(100, 60, 0);
        pdfImageFooter.j(ImageView.ScaleType.CENTER_INSIDE);
        pdfImageFooter.i(R.drawable.ic_pdf_footer);
        inputFooterPara.setMargins(0, 0, 10, 0);
        pdfImageFooter.f(inputFooterPara);
        pdfHorizontalViewMain.h(pdfImageFooter);

        PDFTextView pdfTextPage = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        // pageIndex is zero-based, so page index 0 prints the page label followed by ": 1"; the
        // localized label is joined into the format string before %d is filled.
        pdfTextPage.k(String.format(Locale.getDefault(), getString(R.string.page) + ": %d", pageIndex + 1));
        // Width 0 with weight 1 lets the page label take all row width left after the fixed image.
        pdfTextPage.f(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        pdfTextPage.c().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        pdfHorizontalViewMain.h(pdfTextPage);

        pdfFooterView.h(pdfHorizontalViewMain);
        return pdfFooterView;
    }

    /**
     * Header content does not depend on pageIndex: every page gets the report date on the left,
     * the store title centred in the remaining width, and an 80 by 60 logo at the end.
     */
    @Override
    protected PDFHeaderView H(int pageIndex) {
        PDFHeaderView pdfHeaderView = new PDFHeaderView(context);

        PDFHorizontalView pdfHorizontalViewMain = new PDFHorizontalView(context);

        PDFVerticalView pdfVerticalViewDate = new PDFVerticalView(context);
        pdfVerticalViewDate.f(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0f));
        pdfVerticalViewDate.c().setGravity(Gravity.CENTER_VERTICAL);
        PDFTextView pdfTextDate = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        pdfTextDate.f(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
        pdfTextDate.c().setGravity(Gravity.CENTER_VERTICAL);
        // formatDate is called twice so that the highlight is exactly the formatted date inside
        // the label; colour 0 makes it bold only, in the primary text colour.
        pdfTextDate.j(createHighlightedText("تاریخ : " + NHelperString.formatDate(reportModel.getDateReport()), NHelperString.formatDate(reportModel.getDateReport()), 0));
        pdfTextDate.c().setGravity(Gravity.CENTER_VERTICAL);
        pdfTextDate.c().setTypeface(getTypeface());
        pdfVerticalViewDate.h(pdfTextDate);
        pdfHorizontalViewMain.h(pdfVerticalViewDate);

        PDFTextView pdfTextTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
        // Text and highlight are the same string, so the whole store title is bold.
        pdfTextTitle.j(createHighlightedText(reportModel.getStoreTitle(), reportModel.getStoreTitle(), 0));
        pdfTextTitle.f(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        pdfTextTitle.c().setGravity(Gravity.CENTER);
        pdfTextTitle.c().setTypeface(getTypeface());
        pdfHorizontalViewMain.h(pdfTextTitle);

        PDFImageView pdfImageFooter = new PDFImageView(context);
        LinearLayout.LayoutParams inputFooterPara = new LinearLayout.LayoutParams(80, 60, 0);
        pdfImageFooter.j(ImageView.ScaleType.CENTER_INSIDE);
        pdfImageFooter.i(R.drawable.home_logo);
        inputFooterPara.setMargins(0, 0, 10, 0);
        pdfImageFooter.f(inputFooterPara);
        pdfHorizontalViewMain.h(pdfImageFooter);

        pdfHeaderView.h(pdfHorizontalViewMain);

        return pdfHeaderView;
    }

    @Override
    protected PDFImageView I(int pageIndex) {
        // Returns null for every page index; no view is built here.
        return null;
    }

    /**
     * Only an existing file is handled. A failed copy shows an error and returns before any open
     * attempt, and a failure while opening falls back to the in-app viewer.
     */
    @Override
    protected void J(File file) {
        if (file != null && file.exists()) {
            try {
                // Copy File to App Directory
                try {
                    // The destination path joins getFilesPath's result directly to the file's own
                    // name, with no separator added here.
                    NHelperFile.copyFile(file, new File(new NDirectory().getFilesPath(context) + file.getName()));
                    NToster.showShortSuccess(context, R.string.report_file_saved);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    NToster.showShortFromRes(context, R.string.err_geting_data);
                    return;
                }

                // Open File
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                // The content Uri comes from the FileProvider authority formed as the package name
                // plus ".provider"; an exception here or in openPdf is caught by the outer catch.
                NHelperApp.openPdf(context, uri);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Fallback path: ActivityPdfViewer receives a plain file Uri under the extra key
                // "pdfFileUri" instead of a content Uri.
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(ActivityReportDebtorCreditorPdf.this, ActivityPdfViewer.class);
                intent.putExtra("pdfFileUri", uri);
                startActivity(intent);
            }
        } else {
            // Show Error Toast
            NToster.showShortFromRes(ActivityReportDebtorCreditorPdf.this, R.string.err_geting_data);
        }
    }

    /**
     * Shares the file with ACTION_SEND through a content Uri; any exception while building or
     * starting the chooser ends in an error toast instead of a crash.
     */
    @Override
    protected void K(File file) {
        if (file != null && file.exists()) {
            try {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                // The MIME type is guessed from the file name's extension;
                // guessContentTypeFromName returns null when it does not recognise the extension.
                emailIntent.setDataAndType(uri, URLConnection.guessContentTypeFromName(file.getName()));
                // The read grant lets the receiving app open the content Uri, which it could not
                // read with the provider's default permissions.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(emailIntent, "Share File"));
            } catch (Exception ex) {
                ex.printStackTrace();
                NToster.showShortFromRes(this, R.string.err_geting_data);
            }
        } else {
            // Show Error Toast
            NToster.showShortFromRes(ActivityReportDebtorCreditorPdf.this, R.string.err_geting_data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the activity is initialised before getIntent, the action
        // bar and D are used.
        super.onCreate(savedInstanceState);
        // Value Initialize
        context = ActivityReportDebtorCreditorPdf.this;

        // Models Initialize
        Bundle bundle = getIntent().getExtras();
        // A model is built only when the "reportInfo" extra exists and is a non-empty string; any
        // other case leaves reportModel null.
        if (bundle != null && bundle.containsKey("reportInfo") && !NHelperString.isNullOrEmpty(bundle.getString("reportInfo")))
            reportModel = new ReportLedgerUserDebtorCreditorModel(bundle.getString("reportInfo"));
        // Without a model every builder would fail, so the activity shows an error, finishes and
        // returns before D is called.
        if (reportModel == null) {
            NToster.showShortFromRes(this, R.string.err_geting_data);
            finish();
            return;
        }

        // Set Default Properties
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // Generate PDF File
        D(reportModel.getReportName(), new PDFUtil.PDFUtilListener() {
            // Nothing is done in this callback.
            @Override
            public void a(File file) {}

            // Failures reported to this listener show an error toast and close the activity.
            @Override
            public void b(Exception exception) {
                NToster.showShortFromRes(context, R.string.err_geting_data);
                ActivityReportDebtorCreditorPdf.this.finish();
            }
        });
    }

    /**
     * Builds the left column with width 0 and weight 1: a 15-unit white spacer, then the account
     * count, the receive total in green and the pay total in red.
     */
    private PDFVerticalView buildSummaryView() {
        LinearLayout.LayoutParams inputPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
        // The same LayoutParams object with its 4-unit bottom margin is shared by all three text
        // lines.
        inputPara.setMargins(0, 0, 0, 4);

        PDFVerticalView pdfVerticalView = new PDFVerticalView(context);
        pdfVerticalView.f(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        PDFLineSeparatorView pdfLineSeparatorView = new PDFLineSeparatorView(context).h(Color.WHITE);
        LinearLayout.LayoutParams inputPaddingPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15, 0f);
        // The spacer is indented 10 on the left and has a 4-unit bottom margin, like the text
        // lines below it.
        inputPaddingPara.setMargins(10, 0, 0, 4);
        pdfLineSeparatorView.f(inputPaddingPara);
        pdfVerticalView.h(pdfLineSeparatorView);

        PDFTextView pdfTextAccountTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // Colour 0 makes only the formatted count bold; for example, a count of 12 shows the label
        // in the primary colour and the formatted 12 in bold.
        pdfTextAccountTitle.j(createHighlightedText("تعداد طرف حساب: " + NHelperNumber.formatNumber(reportModel.getUsersCount()), NHelperNumber.formatNumber(reportModel.getUsersCount()), 0));
        pdfTextAccountTitle.f(inputPara);
        pdfTextAccountTitle.c().setGravity(Gravity.CENTER_VERTICAL);
        pdfTextAccountTitle.c().setTypeface(getTypeface());
        pdfVerticalView.h(pdfTextAccountTitle);

        PDFTextView pdfTextSumReceive = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // The highlight covers the formatted number plus the unit, so both are bold and green
        // while the label keeps the primary colour.
        pdfTextSumReceive.j(createHighlightedText("مجموع طلبکاری: " + NHelperNumber.formatNumber(reportModel.getSumReceive()) + " " + reportModel.getUnit(), NHelperNumber.formatNumber(reportModel.getSumReceive()) + " " + reportModel.getUnit(), ContextCompat.getColor(context, R.color.text_green)));
        pdfTextSumReceive.f(inputPara);
        pdfTextSumReceive.c().setGravity(Gravity.CENTER_VERTICAL);
        pdfTextSumReceive.c().setTypeface(getTypeface());
        pdfVerticalView.h(pdfTextSumReceive);

        PDFTextView pdfTextSumPay = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        pdfTextSumPay.j(createHighlightedText("مجموع بدهکاری: " + NHelperNumber.formatNumber(reportModel.getSumPay()) + " " + reportModel.getUnit(), NHelperNumber.formatNumber(reportModel.getSumPay()) + " " + reportModel.getUnit(), ContextCompat.getColor(context, R.color.text_red)));
        pdfTextSumPay.f(inputPara);
        pdfTextSumPay.c().setGravity(Gravity.CENTER_VERTICAL);
        pdfTextSumPay.c().setTypeface(getTypeface());
        pdfVerticalView.h(pdfTextSumPay);

        return pdfVerticalView;
    }

    /**
     * Builds the right column: a plain label, the absolute balance in large text, and a status
     * line whose wording and colour depend on the balance's sign.
     */
    private PDFVerticalView buildBalanceView() {
        LinearLayout.LayoutParams inputPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
        inputPara.setMargins(0, 0, 0, 4);

        PDFVerticalView pdfVerticalView = new PDFVerticalView(context);
        LinearLayout.LayoutParams inputOwnerPara = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        inputOwnerPara.setMargins(20, 0, 0, 0);
        pdfVerticalView.f(inputOwnerPara);

        // Balance is receive minus pay; for example, receive 500 and pay 800 give -300.
        long mandeh = reportModel.getSumReceive() - reportModel.getSumPay();

        PDFTextView pdfTextInvoiceTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        pdfTextInvoiceTitle.k("مانده حساب: ");
        pdfTextInvoiceTitle.c().setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        pdfTextInvoiceTitle.f(inputPara);
        pdfTextInvoiceTitle.c().setGravity(Gravity.CENTER_VERTICAL);
        pdfTextInvoiceTitle.c().setTypeface(getTypeface());
        pdfVerticalView.h(pdfTextInvoiceTitle);

        PDFTextView pdfTextPrice = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
        // Only the magnitude is printed, so -300 shows as formatNumber(300) plus the unit; the
        // sign is expressed by colour and by the status line.
        String sPrice = NHelperNumber.formatNumber(mandeh < 0 ? mandeh * -1 : mandeh) + " " + reportModel.getUnit();
        // Green only when the balance is above zero; a zero balance takes the red branch, the same
        // as a negative one.
        pdfTextPrice.j(createHighlightedText(sPrice, sPrice, ContextCompat.getColor(context, mandeh > 0 ? R.color.text_green : R.color.text_red)));
        pdfTextPrice.f(inputPara);
        pdfTextPrice.c().setPadding(0, 0, 5, 0);
        pdfTextPrice.c().setGravity(Gravity.CENTER_VERTICAL);
        pdfTextPrice.c().setTypeface(getTypeface());
        pdfVerticalView.h(pdfTextPrice);

        PDFTextView pdfTextMandeTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // The displayed text is padded with spaces while the highlight is not, so indexOf finds
        // the inner words and only those are bold and coloured; zero uses the second wording.
        pdfTextMandeTitle.j(createHighlightedText(mandeh > 0 ? " طلبکار هستید " : " بدهکار هستید ", mandeh > 0 ? "طلبکار هستید" : "بدهکار هستید", ContextCompat.getColor(context, mandeh > 0 ? R.color.text_green : R.color.text_red)));
        pdfTextMandeTitle.f(inputPara);
        pdfTextMandeTitle.c().setGravity(Gravity.CENTER_VERTICAL);
        pdfTextMandeTitle.c().setTypeface(getTypeface());
        pdfVerticalView.h(pdfTextMandeTitle);

        return pdfVerticalView;
    }

    /**
     * Layers spans on a SpannableString. The whole text first gets the primary colour; then the
     * first occurrence of highlight is made bold and, if highlightColor is not 0, coloured as
     * well.
     */
    private SpannableString createHighlightedText(String text, String highlight, int highlightColor) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When highlight is not found, only the primary colour span is applied; for example, text
        // "A: 12" with highlight "12" styles positions 3 to 5.
        if (text.contains(highlight)) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(highlight), text.indexOf(highlight) + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 0 is used as "no colour", so a fully transparent colour value (0) cannot be passed
            // as a highlight.
            if (highlightColor != 0)
                ss.setSpan(new ForegroundColorSpan(highlightColor), text.indexOf(highlight), text.indexOf(highlight) + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    private Typeface getTypeface() {
        // Called once for every styled text view, and each call passes the same font asset path.
        return NHelperTypeface.loadTypeface(context, "fonts/iransans_fa.ttf");
    }

    private PDFTableView buildTransactionTable() {
        // Weights line up by position with headerTitles and with cases 0 to 4 below: price 30,
        // date 20, mobile 20, name 25, row 5, adding up to 100.
        int[] tableColumnSpace = {30, 20, 20, 25, 5};
        String[] headerTitles = {"مبلغ (" + reportModel.getUnit() + ")", "تاریخ آخرین تراکنش", "تلفن", "طرف حساب", "#"};

        // Table Header
        PDFTableView.PDFTableRowView pdfRowViewHeader = new PDFTableView.PDFTableRowView(context);
        // Header row gets a grey background drawable and 8 units of vertical padding.
        pdfRowViewHeader.d(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_btn_grey_300, null));
        pdfRowViewHeader.c().setPadding(0, 8, 0, 8);
        pdfRowViewHeader.c().setGravity(Gravity.CENTER_VERTICAL);
        // One LayoutParams object with 5-unit top and bottom margins is shared by every header
        // cell.
        LinearLayout.LayoutParams inputColumnPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0f);
        inputColumnPara.setMargins(0, 5, 0, 5);
        for (String headerTitle : headerTitles) {
            PDFTextView pdfTextTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
            // Each header title is passed as both text and highlight, so every header cell is
            // fully bold.
            pdfTextTitle.j(createHighlightedText(headerTitle, headerTitle, 0));
            pdfTextTitle.f(inputColumnPara);
            pdfTextTitle.c().setGravity(Gravity.CENTER);
            pdfTextTitle.c().setTypeface(getTypeface());
            pdfRowViewHeader.k(pdfTextTitle);
        }

        // Table Column
        LinearLayout.LayoutParams inputTableColumnPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
        // These params, with a 10-unit left margin, are shared by every data cell in all rows.
        inputTableColumnPara.setMargins(10, 5, 0, 5);

        // Table Rows
        PDFTableView.PDFTableRowView pdfRowViewPlayer = new PDFTableView.PDFTableRowView(context);
        // The first data row is built apart from the loop below because it is passed to the
        // PDFTableView constructor together with the header row.
        for (int col = 0; col < 5; col++) {
            PDFTextView pdfTextPlayer = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
            pdfTextPlayer.f(inputTableColumnPara);
            // The amount column is left-aligned and the other four columns are centred.
            if (col == 0)
                pdfTextPlayer.c().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            else
                pdfTextPlayer.c().setGravity(Gravity.CENTER);
            pdfTextPlayer.c().setPadding(0, 4, 0, 4);
            pdfTextPlayer.c().setTypeface(getTypeface());

            // With no users the first row keeps its empty cells
            if (reportModel.getUsers() == null || reportModel.getUsers().isEmpty()) {
                pdfTextPlayer.k("");
                pdfRowViewPlayer.k(pdfTextPlayer);
                continue;
            }

            // Inserts Value
            long mablagh = reportModel.getUsers().get(0).getPrice();
            switch (col) {
                case 0:
                    // The amount is printed as its magnitude plus a marker: a negative price gets
                    // the first marker and green, and zero or a positive price gets the second
                    // marker and red.
                    pdfTextPlayer.k(NHelperNumber.formatNumber((mablagh < 0 ? mablagh * -1 : mablagh)) + " " + (mablagh < 0 ? "(بس)" : "(بد)"));
                    pdfTextPlayer.l(ContextCompat.getColor(context, mablagh < 0 ? R.color.text_green : R.color.text_red));
                    break;
                case 1:
                    pdfTextPlayer.k(reportModel.getUsers().get(0).getDate());
                    break;
                case 2:
                    pdfTextPlayer.k(reportModel.getUsers().get(0).getMobile());
                    break;
                case 3:
                    // Concatenating with "" turns a null name into the text "null" instead of
                    // throwing.
                    pdfTextPlayer.k("" + reportModel.getUsers().get(0).getName());
                    break;
                case 4:
                    pdfTextPlayer.k("" + reportModel.getUsers().get(0).getRow());
                    break;
            }

            // Add PDFTextView to row
            pdfRowViewPlayer.k(pdfTextPlayer);
        }

        // Build PDFTableView
        PDFTableView pdfTableView = new PDFTableView(context, pdfRowViewHeader, pdfRowViewPlayer);

        // Add separator below first row
        PDFLineSeparatorView lineSeparator = new PDFLineSeparatorView(context).h(ContextCompat.getColor(context, R.color.md_grey_600));
        // A grey rule is added after the first row; each later row adds its own rule below it.
        pdfTableView.i(lineSeparator);

        // Starts at index 1 because index 0 is already in the constructor row; the null check in
        // the condition means a null or one-item list adds no further rows.
        for (int r = 1; reportModel.getUsers() != null && r < reportModel.getUsers().size(); r++) {
            // Now iterate through the rest of the list
            PDFTableView.PDFTableRowView pdfRowView = new PDFTableView.PDFTableRowView(context);
            // Rows from the loop get 10 units of left padding and 5 units of vertical padding,
            // which the constructor row does not set.
            pdfRowView.c().setPadding(10, 5, 0, 5);
            for (int col = 0; col < 5; col++) {
                PDFTextView pdfTextRow = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextRow.f(inputTableColumnPara);
                if (col == 0)
                    pdfTextRow.c().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                else
                    pdfTextRow.c().setGravity(Gravity.CENTER);
                pdfTextRow.c().setPadding(0, 4, 0, 4);
                pdfTextRow.c().setTypeface(getTypeface());

                // Inserts Value
                long mablagh = reportModel.getUsers().get(r).getPrice();
                switch (col) {
                    case 0:
                        // Same sign rule as the first row: negative prices are shown as a
                        // magnitude with the first marker in green, and others get the second
                        // marker in red.
                        pdfTextRow.k(NHelperNumber.formatNumber((mablagh < 0 ? mablagh * -1 : mablagh)) + (mablagh < 0 ? "(بس)" : "(بد)"));
                        pdfTextRow.l(ContextCompat.getColor(context, mablagh < 0 ? R.color.text_green : R.color.text_red));
                        break;
                    case 1:
                        pdfTextRow.k(reportModel.getUsers().get(r).getDate());
                        break;
                    case 2:
                        pdfTextRow.k(reportModel.getUsers().get(r).getMobile());
                        break;
                    case 3:
                        pdfTextRow.k("" + reportModel.getUsers().get(r).getName());
                        break;
                    case 4:
                        pdfTextRow.k("" + reportModel.getUsers().get(r).getRow());
                        break;
                }

                // Add PDFTextView to row
                pdfRowView.k(pdfTextRow);
            }

            // Add rows to PDFTableView
            pdfTableView.h(pdfRowView);

            // Add separator below row
            pdfTableView.i(new PDFLineSeparatorView(context).h(ContextCompat.getColor(context, R.color.md_grey_600)));
        }

        // Add weight to columns
        pdfTableView.j(tableColumnSpace);

        // Column weights are applied after all rows and separators have been added.
        return pdfTableView;
    }
}
