/*
 * Shows the signed-in user's profile card and a set of entries that open other screens or web
 * pages. initView creates the loading dialog, init requests the channel configuration only while
 * AccountManager holds none, and onResume refreshes the card from MediaApi.getCurrentUser each
 * time the fragment returns to view. onViewClicked routes the clicks through ActivityNavigator,
 * and opening verification goes through a permission request first.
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
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.callback.ApiResponse;
import com.dalretec.rabbitapp.ActivityNavigator;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.base.BaseMainFragment;
import com.dalretec.apppublicmodule.widget.LoadingDialog;

import java.io.File;

public class MineAuditFragment extends BaseMainFragment {
    @BindView(R.id.mine_personal)
    RelativeLayout mine_personal;
    @BindView(R.id.mine_head)
    ImageView mine_head;
    @BindView(R.id.mine_mymoney)
    LinearLayout mine_mymoney;
    @BindView(R.id.mine_drrz)
    LinearLayout mine_drrz;
    @BindView(R.id.mine_hyzx)
    LinearLayout mine_hyzx;
    @BindView(R.id.mine_yhfk)
    RelativeLayout mine_yhfk;
    @BindView(R.id.mine_set)
    ImageView mine_set;
    @BindView(R.id.mine_name)
    TextView mine_name;
    @BindView(R.id.mine_id)
    TextView mine_id;
    @BindView(R.id.mine_gender_age)
    TextView mine_gender_age;
    @BindView(R.id.mine_fxzq)
    RelativeLayout mine_fxzq;

    @BindView(R.id.mine_mdhb)
    RelativeLayout mine_mdhb;
    @BindView(R.id.mine_mdxhw)
    RelativeLayout mine_mdxhw;
    @BindView(R.id.tv_verify_status)
    TextView tv_verify_status;

    /**
     * Last user read in updateUI; the profile and verification clicks do nothing while it is null.
     */
    private UserInfo userInfo;

    /**
     * Created in initView and shown only around uploadAuditFile's request.
     */
    private LoadingDialog uploadDialog;
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.audit_fragment;
    }


    @Override
    public void initView() {
        uploadDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void init() {
        // Because of the null check, the config request is made only while no channel list is
        // held. The error callback is empty, so a failure leaves the list null.
        if (AccountManager.getInstance().getChannelList() == null) {
            ApiClient.requestConfig().subscribe(new ApiCallback<ChannelList>() {

                @Override
                public void onSuccess(ChannelList channelList) {
                    // The result is handed to ApiCallback's own onSuccess through
                    // handleChannelList.
                    handleChannelList(channelList);
                }

                public void handleChannelList(ChannelList channelList) {
                    super.onSuccess(channelList);
                }

                @Override
                public void onError(String s) {

                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    private void updateUI() {
        userInfo = MediaApi.getCurrentUser();
        // With no current user, the previous texts and image stay as they were.
        if (userInfo == null) {
            return;
        }
        ImageLoader.load(userInfo.getAvatar(), mine_head);
        mine_name.setText(userInfo.getNickname());
        mine_id.setText(userInfo.getUserId());
        mine_gender_age.setText(String.valueOf(userInfo.getAge()));
        // Gender 1 puts the nan icon on the left; any other value puts nv there.
        mine_gender_age.setCompoundDrawablesWithIntrinsicBounds(userInfo.getGender() == 1 ? R.mipmap.nan : R.mipmap.nv, 0, 0, 0);
        // Status 1 and 2 show their string with no drawable. Any other value shows the apply
        // prompt and keeps whatever drawable the view already has.
        switch (userInfo.getVerifyStatus()) {
            case 1:
                tv_verify_status.setText(R.string.verify_ok);
                tv_verify_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
                tv_verify_status.setText(R.string.verify_now);
                tv_verify_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            default:
                tv_verify_status.setText("申请做达人，赚钱");
                break;
        }
    }

    /**
     * 页面中item点击处理
     */
    @OnClick({R.id.mine_personal, R.id.mine_drrz, R.id.mine_hyzx,
            R.id.mine_set, R.id.mine_mymoney, R.id.mine_yhfk, R.id.mine_fxzq, R.id.mine_mdhb, R.id.mine_mdxhw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_mdhb:
                ActivityNavigator.openWeb(getActivity(), "https://pay.app.example/income.php", getString(R.string.my_earnings), true);
                break;
            case R.id.mine_mdxhw:
                ActivityNavigator.openWeb(getActivity(), "https://user.app.example/blacklist.php", "黑名单", true);
                break;
            case R.id.mine_personal:
                // Opening the profile needs a user id, so the click is ignored until updateUI has
                // loaded a user.
                if (userInfo == null) {
                    return;
                }
                ActivityNavigator.openUserInfo(getActivity(), userInfo.getUserId());
                break;
            case R.id.mine_mymoney:
                ActivityNavigator.openMyMoney(getActivity());
                break;
            case R.id.mine_drrz:
                // Verification opens only for status 0. A user at 1 or 2, or with no profile
                // loaded, gets no response.
                if (null == userInfo || userInfo.getVerifyStatus() != 0) {
                    return;
                }
                openAuditAfterPermission();
                break;
            case R.id.mine_hyzx:
                // The VIP page receives the device maker as a brand query parameter, taken from
                // Build.MANUFACTURER.
                String url = String.format("%s?brand=%s", "https://pay.app.example/vipshop.php", Build.MANUFACTURER);
                ActivityNavigator.openWeb(getActivity(), url, null, true);
                break;
            case R.id.mine_set:
                ActivityNavigator.openSettings(getActivity());
                break;
            case R.id.mine_yhfk:
                ActivityNavigator.openFeedback(getActivity());
                break;
            case R.id.mine_fxzq:
                // The share page is opened with MineFragment's go-back action, which decides what
                // back does inside the web view.
                ActivityNavigator.openWebWithGoBackAction(getActivity(), "https://pay.app.example/share.php", getString(R.string.share), true, new MineFragment.SharePageGoBackCustomAction());
                break;
        }
    }

    /**
     * Back inside the web view toggles between two pages: from the share page it loads the
     * description page, and from anywhere else it returns to the share page. Both loads carry
     * ShareUrlUtil's headers.
     */
    static class SharePageGoBackCustomAction implements GoBackCustomAction {

        @Override
        public void onGoBack(WebView webView) {
            if (webView.getUrl().startsWith("https://pay.app.example/share.php")) {
                webView.loadUrl("https://pay.app.example/share/description.php", ShareUrlUtil.getHeaders(null));
            } else {
                webView.loadUrl("https://pay.app.example/share.php", ShareUrlUtil.getHeaders(null));
            }
        }
    }

    private void openAuditAfterPermission() {
        // Verification opens only from the success callback; no other outcome is handled here.
        PermissionUtils.request(getActivity(), new PermissionUtils.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                ActivityNavigator.openVerify(getActivity());
            }
        });
    }

    private void uploadAuditFile(String filePath) {
        // The dialog is shown before the request and dismissed on both outcomes.
        uploadDialog.show();
        AuditApi.uploadAuditFile(new File(filePath)).subscribe(
                new ApiCallback<ApiResponse>() {

                    @Override
                    public void onSuccess(ApiResponse response) {
                        ToastUtil.showToastRes(R.string.upload_success_and_wait_for_verify);
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onError(String s) {
                        ToastUtil.showText(s);
                        uploadDialog.dismiss();
                    }
                }
        );
    }
}
