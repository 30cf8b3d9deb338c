// Stand-in for pdfcreator's PDFHorizontalView (com.tejpratapsingh.pdfcreator.views.basic), which
// no registry here serves: a horizontal LinearLayout of PDF views.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

public class PDFHorizontalView extends PDFLinearView {

    public PDFHorizontalView(Context context) {
        super(context, LinearLayout.HORIZONTAL);
    }
}
