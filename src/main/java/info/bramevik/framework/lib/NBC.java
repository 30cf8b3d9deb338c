/*
 * Loads the native library nb in a static initializer, once, on first use of this class or a
 * subclass. A link error is caught and printed, and when ContextProvider supplies a context a long
 * toast is shown.
 */
package info.bramevik.framework.lib;

import android.content.Context;
import android.widget.Toast;

public abstract class NBC {

    static {
        try {
            System.loadLibrary("nb");
        }
        catch (UnsatisfiedLinkError e) {
            e.printStackTrace();

            Context context = ContextProvider.getContext();
            // اگر Context موجود بود Toast بده
            if (context != null)
                Toast.makeText(
                        context,
                        "خطایی رخ داده است، لطفا مجددا برنامه را اجرا یا نصب نمایید.",
                        Toast.LENGTH_LONG).show();
        }
    }

}
