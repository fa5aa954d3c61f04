/*
 * Each page is a prepared view. instantiateItem adds the view at the given position to the pager
 * and returns that view as the page's key, and destroyItem removes it. setData replaces both lists
 * and refreshes the pager.
 */
package com.pingan.baselibs.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of ready views, each with its title.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public void setData(List<View> views, List<String> titles) {
        // The lists are kept as given. titles needs at least as many entries as views, because
        // getPageTitle indexes it by page position.
        this.views = views;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key is its own view, so the check is identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
