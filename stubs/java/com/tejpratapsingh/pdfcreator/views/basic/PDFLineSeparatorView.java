// Stand-in for pdfcreator's PDFLineSeparatorView (com.tejpratapsingh.pdfcreator.views.basic), which
// no registry here serves: a full-width line one pixel high unless given other layout params.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PDFLineSeparatorView extends PDFView {

    public PDFLineSeparatorView(Context context) {
        super(new View(context));
        f(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** Sets the line colour; returns this view for chaining. */
    public PDFLineSeparatorView h(int color) {
        c().setBackgroundColor(color);
        return this;
    }
}
