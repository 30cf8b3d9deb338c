/*
 * Resolves and copies files. getPathFromUri turns a Uri into a readable file path, and the other
 * methods report the name, extension and size of a path. copyFile and getPathFromUri share
 * copyStream, which moves data in 8 KB chunks until the end of the stream and leaves closing to
 * the callers' try-with-resources. formatFileSize builds on getFileSize, so a missing file shows
 * as "0 B".
 */
package info.bramevik.framework.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File copies and file details by path.
 */
public abstract class NHelperFile {

    /**
     * Copies src over dst, creating dst's directory if needed.
     */
    public static void copyFile(File src, File dst) throws IOException {
        // getParentFile is null for a bare file name, and then no directory is made.
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            // If mkdirs fails, opening the output stream below throws FileNotFoundException, so
            // the failure still reaches the caller.
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing dst, and both streams are closed even when the
        // copy throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copyStream(in, out);
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at the end of the stream, and only the bytes actually read are
        // written.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * The file path behind a Uri. A content Uri whose provider gives no path is copied into the
     * cache directory and that copy's path is returned; null if it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file Uri already carries the path, so no resolver query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Asks the provider for the DATA column. A provider without it, a null value or a failed
        // query all leave path null and fall through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            path = null;
        }
        if (path != null) {
            return path;
        }
        // Fallback: copies the content into the cache directory, named after the final component
        // of the Uri's last segment, or "file" when there is none. An existing cache file with
        // that name is overwritten.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            String name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "file";
            File copy = new File(context.getCacheDir(), name);
            try (OutputStream out = new FileOutputStream(copy)) {
                copyStream(in, out);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The last path segment, e.g. "/a/b/photo.jpg" gives "photo.jpg". Null gives "".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return new File(path).getName();
    }

    /**
     * Lower-case extension without the dot, e.g. "photo.JPG" gives "jpg"; "" when there is none.
     */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // A trailing dot, as in "photo.", counts as no extension. A leading dot, as in ".nomedia",
        // gives "nomedia".
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        // Locale.ENGLISH keeps the lower-casing the same on every device; under a Turkish locale
        // "I" would lower to a dotless i.
        return name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Size in bytes; 0 for a missing file or a null path.
     */
    public static double getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        // File.length returns 0 for a file that does not exist, so no separate exists check is
        // needed.
        return new File(path).length();
    }

    /**
     * The size of the file as text in B, KB or MB, e.g. 1536 bytes gives "1.5 KB".
     */
    public static String formatFileSize(String path) {
        double size = getFileSize(path);
        // Sizes of 1 MB and up stay in MB, so 3 GB shows as "3072.0 MB".
        if (size < 1024) {
            return String.format(Locale.ENGLISH, "%.0f B", size);
        } else if (size < 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.1f KB", size / 1024);
        } else {
            return String.format(Locale.ENGLISH, "%.1f MB", size / (1024 * 1024));
        }
    }
}
