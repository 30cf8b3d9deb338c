// Stand-in for pdfcreator's PDFFooterView (com.tejpratapsingh.pdfcreator.views), which no registry
// here serves: the vertical block drawn at the bottom of every page.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;

import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

public class PDFFooterView extends PDFVerticalView {

    public PDFFooterView(Context context) {
        super(context);
    }
}
