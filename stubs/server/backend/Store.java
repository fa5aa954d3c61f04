// Stand-in for the app's server data: the in-memory store of the local backend (BackendServer);
// nothing leaves the process, nothing is written to disk.
package backend;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.LocalMsgService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class Account {
        public String userId, phone, password, openId, token;
        public String nickname, avatar, birthday, signText, inviteCode, invitedBy, juniorPassword;
        public int gender, junior, balance;
        /** Greetings sent for this user, and album photos ({id, url}). */
        public final List<Greeting> greetings = new ArrayList<>();
        public final List<String[]> album = new ArrayList<>();
        /** Takes video calls: 1 yes, 2 no; the gold a minute of its video calls. */
        public int callaccept = 1, videoFee;
        /** Ids of the room controllers (场控) this anchor appointed. */
        public final List<String> controllers = new ArrayList<>();
        /** Ids of the users this one follows, has greeted, and has blocked. */
        public final java.util.Set<String> follows = new java.util.LinkedHashSet<>();
        public final java.util.Set<String> greeted = new java.util.LinkedHashSet<>();
        public final java.util.Set<String> blocks = new java.util.LinkedHashSet<>();
        /** Id of the user who guards this one, null for none. */
        public String guardian;
        /** The profile video and its cover, as published (pending review). */
        public String imageVideoUrl, videoPicturesUrl;
        /** When this user last read the feed (ms); newer posts of followed users count as new. */
        public long blogsSeen;
        /** When the account was made (ms), and where the user is ({latitude, longitude}), null if unknown. */
        public long created = System.currentTimeMillis();
        public double[] place;
        /** Wealth and charm levels, set on the server side. */
        public int wealthLevel, charmLevel;

        /** A profile is complete once it has a nickname, a birthday and a gender. */
        public boolean complete() {
            return nickname != null && !nickname.isEmpty() && birthday != null && (gender == 1 || gender == 2);
        }
    }

    public static class Greeting {
        public String id, content, mediatype, url;
        /** The file's size; a voice clip's length (ms). */
        public long filesize, duration;
    }

    public static class SmsCode {
        public String code;
        public long expires;
    }

    public static class Grab {
        public String userId;
        public int amount;
        public long time;
    }

    public static class RedPacket {
        public String id, fromUserId, toUserId, roomId, remark;
        public int total, num;
        public long time;
        public final List<Grab> grabs = new ArrayList<>();

        public int grabbed() {
            int sum = 0;
            for (Grab g : grabs) sum += g.amount;
            return sum;
        }
    }

    public static class StoredFile {
        public String type;
        public byte[] bytes;
    }

    public static class Blog {
        public String id, userId, content;
        /** A video, and the voice clip with its length in seconds, or null; picture URLs. */
        public String videoUrl, audioUrl, audioDuration;
        public final List<String> pictures = new ArrayList<>();
        public long time;
        public int flowers;
        public final java.util.Set<String> praisedBy = new java.util.LinkedHashSet<>();
    }

    public static class Comment {
        public String id, blogId, userId, replyTo, content;
        public long time;
    }

    /** A card that leads a home channel (tab) and opens its link in place of a profile. */
    public static class LinkCard {
        public String tab, title, image, link;
    }

    public static class Club {
        public String id, ownerId, name, notice;
        public String noticeTitle, noticeImage;
        public final List<String> members = new ArrayList<>();
        /** The club's points and level, and the chat lines sent ({userId, text}). */
        public int grade, level = 1;
        public final List<String[]> messages = new ArrayList<>();
        /** Requests to join waiting for the owner: user id to how they asked (connect_type). */
        public final Map<String, String> asks = new LinkedHashMap<>();
    }

    public static class LiveRoom {
        public String id, hostUserId, title;
        /** The live tab's channel (a config channel's name) that lists the room. */
        public String channel = "recommend";
        /** The room's IM team and its RTC channel. */
        public String teamId, channelName;
        /** Mic seats 1..8 (index 0..7): the user sitting there, or null; locked seats. */
        public final String[] seats = new String[8];
        public final boolean[] locked = new boolean[8];
        /** Users who entered, managers, the chat lines ({userId, text}) and warnings ({userId, about, text}). */
        public final java.util.Set<String> audience = new java.util.LinkedHashSet<>();
        public final java.util.Set<String> managers = new java.util.LinkedHashSet<>();
        public final List<String[]> texts = new ArrayList<>();
        public final List<String[]> warnings = new ArrayList<>();
        /** Gold the anchor earned from gifts in this room; whether red packets show in it (1 yes). */
        public int starlight, redpacketEnabled = 1;

        /** The seat the user sits on (0..7), or -1. */
        public int seatOf(String userId) {
            for (int i = 0; i < seats.length; i++) if (userId.equals(seats[i])) return i;
            return -1;
        }
    }

    /** A gift given in a live room (or to a user, roomId null): its worth and when, the gift and how many. */
    public static class LiveGift {
        public String roomId, fromUserId, toUserId, giftId;
        public int amount, num;
        public long time;
    }

    public static class Gift {
        public String id, name, image;
        public int price;
    }

    public static class Feedback {
        public String userId, contact, info;
        public long time;
    }

    /** A real-name verification waiting for review; the photos are served files. */
    public static class NameAuth {
        public String userId, trueName, idNumber, frontPath, backPath;
    }

    /** A product for sale: its price in fen. */
    public static class Product {
        public String id, name;
        public int price;
    }

    /** An order for quantity of a product; unpaid until the payment's notice says otherwise. */
    public static class Order {
        public String id, userId, productId, payMode, prepayId;
        public int quantity, amount;
        public boolean paid;
        public long time;
    }

    /** A match of two accounts: its channel (also its room name), the answers ("1" yes, "2" no, "3" gone). */
    public static class Match {
        public String channelId, callerTicket, calleeTicket, callerId, calleeId;
        public final Map<String, String> deals = new LinkedHashMap<>();
        public boolean closed;

        public String other(String userId) {
            return userId.equals(callerId) ? calleeId : callerId;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    /** Orders by id, oldest first. */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, SmsCode> codes = new LinkedHashMap<>();
    public final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    /** Served files by path, e.g. "/files/3.jpg" or "/download/app-2.0.0.apk". */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    /** Posts of the feed, oldest first. */
    public final List<Blog> blogs = new ArrayList<>();
    /** Comments on posts, oldest first. */
    public final List<Comment> comments = new ArrayList<>();
    public final List<LinkCard> linkCards = new ArrayList<>();
    /** The home lists' banner slots by position: their images, each {image, link}. */
    public final Map<Integer, List<String[]>> banners = new LinkedHashMap<>();
    /** Clubs by room id. */
    public final Map<String, Club> clubs = new LinkedHashMap<>();
    /** Live rooms open now. */
    public final List<LiveRoom> lives = new ArrayList<>();
    /** Gifts given, in live rooms or to a user (roomId null), oldest first. */
    public final List<LiveGift> liveGifts = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** Reports of users: {reporter, reported, type}. */
    public final List<String[]> reports = new ArrayList<>();
    /** Devices that checked in at the app's start: {device, sign}. */
    public final List<String[]> devices = new ArrayList<>();
    /** Real-name verifications by user id. */
    public final Map<String, NameAuth> nameAuths = new LinkedHashMap<>();
    /** The full-screen web ad shown now (id, page), or null. */
    public String[] webAd;
    /** Match tickets by id: the account that holds it. */
    public final Map<String, String> supeiTickets = new LinkedHashMap<>();
    /** Tickets waiting for a match, oldest first. */
    public final List<String> supeiQueue = new ArrayList<>();
    public final Map<String, Match> matches = new LinkedHashMap<>();
    /** Call sessions saved by channel: {caller, called}. */
    public final Map<String, String[]> callSessions = new LinkedHashMap<>();
    /** Call records reported by the apps: {userId, channelId, status}. */
    public final List<String[]> callRecords = new ArrayList<>();
    /**
     * Screenshots of calls for review: the config's settings (status "1" on; up to second "before"
     * one every "frequency_before" seconds, then one every "frequency", none from "no_reporting"),
     * and the pictures uploaded, {userId, channelId, path}.
     */
    public final Map<String, String> screenshotConfig = new LinkedHashMap<>();
    public final List<String[]> screenshots = new ArrayList<>();
    /** The config's icons (VIP, wealth, charm and club levels) by key, e.g. "vip_3": their files. */
    public final Map<String, String> icons = new LinkedHashMap<>();

    {
        screenshotConfig.put("status", "1");
        screenshotConfig.put("before", "10");
        screenshotConfig.put("frequency_before", "3");
        screenshotConfig.put("frequency", "5");
        screenshotConfig.put("no_reporting", "30");
    }
    private int nextChannel = 880001;
    private int nextUserId = 100001;
    private int nextId = 1;

    public Account newAccount() {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        a.inviteCode = String.valueOf((nextUserId - 100002) * 7919L % 900000 + 100000);
        accounts.put(a.userId, a);
        return a;
    }

    public String nextId() {
        return String.valueOf(nextId++);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public Account byPhone(String phone) {
        for (Account a : accounts.values()) if (phone.equals(a.phone)) return a;
        return null;
    }

    public Account byToken(String token) {
        for (Account a : accounts.values()) if (token.equals(a.token)) return a;
        return null;
    }

    public Account byOpenId(String openId) {
        for (Account a : accounts.values()) if (openId.equals(a.openId)) return a;
        return null;
    }

    public Account byInviteCode(String code) {
        for (Account a : accounts.values()) if (code.equalsIgnoreCase(a.inviteCode)) return a;
        return null;
    }

    public LiveRoom liveRoom(String id) {
        for (LiveRoom r : lives) if (r.id.equals(id) || r.teamId.equals(id)) return r;
        return null;
    }

    public LiveRoom liveRoomOf(String hostUserId) {
        for (LiveRoom r : lives) if (r.hostUserId.equals(hostUserId)) return r;
        return null;
    }

    public Blog blog(String id) {
        for (Blog b : blogs) if (b.id.equals(id)) return b;
        return null;
    }

    public Product addProduct(String name, int price) {
        Product p = new Product();
        p.id = String.valueOf(products.size() + 1);
        p.name = name;
        p.price = price;
        products.put(p.id, p);
        return p;
    }

    /** A new unpaid order of the account for quantity of the product. */
    public Order newOrder(String userId, Product product, int quantity, String payMode) {
        Order o = new Order();
        o.id = nextId();
        o.userId = userId;
        o.productId = product.id;
        o.quantity = quantity;
        o.amount = product.price * quantity;
        o.payMode = payMode;
        o.prepayId = "wx" + newToken();
        o.time = System.currentTimeMillis();
        orders.put(o.id, o);
        return o;
    }

    public Gift addGift(String name, int price, String image) {
        Gift g = new Gift();
        g.id = String.valueOf(gifts.size() + 1);
        g.name = name;
        g.price = price;
        g.image = image;
        gifts.add(g);
        return g;
    }

    /**
     * The account waits for a match (a test can queue another account here); the two oldest waiting
     * are matched, and the callee gets the caller's invite through the IM.
     */
    public String joinSupei(String userId) {
        for (String t : new ArrayList<>(supeiQueue)) if (userId.equals(supeiTickets.get(t))) supeiQueue.remove(t);
        String ticket = nextId();
        supeiTickets.put(ticket, userId);
        supeiQueue.add(ticket);
        while (supeiQueue.size() >= 2) {
            Match m = new Match();
            m.channelId = String.valueOf(nextChannel++);
            m.callerTicket = supeiQueue.remove(0);
            m.calleeTicket = supeiQueue.remove(0);
            m.callerId = supeiTickets.get(m.callerTicket);
            m.calleeId = supeiTickets.get(m.calleeTicket);
            matches.put(m.channelId, m);
            sendInvite(m.callerId, m.calleeId, m.channelId, "video_supei_valid", "邀请你视频");
        }
        return ticket;
    }

    /** The caller calls a user: a new channel, its session saved, and the invite to the callee through the IM. */
    public String placeCall(String callerId, String calledId) {
        String channelId = String.valueOf(nextChannel++);
        callSessions.put(channelId, new String[]{callerId, calledId});
        sendInvite(callerId, calledId, channelId, "video_call", "邀请你视频通话");
        return channelId;
    }

    /** The caller's invite of this type to a channel (also its room name), sent to the callee. */
    private void sendInvite(String callerId, String calleeId, String channelId, String type, String msg) {
        Account caller = accounts.get(callerId);
        Map<String, Object> callerInfo = new LinkedHashMap<>();
        callerInfo.put("userid", caller.userId);
        callerInfo.put("nickname", caller.nickname);
        callerInfo.put("avatar", caller.avatar);
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("cmd", "video_joinroom_invite");
        invite.put("caller", callerInfo);
        invite.put("channelid", channelId);
        invite.put("room_name", channelId);
        invite.put("type", type);
        invite.put("msg", msg);
        sendImNotification(callerId, calleeId, invite);
    }

    /** The IM server passes a custom notification (its JSON fields) from one account to another. */
    public void sendImNotification(String from, String to, Map<String, Object> content) {
        ((LocalMsgService) NIMClient.getService(MsgService.class))
                .deliverNotification(from, to, SessionTypeEnum.P2P, new Gson().toJson(content));
    }

    public Match matchOfTicket(String ticket) {
        for (Match m : matches.values()) if (ticket.equals(m.callerTicket) || ticket.equals(m.calleeTicket)) return m;
        return null;
    }

    /** The account's newest match, or null. */
    public Match matchOf(String userId) {
        Match found = null;
        for (Match m : matches.values()) if (userId.equals(m.callerId) || userId.equals(m.calleeId)) found = m;
        return found;
    }

    /** The account's answer to its match; any answer but yes ends the match. False when the match no longer holds. */
    public boolean dealSupei(String userId, String channelId, String deal) {
        Match m = matches.get(channelId);
        if (m == null || m.closed || !(userId.equals(m.callerId) || userId.equals(m.calleeId))) return false;
        m.deals.put(userId, deal);
        if (!"1".equals(deal)) m.closed = true;
        return true;
    }

    /** The account stops waiting, and leaves its match of this channel if it has one. */
    public void quitSupei(String userId, String channelId) {
        for (String t : new ArrayList<>(supeiQueue)) if (userId.equals(supeiTickets.get(t))) supeiQueue.remove(t);
        Match m = channelId == null ? null : matches.get(channelId);
        if (m != null && !m.closed && (userId.equals(m.callerId) || userId.equals(m.calleeId))) {
            m.deals.put(userId, "3");
            m.closed = true;
        }
    }

    public boolean waiting(String userId) {
        for (String t : supeiQueue) if (userId.equals(supeiTickets.get(t))) return true;
        return false;
    }
}
