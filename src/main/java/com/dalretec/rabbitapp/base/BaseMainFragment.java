/*
 * Base fragment that wraps the subclass content in a vertical LinearLayout, preceded by a
 * TitleLayout unless showTitleBar returns false. It binds ButterKnife to that wrapper, runs
 * initView during view creation and init once the activity is created. Title helpers act on the
 * TitleLayout, which exists only when the bar is shown.
 */
package com.dalretec.rabbitapp.base;

import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.pingan.baselibs.base.BaseView;
import com.pingan.baselibs.widget.TitleLayout;

public abstract class BaseMainFragment extends Fragment implements BaseView {
    private Unbinder unbinder;
    /**
     * Null when showTitleBar returns false. getTitleBar and setTitleBarColor allow for that, while
     * setTitleText expects the bar to exist.
     */
    private TitleLayout mTitleLayout;
    private Logger logger= XLog.tag(getClass().getSimpleName()).nt().build();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if(showTitleBar()){
            mTitleLayout = new TitleLayout(getActivity());
            linearLayout.addView(mTitleLayout);
        }
        View view = getContentView();
        if(view == null && getContentViewId() != 0){
            view = inflater.inflate(getContentViewId(),container,false);
        }
        if (view != null) {
            linearLayout.addView(view);
        }
        // Binding targets the wrapper even without a content view, so bound ids are looked up
        // across both the title bar and the content.
        unbinder = ButterKnife.bind(this, linearLayout);
        initView();
        return linearLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Nullable
    public TitleLayout getTitleBar() {
        return mTitleLayout;
    }
    public void setTitleText(@StringRes int res) {
        // Resolves the string resource and passes it to the CharSequence overload, which needs the
        // title bar to exist.
        setTitleText(getString(res));
    }
    public void setTitleText(@Nullable CharSequence title) {
        mTitleLayout.setTitle(title);
    }
    public void setTitleLeftView(@DrawableRes int res) {
    }
    public void setTitleRightView(@DrawableRes int res) {
    }

    public void setTitleRightText(@Nullable String title) {
    }
    public void setTitleRightText(@Nullable String title, int color) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
    protected boolean showTitleBar(){
        return true;
    }


    public void setOnClickListener(View... views) {
        for (View view : views) {

        }

    }

    public void setTitleBarColor(int color){
        // Does nothing when the title bar is hidden.
        if(mTitleLayout!=null){
            mTitleLayout.setBackgroundColor(color);
        }
    }
}
