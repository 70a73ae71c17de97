// Stand-in for the app's backend server: the feed. Posts and sale items with comments, likes,
// shares, favourites, top/essence marks and reports; topics, search, the user home page, the
// notices these actions leave, and the feed header (banners, fast links, today, topic guide).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.Rec;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static backend.BackendServer.db;
import static backend.BackendServer.route;

class Feed {

    static final int PAGE_SIZE = 10;

    static void register() {
        route("/app/data/list", r -> {
            Rec me = r.me();
            long cid = r.has("community_id") ? r.l("community_id", 0) : me.l("communityId");
            int channel = r.has("channel") ? r.i("channel") : 2;
            String search = r.s("search");
            List<Rec> rows = posts(me, p -> (channel == 1 ? p.l("communityId") == cid : p.i("channel") == 2 || p.l("communityId") == cid)
                    && (r.i("is_good") == 0 || p.i("isGood") == 1)
                    && (r.i("data_type") == 0 || p.i("dataType") == r.i("data_type"))
                    && (r.i("tag_id") == 0 || p.i("tagId") == r.i("tag_id"))
                    && (r.i("category_id") == 0 || p.i("categoryId") == r.i("category_id"))
                    && (search.isEmpty() || text(p).contains(search)));
            return page(r, rows, p -> post(p, me), "list");
        });
        route("/app/data/new-count", r -> {
            long cid = r.l("community_id", 0);
            long since = r.l("last_time", 0);
            int count = 0;
            long last = since;
            for (Rec p : db.table("posts")) {
                if (p.i("status") == 0 && (p.l("communityId") == cid || p.i("channel") == 2) && p.l("time") > since) {
                    count++;
                    last = Math.max(last, p.l("time"));
                }
            }
            return new Rec("count", count, "lastTime", last);
        });
        route("/app/data/add", Feed::addPost);
        route("/app/data/detail", r -> {
            Rec me = r.me();
            Rec p = visiblePost(r, me);
            p.put("viewCount", p.i("viewCount") + 1);
            return post(p, me).rec("blockData");
        });
        route("/app/data/add-digg", r -> {
            Rec me = r.me();
            Rec p = visiblePost(r, me);
            if (!p.hasId("diggs", me.l("userId"))) {
                p.addId("diggs", me.l("userId"));
                notice(p.l("userId"), me, "digg", "赞了你的帖子", p, 0);
            }
            return null;
        });
        route("/app/data/backup-share", r -> {
            Rec p = visiblePost(r, r.me());
            p.put("shareCount", p.i("shareCount") + 1);
            return null;
        });
        route("/app/data/del", r -> {
            Rec me = r.me();
            Rec p = visiblePost(r, me);
            if (p.l("userId") != me.l("userId") && !moderates(me, p)) {
                throw new ApiError(4000, "无权删除该内容");
            }
            p.put("status", 9);
            return null;
        });
        route("/app/data/set-top", r -> mark(r, "isTop", 1));
        route("/app/data/del-top", r -> mark(r, "isTop", 0));
        route("/app/data/set-good", r -> mark(r, "isGood", 1));
        route("/app/data/del-good", r -> mark(r, "isGood", 0));
        route("/app/favorite/add", r -> {
            Rec me = r.me();
            Rec p = visiblePost(r, me);
            if (favorite(me, p) == null) {
                db.insert("favorites", "favoriteId", new Rec("userId", me.l("userId"), "indexId", p.l("indexId")));
            }
            return null;
        });
        route("/app/favorite/del", r -> {
            db.table("favorites").remove(favorite(r.me(), db.find("posts", "indexId", r.s("data_index_id"))));
            return null;
        });
        route("/app/favorite/list", r -> {
            Rec me = r.me();
            List<Rec> favs = new ArrayList<>();
            for (Rec f : db.all("favorites", "userId", me.l("userId"))) {
                Rec p = db.find("posts", "indexId", f.l("indexId"));
                if (p != null && p.i("status") == 0) {
                    favs.add(f);
                }
            }
            return page(r, newestFirst(favs), f -> post(db.find("posts", "indexId", f.l("indexId")), me), "list");
        });
        route("/app/common/report", r -> {
            Rec me = r.me();
            boolean isUser = r.i("data_type") == 1;
            if (isUser ? db.user(r.l("data_index", 0)) == null : db.find("posts", "indexId", r.s("data_index")) == null) {
                throw new ApiError(4000, "举报的内容不存在");
            }
            for (Rec rep : db.all("reports", "userId", me.l("userId"))) {
                if (rep.i("dataType") == r.i("data_type") && rep.s("dataIndex").equals(r.s("data_index"))) {
                    throw new ApiError(4000, "你已经举报过了");
                }
            }
            db.insert("reports", "reportId", new Rec("userId", me.l("userId"), "dataType", r.i("data_type"),
                    "dataIndex", r.s("data_index"), "illegalType", r.i("illegal_type"), "reason", r.s("reason")));
            return null;
        });
        comments();
        topics();
        route("/app/common/hot-search", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Rec s : db.table("searches")) {
                counts.merge(s.s("text"), 1, Integer::sum);
            }
            List<String> words = new ArrayList<>(counts.keySet());
            Collections.sort(words, (a, b) -> counts.get(b) - counts.get(a));
            for (Rec t : db.table("topics")) {
                if (!words.contains(t.s("title"))) {
                    words.add(t.s("title"));
                }
            }
            List<Rec> list = new ArrayList<>();
            for (String w : words.subList(0, Math.min(8, words.size()))) {
                list.add(new Rec("title", w, "content", w));
            }
            return new Rec("list", list);
        });
        route("/app/common/search", Feed::search);
        route("/app/member/homepage", r -> {
            Rec me = r.me();
            Rec author = db.user(r.l("author_id", 0));
            if (author == null) {
                throw new ApiError(4004, "该用户不存在");
            }
            Rec info = db.publicUser(author, me);
            info.put("rank", Places.rank(author, 0));
            Rec pageRec = page(r, posts(me, p -> p.l("userId") == author.l("userId")), p -> post(p, me), "dataList");
            pageRec.put("userInfo", info);
            return pageRec;
        });
        notices();
        header();
    }

    // ---- posts ----

    static String text(Rec p) {
        return p.s("content") + " " + p.s("title") + " " + p.s("description");
    }

    /** Visible posts (not deleted, author not blocked by the viewer), newest first. */
    static List<Rec> posts(Rec viewer, Predicate<Rec> filter) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : db.table("posts")) {
            if (p.i("status") == 0 && (viewer == null || !viewer.hasId("blacks", p.l("userId"))) && filter.test(p)) {
                out.add(p);
            }
        }
        return newestFirst(out);
    }

    static List<Rec> newestFirst(List<Rec> rows) {
        Collections.sort(rows, Comparator.comparingLong((Rec x) -> x.l("time")).reversed());
        return rows;
    }

    /**
     * One page of rows (newest first). Page 1 starts at the newest row and answers its time as
     * lastTime; later pages count from the caller's last_time, so rows added meanwhile do not shift them.
     */
    static Rec page(Req r, List<Rec> rows, Function<Rec, Object> view, String listKey) {
        int page = r.page();
        long last = r.l("last_time", 0);
        List<Rec> from = new ArrayList<>();
        for (Rec x : rows) {
            if (page == 1 || last <= 0 || x.l("time") <= last) {
                from.add(x);
            }
        }
        long lastTime = page == 1 || last <= 0 ? (from.isEmpty() ? db.now() : from.get(0).l("time")) : last;
        List<Object> list = new ArrayList<>();
        for (int n = (page - 1) * PAGE_SIZE; n < Math.min(from.size(), page * PAGE_SIZE); n++) {
            list.add(view.apply(from.get(n)));
        }
        return new Rec(listKey, list, "lastTime", lastTime, "page", page);
    }

    static Rec visiblePost(Req r, Rec viewer) {
        Rec p = db.find("posts", "indexId", r.s("data_index_id"));
        if (p == null || p.i("status") != 0) {
            throw new ApiError(4004, "该内容已被删除");
        }
        return p;
    }

    private static Rec favorite(Rec me, Rec p) {
        if (p == null) {
            return null;
        }
        for (Rec f : db.all("favorites", "userId", me.l("userId"))) {
            if (f.l("indexId") == p.l("indexId")) {
                return f;
            }
        }
        return null;
    }

    /** Leaders of the post's community and official accounts may mark or remove posts. */
    static boolean moderates(Rec me, Rec p) {
        return me.i("isBrarolix") == 1 || (me.i("isLeader") == 1 && me.l("communityId") == p.l("communityId"));
    }

    private static Object mark(Req r, String flag, int value) {
        Rec me = r.me();
        Rec p = visiblePost(r, me);
        if (!moderates(me, p)) {
            throw new ApiError(4000, "只有楼长可以操作");
        }
        p.put(flag, value);
        if (value == 1 && p.l("userId") != me.l("userId")) {
            notice(p.l("userId"), me, "system", "isTop".equals(flag) ? "把你的帖子置顶了" : "把你的帖子设为精华", p, 0);
        }
        return null;
    }

    private static List<Object> ids(Req r, String k) {
        List<Object> out = new ArrayList<>();
        for (String id : r.list(k)) {
            try {
                if (db.user(Long.parseLong(id)) != null) {
                    out.add(Long.parseLong(id));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    private static Object addPost(Req r) {
        Rec me = r.me();
        if (me.i("isActivated") != 1) {
            throw new ApiError(4000, "请先加入小区");
        }
        int dataType = r.i("data_type") == 0 ? 1 : r.i("data_type");
        if (dataType == 3 ? r.s("title").isEmpty() || r.s("price").isEmpty() : r.s("content").isEmpty() && r.list("img_list").isEmpty()) {
            throw new ApiError(4000, dataType == 3 ? "请填写物品名称和价格" : "说点什么吧");
        }
        Rec p = db.insert("posts", "indexId", new Rec("userId", me.l("userId"), "communityId", me.l("communityId"),
                "dataType", dataType, "tagId", r.i("tag_id"), "categoryId", r.i("category_id"),
                "channel", r.has("channel") ? r.i("channel") : 2, "content", r.s("content"), "title", r.s("title"),
                "description", r.s("description"), "cost", r.s("cost"), "price", r.s("price"),
                "images", new ArrayList<Object>(r.list("img_list")), "atList", ids(r, "at_list")));
        for (Object id : p.list("atList")) {
            notice(((Number) id).longValue(), me, "at", "在帖子中提到了你", p, 0);
        }
        if (db.all("posts", "userId", me.l("userId")).size() == 1) {
            db.addInfluence(me, 5, "首次发帖");
        }
        db.addInfluence(me, 2, "发帖");
        return new Rec("indexId", p.l("indexId"), "communityName", db.publicUser(me, null).s("communityName"),
                "nickname", me.s("nickname"), "imageBaseUrl", db.base + "/img/", "dataShareBaseUrl", db.url("share"),
                "isShare", 0);
    }

    /** A post as a feed row (CommonBean: blockType, blockData.dataInfo/userInfo, gotoType, gotoData). */
    static Rec post(Rec p, Rec viewer) {
        Rec author = db.user(p.l("userId"));
        long vid = viewer == null ? 0 : viewer.l("userId");
        List<Object> images = new ArrayList<>();
        for (Object key : p.list("images")) {
            images.add(db.img(String.valueOf(key)));
        }
        List<Object> at = new ArrayList<>();
        for (Object id : p.list("atList")) {
            Rec u = db.user(((Number) id).longValue());
            at.add(new Rec("userId", u.l("userId"), "nickname", u.s("nickname")));
        }
        List<Object> topics = new ArrayList<>();
        for (Rec t : db.table("topics")) {
            if (text(p).contains("#" + t.s("title") + "#")) {
                topics.add(topicLink(t));
            }
        }
        int comments = 0;
        for (Rec c : db.all("comments", "indexId", p.l("indexId"))) {
            comments += c.i("status") == 0 ? 1 : 0;
        }
        Rec data = new Rec("indexId", p.l("indexId"), "dataType", p.i("dataType"), "tagId", p.i("tagId"),
                "categoryId", p.i("categoryId"), "channel", p.i("channel"), "content", p.s("content"),
                "title", p.s("title"), "description", p.s("description"), "cost", p.s("cost"), "price", p.s("price"),
                "imageList", images, "imageUrl", images.isEmpty() ? "" : images.get(0), "createdAt", db.ago(p.l("time")),
                "diggCount", p.list("diggs").size(), "commentCount", comments, "viewCount", p.i("viewCount"),
                "isDigged", p.hasId("diggs", vid) ? 1 : 0, "isFav", viewer != null && favorite(viewer, p) != null ? 1 : 0,
                "isGood", p.i("isGood"), "isTop", p.i("isTop"), "waitTop", 0, "atList", at, "topicList", topics,
                "status", p.i("status"), "tip", "");
        boolean good = p.i("dataType") == 3;
        return new Rec("blockType", good ? "dataListGood" : "dataListFeed",
                "blockData", new Rec("dataInfo", data, "userInfo", db.publicUser(author, viewer), "viewCount", p.i("viewCount")),
                "gotoType", good ? "goodDetail" : "feedDetail",
                "gotoData", new Rec("indexId", p.l("indexId"), "userId", p.l("userId")));
    }

    // ---- comments ----

    private static void comments() {
        route("/app/data/comment-list", r -> {
            Rec me = r.me();
            Rec p = visiblePost(r, me);
            List<Rec> rows = new ArrayList<>();
            for (Rec c : db.all("comments", "indexId", p.l("indexId"))) {
                if (!me.hasId("blacks", c.l("userId"))) {
                    rows.add(c);
                }
            }
            return page(r, newestFirst(rows), c -> comment(c, me), "data");
        });
        route("/app/data/digg-list", r -> {
            Rec me = r.me();
            Rec p = visiblePost(r, me);
            List<Object> users = new ArrayList<>();
            List<Object> diggs = p.list("diggs");
            for (int n = diggs.size() - 1; n >= 0; n--) {
                Rec u = db.user(((Number) diggs.get(n)).longValue());
                users.add(new Rec("blockType", "dataListDigg", "blockData", new Rec("userInfo", db.publicUser(u, me))));
            }
            return new Rec("data", users, "lastTime", db.now());
        });
        route("/app/data/add-comment", r -> {
            Rec me = r.me();
            Rec p = visiblePost(r, me);
            String content = r.s("content");
            if (content.isEmpty()) {
                throw new ApiError(4000, "评论内容不能为空");
            }
            Rec author = db.user(p.l("userId"));
            if (author.hasId("blacks", me.l("userId"))) {
                throw new ApiError(4000, "对方已将你屏蔽，无法评论");
            }
            Rec c = db.insert("comments", "commentId", new Rec("indexId", p.l("indexId"), "userId", me.l("userId"),
                    "content", content, "parentId", r.l("parent_id", 0), "parentUserId", r.l("parent_user_id", 0),
                    "atList", ids(r, "at_list"), "status", 0));
            notice(p.l("userId"), me, "comment", "评论了你的帖子：" + content, p, c.l("commentId"));
            if (r.l("parent_user_id", 0) != p.l("userId")) {
                notice(r.l("parent_user_id", 0), me, "comment", "回复了你的评论：" + content, p, c.l("commentId"));
            }
            for (Object id : c.list("atList")) {
                notice(((Number) id).longValue(), me, "at", "在评论中提到了你", p, c.l("commentId"));
            }
            return comment(c, me);
        });
        route("/app/data/del-comment", r -> {
            Rec me = r.me();
            Rec c = db.find("comments", "commentId", r.s("comment_id"));
            Rec p = c == null ? null : db.find("posts", "indexId", c.l("indexId"));
            if (c == null || c.i("status") != 0) {
                throw new ApiError(4004, "该评论已删除");
            }
            if (c.l("userId") != me.l("userId") && p.l("userId") != me.l("userId") && !moderates(me, p)) {
                throw new ApiError(4000, "无权删除该评论");
            }
            c.put("status", 9);
            return null;
        });
        route("/app/data/add-comment-digg", r -> {
            Rec me = r.me();
            Rec c = db.find("comments", "commentId", r.s("comment_id"));
            if (c == null || c.i("status") != 0) {
                throw new ApiError(4004, "该评论已删除");
            }
            if (!c.hasId("diggs", me.l("userId"))) {
                c.addId("diggs", me.l("userId"));
                notice(c.l("userId"), me, "digg", "赞了你的评论", db.find("posts", "indexId", c.l("indexId")), c.l("commentId"));
            }
            return null;
        });
    }

    /** A comment row (CommonBean with blockData.commentInfo and userInfo). */
    static Rec comment(Rec c, Rec viewer) {
        boolean deleted = c.i("status") != 0;
        List<Object> at = new ArrayList<>();
        for (Object id : c.list("atList")) {
            Rec u = db.user(((Number) id).longValue());
            at.add(new Rec("userId", u.l("userId"), "nickname", u.s("nickname")));
        }
        Rec info = new Rec("commentId", c.l("commentId"), "content", deleted ? "该评论已删除" : c.s("content"),
                "createdAt", db.ago(c.l("time")), "diggCount", c.list("diggs").size(),
                "isDigged", viewer != null && c.hasId("diggs", viewer.l("userId")) ? 1 : 0,
                "status", c.i("status"), "atList", at, "parentId", c.l("parentId"));
        Rec parent = db.user(c.l("parentUserId"));
        if (parent != null) {
            info.put("parentNickname", parent.s("nickname"));
        }
        return new Rec("blockType", "dataListComment", "blockData",
                new Rec("commentInfo", info, "userInfo", db.publicUser(db.user(c.l("userId")), viewer)));
    }

    // ---- topics ----

    static Rec topicLink(Rec t) {
        return new Rec("topicId", t.l("topicId"), "keyword", t.s("title"), "title", t.s("title"),
                "content", t.s("content"), "placeholder", t.s("placeholder"), "tagId", t.i("tagId"),
                "dataType", t.i("dataType"), "categoryId", t.i("categoryId"));
    }

    static List<Rec> topicPosts(Rec t, Rec viewer, long communityId) {
        return posts(viewer, p -> text(p).contains("#" + t.s("title") + "#") && (communityId == 0 || p.l("communityId") == communityId));
    }

    static Rec topic(Rec t, Rec viewer) {
        Rec goTo = topicLink(t);
        return new Rec("blockType", "dataBannerTopic",
                "blockData", new Rec("topicId", t.l("topicId"), "title", t.s("title"), "content", t.s("content"),
                        "imageUrl", db.img(t.s("image")), "popCount", topicPosts(t, viewer, 0).size()),
                "gotoType", "topicDetail", "gotoData", goTo,
                "extType", "share", "extData", new Rec("shareTitle", "#" + t.s("title") + "#", "shareContent", t.s("content"),
                        "shareImage", db.img(t.s("image")), "shareLink", db.url("share") + "?type=2&id=" + t.l("topicId")));
    }

    private static List<Rec> topicsFor(Rec me) {
        List<Rec> out = new ArrayList<>();
        for (Rec t : db.table("topics")) {
            if (t.l("communityId") == 0 || t.l("communityId") == me.l("communityId")) {
                out.add(t);
            }
        }
        return newestFirst(out);
    }

    private static void topics() {
        route("/app/topic/list", r -> {
            Rec me = r.me();
            return page(r, topicsFor(me), t -> topic(t, me), "list");
        });
        route("/app/topic/hot-list", r -> {
            Rec me = r.me();
            List<Object> out = new ArrayList<>();
            for (Rec t : topicsFor(me)) {
                if (t.s("title").contains(r.s("search"))) {
                    out.add(topic(t, me));
                }
            }
            return out;
        });
        route("/app/topic/detail", r -> {
            Rec me = r.me();
            Rec t = db.find("topics", "topicId", r.s("topic_id"));
            if (t == null) {
                throw new ApiError(4004, "话题不存在");
            }
            List<Rec> rows = topicPosts(t, me, 0);
            List<Rec> hot = new ArrayList<>(rows);
            Collections.sort(hot, Comparator.comparingInt((Rec p) -> p.list("diggs").size()).reversed());
            List<Object> hotList = new ArrayList<>();
            for (Rec p : hot.subList(0, Math.min(3, hot.size()))) {
                hotList.add(post(p, me));
            }
            Rec group = db.find("groups", "groupId", t.s("groupId"));
            return new Rec("base", topic(t, me), "main", hot.isEmpty() ? null : post(hot.get(0), me), "hot", null,
                    "hotList", hotList, "msgGroup", group == null ? null : Neighbours.groupItem(group, me));
        });
        route("/app/topic/data-list", r -> {
            Rec me = r.me();
            Rec t = db.find("topics", "topicId", r.s("topic_id"));
            if (t == null) {
                throw new ApiError(4004, "话题不存在");
            }
            long cid = r.i("channel") == 1 ? me.l("communityId") : 0;
            return page(r, topicPosts(t, me, cid), p -> post(p, me), "list");
        });
    }

    // ---- search ----

    private static Object search(Req r) {
        Rec me = r.me();
        String text = r.s("search_text");
        int type = r.i("search_type");
        if (text.isEmpty()) {
            throw new ApiError(4000, "请输入搜索内容");
        }
        if (r.page() == 1) {
            db.insert("searches", "searchId", new Rec("userId", me.l("userId"), "text", text));
        }
        List<Rec> posts = posts(me, p -> text(p).contains(text));
        List<Rec> users = new ArrayList<>();
        for (Rec u : db.residents(me.l("communityId"))) {
            if (u.s("nickname").contains(text)) {
                users.add(u);
            }
        }
        List<Rec> groups = new ArrayList<>();
        for (Rec g : db.all("groups", "communityId", me.l("communityId"))) {
            if (g.i("isPublic") == 1 && g.s("name").contains(text)) {
                groups.add(g);
            }
        }
        Rec out = new Rec("dataList", new ArrayList<>(), "neighborList", new ArrayList<>(), "msgGroupList", new ArrayList<>());
        if (type == 0) {
            Req first = new Req(r.path, new LinkedHashMap<String, Object>());
            out.put("dataList", page(first, posts, p -> post(p, me), "l").get("l"));
            out.put("neighborList", page(first, users, u -> db.publicUser(u, me), "l").get("l"));
            out.put("msgGroupList", page(first, groups, g -> Neighbours.groupItem(g, me), "l").get("l"));
            out.put("lastTime", db.now());
            return out;
        }
        Rec pg = type == 1 ? page(r, posts, p -> post(p, me), "l")
                : type == 2 ? page(r, users, u -> db.publicUser(u, me), "l")
                : page(r, groups, g -> Neighbours.groupItem(g, me), "l");
        out.put(type == 1 ? "dataList" : type == 2 ? "neighborList" : "msgGroupList", pg.get("l"));
        out.put("lastTime", pg.get("lastTime"));
        return out;
    }

    // ---- notices ----

    /** Leaves a notice for a user about what another did (kind: digg, comment, at, system). */
    static void notice(long to, Rec from, String kind, String msg, Rec post, long commentId) {
        if (to == 0 || (from != null && to == from.l("userId")) || db.user(to) == null) {
            return;
        }
        db.insert("notices", "noticeId", new Rec("userId", to, "fromUserId", from == null ? 0 : from.l("userId"),
                "kind", kind, "msg", msg, "indexId", post == null ? 0 : post.l("indexId"),
                "postUserId", post == null ? 0 : post.l("userId"), "content", post == null ? "" : post.s("content"),
                "commentId", commentId, "read", 0));
    }

    /** The text of the comment a reply answers, for the notice that quotes it. */
    private static String parentText(long commentId) {
        Rec c = db.find("comments", "commentId", commentId);
        Rec parent = c == null ? null : db.find("comments", "commentId", c.l("parentId"));
        return parent == null || parent.i("status") != 0 ? "" : parent.s("content");
    }

    private static void notices() {
        route("/app/notice/get-new-count", r -> {
            Rec me = r.me();
            Map<String, Integer> n = new LinkedHashMap<>();
            for (Rec x : db.all("notices", "userId", me.l("userId"))) {
                if (x.i("read") == 0) {
                    n.merge(x.s("kind"), 1, Integer::sum);
                }
            }
            int coupons = 0;
            for (Rec c : db.all("userCoupons", "userId", me.l("userId"))) {
                coupons += c.i("seen") == 0 ? 1 : 0;
            }
            return new Rec("newAt", n.getOrDefault("at", 0), "newComment", n.getOrDefault("comment", 0),
                    "newDigg", n.getOrDefault("digg", 0), "newNotice", n.getOrDefault("system", 0), "newCoupon", coupons);
        });
        route("/app/notice/system-list", r -> noticeList(r, true));
        route("/app/notice/comment-list", r -> noticeList(r, false));
    }

    /** The user's system notices, or the rest (comments, @s, likes); page 1 marks them read. */
    private static Rec noticeList(Req r, boolean system) {
        Rec me = r.me();
        List<Rec> mine = new ArrayList<>();
        for (Rec x : newestFirst(db.all("notices", "userId", me.l("userId")))) {
            if ("system".equals(x.s("kind")) == system) {
                mine.add(x);
            }
        }
        Rec out = page(r, mine, x -> {
            Rec from = db.user(x.l("fromUserId"));
            Rec author = db.user(x.l("postUserId"));
            return new Rec("blockType", "noticeSystem", "blockData", new Rec(
                    "fromUserInfo", from == null ? db.publicUser(db.find("users", "isBrarolix", 1), me) : db.publicUser(from, me),
                    "msg", x.s("msg"), "content", x.s("content"), "parentComment", parentText(x.l("commentId")),
                    "operate", "comment".equals(x.s("kind")) || "at".equals(x.s("kind")) ? "回复" : "",
                    "indexId", x.l("indexId"), "commentId", x.l("commentId"),
                    "dataAuthorInfo", author == null ? null : db.publicUser(author, me)),
                    "gotoType", x.l("indexId") == 0 ? "" : "feedDetail",
                    "gotoData", new Rec("indexId", x.l("indexId"), "userId", x.l("postUserId")));
        }, "list");
        if (r.page() == 1) {
            for (Rec x : mine) {
                x.put("read", 1);
            }
        }
        return out;
    }

    // ---- feed header and start ad ----

    static Rec link(Rec ad) {
        Rec goTo = new Rec();
        goTo.putAll(ad.rec("gotoData"));
        if (goTo.s("url").startsWith("/")) {
            goTo.put("url", db.base + goTo.s("url"));
        }
        return new Rec("blockType", ad.s("blockType").isEmpty() ? "dataBannerSlide" : ad.s("blockType"),
                "blockData", new Rec("imageUrl", db.img(ad.s("image")), "title", ad.s("title"), "content", ad.s("title")),
                "gotoType", ad.s("gotoType"), "gotoData", goTo);
    }

    static List<Object> links(String table) {
        List<Object> out = new ArrayList<>();
        for (Rec ad : db.table(table)) {
            out.add(link(ad));
        }
        return out;
    }

    private static void header() {
        route("/app/ads/start", r -> {
            Rec ad = db.config.rec("startAd");
            return new Rec("bannerImage", db.img(ad.s("image")), "pageUrl", ad.s("pageUrl"), "showTime", ad.i("showTime"));
        });
        route("/app/ads/banner-slider", r -> links("banners"));
        route("/app/ads/fast-link", r -> links("fastLinks"));
        route("/app/ads/topic-guide", r -> {
            List<Rec> topics = topicsFor(r.me());
            if (topics.isEmpty()) {
                return new Rec();
            }
            Rec t = topics.get(0);
            return new Rec("blockType", "topicGuide", "blockData", new Rec("content", t.s("placeholder"), "title", t.s("title")),
                    "gotoType", "dataAddFeed", "gotoData", topicLink(t));
        });
        route("/app/ads/today", r -> {
            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_WEEK);
            String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            // Weekday driving restriction by the last digit of the plate: Mon 1/6 ... Fri 5/0.
            String limit = day == Calendar.SUNDAY || day == Calendar.SATURDAY ? "不限行"
                    : "限行 " + (day - 1) + " 和 " + ((day + 4) % 10);
            Rec w = db.config.rec("weather");
            return new Rec("weekDay", names[day - 1], "calendar", Store.date(db.now(), "yyyy年M月d日"),
                    "carLimitNo", limit, "weather", w.s("text"), "weatherImg", db.img(w.s("image")));
        });
    }
}
