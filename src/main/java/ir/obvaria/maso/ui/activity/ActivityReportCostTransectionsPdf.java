/*
 * Lays out a PDF report of a ledger's income and cost transactions and then opens or shares the
 * resulting file. onCreate fills the three shared fields (the context, the currency unit and the
 * report model parsed from a JSON extra), and every layout builder reads them, so they must be set
 * before any builder runs. The body places a bordered box holding the totals and the final balance
 * side by side, then a white spacer, then a five-column table with one row per transaction. The
 * header shows the report date, name and description with a logo, and the footer shows a logo and
 * a one-based page number. The file handlers copy the file into the app's files directory and open
 * it, or send it through a share chooser.
 */
package ir.obvaria.maso.ui.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.ViewGroup;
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
import ir.obvaria.maso.cost.data.model.CostReportModel;
import ir.obvaria.maso.cost.data.model.CostTransectionReportModel;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.app.NDirectory;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Overrides the single-letter hooks of the library's PDFCreatorActivity with this report's layout
 * and file handling.
 */
public class ActivityReportCostTransectionsPdf extends PDFCreatorActivity {

    /**
     * Holds this activity. onCreate assigns it before anything else, and every builder, getFont
     * and the file handlers read it.
     */
    private Context context;

    /**
     * Starts empty, then takes the active ledger's unit, and is replaced again when the
     * "ledgerUnit" extra is non-empty. It is appended to the amount column title and to the totals
     * and balance strings.
     */
    private String ledgerUnit = "";

    /**
     * Parsed from the "reportInfo" JSON extra. Every builder dereferences it without a null check,
     * so onCreate closes the activity before use whenever that extra is missing or empty.
     */
    private CostReportModel reportModel;

