/*
 * Serves a ViewPager its pages from a fragment list and its tab labels from a title array, both
 * handed in through setters after construction. The title at position i labels fragment i.
 */
package com.telsaro.staffhouse.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager with tab titles. New titles show after notifyDataSetChanged.
 */
public class TabPageAdapter extends FragmentPagerAdapter {
    /**
     * Read by getPageTitle at each page position, so it needs at least as many entries as the
     * fragment list, or a tab past its end throws.
     */
    private String[] titles;
    private List<Fragment> fragments;

    public TabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // With no list set, the pager sees zero pages, so getItem and getPageTitle are not reached
        // before setFragments.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
