package com.dalretec.modellib.data.model;

/**
 * The app config as the sys/init endpoint answers it.
 */
public class InitConfig extends ChannelList {
    private InitConfig_Beian beian;

    public InitConfig_Beian realmGet$beian() {
        return beian;
    }
}
