/*
 * Supplies the pager with a fixed list of fragments, using the list position as the page index;
 * FragmentPagerAdapter keeps each fragment in its manager once it has been created.
 */
package com.prirarix.est.login.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prirarix.est.login.base.SuperFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<SuperFragment> fragments;

    public HomePagerAdapter(FragmentManager fm, List<SuperFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie inside the list, or List.get throws.
        return fragments == null ? null : fragments.get(position);
    }

}
