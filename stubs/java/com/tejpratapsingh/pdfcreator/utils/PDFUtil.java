// Stand-in for pdfcreator's PDFUtil (com.tejpratapsingh.pdfcreator.utils), which no registry here
// serves: only the listener that PDFCreatorActivity.D reports to, a() with the written file and
// b() with the failure.
package com.tejpratapsingh.pdfcreator.utils;

import java.io.File;

/**
 * Only the listener is declared here; the library's PDFUtil also holds the static code that draws
 * views into a PDF file, which this stub cannot do.
 */
public final class PDFUtil {

    private PDFUtil() {
    }

    public interface PDFUtilListener {

        /** The PDF was written to pdfFile. */
        void a(File pdfFile);

        /** Writing the PDF failed. */
        void b(Exception e);
    }
}
