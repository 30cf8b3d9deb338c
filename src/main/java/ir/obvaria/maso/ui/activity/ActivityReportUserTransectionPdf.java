/*
 * Builds a PDF statement of one customer's ledger from a report object passed in the starting
 * intent, then saves, opens or shares the produced file. onCreate parses the report, loads a
 * shared typeface and calls D with the report name and a failure listener. The page-part overrides
 * return a header (report date, store title, logo), a body (summary and balance boxes side by
 * side, a spacer, then the transaction table) and a footer (store address, logo, page number).
 * Every builder reads the context, reportInfo and typeface fields, which onCreate assigns before D
 * is called.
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
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.app.NDirectory;
import ir.obvaria.maso.ledger.data.model.LedgerUserReportInfoModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserReportTransectionModel;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

public class ActivityReportUserTransectionPdf extends PDFCreatorActivity {
    /**
     * Assigned to this activity at the very start of onCreate; every builder and file handler
     * reads it, so none of them can run correctly before that assignment.
     */
    private Context context;
    /**
     * Parsed once in onCreate from the "reportInfo" extra and only read afterwards; every header,
     * body and footer section takes its values from it.
     */
    private LedgerUserReportInfoModel reportInfo;

    /**
     * Loaded once in onCreate from the bundled font asset and applied to every text view through
     * getTypeface, so the whole document uses one face.
     */
    private Typeface typeface;

    /**
     * Builds the left-hand summary column: a date-range line, the transaction count, and the
     * received and paid totals, each as one stacked text row.
     */
    private PDFVerticalView createSummaryView() {
        // One params object is passed to all four rows, so any change to its size or its 4 px
        // bottom margin affects every row in this column.
        LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,0.0f);
        lpRow.setMargins(0,0,0,4);

        PDFVerticalView view = new PDFVerticalView(context);
        // Zero width with weight 1, like the balance column, so the two columns split the
        // horizontal row of the body evenly.
        view.f(
                new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f)
        );

        // Each date arrives as three parts, dash- or slash-separated, and is printed in reverse part
        // order, e.g. "1402-05-09" becomes "09-05-1402" and "1402/05/09" becomes "09/05/1402".
        StringBuilder sb = new StringBuilder("بازه گزارش: ");
        // Defaults used only for highlighting: when no start date is given the start part is the
        // open-start label, and the end part stays empty until an end date is present.
        String dateStart = " ابتدا";
        String dateEnd = "";
        // With neither bound set, the line shows only the open-start wording plus the formatted
        // report date as its end; dateStart keeps its default.
        if(NHelperString.isNullOrEmpty(reportInfo.getDateStart()) && NHelperString.isNullOrEmpty(reportInfo.getDateEnd())){
            sb.append("از ابتدا تا تاریخ: ");
            dateEnd = NHelperString.formatDate(reportInfo.getDateReport());
            sb.append(dateEnd);
        }
        else {
            if (!NHelperString.isNullOrEmpty(reportInfo.getDateStart())){
                sb.append("از تاریخ: ");
                dateStart = NHelperString.formatDate(reportInfo.getDateStart());
                sb.append(dateStart);
            }
            else {
                sb.append("از ابتدا");
                dateStart = "ابتدا";
            }

            // With a start but no end date, the line stops after the start clause and dateEnd
            // remains empty.
            if (!NHelperString.isNullOrEmpty(reportInfo.getDateEnd())) {
                sb.append(" تا تاریخ: ");
                dateEnd = NHelperString.formatDate(reportInfo.getDateEnd());
                sb.append(dateEnd);
            }
        }
        PDFTextView txtView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // The start part, the end part and the raw report date are each made bold wherever they
        // first occur in the sentence; the colour argument 0 means they keep the primary text
        // colour.
        txtView.j(createMultiHighlightedText(
                sb.toString(),dateStart,dateEnd,
                reportInfo.getDateReport()
                ,0));
        txtView.f(lpRow);
        txtView.c().setGravity(Gravity.CENTER_VERTICAL);
        txtView.m(getTypeface());
        view.h(txtView);

        txtView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // The highlighted part is built with the same formatting call as the full sentence, so it
        // is always found inside it; colour 0 gives bold only.
        txtView.j(createHighlightedText("تعداد تراکنش ها: "+NHelperNumber.formatNumber(reportInfo.getTransectionCount())+" تراکنش",
                NHelperNumber.formatNumber(reportInfo.getTransectionCount())+" تراکنش",0));
        txtView.f(lpRow);
        txtView.c().setGravity(Gravity.CENTER_VERTICAL);
        txtView.m(getTypeface());
        view.h(txtView);

        txtView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // The received total is highlighted in green and followed by the active ledger's unit; the
        // paid total below uses the same pattern in red.
        txtView.j(createHighlightedText(
                "مجموع دریافتی: "+NHelperNumber.formatNumber(reportInfo.getSumReceive())+" "+ActiveLedgerManager.getInstance(context).getUnit()
                ,NHelperNumber.formatNumber(reportInfo.getSumReceive())+" "+ActiveLedgerManager.getInstance(context).getUnit()
                ,ContextCompat.getColor(context,R.color.text_green)));
        txtView.f(lpRow);
        txtView.c().setGravity(Gravity.CENTER_VERTICAL);
        txtView.m(getTypeface());
        view.h(txtView);

        txtView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        txtView.j(createHighlightedText(
                "مجموع پرداختی: "+NHelperNumber.formatNumber(reportInfo.getSumPay())+" "+ActiveLedgerManager.getInstance(context).getUnit()
                ,NHelperNumber.formatNumber(reportInfo.getSumPay())+" "+ActiveLedgerManager.getInstance(context).getUnit()
                ,ContextCompat.getColor(context,R.color.text_red)));
        txtView.f(lpRow);
        txtView.c().setGravity(Gravity.CENTER_VERTICAL);
        txtView.m(getTypeface());
        view.h(txtView);

        return view;
    }
    /**
     * Builds the right-hand column: a title line, the customer name, the remaining balance and a
     * closing line whose wording and colour depend on the balance sign.
     */
    private PDFVerticalView createBalanceView() {
        LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,0.0f);
        lpRow.setMargins(0,0,0,4);

        PDFVerticalView view = new PDFVerticalView(context);
        LinearLayout.LayoutParams lpV = new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        // The 20 px left margin keeps this column apart from the summary column beside it.
        lpV.setMargins(20,0,0,0);
        view.f(lpV);

        PDFTextView txtView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        txtView.k("گزارش تراکنش\u200cهای طرف حساب: ");
        txtView.m(getTypeface());
        txtView.f(lpRow);
        txtView.c().setGravity(Gravity.CENTER_VERTICAL);

        view.h(txtView);

        txtView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        String accountName = reportInfo.getCustomerName();
        // When a mobile number exists it is appended in parentheses, giving "<name> (<mobile>)",
        // and the whole string is then made bold.
        if(!NHelperString.isNullOrEmpty(reportInfo.getCustomerMobile()))
            accountName = reportInfo.getCustomerName() + " ("+reportInfo.getCustomerMobile()+")";
        txtView.j(createHighlightedText(accountName,accountName,0));
        txtView.m(getTypeface());
        txtView.f(lpRow);
        txtView.c().setGravity(Gravity.CENTER_VERTICAL);
        view.h(txtView);

        // Balance is paid minus received. For example, paid 500 and received 800 give -300, shown
        // as 300 in red with the second closing label; paid 800 and received 500 give 300 in green
        // with the first.
        long balance = reportInfo.getSumPay() - reportInfo.getSumReceive();
        txtView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // Only the magnitude is printed; the sign is carried by the colour and by the closing
        // label below.
        String balanceStr = NHelperNumber.formatNumber(balance<0?balance*-1:balance) + " " + ActiveLedgerManager.getInstance(context).getUnit();
        txtView.j(createHighlightedText("مانده حساب: " + balanceStr, balanceStr,
                ContextCompat.getColor(context,(balance>0)?R.color.text_green: R.color.text_red)));
        txtView.m(getTypeface());
        txtView.f(lpRow);
        txtView.c().setGravity(Gravity.CENTER_VERTICAL);
        txtView.m(getTypeface());
        view.h(txtView);

        txtView = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        // Positive balances take the green label; zero and negative balances both take the red
        // branch. The highlight string omits the spaces around the label, so it still matches
        // inside the padded text.
        txtView.j(createHighlightedText((balance>0)?" طلبکار هستید ":" بدهکار هستید",(balance>0)?"طلبکار هستید":"بدهکار هستید"
                ,ContextCompat.getColor(context,(balance>0)?R.color.text_green: R.color.text_red)));
        txtView.f(lpRow);
        txtView.c().setGravity(Gravity.CENTER_VERTICAL);
        txtView.m(getTypeface());
        view.h(txtView);
        return view;
    }
    /**
     * Builds the transaction table: a grey header row, one data row per transaction with six cells
     * each, and a grey separator after every data row. The column widths are applied at the end.
     */
    private PDFTableView createTransactionTable() {
        // Relative widths in the same order as the column titles; they add up to 100, with the
        // description column getting the widest share at 35.
        int[] width = new int[]{19, 14, 14, 35,13,5};
        String[] columns = new String[]{"مانده","دریافتی","پرداختی","شرح","تاریخ","#"};

        PDFTableView.PDFTableRowView tableRowHeader = new PDFTableView.PDFTableRowView(context);
        tableRowHeader.d(ResourcesCompat.getDrawable(context.getResources(),R.drawable.bg_btn_grey_300,null));
        tableRowHeader.c().setPadding(0,8,0,8);
        tableRowHeader.c().setGravity(Gravity.CENTER_VERTICAL);
        int i=0;
        // Shared by the header cells: it fills the cell and adds 5 px above and below.
        LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0.0f);
        lpRow.setMargins(0,5,0,5);
        for (String column : columns) {
            // The first three titles are the amount columns; each is drawn as a vertical stack
            // holding the bold title and a smaller line with the ledger unit in parentheses.
            if (i < 3) {
                PDFVerticalView vRow = new PDFVerticalView(context);
                vRow.f(lpRow);

                PDFTextView txtRow = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
                txtRow.j(createHighlightedText(column,column,0));
                txtRow.m(getTypeface());
                txtRow.c().setGravity(Gravity.CENTER);
                vRow.h(txtRow);

                txtRow = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
                txtRow.k("("+ActiveLedgerManager.getInstance(context).getUnit()+")");
                txtRow.m(getTypeface());
                txtRow.c().setGravity(Gravity.CENTER);
                vRow.h(txtRow);

               tableRowHeader.l(vRow);
            } else {
                PDFTextView txtRow = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
                txtRow.j(createHighlightedText(column,column,0));
                txtRow.m(getTypeface());
                txtRow.f(lpRow);
                txtRow.c().setGravity(Gravity.CENTER);
                tableRowHeader.k(txtRow);
            }
            i++;
        }

        // Reassigned for the data cells: content height, 10 px left margin and 5 px vertical
        // margins, shared by every data cell built below.
        lpRow = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,0.0f);
        lpRow.setMargins(10,5,0,5);
        // The table is created from the header plus the first data row, so row 0 is built apart
        // from the others. With an empty transaction list, row 0 stays without cells.
        PDFTableView.PDFTableRowView tableRow = new PDFTableView.PDFTableRowView(context);
        tableRow.c().setPadding(10,5,0,5);
        i=0;
        // Guards both the null and the empty list, so get(0) below is reached only when at least
        // one transaction exists.
        if (reportInfo.getTransections() != null && !reportInfo.getTransections().isEmpty())
        for (String key : columns) {
            LedgerUserReportTransectionModel model = reportInfo.getTransections().get(0);
            boolean isNegative = (model.getRemain()<0);

            PDFTextView txtRow = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
            txtRow.f(lpRow);
            // The description cell (index 3) aligns to the start, the three amount cells align
            // left, and the date and row-number cells are centred. The later rows use the same
            // rules.
            if(i==3)
                txtRow.c().setGravity(Gravity.START | Gravity.CENTER);
            else
                txtRow.c().setGravity((i<3) ? Gravity.LEFT | Gravity.CENTER_VERTICAL :  Gravity.CENTER);
            txtRow.c().setPadding(0,4,0,4);
            txtRow.m(getTypeface());

            switch (i) {
                case 0:
                    // Negative remains print their magnitude with one suffix in red, and others
                    // print as-is with the other suffix in green. For example, -1500 prints as
                    // 1500 plus the negative suffix in red.
                    txtRow.k(NHelperNumber.formatNumber((isNegative)? model.getRemain()*-1 : model.getRemain()) + " "+((model.getRemain()<0)?"(بد)":"(بس)"));
                    txtRow.l(ContextCompat.getColor(context,(isNegative)?R.color.text_red: R.color.text_green));
                    break;
                case 1:
                    txtRow.k(NHelperNumber.formatNumber(model.getReceive()));
                    break;
                case 2:
                    txtRow.k(NHelperNumber.formatNumber(model.getPay()));
                    break;
                case 3:
                    // Concatenating with "" turns a null description, date or row into the text
                    // "null" instead of throwing.
                    txtRow.k(model.getDesc()+"");
                    break;
                case 4:
                    txtRow.k(model.getDate()+"");
                    break;
                case 5:
                    txtRow.k(model.getRow()+"");
                    break;
            }
            txtRow.m(getTypeface());
            tableRow.k(txtRow);
            i++;
        }

        // The header and the first data row are given to the constructor; every later row is
        // appended afterwards, each followed by its own separator.
        PDFTableView tableView = new PDFTableView(context, tableRowHeader, tableRow);
        tableView.i(new PDFLineSeparatorView(context).h(ContextCompat.getColor(context,R.color.md_grey_600)));

        // Starts at index 1 because index 0 went into the constructor; the null check sits in the
        // loop condition, so a null list adds no rows.
        for (int i1 = 1; reportInfo.getTransections() != null && i1< reportInfo.getTransections().size(); i1++) {
            tableRow = new PDFTableView.PDFTableRowView(context);
            tableRow.c().setPadding(10,5,0,5);
            // Six cells per row, one for each column title, filled by the same switch as row 0.
            for (int i2 = 0; i2<6;i2++) {
                LedgerUserReportTransectionModel model = reportInfo.getTransections().get(i1);
                boolean isNegative = (model.getRemain()<0);

                PDFTextView txtRow = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
                txtRow.f(lpRow);
                if(i2==3)
                    txtRow.c().setGravity(Gravity.START | Gravity.CENTER);
                else
                    txtRow.c().setGravity((i2<3) ? Gravity.LEFT | Gravity.CENTER_VERTICAL :  Gravity.CENTER);
                txtRow.c().setPadding(0,4,0,4);
                txtRow.m(getTypeface());

                switch (i2) {
                    case 0:
                        txtRow.k(NHelperNumber.formatNumber((isNegative)? model.getRemain()*-1 : model.getRemain()) + " "+((model.getRemain()<0)?"(بد)":"(بس)"));
                        txtRow.l(ContextCompat.getColor(context,(isNegative)?R.color.text_red: R.color.text_green));
                        break;
                    case 1:
                        txtRow.k(NHelperNumber.formatNumber(model.getReceive()));
                        break;
                    case 2:
                        txtRow.k(NHelperNumber.formatNumber(model.getPay()));
                        break;
                    case 3:
                        txtRow.k(model.getDesc()+"");
                        break;
                    case 4:
                        txtRow.k(model.getDate()+"");
                        break;
                    case 5:
                        txtRow.k(model.getRow()+"");
                        break;
                }
                txtRow.m(getTypeface());
                tableRow.k(txtRow);
            }
            tableView.h(tableRow);
            tableView.i(new PDFLineSeparatorView(context).h(ContextCompat.getColor(context,R.color.md_grey_600)));
        }
        // The widths are applied only after every row has been added.
        tableView.j(width);
        return tableView;
    }

    private Typeface getTypeface() {
        return typeface;
    }

    /**
     * Colours the whole text with the primary colour, then makes the first occurrence of part
     * bold. For example, txt "Total: 12 unit" with part "12 unit" gets bold on characters 7 to 14.
     */
    private SpannableString createHighlightedText(String txt, String part, int color) {
        SpannableString styledString = new SpannableString(txt);
        styledString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary)), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // indexOf finds only the first match, so a part that appears twice is highlighted once; a
        // part not found leaves the text plainly coloured.
        if (txt.contains(part)) {
            styledString.setSpan(new StyleSpan(Typeface.BOLD), txt.indexOf(part), txt.indexOf(part) + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A colour of 0 means no extra colour, so callers pass 0 for a bold-only highlight.
            if(color != 0)
                styledString.setSpan(new ForegroundColorSpan(color), txt.indexOf(part), txt.indexOf(part) + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return (styledString);
    }
    /**
     * Same rule as createHighlightedText, applied to three parts in turn. Each is matched at its
     * first occurrence, and overlapping spans simply stack.
     */
    private SpannableString createMultiHighlightedText(String txt, String part1, String part2, String part3, int color) {
        SpannableString styledString = new SpannableString(txt);
        styledString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary)), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (txt.contains(part1)) {
            styledString.setSpan(new StyleSpan(Typeface.BOLD), txt.indexOf(part1), txt.indexOf(part1) + part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(color != 0)
                styledString.setSpan(new ForegroundColorSpan(color), txt.indexOf(part1), txt.indexOf(part1) + part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (txt.contains(part2)) {
            styledString.setSpan(new StyleSpan(Typeface.BOLD), txt.indexOf(part2), txt.indexOf(part2) + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(color != 0)
                styledString.setSpan(new ForegroundColorSpan(color), txt.indexOf(part2), txt.indexOf(part2) + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (txt.contains(part3)) {
            styledString.setSpan(new StyleSpan(Typeface.BOLD), txt.indexOf(part3), txt.indexOf(part3) + part3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(color != 0)
                styledString.setSpan(new ForegroundColorSpan(color), txt.indexOf(part3), txt.indexOf(part3) + part3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return (styledString);
    }

    @Override
    protected PDFBody F() {
        // Assembles the body top to bottom: a bordered box holding the summary and balance columns
        // in one horizontal row, a 15 px white separator used as spacing, then the transaction
        // table.
        PDFBody pdfBody = new PDFBody();
        PDFVerticalView nestedV = new PDFVerticalView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,0.0f);
        lp.setMargins(0,8,0,0);
        nestedV.f(lp);
        nestedV.d(ResourcesCompat.getDrawable(context.getResources(),R.drawable.bg_rectangle_white_corner_grey_600,null));
        nestedV.c().setPadding(0,5,5,0);
        nestedV.c().setGravity(Gravity.CENTER_VERTICAL);

        // Added in this order, so the summary comes first in the row and the balance column
        // second.
        PDFHorizontalView horizontalView = new PDFHorizontalView(context);
        horizontalView.h(createSummaryView());
        horizontalView.h(createBalanceView());
        nestedV.h(horizontalView);
        pdfBody.a(nestedV);

        // White on a white page, so this line only adds 15 px of vertical space between the box
        // and the table.
        PDFLineSeparatorView line = new PDFLineSeparatorView(context).h(Color.WHITE);
        lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 15,0.0f);
        line.f(lp);
        pdfBody.a(line);

        pdfBody.a(createTransactionTable());
        return pdfBody;
    }

    @Override
    protected PDFFooterView G(int i) {
        // Builds each page's footer: a black separator, the store address and description on two
        // lines, then a row with the footer logo and the page label.
        PDFFooterView footerView = new PDFFooterView(context);
        PDFLineSeparatorView line = new PDFLineSeparatorView(context).h(Color.BLACK);
        footerView.h(line);

        PDFVerticalView vertical = new PDFVerticalView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,0.0f);
        lp.setMargins(0,10,0,0);

        PDFTextView txtField = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        // The address and description are joined with a newline, so they print as two lines; a
        // null value is printed as the text "null".
        txtField.k(reportInfo.getStoreAddress()+"\n"+reportInfo.getStoreDesc());
        txtField.m(getTypeface());
        txtField.f(lp);
        txtField.f(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        txtField.c().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        vertical.h(txtField);

        PDFHorizontalView horizontal = new PDFHorizontalView(context);
        PDFImageView nestedImageView = new PDFImageView(context);
        // Fixed 100 x 60 px slot with a 10 px right margin; CENTER_INSIDE scales the logo down to
        // fit without cropping.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 60, 0.0f);
        nestedImageView.j(ImageView.ScaleType.CENTER_INSIDE);
        nestedImageView.i(R.drawable.ic_pdf_footer);
        layoutParams.setMargins(0,0,10,0);
        nestedImageView.f(layoutParams);
        horizontal.h(nestedImageView);

        txtField = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.SMALL);
        // The index i starts at 0, so the first page is labelled 1. Locale.getDefault decides the
        // digit style of the number.
        txtField.k(String.format(Locale.getDefault(), getString(R.string.page) + ": %d", i+1));
        txtField.m(getTypeface());
        txtField.f(new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.MATCH_PARENT,1.0f));
        txtField.c().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        horizontal.h(txtField);
        vertical.h(horizontal);
        footerView.h(vertical);
        return footerView;
    }

    @Override
    protected PDFHeaderView H(int pageNumber) {
        // Builds each page's header row: the bold report date in a content-width column, the store
        // title in H3 size taking all remaining width and centred, and the home logo in a fixed 90
        // x 60 px slot.
        PDFHeaderView headerView = new PDFHeaderView(context);

        PDFHorizontalView headerLayout = new PDFHorizontalView(context);

        PDFVerticalView vSecond = new PDFVerticalView(context);
        vSecond.f(new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,0.0f));
        vSecond.c().setGravity(Gravity.CENTER_VERTICAL);

        PDFTextView txtField = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.P);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,0.0f);
        txtField.f(lp);
        txtField.c().setGravity(Gravity.CENTER_VERTICAL);
        txtField.j(createHighlightedText("تاریخ : "+ NHelperString.formatDate(reportInfo.getDateReport()),NHelperString.formatDate(reportInfo.getDateReport()),0));
        txtField.m(getTypeface());
        txtField.c().setGravity(Gravity.CENTER_VERTICAL);
        vSecond.h(txtField);
        headerLayout.h(vSecond);

        txtField = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
        txtField.j(createHighlightedText(reportInfo.getStoreTitle(),reportInfo.getStoreTitle(),0));
        txtField.m(getTypeface());

        txtField.f(new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.MATCH_PARENT,1.0f));
        txtField.c().setGravity(Gravity.CENTER);

        headerLayout.h(txtField);

        PDFImageView imageView = new PDFImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(90, 60, 0.0f);
        imageView.j(ImageView.ScaleType.CENTER_INSIDE);
        imageView.i(R.drawable.home_logo);
        layoutParams.setMargins(0,0,10,0);
        imageView.f(layoutParams);
        headerLayout.h(imageView);

        headerView.h(headerLayout);
        return headerView;
    }

    @Override
    protected PDFImageView I(int i) { return null; }

    @Override
    protected void J(File outputFile) {
        // For an existing file, first copies it into the app files directory and shows a success
        // toast, then opens it through the FileProvider URI. A missing or null file only shows the
        // error toast.
        if (outputFile != null && outputFile.exists()) {
            try {
                try {
                    NHelperFile.copyFile(outputFile,new File(new NDirectory().getFilesPath(context)+outputFile.getName()));
                    NToster.showShortSuccess(context, R.string.report_file_saved);
                } catch (Exception e) {
                    e.printStackTrace();
                    NToster.showShortFromRes(context, R.string.err_geting_data);
                    // A failed copy shows an error and returns here, so the file is neither opened
                    // nor handed to the fallback viewer.
                    return;
                }

                // The authority is the package name plus ".provider", which has to match the
                // provider declared for this app, or getUriForFile throws and the fallback below
                // runs.
                Uri path = FileProvider.getUriForFile(context, context.getPackageName()+ ".provider", outputFile);
                NHelperApp.openPdf(context, path);
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback when building the content URI or opening it fails: the in-app viewer is
                // started with a plain file URI under the "pdfFileUri" extra.
                Uri uri = Uri.fromFile(outputFile);
                Intent intent = new Intent(ActivityReportUserTransectionPdf.this, ActivityPdfViewer.class);
                intent.putExtra("pdfFileUri", uri);
                startActivity(intent);
            }
        }
        else
            NToster.showShortFromRes(ActivityReportUserTransectionPdf.this, R.string.err_geting_data);
    }

    @Override
    protected void K(File outputFile) {
        // Shares an existing file through a chooser using a content URI, with the MIME type
        // guessed from the file name. Any exception, or a missing file, shows the error toast
        // instead.
        if (outputFile != null && outputFile.exists()) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", outputFile);
                share.setDataAndType(uri, URLConnection.guessContentTypeFromName(outputFile.getName()));
                // Grants the receiving app temporary read access to the content URI; without it
                // the target app could not open the file.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share File"));
            } catch (Exception e) {
                e.printStackTrace();
                NToster.showShortFromRes(ActivityReportUserTransectionPdf.this, R.string.err_geting_data);
            }
        } else {
            NToster.showShortFromRes(ActivityReportUserTransectionPdf.this, R.string.err_geting_data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything else, since every builder and the extras handling read this
        // field.
        context=this;

        Bundle extras = getIntent().getExtras();
        // Without a non-empty "reportInfo" extra, the screen cannot build anything, so it closes at once.
        if (extras != null && !NHelperString.isNullOrEmpty(extras.getString("reportInfo"))) {
            String fileInfo = extras.getString("reportInfo");
            if(!NHelperString.isNullOrEmpty(fileInfo)) {
                // Builds the report model from the extra string; all sections of the document
                // depend on this object.
                reportInfo = new LedgerUserReportInfoModel(fileInfo);
            }
        }
        else{
            NToster.showShortFromRes(ActivityReportUserTransectionPdf.this, R.string.err_geting_data);
            finish();
            return;
        }

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Loads the font from the app assets; a null result ends the activity through finish.
        typeface = NHelperTypeface.loadTypeface(context,"fonts/iransans_fa.ttf");
        if(typeface == null)
            finish();

        // Starts D with the report name. The listener's a does nothing, while its b shows the
        // error toast and closes the activity.
        D(reportInfo.getReportName(), new PDFUtil.PDFUtilListener() {
            @Override
            public void a(File pdfFile) { }
            @Override
            public void b(Exception e) {
                NToster.showShortFromRes(context, R.string.err_geting_data);
                finish();
            }
        });
    }
}
