/*
 * Keeps the current LoginInfo, UserInfo and InitConfig both in fields of one shared UserSession
 * and in the default Realm configured by RealmManager. Save methods set the field at once and then
 * write to Realm in a transaction; three of them write asynchronously. Getters return the field
 * when it is set. Otherwise they load the first stored object as a detached copy, which stays
 * readable after the Realm closes. Before writing a new UserInfo, InitConfig or FlowerPopInfo, the
 * first old object gets cascadeDelete called on it. Friend lookups use the shared in-memory Realm
 * instead of the file.
 */
package app.session;

import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;

import io.realm.Realm;
import io.realm.RealmResults;

public class UserSession {

    public static UserSession instance;
    public UserInfo userInfo;
    public InitConfig initConfig;
    public LoginInfo loginInfo;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two sessions.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * The field is set first, so getLoginInfo returns the new value before the background write
     * finishes. Closing the local instance right after scheduling is allowed, because an async
     * transaction runs on its own background Realm.
     */
    public void saveLoginInfo(final LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A null login writes nothing, but the field has already been set to null above.
                if(loginInfo == null){
                    return;
                }
                // saveInitConfig runs inside this transaction on the worker thread. Its own
                // getDefaultInstance writes depend on that open transaction.
                saveInitConfig(loginInfo.realmGet$sysinit());
                realm.copyToRealm(loginInfo);
            }
        });
        realm.close();
    }

    public void saveInitConfigAsync(final InitConfig config) {
        initConfig = config;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes the stored config before copying the new one in. A null config therefore
                // just leaves nothing stored.
                InitConfig old = realm.where(InitConfig.class).findFirst();
                if (old != null) {
                    old.cascadeDelete();
                }
                if (config != null) {
                    config.getIcons();
                    realm.copyToRealm(config);
                }
            }
        });
        realm.close();
    }


    /**
     * The user and an optional new config are written in one async transaction. A null
     * newInitConfig leaves the stored config as it is.
     */
    public void saveUserInfo(final UserInfo userInfo, final InitConfig newInitConfig) {
        this.userInfo = userInfo;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                UserInfo oldUserInfo = realm.where(UserInfo.class).findFirst();
                if (oldUserInfo != null) {
                    oldUserInfo.cascadeDelete();
                }
                realm.copyToRealm(userInfo);
                if(newInitConfig != null){
                    saveInitConfig(newInitConfig);
                }
            }
        });
        realm.close();
    }

    /**
     * Synchronous, so the caller waits for the write. When an old record exists, it is
     * cascade-deleted, every remaining FlowerPopInfo row is cleared and the new one is copied in.
     * Otherwise insertOrUpdate writes it.
     */
    public void saveFlowerPopInfo(final FlowerPopInfo flowerPopInfo) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FlowerPopInfo old = realm.where(FlowerPopInfo.class).findFirst();
                if (old != null) {
                    old.cascadeDelete();
                    realm.delete(FlowerPopInfo.class);
                    realm.copyToRealm(flowerPopInfo);
                } else {
                    realm.insertOrUpdate(flowerPopInfo);
                }
            }
        });
        realm.close();
    }

    /**
     * The transaction body runs synchronously on the calling thread, so the fields are already
     * null when this method returns.
     */
    public void clearSession() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(LoginInfo.class);
                realm.delete(UserInfo.class);
                realm.delete(InitConfig.class);
                loginInfo = null;
                userInfo = null;
                initConfig = null;
            }
        });
        realm.close();
    }

    /**
     * Caches a detached copy. Later changes in Realm are not seen until a save or clearSession
     * replaces the field.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            Realm realm = Realm.getDefaultInstance();
            UserInfo oldUserInfo = realm.where(UserInfo.class).findFirst();
            if (oldUserInfo != null) {
                userInfo = realm.copyFromRealm(oldUserInfo);
            }
            realm.close();
        }
        return userInfo;
    }

    public InitConfig getInitConfig() {
        if (initConfig == null) {
            Realm realm = Realm.getDefaultInstance();
            InitConfig old = realm.where(InitConfig.class).findFirst();
            if (old != null) {
                initConfig = realm.copyFromRealm(old);
            }
            realm.close();
        }
        return initConfig;
    }


    /**
     * Not cached: each call reads Realm again and returns null when nothing is stored.
     */
    public FlowerPopInfo getFlowerPopInfo() {
        Realm realm = Realm.getDefaultInstance();
        FlowerPopInfo old = realm.where(FlowerPopInfo.class).findFirst();
        if (old != null) {
            old = realm.copyFromRealm(old);
        }
        realm.close();
        return old;
    }

    /**
     * Gives true only when config.limited equals 1. A missing config at either level gives false.
     */
    public boolean isLimited() {
        if (initConfig == null) {
            getInitConfig();
        }
        return initConfig != null && initConfig.realmGet$config() != null && initConfig.realmGet$config().realmGet$limited() == 1;
    }


    public LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            Realm realm = Realm.getDefaultInstance();
            LoginInfo oldLoginInfo = realm.where(LoginInfo.class).findFirst();
            if (oldLoginInfo != null) {
                loginInfo = realm.copyFromRealm(oldLoginInfo);
            }
            realm.close();
        }
        return loginInfo;
    }

    // Replaces the stored InitConfig; called from within an open transaction
    public final void saveInitConfig(InitConfig config) {
        this.initConfig = config;
        Realm realm = Realm.getDefaultInstance();
        InitConfig old = realm.where(InitConfig.class).findFirst();
        if (old != null) {
            old.cascadeDelete();
        }
        if (config != null) {
            config.getIcons();
            realm.copyToRealm(config);
        }
        realm.close();
    }

    /**
     * When several friends share the userid, the last match is returned as a detached copy. No
     * match gives null.
     */
    public Friend findFriendByUserId(final String userId) {
        Realm realm = RealmManager.getInMemRealm();
        RealmResults<Friend> friends = realm.where(Friend.class).equalTo("userid", userId).findAll();
        Friend friend = friends.isEmpty() ? null : friends.last();
        if (friend != null) {
            friend = realm.copyFromRealm(friend);
        }
        return friend;
    }

    /**
     * Runs a synchronous transaction on the shared in-memory Realm. The instance is not closed
     * afterwards, since other calls keep using it.
     */
    public void deleteFriendsByUserId(final String userId) {
        Realm realm = RealmManager.getInMemRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Friend> friends = realm.where(Friend.class).equalTo("userid", userId).findAll();
                if (!friends.isEmpty()) {
                    for (Friend friend : friends) {
                        friend.cascadeDelete();
                    }
                }
            }
        });
    }
}
