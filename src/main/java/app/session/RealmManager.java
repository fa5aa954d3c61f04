/*
 * Sets up the app's Realm storage. initRealm makes the file "plp.realm" at schema version 16 the
 * default configuration, with a migration that upgrades an older stored schema one step at a time.
 * getInMemRealm lazily opens one shared in-memory Realm. The migration is a chain of if blocks:
 * each matches one stored version, changes the schema for that step and moves oldVersion on so the
 * next block also runs. A file at version 2 therefore passes through every block in order up to
 * the last. The default configuration set here is what Realm.getDefaultInstance() opens in
 * UserSession.
 */
package app.session;

import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmManager {

    /**
     * Realm.init has to run before any configuration is built. Realm calls the migration only when
     * an existing file's stored schema version is below 16.
     */
    public static void initRealm(Context context) {
        Realm.init(context);
        RealmMigration migration = new RealmMigration() {
            @Override
            public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                RealmSchema schema = realm.getSchema();
                // Step 2→3 adds the two text flags only when absent, so a file that already has
                // them does not fail on a duplicate field. oldVersion is incremented to 3 rather
                // than assigned, which lets the following block run as well.
                if (oldVersion == 2) {
                    RealmObjectSchema initConfigSchema = schema.get("InitConfig");
                    if(!initConfigSchema.hasField("is_open_club")){
                        initConfigSchema.addField("is_open_club", String.class);
                    }

                    RealmObjectSchema isSayHelloSchema = schema.get("SystemSettings");
                    if(!isSayHelloSchema.hasField("is_say_hello")){
                        isSayHelloSchema.addField("is_say_hello", String.class);
                    }

                    oldVersion++;
                }

                // Versions 3 and 4 need the same single Friend field, so either one jumps straight
                // to 5.
                if (oldVersion == 3 || oldVersion == 4) {
                    RealmObjectSchema friendSchema = schema.get("Friend");
                    if(!friendSchema.hasField("index_say_hello")){
                        friendSchema.addField("index_say_hello", String.class);
                    }
                    oldVersion = 5;
                }

                if (oldVersion == 5) {
                    RealmObjectSchema userInfoSchema = schema.get("UserInfo");

                    if(!userInfoSchema.hasField("is_pay")){
                        userInfoSchema.addField("is_pay", String.class);
                    }

                    if(!userInfoSchema.hasField("index_say_hello")){
                        userInfoSchema.addField("index_say_hello", String.class);
                    }

                    // guardian_icon_url is a link to a UserInfo_Guardian_Icon object, not a
                    // string, so that class must already exist in the stored schema. It is looked
                    // up only when the link is missing.
                    if(!userInfoSchema.hasField("guardian_icon_url")){
                        RealmObjectSchema userGuardianIconSchema = schema.get("UserInfo_Guardian_Icon");
                        userInfoSchema.addRealmObjectField("guardian_icon_url", userGuardianIconSchema);
                    }

                    oldVersion = 6;
                }

                // Step 6→7 adds a text field to both Friend and UserInfo. It also creates three
                // new classes and links each one from InitConfig as a single object.
                if (oldVersion == 6) {
                    RealmObjectSchema friendSchema = schema.get("Friend");

                    if(!friendSchema.hasField("nickname_color")){
                        //昵称颜色
                        friendSchema.addField("nickname_color", String.class);
                    }

                    RealmObjectSchema userSchema = schema.get("UserInfo");

                    if(!userSchema.hasField("chat_rate_text")){
                        userSchema.addField("chat_rate_text", String.class);
                    }

                    RealmObjectSchema vipTag = schema.get("IconInfo");
                    // vip_tag is a list of IconInfo links, so one user can hold several icon
                    // entries.
                    userSchema.addRealmListField("vip_tag", vipTag);

                    //增加公告
                    RealmObjectSchema noticeConfig = schema.create("NoticeConfig");
                    noticeConfig.addField("is_show",String.class);
                    noticeConfig.addField("msg_one",String.class);
                    noticeConfig.addField("msg_two",String.class);


                    // These classes are created before the addRealmObjectField calls below,
                    // because those calls need the class schemas to link to.
                    RealmObjectSchema extInfo = schema.create("InitConfig_ExtInfo");
                    extInfo.addField("notice_url",String.class);

                    RealmObjectSchema beautyConfig = schema.create("InitConfig_Beauty");
                    beautyConfig.addField("tisdkkey",String.class);
                    beautyConfig.addField("defaultSe",String.class);

                    RealmObjectSchema config = schema.get("InitConfig");
                    config.addRealmObjectField("sys_notice",noticeConfig);
                    config.addRealmObjectField("ext_info",extInfo);
                    config.addRealmObjectField("beauty",beautyConfig);
                    oldVersion = 7;
                }

                // A single UserTag class is shared: Friend and UserInfo each get their own
                // user_tags list pointing at it. The four InitConfig settings below are plain text
                // fields.
                if (oldVersion == 7) {
                    //增加用户的标签
                    RealmObjectSchema friendSchema = schema.get("Friend");

                    RealmObjectSchema userTag = schema.create("UserTag");
                    userTag.addField("tag",String.class);
                    userTag.addField("bg_color",String.class);

                    friendSchema.addRealmListField("user_tags", userTag);

                    RealmObjectSchema userInfo = schema.get("UserInfo");
                    userInfo.addRealmListField("user_tags", userTag);

                    RealmObjectSchema configSchema = schema.get("InitConfig");
                    configSchema.addField("chat_btn", String.class);
                    configSchema.addField("chat_notice", String.class);
                    configSchema.addField("face_analyze", String.class);
                    configSchema.addField("hangup_not_income", String.class);
                    oldVersion = 8;
                }

                // Step 8→9 works on InitConfig_Config, a separate class from InitConfig. It links
                // the new screenshot settings there as one object.
                if (oldVersion == 8) {
                    RealmObjectSchema screenShotSchema = schema.create("InitConfig_Screenshot");
                    screenShotSchema.addField("status", String.class);
                    screenShotSchema.addField("before", String.class);
                    screenShotSchema.addField("frequency_before", String.class);
                    screenShotSchema.addField("frequency", String.class);
                    screenShotSchema.addField("no_reporting", String.class);
                    screenShotSchema.addField("addr", String.class);
                    RealmObjectSchema configSchema = schema.get("InitConfig_Config");
                    configSchema.addRealmObjectField("screenshot", screenShotSchema);
                    // As a primitive int, grade_show is a required field, so objects that already
                    // exist read it as 0.
                    configSchema.addField("grade_show", int.class);

                    RealmObjectSchema userSchema = schema.get("UserInfo");
                    userSchema.addField("ip_address", String.class);

                    RealmObjectSchema guardstatSchema = schema.get("UserInfo_Guardstat");
                    guardstatSchema.addField("follows", String.class);
                    guardstatSchema.addField("funs", String.class);

                    oldVersion = 9;
                }

                // Steps 9→10 and 10→11 each add one String field to InitConfig_Config.
                if(oldVersion == 9) {
                    RealmObjectSchema configSchema = schema.get("InitConfig_Config");
                    configSchema.addField("is_search", String.class);
                    oldVersion = 10;
                }

                if(oldVersion == 10) {
                    RealmObjectSchema configSchema = schema.get("InitConfig_Config");
                    configSchema.addField("chat_msg_show", String.class);
                    oldVersion = 11;
                }

                // From here on, each step creates its class when get returns null and guards every
                // field with hasField. A step therefore also works on a stored schema that lacks
                // the class. junior is a primitive int, so it reads 0 on existing rows.
                if(oldVersion == 11) {
                    RealmObjectSchema configSchema = schema.get("SystemSettings");
                    if(configSchema == null){
                        configSchema = schema.create("SystemSettings");
                    }
                    if (!configSchema.hasField("junior")) {
                        configSchema.addField("junior", int.class);
                    }
                    oldVersion = 12;
                }

                if(oldVersion == 12) {
                    RealmObjectSchema configSchema = schema.get("InitConfig");
                    if(configSchema == null){
                        configSchema = schema.create("InitConfig");
                    }

                    // The InitConfig_Beian class is built and filled only when the beian link
                    // itself is missing. An existing link keeps its current target class
                    // unchanged.
                    if (!configSchema.hasField("beian")) {
                        RealmObjectSchema beianSchema = schema.get("InitConfig_Beian");
                        if(beianSchema == null){
                            beianSchema = schema.create("InitConfig_Beian");
                        }

                        if (!beianSchema.hasField("num")) {
                            beianSchema.addField("num", String.class);
                        }

                        if (!beianSchema.hasField("b_url")) {
                            beianSchema.addField("b_url", String.class);
                        }

                        configSchema.addRealmObjectField("beian", beianSchema);
                    }

                    oldVersion = 13;
                }


                // Step 13→14 adds the int flag black to InitConfig. It also makes sure a
                // MenuEntity class exists with four text fields. No other class here links to
                // MenuEntity.
                if(oldVersion == 13) {
                    RealmObjectSchema configSchema = schema.get("InitConfig");
                    if(configSchema == null){
                        configSchema = schema.create("InitConfig");
                    }

                    if (!configSchema.hasField("black")) {
                        configSchema.addField("black",int.class);
                    }

                    RealmObjectSchema menuSchema = schema.get("MenuEntity");
                    if(menuSchema == null){
                        menuSchema = schema.create("MenuEntity");
                    }

                    if (!menuSchema.hasField("id")) {
                        menuSchema.addField("id",String.class);
                    }

                    if (!menuSchema.hasField("img_src")) {
                        menuSchema.addField("img_src",String.class);
                    }

                    if (!menuSchema.hasField("img_link")) {
                        menuSchema.addField("img_link",String.class);
                    }

                    if (!menuSchema.hasField("btn")) {
                        menuSchema.addField("btn",String.class);
                    }

                    oldVersion = 14;
                }


                if(oldVersion == 14) {
                    RealmObjectSchema configSchema = schema.get("InitConfig");
                    if(configSchema == null){
                        configSchema = schema.create("InitConfig");
                    }

                    // The domain link points to InitConfigDomainResult with three text fields. As
                    // with beian, that class is touched only when the link is absent.
                    if (!configSchema.hasField("domain")) {

                        RealmObjectSchema domainSchema = schema.get("InitConfigDomainResult");
                        if(domainSchema == null){
                            domainSchema = schema.create("InitConfigDomainResult");
                        }

                        if (!domainSchema.hasField("ca")) {
                            domainSchema.addField("ca", String.class);
                        }

                        if (!domainSchema.hasField("dm")) {
                            domainSchema.addField("dm", String.class);
                        }

                        if (!domainSchema.hasField("tips")) {
                            domainSchema.addField("tips", String.class);
                        }
                        configSchema.addRealmObjectField("domain", domainSchema);
                    }

                    oldVersion = 15;
                }


                // The final step adds upload_url to InitConfig_Beauty. Nothing follows it, so
                // oldVersion is left at 15.
                if(oldVersion == 15) {
                    RealmObjectSchema beautySchema = schema.get("InitConfig_Beauty");
                    if(beautySchema == null){
                        beautySchema = schema.create("InitConfig_Beauty");
                    }

                    if (!beautySchema.hasField("upload_url")) {
                        beautySchema.addField("upload_url", String.class);
                    }
                }
            }
        };

        // The schema version has to move up whenever a model class changes, together with a new
        // block above that matches the previous version. Otherwise Realm rejects the stored file.
        RealmConfiguration mRealmConfig = new RealmConfiguration.Builder()
                .name("plp.realm")
                .schemaVersion(16)
                .migration(migration)
                .build();
        // Every later Realm.getDefaultInstance() call opens this configuration.
        Realm.setDefaultConfiguration(mRealmConfig);
    }

    /**
     * One instance shared by the whole app. It is created on first use and never closed here, and
     * its data lives only in memory.
     */
    public static Realm inMemRealm;

    /**
     * Lazily opens the in-memory Realm on the first call. A Realm instance is confined to the
     * thread that opened it, so callers must stay on the thread that made that first call.
     */
    public static Realm getInMemRealm() {
        if (inMemRealm == null) {
            RealmConfiguration config = new RealmConfiguration.Builder()
                    .name("inMem.realm")
                    .inMemory()
                    .build();
            inMemRealm = Realm.getInstance(config);
        }
        return inMemRealm;
    }


}
