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
import ir.obvaria.maso.check.data.model.CheckReportModel;
import ir.obvaria.maso.check.data.model.CheckReportTransectionModel;
import ir.obvaria.maso.data.app.NDirectory;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * PDF of the check report built by ActivityReportCheck: the "reportInfo" extra holds the
 * CheckReportModel json (title, subtitle, date, totals and rows) and "ledgerUnit" the unit.
 */
public class ActivityReportCheckPdf extends PDFCreatorActivity {
    /**
     * Non-null once onCreate passes its checks; the builders read it without a null test.
     */
    private CheckReportModel reportModel;
    /**
     * Never empty past onCreate; buildChecksTable reads rows.get(0) unguarded.
     */
    private ArrayList<CheckReportTransectionModel> rows;
    /**
     * Stays "" when the extra is missing or empty, so amounts print with a trailing space and no
     * unit, and the amount header shows empty brackets.
     */
    private String ledgerUnit = "";
    /**
     * Set to this activity first thing in onCreate; null before that.
     */
    private Context context;

    @Override
    protected PDFBody F() {
        PDFBody pdfBody = new PDFBody();
        PDFVerticalView summaryBox = new PDFVerticalView(context);
        // Full width with weight 0 and an 8 px top margin, framed by the drawable set below.
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
        boxParams.setMargins(0, 8, 0, 0);
        summaryBox.f(boxParams);
        summaryBox.d(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_rectangle_white_corner_grey_600, null));
        summaryBox.c().setPadding(0, 5, 5, 0);
        summaryBox.c().setGravity(Gravity.CENTER_VERTICAL);

        // Totals first, balance second; both columns take weight 1 and so split the row evenly,
        // the balance column keeping a 20 px left margin.
        PDFHorizontalView summaryRow = new PDFHorizontalView(context);
        summaryRow.h(buildTotalsView());
        summaryRow.h(buildBalanceView());
        summaryBox.h(summaryRow);
        pdfBody.a(summaryBox);

