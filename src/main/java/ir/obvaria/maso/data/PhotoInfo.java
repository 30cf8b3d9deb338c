/*
 * Gathers metadata for an image given by a Uri and can produce it as Base64 JPEG. The constructor
 * resolves the Uri to a file path and derives name, extension, size and dimensions from it;
 * getBase64 decodes that path in full.
 */
package ir.obvaria.maso.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import info.bramevik.framework.helper.NHelperFile;

import java.io.ByteArrayOutputStream;

public class PhotoInfo {

    private String path;
    private String extension;
    private String name;
    private String mimeType;
    private double size = 0;
    private int width;
    private int height;
    private String encodedImage;
    private Uri uri;

    public PhotoInfo(Context context, Uri uri) {
        // With a null uri all fields keep their defaults, such as size, width and height 0.
        if (uri != null) {
            this.uri = uri;
            if (!uri.toString().contains("file://"))
                this.path = NHelperFile.getPathFromUri(context, uri);
            else
                this.path = uri.toString().replace("file://", "");
            this.name = NHelperFile.getFileName(this.path);
            this.extension = NHelperFile.getExtension(this.name);
            this.size = NHelperFile.getFileSize(this.path);
            this.mimeType = NHelperFile.formatFileSize(this.path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, reading
            // dimensions without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.path, options);
            this.width = options.outWidth;
            this.height = options.outHeight;
        }
    }

    /**
     * Decodes the whole file, re-encodes it as JPEG at quality 90 and Base64 with DEFAULT flags;
     * on failure the exception is printed and the previous encodedImage, null before any success,
     * is returned.
     */
    public String getBase64() {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(this.path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encodedImage;
    }

    public int getHeight() {
        return height;
    }

    public double getSize() {
        return this.size;
    }

    public int getWidth() {
        return width;
    }

    public String getName() {
        return name;
    }
}
