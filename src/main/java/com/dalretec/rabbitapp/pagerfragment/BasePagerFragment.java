package com.dalretec.rabbitapp.pagerfragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalretec.rabbitapp.base.BaseFragment;

/**
 * A page of a ViewPager that learns when it is really shown to the user: the first page when it
 * is created, the others when the pager selects them (RealVisibleOnPageChangeListener).
 */
public abstract class BasePagerFragment extends BaseFragment {
    private static final String KEY_FIRST = "isFirst";
    private boolean realVisible;
    private boolean initView = true;

    /**
     * The page cls with these arguments; isFirst marks the page that is shown when the pager opens.
     */
    public static Fragment newInstance(Context context, Class<? extends Fragment> cls, Bundle args, boolean isFirst) {
        Bundle arguments = args != null ? args : new Bundle();
        arguments.putBoolean(KEY_FIRST, isFirst);
        return Fragment.instantiate(context, cls.getName(), arguments);
    }

    /**
     * The page was shown or hidden; isInitView is true the first time it is shown.
     */
    public abstract void onVisibilityChanged(boolean isVisibleToUser, boolean isInitView);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realVisible = getArguments() != null && getArguments().getBoolean(KEY_FIRST);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (realVisible) {
            dispatchVisible(true);
        }
    }

    void setRealVisible(boolean visible) {
        realVisible = visible;
        if (getView() != null) {
            dispatchVisible(visible);
        }
    }

    private void dispatchVisible(boolean visible) {
        onVisibilityChanged(visible, visible && initView);
        if (visible) {
            initView = false;
        }
    }
}
