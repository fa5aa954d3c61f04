// Stand-in for the app's server data: the in-memory store of the local backend (BackendServer);
// nothing leaves the process, nothing is written to disk.
package backend;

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
        /** Takes video calls: 1 yes, 2 no. */
        public int callaccept = 1;
        /** Ids of the users this one follows. */
        public final java.util.Set<String> follows = new java.util.LinkedHashSet<>();

        /** A profile is complete once it has a nickname, a birthday and a gender. */
        public boolean complete() {
            return nickname != null && !nickname.isEmpty() && birthday != null && (gender == 1 || gender == 2);
        }
    }

    public static class Greeting {
        public String id, content, mediatype, url;
        public long filesize;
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
        public long time;
        public int flowers;
        public final java.util.Set<String> praisedBy = new java.util.LinkedHashSet<>();
    }

    public static class Comment {
        public String id, blogId, userId, replyTo, content;
        public long time;
    }

    public static class Club {
        public String id, ownerId, name, notice;
        public final List<String> members = new ArrayList<>();
    }

    public static class LiveRoom {
        public String id, hostUserId, title;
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

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, SmsCode> codes = new LinkedHashMap<>();
    public final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    /** Served files by path, e.g. "/files/3.jpg" or "/download/app-2.0.0.apk". */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    /** Posts of the feed, oldest first. */
    public final List<Blog> blogs = new ArrayList<>();
    /** Comments on posts, oldest first. */
    public final List<Comment> comments = new ArrayList<>();
    /** Clubs by room id. */
    public final Map<String, Club> clubs = new LinkedHashMap<>();
    /** Live rooms open now. */
    public final List<LiveRoom> lives = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** Real-name verifications by user id. */
    public final Map<String, NameAuth> nameAuths = new LinkedHashMap<>();
    /** The full-screen web ad shown now (id, page), or null. */
    public String[] webAd;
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

    public Blog blog(String id) {
        for (Blog b : blogs) if (b.id.equals(id)) return b;
        return null;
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
}
