/*
 * Loads typefaces from the app's assets once per file name and returns the cached instance on
 * later calls. The cache is guarded by a lock, so concurrent callers share one load.
 */
package info.bramevik.framework.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

public abstract class NHelperTypeface {

    private static final Hashtable fontCache = new Hashtable();

    public static Typeface loadTypeface(Context context, String filename) {

        synchronized (fontCache) {
            if (!fontCache.containsKey(filename)) {
                try {
                    AssetManager am = context.getAssets();
                    Typeface typeface = Typeface.createFromAsset(am, filename);
                    fontCache.put(filename, typeface);

                } catch (Exception e) {
                    // A failed load is not cached, so the next call for that name tries again.
                    return null;
                }
            }
            return ((Typeface) fontCache.get(filename));
        }
    }
}
