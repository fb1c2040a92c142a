/*
 * Hosts a pager of child fragments and reports the page on screen as one global index: this
 * fragment's own base index plus the pager position. A FragmentViewChangedEvent carrying that sum
 * is posted on each page change and whenever the base class signals a view change. The chosen
 * position is kept in mPage, saved on pause and restored on resume. A back press first steps one
 * page to the left and reaches the base handler only from the first page.
 */
package de.zendetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import de.zendetra.R;
import de.zendetra.adapter.AdapterViewPager;
import de.zendetra.events.BackPressedEvent;
import de.zendetra.events.FragmentViewChangedEvent;
import de.zendetra.view.QBar;


public class FragmentViewPager extends FragmentBase {

	private ViewPager mViewPager;
	/**
	 * Last known pager position. It is written by onPause and setCurrentPage and read on resume
	 * and by getIndex.
	 */
	private int mPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_viewpager, container, false);
		mViewPager = v.findViewById(R.id.viewPager);
		
		// The child fragment manager ties the pages' lifetimes to this fragment rather than to the
		// activity.
		AdapterViewPager pagerAdapter = new AdapterViewPager(getChildFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		// Keeps up to two pages on each side of the current one alive instead of rebuilding them
		// on every swipe.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// The super qualifier calls the base getIndex, because the override below would
				// add mPage a second time. For example, base index 3 and position 1 post 4.
				mEventBus.post(new FragmentViewChangedEvent(FragmentViewPager.super.getIndex() + position));
			}
		});
		return v;
	}
	
	@Override
	protected void onFragmentViewChanged() {
		mEventBus.post(new FragmentViewChangedEvent(super.getIndex() + mPage));
	}
	
	@Override
	public void onEvent(BackPressedEvent event) {
		int currentItem = mViewPager.getCurrentItem();
		// On page 2 a back press moves to page 1, and nothing else happens. Only on page 0 does
		// the event go to the base class.
		if(currentItem > 0) {
			mViewPager.setCurrentItem(--currentItem);
		} else {
			super.onEvent(event);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mPage = mViewPager.getCurrentItem();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mViewPager.setCurrentItem(mPage);
	}
	
	@Override
	protected void setupQBar(QBar qBar) {
		super.setupQBar(qBar);
		qBar.show(true);
		qBar.hideFavoriteButtons();
	}
	
	@Override
	public int getIndex() {
		return super.getIndex() + mPage;
	}
	
	@Override
	public FragmentViewPager setIndex(int index) {
		return (FragmentViewPager) super.setIndex(index);
	}

	/**
	 * This may run before onCreateView, when mViewPager is still null. In that case only mPage is
	 * stored, and onResume applies it.
	 */
	public void setCurrentPage(int page) {
		mPage = page;
		if(mViewPager != null) {
			mViewPager.setCurrentItem(page, true);
		}
	}

}
