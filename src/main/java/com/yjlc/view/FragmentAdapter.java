/*
 * Pages a pager over the given fragment list: page i is fragments.get(i), and the count is the
 * list size, or 0 when the list is null.
 */
package com.yjlc.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a list of fragments, one page each, in list order.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The caller's list is kept by reference, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
