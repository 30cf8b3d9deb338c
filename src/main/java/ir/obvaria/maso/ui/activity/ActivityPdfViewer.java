/*
 * Opens the file descriptor and the PdfRenderer once in onCreate and keeps both in fields for the
 * life of the activity. PageAdapter reads them to count pages and renders a page only when its row
 * is bound, so no bitmaps are prepared ahead. closeRenderer releases both, on failure and in
 * onDestroy; after it the adapter reports zero pages and binds nothing.
 */
package ir.obvaria.maso.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;

import java.io.IOException;

/**
 * Shows the PDF file that the report activities hand over in the "pdfFileUri" extra: each page is
 * rendered with PdfRenderer to a bitmap as wide as the screen, in a vertical list. A file that
 * cannot be opened shows an error and closes the screen.
 */
public class ActivityPdfViewer extends AppCompatActivity {
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getParcelableExtra("pdfFileUri");
        try {
            // A missing extra takes the same path as a file that cannot be read.
            if (uri == null)
                throw new IOException("no pdfFileUri extra");
            fileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
            renderer = new PdfRenderer(fileDescriptor);
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            NToster.showShortFromRes(this, R.string.err_geting_data);
            // Closes whatever was opened before the failure, e.g. a descriptor opened for a file
            // the renderer then refused.
            closeRenderer();
            finish();
            return;
        }

        RecyclerView pages = new RecyclerView(this);
        pages.setBackgroundColor(Color.LTGRAY);
        pages.setLayoutManager(new LinearLayoutManager(this));
        pages.setAdapter(new PageAdapter());
        setContentView(pages);
    }

    @Override
    protected void onDestroy() {
        closeRenderer();
        super.onDestroy();
    }

    private void closeRenderer() {
        // The renderer is closed before the descriptor it reads from.
        try {
            if (renderer != null)
                renderer.close();
            if (fileDescriptor != null)
                fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nulling both makes a second call do nothing and makes getItemCount return 0.
        renderer = null;
        fileDescriptor = null;
    }

    /**
     * Renders a page when its row is bound; PdfRenderer keeps only one page open at a time.
     */
    private Bitmap renderPage(int index, int width) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            // Keeps the page's aspect ratio: a 612×792 page at 1080 px wide gives 1080 × 792 / 612
            // = 1397 px in integer division; both Math.max guards keep a zero-sized page from
            // dividing by zero or giving a zero-high bitmap.
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Filled white first so the parts of the page left unpainted are not transparent over
            // the grey list background.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            // Closing in finally leaves the renderer free for the next openPage even when render
            // throws.
            page.close();
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {

        class PageHolder extends RecyclerView.ViewHolder {
            final ImageView image;

            PageHolder(ImageView image) {
                super(image);
                this.image = image;
            }
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels and give the grey gap between pages.
            params.setMargins(0, 8, 0, 8);
            image.setLayoutParams(params);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new PageHolder(image);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // After closeRenderer there is nothing to draw from.
            if (renderer == null)
                return;
            // The bitmap is as wide as the screen in pixels, whatever the row's actual width.
            int width = getResources().getDisplayMetrics().widthPixels;
            holder.image.setImageBitmap(renderPage(position, width));
        }

        @Override
        public int getItemCount() {
            return renderer != null ? renderer.getPageCount() : 0;
        }
    }
}
