/*
 * Supplies a ViewPager with one fragment page per element of a data list, asking the subclass for
 * each page's title and fragment by its index in that list. setData swaps the list the adapter
 * reads, and getCount returns 0 while it is null. instantiateItem records every page the pager
 * creates or reattaches in a position-keyed SparseArray, so getFragment can hand out the live
 * page, as RealVisibleOnPageChangeListener does to tell pages when they are shown.
 */
package com.dalretec.rabbitapp.pagerfragment;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager adapter with one page per data item: its title and its fragment come from the
 * subclass.
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    protected Context context;
    private List<T> data = new ArrayList<>();
    /**
     * Filled only by instantiateItem; a position whose page the pager has not made yet gives null
     * from getFragment.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        context = activity;
    }

    public abstract CharSequence getTabTitle(int childPosition, T data);

    public abstract Fragment createTabFragment(int childPosition, T data);

    /**
     * Keeps the given list itself, so later changes to it show through getCount, getData and the
     * page getters.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createTabFragment(position, data.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position, data.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass either reattaches a fragment the manager already holds for this position
        // or builds one through getItem, so recording here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * The page at position, once the pager has made it.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /** Pages of a pager inside a fragment (its child fragment manager). */
    public BaseFragmentPagerAdapter(FragmentActivity activity, FragmentManager manager) {
        // Pages then belong to the given manager, while context stays the activity.
        super(manager);
        context = activity;
    }

    public T getData(int position) {
        return data.get(position);
    }

    public List<T> getDataList() {
        return data;
    }
}
