// Part of the stand-in for the app's backend: moments (posts by area, comments, replies, likes).
package standin.server;

import standin.server.Req.Fail;
import standin.server.Store.Comment;
import standin.server.Store.Moment;
import standin.server.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static standin.server.Req.blank;
import static standin.server.Req.map;

/** The feed shows posts whose author's city or school, when posted, is the viewer's area (userinfo.city; all when unset). */
final class MomentRoutes {
    private MomentRoutes() {}

    static void register(StandInServer s) {
        Store st = s.st;
        s.on("api/article/articleList", r -> {
            String area = r.me().city;
            return r.paged(list(st, r, m -> area == null || area.equals(m.city) || area.equals(m.school)));
        });
        s.on("api/article/myArticleList", r -> {
            String uid = r.any("userId", "uid", "id");
            String who = uid == null ? r.me().id : uid;
            return r.paged(list(st, r, m -> m.uid.equals(who)));
        });
        s.on("api/article/addArticle", r -> {
            User u = r.me();
            Moment m = new Moment();
            m.content = r.need("content", "动态内容不能为空");
            m.imageInput = blank(r.s("imageInput")) ? null : r.s("imageInput");
            m.id = st.nextId();
            m.uid = u.id;
            m.city = u.city;
            m.school = u.schoolName;
            m.createTime = Store.now();
            st.moments.put(m.id, m);
            r.msg = "发布成功";
            return null;
        });
        s.on("api/article/articleDetails", r -> view(st, r, find(st, r.s("articleId"))));
        s.on("api/article/deleteFrd", r -> {
            Moment m = find(st, r.s("articleId"));
            if (!m.uid.equals(r.me().id)) throw new Fail("只能删除自己的动态");
            st.moments.remove(m.id);
            r.msg = "删除成功";
            return null;
        });
        s.on("api/article/addComment", r -> {
            User u = r.me();
            Moment m = find(st, r.s("articleId"));
            Comment c = new Comment();
            c.content = r.need("content", "内容不能为空");
            String to = r.s("commentId");
            if (!blank(to)) {
                Comment target = comment(st, to);
                c.replyId = target.id;
                c.replyUid = target.uid;
                c.replyUserName = target.userName;
            }
            c.id = st.nextId();
            c.momentId = m.id;
            c.uid = u.id;
            c.userName = u.nickname;
            c.avatar = u.avatar;
            c.createTime = Store.now();
            m.commentVoList.add(c);
            r.msg = "评论成功";
            return c;
        });
        s.on("api/article/deleteCom", r -> {
            Comment c = comment(st, r.need("commentId", "评论id为空"));
            Moment m = st.moments.get(c.momentId);
            if (!c.uid.equals(r.me().id) && !m.uid.equals(r.me().id)) throw new Fail("只能删除自己的评论");
            m.commentVoList.remove(c);
            r.msg = "删除成功";
            return null;
        });
        s.on("api/article/give/add", r -> {
            if (!find(st, r.s("id")).likes.add(r.me().id)) throw new Fail("已经点过赞了");
            r.msg = "点赞成功";
            return null;
        });
        s.on("api/article/give/del", r -> {
            if (!find(st, r.s("id")).likes.remove(r.me().id)) throw new Fail("还没有点赞");
            r.msg = "已取消点赞";
            return null;
        });
    }

    /** Newest first, seen by the caller. */
    private static List<Moment> list(Store st, Req r, Predicate<Moment> p) {
        List<Moment> out = new ArrayList<>();
        for (Moment m : st.moments.values()) if (p.test(m)) out.add(0, view(st, r, m));
        return out;
    }

    /** Fills the author's current name and avatar, the like list and the caller's like flag. */
    private static Moment view(Store st, Req r, Moment m) {
        User author = st.users.get(m.uid);
        m.author = author.nickname;
        m.avatar = author.avatar;
        m.give = m.likes.size();
        m.ifGive = m.likes.contains(r.me().id) ? 1 : 0;
        m.giveVoList = new ArrayList<>();
        for (String uid : m.likes) m.giveVoList.add(map("uid", uid, "nickName", st.users.get(uid).nickname));
        return m;
    }

    private static Moment find(Store st, String id) {
        Moment m = blank(id) ? null : st.moments.get(id.trim());
        if (m == null) throw new Fail("动态不存在");
        return m;
    }

    private static Comment comment(Store st, String id) {
        for (Moment m : st.moments.values())
            for (Comment c : m.commentVoList) if (c.id.equals(id.trim())) return c;
        throw new Fail("评论不存在");
    }
}
