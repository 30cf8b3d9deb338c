// Stand-in for pdfcreator's PDFTableView (com.tejpratapsingh.pdfcreator.views), which no registry
// here serves: a header row and body rows (with separators) one below the other; j() gives the
// columns their relative widths. Its rows may go on different pages.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFLineSeparatorView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

public class PDFTableView extends PDFVerticalView {

    /** One table row: cells side by side. */
    public static class PDFTableRowView extends PDFHorizontalView {

        public PDFTableRowView(Context context) {
            super(context);
        }

        /** Adds a text cell. */
        public void k(PDFTextView cell) {
            h(cell);
        }

        /** Adds a cell made of stacked views. */
        public void l(PDFVerticalView cell) {
            h(cell);
        }
    }

    public PDFTableView(Context context, PDFTableRowView header, PDFTableRowView firstRow) {
        super(context);
        h(header);
        h(firstRow);
    }

    /** Adds a body row. */
    public void h(PDFTableRowView row) {
        super.h(row);
    }

    /** Adds a separator line under the last row. */
    public void i(PDFLineSeparatorView separator) {
        super.h(separator);
    }

    /**
     * Gives cell i of every row the relative width widths[i] (width 0, weight widths[i]); each
     * cell keeps its own height and margins.
     */
    public void j(int[] widths) {
        for (int r = 0; r < c().getChildCount(); r++) {
            View row = c().getChildAt(r);
            if (!(row instanceof LinearLayout)) {
                continue;
            }
            LinearLayout cells = (LinearLayout) row;
            for (int i = 0; i < cells.getChildCount() && i < widths.length; i++) {
                View cell = cells.getChildAt(i);
                ViewGroup.LayoutParams old = cell.getLayoutParams();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                        old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT, widths[i]);
                if (old instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) old;
                    lp.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                }
                cell.setLayoutParams(lp);
            }
        }
    }
}
