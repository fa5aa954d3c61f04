// Stand-in for the app's backend server, which can't be had: a local HTTP server on 127.0.0.1
// with an in-memory Store, serving the app.api endpoints the app's jobs call. No network beyond
// loopback. Replies are {"code":0,"msg":"..","data":..}; SMS codes are printed to System.out.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final long CODE_TTL = 5 * 60 * 1000L;
    /** The program's WeChat app id, and the merchant's id and signing key for WeChat Pay. */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID", WX_MCH_ID = "1900000001", WX_MCH_KEY = "local-merchant-key";
    private static final String[] MALE_ADJ = {"阳光的", "沉稳的", "爱笑的", "酷酷的", "安静的", "帅气的"};
    private static final String[] MALE_NOUN = {"少年", "大叔", "骑士", "狮子", "海风", "旅人"};
    private static final String[] FEMALE_ADJ = {"温柔的", "可爱的", "甜甜的", "安静的", "爱笑的", "优雅的"};
    private static final String[] FEMALE_NOUN = {"姑娘", "小兔", "樱花", "月光", "小鹿", "云朵"};

    public final Store store = new Store();
    public final WeChatOAuth weChat = new WeChatOAuth();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new SecureRandom();
    private final Deque<Map<String, Object>> notices = new ArrayDeque<>();
    private HttpServer server;
    private ExecutorService executor;
    private int limit;
    /** The calls' beauty filter offered in sys/init.php ("1" on by default), or null for none. */
    private String beautyDefault;
    private Map<String, Object> updateInfo;
    private Map<String, Object> beian;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A path the server doesn't serve: answered with HTTP 404. */
    static class NoRoute extends Fail {
        NoRoute() {
            super(404, "接口不存在");
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on port " + backend.getPort());
    }

    public BackendServer() {
        String[][] seed = {{"玫瑰", "10"}, {"棒棒糖", "20"}, {"爱心", "52"}, {"跑车", "1314"}};
        for (int i = 0; i < seed.length; i++) {
            String path = "/files/gift_" + (i + 1) + ".png";
            store.files.put(path, png(new Color(Color.HSBtoRGB(i / 4f, 0.6f, 0.9f))));
            store.addGift(seed[i][0], Integer.parseInt(seed[i][1]), path);
        }
        store.files.put("/files/anti_fraud.png", png(Color.ORANGE));
        String[] iconKinds = {"vip", "wealth", "charm", "club"};
        for (int k = 0; k < iconKinds.length; k++) {
            for (int level = 1; level <= 10; level++) {
                String key = iconKinds[k] + "_" + level, path = "/files/icon_" + key + ".png";
                store.files.put(path, png(new Color(Color.HSBtoRGB(k / 4f, level / 10f, 0.9f))));
                store.icons.put(key, path);
            }
        }
        store.addProduct("60金币", 600);
        store.addProduct("300金币", 3000);
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.createContext("/sns/", weChat::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The server's root, e.g. http://127.0.0.1:41234/ (what NetConfig.baseUrl is set to). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The next API reply carries this notice (code 200/201/202/303) in place of its own answer. */
    public void announce(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        synchronized (store) {
            notices.add(reply);
        }
    }

    /** Channel limit of sys/init.php: 1 is the limited (audit) mode. */
    public void setLimit(int limit) {
        synchronized (store) {
            this.limit = limit;
        }
    }

    public void setBeautyDefault(String defaultSe) {
        synchronized (store) {
            beautyDefault = defaultSe;
        }
    }

    /** Offers an update in sys/init.php and serves a generated APK for it; versionCode 0 withdraws it. */
    public void setUpdate(int versionCode, String version, boolean force) {
        synchronized (store) {
            if (versionCode <= 0) {
                updateInfo = null;
                return;
            }
            String path = "/download/app-" + version + ".apk";
            Store.StoredFile apk = new Store.StoredFile();
            apk.type = "application/vnd.android.package-archive";
            // The package is random bytes behind the two-byte zip signature, so it is not an
            // installable APK as an update server would serve.
            apk.bytes = new byte[256 * 1024];
            new Random(versionCode).nextBytes(apk.bytes);
            apk.bytes[0] = 'P';
            apk.bytes[1] = 'K';
            store.files.put(path, apk);
            updateInfo = new LinkedHashMap<>();
            updateInfo.put("versionCode", versionCode);
            updateInfo.put("version", version);
            updateInfo.put("title", "发现新版本 " + version);
            updateInfo.put("content", "修复已知问题，提升使用体验");
            updateInfo.put("updateType", force ? 2 : 1);
            updateInfo.put("downloadUrl", path);
        }
    }

    /** The ICP filing the config carries (its number and page); null removes it. */
    public void setBeian(String num, String url) {
        synchronized (store) {
            if (num == null) {
                beian = null;
                return;
            }
            beian = new LinkedHashMap<>();
            beian.put("num", num);
            beian.put("b_url", url);
        }
    }

    /** A user posts to the feed; gives the post (its pictures and video can be added). */
    public Store.Blog addBlog(String userId, String content) {
        synchronized (store) {
            Store.Blog b = new Store.Blog();
            b.id = store.nextId();
            b.userId = userId;
            b.content = content;
            b.time = System.currentTimeMillis();
            store.blogs.add(b);
            return b;
        }
    }

    /** The home lists' banner at position pos gets an image (a plain picture) that opens link. */
    public void addBanner(int pos, String link) {
        synchronized (store) {
            String image = "/files/banner_" + store.nextId() + ".png";
            store.files.put(image, png(Color.PINK));
            store.banners.computeIfAbsent(pos, k -> new ArrayList<>()).add(new String[]{image, link});
        }
    }

    /** A card titled title (a plain picture) leads the home channel tab and opens link. */
    public void addLinkCard(String tab, String title, String link) {
        synchronized (store) {
            Store.LinkCard c = new Store.LinkCard();
            c.tab = tab;
            c.title = title;
            c.image = "/files/card_" + store.nextId() + ".png";
            c.link = link;
            store.files.put(c.image, png(Color.CYAN));
            store.linkCards.add(c);
        }
    }

    /** A user founds a club (its owner is its first member); gives its room id. */
    public String createClub(String ownerId, String name) {
        synchronized (store) {
            Store.Club c = new Store.Club();
            c.id = store.nextId();
            c.ownerId = ownerId;
            c.name = name;
            c.members.add(ownerId);
            store.clubs.put(c.id, c);
            return c.id;
        }
    }

    /** A user opens a live room; the config lists it while it is open. */
    public void openLiveRoom(String hostUserId, String title) {
        synchronized (store) {
            Store.LiveRoom r = new Store.LiveRoom();
            r.id = store.nextId();
            r.hostUserId = hostUserId;
            r.title = title;
            r.teamId = "team" + r.id;
            r.channelName = "live" + r.id;
            store.lives.add(r);
        }
    }

    /** A user gives a gift worth amount to another in a live room (null: none), at time (ms). */
    public Store.LiveGift giveLiveGift(String roomId, String fromUserId, String toUserId, int amount, long time) {
        synchronized (store) {
            Store.LiveGift g = new Store.LiveGift();
            g.roomId = roomId;
            g.fromUserId = fromUserId;
            g.toUserId = toUserId;
            g.amount = amount;
            g.time = time;
            store.liveGifts.add(g);
            return g;
        }
    }

    /** The full-screen web ad to show (a page URL under a new id); null target withdraws it. */
    public void setWebAd(String target) {
        synchronized (store) {
            store.webAd = target == null ? null : new String[]{store.nextId(), target};
        }
    }

    /** The code last sent to this phone (as printed in the log), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            Store.SmsCode c = store.codes.get(phone);
            return c == null ? null : c.code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Store.StoredFile file;
            synchronized (store) {
                file = store.files.get(path);
            }
            if (file != null) {
                ex.getResponseHeaders().set("Content-Type", file.type);
                ex.sendResponseHeaders(200, file.bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file.bytes);
                }
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Store.StoredFile upload = null;
            Map<String, Store.StoredFile> parts = new LinkedHashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                upload = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, parts);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            if (p.get("token") == null && ex.getRequestHeaders().getFirst("token") != null) {
                p.put("token", ex.getRequestHeaders().getFirst("token"));
            }
            Map<String, Object> reply;
            int status = 200;
            synchronized (store) {
                reply = notices.poll();
                if (reply == null) {
                    reply = new LinkedHashMap<>();
                    try {
                        Object data = route(path, p, upload, parts);
                        reply.put("code", 0);
                        reply.put("msg", "成功");
                        reply.put("data", data);
                    } catch (Fail f) {
                        if (f instanceof NoRoute) status = 404;
                        reply.put("code", f.code);
                        reply.put("msg", f.getMessage());
                        reply.put("data", null);
                    }
                }
            }
            System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> " + reply.get("code") + " " + reply.get("msg"));
            byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> p, Store.StoredFile upload, Map<String, Store.StoredFile> parts) {
        switch (path) {
            case "/sys/init.php":
                return config(p);
            case "/sys/init/abc.php":
                store.devices.add(new String[]{trim(p.get("device")), trim(p.get("sign"))});
                return new LinkedHashMap<>();
            case "/nearby/fullscreen.php":
                return webAd(p);
            case "/nearby/blogs.php":
                return blogs(p);
            case "/nearby/blogs/detail.php":
                return blogDetail(p);
            case "/nearby/blogs/praise.php":
                return praiseBlog(p);
            case "/nearby/blogs/send_flowers":
                return sendFlowers(p);
            case "/nearby/blogs/delete.php":
                return deleteBlog(p);
            case "/nearby/blogs/add.php":
                return publishBlog(p);
            case "/nearby/blogs/add_comments.php":
                return addComment(p);
            case "/nearby/blogs/comments.php":
                return comments(p);
            case "/nearby/club/update_club.php":
                return updateClub(p);
            case "/nearby/club/get_club_info.php":
                return clubInfo(p);
            case "/nearby/club/club_session_data.php":
                return clubSessionData(p);
            case "/nearby/club/club_send.php":
                return clubSend(p);
            case "/nearby/club/get_member_list.php":
                return clubMembers(p);
            case "/nearby/club/kick_club.php":
                return kickClub(p);
            case "/nearby/club/update_notice.php":
                return updateNotice(p, upload);
            case "/nearby/club/invite_list.php":
                return clubApplies(p);
            case "/nearby/club/deal_ask.php":
                return dealClubAsk(p);
            case "/nearby/blogs/new_blogs":
                return newBlogs(p);
            case "/nearby/friendlist.php":
            case "/nearby/friendlist/header.php":
                return friendList(p, path.endsWith("header.php"));
            case "/user/banner.php":
                return banner(p);
            case "/nearby/drift.php":
                return driftList(p);
            case "/gift/giftshop.php":
                return gifts();
            case "/pay/order.php":
                return createOrder(p);
            case "/user/verifycode.php":
                return sendCode(p);
            case "/user/login/codelogin.php":
                return loginByCode(p);
            case "/user/login.php":
                return loginByPassword(p);
            case "/user/register.php":
                return register(p);
            case "/user/dating_login/reset_passwd.php":
                return resetPassword(p);
            case "/user/openid_login.php":
                return loginByOpenId(p);
            case "/user/login/junior":
                return junior(p);
            case "/setting/get.php":
                return settings(p);
            case "/user/viewinfo.php":
                return viewInfo(p);
            case "/gift/usergift.php":
                return userGifts(p);
            case "/user/guardquery.php":
                return guardQuery(p);
            case "/user/addfollow.php":
            case "/user/delfollow.php":
                return follow(p, path.equals("/user/addfollow.php"));
            case "/nearby/blocked.php":
            case "/nearby/unblock.php":
                return block(p, path.equals("/nearby/blocked.php"));
            case "/user/supei/start_supei.php":
                return startSupei(p);
            case "/user/supei/supei.php":
                return supeiResult(p);
            case "/user/supei/get_new_index":
                return supeiCheck(me(p), store.matchOf(me(p).userId));
            case "/user/supei/deal_supei":
                return dealSupei(p);
            case "/user/supei/quit_supei.php":
                store.quitSupei(me(p).userId, trim(p.get("roomid")));
                return new LinkedHashMap<>();
            case "/user/supei/supei_index_text":
                return supeiText(p);
            case "/video/cdr/get_token":
                return rtcToken(p);
            case "/video/session.php":
                return callSession(p);
            case "/video/session/cdr_verify.php":
                return verifySession(p);
            case "/video/cdr.php":
                store.callRecords.add(new String[]{me(p).userId, trim(p.get("channelid")), trim(p.get("status"))});
                return new LinkedHashMap<>();
            case "/video/screenshot.php":
                return screenshot(p, upload);
            case "/user/upload.php":
            case "/user/dating_upload.php":
            case "/user/upload/image_video.php":
                return upload(p, upload);
            case "/user/update.php":
                return updateProfile(p);
            case "/user/register/rand_nickname":
                return randomNickname(p);
            case "/user/putpackets.php":
                return putRedPacket(p);
            case "/user/getredpacket.php":
            case "/user/getredpacket/openpacket.php":
                return grabRedPacket(p);
            case "/user/getredpacket/getpacketdetails.php":
                return redPacketDetails(p);
            case "/user/accost.php":
                return accost(p);
            case "/user/accost/autosayhello_list":
                return sayHelloList(p);
            case "/user/accost/autosayhello_add":
                return addSayHello(p);
            case "/user/accost/autosayhello_delete":
                return deleteSayHello(p);
            case "/user/dating_album_photo/set.php":
                return setAlbum(p);
            case "/sys/ext/get_new.php":
                return newestVersion();
            case "/setting/feedback.php":
                return feedback(p);
            case "/nearby/live/realnameauth.php":
                return realNameAuth(p, parts);
            case "/nearby/live/roomrank.php":
                return roomRank(p);
            case "/nearby/live/onlineusers.php":
                return onlineUsers(p);
            case "/nearby/securitystaff.php":
                return controllers(p);
            case "/nearby/securitystaff/del.php":
                return deleteController(p);
            case "/setting/set.php":
                return setSettings(p);
            case "/nearby/live/init.php":
                return liveInit(p);
            case "/nearby/live/create.php":
                return liveCreate(p);
            case "/nearby/live/room.php":
                return liveRoomInfo(me(p), room(p.get("roomid")));
            case "/nearby/live/seat.php":
                return liveSeat(p);
            case "/nearby/live/takeseat.php":
                return liveTakeSeat(p);
            case "/nearby/live/leaveseat.php":
                return liveLeaveSeat(me(p), p.get("live_userid"));
            case "/nearby/live/disconnect.php":
                return liveDisconnect(p);
            case "/nearby/live/close.php":
                return liveClose(p);
            case "/nearby/live/send.php":
                return liveSend(p);
            case "/nearby/live/warn.php":
                return liveWarn(p);
            case "/nearby/live/sendgift.php":
                return liveGift(p);
            case "/nearby/live/cancelmanager.php":
                return liveCancelManager(p);
            case "/nearby/report.php":
                return report(p);
            case "/nearby/securitymenu.php":
                return securityMenu(p);
            default:
                throw new NoRoute();
        }
    }

    // ---------------------------------------------------------------- start

    private Object config(Map<String, String> p) {
        Map<String, Object> channelInfo = new LinkedHashMap<>();
        channelInfo.put("limit", limit);
        channelInfo.put("qq", "800012345");
        List<Object> channels = new ArrayList<>();
        String[][] names = {{"recommend", "推荐"}, {"new", "新人"}, {"nearby", "附近"}};
        for (String[] n : names) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("name", n[0]);
            c.put("title", n[1]);
            channels.add(c);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("channelInfo", channelInfo);
        config.put("channels", channels);
        config.put("hometab", channels);
        Map<String, Object> switches = new LinkedHashMap<>();
        switches.put("is_search", "1");
        Map<String, Object> screenshot = new LinkedHashMap<>(store.screenshotConfig);
        screenshot.put("addr", url("/video/screenshot.php"));
        switches.put("screenshot", screenshot);
        config.put("config", switches);
        List<Object> icons = new ArrayList<>();
        for (Map.Entry<String, String> e : store.icons.entrySet()) {
            Map<String, Object> icon = new LinkedHashMap<>();
            icon.put("key", e.getKey());
            icon.put("url", url(e.getValue()));
            icon.put("w", 96);
            icon.put("h", 96);
            icons.add(icon);
        }
        config.put("icons", icons);
        String token = trim(p.get("token"));
        Store.Account me = token.isEmpty() ? null : store.byToken(token);
        List<Object> lives = new ArrayList<>();
        for (Store.LiveRoom r : store.lives) {
            Map<String, Object> live = new LinkedHashMap<>();
            live.put("liveId", r.id);
            live.put("status", 1);
            live.put("title", r.title);
            live.put("nickname", store.accounts.get(r.hostUserId).nickname);
            live.put("channel", r.channel);
            lives.add(live);
        }
        config.put("liveList", lives);
        // The user's own room: status 1 when they host one (they may start it), else 0 (also signed out).
        Store.LiveRoom own = me == null ? null : store.liveRoomOf(me.userId);
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("liveId", own == null ? "" : own.id);
        live.put("status", own == null ? 0 : 1);
        config.put("live", live);
        if (beian != null) config.put("beian", beian);
        if (beautyDefault != null) config.put("beauty", java.util.Collections.singletonMap("defaultSe", beautyDefault));
        if (updateInfo != null) {
            Map<String, Object> update = new LinkedHashMap<>(updateInfo);
            update.put("downloadUrl", url((String) updateInfo.get("downloadUrl")));
            config.put("updateInfo", update);
        }
        return config;
    }

    private Object webAd(Map<String, String> p) {
        me(p);
        Map<String, Object> m = new LinkedHashMap<>();
        if (store.webAd != null) {
            m.put("adId", store.webAd[0]);
            m.put("target", store.webAd[1]);
        }
        return m;
    }

    private Object blogs(Map<String, String> p) {
        Store.Account me = me(p);
        String userId = trim(p.get("tab"));
        int offset = Math.max(toInt(p.get("offset"), 0), 0);
        int limit = Math.max(toInt(p.get("limit"), 20), 0);
        if (userId.isEmpty() && offset == 0) me.blogsSeen = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        int skipped = 0;
        for (int i = store.blogs.size() - 1; i >= 0 && list.size() < limit; i--) {
            Store.Blog b = store.blogs.get(i);
            if (!userId.isEmpty() && !userId.equals(b.userId)) continue;
            if (skipped++ < offset) continue;
            list.add(blog(b, me));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamicList", list);
        return m;
    }

    private Object blogDetail(Map<String, String> p) {
        Store.Account me = me(p);
        String id = trim(p.get("blogid"));
        for (Store.Blog b : store.blogs) {
            if (b.id.equals(id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("blog", blog(b, me));
                return m;
            }
        }
        throw new Fail(130, "该动态已删除");
    }

    /**
     * A home channel's page from offset: the channel's link cards, then other users with a complete
     * profile, newest first; "new" has only those who joined within a week, "nearby" puts the
     * nearest first (unknown places last). The strip above the lists (header) puts users with a
     * profile video first; a first page carries its first five as headerItems.
     */
    private Object friendList(Map<String, String> p, boolean header) {
        Store.Account me = me(p);
        String tab = header ? "" : trim(p.get("tab"));
        int offset = Math.max(toInt(p.get("offset"), 0), 0);
        int limit = Math.max(toInt(p.get("limit"), 20), 0);
        List<Object> all = new ArrayList<>();
        for (Store.LinkCard c : store.linkCards) {
            if (!c.tab.equals(tab)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", c.title);
            m.put("avatar", url(c.image));
            m.put("new_target", c.link);
            all.add(m);
        }
        for (Store.Account a : channel(me, tab, header)) all.add(friend(a));
        List<Object> headerItems = new ArrayList<>();
        if (offset == 0 && !header) {
            for (Store.Account a : channel(me, "", true)) if (headerItems.size() < 5) headerItems.add(friend(a));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
        m.put("headerItems", headerItems);
        return m;
    }

    private List<Store.Account> channel(Store.Account me, String tab, boolean header) {
        long weekAgo = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
        List<Store.Account> users = new ArrayList<>();
        for (Store.Account a : store.accounts.values()) {
            if (a != me && a.complete() && (!tab.equals("new") || a.created > weekAgo)) users.add(0, a);
        }
        if (tab.equals("nearby")) users.sort(java.util.Comparator.comparingDouble(a -> distance(me, a)));
        if (header) users.sort(java.util.Comparator.comparing(a -> a.imageVideoUrl == null));
        return users;
    }

    /** Degrees between two users' places, or the largest value when either is unknown. */
    private static double distance(Store.Account me, Store.Account a) {
        if (me.place == null || a.place == null) return Double.MAX_VALUE;
        return Math.hypot(a.place[0] - me.place[0], (a.place[1] - me.place[1]) * Math.cos(Math.toRadians(me.place[0])));
    }

    private Map<String, Object> friend(Store.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", a.userId);
        m.put("nickname", a.nickname);
        m.put("avatar", a.avatar);
        m.put("gender", a.gender);
        m.put("age", age(a));
        m.put("video", a.imageVideoUrl);
        m.put("tags", new ArrayList<>());
        m.put("tags_name", new ArrayList<>());
        m.put("tags_top_right", new ArrayList<>());
        return m;
    }

    private static int age(Store.Account a) {
        return a.birthday == null ? 0 : Period.between(LocalDate.parse(a.birthday), LocalDate.now()).getYears();
    }

    /** A banner slot of the home lists: its images with their links; an empty slot has no type. */
    private Object banner(Map<String, String> p) {
        me(p);
        List<String[]> slot = store.banners.get(toInt(p.get("pos"), 0));
        Map<String, Object> m = new LinkedHashMap<>();
        if (slot == null) return m;
        List<Object> images = new ArrayList<>();
        for (String[] b : slot) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("image", url(b[0]));
            image.put("link", b[1]);
            images.add(image);
        }
        m.put("type", "image");
        m.put("images", images);
        return m;
    }

    /** Drift bottles: other users' posts, newest first, from offset. */
    private Object driftList(Map<String, String> p) {
        Store.Account me = me(p);
        int offset = Math.max(toInt(p.get("offset"), 0), 0);
        int limit = Math.max(toInt(p.get("limit"), 20), 0);
        List<Object> list = new ArrayList<>();
        int skipped = 0;
        for (int i = store.blogs.size() - 1; i >= 0 && list.size() < limit; i--) {
            Store.Blog b = store.blogs.get(i);
            if (b.userId.equals(me.userId) || skipped++ < offset) continue;
            list.add(blog(b, me));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        return m;
    }

    /** The reader praises a post, once. */
    private Object praiseBlog(Map<String, String> p) {
        Store.Account me = me(p);
        Store.Blog b = existingBlog(p.get("blogid"));
        if (!b.praisedBy.add(me.userId)) throw new Fail(131, "已经赞过了");
        return new LinkedHashMap<>();
    }

    /** A flower for a post (not one's own); answers the post's new count. */
    private Object sendFlowers(Map<String, String> p) {
        Store.Account me = me(p);
        Store.Blog b = existingBlog(p.get("blog_id"));
        if (b.userId.equals(me.userId)) throw new Fail(132, "不能给自己送花");
        b.flowers++;
        return String.valueOf(b.flowers);
    }

    /** A post of the reader: its text, pictures (comma-separated), video, or a voice clip and its length. */
    private Object publishBlog(Map<String, String> p) {
        Store.Account me = me(p);
        String description = trim(p.get("description")), pictures = trim(p.get("pictures"));
        String video = trim(p.get("video_url")), audio = trim(p.get("audio_url"));
        if (description.isEmpty() && pictures.isEmpty() && video.isEmpty() && audio.isEmpty()) throw new Fail(135, "请输入动态内容");
        Store.Blog b = addBlog(me.userId, description);
        if (!pictures.isEmpty()) b.pictures.addAll(java.util.Arrays.asList(pictures.split(",")));
        b.videoUrl = video.isEmpty() ? null : video;
        b.audioUrl = audio.isEmpty() ? null : audio;
        b.audioDuration = b.audioUrl == null ? null : trim(p.get("audio_duration"));
        return new LinkedHashMap<>();
    }

    /** The author deletes a post and its comments. */
    private Object deleteBlog(Map<String, String> p) {
        Store.Account me = me(p);
        Store.Blog b = existingBlog(p.get("blogid"));
        if (!b.userId.equals(me.userId)) throw new Fail(133, "只能删除自己的动态");
        store.blogs.remove(b);
        store.comments.removeIf(c -> c.blogId.equals(b.id));
        return new LinkedHashMap<>();
    }

    private Object addComment(Map<String, String> p) {
        Store.Account me = me(p);
        Store.Blog b = existingBlog(p.get("blogid"));
        String content = trim(p.get("content"));
        if (content.isEmpty()) throw new Fail(134, "请输入评论内容");
        Store.Comment c = new Store.Comment();
        c.id = store.nextId();
        c.blogId = b.id;
        c.userId = me.userId;
        c.replyTo = trim(p.get("replyto_id"));
        c.content = content;
        c.time = System.currentTimeMillis();
        store.comments.add(c);
        return new LinkedHashMap<>();
    }

    /** A post's comments, oldest first, from offset. */
    private Object comments(Map<String, String> p) {
        me(p);
        Store.Blog b = existingBlog(p.get("blogid"));
        int offset = Math.max(toInt(p.get("offset"), 0), 0);
        int limit = Math.max(toInt(p.get("limit"), 20), 0);
        List<Object> list = new ArrayList<>();
        int skipped = 0;
        for (Store.Comment c : store.comments) {
            if (!c.blogId.equals(b.id) || skipped++ < offset || list.size() >= limit) continue;
            Store.Account a = store.accounts.get(c.userId);
            Store.Account to = store.accounts.get(c.replyTo);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("userid", c.userId);
            m.put("nickname", a != null ? a.nickname : null);
            m.put("replyto_id", c.replyTo);
            m.put("replyto_nickname", to != null ? to.nickname : null);
            m.put("content", c.content);
            m.put("time", c.time / 1000);
            list.add(m);
        }
        return list;
    }

    /** The owner renames the club or changes its notice (a field left out stays). */
    private Object updateClub(Map<String, String> p) {
        Store.Club c = ownedClub(p);
        if (p.get("room_name") != null) {
            if (trim(p.get("room_name")).isEmpty()) throw new Fail(140, "昵称不能为空");
            c.name = trim(p.get("room_name"));
        }
        if (p.get("notice") != null) c.notice = p.get("notice");
        return new LinkedHashMap<>();
    }

    /** The owner removes members (comma-separated ids); the owner stays. */
    private Object kickClub(Map<String, String> p) {
        Store.Club c = ownedClub(p);
        for (String id : trim(p.get("userids")).split(",")) {
            if (!id.equals(c.ownerId)) c.members.remove(id);
        }
        return new LinkedHashMap<>();
    }

    /** The requests to join the club, for its owner: who asked and how. */
    private Object clubApplies(Map<String, String> p) {
        Store.Club c = ownedClub(p);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> ask : c.asks.entrySet()) {
            Store.Account a = store.accounts.get(ask.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", ask.getKey());
            m.put("nickname", a != null ? a.nickname : null);
            m.put("avatar", a != null ? a.avatar : null);
            m.put("connect_type", ask.getValue());
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        return m;
    }

    /** The owner agrees to a request ("1": the user becomes a member) or refuses it ("2"). */
    private Object dealClubAsk(Map<String, String> p) {
        Store.Club c = ownedClub(p);
        String userId = trim(p.get("userid")), deal = trim(p.get("deal"));
        if (!deal.equals("1") && !deal.equals("2")) throw new Fail(101, "参数错误");
        if (!trim(p.get("connect_type")).equals(c.asks.get(userId))) throw new Fail(144, "该申请已处理");
        c.asks.remove(userId);
        if (deal.equals("1") && !c.members.contains(userId)) c.members.add(userId);
        return new LinkedHashMap<>();
    }

    /** The owner sets the club's notice: title, text and an optional picture. */
    private Object updateNotice(Map<String, String> p, Store.StoredFile upload) {
        Store.Club c = ownedClub(p);
        c.noticeTitle = trim(p.get("title"));
        c.notice = trim(p.get("descript"));
        if (upload != null) {
            c.noticeImage = "/files/" + store.nextId() + "." + p.get("$ext");
            store.files.put(c.noticeImage, upload);
        }
        return new LinkedHashMap<>();
    }

    /** Posts of the users one follows that are newer than one's last look at the feed. */
    private Object newBlogs(Map<String, String> p) {
        Store.Account me = me(p);
        int n = 0;
        for (Store.Blog b : store.blogs) if (me.follows.contains(b.userId) && b.time > me.blogsSeen) n++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("number", n);
        return m;
    }

    /** A club's owner, name and notice. */
    private Object clubInfo(Map<String, String> p) {
        me(p);
        Store.Club c = club(p);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userid", c.ownerId);
        info.put("room_name", c.name);
        info.put("notice", c.notice);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("clubInfo", info);
        return m;
    }

    /** A club room's header: its owner's avatar and the club's points. */
    private Object clubSessionData(Map<String, String> p) {
        me(p);
        Store.Club c = club(p);
        Store.Account owner = store.accounts.get(c.ownerId);
        Map<String, Object> ownerInfo = new LinkedHashMap<>();
        ownerInfo.put("avatar", owner != null ? owner.avatar : null);
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("grade", String.valueOf(c.grade));
        level.put("level_icon", "club_" + c.level);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ownerInfo", ownerInfo);
        m.put("level_info", level);
        return m;
    }

    /** A member's chat line (a dice throw, danmu 3, has none) is checked and kept. */
    private Object clubSend(Map<String, String> p) {
        Store.Account me = me(p);
        Store.Club c = club(p);
        if (!c.members.contains(me.userId)) throw new Fail(143, "你不是该俱乐部成员");
        c.messages.add(new String[]{me.userId, p.get("content")});
        return new LinkedHashMap<>();
    }

    /** A club's members: id, nickname, avatar. */
    private Object clubMembers(Map<String, String> p) {
        me(p);
        List<Object> list = new ArrayList<>();
        for (String id : club(p).members) {
            Store.Account a = store.accounts.get(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", id);
            m.put("nickname", a != null ? a.nickname : null);
            m.put("avatar", a != null ? a.avatar : null);
            list.add(m);
        }
        return list;
    }

    private Store.Club club(Map<String, String> p) {
        Store.Club c = store.clubs.get(trim(p.get("roomid")));
        if (c == null) throw new Fail(141, "俱乐部不存在");
        return c;
    }

    private Store.Club ownedClub(Map<String, String> p) {
        Store.Account me = me(p);
        Store.Club c = store.clubs.get(trim(p.get("roomid")));
        if (c == null) throw new Fail(141, "俱乐部不存在");
        if (!c.ownerId.equals(me.userId)) throw new Fail(142, "只有俱乐部创建者可以操作");
        return c;
    }

    private Store.Blog existingBlog(String id) {
        Store.Blog b = store.blog(trim(id));
        if (b == null) throw new Fail(130, "该动态已删除");
        return b;
    }

    private Map<String, Object> blog(Store.Blog b, Store.Account me) {
        Store.Account a = store.accounts.get(b.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("blogid", b.id);
        m.put("userid", b.userId);
        m.put("nickname", a != null ? a.nickname : null);
        m.put("content", b.content);
        m.put("description", b.content);
        m.put("time", b.time / 1000);
        m.put("avatar", a != null ? a.avatar : null);
        m.put("gender", a != null ? a.gender : 0);
        m.put("praises", b.praisedBy.size());
        m.put("praised", b.praisedBy.contains(me.userId) ? 1 : 0);
        m.put("flowers", String.valueOf(b.flowers));
        int comments = 0;
        for (Store.Comment c : store.comments) if (c.blogId.equals(b.id)) comments++;
        m.put("comments", String.valueOf(comments));
        List<String> pictures = new ArrayList<>();
        for (String picture : b.pictures) pictures.add(url(picture));
        m.put("picturelist", pictures);
        m.put("master_map", pictures);
        m.put("video_url", url(b.videoUrl));
        m.put("audio_url", b.audioUrl);
        m.put("audio_duration", b.audioDuration);
        m.put("age", a != null ? String.valueOf(age(a)) : null);
        m.put("lasttime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(b.time)));
        return m;
    }

    private Object gifts() {
        List<Object> list = new ArrayList<>();
        for (Store.Gift g : store.gifts) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("name", g.name);
            m.put("price", g.price);
            m.put("image", url(g.image));
            list.add(m);
        }
        return list;
    }

    // ---------------------------------------------------------------- sign-in

    private Object sendCode(Map<String, String> p) {
        String phone = phone(p);
        Store.SmsCode c = new Store.SmsCode();
        c.code = String.valueOf(100000 + random.nextInt(900000));
        c.expires = System.currentTimeMillis() + CODE_TTL;
        store.codes.put(phone, c);
        System.out.println("[backend] SMS to " + phone + ": 验证码 " + c.code + "（5分钟内有效）");
        return new LinkedHashMap<>();
    }

    private Object loginByCode(Map<String, String> p) {
        String phone = phone(p);
        checkCode(phone, p.get("verifycode"));
        Store.Account a = store.byPhone(phone);
        if (a == null) {
            a = store.newAccount();
            a.phone = phone;
        }
        return session(a);
    }

    private Object loginByPassword(Map<String, String> p) {
        String mobile = trim(p.get("mobile"));
        String userId = trim(p.get("userid"));
        Store.Account a;
        if (!mobile.isEmpty()) {
            a = store.byPhone(phone(p));
            if (a == null) throw new Fail(103, "该手机号未注册");
        } else if (!userId.isEmpty()) {
            a = store.accounts.get(userId);
            if (a == null) throw new Fail(103, "该账号不存在");
        } else {
            throw new Fail(101, "请输入手机号");
        }
        String password = p.get("password");
        if (password == null || password.isEmpty()) throw new Fail(104, "请输入密码");
        if (a.password == null) throw new Fail(104, "该账号未设置密码，请使用验证码登录");
        if (!a.password.equals(password)) throw new Fail(104, "密码错误");
        return session(a);
    }

    private Object register(Map<String, String> p) {
        String phone = phone(p);
        if (store.byPhone(phone) != null) throw new Fail(105, "该手机号已注册，请直接登录");
        String password = password(p.get("password"));
        checkCode(phone, p.get("verifycode"));
        Store.Account a = store.newAccount();
        a.phone = phone;
        a.password = password;
        return session(a);
    }

    private Object resetPassword(Map<String, String> p) {
        String phone = phone(p);
        Store.Account a = store.byPhone(phone);
        if (a == null) throw new Fail(103, "该手机号未注册");
        String password = password(p.get("passwd_one"));
        checkCode(phone, p.get("verifycode"));
        a.password = password;
        return new LinkedHashMap<>();
    }

    private Object loginByOpenId(Map<String, String> p) {
        String openId = trim(p.get("openid"));
        if (openId.isEmpty()) throw new Fail(108, "授权信息无效，请重新授权");
        String key = trim(p.get("type")) + ":" + openId;
        Store.Account a = store.byOpenId(key);
        if (a == null) {
            a = store.newAccount();
            a.openId = key;
            String name = trim(p.get("name"));
            if (!name.isEmpty()) a.nickname = name;
            String icon = trim(p.get("iconurl"));
            if (!icon.isEmpty()) a.avatar = icon;
            int gender = toInt(p.get("gender"), 0);
            if (gender == 1 || gender == 2) a.gender = gender;
        }
        return session(a);
    }

    private Object junior(Map<String, String> p) {
        Store.Account a = store.accounts.get(trim(p.get("userid")));
        if (a == null) throw new Fail(303, "登录已失效，请重新登录");
        String password = trim(p.get("passwd"));
        if (password.isEmpty()) throw new Fail(109, "请输入监护密码");
        String scene = trim(p.get("scene"));
        if (scene.equals("set")) {
            a.juniorPassword = password;
            a.junior = 1;
        } else if (scene.equals("get")) {
            if (a.junior != 1 || a.juniorPassword == null) throw new Fail(109, "青少年模式未开启");
            if (!a.juniorPassword.equals(password)) throw new Fail(109, "监护密码错误");
            a.junior = 0;
        } else {
            throw new Fail(400, "参数错误");
        }
        return new LinkedHashMap<>();
    }

    /** The newest version offered (as setUpdate made it), or an empty record when there is none. */
    private Object newestVersion() {
        Map<String, Object> m = new LinkedHashMap<>();
        if (updateInfo != null) {
            m.putAll(updateInfo);
            m.put("downloadUrl", url((String) updateInfo.get("downloadUrl")));
        }
        return m;
    }

    private Object feedback(Map<String, String> p) {
        Store.Account me = me(p);
        String info = trim(p.get("info"));
        if (info.isEmpty()) throw new Fail(400, "请填写反馈内容");
        Store.Feedback f = new Store.Feedback();
        f.userId = me.userId;
        f.contact = trim(p.get("contact"));
        f.info = info;
        f.time = System.currentTimeMillis();
        store.feedbacks.add(f);
        return new LinkedHashMap<>();
    }

    /** An order of a product, unpaid, with the WeChat Pay arguments (signed) for paying it. */
    private Object createOrder(Map<String, String> p) {
        Store.Account me = me(p);
        Store.Product product = store.products.get(trim(p.get("productid")));
        if (product == null) throw new Fail(400, "商品不存在");
        if (!"wxpay".equals(trim(p.get("paymode")))) throw new Fail(400, "不支持的支付方式");
        int quantity = toInt(p.get("quantity"), 0);
        if (quantity < 1) throw new Fail(400, "购买数量不正确");
        Store.Order order = store.newOrder(me.userId, product, quantity, "wxpay");
        Map<String, String> args = new java.util.TreeMap<>();
        args.put("appid", WX_APP_ID);
        args.put("partnerid", WX_MCH_ID);
        // The prepayid is the local order's own id, whereas WeChat Pay issues a prepay id only
        // through its order API, so the WeChat app cannot complete this payment.
        args.put("prepayid", order.prepayId);
        args.put("package", "Sign=WXPay");
        args.put("noncestr", Long.toHexString(random.nextLong()));
        args.put("timestamp", String.valueOf(order.time / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : args.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        args.put("sign", md5(text.append("key=").append(WX_MCH_KEY).toString()).toUpperCase());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderno", order.id);
        data.put("wxpayArgs", args);
        return data;
    }

    /** A real-name verification: name, ID number and both ID photos, kept for review. */
    private Object realNameAuth(Map<String, String> p, Map<String, Store.StoredFile> parts) {
        Store.Account me = me(p);
        String name = trim(p.get("truename"));
        String idNumber = trim(p.get("idnumber"));
        if (name.isEmpty()) throw new Fail(400, "请填写姓名");
        if (idNumber.isEmpty()) throw new Fail(400, "请填写身份证号码");
        Store.StoredFile front = parts.get("positive");
        Store.StoredFile back = parts.get("back");
        if (front == null || back == null || front.bytes.length == 0 || back.bytes.length == 0) {
            throw new Fail(400, "请上传身份证正反面照片");
        }
        Store.NameAuth a = new Store.NameAuth();
        a.userId = me.userId;
        a.trueName = name;
        a.idNumber = idNumber;
        a.frontPath = "/files/" + store.nextId() + ".jpg";
        a.backPath = "/files/" + store.nextId() + ".jpg";
        store.files.put(a.frontPath, front);
        store.files.put(a.backPath, back);
        store.nameAuths.put(me.userId, a);
        return new LinkedHashMap<>();
    }

    private Object settings(Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        Store.Account me = me(p);
        m.put("junior", me.junior);
        m.put("callaccept", me.callaccept);
        return m;
    }

    private Object viewInfo(Map<String, String> p) {
        Store.Account me = me(p);
        String userId = trim(p.get("userid"));
        Store.Account a = userId.isEmpty() ? me : store.accounts.get(userId);
        if (a == null) throw new Fail(106, "用户不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", a.userId);
        m.put("displayId", a.userId);
        m.put("nickname", a.nickname);
        m.put("avatar", a.avatar);
        m.put("gender", a.gender);
        m.put("birthday", a.birthday);
        m.put("age", a.birthday == null ? 0 : Period.between(LocalDate.parse(a.birthday), LocalDate.now()).getYears());
        m.put("signText", a.signText);
        m.put("needComplete", a.complete() ? 0 : 1);
        m.put("status", a.complete() ? 0 : 1);
        m.put("junior", a.junior);
        m.put("tuhao", java.util.Collections.singletonMap("level", a.wealthLevel));
        m.put("charm", java.util.Collections.singletonMap("level", a.charmLevel));
        List<Object> posts = new ArrayList<>();
        for (int i = store.blogs.size() - 1; i >= 0; i--) {
            if (store.blogs.get(i).userId.equals(a.userId)) posts.add(blog(store.blogs.get(i), me));
        }
        Map<String, Object> blog = new LinkedHashMap<>();
        blog.put("dynamicModels", posts);
        m.put("blog", blog);
        m.put("isfollowed", me.follows.contains(a.userId) ? 1 : 0);
        m.put("index_say_hello", me.greeted.contains(a.userId) ? "1" : "0");
        m.put("blocked", me.blocks.contains(a.userId) ? 1 : 0);
        Map<String, Object> guardstat = new LinkedHashMap<>();
        guardstat.put("follows", a.follows.size());
        guardstat.put("funs", fans(a));
        m.put("guardstat", guardstat);
        int given = 0, received = 0;
        for (Store.LiveGift g : store.liveGifts) {
            if (a.userId.equals(g.fromUserId)) given += g.amount;
            if (a.userId.equals(g.toUserId)) received += g.amount;
        }
        m.put("growing", List.of(growing("财富值", given), growing("魅力值", received), growing("粉丝", fans(a))));
        Map<String, Object> guardian = new LinkedHashMap<>();
        Store.Account angel = a.guardian == null ? null : store.accounts.get(a.guardian);
        guardian.put("avatar", angel == null ? null : angel.avatar);
        guardian.put("isAngel", angel == me ? 1 : 0);
        m.put("guardian", guardian);
        m.put("avatar_video", a.imageVideoUrl);
        m.put("avatar_video_pictures", a.videoPicturesUrl);
        m.put("videoRateText", a.videoFee + "金币/分钟");
        List<Object> album = new ArrayList<>();
        for (String[] ph : a.album) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", ph[0]);
            photo.put("src", ph[1]);
            album.add(photo);
        }
        Map<String, Object> albumPhoto = new LinkedHashMap<>();
        albumPhoto.put("album", album);
        m.put("album_photo", albumPhoto);
        if (a == me) {
            m.put("inviteCode", a.inviteCode);
            m.put("balance", a.balance);
        }
        return m;
    }

    /** One of a profile's growing values (wealth: gold given in gifts, charm: received, fans). */
    private static Map<String, Object> growing(String title, int value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("value", value);
        return m;
    }

    /** The gifts a user has received, how many of each. */
    private Object userGifts(Map<String, String> p) {
        me(p);
        String userId = trim(p.get("userid"));
        if (!store.accounts.containsKey(userId)) throw new Fail(106, "用户不存在");
        Map<String, Map<String, Object>> byGift = new LinkedHashMap<>();
        for (Store.LiveGift g : store.liveGifts) {
            if (!userId.equals(g.toUserId) || g.giftId == null) continue;
            Map<String, Object> row = byGift.get(g.giftId);
            if (row == null) {
                row = new LinkedHashMap<>();
                for (Store.Gift gift : store.gifts) {
                    if (!gift.id.equals(g.giftId)) continue;
                    row.put("name", gift.name);
                    row.put("image", url(gift.image));
                }
                row.put("num", 0);
                byGift.put(g.giftId, row);
            }
            row.put("num", (int) row.get("num") + g.num);
        }
        return new ArrayList<>(byGift.values());
    }

    /** What it takes to guard a user (no conditions here). */
    private Object guardQuery(Map<String, String> p) {
        me(p);
        if (!store.accounts.containsKey(trim(p.get("userid")))) throw new Fail(106, "用户不存在");
        return new LinkedHashMap<>();
    }

    /** How many users follow this one. */
    private int fans(Store.Account a) {
        int n = 0;
        for (Store.Account f : store.accounts.values()) if (f.follows.contains(a.userId)) n++;
        return n;
    }

    /** Follows (add) or unfollows another user. */
    private Object follow(Map<String, String> p, boolean add) {
        Store.Account me = me(p);
        Store.Account a = store.accounts.get(trim(p.get("userid")));
        if (a == null) throw new Fail(106, "用户不存在");
        if (a == me) throw new Fail(400, "不能关注自己");
        if (add && !me.follows.add(a.userId)) throw new Fail(107, "已经关注过了");
        if (!add && !me.follows.remove(a.userId)) throw new Fail(108, "还没有关注");
        return new LinkedHashMap<>();
    }

    /** Blocks (add) or unblocks another user. */
    private Object block(Map<String, String> p, boolean add) {
        Store.Account me = me(p);
        Store.Account a = store.accounts.get(trim(p.get("userid")));
        if (a == null) throw new Fail(106, "用户不存在");
        if (a == me) throw new Fail(400, "不能拉黑自己");
        if (add && !me.blocks.add(a.userId)) throw new Fail(109, "已经在黑名单中");
        if (!add && !me.blocks.remove(a.userId)) throw new Fail(110, "不在黑名单中");
        return new LinkedHashMap<>();
    }

    // ---------------------------------------------------------------- match calls

    private Object startSupei(Map<String, String> p) {
        Store.Account me = me(p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("supei_id", store.joinSupei(me.userId));
        m.put("msg", "正在为你匹配");
        return m;
    }

    private Object supeiResult(Map<String, String> p) {
        Store.Account me = me(p);
        String ticket = trim(p.get("supei_id"));
        if (!me.userId.equals(store.supeiTickets.get(ticket))) throw new Fail(404, "匹配不存在");
        return supeiCheck(me, store.matchOfTicket(ticket));
    }

    private Map<String, Object> supeiCheck(Store.Account me, Store.Match match) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomName", match == null ? null : match.channelId);
        m.put("state", match == null ? (store.waiting(me.userId) ? "0" : "") : match.deals.getOrDefault(me.userId, "0"));
        String other = match == null ? null : match.other(me.userId);
        m.put("deal", other == null ? "" : match.deals.getOrDefault(other, match.closed ? "3" : ""));
        m.put("other_userid", other);
        return m;
    }

    private Object dealSupei(Map<String, String> p) {
        Store.Account me = me(p);
        String deal = trim(p.get("deal"));
        if (!deal.matches("[123]")) throw new Fail(101, "参数错误");
        String channelId = trim(p.get("roomid"));
        if (!store.dealSupei(me.userId, channelId, deal)) throw new Fail(404, "当前通话已失效");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelid", channelId);
        m.put("msg", "1".equals(deal) ? "2.0" : "已拒绝");
        return m;
    }

    /** The server's review turns the camera of the account's match call off, telling it through the IM. */
    public void closeCamera(String userId, String msg) {
        synchronized (store) {
            Store.Match match = store.matchOf(userId);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("cmd", "endcamera");
            content.put("channelid", Long.parseLong(match.channelId));
            content.put("msg", msg);
            store.sendImNotification(match.other(userId), userId, content);
        }
    }

    private Object supeiText(Map<String, String> p) {
        me(p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("text", store.supeiQueue.size() + "人正在等待匹配");
        return m;
    }

    private Object rtcToken(Map<String, String> p) {
        Store.Account me = me(p);
        if (!me.userId.equals(trim(p.get("uid")))) throw new Fail(101, "参数错误");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", store.newToken());
        return m;
    }

    /**
     * Saves a call's session; without a channel the caller places a new call to the called user,
     * unless that user takes no calls (callaccept 2).
     */
    private Object callSession(Map<String, String> p) {
        Store.Account me = me(p);
        String channelId = trim(p.get("channelid"));
        String calledId = trim(p.get("called_userid"));
        if (channelId.isEmpty()) {
            if (!me.userId.equals(trim(p.get("caller_userid"))) || !store.accounts.containsKey(calledId) || calledId.equals(me.userId)) {
                throw new Fail(101, "参数错误");
            }
            if (store.accounts.get(calledId).callaccept == 2) throw new Fail(170, "对方已开启免打扰");
            channelId = store.placeCall(me.userId, calledId);
        } else {
            store.callSessions.put(channelId, new String[]{trim(p.get("caller_userid")), calledId});
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelid", channelId);
        return m;
    }

    private Object verifySession(Map<String, String> p) {
        me(p);
        String channelId = trim(p.get("channelid"));
        String[] session = store.callSessions.get(channelId);
        if (session == null) throw new Fail(404, "通话不存在");
        String cid = trim(p.get("cid"));
        if (!cid.isEmpty()) store.callSessions.put(cid, session);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelid", cid.isEmpty() ? channelId : cid);
        return m;
    }

    /** A call's screenshot for review (the config's addr): the picture is kept with its channel. */
    private Object screenshot(Map<String, String> p, Store.StoredFile upload) {
        Store.Account me = me(p);
        if (upload == null || upload.bytes.length == 0) throw new Fail(400, "请选择要上传的文件");
        String path = "/files/" + store.nextId() + "." + p.get("$ext");
        store.files.put(path, upload);
        store.screenshots.add(new String[]{me.userId, trim(p.get("channelid")), path});
        return new LinkedHashMap<>();
    }

    // ---------------------------------------------------------------- profile

    private Object upload(Map<String, String> p, Store.StoredFile upload) {
        me(p);
        if (upload == null || upload.bytes.length == 0) throw new Fail(400, "请选择要上传的文件");
        String path = "/files/" + store.nextId() + "." + p.get("$ext");
        store.files.put(path, upload);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", url(path));
        return m;
    }

    private Object updateProfile(Map<String, String> p) {
        Store.Account a = me(p);
        boolean completing = !a.complete();
        String nickname = p.get("nickname");
        if (nickname != null ? nickname.trim().isEmpty() : completing && a.nickname == null) {
            throw new Fail(110, "请输入昵称");
        }
        int gender = p.get("gender") != null ? toInt(p.get("gender"), 0) : a.gender;
        if (completing && gender != 1 && gender != 2) throw new Fail(111, "请选择性别");
        String birthday = p.get("birthday");
        if (birthday != null ? birthday.trim().isEmpty() : completing && a.birthday == null) {
            throw new Fail(112, "请选择生日");
        }
        if (birthday != null) {
            try {
                LocalDate date = LocalDate.parse(birthday.trim(), DateTimeFormatter.ofPattern("y-M-d"));
                if (date.isAfter(LocalDate.now())) throw new Fail(112, "生日格式不正确");
                birthday = date.toString();
            } catch (RuntimeException e) {
                throw new Fail(112, "生日格式不正确");
            }
        }
        String invite = trim(p.get("invite"));
        Store.Account inviter = null;
        if (!invite.isEmpty()) {
            if (a.invitedBy != null) throw new Fail(305, "你已经使用过红包码了");
            inviter = store.byInviteCode(invite);
            if (inviter == null || inviter == a) throw new Fail(305, "红包码无效，请重新输入");
        }
        if (nickname != null) a.nickname = nickname.trim();
        if (p.get("gender") != null) a.gender = gender;
        if (birthday != null) a.birthday = birthday.trim();
        if (p.get("signtext") != null) a.signText = p.get("signtext");
        if (p.get("iconurl") != null && !p.get("iconurl").isEmpty()) a.avatar = p.get("iconurl");
        if (p.get("image_video_url") != null) a.imageVideoUrl = p.get("image_video_url");
        if (p.get("video_pictures_url") != null) a.videoPicturesUrl = p.get("video_pictures_url");
        Map<String, Object> m = new LinkedHashMap<>();
        if (inviter != null) {
            a.invitedBy = inviter.userId;
            Store.RedPacket r = newRedPacket(inviter, null, 5 + random.nextInt(96), 1, "新人红包，邀请你一起来玩");
            r.toUserId = a.userId;
            m.put("redPacket", packet(r));
        }
        m.put("needComplete", a.complete() ? 0 : 1);
        if (completing && a.complete()) m.put("ext_pop", antiFraudNotice());
        return m;
    }

    /** The safety notice a new account sees once its profile is complete. */
    private Map<String, Object> antiFraudNotice() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", "防骗提醒");
        m.put("img", url("/files/anti_fraud.png"));
        m.put("content", "平台不会以任何理由要求你转账、汇款或提供验证码，谨防网络诈骗。");
        m.put("tips", "请勿轻信陌生人的投资、刷单、借款信息");
        m.put("tips_color", "#FF5C8E");
        m.put("time", 3);
        m.put("is_open", "1");
        return m;
    }

    private Object randomNickname(Map<String, String> p) {
        boolean female = "2".equals(trim(p.get("gender")));
        String[] adj = female ? FEMALE_ADJ : MALE_ADJ;
        String[] noun = female ? FEMALE_NOUN : MALE_NOUN;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", adj[random.nextInt(adj.length)] + noun[random.nextInt(noun.length)]);
        return m;
    }

    // ---------------------------------------------------------------- red packets

    private Object putRedPacket(Map<String, String> p) {
        Store.Account a = me(p);
        int gold = toInt(p.get("goldnum"), 0);
        int num = toInt(p.get("num"), 0);
        if (gold <= 0) throw new Fail(120, "请输入红包金额");
        if (num <= 0) throw new Fail(120, "请输入红包个数");
        if (gold < num) throw new Fail(120, "每个红包至少1金币");
        if (a.balance < gold) throw new Fail(122, "余额不足，请先充值");
        a.balance -= gold;
        String remark = trim(p.get("remark"));
        Store.RedPacket r = newRedPacket(a, trim(p.get("roomid")), gold, num, remark.isEmpty() ? "恭喜发财，大吉大利" : remark);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("redpacket", packet(r));
        return m;
    }

    private Object grabRedPacket(Map<String, String> p) {
        Store.Account a = me(p);
        Store.RedPacket r = store.redPackets.get(trim(p.get("redpacket_id")));
        if (r == null) throw new Fail(121, "红包不存在");
        if (r.toUserId != null && !r.toUserId.equals(a.userId)) throw new Fail(123, "这不是你的红包");
        for (Store.Grab g : r.grabs) {
            if (g.userId.equals(a.userId)) throw new Fail(124, "你已经领过这个红包了");
        }
        int left = r.num - r.grabs.size();
        if (left <= 0) throw new Fail(125, "手慢了，红包已被抢完");
        int remaining = r.total - r.grabbed();
        int amount = remaining;
        if (left > 1) {
            int max = Math.min(2 * (remaining / left) - 1, remaining - (left - 1));
            amount = 1 + random.nextInt(Math.max(max, 1));
        }
        Store.Grab g = new Store.Grab();
        g.userId = a.userId;
        g.amount = amount;
        g.time = System.currentTimeMillis();
        r.grabs.add(g);
        a.balance += amount;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("money", String.valueOf(amount));
        m.put("balance", a.balance);
        return m;
    }

    private Object redPacketDetails(Map<String, String> p) {
        me(p);
        Store.RedPacket r = store.redPackets.get(trim(p.get("redpacket_id")));
        if (r == null) throw new Fail(121, "红包不存在");
        Map<String, Object> m = packet(r);
        m.put("goldnum", r.total);
        m.put("num", r.num);
        m.put("grabbedNum", r.grabs.size());
        m.put("grabbedGold", r.grabbed());
        List<Object> list = new ArrayList<>();
        for (Store.Grab g : r.grabs) {
            Store.Account u = store.accounts.get(g.userId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", u.userId);
            item.put("nickname", u.nickname);
            item.put("avatar", u.avatar);
            item.put("money", String.valueOf(g.amount));
            item.put("time", g.time / 1000);
            list.add(item);
        }
        m.put("list", list);
        return m;
    }

    private Store.RedPacket newRedPacket(Store.Account from, String roomId, int total, int num, String remark) {
        Store.RedPacket r = new Store.RedPacket();
        r.id = store.nextId();
        r.fromUserId = from.userId;
        r.roomId = roomId;
        r.total = total;
        r.num = num;
        r.remark = remark;
        r.time = System.currentTimeMillis();
        store.redPackets.put(r.id, r);
        return r;
    }

    private Map<String, Object> packet(Store.RedPacket r) {
        Store.Account from = store.accounts.get(r.fromUserId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("redpacketId", r.id);
        m.put("nickname", from.nickname);
        m.put("avatar", from.avatar);
        m.put("description", r.remark);
        m.put("roomId", r.roomId);
        m.put("timestamp", r.time / 1000);
        return m;
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> session(Store.Account a) {
        a.token = store.newToken();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", a.userId);
        m.put("token", a.token);
        m.put("needCompleteInfo", a.complete() ? 0 : 1);
        m.put("status", a.complete() ? 0 : 1);
        m.put("junior", a.junior);
        return m;
    }

    // ---------------------------------------------------------------- greetings and album

    private Object sayHelloList(Map<String, String> p) {
        Store.Account a = me(p);
        String type = trim(p.get("mediatype"));
        List<Object> list = new ArrayList<>();
        for (Store.Greeting g : a.greetings) {
            if (!type.isEmpty() && !type.equals(g.mediatype)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("content", g.content);
            m.put("mediatype", g.mediatype);
            m.put("url", g.url);
            m.put("filesize", g.filesize);
            list.add(m);
        }
        return list;
    }

    private Object addSayHello(Map<String, String> p) {
        Store.Account a = me(p);
        Store.Greeting g = new Store.Greeting();
        g.mediatype = trim(p.get("mediatype"));
        g.content = trim(p.get("content"));
        g.url = trim(p.get("url"));
        g.filesize = toInt(p.get("filesize"), 0);
        if (!g.mediatype.equals("text") && !g.mediatype.equals("img") && !g.mediatype.equals("audio")) {
            throw new Fail(400, "类型不正确");
        }
        if (g.mediatype.equals("text") ? g.content.isEmpty() : g.url.isEmpty()) throw new Fail(400, "请输入打招呼的内容");
        int count = 0;
        for (Store.Greeting o : a.greetings) if (o.mediatype.equals(g.mediatype)) count++;
        if (count >= 5) throw new Fail(400, "每种最多设置5条");
        g.id = store.nextId();
        a.greetings.add(g);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", g.id);
        return m;
    }

    /**
     * The signed-in user greets another, once: the answer carries the greeter's newest voice clip
     * greeting, else newest text one, for the chat, in info; 205 when this user was greeted already.
     */
    private Object accost(Map<String, String> p) {
        Store.Account me = me(p);
        Store.Account a = store.accounts.get(trim(p.get("userid")));
        if (a == null) throw new Fail(106, "用户不存在");
        if (a == me) throw new Fail(400, "不能和自己打招呼");
        if (!me.greeted.add(a.userId)) throw new Fail(205, "你已经和TA打过招呼了");
        Store.Greeting greeting = null;
        for (Store.Greeting g : me.greetings) {
            if (g.mediatype.equals("audio") || g.mediatype.equals("text") && (greeting == null || !greeting.mediatype.equals("audio"))) greeting = g;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (greeting != null) {
            boolean audio = greeting.mediatype.equals("audio");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("text_ext", audio ? "shouye_audio" : greeting.mediatype);
            info.put("msg", audio ? url(greeting.url) : greeting.content);
            info.put("duration", String.valueOf(greeting.duration));
            m.put("info", info);
        }
        return m;
    }

    private Object deleteSayHello(Map<String, String> p) {
        Store.Account a = me(p);
        String id = trim(p.get("id"));
        if (!a.greetings.removeIf(g -> g.id.equals(id))) throw new Fail(400, "该条打招呼已不存在");
        return new LinkedHashMap<>();
    }

    /** all_album: [{id, url, order, status}]; status "2" deletes the photo, else it is kept or added. */
    private Object setAlbum(Map<String, String> p) {
        Store.Account a = me(p);
        Map<String, Object>[] changes;
        try {
            changes = gson.fromJson(p.get("all_album"), Map[].class);
        } catch (RuntimeException e) {
            changes = null;
        }
        if (changes == null || changes.length == 0) throw new Fail(400, "参数错误");
        for (Map<String, Object> c : changes) {
            String id = c.get("id") == null ? "" : String.valueOf(c.get("id"));
            if ("2".equals(String.valueOf(c.get("status")))) {
                if (!a.album.removeIf(ph -> ph[0].equals(id))) throw new Fail(400, "照片不存在");
            } else if (c.get("url") != null) {
                a.album.add(new String[]{store.nextId(), String.valueOf(c.get("url"))});
            }
        }
        List<Object> plist = new ArrayList<>();
        for (String[] ph : a.album) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", ph[0]);
            m.put("src", ph[1]);
            plist.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("plist", plist);
        return m;
    }

    /**
     * A room's givers by what they gave (today, this week or in all), most first: the gifts in
     * the room stream_id, or to the anchor userid.
     */
    private Object roomRank(Map<String, String> p) {
        me(p);
        String type = trim(p.get("type"));
        String roomId = trim(p.get("stream_id"));
        String anchorId = trim(p.get("userid"));
        LocalDate today = LocalDate.now();
        LocalDate from = "day".equals(type) ? today : "week".equals(type) ? today.minusDays(today.getDayOfWeek().getValue() - 1) : null;
        if (from == null && !"total".equals(type)) throw new Fail(400, "榜单类型错误");
        long since = from == null ? 0 : from.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (Store.LiveGift g : store.liveGifts) {
            if (g.time < since || !roomId.isEmpty() && !roomId.equals(g.roomId) || !anchorId.isEmpty() && !anchorId.equals(g.toUserId)) continue;
            sums.merge(g.fromUserId, g.amount, Integer::sum);
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        int offset = Math.max(toInt(p.get("offset"), 0), 0);
        int limit = Math.max(toInt(p.get("limit"), 20), 0);
        List<Object> rows = new ArrayList<>();
        for (int i = offset; i < ranked.size() && rows.size() < limit; i++) {
            Map<String, Object> row = rankRow(store.accounts.get(ranked.get(i).getKey()));
            row.put("value", ranked.get(i).getValue());
            rows.add(row);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", rows);
        return m;
    }

    /** The room's audience (roomid, or its ID as streams_id), in the order they entered. */
    private Object onlineUsers(Map<String, String> p) {
        me(p);
        Store.LiveRoom r = room(trim(p.get("roomid")).isEmpty() ? p.get("streams_id") : p.get("roomid"));
        List<String> audience = new ArrayList<>(r.audience);
        int offset = Math.max(toInt(p.get("offset"), 0), 0);
        int limit = Math.max(toInt(p.get("limit"), 20), 0);
        List<Object> rows = new ArrayList<>();
        for (int i = offset; i < audience.size() && rows.size() < limit; i++) rows.add(rankRow(store.accounts.get(audience.get(i))));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rankInfo", rows);
        return m;
    }

    private Map<String, Object> rankRow(Store.Account a) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", a.userId);
        row.put("nickname", a.nickname);
        row.put("avatar", a.avatar);
        return row;
    }

    /** The room controllers the signed-in anchor appointed. */
    private Object controllers(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (String id : me(p).controllers) rows.add(rankRow(store.accounts.get(id)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", rows);
        return m;
    }

    private Object deleteController(Map<String, String> p) {
        if (!me(p).controllers.remove(trim(p.get("userid")))) throw new Fail(400, "该用户不是场控");
        return new LinkedHashMap<>();
    }

    /** Sets whether calls are taken (callaccept 1 yes, 2 no); a missing field stays as it is. */
    private Object setSettings(Map<String, String> p) {
        Store.Account me = me(p);
        String callAccept = trim(p.get("callaccept"));
        if (!callAccept.isEmpty()) {
            if (!callAccept.equals("1") && !callAccept.equals("2")) throw new Fail(400, "设置值错误");
            me.callaccept = Integer.parseInt(callAccept);
        }
        return new LinkedHashMap<>();
    }

    // ---------------------------------------------------------------- live rooms

    private Store.LiveRoom room(String id) {
        Store.LiveRoom r = store.liveRoom(trim(id));
        if (r == null) throw new Fail(150, "直播已结束");
        return r;
    }

    /** The room the user hosts, which they may start. */
    private Object liveInit(Map<String, String> p) {
        Store.LiveRoom r = store.liveRoomOf(me(p).userId);
        if (r == null) throw new Fail(151, "你还没有开通直播");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("liveId", r.id);
        m.put("status", 1);
        return m;
    }

    private Object liveCreate(Map<String, String> p) {
        Store.Account me = me(p);
        Store.LiveRoom r = store.liveRoomOf(me.userId);
        if (r == null) throw new Fail(151, "你还没有开通直播");
        if (!trim(p.get("title")).isEmpty()) r.title = trim(p.get("title"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ID", r.id);
        info.put("roomId", r.id);
        info.put("teamId", r.teamId);
        info.put("channelName", r.channelName);
        info.put("pushUrl", "rtmp://127.0.0.1/live/" + r.channelName);
        info.put("pullUrl", "rtmp://127.0.0.1/live/" + r.channelName);
        info.put("shareInfo", share(r, me));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomInfo", info);
        return m;
    }

    private Map<String, Object> share(Store.LiveRoom r, Store.Account host) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", r.title);
        m.put("desc", host.nickname + "的语音房间");
        m.put("image", url(host.avatar));
        m.put("url", url("/live/" + r.id));
        return m;
    }

    /** The room as the user sees it; entering it makes them one of its audience. */
    private Object liveRoomInfo(Store.Account me, Store.LiveRoom r) {
        Store.Account host = store.accounts.get(r.hostUserId);
        if (!me.userId.equals(r.hostUserId)) r.audience.add(me.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", r.id);
        m.put("roomId", r.id);
        m.put("title", r.title);
        m.put("teamId", r.teamId);
        m.put("channelName", r.channelName);
        m.put("pullUrl", "rtmp://127.0.0.1/live/" + r.channelName);
        m.put("userid", host.userId);
        m.put("avatar", url(host.avatar));
        m.put("nickname", host.nickname);
        m.put("audienceCount", r.audience.size());
        m.put("role", me.userId.equals(r.hostUserId) ? 2 : r.managers.contains(me.userId) ? 1 : 0);
        Map<String, Object> anchor = new LinkedHashMap<>();
        anchor.put("starlight", String.valueOf(r.starlight));
        m.put("anchor", anchor);
        m.put("shareInfo", share(r, host));
        m.put("redpacketEnabled", r.redpacketEnabled);
        // The room's packets that still hold gold and that this user has not grabbed.
        List<Object> packets = new ArrayList<>();
        for (Store.RedPacket p : store.redPackets.values()) {
            boolean grabbed = false;
            for (Store.Grab g : p.grabs) grabbed |= g.userId.equals(me.userId);
            if (p.roomId != null && store.liveRoom(p.roomId) == r && p.grabs.size() < p.num && !grabbed) packets.add(packet(p));
        }
        m.put("redpackets", packets);
        List<Object> seats = new ArrayList<>();
        for (int i = 0; i < r.seats.length; i++) {
            Map<String, Object> seat = new LinkedHashMap<>();
            seat.put("seatNo", i + 1);
            seat.put("seatId", r.id + "-" + (i + 1));
            seat.put("status", r.locked[i] ? 3 : r.seats[i] != null ? 1 : 0);
            Store.Account a = r.seats[i] == null ? null : store.accounts.get(r.seats[i]);
            if (a != null) {
                seat.put("userid", a.userId);
                seat.put("nickname", a.nickname);
                seat.put("avatar", url(a.avatar));
            }
            seats.add(seat);
        }
        m.put("seats", seats);
        return m;
    }

    /** The anchor locks (1) or unlocks (2) an empty seat. */
    private Object liveSeat(Map<String, String> p) {
        Store.LiveRoom r = room(p.get("id"));
        if (!me(p).userId.equals(r.hostUserId)) throw new Fail(152, "只有主播可以设置麦位");
        int seat = toInt(p.get("seatno"), 0) - 1;
        if (seat < 0 || seat >= r.seats.length) throw new Fail(153, "麦位不存在");
        if (r.seats[seat] != null) throw new Fail(154, "该麦位已有人");
        r.locked[seat] = toInt(p.get("status"), 0) == 1;
        return new LinkedHashMap<>();
    }

    private Object liveTakeSeat(Map<String, String> p) {
        Store.Account me = me(p);
        Store.LiveRoom r = store.liveRoomOf(trim(p.get("live_userid")));
        if (r == null) throw new Fail(150, "直播已结束");
        int seat = toInt(p.get("seatno"), 0) - 1;
        if (seat < 0 || seat >= r.seats.length) throw new Fail(153, "麦位不存在");
        if (r.locked[seat]) throw new Fail(155, "该位置已被主播锁定，请选择其它位置");
        if (r.seats[seat] != null && !r.seats[seat].equals(me.userId)) throw new Fail(154, "该麦位已有人");
        int old = r.seatOf(me.userId);
        if (old >= 0) r.seats[old] = null;
        r.seats[seat] = me.userId;
        return new LinkedHashMap<>();
    }

    /** The user leaves their seat (the anchor's room); they stay in the room. */
    private Object liveLeaveSeat(Store.Account me, String hostUserId) {
        Store.LiveRoom r = store.liveRoomOf(trim(hostUserId));
        if (r == null) throw new Fail(150, "直播已结束");
        int seat = r.seatOf(me.userId);
        if (seat >= 0) r.seats[seat] = null;
        return new LinkedHashMap<>();
    }

    private Object liveDisconnect(Map<String, String> p) {
        Store.LiveRoom r = room(p.get("roomid"));
        Store.Account me = me(p);
        if (!me.userId.equals(r.hostUserId) && !r.managers.contains(me.userId)) throw new Fail(152, "没有权限");
        int seat = r.seatOf(trim(p.get("userid")));
        if (seat < 0) throw new Fail(156, "该用户不在麦上");
        r.seats[seat] = null;
        return new LinkedHashMap<>();
    }

    private Object liveClose(Map<String, String> p) {
        Store.LiveRoom r = room(p.get("roomid"));
        if (!me(p).userId.equals(r.hostUserId)) throw new Fail(152, "只有主播可以关闭房间");
        store.lives.remove(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("audienceCount", r.audience.size());
        m.put("starlight", String.valueOf(r.starlight));
        return m;
    }

    /** A chat line of someone in the room; a barrage line costs 2 gold. */
    private Object liveSend(Map<String, String> p) {
        Store.Account me = me(p);
        Store.LiveRoom r = room(p.get("roomid"));
        if (!me.userId.equals(r.hostUserId) && !r.audience.contains(me.userId)) throw new Fail(157, "你不在该房间");
        String text = trim(p.get("content"));
        if (text.isEmpty()) throw new Fail(158, "不要输入空消息！");
        if (toInt(p.get("danmu"), 0) == 1) {
            if (me.balance < 2) throw new Fail(501, "金币不足");
            me.balance -= 2;
        }
        r.texts.add(new String[]{me.userId, text});
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", text);
        return m;
    }

    private Object liveWarn(Map<String, String> p) {
        Store.Account me = me(p);
        Store.LiveRoom r = room(p.get("id"));
        if (!me.userId.equals(r.hostUserId) && !r.managers.contains(me.userId)) throw new Fail(152, "没有权限");
        if (trim(p.get("content")).isEmpty()) throw new Fail(158, "请输入警告消息内容");
        r.warnings.add(new String[]{me.userId, trim(p.get("warn")), trim(p.get("content"))});
        // The room's team sees it as a marquee: its text, colours and opacity.
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("cmd", "LIVE_WARNING");
        notice.put("msg", trim(p.get("content")));
        notice.put("color", "#FFFFFF");
        notice.put("bgcolor", "#FF5A5A");
        notice.put("opacity", 0.2);
        ((LocalMsgService) NIMClient.getService(MsgService.class))
                .deliverNotification(me.userId, r.teamId, SessionTypeEnum.Team, new Gson().toJson(notice));
        return new LinkedHashMap<>();
    }

    /**
     * A gift from the signed-in user, paid from their balance, to a user (userid; in a live room or a
     * club, roomid; in a live room, the anchor when none is named): the receiver gets its worth and
     * keeps the gift.
     */
    private Object liveGift(Map<String, String> p) {
        Store.Account me = me(p);
        String roomId = trim(p.get("roomid"));
        Store.LiveRoom r = roomId.isEmpty() || store.clubs.containsKey(roomId) ? null : room(roomId);
        Store.Gift gift = null;
        for (Store.Gift g : store.gifts) if (g.id.equals(trim(p.get("gift_id")))) gift = g;
        if (gift == null) throw new Fail(159, "礼物不存在");
        int num = Math.max(toInt(p.get("num"), 1), 1);
        int cost = gift.price * num;
        Store.Account to = store.accounts.get(trim(p.get("userid")));
        if (to == null && r != null) to = store.accounts.get(r.hostUserId);
        if (to == null) throw new Fail(106, "用户不存在");
        if (me.balance < cost) throw new Fail(501, "金币不足");
        me.balance -= cost;
        to.balance += cost;
        if (r != null && to.userId.equals(r.hostUserId)) r.starlight += cost;
        Store.LiveGift given = giveLiveGift(r != null ? r.id : roomId.isEmpty() ? null : roomId, me.userId, to.userId, cost, System.currentTimeMillis());
        given.giftId = gift.id;
        given.num = num;
        return new LinkedHashMap<>();
    }

    private Object liveCancelManager(Map<String, String> p) {
        Store.LiveRoom r = room(p.get("roomid"));
        if (!me(p).userId.equals(r.hostUserId)) throw new Fail(152, "只有主播可以取消管理员");
        if (!r.managers.remove(trim(p.get("userid")))) throw new Fail(160, "该用户不是管理员");
        return new LinkedHashMap<>();
    }

    /**
     * What the viewer may do to a user in a live room (whether the user manages it) or, scene 3, in
     * a club: its owner's menu for a member (removal through kick_club).
     */
    private Object securityMenu(Map<String, String> p) {
        Store.Account me = me(p);
        String userId = trim(p.get("userid"));
        List<Object> menu = new ArrayList<>();
        Map<String, Object> m = new LinkedHashMap<>();
        if ("3".equals(trim(p.get("scene")))) {
            Store.Club c = club(p);
            if (c.ownerId.equals(me.userId) && !userId.equals(me.userId) && c.members.contains(userId)) {
                Map<String, Object> kick = new LinkedHashMap<>();
                kick.put("title", "移出俱乐部");
                kick.put("route", "kick_club");
                kick.put("roomid", c.id);
                menu.add(kick);
            }
        } else {
            m.put("manager", room(p.get("roomid")).managers.contains(userId) ? 1 : 0);
        }
        m.put("menu", menu);
        return m;
    }

    private Object report(Map<String, String> p) {
        Store.Account me = me(p);
        if (!store.accounts.containsKey(trim(p.get("userid")))) throw new Fail(161, "用户不存在");
        store.reports.add(new String[]{me.userId, trim(p.get("userid")), trim(p.get("type"))});
        return new LinkedHashMap<>();
    }

    /** The signed-in account of the request's token; 303 when it is missing or no longer valid. */
    private Store.Account me(Map<String, String> p) {
        String token = trim(p.get("token"));
        Store.Account a = token.isEmpty() ? null : store.byToken(token);
        if (a == null) throw new Fail(303, "登录已失效，请重新登录");
        return a;
    }

    private String phone(Map<String, String> p) {
        String phone = trim(p.get("mobile"));
        if (phone.isEmpty()) throw new Fail(101, "请输入手机号");
        if (!phone.matches("\\d{6,15}")) throw new Fail(101, "手机号格式不正确");
        return phone;
    }

    private String password(String password) {
        if (password == null || password.isEmpty()) throw new Fail(107, "请输入密码");
        if (password.length() < 6) throw new Fail(107, "密码至少需要6位");
        return password;
    }

    private void checkCode(String phone, String code) {
        if (trim(code).isEmpty()) throw new Fail(102, "请输入验证码");
        Store.SmsCode c = store.codes.get(phone);
        if (c == null) throw new Fail(102, "请先获取验证码");
        if (System.currentTimeMillis() > c.expires) {
            store.codes.remove(phone);
            throw new Fail(102, "验证码已过期，请重新获取");
        }
        if (!c.code.equals(code.trim())) throw new Fail(102, "验证码错误");
        store.codes.remove(phone);
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : "http://127.0.0.1:" + getPort() + path;
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void parseForm(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Puts the text parts into p and returns the first file part (its extension under "$ext"). */
    private static Store.StoredFile parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, Store.StoredFile> parts) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Store.StoredFile file = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Store.StoredFile part = new Store.StoredFile();
                part.bytes = content;
                int dot = fileName.lastIndexOf('.');
                String ext = dot < 0 ? "jpg" : fileName.substring(dot + 1).toLowerCase();
                String type = URLConnection.guessContentTypeFromName(fileName);
                part.type = type != null ? type : "application/octet-stream";
                parts.put(name, part);
                if (file == null) {
                    file = part;
                    p.put("$ext", ext);
                }
            }
            start = next;
        }
        return file;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Store.StoredFile png(Color color) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Store.StoredFile f = new Store.StoredFile();
        f.type = "image/png";
        f.bytes = out.toByteArray();
        return f;
    }
}
