/*
 * Stacks two text lines vertically with equal padding on all sides. The first shows the user's
 * display id and location. The second shows a gift count string exactly as the caller passes it.
 */
package cn.an.plp.module.home;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalretec.modellib.data.model.UserInfo;

/**
 * The head of the profile's info page: the user's id and place, and the count of gifts received.
 */
public class FriendInfoView extends LinearLayout {
    public TextView tvInfo;
    public TextView tvGiftCount;

    public FriendInfoView(Activity context) {
        super(context);
        setOrientation(VERTICAL);
        // Converts 12 dp to pixels: at density 3.0 that is 36 px, and at 1.5 it is 18 px.
        // Math.round turns fractional results into whole pixels.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        tvInfo = new TextView(context);
        tvGiftCount = new TextView(context);
        addView(tvInfo);
        addView(tvGiftCount);
    }

    public void setUserInfo(UserInfo userInfo, boolean isSelf) {
        // A null location shows as empty, which leaves "ID: <id>  " with its trailing spaces.
        String location = userInfo.getLocation() != null ? userInfo.getLocation() : "";
        tvInfo.setText("ID: " + userInfo.getDisplayId() + "  " + location);
    }

    public void setGiftCount(String count) {
        tvGiftCount.setText(count);
    }
}
