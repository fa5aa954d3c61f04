/*
 * Shows the signed-in user's profile page and routes its buttons to other screens. Every onResume
 * re-reads the current user from MediaApi and refreshes the avatar, name, display ID, VIP badge,
 * guard counts and verify status. The result is also kept in userInfo, which the click handler
 * checks before opening the profile or starting video verification. init asks for the config again
 * when AccountManager has no account. Clicks arrive through onViewClicked, which opens native
 * screens or web pages; the share page is opened with a back action that switches between two web
 * pages instead of closing.
 */
package com.dalretec.rabbitapp.module.mine;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.utils.image.ImageLoader;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.web.GoBackCustomAction;
import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.AuditApi;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.common.AccountManager;
import com.dalretec.modellib.common.ShareUrlUtil;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.GuardInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.callback.ApiResponse;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.base.BaseMainFragment;
import com.dalretec.apppublicmodule.widget.LoadingDialog;

import java.io.File;

/**
 * @描述: 我的界面
 */

public class MineFragment extends BaseMainFragment {
  /**
   * These fields are set by MineFragment_ViewBinding from fragment_mine's views and nulled again
   * by its unbind.
   */
  @BindView(R.id.iv_head) ImageView ivHead;
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.tv_vip) TextView tvVip;
  @BindView(R.id.tv_id) TextView tvId;
  @BindView(R.id.bar_base_info) LinearLayout barBaseInfo;
  @BindView(R.id.btn_charge) TextView btnCharge;
  @BindView(R.id.btn_bug_vip) TextView btnBugVip;
  @BindView(R.id.btn_my_earnings) TextView btnMyEarnings;
  @BindView(R.id.btn_price_setting) TextView btnPriceSetting;
  @BindView(R.id.btn_video_verify) TextView btnVideoVerify;
  @BindView(R.id.tv_verify_status) TextView tvVerifyStatus;
  @BindView(R.id.videoVerifyLayout) RelativeLayout videoVerifyLayout;
  @BindView(R.id.btn_settings) TextView btnSettings;
  @BindView(R.id.tv_guard_me_num) TextView tvGuardMeNum;
  @BindView(R.id.tv_i_guard_num) TextView tvIGuardNum;
  @BindView(R.id.btn_share) TextView btn_share;
  @BindView(R.id.btn_i_guard) LinearLayout btn_i_guard;

  /**
   * Holds the last result of updateUI. It is null until a resume finds a current user, and null
   * again whenever that read returns none.
   */
  private UserInfo userInfo;

  @Override
  public View getContentView() {
    return null;
  }

  @Override
  public int getContentViewId() {
    return R.layout.fragment_mine;
  }

  @Override
  public void initView() {
    loadingDialog = new LoadingDialog(getActivity());
  }

  @Override
  public void init() {
    // 账号数据为空时重新请求
    if (AccountManager.getInstance().getAccount() == null) {
        // Success only passes the result to the base callback. Errors are ignored and nothing on
        // the page is refreshed by this call.
        ApiClient.requestConfig().subscribe(new ApiCallback<ChannelList>() {
        @Override
        public void onSuccess(ChannelList channelList) {
          super.onSuccess(channelList);
        }

        @Override
        public void onError(String err) {
        }
      });
    }
  }

  @Override
  protected boolean showTitleBar() {
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshing on every resume, rather than once, makes the page show the current user each time
    // it comes back into view.
    updateUI();
  }

  private void updateUI() {

    userInfo = MediaApi.getCurrentUser();
    // With no current user, every view keeps its previous content and userInfo stays null, which
    // turns the profile and verify taps into no-ops.
    if (userInfo == null) {
      return;
    }
    ImageLoader.load(userInfo.getAvatar(), ivHead);
    tvName.setText(userInfo.getNickname());
    // The display ID is inserted into the format_id string resource rather than shown raw.
    tvId.setText(getString(R.string.format_id, userInfo.getDisplayId()));
    setVipLevel(userInfo.getVipLevel());

    GuardInfo guardInfo = userInfo.getGuardInfo();
    // Without guard info, the two counters keep whatever text they already had.
    if (guardInfo != null) {
      tvIGuardNum.setText(String.valueOf(guardInfo.getIGuardCount()));
      tvGuardMeNum.setText(String.valueOf(guardInfo.getGuardMeCount()));
    }

    // For example, status 2 shows verify_now with no arrow. Status 0, or any value other than 1
    // and 2, clears the text and shows a right arrow.
    switch (userInfo.getVerifyStatus()) {
      default:  // 没认证
        tvVerifyStatus.setText(null);
        tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_right, 0);
        break;
      case 1:  // 认证通过
        tvVerifyStatus.setText(R.string.verify_ok);
        tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        break;
      case 2:  // 认证中
        tvVerifyStatus.setText(R.string.verify_now);
        tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        break;
    }
  }

  /**
   * Level 0 hides the badge, and levels 1, 2 and 3 show it with the white, blue or yellow icon on
   * the left. Any other level makes the badge visible but leaves its left drawable as it was.
   */
  private void setVipLevel(int level) {
    if (level == 0) {
      tvVip.setVisibility(View.GONE);
    } else {
      tvVip.setVisibility(View.VISIBLE);
      switch (level) {
        case 1:
          tvVip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_white_vip, 0, 0, 0);
          break;
        case 2:
          tvVip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_blue_vip, 0, 0, 0);
          break;
        case 3:
          tvVip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_yellow_vip, 0, 0, 0);
          break;
      }
    }
  }


  /**
   * These 11 IDs match those wired by the view binding. btn_guard_me and btn_private_settings have
   * no field here and act only as click sources.
   */
  @OnClick({R.id.bar_base_info, R.id.btn_charge, R.id.btn_guard_me, R.id.btn_share, R.id.btn_i_guard,
      R.id.btn_my_earnings, R.id.btn_price_setting, R.id.videoVerifyLayout,R.id.btn_settings, R.id.btn_bug_vip, R.id.btn_private_settings})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bar_base_info:
        // Ignored until updateUI has found a user, since the profile screen needs that user's ID.
        if (userInfo == null) {
          return;
        }
        ActivityNavigator.openUserInfo(getActivity(), userInfo.getUserId());
        break;
      case R.id.btn_charge:
        ActivityNavigator.openCharge(getActivity());// 充值界面
        break;
      case R.id.btn_share:
        // The share page gets a custom back action, so pressing back inside it switches pages
        // rather than leaving.
        ActivityNavigator.openWebWithGoBackAction(getActivity(), "https://pay.app.example/share.php", getString(R.string.share), true, new SharePageGoBackCustomAction());// 分享界面
        break;
      case R.id.btn_bug_vip:
        // The VIP page address carries the device manufacturer as a brand query parameter; for
        // example, a manufacturer string of ABC yields the suffix ?brand=ABC.
        String url = String.format("%s?brand=%s", "https://pay.app.example/vipshop.php", Build.MANUFACTURER);
          ActivityNavigator.openWeb(getActivity(), url, null, true);// vip界面
        break;
      case R.id.btn_price_setting:
        ActivityNavigator.openPriceSetting(getActivity());// 价格设置界面
        break;
      case R.id.btn_settings:
        ActivityNavigator.openSettings(getActivity());// 设置界面
        break;
      case R.id.btn_my_earnings:
        ActivityNavigator.openWeb(getActivity(), "https://pay.app.example/income.php", getString(R.string.my_earnings), true);// 我的收益界面
        break;
      case R.id.btn_guard_me:
        ActivityNavigator.openWeb(getActivity(), "https://user.app.example/myguardian.php", getString(R.string.guard_me), true);// 守护我的界面
        break;
      case R.id.btn_private_settings:
        ActivityNavigator.openWeb(getActivity(), "https://setting.app.example/setprivacy.php", getString(R.string.private_settings), true);// 隐私设置
        break;
      case R.id.btn_i_guard:
        ActivityNavigator.openWeb(getActivity(), "https://user.app.example/guardlist.php", getString(R.string.i_guard), true);// 我的守护
        break;
      case R.id.videoVerifyLayout:
        // Verification starts only for a known user whose status is 0. Any other status makes the
        // tap do nothing.
        if (userInfo == null || userInfo.getVerifyStatus() != 0) {// 认证
          return;
        }
        verifyWithPermission();
        break;
    }
  }


  private void verifyWithPermission() {
      // The video verify screen opens only from the success callback, and no other outcome is
      // handled here.
      PermissionUtils.request(getActivity(), new PermissionUtils.PermissionCallback() {
      @Override
      public void onRequestSuccess() {
        ActivityNavigator.openVideoVerify(getActivity()); // 跳转到视频认证
      }
    });
  }

  private void uploadVerifyVideo(String videoPath) {
    loadingDialog.show();
      AuditApi.uploadVideo(new File(videoPath))               // 上传文件
        .subscribe(new ApiCallback<ApiResponse>() {
          @Override
          public void onSuccess(ApiResponse model) {
            ToastUtil.showToastRes(R.string.upload_success_and_wait_for_verify);
            loadingDialog.dismiss();
          }

          @Override
          public void onError(String msg) {
            ToastUtil.showToast(msg);
            loadingDialog.dismiss();
          }
        });
  }

  private LoadingDialog loadingDialog;

  /**
   * As a static nested class, it holds no reference to the fragment.
   */
  static class SharePageGoBackCustomAction implements GoBackCustomAction {

    @Override
    public void onGoBack(WebView webView) {
      // Back toggles between pages. From the share page it loads the description page; from any
      // other address, including the description page, it loads the share page again. Both loads
      // use headers from ShareUrlUtil.
      if (webView.getUrl().startsWith("https://pay.app.example/share.php")) {// 分享
          // 加载分享说明页面的Url
        webView.loadUrl("https://pay.app.example/share/description.php", ShareUrlUtil.getHeaders(null));
      } else {
        // 加载分享页面的Url
        webView.loadUrl("https://pay.app.example/share.php", ShareUrlUtil.getHeaders(null));
      }
    }
  }
}
