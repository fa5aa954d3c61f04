/*
 * The settings screen sends every row tap through one click handler. A tap opens another screen,
 * loads a web page or signs the user out. The teenager-mode row instead fetches the server
 * settings first and uses them to pick a screen. SettingsActivity_ViewBinding assigns the view and
 * drawable fields and forwards each row's clicks to onViewClicked. The teenager-mode path also
 * copies the server's flag into local preferences before navigating.
 */
package cn.an.plp.module.mine;

import common.SupportNavigator;

import com.dalretec.modellib.api.SettingsApi;

import com.dalretec.modellib.net.callback.ApiSubscriber;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.tillusory.tiui.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.SystemSettings;

import com.dalretec.rabbitapp.module.MainTabSwitcher;

import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.AppUtil;

//设置页面
public class SettingsActivity extends BaseActivity {

    /**
     * Assigned from R.id.tv_suggest by the binding, which also sends this view's clicks to
     * onViewClicked. tvAbout and tvLogout below are filled the same way.
     */
    @BindView(R.id.tv_suggest)
    public TextView tvSuggest;

    @BindView(R.id.tv_about)
    public TextView tvAbout;
    @BindView(R.id.tv_logout)
    public TextView tvLogout;

    /**
     * Both write-off views are looked up by the binding. Only write_off gets a click listener.
     */
    @BindView(R.id.write_off_view)
    public View write_off_view;

    @BindView(R.id.write_off)
    public View write_off;

    /**
     * Filled by the binding through ContextCompat.getDrawable from the layout's context, not
     * through a view id.
     */
    @BindDrawable(R.mipmap.ic_check)
    public Drawable check;
    @BindDrawable(R.mipmap.ic_uncheck)
    public Drawable uncheck;

    /**
     * The binding's findRequiredView fails if this layout lacks any id it looks up, so ids removed
     * from the layout must also be removed from the binding.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.settings);
        // Forcing both views visible here means the layout's own visibility for the write-off row
        // never decides whether it shows.
        write_off_view.setVisibility(View.VISIBLE);
        write_off.setVisibility(View.VISIBLE);
    }

    /**
     * Each id here has a listener in SettingsActivity_ViewBinding that forwards to this method, so
     * every id needs a case below; an id with no case reaches default and does nothing.
     */
    @OnClick({
            R.id.tv_teenagermode,
            R.id.write_off,
            R.id.tv_sdk_info,
            R.id.tv_suggest,
            R.id.tv_privacy,
            R.id.tv_about,
            R.id.tv_cache,
            R.id.tv_share_info,
            R.id.tv_share_user_info,
            R.id.tv_feedback,
            R.id.tv_blacklist,
            R.id.tv_policy,
            R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // No screen opens directly: startTeenagerMode first asks the server whether the mode
            // is on.
            case R.id.tv_teenagermode: {
                startTeenagerMode();
            }
            break;
            // The main screen goes back to tab 0, and the session ends with a return to sign-in.
            case R.id.tv_logout:
                MainTabSwitcher.switchTo(0);
                AppUtil.handleStatus(this, 0);
                break;
            case R.id.write_off: {
                //注销
                ActivityNavigator.openWeb(this, "https://service.example/user/logout.php", getString(R.string.write_off_title), false);
            }
            break;
            case R.id.tv_sdk_info:
                SupportNavigator.openSdkInfo(this);
                break;
            case R.id.tv_suggest:
                ActivityNavigator.openSuggest(this);
                break;
            case R.id.tv_about:
                ActivityNavigator.openAbout(this);
                break;
            case R.id.tv_privacy: {
                try {
                    // The page URL carries a _t parameter with the package name in Base64. For a
                    // package "a.b" the bytes 61 2e 62 encode to "YS5i", and Base64.DEFAULT adds a
                    // newline after that.
                    ActivityNavigator.openWeb(this,
                            String.format("%s?_t=%s", "https://service.example/help/privacy.php",
                                    Base64.encodeToString(getPackageName().getBytes(), Base64.DEFAULT)),
                            null, true);
                } catch (Exception e) {
                    // Any exception from building or opening the URL is only logged, and the
                    // screen stays as it was.
                    Log.e(AboutActivity.class.getName(), e.getMessage());
                }
            }
            break;
            case R.id.tv_cache:
                ActivityNavigator.openCache(this);
                break;
            case R.id.tv_share_info: {
                //第三方列表
                ActivityNavigator.openWeb(this, "https://service.example/help/privacy/get_shareinfo.php", null, true);
            }
            break;
            case R.id.tv_share_user_info: {
                //第三方数据共享清单
                ActivityNavigator.openWeb(this, "https://service.example/help/privacy/get_shareuserinfo.php", null, true);
            }
            break;
            case R.id.tv_feedback:
                SupportNavigator.openFeedback(this);
                break;
            case R.id.tv_blacklist:
                // Unlike the other help pages, which pass null, this page gets a fixed title
                // string.
                ActivityNavigator.openWeb(this, "https://service.example/user/blacklist.php", "黑名单", true);
                break;
            case R.id.tv_policy:
                try {
                    ActivityNavigator.openWeb(this, "https://service.example/help/policy.html", null, true);
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    /**
     * 更改防沉迷模式状态
     */
    public final void startTeenagerMode() {
        // The settings are fetched again on every tap rather than read from the stored flag, so
        // the chosen screen follows the server's current value.
        SettingsApi.getSettings(false).subscribe(new ApiSubscriber<SystemSettings>() {
            @Override
            public void onSafeNext(SystemSettings systemSettings) {
                // Only a junior value of exactly 1 counts as on. Any other value, such as 0 or 2,
                // is treated as off.
                final int teenagerMode = systemSettings.realmGet$junior();
                // The stored TEENAGER_MODE_OPEN flag is overwritten before navigating, so local
                // state matches what was just fetched.
                PropertiesUtil.getInstance().putBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, teenagerMode == 1);
                if (teenagerMode == 1) {
                    //当前是防沉迷模式
                    startActivity(new Intent(SettingsActivity.this, TeenagerModeCloseActivity.class));
                } else {
                    //当前非防沉迷模式
                    startActivity(new Intent(SettingsActivity.this, TeenagerModeOpenActivity.class));
                }
            }

            // On error no screen opens and the stored flag keeps its previous value.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
