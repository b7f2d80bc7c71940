/*
 * Feeds the main ViewPager a single calculator page and records each fragment the pager actually
 * holds. getItem only builds new fragments, while instantiateItem is the path every page takes, so
 * getFragmentAt reads from the map that instantiateItem fills.
 */
package com.utilities.mortgagecalculator.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.utilities.mortgagecalculator.activities.TipCalculatorFragment;

/**
 * The main pager's adapter: one page, the calculator.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position; with one page only key 0 is ever filled.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public MainPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        return new TipCalculatorFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment the FragmentManager already holds instead of
        // calling getItem, so recording it here also catches restored pages.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * The fragment the pager made at this position, or null before it made one.
     */
    public Fragment getFragmentAt(int position) {
        return fragments.get(position);
    }
}
