/*
 * Shows the screen before a match inside a BaseFastView, whose layout comes from getViewId.
 * initPreview and showTextMessage fill in the avatar and hint text. setStartButton switches the
 * button between an enabled start label and a disabled matching label. A tap on the button calls
 * startMatch on the presenter of the hosting FastVideoActivity.
 */
package cn.an.plp.module.fastav;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nim.demo.R;
import com.pingan.baselibs.utils.image.ImageLoader;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Before a match: the user's avatar, the server's hint and the button that starts matching.
 */
public class PreFastVideoView extends BaseFastView {
    @BindView(R.id.iv_avatar)
    public ImageView iv_avatar;
    @BindView(R.id.tv_text)
    public TextView tv_text;
    @BindView(R.id.btn_start)
    public Button btn_start;

    public PreFastVideoView(Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.view_pre_fast_video;
    }

    @Override
    public void init() {
    }

    /** The button shows "start" (true) or that matching is under way (false). */
    public void setStartButton(boolean start) {
        // Disabling the button while matching blocks a second start tap. Another start needs
        // setStartButton(true).
        btn_start.setEnabled(start);
        btn_start.setText(start ? "开始匹配" : "匹配中...");
    }

    public void initPreview(boolean start, UserInfo user) {
        setStartButton(start);
        // With a null user the avatar stays as it was, but the button is still set.
        if (user != null) ImageLoader.load(user.getAvatar(), iv_avatar);
    }

    public void showTextMessage(UserInfo user, FastTextBean textBean) {
        // Always puts the button back to its start state first. A null textBean keeps the previous
        // hint text.
        initPreview(true, user);
        if (textBean != null) tv_text.setText(textBean.text);
    }

    /**
     * Casts the view's context, so this view must be created with a FastVideoActivity as its
     * context, or the cast throws ClassCastException.
     */
    @OnClick(R.id.btn_start)
    public void click(View view) {
        ((FastVideoActivity) getContext()).presenter.startMatch();
    }
}