    /**
     * @return create table view
     */
    private PDFTableView createTransactionsTable() {
        // The five widths add up to 100. Their order matches the headers and the switch cases
        // below: description, date, signed amount, category, row number.
        int[] columnWidths = {35, 20, 20, 20, 5};
        // Fixed column titles. The third one embeds ledgerUnit, so the unit has to be resolved in
        // onCreate before this table is built.
        String[] headers = {"\u062A\u0648\u0636\u06CC\u062D\u0627\u062A",
                            "\u062A\u0627\u0631\u06CC\u062E ",
                            "\u0645\u0628\u0644\u063A (" + ledgerUnit + ")",
                            "\u0646\u0648\u0639",
                            "#"};

        // Create Header row
        PDFTableView.PDFTableRowView headerRow = new PDFTableView.PDFTableRowView(context);
        // Passes the grey button drawable to the header row so it stands apart from the body rows.
        headerRow.d(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_btn_grey_300, null));
        headerRow.c().setPadding(0, 8, 0, 8);
        headerRow.c().setGravity(Gravity.CENTER_VERTICAL);
        // A single params instance is shared by all five header cells.
        ViewGroup.MarginLayoutParams headerLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 0f);
        headerLayoutParams.setMargins(0, 5, 0, 5);
        for (int i = 0; i < columnWidths.length; i++) {
            // Headers
            String title = headers[i];
            PDFTextView columTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
            // Passing the title as both the full and the highlighted text, with a transparent
            // colour, makes the whole title bold while it keeps the primary text colour.
            columTitle.j(createHighlightedText(title, title, Color.TRANSPARENT));
            columTitle.f(headerLayoutParams);
            columTitle.c().setGravity(Gravity.CENTER);
            columTitle.c().setTypeface(getFont());
            headerRow.k(columTitle);
        }
        // The first body row is passed to the table constructor
        ViewGroup.MarginLayoutParams bodyCellParam = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 0f);
        // This one params instance is reused by every body cell, both in the first row and in the
        // rows the loop below adds.
        bodyCellParam.setMargins(5, 5, 5, 5);
        PDFTableView.PDFTableRowView bodyRow = new PDFTableView.PDFTableRowView(context);
        for (int j = 0; j < columnWidths.length; j++) {
            // body
            PDFTextView bodyCell = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
            bodyCell.f(bodyCellParam);
            // Only the row-number column aligns to the start edge. The other four cells are
            // centred.
            if (j == 4)
                bodyCell.c().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            else
                bodyCell.c().setGravity(Gravity.CENTER);
            bodyCell.c().setPadding(0, 4, 0, 4);
            bodyCell.c().setTypeface(getFont());
            // A null or empty list skips the switch, so the table still gets one body row of five
            // blank cells.
            if (reportModel.getTransections() != null && reportModel.getTransections().size() > 0) switch (j) {
                case 0:
                    // The first transaction is read directly; with an empty list the cells of
                    // this row stay blank.
                    bodyCell.k(reportModel.getTransections().get(0).getDesc());
                    break;
                case 1:
                    PersianDateImpl date = new PersianDateImpl();
                    // The stored start value is multiplied by 1000 to get milliseconds, for
                    // example 1,700,000,000 becomes 1,700,000,000,000. The L suffix keeps the
                    // product in long arithmetic.
                    date.setTimeInMillis(reportModel.getTransections().get(0).getDateStart() * 1000L);
                    bodyCell.k(date.getDateString());
                    break;
                case 2:
                    // A cost is shown negated and in red, and income is shown as it is and in
                    // green. For example, a cost priced 2500 prints the formatted -2500 in red.
                    long amount = reportModel.getTransections().get(0).isCost() ? (reportModel.getTransections().get(0).getPrice() * -1) : reportModel.getTransections().get(0).getPrice();
                    int color = reportModel.getTransections().get(0).isCost() ? R.color.text_red : R.color.text_green;
                    bodyCell.k(NHelperNumber.formatNumber(amount));
                    bodyCell.l(ContextCompat.getColor(context, color));
                    break;
                case 3:
                    bodyCell.k(reportModel.getTransections().get(0).getCat());
                    break;
                case 4:
                    // Concatenating with an empty string turns the row number into the String the
                    // cell expects.
                    bodyCell.k(reportModel.getTransections().get(0).getRow() + "");
                    break;
            }
            bodyRow.k(bodyCell);
        }
        // The header row and the first body row go into the constructor. That is why the loop
        // below starts at index 1, and index 0 is not added twice.
        PDFTableView transactionsTable = new PDFTableView(context, headerRow, bodyRow);
        // Add line between rows
        PDFLineSeparatorView separatorView = new PDFLineSeparatorView(context).h(ContextCompat.getColor(context, R.color.md_grey_600)); // add gray separator after the first row
        // Adds a grey separator below the first body row. The loop adds one after each later row.
        transactionsTable.i(separatorView);
        // The null check is repeated on each pass. With a single transaction the loop body never
        // runs.
        for (int j = 1; reportModel.getTransections() != null && j < reportModel.getTransections().size(); j++) {
            // body
            PDFTableView.PDFTableRowView bodyRows = new PDFTableView.PDFTableRowView(context);
            bodyRows.c().setPadding(0, 5, 0, 5);
            for (int i = 0; i < columnWidths.length; i++) {
                // body
                PDFTextView bodyCellView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
                bodyCellView.f(bodyCellParam);
                if (i == 4)
                    bodyCellView.c().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                else
                    bodyCellView.c().setGravity(Gravity.CENTER);
                bodyCellView.c().setPadding(0, 4, 0, 4);
                bodyCellView.c().setTypeface(getFont());
                // A copy of j that the switch uses to index the transaction list.
                int index = j;
                // Same column mapping as the first row. No emptiness guard is needed here, because
                // j is already below the list size.
                switch (i) {
                    case 0:
                        bodyCellView.k(reportModel.getTransections().get(index).getDesc());
                        break;
                    case 1:
                        PersianDateImpl date = new PersianDateImpl();
                        date.setTimeInMillis(reportModel.getTransections().get(index).getDateStart() * 1000L);
                        bodyCellView.k(date.getDateString());
                        break;
                    case 2:
                        long amount = reportModel.getTransections().get(index).isCost() ? (reportModel.getTransections().get(index).getPrice() * -1) : reportModel.getTransections().get(index).getPrice();
                        int color = reportModel.getTransections().get(index).isCost() ? R.color.text_red : R.color.text_green;
                        bodyCellView.k(NHelperNumber.formatNumber(amount));
                        bodyCellView.l(ContextCompat.getColor(context, color));
                        break;
                    case 3:
                        bodyCellView.k(reportModel.getTransections().get(index).getCat());
                        break;
                    case 4:
                        bodyCellView.k(reportModel.getTransections().get(index).getRow() + "");
                        break;
                }
                bodyRows.k(bodyCellView);
            }
            transactionsTable.h(bodyRows);
            transactionsTable.i(new PDFLineSeparatorView(context).h(ContextCompat.getColor(context, R.color.md_grey_600))); // add gray separator after every row
        }

        // The column widths are passed only after every row has been added.
        transactionsTable.j(columnWidths);
        return transactionsTable;
    }

    /**
     * Called once per cell and once per text view. Each call passes the context and the same asset
     * path to the typeface helper.
     */
    private Typeface getFont(){
        return NHelperTypeface.loadTypeface(context, "fonts/iransans_fa.ttf");
    }

    /**
     * @return totals view
     */
    private PDFVerticalView createTotalsView() {
        // A single params instance is shared by the income and cost lines.
        ViewGroup.MarginLayoutParams horizontalParam = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 0f);
        horizontalParam.setMargins(0, 0, 0, 4);

        PDFVerticalView alarmView = new PDFVerticalView(context);
        // Width 0 with weight 1.0, the same as in createBalanceView. Under LinearLayout weighting,
        // the totals and the balance each get half of a horizontal row's width.
        android.widget.LinearLayout.LayoutParams alarmViewLayoutParams = new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f);
        alarmView.f(alarmViewLayoutParams);

        // A white separator 15 pixels tall, used as vertical spacing above the two totals lines.
        PDFLineSeparatorView separatorView = new PDFLineSeparatorView(context).h(Color.WHITE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, 15, 0f);
        layoutParams.setMargins(10, 0, 0, 4);
        separatorView.f(layoutParams);
        alarmView.h(separatorView); // separator line

        PDFTextView incomesView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // Only the formatted sum and the unit are highlighted, in bold green. The label before
        // them keeps the primary text colour.
        incomesView.j(createHighlightedText("\u0645\u062C\u0645\u0648\u0639 \u062F\u0631\u0622\u0645\u062F\u0647\u0627: " +
                                                    NHelperNumber.formatNumber(reportModel.getSumIncome()) + " " + ledgerUnit,
                                            NHelperNumber.formatNumber(reportModel.getSumIncome()) + " " + ledgerUnit,
                                            ContextCompat.getColor(context,R.color.text_green)));
        incomesView.f(horizontalParam);
        incomesView.c().setGravity(Gravity.CENTER_VERTICAL);
        incomesView.c().setTypeface(getFont());
        alarmView.h(incomesView);

        PDFTextView costsView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // Same pattern as the income line, with the cost sum in bold red.
        costsView.j(createHighlightedText("\u0645\u062C\u0645\u0648\u0639 \u0647\u0632\u06CC\u0646\u0647\u200C\u0647\u0627: " +
                                                  NHelperNumber.formatNumber(reportModel.getSumCost()) + " " + ledgerUnit,
                                          NHelperNumber.formatNumber(reportModel.getSumCost()) + " " + ledgerUnit,
                                          ContextCompat.getColor(context,R.color.text_red)));
        costsView.f(horizontalParam);
        costsView.c().setGravity(Gravity.CENTER_VERTICAL);
        costsView.c().setTypeface(getFont());
        alarmView.h(costsView);

        return alarmView;
    }

    /**
     * @return final balance view
     */
    private PDFVerticalView createBalanceView() {
        ViewGroup.MarginLayoutParams horizontalParam = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 0f);
        horizontalParam.setMargins(0, 0, 0, 4);
        PDFVerticalView alarmView = new PDFVerticalView(context);
        ViewGroup.MarginLayoutParams alarmViewLayoutParams = new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f);
        // The 20-pixel left margin separates the balance column from the totals column.
        alarmViewLayoutParams.setMargins(20, 0, 0, 0);
        alarmView.f(alarmViewLayoutParams);

        // For example, income 500 minus cost 800 gives a balance of -300.
        long balance = (reportModel.getSumIncome() - reportModel.getSumCost());
        PDFTextView balanceTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        balanceTitle.k("\u0645\u0627\u0646\u062F\u0647 \u0646\u0647\u0627\u06CC\u06CC: ");
        balanceTitle.c().setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        balanceTitle.f(horizontalParam);
        balanceTitle.c().setGravity(Gravity.CENTER_VERTICAL);
        balanceTitle.c().setTypeface(getFont());
        alarmView.h(balanceTitle);

        PDFTextView balanceValue = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
        // The absolute value is printed, so -300 shows as 300. Only the colour carries the sign.
        String balanceStr = NHelperNumber.formatNumber(balance < 0 ? balance * -1 : balance) + " " + ledgerUnit;
        balanceValue.j(createHighlightedText(balanceStr,
                                              balanceStr,
                                              ContextCompat.getColor(context,balance > 0 ? R.color.text_green : R.color.text_red)));
        balanceValue.f(horizontalParam);
        // Right padding keeps the large H3 value away from the box's edge.
        balanceValue.c().setPadding(0, 0, 20, 0);
        balanceValue.c().setGravity(Gravity.CENTER_VERTICAL);
        balanceValue.c().setTypeface(getFont());
        alarmView.h(balanceValue);

        return alarmView;
    }

    /**
     * @param htmlText full text, drawn in the primary text color
     * @param coloredText part of the text to make bold and color
     * @param color color of the highlighted part, or transparent to keep the primary color
     * @return spannable
     */
    private SpannableString createHighlightedText(String htmlText,String coloredText, int color){
        // Builds the styled text in two layers. First the whole string gets the primary text
        // colour. Then the first occurrence of coloredText is made bold and, unless the colour is
        // transparent, recoloured.
        SpannableString spannableString = new SpannableString(htmlText);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary)),
                                 0, htmlText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When coloredText does not occur, only the primary colour is applied. An empty
        // coloredText counts as contained at index 0, so the bold span covers zero characters and
        // nothing is bold.
        if (htmlText.contains(coloredText)){
            // indexOf marks only the first match. For "Sum: 100 U" with "100 U", the span runs
            // from 5 to 10.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                                    htmlText.indexOf(coloredText), htmlText.indexOf(coloredText)+coloredText.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Color.TRANSPARENT works as a "no colour" flag, so the highlighted part keeps the
            // primary colour laid down above.
            if (color != Color.TRANSPARENT)
            spannableString.setSpan(new ForegroundColorSpan(color),
                            htmlText.indexOf(coloredText), htmlText.indexOf(coloredText)+coloredText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Assembles the body in order: the bordered box with totals and balance, a 15-pixel white
     * spacer, and the transactions table. They are added to pdfBody in that order.
     */
    @Override
    protected PDFBody F() {
        PDFBody pdfBody = new PDFBody();
        // create vertical view with background and border radius to hold bottom layouts
        PDFVerticalView bottomView = new PDFVerticalView(context);
        ViewGroup.MarginLayoutParams bottomViewParam = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 0f);
        bottomViewParam.setMargins(0, 8, 0, 0);
        bottomView.f(bottomViewParam);
        bottomView.d(ResourcesCompat.getDrawable(context.getResources(),
                                       R.drawable.bg_rectangle_white_corner_grey_600, null));
        bottomView.c().setPadding(0, 5, 5, 0);
        bottomView.c().setGravity(Gravity.CENTER_VERTICAL);
        // create horizontal view to hold the two other views
        PDFHorizontalView horizontalView = new PDFHorizontalView(context);
        // The totals view is added before the balance view, and the two share the row's width
        // through their equal weights.
        horizontalView.h(createTotalsView()); // first item
        horizontalView.h(createBalanceView()); // second item
        // add horizontal view to holder view
        bottomView.h(horizontalView);
        pdfBody.a(bottomView); // add holder View to pdfBody

        // add a white spacer before the table
        PDFLineSeparatorView separatorView = new PDFLineSeparatorView(context).h(Color.WHITE);
        separatorView.f(new LinearLayout.LayoutParams(MATCH_PARENT, 15, 0f));
        pdfBody.a(separatorView);
        // add the transactions table
        pdfBody.a(createTransactionsTable());

        return pdfBody;
    }

    /**
     * Builds the same footer for every page: a black separator line, then a row with a 100 by 60
     * logo and the page label. Only the page number varies.
     */
    @Override
    protected PDFFooterView G(int pageNumber) {
        PDFFooterView footerView = new PDFFooterView(context);
        // Add separator Line to Footer!
        footerView.h(new PDFLineSeparatorView(context).h(Color.BLACK));

        PDFHorizontalView footerParent = new PDFHorizontalView(context);
        // start add footer logo
        PDFImageView footerLogo = new PDFImageView(context);
        ViewGroup.MarginLayoutParams linearLayoutParamsImage = new LinearLayout.LayoutParams(100, 60, 0f);
        footerLogo.j(ImageView.ScaleType.CENTER_INSIDE);
        footerLogo.i(R.drawable.ic_pdf_footer);
        linearLayoutParamsImage.setMargins(0, 0, 10, 0);
        footerLogo.f(linearLayoutParamsImage);
        footerParent.h(footerLogo);
        // end add footer logo

        // start Add page number
        PDFTextView pageNumberView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        // The page number is zero-based, so pageNumber 0 prints as page 1. The default locale
        // decides how the digit is written.
        pageNumberView.k(String.format(Locale.getDefault(),getString(R.string.page)+": %d", (pageNumber + 1))); // number of page
        // Width 0 with weight 1.0 lets the page label take the width left over after the
        // fixed-size logo.
        pageNumberView.f(new LinearLayout.LayoutParams(0, MATCH_PARENT, 1.0f));
        pageNumberView.c().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        footerParent.h(pageNumberView);
        // end Add page number
        footerView.h(footerParent);

        return footerView;
    }

    /**
     * Builds a header row with the number and date captions, the centred report title and a logo.
     * The pageNumber parameter is not read, so every page gets the same header.
     */
    @Override
    protected PDFHeaderView H(int pageNumber) {
        // HeaderView with number, date, title and logo
        PDFHeaderView headerView = new PDFHeaderView(context);

        PDFHorizontalView headerHorizontalContainer = new PDFHorizontalView(context);
        PDFVerticalView headerVerticalContainer = new PDFVerticalView(context);
        headerVerticalContainer.f(new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT, 0f));
        headerVerticalContainer.c().setGravity(Gravity.CENTER_VERTICAL);
        // start number and date items
        PDFTextView timeCaption = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        timeCaption.f(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 0f));
        timeCaption.c().setGravity(Gravity.CENTER_VERTICAL);
        // The empty highlight string makes the bold span zero-length, so this caption is drawn
        // entirely in the primary colour.
        timeCaption.j(createHighlightedText("\u0634\u0645\u0627\u0631\u0647 : -", "", Color.TRANSPARENT));
        timeCaption.c().setGravity(Gravity.CENTER_VERTICAL);
        timeCaption.c().setTypeface(getFont());
        headerVerticalContainer.h(timeCaption);

        PDFTextView timeValue = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        timeValue.f(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 0f));
        timeValue.c().setGravity(Gravity.CENTER_VERTICAL);
        // The formatted report date is the highlighted part, so it is bold and its label is not.
        // It keeps the primary colour.
        timeValue.j(createHighlightedText("\u062A\u0627\u0631\u06CC\u062E : " + NHelperString.formatDate(reportModel.getDateReport()),
                                          NHelperString.formatDate(reportModel.getDateReport()),
                                          Color.TRANSPARENT));
        timeValue.c().setGravity(Gravity.CENTER_VERTICAL);
        timeValue.c().setTypeface(getFont());
        headerVerticalContainer.h(timeValue);

        headerHorizontalContainer.h(headerVerticalContainer);
        // end number and date items
        PDFTextView bodyTitle = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
        // The report name is bold on the first line, and the description follows on a second line
        // in regular weight.
        bodyTitle.j(createHighlightedText(reportModel.getReportName() + "\n" + reportModel.getReportDesc(),
                reportModel.getReportName(),
                Color.TRANSPARENT));
        // Width 0 with weight 1.0 gives the title all the width between the date column and the
        // logo.
        bodyTitle.f(new LinearLayout.LayoutParams(0, MATCH_PARENT, 1.0f));
        bodyTitle.c().setGravity(Gravity.CENTER);
        bodyTitle.c().setTypeface(getFont());
        headerHorizontalContainer.h(bodyTitle);
        // start header logo
        PDFImageView headerLogo = new PDFImageView(context);
        ViewGroup.MarginLayoutParams linearLayoutParamsImage = new LinearLayout.LayoutParams(80, 60, 0f);
        headerLogo.j(ImageView.ScaleType.CENTER_INSIDE);
        headerLogo.i(R.drawable.home_logo);
        linearLayoutParamsImage.setMargins(0, 0, 10, 0);
        headerLogo.f(linearLayoutParamsImage);
        headerHorizontalContainer.h(headerLogo);
        // end header logo
        headerView.h(headerHorizontalContainer);

        return headerView;
    }

    /**
     * Returns null whatever page number is passed.
     */
    @Override
    protected PDFImageView I(int pageNumber) {
        return null; // no watermark
    }

    /**
     * Copies an existing file into the app's files directory and reports success, then tries to
     * open the original file through the FileProvider. It falls back to the in-app viewer. A null
     * or missing file only shows the error message.
     */
    @Override
    protected void J(File file) {
        if (file != null && file.exists()) {
            try {
                // save pdf file
                File localFile = new File(new NDirectory().getFilesPath(context) + file.getName());
                NHelperFile.copyFile(file, localFile);
                NToster.showShortSuccess(context, R.string.report_file_saved);
                // show file
                try {
                    // The original file is opened, not the copy. FileProvider.getUriForFile throws
                    // IllegalArgumentException when the file lies outside the provider's
                    // configured paths, and that leads into the fallback below.
                    Uri path = FileProvider.getUriForFile(context,
                            context.getPackageName() + ".provider",
                            file);
                    NHelperApp.openPdf(context, path);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The fallback hands a plain file Uri to ActivityPdfViewer under the
                    // "pdfFileUri" key.
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(this, ActivityPdfViewer.class);
                    intent.putExtra("pdfFileUri", uri);
                    startActivity(intent);
                }

            } catch (Exception ex) {
                // Reached when the copy fails or when the fallback activity cannot start. In the
                // second case the success message has already been shown.
                ex.printStackTrace();
                NToster.showShortFromRes(context, R.string.err_geting_data);
            }
        }else {
            NToster.showShortFromRes(this, R.string.err_geting_data);
        }
    }

    /**
     * Shares an existing file through a chooser, using the same provider authority as the open
     * path. A null or missing file, or any failure while building the intent, shows the error
     * message instead.
     */
    @Override
    protected void K(File file) {
        if (file != null && file.exists()) {
            try {
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                Uri mPath = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                // guessContentTypeFromName returns null for names it does not recognise, and the
                // intent then carries no MIME type.
                intentShare.setDataAndType(mPath, URLConnection.guessContentTypeFromName(file.getName()));
                // Without this flag, the receiving app could not read the content Uri.
                intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentShare.putExtra(android.content.Intent.EXTRA_STREAM, mPath);

                startActivity(Intent.createChooser(intentShare, "Share File"));
            } catch (Exception ex) {
                ex.printStackTrace();
                NToster.showShortFromRes(this, R.string.err_geting_data);
            }
        }else {
            NToster.showShortFromRes(this, R.string.err_geting_data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is assigned first because every later step and every builder reads it.
        context = this;
        // The active ledger's unit is the default. A non-empty "ledgerUnit" extra below replaces
        // it.
        ledgerUnit = ActiveLedgerManager.getInstance(this).getUnit();

        Bundle bundle = getIntent().getExtras();
        // The activity closes unless the extras carry a non-empty "reportInfo" JSON string.
        if (bundle != null && !NHelperString.isNullOrEmpty(bundle.getString("reportInfo"))){
            String reportInfoJson = bundle.getString("reportInfo");
            if (!NHelperString.isNullOrEmpty(reportInfoJson)){
                reportModel = new CostReportModel(reportInfoJson);
            }

            // The unit extra is optional. When it is absent or empty, the active ledger's unit
            // stays.
            String ledgerUnitStr = bundle.getString("ledgerUnit");
            if (!NHelperString.isNullOrEmpty(ledgerUnitStr)) ledgerUnit = ledgerUnitStr;
        }else {
            NToster.showShortFromRes(this, R.string.err_geting_data);
            finish();
            return;
        }


        // Hides the action bar whenever the activity has one.
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Generate the PDF
        D(reportModel.getReportName() + "-" + reportModel.getReportDesc() + "-" +
                  reportModel.getDateReport().replace("-","_") , new PDFUtil.PDFUtilListener() {
            // The name passed with this listener joins the report name, description and date with
            // hyphens, and the date's own hyphens become underscores, so a date "a-b-c" turns into
            // "a_b_c". This callback ignores the File it receives.
            @Override
            public void a(File file) {
            }

            // On the Exception callback, the error message is shown and the activity closes.
            @Override
            public void b(Exception exception) {
                NToster.showShortFromRes(context, R.string.err_geting_data);
                finish();
            }
        });
    }

}
