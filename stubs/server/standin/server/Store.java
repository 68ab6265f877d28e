// Part of the stand-in for the app's backend: the in-memory state. JSON keys are the field names;
// transient fields stay on the server.
package standin.server;

import standin.server.Req.Fail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.Req.map;

final class Store {
    static final class User {
        String id, phone, password, nickname, avatar, auto, city, schoolName, myHome, newsUrl, userSig;
        String alipayCode, alipayName;
        BigDecimal balance;
        int authStatus;
        Map<String, Object> auth;
        boolean cancelled;

        Map<String, Object> account() {
            return map("id", id, "userId", id, "nickname", nickname, "avatar", avatar, "phone", phone, "auto", auto,
                    "city", city, "name", nickname, "schoolName", schoolName);
        }

        Map<String, Object> brief() {
            return map("id", id, "userId", id, "nickname", nickname, "avatar", avatar, "city", city,
                    "school", schoolName, "address", city);
        }

        Map<String, Object> profile() {
            return map("userId", id, "nickName", nickname, "faceUrl", avatar, "selfSignature", auto,
                    "customInfo", map("homeImgUrl", myHome, "city", city, "school", schoolName));
        }
    }

    /** An owner's address or contact; at most one of an owner's entries is the default. */
    abstract static class Entry {
        String id;
        int isDefault;
        transient String owner;
    }

    static final class Address extends Entry {
        String province, city, district, detail, cityCode, full;
    }

    static final class Contact extends Entry {
        String phone, realName;
    }

    static final class Errand {
        String orderNo, title, content, pic, remarks, toTime, weight, orderInfo, orderStatus;
        String pickName, pickPhone, pickAddress, realName, realPhone, realAddress;
        String name, phone, avatar, riderPhone, leaveMessage, leaveImg, refundContent, refundImg, refundName;
        int status, errandType, states, ofRefund, refundStatus;
        BigDecimal totalPrice;
        transient String owner, rider;
        transient long created;

        void to(int s) {
            status = s;
            orderStatus = switch (s) {
                case -1 -> "已取消";
                case 0 -> "待付款";
                case 1 -> "待接单";
                case 2 -> "已接单";
                case 3 -> "配送中";
                default -> null;
            };
        }
    }

    static final class Product {
        String id, cateId, phone, description, image, sliderImage, merId, stock, address, avatar, nickname;
        int isShow = 1;
        BigDecimal price;
        transient long created;
    }

    static final class Order {
        String orderId, productId, image, description, orderInfo, userPhone, userAddress, contacts, orderStatus;
        String refundReasonWapExplain, refundReasonWapImg;
        int totalNum, status, state, ofRefund;
        BigDecimal price, totalPrice;
        transient String buyer, seller, realName, remark, shopPhone, shopAddress;
        transient long created;

        void to(int s) {
            status = s;
            orderStatus = switch (s) {
                case -1 -> "已取消";
                case 0 -> "待付款";
                case 1 -> "待发货";
                case 2 -> "待收货";
                case 3 -> "已收货";
                default -> null;
            };
        }
    }

    static final class Moment {
        String id, uid, author, avatar, city, school, content, createTime, imageInput;
        int ifGive, give;
        List<Comment> commentVoList = new ArrayList<>();
        List<Map<String, Object>> giveVoList;
        transient Set<String> likes = new LinkedHashSet<>();
        transient long created;
    }

    static final class Comment {
        String id, uid, userName, avatar, content, createTime, replyUid, replyUserName, replyId;
        transient String momentId;
    }

    static final class Record {
        int id, uid;
        String title, number, createTime;
        transient boolean income;
    }

    static final class Group {
        String groupId, groupName, groupType, owner, faceUrl;
        long createTime;
        transient Set<String> members = new LinkedHashSet<>();
        transient String topic;
    }

    static final class Msg {
        long msgId, timestamp;
        String sender, receiver, groupId, text, cloudCustomData;
    }

    static final class Conv {
        String id, peer;
        int type, unread;
        boolean pinned;
        long touched;
    }

    static final class Event {
        long id;
        String type;
        Object data;
        transient String user;
    }

    static final class Captcha {
        String code;
        long expires;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Captcha> captchas = new HashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Contact> contacts = new ArrayList<>();
    final Map<String, Errand> errands = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Moment> moments = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Map<String, Map<String, String>> friends = new HashMap<>();
    final Map<String, Map<String, Map<String, Object>>> requests = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, Map<String, Conv>> convs = new HashMap<>();
    final List<Event> events = new ArrayList<>();
    BigDecimal openingBalance = money(System.getProperty("standin.openingBalance", "0"));
    long captchaTtl = 5 * 60_000;
    private long seq = 1000, userSeq = 10000;

    String nextId() { return String.valueOf(++seq); }

    String orderNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
    }

    User newUser(String phone, String password) {
        User u = new User();
        u.id = String.valueOf(++userSeq);
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.userSig = Long.toHexString(Double.doubleToLongBits(Math.random())) + u.id;
        u.balance = openingBalance;
        users.put(u.id, u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (!u.cancelled && u.phone.equals(phone)) return u;
        return null;
    }

    User user(String id) {
        User u = id == null ? null : users.get(id.trim());
        return u == null || u.cancelled ? null : u;
    }

    User needUser(String id) {
        User u = user(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    void useCaptcha(String phone, String code, String... types) {
        if (Req.blank(code)) throw new Fail("请输入验证码");
        for (String type : types) {
            Captcha c = captchas.get(phone + "/" + type);
            if (c == null || !c.code.equals(code.trim())) continue;
            captchas.remove(phone + "/" + type);
            if (c.expires < System.currentTimeMillis()) throw new Fail("验证码已过期，请重新获取");
            return;
        }
        throw new Fail("验证码错误");
    }

    /** Adds money to a wallet, with an income record. */
    void credit(User u, BigDecimal amount, String title) {
        u.balance = u.balance.add(amount);
        record(u, title, amount, true);
    }

    void debit(User u, BigDecimal amount) {
        if (u.balance.compareTo(amount) < 0) throw new Fail("余额不足");
        u.balance = u.balance.subtract(amount);
    }

    void record(User u, String title, BigDecimal amount, boolean income) {
        Record r = new Record();
        r.id = (int) ++seq;
        r.uid = Integer.parseInt(u.id);
        r.title = title;
        r.number = amount.toPlainString();
        r.createTime = now();
        r.income = income;
        records.add(0, r);
    }

    /** Queues an event for a user's IM poll and wakes waiting polls. */
    void event(String user, String type, Object data) {
        Event e = new Event();
        e.id = ++seq;
        e.user = user;
        e.type = type;
        e.data = data;
        events.add(e);
        notifyAll();
    }

    static BigDecimal money(String s) { return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
