/*
 * A FrameLayout exposing the dynamic list's RecyclerView, which FriendDynamicView_ViewBinding
 * fills from the rv_dynamic id.
 */
package cn.an.plp.module.home;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.netease.nim.demo.R;

public class FriendDynamicView extends FrameLayout {
    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;
    protected FriendDynamicView() {
        super(null);
    }
}
