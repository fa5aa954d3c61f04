/*
 * Shows the About screen: a version label, an optional filing-number row built from the cached
 * init config, and an update button. The update button is wired in AboutActivity_ViewBinding to
 * onViewClicked, which asks AboutPresenter to check for an update. The presenter answers through
 * the UpgradeView methods showUpgrade and onTipMsg. The presenter is set in init, and
 * onViewClicked relies on it being non-null.
 */
package cn.an.plp.module.mine;

import com.dalretec.modellib.api.ApiClient;

import com.pingan.baselibs.utils.ClickUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalretec.rabbitapp.dialog.UpdateApkDialog;
import cn.an.plp.mvp.presenter.AboutPresenter;
import cn.tillusory.tiui.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;

import butterknife.internal.DebouncingOnClickListener;

import app.view.UpgradeView;

import com.dalretec.rabbitapp.ActivityNavigator;

public class AboutActivity extends BaseActivity implements UpgradeView {

    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_update)
    public TextView tvUpdate;
    public AboutPresenter presenter;
    @BindView(R.id.tv_beian_number)
    public TextView tvBeianNumber;
    @BindView(R.id.l_beian)
    public View l_beian;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }


    @Override
    public void showUpgrade(InitConfig_Upgrade upgrade) {
        // An upgrade that JsonUtil.isEqual judges equal to a default-constructed
        // InitConfig_Upgrade counts as no upgrade, so an empty object shows the no-update toast
        // instead of an empty dialog.
        if (upgrade != null && !JsonUtil.isEqual(new InitConfig_Upgrade(), upgrade)) {
            new UpdateApkDialog(this, upgrade).show();
        } else {
            ToastUtil.showToastRes(R.string.no_update);
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void init() {
        presenter = new AboutPresenter(this);
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.about_us);
        // The version shown is the fixed string 1.9.1 placed into the format resource; it is not
        // read from the package info.
        tvVersion.setText(getString(R.string.format_version_name, "1.9.1"));
        InitConfig config = ApiClient.getInitConfig();
        // The filing row is shown only when the config, its beian object and a non-empty number
        // all exist; otherwise the row is hidden, so no empty row or dead link appears.
        if (config != null && config.realmGet$beian() != null && !TextUtils.isEmpty(config.realmGet$beian().realmGet$num())) {
            tvBeianNumber.setText(config.realmGet$beian().realmGet$num());
            l_beian.setVisibility(View.VISIBLE);
            l_beian.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // ClickUtil.isFastClick adds a second rapid-tap guard on top of
                    // DebouncingOnClickListener.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    ActivityNavigator.openWeb(AboutActivity.this, config.realmGet$beian().realmGet$b_url(), "", true);
                }
            });
        } else {
            l_beian.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_update)
    public void onViewClicked() {
        presenter.checkUpdate();
    }
}
