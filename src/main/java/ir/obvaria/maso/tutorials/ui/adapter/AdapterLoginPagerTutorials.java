/*
 * Supplies the three tutorial pages to a ViewPager. getCount and getItem agree on positions 0 to
 * 2, and each position gets a new tutorial fragment from that fragment's factory. Every page has
 * an empty title.
 */
package ir.obvaria.maso.tutorials.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ir.obvaria.maso.tutorials.ui.FragmentTutorials1;
import ir.obvaria.maso.tutorials.ui.FragmentTutorials2;
import ir.obvaria.maso.tutorials.ui.FragmentTutorials3;

public class AdapterLoginPagerTutorials extends FragmentPagerAdapter {
    private Context context;

    public AdapterLoginPagerTutorials(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FragmentTutorials1.newInstance(context);
            case 1:
                return FragmentTutorials2.newInstance(context);
            case 2:
                return FragmentTutorials3.newInstance(context);
            // With a count of 3, positions outside 0 to 2 are not expected; they fall back to the
            // third page.
            default:
                return FragmentTutorials3.newInstance(context);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
