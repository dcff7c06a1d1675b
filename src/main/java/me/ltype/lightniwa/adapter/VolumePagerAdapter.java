/*
 * Pager adapter that serves a fixed list of fragments with matching tab titles. The page count
 * comes from the fragment list, and titles are read by the same index, so titles needs at least as
 * many entries as there are fragments.
 */
package me.ltype.lightniwa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VolumePagerAdapter extends FragmentPagerAdapter {
    private List fragments;
    private String[] titles;

    public VolumePagerAdapter(FragmentManager fm,List fragments,String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
