/*
 * Pager adapter that serves fragments straight from a list stored by reference: getItem returns
 * the list entry at the position and getCount returns the list size.
 */
package com.caltavo.student.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.caltavo.student.fragment.BaseFragment;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {

	ArrayList<BaseFragment> fragments;

	public MyPagerAdapter(FragmentManager fragmentManager, ArrayList<BaseFragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int pos) {
		return fragments.get(pos);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * Left empty, so the FragmentPagerAdapter default of detaching the fragment never runs and
	 * pages stay attached after the user scrolls away from them.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

}
