/*
 * Shows a red packet passed in through the intent and lets the user open it. init reads the
 * packet, the opened flag and an error message, then chooses one of three states: an error text,
 * the amount already revealed, or the unopened packet with its open button. Pressing open requests
 * the amount from the server and switches to the revealed state through showOpenedMoney, the same
 * method init uses. A missing packet closes the screen immediately.
 */
package com.dalretec.rabbitapp.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.image.ImageLoader;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.R;

public class RedPacketActivity extends BaseActivity {

    /**
     * Intent extra keys for the packet object, whether it is already opened, and an error message
     * to show instead of the open button.
     */
    public static final String RED_PACKET_KEY = "red_packet";
    public static final String RED_OPENED_KEY = "red_opened";
    public static final String RED_ERROR_KEY = "red_error";

    @BindView(R.id.iv_red_packet_up)
    ImageView ivRedPacketUp;

    @BindView(R.id.iv_header)
    ImageView ivHeader;

    @BindView(R.id.btn_close)
    ImageButton btnClose;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.btn_open)
    Button btnOpen;

    @BindView(R.id.layout_opened)
    View layoutOpened;

    @BindView(R.id.tv_opened)
    TextView tvOpened;

    private UserUpdateResp.Redpacket redPacket;
    /**
     * Defaults used when the intent is null. getStringExtra can still replace errorMessage with
     * null, which the TextUtils.isEmpty check handles.
     */
    private boolean opened = false;
    private String errorMessage = "";

    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_red_packet;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        // Hides the view with id title, alongside showTitleBar returning false below.
        findViewById(R.id.title).setVisibility(View.GONE);
        // Removes the window background so that only the layout's own views are drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            redPacket = (UserUpdateResp.Redpacket) intent.getSerializableExtra(RED_PACKET_KEY);
            opened = intent.getBooleanExtra(RED_OPENED_KEY, false);
            errorMessage = intent.getStringExtra(RED_ERROR_KEY);
        }
        // Every later step reads redPacket, so without it the activity finishes and skips the rest
        // of init.
        if (redPacket == null) {
            finish();
            return;
        }
        // A non-empty error message takes precedence over the opened flag. It uses the same
        // shortened top image as the opened state but shows the error text instead of the amount.
        if (!TextUtils.isEmpty(errorMessage)) {
            ivRedPacketUp.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.opened_red_packet_up_bg_height);
            btnOpen.setVisibility(View.GONE);
            layoutOpened.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else if (opened) {
            showOpenedMoney(redPacket.money);
        }
        // Avatar, name and description are filled in for all three states.
        ImageLoader.load(redPacket.avatar, ivHeader);
        tvName.setText(getString(R.string.format_red_packet_name, redPacket.nickname));
        tvDesc.setText(redPacket.description);
    }

    @OnClick({R.id.btn_close, R.id.btn_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_open:
                if (redPacket == null) {
                    return;
                }
                loadingDialog.show();
                // On failure only a toast is shown, and the open button stays visible so the user
                // can try again.
                MediaApi.openRedPacket(redPacket.redpacketId).subscribe(new ApiCallback<RedpacketMoney>() {

                    @Override
                    public void onSuccess(RedpacketMoney result) {
                        showOpenedMoney(result.money);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                        loadingDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * Shared by init, for packets already opened, and by the open request's success callback. It
     * shrinks the top image, hides the button and the error text, and shows the amount string as
     * given.
     */
    private void showOpenedMoney(String money) {
        ivRedPacketUp.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.opened_red_packet_up_bg_height);
        btnOpen.setVisibility(View.GONE);
        layoutOpened.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);

        tvOpened.setText(money);
    }
}
