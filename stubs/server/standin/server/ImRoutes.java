// Part of the stand-in for the app's backend: chat (friends, groups, conversations, messages, polling).
package standin.server;

import standin.server.Req.Fail;
import standin.server.Store.Conv;
import standin.server.Store.Group;
import standin.server.Store.Msg;
import standin.server.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Req.blank;
import static standin.server.Req.map;

/*
 * IM contract of the stand-in server (for the IM SDK stand-in client).
 *
 * Every call: POST {host}im/<name>, JSON body, reply HTTP 200 {"success":bool,"status":"200","msg":"…","data":…}
 * (status "401" when the caller is unknown). The caller is the user of header "token" (api/loginPass token)
 * or, without it, body "userId" + "userSig" (both from api/loginPass). So "userId" in a body always means the
 * caller; other users are named by "toAccount". Lists are JSON arrays or comma-separated strings. Times are
 * epoch seconds.
 *
 * Shapes:
 *   Profile      {userId, nickName, faceUrl, selfSignature, customInfo{homeImgUrl, city, school}}
 *   Friend       {userId, remark, profile: Profile}
 *   Request      {userId, nickName, faceUrl, addWording, addTime, type: 1}    (a request sent to me)
 *   Group        {groupId, groupName, groupType, owner, faceUrl, createTime, memberCount}
 *   Member       {userId, nickName, faceUrl, role: "owner"|"member"}
 *   Message      {msgId, conversationId, type: 1 c2c|2 group, sender, nickName, faceUrl,
 *                 userId (c2c: the other party; group: null), groupId, text, cloudCustomData, timestamp, isSelf}
 *   Conversation {conversationId ("c2c_<userId>" | "group_<groupId>"), type, userId, groupId, showName
 *                 (remark, nickname or group name), faceUrl, unreadCount, pinned, lastMessage: Message|null,
 *                 orderKey} — list sorted pinned first, then latest activity.
 *   Event        {id, type, data}: "message" (Message), "friendRequest" (Request), "friendAdded" (Friend),
 *                 "friendDeleted" ({userId}), "groupJoined" (Group)
 *
 * Calls (P = body keys → data):
 *   im/login          P userId, userSig                     → Profile of the caller
 *   im/logout                                               → null
 *   im/profiles       P userIds                             → [Profile] (unknown ids left out)
 *   im/friends                                              → [Friend]
 *   im/friendRequests                                       → [Request]
 *   im/friendAdd      P toAccount, addWording?, remark?     → same as api/friendAdd
 *   im/friendAccept   P toAccount                           → same as api/friendCheck (both become friends)
 *   im/friendRefuse   P toAccount                           → null (request dropped)
 *   im/friendDelete   P toAccount                           → same as api/friendDelete
 *   im/friendRemark   P toAccount, remark                   → null
 *   im/conversations                                        → [Conversation]
 *   im/pin            P conversationId, pinned (true|false)  → null
 *   im/deleteConversation P conversationId                  → null (shows again on the next message)
 *   im/send           P toAccount | groupId, text, cloudCustomData? → Message (as the sender sees it)
 *   im/messages       P conversationId, count? (20), lastMsgId? (only older) → [Message] newest first
 *   im/markRead       P conversationId                      → null (unreadCount 0)
 *   im/groupCreate    P groupName, members, groupType? ("Work") → Group (caller is owner and member)
 *   im/groups                                               → [Group] I am a member of
 *   im/groupInfo      P groupIds                            → [Group]
 *   im/groupMembers   P groupId                             → [Member]
 *   im/poll           P cursor?, waitMs? (≤ 25000)          → {cursor, events: [Event]}: events for me with id >
 *                       cursor; with no cursor only the current cursor; waits up to waitMs when none are ready.
 * The app's own calls feed the same state: api/friendAdd, api/friendCheck, api/friendDelete (P toAccount),
 * api/createGroup (P group_name, members; → {id, userId, nickname} of the group), api/customer (P productId →
 * the id of a group of the caller and the product's seller).
 */
final class ImRoutes {
    private ImRoutes() {}

