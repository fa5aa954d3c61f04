/*
 * On each page selection, tells the previously selected page it is hidden and the new one it is
 * shown, through the fragments the adapter has recorded. Pages the pager has not made yet, and
 * fragments that are not BasePagerFragment, are skipped.
 */
package com.dalretec.rabbitapp.pagerfragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Tells the pager's pages when they are shown and hidden as the user moves between them.
 */
public class RealVisibleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final BaseFragmentPagerAdapter<?> adapter;
    /**
     * Position of the last selected page; starts at 0.
     */
    private int current;

    public RealVisibleOnPageChangeListener(BaseFragmentPagerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        // Moving from page 0 to page 2, for example, gives page 0 false, then page 2 true, then
        // current becomes 2.
        setRealVisible(current, false);
        setRealVisible(position, true);
        current = position;
    }

    private void setRealVisible(int position, boolean visible) {
        Fragment fragment = adapter.getFragment(position);
        if (fragment instanceof BasePagerFragment) {
            ((BasePagerFragment) fragment).setRealVisible(visible);
        }
    }
}
