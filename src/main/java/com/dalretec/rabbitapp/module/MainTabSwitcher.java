package com.dalretec.rabbitapp.module;

import com.google.android.material.tabs.TabLayout;
import com.pingan.baselibs.base.ActivityStackManager;

/**
 * Switches the open main screen to one of its bottom tabs, from any screen.
 */
public class MainTabSwitcher {

    public static void switchTo(int position) {
        MainActivity main = ActivityStackManager.getInstance().getActivity(MainActivity.class);
        if (main == null || main.bottomNavigation == null) return;
        TabLayout.Tab tab = main.bottomNavigation.getTabAt(position);
        if (tab != null) tab.select();
    }
}
