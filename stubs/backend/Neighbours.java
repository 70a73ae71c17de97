// Stand-in for the app's backend server: neighbours (residents, leaders, official accounts,
// organisations, shops), chat groups with members and black lists, and the chat messages the app
// mirrors to the server.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.Rec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static backend.BackendServer.db;
import static backend.BackendServer.route;

class Neighbours {

    static void register() {
        route("/app/neighbor/list", r -> {
            Rec me = r.me();
            String search = r.s("search");
            return users(r, me, u -> u.s("nickname").contains(search));
        });
        route("/app/neighbor/org-list", r -> users(r, r.me(), u -> u.i("verifyType") == 2 || u.i("isTown") == 1
                || u.i("isVillage") == 1 || u.i("isPolice") == 1 || u.i("isProperty") == 1));
        route("/app/neighbor/store-list", r -> users(r, r.me(), u -> u.i("verifyType") == 1));
        route("/app/neighbor/brarolix-list", r -> {
            Rec me = r.me();
            List<Object> out = new ArrayList<>();
            for (Rec u : db.all("users", "isBrarolix", 1)) {
                out.add(db.publicUser(u, me));
            }
            return out;
        });
        route("/app/neighbor/leader-list", r -> {
            Rec me = r.me();
            List<Object> leaders = users(r, me, u -> u.i("isLeader") == 1);
            return new Rec("banner", db.img(db.config.s("leaderBanner")), "url", db.url("leader"), "list", leaders);
        });
        route("/app/neighbor/group-list", r -> {
            Rec me = r.me();
            long cid = r.has("community_id") ? r.l("community_id", 0) : me.l("communityId");
            List<Rec> groups = new ArrayList<>();
            for (Rec g : db.all("groups", "communityId", cid)) {
                if (g.i("isPublic") == 1 && (r.i("is_activate") == 0 || !g.hasId("members", me.l("userId")))) {
                    groups.add(g);
                }
            }
            Collections.sort(groups, Comparator.comparingInt((Rec g) -> g.list("members").size()).reversed());
            List<Object> out = new ArrayList<>();
            for (Rec g : groups) {
                out.add(groupItem(g, me));
            }
            return out;
        });
        route("/app/message/user-info", r -> {
            Rec me = r.me();
            Rec out = new Rec();
            for (String id : r.list("msg_ids")) {
                Rec u = db.user(parse(id));
                if (u != null) {
                    out.put(id, db.publicUser(u, me));
                }
            }
            return out;
        });
        groups();
        route("/app/message/send-msg", r -> {
            Rec me = r.me();
            Rec to = db.user(r.l("to_id", 0));
            if (to == null) {
                throw new ApiError(4004, "该用户不存在");
            }
            if (to.hasId("blacks", me.l("userId"))) {
                throw new ApiError(4000, "对方已将你屏蔽");
            }
            if (Accounts.settings(to).i("msgOnlyAuth") == 1 && me.i("verifyType") == 0 && me.rec("auth").i("status") != 2) {
                throw new ApiError(4000, "对方只接收认证用户的私信");
            }
            db.insert("messages", "messageId", new Rec("fromId", me.l("userId"), "toId", to.l("userId"),
                    "msgType", r.i("msg_type"), "content", r.s("msg_content")));
            return null;
        });
        route("/app/message/send-group-msg", r -> {
            Rec me = r.me();
            Rec g = group(r);
            if (!g.hasId("members", me.l("userId"))) {
                throw new ApiError(4000, "你不在该群中");
            }
            db.insert("messages", "messageId", new Rec("fromId", me.l("userId"), "groupId", g.s("groupId"),
                    "msgType", r.i("msg_type"), "content", r.s("msg_content")));
            return null;
        });
    }

