/*
 * Second tutorial page: a fragment that only inflates its fixed layout, created by the pager
 * adapter through its static factory.
 */
package ir.obvaria.maso.tutorials.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ir.obvaria.maso.R;

public class FragmentTutorials2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tutorials_2, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static Fragment newInstance(Context context) {
        return new FragmentTutorials2();
    }

}
