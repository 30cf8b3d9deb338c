/*
 * A base class for remote API callers that holds the Context they were built with. It gives
 * subclasses access to that Context and to string resources.
 */
package ir.obvaria.maso.data.api.remote;

import android.content.Context;

public abstract class Remote {

    private Context context;

    public Remote(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return this.context;
    }

    /**
     * Resolves the string through the stored context's resources, so the context must be non-null.
     */
    protected String getString(int resId) {
        return this.context.getResources().getString(resId);
    }
}
