/*
 * A ViewPager with a public field for the current page's active view and a second name for setting
 * the page.
 */
package com.mivorio.dev604137.app605245;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager of the photo screen.
 */
public class PhotoViewPager extends ViewPager {

	/**
	 * The view being interacted with on the current page, cleared when another page is selected.
	 */
	public View activeView;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentPage(int page, boolean smoothScroll) {
		// The same as setCurrentItem: smoothScroll false jumps to the page without animation.
		setCurrentItem(page, smoothScroll);
	}
}
