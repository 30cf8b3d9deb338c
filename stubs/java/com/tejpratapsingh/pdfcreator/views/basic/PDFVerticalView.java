// Stand-in for pdfcreator's PDFVerticalView (com.tejpratapsingh.pdfcreator.views.basic), which no
// registry here serves: a vertical LinearLayout of PDF views.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

public class PDFVerticalView extends PDFLinearView {

    public PDFVerticalView(Context context) {
        super(context, LinearLayout.VERTICAL);
    }
}
