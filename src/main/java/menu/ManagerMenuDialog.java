/*
 * Shows a dialog titled with the user's nickname and listing each item's title; setData must be
 * called before show. A tap looks up the item at the same index and acts on its route: kick_club
 * makes a presenter remove the user from the item's room, and any other route does nothing.
 */
package menu;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.List;

import app.view.SimpleActionView;
import cn.an.plp.mvp.presenter.ClubMemberRemovePresenter;

/**
 * A room manager's menu for a user: the server's entries under the user's name, each carried out
 * through the route it names (kick_club: the user is removed from the club).
 */
public class ManagerMenuDialog {
    private final Context context;
    private UserInfo user;
    private List<ManagerMenuItemInfo> items;

    public ManagerMenuDialog(Context context) {
        this.context = context;
    }

    public ManagerMenuDialog setData(UserInfo user, List<ManagerMenuItemInfo> items) {
        this.user = user;
        this.items = items;
        return this;
    }

    public void show() {
        String[] titles = new String[items.size()];
        // Titles keep the items' order, so the index of a tapped row maps straight back to items.
        for (int i = 0; i < titles.length; i++) titles[i] = items.get(i).title;
        new AlertDialog.Builder(context).setTitle(user.realmGet$nickname()).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final ManagerMenuItemInfo item = items.get(which);
                if ("kick_club".equals(item.route)) {
                    // A new presenter is made for each tap; its view callbacks toast the item's
                    // title plus a success suffix when the removal is done, or the message the
                    // presenter reports.
                    new ClubMemberRemovePresenter(new SimpleActionView() {
                        @Override
                        public void onActionDone() {
                            ToastUtil.showToast(item.title + "成功");
                        }

                        @Override
                        public void onTipMsg(String msg) {
                            ToastUtil.showToast(msg);
                        }
                    }).removeMembers(item.roomid, user.realmGet$userid());
                }
            }
        }).show();
    }
}
