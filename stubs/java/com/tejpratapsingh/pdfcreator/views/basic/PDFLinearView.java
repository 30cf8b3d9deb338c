// Stand-in for the container views of the pdfcreator library (com.tejpratapsingh.pdfcreator), which
// no registry here serves: a LinearLayout that takes child PDF views with h().
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

public class PDFLinearView extends PDFView {

    protected PDFLinearView(Context context, int orientation) {
        super(new LinearLayout(context));
        c().setOrientation(orientation);
    }

    @Override
    public LinearLayout c() {
        return (LinearLayout) super.c();
    }

    /** Adds a child view at the end. */
    public void h(PDFView child) {
        c().addView(child.c());
    }
}
