/*
 * Shows live channels as tabs. onCreate reads the first stored ChannelList from Realm, copies it
 * out, builds one LiveListView page and one title per channel, and keeps the live status and id.
 * initView then shows the start button only when the status is 1, gives the page lists to the
 * pager adapter and links the tab layout. The lists are filled in onCreate so they already hold
 * the pages when the adapter receives them. The start button starts a live through LiveStarter
 * with the stored id.
 */
package com.dalretec.rabbitapp.module.live;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.Channel;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.base.BaseMainFragment;
import com.dalretec.rabbitapp.module.live.view.LiveListView;
import com.dalretec.apppublicmodule.widget.LoadingDialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class LiveTabFragment extends BaseMainFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.btn_rank)
    View btnRank;
    @BindView(R.id.btn_start)
    View btnStart;

    private ViewPagerAdapter pagerAdapter;
    private List<Channel> data = null;
    private List<View> pageViews = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * Stays 0 when no live info is stored, which keeps the start button hidden.
     */
    private int liveStatus = 0;
    private String liveId;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Realm instance opened here is closed at the end of onCreate.
        Realm realm = Realm.getDefaultInstance();
        // If no ChannelList is stored, no pages are built and the pager starts empty.
        ChannelList list = realm.where(ChannelList.class).findFirst();
        if (list != null) {
            // copyFromRealm gives an unmanaged copy, so the channels and live info stay usable
            // after the Realm is closed.
            ChannelList unManagedChannelList = realm.copyFromRealm(list);
            this.data = unManagedChannelList.getChannels();
            // Without live info the start button stays hidden; the pages are built either way.
            if (unManagedChannelList.getLive() != null) {
                if(unManagedChannelList != null){
                    liveStatus = unManagedChannelList.getLive().getStatus();
                    liveId = unManagedChannelList.getLive().getLiveId();
                }
            }
            buildPages();
        }
        realm.close();
    }

    @Override
    public void initView() {
        btnStart.setVisibility(liveStatus == 1 ? View.VISIBLE : View.GONE);

        pagerAdapter = new ViewPagerAdapter();
        // The adapter gets the same list objects that buildPages filled.
        pagerAdapter.setData(pageViews, pageTitles);
        viewPager.setAdapter(pagerAdapter);

        loadingDialog = new LoadingDialog(getContext());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs follow the pager's pages, so their order matches the channel order.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void buildPages() {
        if (data != null && pageViews != null) {
            for (int i = 0; i < data.size(); i++) {
                // Each page gets the fragment, the channel's name and its channel id; titles are
                // added at the same index.
                pageViews.add(new LiveListView(LiveTabFragment.this, data.get(i).realmGet$name(), data.get(i).getChannelId()));
                pageTitles.add(data.get(i).getTitle());
            }
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_live;
    }

    @Override
    public void init() {
    }

    @OnClick({R.id.btn_rank, R.id.btn_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rank:
                break;
            case R.id.btn_start:

                // A fast repeat tap is dropped so startLive is not run twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                startLive();
                break;
        }
    }

    private void startLive() {
        // The dialog is shown before the hand-off and passed along to LiveStarter; nothing in this
        // class dismisses it.
        loadingDialog.show();
        LiveStarter.getInstance().start(getActivity(), liveId, loadingDialog);
    }
}
