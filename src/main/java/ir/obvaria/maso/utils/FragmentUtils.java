/*
 * Static check that a fragment exists and is added, with a non-null activity.
 */
package ir.obvaria.maso.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class FragmentUtils {
    public static boolean isFragmentUsable(Fragment fragment, Activity context) {
        // Short-circuit order keeps isAdded from being called on a null fragment.
        return ((fragment != null) && fragment.isAdded() && context != null);
    }
}
