/*
 * Supplies a ViewPager with pages taken straight from the fragment list handed to the constructor,
 * which the caller keeps and edits in place; the page count is simply that list's size.
 */
package com.caltavo.student.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HomePageFragment$MapDetailsPagerAdapter
        extends FragmentStatePagerAdapter {
    final HomePageFragment homePage;
    ArrayList<BaseFragment> fragments;

    public HomePageFragment$MapDetailsPagerAdapter(HomePageFragment fragment, FragmentManager fm, ArrayList fragments2) {
        super(fm);
        homePage = fragment;
        fragments = fragments2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, so
        // edits to the shared list show up.
        return PagerAdapter.POSITION_NONE;
    }

}
