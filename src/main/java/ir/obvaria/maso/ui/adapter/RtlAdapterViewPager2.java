/*
 * Feeds ViewPager2 with fragments in reverse list order, so page 0 shows the last fragment in the
 * list, for right-to-left paging. createFragment maps each page through reversePosition.
 * getFragment indexes the list directly, without reversing.
 */
package ir.obvaria.maso.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class RtlAdapterViewPager2 extends FragmentStateAdapter {
    private final List fragments;

    public RtlAdapterViewPager2(@NonNull FragmentActivity fragmentActivity, List fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    /**
     * Mirrors a page index: with 3 fragments, 0 maps to 2, 1 to 1 and 2 to 0.
     */
    private int reversePosition(int position) {
       return fragments.size() - position -1;
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        return (Fragment) fragments.get(reversePosition(i));
    }

    /**
     * Takes a raw list index rather than a page index; with 3 fragments, getFragment(0) is the
     * fragment that createFragment builds for page 2.
     */
    public Fragment getFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
