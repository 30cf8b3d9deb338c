// Stand-in for pdfcreator's PDFHeaderView (com.tejpratapsingh.pdfcreator.views), which no registry
// here serves: the vertical block drawn at the top of every page.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;

import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

public class PDFHeaderView extends PDFVerticalView {

    public PDFHeaderView(Context context) {
        super(context);
    }
}
