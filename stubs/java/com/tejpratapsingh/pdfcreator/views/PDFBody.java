// Stand-in for pdfcreator's PDFBody (com.tejpratapsingh.pdfcreator.views), which no registry here
// serves: the list of views laid out one below the other between header and footer, over as many
// pages as they need.
package com.tejpratapsingh.pdfcreator.views;

import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

import java.util.ArrayList;
import java.util.List;

public class PDFBody {

    private final List<PDFView> children = new ArrayList<>();

    /** Adds a view at the end of the body. */
    public void a(PDFView child) {
        children.add(child);
    }

    public List<PDFView> getChildren() {
        return children;
    }
}
