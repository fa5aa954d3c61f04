package cn.an.plp.module.club.activity;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * A team chat room: it opens the gift dialog and a user's card, and shows the room's notice.
 */
public abstract class BaseTeamActivity extends BaseActivity {

    /** A presenter's message, shown as a toast. */
    public void onTipMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    public abstract void showGiftDialog(MsgUserInfo user);

    public abstract void tipRoomNotice(String json);

    public abstract void showPersonalInfo(String userid);
}