    static void register(StandInServer s) {
        Store st = s.st;
        s.on("im/login", r -> r.me().profile());
        s.on("im/logout", r -> null);
        s.on("im/profiles", r -> {
            List<Object> out = new ArrayList<>();
            for (String id : r.list("userIds")) if (st.user(id) != null) out.add(st.user(id).profile());
            return out;
        });

        // ---- friends ----
        s.on("im/friends", r -> {
            List<Object> out = new ArrayList<>();
            friends(st, r.me().id).forEach((id, remark) -> {
                if (st.user(id) != null) out.add(friend(st, r.me().id, id));
            });
            return out;
        });
        s.on("im/friendRequests", r -> requests(st, r.me().id).values().stream().map(ImRoutes::request).toList());
        StandInServer.Handler add = r -> {
            User me = r.me(), to = st.needUser(r.need("toAccount", "请选择用户"));
            if (to == me) throw new Fail("不能添加自己为好友");
            if (friends(st, me.id).containsKey(to.id)) throw new Fail("对方已经是您的好友");
            Map<String, Object> req = map("userId", me.id, "nickName", me.nickname, "faceUrl", me.avatar,
                    "addWording", r.s("addWording"), "addTime", System.currentTimeMillis() / 1000, "remark", r.s("remark"));
            if (requests(st, me.id).containsKey(to.id)) {
                befriend(st, to.id, me.id);
                friends(st, me.id).put(to.id, r.s("remark"));
                r.msg = "已添加好友";
            } else {
                requests(st, to.id).put(me.id, req);
                st.event(to.id, "friendRequest", request(req));
                r.msg = "好友申请已发送";
            }
            return to.brief();
        };
        s.on("api/friendAdd", add);
        s.on("im/friendAdd", add);
        StandInServer.Handler accept = r -> {
            String from = r.need("toAccount", "请选择用户");
            if (!requests(st, r.me().id).containsKey(from) || st.user(from) == null) throw new Fail("没有该好友申请");
            befriend(st, from, r.me().id);
            r.msg = "已添加好友";
            return from;
        };
        s.on("api/friendCheck", accept);
        s.on("im/friendAccept", accept);
        s.on("im/friendRefuse", r -> {
            if (requests(st, r.me().id).remove(r.need("toAccount", "请选择用户")) == null) throw new Fail("没有该好友申请");
            return null;
        });
        StandInServer.Handler delete = r -> {
            String me = r.me().id, other = r.need("toAccount", "请选择用户");
            if (!friends(st, me).containsKey(other)) throw new Fail("对方不是您的好友");
            friends(st, me).remove(other);
            friends(st, other).remove(me);
            st.event(me, "friendDeleted", map("userId", other));
            st.event(other, "friendDeleted", map("userId", me));
            r.msg = "已删除好友";
            return null;
        };
        s.on("api/friendDelete", delete);
        s.on("im/friendDelete", delete);
        s.on("im/friendRemark", r -> {
            String other = r.need("toAccount", "请选择用户");
            if (!friends(st, r.me().id).containsKey(other)) throw new Fail("对方不是您的好友");
            friends(st, r.me().id).put(other, r.s("remark"));
            r.msg = "备注已修改";
            return null;
        });

        // ---- conversations and messages ----
        s.on("im/conversations", r -> {
            List<Conv> list = new ArrayList<>(convs(st, r.me().id).values());
            list.sort(Comparator.comparing((Conv c) -> !c.pinned).thenComparing(c -> -c.touched));
            List<Object> out = new ArrayList<>();
            for (Conv c : list) out.add(conv(st, r.me().id, c));
            return out;
        });
        s.on("im/pin", r -> {
            conv(st, r).pinned = !"false".equals(r.s("pinned")) && !"0".equals(r.s("pinned"));
            return null;
        });
        s.on("im/deleteConversation", r -> {
            convs(st, r.me().id).remove(conv(st, r).id);
            return null;
        });
        s.on("im/markRead", r -> {
            conv(st, r).unread = 0;
            return null;
        });
        s.on("im/send", r -> {
            User me = r.me();
            Msg m = new Msg();
            m.sender = me.id;
            m.text = r.s("text");
            m.cloudCustomData = r.s("cloudCustomData");
            if (blank(m.text) && blank(m.cloudCustomData)) throw new Fail("消息不能为空");
            List<String> to = new ArrayList<>();
            if (!blank(r.s("groupId"))) {
                Group g = group(st, r.s("groupId"), me.id);
                m.groupId = g.groupId;
                to.addAll(g.members);
            } else {
                m.receiver = st.needUser(r.need("toAccount", "请选择聊天对象")).id;
                to.add(m.receiver);
                to.add(me.id);
            }
            m.msgId = Long.parseLong(st.nextId());
            m.timestamp = System.currentTimeMillis() / 1000;
            st.msgs.add(m);
            for (String user : to) {
                Conv c = touch(st, user, m.groupId != null ? 2 : 1, m.groupId != null ? m.groupId : user.equals(me.id) ? m.receiver : me.id);
                if (!user.equals(me.id)) {
                    c.unread++;
                    st.event(user, "message", message(st, m, user));
                }
            }
            return message(st, m, me.id);
        });
        s.on("im/messages", r -> {
            String me = r.me().id;
            Conv c = conv(st, r);
            long before = r.i("lastMsgId", Integer.MAX_VALUE);
            int count = r.i("count", 20);
            List<Object> out = new ArrayList<>();
            for (int i = st.msgs.size() - 1; i >= 0 && out.size() < count; i--) {
                Msg m = st.msgs.get(i);
                boolean in = c.type == 2 ? c.peer.equals(m.groupId)
                        : m.groupId == null && (m.sender.equals(me) && m.receiver.equals(c.peer) || m.sender.equals(c.peer) && m.receiver.equals(me));
                if (in && m.msgId < before) out.add(message(st, m, me));
            }
            return out;
        });
        s.on("im/poll", r -> {
            String me = r.me().id;
            long cursor = r.i("cursor", -1);
            long deadline = System.currentTimeMillis() + Math.min(25_000, Math.max(0, r.i("waitMs", 0)));
            List<Store.Event> out = new ArrayList<>();
            while (cursor >= 0) {
                for (Store.Event e : st.events) if (e.id > cursor && e.user.equals(me)) out.add(e);
                long left = deadline - System.currentTimeMillis();
                if (!out.isEmpty() || left <= 0) break;
                try {
                    st.wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            long last = st.events.isEmpty() ? 0 : st.events.get(st.events.size() - 1).id;
            return map("cursor", out.isEmpty() ? Math.max(last, cursor) : out.get(out.size() - 1).id, "events", out);
        });

        // ---- groups ----
        s.on("im/groupCreate", r -> group(newGroup(st, r.me().id, r.need("groupName", "请输入群名称"), r.s("groupType"), r.list("members"))));
        s.on("api/createGroup", r -> {
            Group g = newGroup(st, r.me().id, r.need("group_name", "请输入群名称"), null, r.list("members"));
            r.msg = "创建成功";
            return map("id", g.groupId, "userId", g.groupId, "nickname", g.groupName);
        });
        s.on("api/customer", r -> {
            String pid = r.need("productId", "错误的商品id");
            Store.Product p = st.products.get(pid);
            if (p == null) throw new Fail("商品不存在");
            if (p.merId.equals(r.me().id)) throw new Fail("不能咨询自己的商品");
            String topic = "product:" + pid + ":" + r.me().id;
            for (Group g : st.groups.values()) if (topic.equals(g.topic)) return g.groupId;
            String name = p.description.length() > 12 ? p.description.substring(0, 12) + "…" : p.description;
            Group g = newGroup(st, r.me().id, "咨询：" + name, null, List.of(p.merId));
            g.topic = topic;
            return g.groupId;
        });
        s.on("im/groups", r -> {
            List<Object> out = new ArrayList<>();
            for (Group g : st.groups.values()) if (g.members.contains(r.me().id)) out.add(group(g));
            return out;
        });
        s.on("im/groupInfo", r -> {
            List<Object> out = new ArrayList<>();
            for (String id : r.list("groupIds")) if (st.groups.containsKey(id)) out.add(group(st.groups.get(id)));
            return out;
        });
        s.on("im/groupMembers", r -> {
            Group g = group(st, r.need("groupId", "缺少群id"), r.me().id);
            List<Object> out = new ArrayList<>();
            for (String id : g.members) {
                User u = st.users.get(id);
                out.add(map("userId", id, "nickName", u.nickname, "faceUrl", u.avatar, "role", id.equals(g.owner) ? "owner" : "member"));
            }
            return out;
        });
    }

    private static Map<String, String> friends(Store st, String user) {
        return st.friends.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private static Map<String, Map<String, Object>> requests(Store st, String user) {
        return st.requests.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private static Map<String, Conv> convs(Store st, String user) {
        return st.convs.computeIfAbsent(user, k -> new HashMap<>());
    }

    /** from asked to; both become friends, from keeping the remark it gave. */
    static void befriend(Store st, String from, String to) {
        Map<String, Object> req = requests(st, to).remove(from);
        requests(st, from).remove(to);
        friends(st, from).put(to, req == null ? null : (String) req.get("remark"));
        friends(st, to).put(from, null);
        st.event(from, "friendAdded", friend(st, from, to));
        st.event(to, "friendAdded", friend(st, to, from));
    }

    private static Map<String, Object> friend(Store st, String me, String other) {
        return map("userId", other, "remark", friends(st, me).get(other), "profile", st.users.get(other).profile());
    }

    private static Map<String, Object> request(Map<String, Object> req) {
        Map<String, Object> m = new LinkedHashMap<>(req);
        m.remove("remark");
        m.put("type", 1);
        return m;
    }

    private static Conv touch(Store st, String user, int type, String peer) {
        Conv c = convs(st, user).computeIfAbsent((type == 2 ? "group_" : "c2c_") + peer, id -> {
            Conv n = new Conv();
            n.id = id;
            n.type = type;
            n.peer = peer;
            return n;
        });
        c.touched = System.currentTimeMillis();
        return c;
    }

    /** The caller's conversation named by conversationId; one not yet listed is made up, not stored. */
    private static Conv conv(Store st, Req r) {
        String id = r.need("conversationId", "缺少会话id"), me = r.me().id;
        Conv c = convs(st, me).get(id);
        if (c != null) return c;
        c = new Conv();
        c.id = id;
        if (id.startsWith("group_")) {
            c.type = 2;
            c.peer = group(st, id.substring(6), me).groupId;
        } else if (id.startsWith("c2c_")) {
            c.type = 1;
            c.peer = st.needUser(id.substring(4)).id;
        } else {
            throw new Fail("会话不存在");
        }
        return c;
    }

    private static Map<String, Object> conv(Store st, String me, Conv c) {
        Msg last = null;
        for (int i = st.msgs.size() - 1; i >= 0 && last == null; i--) {
            Msg m = st.msgs.get(i);
            if (c.type == 2 ? c.peer.equals(m.groupId) : m.groupId == null
                    && (m.sender.equals(me) && m.receiver.equals(c.peer) || m.sender.equals(c.peer) && m.receiver.equals(me))) last = m;
        }
        String name, face = null;
        if (c.type == 2) {
            name = st.groups.get(c.peer).groupName;
            face = st.groups.get(c.peer).faceUrl;
        } else {
            User u = st.users.get(c.peer);
            String remark = friends(st, me).get(c.peer);
            name = blank(remark) ? u.nickname : remark;
            face = u.avatar;
        }
        return map("conversationId", c.id, "type", c.type, "userId", c.type == 1 ? c.peer : null, "groupId", c.type == 2 ? c.peer : null,
                "showName", name, "faceUrl", face, "unreadCount", c.unread, "pinned", c.pinned,
                "lastMessage", last == null ? null : message(st, last, me), "orderKey", c.touched);
    }

    private static Map<String, Object> message(Store st, Msg m, String viewer) {
        User u = st.users.get(m.sender);
        String peer = m.groupId != null ? null : m.sender.equals(viewer) ? m.receiver : m.sender;
        return map("msgId", m.msgId, "conversationId", m.groupId != null ? "group_" + m.groupId : "c2c_" + peer,
                "type", m.groupId != null ? 2 : 1, "sender", m.sender, "nickName", u.nickname, "faceUrl", u.avatar,
                "userId", peer, "groupId", m.groupId, "text", m.text, "cloudCustomData", m.cloudCustomData,
                "timestamp", m.timestamp, "isSelf", m.sender.equals(viewer));
    }

    private static Group newGroup(Store st, String owner, String name, String type, List<String> members) {
        Group g = new Group();
        g.groupId = "g" + st.nextId();
        g.groupName = name;
        g.groupType = blank(type) ? "Work" : type;
        g.owner = owner;
        g.createTime = System.currentTimeMillis() / 1000;
        g.members.add(owner);
        for (String id : members) g.members.add(st.needUser(id).id);
        st.groups.put(g.groupId, g);
        for (String id : g.members) {
            touch(st, id, 2, g.groupId);
            st.event(id, "groupJoined", group(g));
        }
        return g;
    }

    private static Group group(Store st, String id, String member) {
        Group g = st.groups.get(id.trim());
        if (g == null) throw new Fail("群组不存在");
        if (!g.members.contains(member)) throw new Fail("您不是该群成员");
        return g;
    }

    private static Map<String, Object> group(Group g) {
        return map("groupId", g.groupId, "groupName", g.groupName, "groupType", g.groupType, "owner", g.owner,
                "faceUrl", g.faceUrl, "createTime", g.createTime, "memberCount", g.members.size());
    }
}
