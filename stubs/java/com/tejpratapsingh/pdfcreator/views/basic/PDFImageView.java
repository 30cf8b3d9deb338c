// Stand-in for pdfcreator's PDFImageView (com.tejpratapsingh.pdfcreator.views.basic), which no
// registry here serves: an ImageView; i() image resource, j() scale type.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.widget.ImageView;

public class PDFImageView extends PDFView {

    public PDFImageView(Context context) {
        super(new ImageView(context));
    }

    @Override
    public ImageView c() {
        return (ImageView) super.c();
    }

    public void i(int resId) {
        c().setImageResource(resId);
    }

    public void j(ImageView.ScaleType scaleType) {
        c().setScaleType(scaleType);
    }
}
