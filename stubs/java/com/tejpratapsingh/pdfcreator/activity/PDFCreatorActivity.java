// Stand-in for pdfcreator's PDFCreatorActivity (com.tejpratapsingh.pdfcreator.activity), which no
// registry here serves. The app's report activities extend it and give the page parts through
// the hooks H(page) header, F() body, G(page) footer and I(page) watermark (null for none); D()
// lays them out on A4 pages (the body split over as many pages as it needs), writes them to
// <cache dir>/<file name>.pdf, shows the pages, and reports to the listener. The two buttons
// under the pages hand the written file to J() (open) and K() (share).
// The file is written by a small PDF writer of its own rather than Android's PdfDocument, whose
// native part the JVM host (Robolectric) lacks: each page is the page view drawn into a bitmap,
// stored as a JPEG image, with the page's texts (its TextViews, in layout order) attached as the
// page's ActualText, so viewers can search and copy them.
package com.tejpratapsingh.pdfcreator.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFFooterView;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFImageView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class PDFCreatorActivity extends AppCompatActivity {

    // A4 in PDF points (1/72 inch); the page views are laid out at this size in pixels.
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int PAGE_MARGIN = 20;

    private LinearLayout pagesLayout;
    private File pdfFile;

    protected abstract PDFHeaderView H(int pageIndex);

    protected abstract PDFBody F();

    protected abstract PDFFooterView G(int pageIndex);

    protected abstract PDFImageView I(int pageIndex);

    /** The open button was pressed; file is the written PDF (null before one is written). */
    protected abstract void J(File file);

    /** The share button was pressed; file is the written PDF (null before one is written). */
    protected abstract void K(File file);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pagesLayout = new LinearLayout(this);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        pagesLayout.setBackgroundColor(Color.LTGRAY);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pagesLayout);

        ImageButton openButton = new ImageButton(this);
        openButton.setId(android.R.id.button1);
        openButton.setImageResource(android.R.drawable.ic_menu_save);
        openButton.setContentDescription("Open");
        openButton.setOnClickListener(v -> J(pdfFile));

        ImageButton shareButton = new ImageButton(this);
        shareButton.setId(android.R.id.button2);
        shareButton.setImageResource(android.R.drawable.ic_menu_share);
        shareButton.setContentDescription("Share");
        shareButton.setOnClickListener(v -> K(pdfFile));

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(openButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(shareButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Builds the pages, writes them to <cache dir>/<fileName>.pdf and shows them; the listener
     * gets the file, or the exception when building or writing fails.
     */
    protected void D(String fileName, PDFUtil.PDFUtilListener listener) {
        // Everything here runs on the calling thread, and the listener is called before D returns;
        // the library's PDFUtil does the writing in a background task and reports back later.
        try {
            List<View> pages = layoutPages();

            File file = new File(getCacheDir(), fileName + ".pdf");
            try (FileOutputStream out = new FileOutputStream(file)) {
                writePdf(pages, out);
            }
            pdfFile = file;

            pagesLayout.removeAllViews();
            for (View page : pages) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PAGE_WIDTH, PAGE_HEIGHT);
                lp.setMargins(0, PAGE_MARGIN / 2, 0, PAGE_MARGIN / 2);
                lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
                pagesLayout.addView(page, lp);
            }
            listener.a(file);
        } catch (Exception e) {
            listener.b(e);
        }
    }

    /**
     * Writes the pages as a PDF: catalog, page tree, and per page its object, its content stream
     * (the image over the whole page inside an ActualText span) and its JPEG image.
     */
    private void writePdf(List<View> pages, OutputStream out) throws IOException {
        PdfWriter pdf = new PdfWriter(out);
        int count = pages.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < count; i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        pdf.object("<< /Type /Catalog /Pages 2 0 R >>".getBytes(StandardCharsets.US_ASCII), null);
        pdf.object(("<< /Type /Pages /Kids [" + kids + "] /Count " + count + " >>").getBytes(StandardCharsets.US_ASCII), null);
        for (int i = 0; i < count; i++) {
            View page = pages.get(i);
            Bitmap bitmap = Bitmap.createBitmap(PAGE_WIDTH, PAGE_HEIGHT, Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(bitmap));
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            bitmap.recycle();

            StringBuilder texts = new StringBuilder();
            collectTexts(page, texts);
            String content = "/Span << /ActualText <FEFF" + utf16Hex(texts.toString()) + "> >> BDC\n"
                    + "q " + PAGE_WIDTH + " 0 0 " + PAGE_HEIGHT + " 0 0 cm /Im0 Do Q\nEMC\n";

            int pageObject = 3 + 3 * i;
            pdf.object(("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + PAGE_WIDTH + " " + PAGE_HEIGHT + "]"
                    + " /Resources << /XObject << /Im0 " + (pageObject + 2) + " 0 R >> >>"
                    + " /Contents " + (pageObject + 1) + " 0 R >>").getBytes(StandardCharsets.US_ASCII), null);
            pdf.object(new byte[0], content.getBytes(StandardCharsets.US_ASCII));
            pdf.object(("/Type /XObject /Subtype /Image /Width " + PAGE_WIDTH + " /Height " + PAGE_HEIGHT
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode").getBytes(StandardCharsets.US_ASCII), jpeg.toByteArray());
        }
        pdf.finish();
    }

    /** The texts of the visible TextViews under view, one a line, in layout order. */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String utf16Hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            hex.append(String.format("%04X", (int) c));
        }
        return hex.toString();
    }

    /** Numbers the objects from 1 in the order written and ends the file with their xref table. */
    private static final class PdfWriter {

        private final OutputStream out;
        private final List<Integer> offsets = new ArrayList<>();
        private int position;

        PdfWriter(OutputStream out) throws IOException {
            this.out = out;
            write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        }

        /** A dictionary object, or with stream a stream object whose dictionary entries are dict. */
        void object(byte[] dict, byte[] stream) throws IOException {
            offsets.add(position);
            write((offsets.size() + " 0 obj\n").getBytes(StandardCharsets.US_ASCII));
            if (stream == null) {
                write(dict);
            } else {
                write("<< ".getBytes(StandardCharsets.US_ASCII));
                write(dict);
                write((" /Length " + stream.length + " >>\nstream\n").getBytes(StandardCharsets.US_ASCII));
                write(stream);
                write("\nendstream".getBytes(StandardCharsets.US_ASCII));
            }
            write("\nendobj\n".getBytes(StandardCharsets.US_ASCII));
        }

        void finish() throws IOException {
            int xref = position;
            StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                table.append(String.format("%010d 00000 n \n", offset));
            }
            table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\n")
                    .append("startxref\n").append(xref).append("\n%%EOF\n");
            write(table.toString().getBytes(StandardCharsets.US_ASCII));
        }

        private void write(byte[] bytes) throws IOException {
            out.write(bytes);
            position += bytes.length;
        }
    }

    /**
     * One laid-out view per page: header, as many body parts as fit, footer at the bottom, and
     * the watermark over the page when there is one. Table rows are separate body parts, so a
     * table runs on over the next pages; a part taller than a page gets a page of its own.
     */
    private List<View> layoutPages() {
        int contentWidth = PAGE_WIDTH - 2 * PAGE_MARGIN;
        List<View> parts = new ArrayList<>();
        for (PDFView child : F().getChildren()) {
            if (child instanceof PDFTableView) {
                LinearLayout table = ((PDFTableView) child).c();
                while (table.getChildCount() > 0) {
                    View row = table.getChildAt(0);
                    table.removeViewAt(0);
                    parts.add(row);
                }
            } else {
                parts.add(child.c());
            }
        }

        List<View> pages = new ArrayList<>();
        int next = 0;
        do {
            int pageIndex = pages.size();
            View header = H(pageIndex).c();
            View footer = G(pageIndex).c();
            int available = PAGE_HEIGHT - 2 * PAGE_MARGIN
                    - measuredHeight(header, contentWidth) - measuredHeight(footer, contentWidth);

            LinearLayout body = new LinearLayout(this);
            body.setOrientation(LinearLayout.VERTICAL);
            int used = 0;
            while (next < parts.size()) {
                View part = parts.get(next);
                int height = measuredHeight(part, contentWidth);
                if (used + height > available && body.getChildCount() > 0) {
                    break;
                }
                body.addView(part);
                used += height;
                next++;
            }

            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setBackgroundColor(Color.WHITE);
            page.setPadding(PAGE_MARGIN, PAGE_MARGIN, PAGE_MARGIN, PAGE_MARGIN);
            page.addView(header);
            page.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            page.addView(footer);

            FrameLayout frame = new FrameLayout(this);
            frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            PDFImageView watermark = I(pageIndex);
            if (watermark != null) {
                frame.addView(watermark.c());
            }
            frame.measure(View.MeasureSpec.makeMeasureSpec(PAGE_WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(PAGE_HEIGHT, View.MeasureSpec.EXACTLY));
            frame.layout(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
            pages.add(frame);
        } while (next < parts.size());
        return pages;
    }

    /** Height of view (with its vertical margins) when laid out in a column of the given width. */
    private int measuredHeight(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int horizontalMargins = 0;
        int verticalMargins = 0;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
            horizontalMargins = margins.leftMargin + margins.rightMargin;
            verticalMargins = margins.topMargin + margins.bottomMargin;
        }
        int widthSpec = lp != null && lp.width >= 0
                ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(width - horizontalMargins, View.MeasureSpec.EXACTLY);
        int heightSpec = lp != null && lp.height >= 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight() + verticalMargins;
    }
}
