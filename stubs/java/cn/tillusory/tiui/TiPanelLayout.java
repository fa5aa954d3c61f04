// Stand-in for the tillusory beauty panel: one switch for beauty on/off, no filters.
package cn.tillusory.tiui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import cn.tillusory.sdk.TiSDKManager;

/**
 * Holds only one checkbox, wired by setSwitchAllListener; init, showBeautySetting, openDefault and
 * resetDefault do nothing here.
 */
public class TiPanelLayout extends FrameLayout {
    private final TiBeautyView beautyView;

    public TiPanelLayout(Context context) {
        super(context);
        beautyView = new TiBeautyView(context);
        addView(beautyView.check);
    }

    public TiPanelLayout init(TiSDKManager manager) {
        return this;
    }

    public void showBeautySetting() {
    }

    public TiBeautyView getTiBeautyView() {
        return beautyView;
    }

    public void setSwitchAllListener(CompoundButton.OnCheckedChangeListener listener) {
        beautyView.check.setOnCheckedChangeListener(listener);
    }

    public static class TiBeautyView {
        final CheckBox check;

        TiBeautyView(Context context) {
            check = new CheckBox(context);
        }

        public CheckBox getBeauty_check() {
            return check;
        }

        public void openDefault() {
        }

        public void resetDefault() {
        }
    }
}
