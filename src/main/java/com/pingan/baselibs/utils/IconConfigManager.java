package com.pingan.baselibs.utils;

import com.dalretec.modellib.data.model.IconInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The level, VIP and tag icons by key ("vip_3", "wealth_2" ...). The app config carries none, so
 * every key gives null and the caller hides its icon.
 */
public class IconConfigManager {
    private static IconConfigManager instance;
    private final Map<String, IconInfo> icons = new HashMap<>();

    public static IconConfigManager getInstance() {
        if (instance == null) instance = new IconConfigManager();
        return instance;
    }

    public IconInfo getIcon(String key) {
        return icons.get(key);
    }
}
