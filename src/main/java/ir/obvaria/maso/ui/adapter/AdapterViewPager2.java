/*
 * Supplies ViewPager2 with fragments from a list given at construction: the page index is used
 * directly as the list index, and the page count is the list size.
 */
package ir.obvaria.maso.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class AdapterViewPager2 extends FragmentStateAdapter {

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up here;
     * each element must be a Fragment because createFragment casts it.
     */
    private final List fragments;

    public AdapterViewPager2(@NonNull FragmentActivity fragmentActivity, List fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
