/*
 * A profile panel whose layout and child views come from the base frame view and its generated
 * binding, which fills the annotated fields. A single click handler serves five rows and branches
 * on the clicked view's id. Most rows open a web page through ActivityNavigator or open customer
 * service. The real-name row starts the verification activity only when the user data says the
 * user is not yet verified.
 */
package cn.an.plp.module.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tillusory.tiui.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.rabbitapp.module.live.NameAuthActivity;
import com.dalretec.modellib.data.model.UserInfo;

import com.dalretec.rabbitapp.ActivityNavigator;

public class MineWoManView extends BaseFrameView {
    /**
     * Never assigned in this class, so it stays null until outside code sets it; while it is null,
     * the real-verify row ignores clicks.
     */
    public UserInfo userInfo;
    /**
     * Butter Knife writes these fields directly from the generated binding, so they must stay
     * non-private.
     */
    @BindView(R.id.tv_coin_num)
    public TextView tvCoinNum;
    @BindView(R.id.tv_vip_tips)
    public TextView tvVipTips;
    @BindView(R.id.tv_earnings_tips)
    public TextView tvEarningsTips;
    @BindView(R.id.rl_earning_label)
    public RelativeLayout rlEarningLabel;
    @BindView(R.id.tv_earning_label)
    public TextView tvEarningLabel;
    @BindView(R.id.tv_task_tips)
    public TextView tvTaskTips;
    @BindView(R.id.tv_real_tips)
    public TextView tv_real_tips;
    @BindView(R.id.tv_real_status)
    public TextView tv_real_status;

    public MineWoManView(@NonNull Context context) {
        super(context);
    }

    public MineWoManView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineWoManView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getViewId() {
        return R.layout.view_mine_woman;
    }

    /**
     * The lifecycle hooks add nothing of their own; destroyView only hands off to the base class.
     */
    @Override
    public void init() {
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }

    @OnClick({R.id.rl_service, R.id.rl_vip, R.id.rl_my_earnings, R.id.rl_real_verify, R.id.rl_task_center})
    public void onViewClicked(View view) {
        // Any id not listed here falls through without effect.
        switch (view.getId()) {
            case R.id.rl_vip:
                // The brand parameter is appended with String.format, so a manufacturer value of X
                // yields the vip shop address followed by ?brand=X; the title argument is null
                // here, unlike the other web rows.
                ActivityNavigator.openWeb(getContext(), String.format("%s?brand=%s","https://app.example/pay/vipshop.php", Build.MANUFACTURER) , null, true);
                break;
            case R.id.rl_my_earnings:
                ActivityNavigator.openWeb(getContext(), "https://app.example/pay/income.php", getContext().getString(R.string.my_earnings), true);
                break;
            case R.id.rl_service:
                ActivityNavigator.openCustomerService(getContext());
                break;
            case R.id.rl_real_verify:
                // Opens verification only when the flag reads 0; any other value, or a missing
                // userInfo, makes the click do nothing.
                if (userInfo != null && userInfo.realmGet$is_real_verifty() == 0)
                    getContext().startActivity(new Intent(getContext(), NameAuthActivity.class));
                break;
            case R.id.rl_task_center:
                ActivityNavigator.openWeb(getContext(),"https://app.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                break;
        }
    }
}
