// Stand-in for the PDF view base of the pdfcreator library (com.tejpratapsingh.pdfcreator), which
// no registry here serves: a thin wrapper around one Android view; the app reaches the view with
// c(), sets its background with d() and its layout params with f().
package com.tejpratapsingh.pdfcreator.views.basic;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class PDFView {

    private final View view;

    protected PDFView(View view) {
        this.view = view;
    }

    /** The wrapped Android view. */
    public View c() {
        return view;
    }

    /** Sets the view's background. */
    public void d(Drawable background) {
        view.setBackground(background);
    }

    /** Sets the view's layout params, as its parent will use them. */
    public void f(ViewGroup.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
    }
}
