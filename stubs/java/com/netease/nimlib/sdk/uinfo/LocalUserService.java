// Stand-in's own user-info service for the NetEase IM SDK: keeps the profiles the IM server has
// sent (put, as the server would push them); local, no network.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class LocalUserService implements UserService {
    private final Map<String, UserInfo> users = new HashMap<>();

    /** The IM server's profile of account arrives (or one the UI kit fetched from the program). */
    public synchronized void put(final String account, final String name, final String avatar) {
        users.put(account, new UserInfo() {
            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getAvatar() {
                return avatar;
            }
        });
    }

    @Override
    public synchronized UserInfo getUserInfo(String account) {
        return users.get(account);
    }
}
