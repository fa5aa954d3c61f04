package com.pingan.baselibs.utils;

import com.dalretec.modellib.data.model.IconInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The level, VIP and tag icons by key ("vip_3", "wealth_2" ...), as the app config gives them; a
 * key the config lacks gives null and the caller hides its icon.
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

    /** The config's icons replace those known. */
    public void setIcons(List<IconInfo> list) {
        icons.clear();
        for (IconInfo icon : list) icons.put(icon.realmGet$key(), icon);
    }
}
