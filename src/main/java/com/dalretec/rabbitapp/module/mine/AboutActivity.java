/*
 * Shows the about screen. initView sets the title and version text, hides the update entry, and
 * fills the QQ text from the first ChannelList stored in the default Realm. Clicking the update
 * entry only shows a no-update toast.
 */
package com.dalretec.rabbitapp.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.rabbitapp.R;

import io.realm.Realm;

//关于我们
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_qq)
    TextView tv_qq;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.about_us);
        String version = "1.0.3";
        tvVersion.setText(getString(R.string.format_version_name, version));
        tvUpdate.setVisibility(View.GONE);
        // The QQ value is read before realm.close, since objects from a closed Realm can no longer
        // be read.
        Realm realm = Realm.getDefaultInstance();
        ChannelList channelList = realm.where(ChannelList.class).findFirst();
        // With no stored ChannelList, the QQ text keeps its layout default.
        if (channelList != null)
            tv_qq.setText(channelList.getChannelInfo().getQq());
        realm.close();

    }

    @OnClick({R.id.tv_update})
    public void onViewClicked() {
        ToastUtil.showToastRes(R.string.no_update);
    }
}
