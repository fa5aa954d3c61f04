package com.dalretec.modellib.data.model;

/**
 * The app config as the sys/init endpoint answers it.
 */
public class InitConfig extends ChannelList {
    private InitConfig_Beian beian;

    public InitConfig_Beian realmGet$beian() {
        return beian;
    }

    private InitConfig_Config config;
    private InitConfig_Beauty beauty;

    public InitConfig_Config realmGet$config() {
        return config;
    }

    public InitConfig_Beauty realmGet$beauty() {
        return beauty;
    }

    /** Removes this row and the rows it owns. */
    public void cascadeDelete() {
        deleteFromRealm();
    }

    // The VIP, level and tag icons, each under its key.
    private io.realm.RealmList<IconInfo> icons;

    public java.util.List<IconInfo> getIcons() {
        return icons != null ? icons : new java.util.ArrayList<IconInfo>();
    }

    // The home tabs, and the first-charge prize badge ("1" shows it) with its page.
    private io.realm.RealmList<InitConfig_Tab> hometab;
    private String is_frist_pay, prize_url;

    public io.realm.RealmList<InitConfig_Tab> realmGet$hometab() {
        return hometab;
    }

    public String realmGet$is_frist_pay() {
        return is_frist_pay;
    }

    public String realmGet$prize_url() {
        return prize_url;
    }
}