    static long parse(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Residents of the viewer's community that pass the filter, a page at a time, by user id. */
    private static List<Object> users(Req r, Rec me, Predicate<Rec> filter) {
        long cid = r.has("community_id") ? r.l("community_id", 0) : me.l("communityId");
        List<Object> out = new ArrayList<>();
        List<Rec> all = db.residents(cid);
        int from = (r.page() - 1) * 20;
        for (Rec u : all) {
            if (filter.test(u)) {
                if (from-- <= 0 && out.size() < 20) {
                    out.add(db.publicUser(u, me));
                }
            }
        }
        return out;
    }

    // ---- groups ----

    static Rec groupItem(Rec g, Rec viewer) {
        return new Rec("groupId", g.s("groupId"), "groupName", g.s("name"), "logo", db.img(g.s("logo")),
                "description", g.s("description"), "isPublic", g.i("isPublic"), "approval", g.i("approval"),
                "maxUsers", g.i("maxUsers"), "memberCount", g.list("members").size(),
                "isMember", viewer != null && g.hasId("members", viewer.l("userId")) ? 1 : 0);
    }

    private static Rec group(Req r) {
        Rec g = db.find("groups", "groupId", r.s("group_id"));
        if (g == null) {
            throw new ApiError(4004, "该群已解散");
        }
        return g;
    }

    private static Rec owned(Req r, Rec me) {
        Rec g = group(r);
        if (g.l("owner") != me.l("userId")) {
            throw new ApiError(4000, "只有群主可以操作");
        }
        return g;
    }

    private static void groups() {
        route("/app/message/group-info", r -> {
            Rec me = r.me();
            Rec g = group(r);
            List<Object> members = new ArrayList<>();
            for (Object id : g.list("members")) {
                members.add(db.publicUser(db.user(((Number) id).longValue()), me));
            }
            return new Rec("groupId", g.s("groupId"), "visibleId", g.s("visibleId"), "name", g.s("name"),
                    "description", g.s("description"), "logo", db.img(g.s("logo")), "memberCount", members.size(),
                    "maxUsers", g.i("maxUsers"), "isPublic", g.i("isPublic"), "approval", g.i("approval"),
                    "owner", g.l("owner"), "memberList", members);
        });
        route("/app/message/create-group", r -> {
            Rec me = r.me();
            if (r.s("name").isEmpty()) {
                throw new ApiError(4000, "请填写群名称");
            }
            int max = r.i("max_users") <= 0 ? 200 : r.i("max_users");
            Rec g = db.insert("groups", "gid", new Rec("name", r.s("name"), "description", r.s("description"),
                    "logo", r.s("logo"), "owner", me.l("userId"), "communityId", me.l("communityId"),
                    "isPublic", r.i("public"), "approval", r.i("approval"), "maxUsers", max));
            g.put("groupId", String.valueOf(1700000000L + g.l("gid")));
            g.put("visibleId", String.valueOf(80000 + g.l("gid")));
            g.addId("members", me.l("userId"));
            for (String id : r.list("member_list")) {
                if (db.user(parse(id)) != null && g.list("members").size() < max) {
                    g.addId("members", parse(id));
                }
            }
            return new Rec("groupId", g.s("groupId"));
        });
        route("/app/message/update-group", r -> {
            Rec g = owned(r, r.me());
            for (String k : new String[]{"name", "logo", "description"}) {
                if (r.has(k)) {
                    g.put(k, r.s(k));
                }
            }
            return null;
        });
        route("/app/message/delete-group", r -> {
            db.table("groups").remove(owned(r, r.me()));
            return null;
        });
        route("/app/message/add-member", r -> {
            Rec me = r.me();
            Rec g = group(r);
            boolean owner = g.l("owner") == me.l("userId");
            List<Object> added = new ArrayList<>();
            for (String id : r.list("msg_ids")) {
                long uid = parse(id);
                Rec u = db.user(uid);
                if (u == null || g.hasId("members", uid)) {
                    continue;
                }
                boolean self = uid == me.l("userId");
                if (!self && !g.hasId("members", me.l("userId"))) {
                    throw new ApiError(4000, "你不在该群中");
                }
                if (self && g.i("isPublic") == 0) {
                    throw new ApiError(4000, "该群不公开，需由群成员邀请");
                }
                if (g.hasId("blacks", uid)) {
                    throw new ApiError(4000, "该用户已被移出本群，不能加入");
                }
                if (self && !owner && g.i("approval") == 1) {
                    g.addId("applicants", uid);
                    continue;
                }
                if (g.list("members").size() >= g.i("maxUsers")) {
                    throw new ApiError(4000, "群成员已满");
                }
                g.addId("members", uid);
                added.add(db.publicUser(u, me));
            }
            return added;
        });
        route("/app/message/del-member", r -> {
            Rec me = r.me();
            Rec g = group(r);
            for (String id : r.list("msg_ids")) {
                long uid = parse(id);
                if (uid != me.l("userId") && g.l("owner") != me.l("userId")) {
                    throw new ApiError(4000, "只有群主可以移除成员");
                }
                if (uid == g.l("owner")) {
                    throw new ApiError(4000, "群主不能退出，请解散该群");
                }
                g.removeId("members", uid);
            }
            return null;
        });
        route("/app/message/group-add-black", r -> {
            Rec g = owned(r, r.me());
            for (String id : r.list("msg_ids")) {
                long uid = parse(id);
                if (uid != g.l("owner") && db.user(uid) != null) {
                    g.removeId("members", uid);
                    g.addId("blacks", uid);
                }
            }
            return null;
        });
        route("/app/message/group-del-black", r -> {
            Rec g = owned(r, r.me());
            for (String id : r.list("msg_ids")) {
                g.removeId("blacks", parse(id));
            }
            return null;
        });
    }
}
