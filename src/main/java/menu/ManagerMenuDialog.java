package menu;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

/**
 * A room manager's menu for a user: the server's entries under the user's name.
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
        for (int i = 0; i < titles.length; i++) titles[i] = items.get(i).title;
        new AlertDialog.Builder(context).setTitle(user.realmGet$nickname()).setItems(titles, null).show();
    }
}
