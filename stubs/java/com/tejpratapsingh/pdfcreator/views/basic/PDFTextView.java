// Stand-in for pdfcreator's PDFTextView (com.tejpratapsingh.pdfcreator.views.basic), which no
// registry here serves: a TextView with a page text size; j() styled text, k() plain text, l()
// colour, m() typeface.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class PDFTextView extends PDFView {

    /** Text sizes in page pixels (an A4 page is 595 wide). */
    public enum PDF_TEXT_SIZE {
        SMALL(9f),
        P(11f),
        H3(16f);

        private final float size;

        PDF_TEXT_SIZE(float size) {
            this.size = size;
        }
    }

    public PDFTextView(Context context, PDF_TEXT_SIZE textSize) {
        super(new TextView(context));
        c().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.size);
        c().setTextColor(Color.BLACK);
    }

    @Override
    public TextView c() {
        return (TextView) super.c();
    }

    /** Sets styled text (spans kept). */
    public void j(CharSequence text) {
        c().setText(text);
    }

    /** Sets plain text. */
    public void k(String text) {
        c().setText(text);
    }

    public void l(int color) {
        c().setTextColor(color);
    }

    public void m(Typeface typeface) {
        c().setTypeface(typeface);
    }
}
