package com.pingan.baselibs.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one of several fragments in a container: each is made once (tagged by its class and
 * index) and then only shown or hidden. Each switch is committed at once, so the next one finds
 * the fragment by its tag.
 */
public class FragmentUtil {

    public static Fragment switchFragment(FragmentActivity activity, FragmentManager manager, Fragment current,
                                          int containerId, Class<? extends Fragment> clazz, int index) {
        String tag = clazz.getName() + index;
        Fragment target = manager.findFragmentByTag(tag);
        if (target != null && target == current) return current;
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) transaction.hide(current);
        if (target == null) {
            target = manager.getFragmentFactory().instantiate(activity.getClassLoader(), clazz.getName());
            transaction.add(containerId, target, tag);
        } else {
            transaction.show(target);
        }
        transaction.commitNowAllowingStateLoss();
        return target;
    }
}
