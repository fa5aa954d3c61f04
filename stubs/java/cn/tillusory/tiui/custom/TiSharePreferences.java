// Stand-in for the tillusory beauty panel's saved switch; kept in memory.
package cn.tillusory.tiui.custom;

public class TiSharePreferences {
    private static final TiSharePreferences instance = new TiSharePreferences();
    private int beautyAllSwitch;

    public static TiSharePreferences getInstance() {
        return instance;
    }

    public int getBeautyAllSwitch() {
        return beautyAllSwitch;
    }

    public void putBeautyAllSwitch(int value) {
        beautyAllSwitch = value;
    }
}
