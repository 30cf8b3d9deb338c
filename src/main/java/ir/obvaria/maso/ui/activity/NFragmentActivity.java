/*
 * Activity base whose getContext and getActivity both return the instance itself, for helpers
 * expecting either.
 */
package ir.obvaria.maso.ui.activity;

import android.app.Activity;
import android.content.Context;

import info.bramevik.framework.activity.NAppCompatActivity;

public class NFragmentActivity extends NAppCompatActivity {

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
