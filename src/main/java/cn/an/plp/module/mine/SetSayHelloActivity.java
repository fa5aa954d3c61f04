/*
 * Screen for choosing among three say-hello message kinds, with one tab and one pager page for
 * each. init attaches the adapter, links the ViewPager and TabLayout in both directions, then
 * builds the tabs. initTabs creates the TabItem list, gives each tab a custom view styled from its
 * item, and hands the same list to the adapter. The adapter turns each item into a
 * SetSayHelloListFragment whose type argument comes from that item. Tabs and pages both follow the
 * list order, so position n in one matches position n in the other.
 */
package cn.an.plp.module.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.demo.R;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.rabbitapp.pagerfragment.BaseFragmentPagerAdapter;
import com.dalretec.rabbitapp.pagerfragment.BasePagerFragment;
import com.dalretec.rabbitapp.pagerfragment.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SetSayHelloActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;

    @BindDrawable(R.drawable.say_hello_tab_ic_text)
    public Drawable icTabText;
    @BindDrawable(R.drawable.say_hello_tab_ic_voice)
    public Drawable icTabVoice;
    @BindDrawable(R.drawable.say_hello_tab_ic_image)
    public Drawable icTabImage;
    @BindDrawable(R.drawable.say_hello_tab_bg_text)
    public Drawable bgTabText;
    @BindDrawable(R.drawable.say_hello_tab_bg_voice)
    public Drawable bgTabVoice;
    @BindDrawable(R.drawable.say_hello_tab_bg_image)
    public Drawable bgTabImage;
    @BindString(R.string.say_hello_tab_text)
    public String tvTabText;
    @BindString(R.string.say_hello_tab_voice)
    public String tvTabVoice;
    @BindString(R.string.say_hello_tab_image)
    public String tvTabImage;

    public List<TabItem> tabItems;
    public SayHelloPagerAdapter pagerAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_say_hello;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.say_hello_title);
    }

    @Override
    public void init() {
        pagerAdapter = new SayHelloPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Overrides onPageSelected only to call super, so the page-visibility handling of
        // RealVisibleOnPageChangeListener runs unchanged.
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // These two listeners keep the tab strip and the pager in step: swiping a page moves the
        // tab selection, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        initTabs();
    }

    /**
     * 初始化TabLayout的各个标签，并把标签数据交给适配器
     */
    public final void initTabs() {
        tabItems = new ArrayList<>();
        tabItems.add(new TabItem(tvTabText, icTabText, bgTabText, "text"));
        tabItems.add(new TabItem(tvTabVoice, icTabVoice, bgTabVoice, "audio"));
        tabItems.add(new TabItem(tvTabImage, icTabImage, bgTabImage, "img"));
        for (TabItem ti : tabItems) {
            // A tab is added only when its inflated custom view is present, while the adapter
            // still receives every item in the list.
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.item_say_hello_tab);
            View customView = tab.getCustomView();
            if (customView != null) {
                RelativeLayout layout = customView.findViewById(R.id.rl_tab);
                TextView tv_text = customView.findViewById(R.id.tab_title);
                ImageView iv_icon = customView.findViewById(R.id.tab_image);
                layout.setBackground(ti.background);
                tv_text.setText(ti.title);
                iv_icon.setImageDrawable(ti.icon);
                tabLayout.addTab(tab);
            }
        }
        pagerAdapter.setData(tabItems);
        pagerAdapter.notifyDataSetChanged();
        // A limit equal to the tab count, 3, keeps every page alive while swiping instead of
        // recreating fragments.
        viewPager.setOffscreenPageLimit(tabItems.size());
    }

    public class SayHelloPagerAdapter extends BaseFragmentPagerAdapter<TabItem> {

        public SayHelloPagerAdapter() {
            super(SetSayHelloActivity.this);
        }

        @Nullable
        @Override
        public CharSequence getTabTitle(int position, TabItem item) {
            return item.title;
        }

        @Override
        public Fragment createTabFragment(int position, TabItem item) {
            // Only position 0 is created with preLoad true. The item's type string, "text",
            // "audio" or "img", is passed under the key "type".
            boolean preLoad = (position == 0);
            Bundle arguments = new Bundle();
            arguments.putString("type", item.type);
            return BasePagerFragment.newInstance(context, SetSayHelloListFragment.class, arguments, preLoad);
        }

    }

    /**
     * Plain holder for one tab. title, icon and background style the tab view, and type is the
     * value passed to that tab's fragment.
     */
    public static class TabItem {
        public String title;
        public Drawable icon;
        public Drawable background;
        public String type;

        public TabItem(String title, Drawable icon, Drawable background, String type) {
            this.title = title;
            this.icon = icon;
            this.background = background;
            this.type = type;
        }
    }
}
