/*
 * Serves one shared instance whose getters read again on each call: the account comes from
 * MediaApi's Realm cache, and the channel list comes from ApiClient.
 */
package com.dalretec.modellib.common;

import com.dalretec.modellib.api.ApiClient;
import com.dalretec.modellib.api.MediaApi;
import com.dalretec.modellib.data.model.ChannelList;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * The signed-in account and the app config as cached on this device.
 */
public class AccountManager {
    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    public UserInfo getAccount() {
        return MediaApi.getCurrentUser();
    }

    public ChannelList getChannelList() {
        return ApiClient.getChannelList();
    }
}
