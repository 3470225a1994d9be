/*
 * Holds fragments and their titles in two parallel lists and serves them to a ViewPager by
 * position.
 */
package by.renvidex.coils.vapetools.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs in the order they are added; in a calc-and-save screen tab 0 is the calculation and tab 1
 * the saved list.
 */
public class ViewPagerTabAdapter extends FragmentPagerAdapter {

    /**
     * Kept the same length as titles by addFragment, so a position valid for one list is valid for
     * the other.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Assumes the calculation tab was added first; with nothing added this throws
     * IndexOutOfBoundsException.
     */
    public Fragment getCalcFragment() {
        return fragments.get(0);
    }

    /**
     * Needs at least two tabs to have been added.
     */
    public Fragment getListFragment() {
        return fragments.get(1);
    }
}
