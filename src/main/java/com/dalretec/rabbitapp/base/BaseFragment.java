/*
 * Base fragment that builds its view from getContentView, or from getContentViewId when that
 * returns null, then binds ButterKnife fields to it and calls initView. init runs later in
 * onActivityCreated, and the binding is released in onDestroyView.
 */
package com.dalretec.rabbitapp.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.pingan.baselibs.base.BaseView;

public abstract class BaseFragment extends Fragment implements BaseView {
    private Unbinder unbinder;
    private Logger logger= XLog.tag(getClass().getSimpleName()).nt().build();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getContentView();
        // A content view id of 0 means no layout. With no view from either source, the superclass
        // result is returned, and neither binding nor initView happens.
        if(view == null && getContentViewId() != 0){
            view = inflater.inflate(getContentViewId(),container,false);
        }
        if(view!=null){
            unbinder = ButterKnife.bind(this,view);
            initView();
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView, once the host activity has been created, so subclasses can use the
        // bound views and the activity here.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.i("onDestroyView");
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public View getContentView() {
        return null;
    }
}