        // White spacer between the summary box and the table.
        PDFLineSeparatorView spacer = new PDFLineSeparatorView(context).h(Color.WHITE);
        spacer.f(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15, 0f));
        pdfBody.a(spacer);

        pdfBody.a(buildChecksTable());
        return pdfBody;
    }

    @Override
    protected PDFFooterView G(int pageIndex) {
        // A black separator line on top, then a row with the footer logo at 100×60 px and the page
        // text.
        PDFFooterView footerView = new PDFFooterView(context);
        footerView.h(new PDFLineSeparatorView(context).h(Color.BLACK));

        PDFHorizontalView footerRow = new PDFHorizontalView(context);
        PDFImageView footerLogo = new PDFImageView(context);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(100, 60, 0);
        footerLogo.j(ImageView.ScaleType.CENTER_INSIDE);
        footerLogo.i(R.drawable.ic_pdf_footer);
        logoParams.setMargins(0, 0, 10, 0);
        footerLogo.f(logoParams);
        footerRow.h(footerLogo);

        PDFTextView pageText = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        // pageIndex is zero-based; the first page prints 1.
        pageText.k(String.format(Locale.getDefault(), getString(R.string.page) + ": %d", pageIndex + 1));
        // Width 0 with weight 1 makes the page text take the space the logo leaves.
        pageText.f(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        pageText.c().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        footerRow.h(pageText);

        footerView.h(footerRow);
        return footerView;
    }

    @Override
    protected PDFHeaderView H(int pageIndex) {
        // One row: the date column at its own width, the title filling the rest by weight 1, and
        // the logo at 80×60 px.
        PDFHeaderView headerView = new PDFHeaderView(context);
        PDFHorizontalView headerRow = new PDFHorizontalView(context);

        PDFVerticalView dateColumn = new PDFVerticalView(context);
        dateColumn.f(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0f));
        dateColumn.c().setGravity(Gravity.CENTER_VERTICAL);
        PDFTextView dateText = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        dateText.f(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
        // The date value is bold; colour 0 leaves it in the primary colour.
        dateText.j(createHighlightedText("تاریخ : " + reportModel.getDateReport(), reportModel.getDateReport(), 0));
        dateText.c().setGravity(Gravity.CENTER_VERTICAL);
        dateText.c().setTypeface(getTypeface());
        dateColumn.h(dateText);
        headerRow.h(dateColumn);

        // A null or empty name or description becomes "", so the text below never prints null.
        String title = NHelperString.isNullOrEmpty(reportModel.getReportName()) ? "" : reportModel.getReportName();
        String subtitle = NHelperString.isNullOrEmpty(reportModel.getReportDesc()) ? "" : reportModel.getReportDesc();
        PDFTextView titleText = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
        // Only the title is bold; the subtitle (the ledger) follows on the next line.
        titleText.j(createHighlightedText(title + "\n" + subtitle, title, 0));
        titleText.f(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        titleText.c().setGravity(Gravity.CENTER);
        titleText.c().setTypeface(getTypeface());
        headerRow.h(titleText);

        PDFImageView headerLogo = new PDFImageView(context);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(80, 60, 0);
        headerLogo.j(ImageView.ScaleType.CENTER_INSIDE);
        headerLogo.i(R.drawable.home_logo);
        logoParams.setMargins(0, 0, 10, 0);
        headerLogo.f(logoParams);
        headerRow.h(headerLogo);

        headerView.h(headerRow);
        return headerView;
    }

    @Override
    protected PDFImageView I(int pageIndex) {
        return null;
    }

    /**
     * Copies the written file into the app's files directory and opens it; when no app opens it,
     * the app's own viewer shows it.
     */
    @Override
    protected void J(File file) {
        // A null or missing file only shows the error.
        if (file != null && file.exists()) {
            try {
                // The target is getFilesPath joined straight to the file's name; when the copy
                // fails the method stops, so the file is neither opened nor handed to the viewer.
                NHelperFile.copyFile(file, new File(new NDirectory().getFilesPath(context) + file.getName()));
                NToster.showShortSuccess(context, R.string.report_file_saved);
            } catch (Exception ex) {
                ex.printStackTrace();
                NToster.showShortFromRes(context, R.string.err_geting_data);
                return;
            }
            try {
                // The uri is built for the written file, not for the copy; getUriForFile throws
                // when the file lies outside the provider's paths, and any exception here leads to
                // the in-app viewer.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                NHelperApp.openPdf(context, uri);
            } catch (Exception ex) {
                ex.printStackTrace();
                // The fallback passes a file uri, which ActivityPdfViewer opens through the
                // content resolver in this same app.
                Intent intent = new Intent(ActivityReportCheckPdf.this, ActivityPdfViewer.class);
                intent.putExtra("pdfFileUri", Uri.fromFile(file));
                startActivity(intent);
            }
        } else {
            NToster.showShortFromRes(context, R.string.err_geting_data);
        }
    }

    /**
     * Shares the file through a FileProvider uri, with the MIME type guessed from the file's
     * extension; a missing file or any exception only shows the error.
     */
    @Override
    protected void K(File file) {
        if (file != null && file.exists()) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                shareIntent.setDataAndType(uri, URLConnection.guessContentTypeFromName(file.getName()));
                // Lets the receiving app read the content uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share File"));
            } catch (Exception ex) {
                ex.printStackTrace();
                NToster.showShortFromRes(context, R.string.err_geting_data);
            }
        } else {
            NToster.showShortFromRes(context, R.string.err_geting_data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, since every builder reads it.
        context = ActivityReportCheckPdf.this;

        Bundle bundle = getIntent().getExtras();
        // The model is built only from a non-empty json extra; otherwise it stays null and the
        // screen ends below.
        if (bundle != null && !NHelperString.isNullOrEmpty(bundle.getString("reportInfo")))
            reportModel = new CheckReportModel(bundle.getString("reportInfo"));
        if (bundle != null && !NHelperString.isNullOrEmpty(bundle.getString("ledgerUnit")))
            ledgerUnit = bundle.getString("ledgerUnit");
        if (reportModel == null) {
            NToster.showShortFromRes(this, R.string.err_geting_data);
            finish();
            return;
        }
        // The table needs at least one row; a report without rows has nothing to print.
        rows = reportModel.getTransections();
        if (rows == null || rows.isEmpty()) {
            NToster.showShortFromRes(this, R.string.noTransectionSubmited);
            finish();
            return;
        }

        // Hidden only when there is an action bar, which keeps a themed screen without one from
        // crashing.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // Slashes and dashes of the date cannot stand in a file name.
        String fileName = (NHelperString.isNullOrEmpty(reportModel.getReportName()) ? "check" : reportModel.getReportName())
                + "-" + reportModel.getDateReport().replace("/", "_").replace("-", "_");
        // The name from above is passed to D, e.g. an empty report name and a date a/b-c give
        // check-a_b_c; the listener's a does nothing, and b shows an error and closes the screen.
        D(fileName, new PDFUtil.PDFUtilListener() {
            @Override
            public void a(File file) {
            }

            @Override
            public void b(Exception exception) {
                NToster.showShortFromRes(context, R.string.err_geting_data);
                ActivityReportCheckPdf.this.finish();
            }
        });
    }

    /**
     * Left column of the summary box: the number of checks, the received total in green and the
     * paid total in red.
     */
    private PDFVerticalView buildTotalsView() {
        // One LayoutParams object is shared by the three text lines and gives each a 4 px bottom
        // gap.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
        lineParams.setMargins(0, 0, 0, 4);

        PDFVerticalView column = new PDFVerticalView(context);
        column.f(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        // A white 15 px separator acts as top spacing in the column, with a 10 px left margin.
        PDFLineSeparatorView spacer = new PDFLineSeparatorView(context).h(Color.WHITE);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15, 0f);
        spacerParams.setMargins(10, 0, 0, 4);
        spacer.f(spacerParams);
        column.h(spacer);

        // The count is the number of rows held, not a figure from the server.
        String count = NHelperNumber.formatNumber(rows.size());
        PDFTextView countText = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // The count is bold; colour 0 keeps it in the primary colour.
        countText.j(createHighlightedText("تعداد چک‌ها: " + count, count, 0));
        countText.f(lineParams);
        countText.c().setGravity(Gravity.CENTER_VERTICAL);
        countText.c().setTypeface(getTypeface());
        column.h(countText);

        // The unit is inside the highlighted part, so amount and unit are both bold and green; the
        // paid line below works the same way in red.
        String receive = NHelperNumber.formatNumber(reportModel.getSumRecive()) + " " + ledgerUnit;
        PDFTextView receiveText = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        receiveText.j(createHighlightedText("مجموع چک‌های دریافتی: " + receive, receive, ContextCompat.getColor(context, R.color.text_green)));
        receiveText.f(lineParams);
        receiveText.c().setGravity(Gravity.CENTER_VERTICAL);
        receiveText.c().setTypeface(getTypeface());
        column.h(receiveText);

        String pay = NHelperNumber.formatNumber(reportModel.getSumPay()) + " " + ledgerUnit;
        PDFTextView payText = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        payText.j(createHighlightedText("مجموع چک‌های پرداختی: " + pay, pay, ContextCompat.getColor(context, R.color.text_red)));
        payText.f(lineParams);
        payText.c().setGravity(Gravity.CENTER_VERTICAL);
        payText.c().setTypeface(getTypeface());
        column.h(payText);

        return column;
    }

    /**
     * Right column: received minus paid, as a positive amount coloured green when more was
     * received and red otherwise.
     */
    private PDFVerticalView buildBalanceView() {
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
        lineParams.setMargins(0, 0, 0, 4);

        PDFVerticalView column = new PDFVerticalView(context);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        // The 20 px left margin separates this column from the totals column.
        columnParams.setMargins(20, 0, 0, 0);
        column.f(columnParams);

        // Example: 900 received and 400 paid give 500 in green; 400 received and 900 paid print
        // 500 in red; equal totals print 0 in red, because balance > 0 fails.
        long balance = reportModel.getSumRecive() - reportModel.getSumPay();

        PDFTextView balanceTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        balanceTitle.k("مانده: ");
        balanceTitle.c().setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        balanceTitle.f(lineParams);
        balanceTitle.c().setGravity(Gravity.CENTER_VERTICAL);
        balanceTitle.c().setTypeface(getTypeface());
        column.h(balanceTitle);

        String balanceText = NHelperNumber.formatNumber(Math.abs(balance)) + " " + ledgerUnit;
        PDFTextView balanceValue = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
        // The whole text is the highlight, so all of it is bold and coloured.
        balanceValue.j(createHighlightedText(balanceText, balanceText, ContextCompat.getColor(context, balance > 0 ? R.color.text_green : R.color.text_red)));
        balanceValue.f(lineParams);
        balanceValue.c().setPadding(0, 0, 5, 0);
        balanceValue.c().setGravity(Gravity.CENTER_VERTICAL);
        balanceValue.c().setTypeface(getTypeface());
        column.h(balanceValue);

        return column;
    }

    /**
     * One row per check: amount (green received, red paid), due date, status, bank, customer and
     * row number. PDFTableView takes the first row in its constructor and the rest one by one.
     */
    private PDFTableView buildChecksTable() {
        // The widths sum to 22+16+14+16+27+5 = 100 and follow the order of headerTitles and of
        // buildRow's columns.
        int[] columnWidths = {22, 16, 14, 16, 27, 5};
        String[] headerTitles = {"مبلغ (" + ledgerUnit + ")", "تاریخ سررسید", "وضعیت", "بانک", "طرف حساب", "#"};

        PDFTableView.PDFTableRowView headerRow = new PDFTableView.PDFTableRowView(context);
        headerRow.d(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_btn_grey_300, null));
        headerRow.c().setPadding(0, 8, 0, 8);
        headerRow.c().setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams headerCellParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0f);
        headerCellParams.setMargins(0, 5, 0, 5);
        // Each header cell is fully bold, since the whole title is its own highlight.
        for (String headerTitle : headerTitles) {
            PDFTextView cell = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
            cell.j(createHighlightedText(headerTitle, headerTitle, 0));
            cell.f(headerCellParams);
            cell.c().setGravity(Gravity.CENTER);
            cell.c().setTypeface(getTypeface());
            headerRow.k(cell);
        }

        // rows.get(0) relies on onCreate having ended the screen when rows is empty.
        PDFTableView table = new PDFTableView(context, headerRow, buildRow(rows.get(0)));
        // A grey separator follows every row, the first one included.
        table.i(new PDFLineSeparatorView(context).h(ContextCompat.getColor(context, R.color.md_grey_600)));
        for (int r = 1; r < rows.size(); r++) {
            table.h(buildRow(rows.get(r)));
            table.i(new PDFLineSeparatorView(context).h(ContextCompat.getColor(context, R.color.md_grey_600)));
        }
        // The widths are applied once, after all rows are added.
        table.j(columnWidths);
        return table;
    }

    private PDFTableView.PDFTableRowView buildRow(CheckReportTransectionModel check) {
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
        cellParams.setMargins(10, 5, 0, 5);

        PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(context);
        row.c().setPadding(10, 5, 0, 5);
        // Six cells per row, matching the six header titles and widths.
        for (int col = 0; col < 6; col++) {
            PDFTextView cell = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
            cell.f(cellParams);
            // Only the amount column is left-aligned; the others are centred.
            cell.c().setGravity(col == 0 ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
            cell.c().setPadding(0, 4, 0, 4);
            cell.c().setTypeface(getTypeface());
            switch (col) {
                case 0:
                    // isPaid marks a check the user pays (red); the others are received (green).
                    cell.k(NHelperNumber.formatNumber(check.getPrice()));
                    cell.l(ContextCompat.getColor(context, check.isPaid() ? R.color.text_red : R.color.text_green));
                    break;
                case 1:
                    // The due date is stored in seconds.
                    cell.k(check.getDateStart() > 0 ? new PersianDateImpl(check.getDateStart() * 1000L).getDateString() : "---");
                    break;
                case 2:
                    cell.k(NHelperString.isNullOrEmpty(check.getStatus()) ? "---" : check.getStatus());
                    break;
                case 3:
                    cell.k(NHelperString.isNullOrEmpty(check.getBank()) ? "---" : check.getBank());
                    break;
                case 4:
                    cell.k(NHelperString.isNullOrEmpty(check.getCustomer()) ? "---" : check.getCustomer());
                    break;
                case 5:
                    // The row number is printed as is, through string concatenation.
                    cell.k("" + check.getRow());
                    break;
            }
            row.k(cell);
        }
        return row;
    }

    /**
     * The whole text in the primary colour with the first occurrence of highlight in bold, and in
     * highlightColor unless that is 0.
     */
    private SpannableString createHighlightedText(String text, String highlight, int highlightColor) {
        // The primary colour covers the whole text first; the highlight span is laid on top of it.
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An empty or absent highlight leaves only the primary colour; indexOf marks only the
        // first occurrence, e.g. text "a: 5 5" with highlight "5" marks index 3 to 4.
        if (highlight.length() > 0 && text.contains(highlight)) {
            int start = text.indexOf(highlight);
            ss.setSpan(new StyleSpan(Typeface.BOLD), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 0 means no colour, so callers pass 0 to keep the highlight in the primary colour.
            if (highlightColor != 0)
                ss.setSpan(new ForegroundColorSpan(highlightColor), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    private Typeface getTypeface() {
        // Called once for each text view, always with the same asset path.
        return NHelperTypeface.loadTypeface(context, "fonts/iransans_fa.ttf");
    }
}
