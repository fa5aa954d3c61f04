package com.dalretec.modellib.data.model;

import java.util.List;

import io.realm.RealmList;
import com.dalretec.modellib.data.model.dynamic.UserBlogs;

import io.realm.RealmObject;

/**
 * The signed-in user's profile, cached in Realm: needComplete 1 while it is incomplete.
 */
public class UserInfo extends RealmObject {
    private String userId;
    private String nickname;
    private int needComplete;
    private String avatar;
    private String displayId;
    private int gender;
    private int age;
    private int vipLevel;
    private int verifyStatus;
    private int videoVerifyStatus;
    private GuardInfo guardInfo;
    private String location;
    private String region;
    private String username;
    private RealmList<String> icons;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNeedComplete() {
        return needComplete;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplayId() {
        return displayId;
    }

    /**
     * 1 male, 2 female.
     */
    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * Talent verification: 0 none, 1 passed, 2 under review.
     */
    public int getVerifyStatus() {
        return verifyStatus;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public GuardInfo getGuardInfo() {
        return guardInfo;
    }

    public String getLocation() {
        return location;
    }

    public String getRegion() {
        return region;
    }

    public String getUsername() {
        return username;
    }

    public List<String> getIcons() {
        return icons;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private int is_real_verifty;

    /**
     * Real-name verification: 0 not yet.
     */
    public int realmGet$is_real_verifty() {
        return is_real_verifty;
    }

    // A user's posts on the profile page.
    private UserBlogs blog;

    public String realmGet$userid() {
        return userId;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public UserBlogs realmGet$blog() {
        return blog;
    }

    /** Removes this row and the rows it owns. */
    public void cascadeDelete() {
        deleteFromRealm();
    }
}
