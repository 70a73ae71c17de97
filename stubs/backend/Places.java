// Stand-in for the app's backend server: the community's offices (property, police, government)
// with their posts, the key-free door keys (application, accounts, sub-users, keys, open logs),
// influence points and ranks, tasks, invitations, the services page and the plain HTML pages the
// config links point at.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.Rec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.BackendServer.db;
import static backend.BackendServer.route;

class Places {

    static void register() {
        offices();
        keys();
        influence();
        route("/app/mission/list", r -> {
            Rec me = r.me();
            List<Object> common = new ArrayList<>(), newbie = new ArrayList<>();
            for (Rec m : db.table("missions")) {
                boolean done = missionDone(me, m.s("check"));
                Rec item = new Rec("blockType", "mission", "blockData", new Rec("id", m.l("missionId"),
                        "name", m.s("name"), "description", m.s("description"), "icon", db.img(m.s("icon")),
                        "tip", "+" + m.i("points") + "影响力", "missionStatus", done ? 2 : 1),
                        "gotoType", done ? "" : m.s("gotoType"), "gotoData", m.rec("gotoData"));
                ("newbie".equals(m.s("kind")) ? newbie : common).add(item);
            }
            return new Rec("rulePageUrl", db.url("task-rule"), "topBanner", db.img(db.config.s("taskBanner")),
                    "commonList", common, "newbieList", newbie);
        });
        invites();
        route("/shop/home/service", r -> {
            List<Object> sections = new ArrayList<>();
            for (Rec s : db.table("services")) {
                List<Object> items = new ArrayList<>();
                for (Object ad : s.list("items")) {
                    items.add(Feed.link((Rec) ad));
                }
                sections.add(new Rec("title", s.s("title"), "list", items));
            }
            return new Rec("serviceList", sections);
        });
    }

    // ---- property, police and government offices ----

    private static Rec office(String table, Rec me) {
        Rec o = db.find(table, "communityId", me.l("communityId"));
        if (o == null) {
            throw new ApiError(4000, "本小区暂未开通此服务");
        }
        return o;
    }

    private static List<Object> staff(Rec me, Predicate<Rec> role) {
        List<Object> out = new ArrayList<>();
        for (Rec u : db.residents(me.l("communityId"))) {
            if (role.test(u)) {
                out.add(db.publicUser(u, me));
            }
        }
        return out;
    }

    private static List<Object> phones(Rec o) {
        List<Object> out = new ArrayList<>();
        for (Object x : o.list("phoneList")) {
            Rec p = (Rec) x;
            out.add(new Rec("title", p.s("title"), "tel", p.s("tel"), "number", p.s("tel")));
        }
        return out;
    }

    private static void offices() {
        Predicate<Rec> property = u -> u.i("isProperty") == 1;
        Predicate<Rec> police = u -> u.i("isPolice") == 1;
        Predicate<Rec> govern = u -> u.i("isTown") == 1 || u.i("isVillage") == 1;
        route("/app/property/detail", r -> {
            Rec me = r.me();
            Rec o = office("properties", me);
            int keyStatus = o.list("doors").isEmpty() ? 0 : keyAccount(me) != null ? 1 : 2;
            return new Rec("title", o.s("title"), "image", db.img(o.s("image")), "keyStatus", keyStatus,
                    "phoneList", phones(o), "wyphonelist", phones(o), "userList", staff(me, property));
        });
        route("/app/police/detail", r -> officeInfo(r.me(), "police", police));
        route("/app/govern/detail", r -> officeInfo(r.me(), "governs", govern));
        route("/app/property/data-list", r -> officePosts(r, property));
        route("/app/police/data-list", r -> officePosts(r, police));
        route("/app/govern/data-list", r -> officePosts(r, govern));
    }

    private static Rec officeInfo(Rec me, String table, Predicate<Rec> role) {
        Rec o = office(table, me);
        List<Object> services = new ArrayList<>();
        for (Object ad : o.list("services")) {
            services.add(Feed.link((Rec) ad));
        }
        return new Rec("title", o.s("title"), "image", db.img(o.s("image")), "phoneList", phones(o),
                "smsInfo", o.rec("smsInfo"), "addressInfo", o.rec("addressInfo"), "serviceList", services,
                "userList", staff(me, role));
    }

    private static Rec officePosts(Req r, Predicate<Rec> role) {
        Rec me = r.me();
        return Feed.page(r, Feed.posts(me, p -> p.l("communityId") == me.l("communityId") && role.test(db.user(p.l("userId")))),
                p -> Feed.post(p, me), "list");
    }

    // ---- key-free door keys ----

    static Rec keyAccount(Rec u) {
        for (Rec a : db.all("keyAccounts", "userId", u.l("userId"))) {
            if (a.l("communityId") == u.l("communityId")) {
                return a;
            }
        }
        return null;
    }

    private static Rec account(Rec me) {
        Rec a = keyAccount(me);
        if (a == null) {
            throw new ApiError(4000, "你还没有开通无感通行");
        }
        return a;
    }

    private static List<Object> doors(Rec o) {
        List<Object> out = new ArrayList<>();
        for (Object x : o.list("doors")) {
            Rec d = (Rec) x;
            out.add(new Rec("clientId", d.s("clientId"), "title", d.s("title"), "pin1", d.i("pin1"),
                    "pin2", d.i("pin2"), "pwdPeriod", d.i("pwdPeriod")));
        }
        return out;
    }

    private static final String[] RELATIONS = {"本人", "家人", "朋友", "租客"};

    private static String relation(int type) {
        return type >= 0 && type < RELATIONS.length ? RELATIONS[type] : "其他";
    }

    private static void keys() {
        route("/app/property/get-apply-info", r -> {
            Rec me = r.me();
            Rec o = office("properties", me);
            return new Rec("areaList", o.list("areas"), "buildingList", o.list("buildings"), "unitList", o.list("units"),
                    "agreementPageUrl", db.url("key-agreement"), "applyRulePageUrl", db.url("key-usage"),
                    "mobile", me.s("mobile"));
        });
        route("/app/property/add-apply", r -> {
            Rec me = r.me();
            Rec o = office("properties", me);
            if (o.list("doors").isEmpty()) {
                throw new ApiError(4000, "本小区暂未开通无感通行");
            }
            if (keyAccount(me) != null) {
                return new Rec("status", 0, "tips", "你已开通无感通行，无需重复申请");
            }
            if (!o.list("areas").contains(r.s("area")) || !o.list("buildings").contains(r.s("building"))
                    || !o.list("units").contains(r.s("unit"))) {
                return new Rec("status", 0, "tips", "房屋信息与物业登记不符，请核对后重新提交");
            }
            if (!r.s("mobile").equals(me.s("mobile"))) {
                return new Rec("status", 0, "tips", "手机号需与注册手机号一致");
            }
            db.insert("keyAccounts", "accountId", new Rec("userId", me.l("userId"), "communityId", me.l("communityId"),
                    "name", me.s("nickname"), "mobile", me.s("mobile"), "area", r.s("area"), "building", r.s("building"),
                    "unit", r.s("unit"), "room", r.s("room"), "userType", 1, "relateType", 0, "parentId", 0,
                    "cardNum", ""));
            return new Rec("status", 1, "tips", "开通成功，摇一摇手机即可开门");
        });
        route("/app/property/get-info", r -> {
            Rec me = r.me();
            Rec a = account(me);
            Rec o = office("properties", me);
            Rec main = a.l("parentId") == 0 ? a : db.find("keyAccounts", "accountId", a.l("parentId"));
            List<Object> subs = new ArrayList<>();
            for (Rec s : db.all("keyAccounts", "parentId", main.l("accountId"))) {
                subs.add(new Rec("subId", s.l("accountId"), "name", s.s("name"), "mobile", s.s("mobile"),
                        "relation", relation(s.i("relateType")), "statusDes", "已开通", "cardNum", s.s("cardNum")));
            }
            return new Rec("tips", o.s("keyTips"), "keyCount", o.list("doors").size(), "keyList", doors(o),
                    "superMobile", main.s("mobile"), "cardNum", a.s("cardNum"), "userType", a.i("userType"),
                    "subCount", a == main ? subs.size() : 0, "subList", a == main ? subs : new ArrayList<>(),
                    "selfInfo", new Rec("name", a.s("name"), "statusDes", "已开通",
                            "accountDes", a == main ? "业主（主账号）" : relation(a.i("relateType")) + "（副账号）"));
        });
        route("/app/property/get-keys", r -> {
            Rec me = r.me();
            Rec o = db.find("properties", "communityId", me.l("communityId"));
            boolean has = o != null && keyAccount(me) != null;
            return new Rec("userId", me.l("userId"), "keyType", o == null ? 0 : o.i("keyType"), "keyStatus", has ? 1 : 0,
                    "keySign", has ? o.s("keySign") : "", "keyList", has ? doors(o) : new ArrayList<>());
        });
        route("/app/property/add-sub-user", r -> {
            Rec me = r.me();
            Rec a = account(me);
            if (a.l("parentId") != 0) {
                throw new ApiError(4000, "只有主账号可以添加副卡");
            }
            if (db.all("keyAccounts", "parentId", a.l("accountId")).size() >= 5) {
                throw new ApiError(4000, "最多只能添加5个副卡");
            }
            if (r.s("name").isEmpty() || !r.s("mobile").matches("1\\d{10}")) {
                throw new ApiError(4000, "请填写正确的姓名和手机号");
            }
            if (!r.s("id_card").matches("\\d{17}[\\dXx]")) {
                throw new ApiError(4000, "身份证号格式不正确");
            }
            Rec other = db.find("users", "mobile", r.s("mobile"));
            Rec s = db.insert("keyAccounts", "accountId", new Rec("userId", other == null ? 0 : other.l("userId"),
                    "communityId", me.l("communityId"), "name", r.s("name"), "mobile", r.s("mobile"),
                    "idCard", r.s("id_card"), "images", r.list("img_list"), "userType", 2,
                    "relateType", r.i("relate_type"), "parentId", a.l("accountId"), "cardNum", ""));
            return new Rec("subId", s.l("accountId"));
        });
        route("/app/property/del-sub-suer", r -> {
            Rec a = account(r.me());
            Rec s = db.find("keyAccounts", "accountId", r.s("sub_id"));
            if (s == null || s.l("parentId") != a.l("accountId")) {
                throw new ApiError(4000, "该副卡不存在");
            }
            db.table("keyAccounts").remove(s);
            return null;
        });
        route("/app/property/add-open-log", r -> {
            Rec me = r.me();
            db.insert("openLogs", "logId", new Rec("userId", me.l("userId"), "communityId", me.l("communityId"),
                    "deviceNum", r.s("device_num"), "status", r.i("status")));
            return null;
        });
    }

    // ---- influence ----

    /** Position (1-based) of the user among the residents of their community by points since a time. */
    static int rank(Rec u, long since) {
        int rank = 1;
        int mine = db.influence(u, since);
        for (Rec x : db.residents(u.l("communityId"))) {
            rank += db.influence(x, since) > mine ? 1 : 0;
        }
        return rank;
    }

    private static Rec ranking(Rec me, long since, String tip) {
        List<Rec> people = new ArrayList<>(db.residents(me.l("communityId")));
        Collections.sort(people, Comparator.comparingInt((Rec u) -> db.influence(u, since)).reversed()
                .thenComparingLong(u -> u.l("userId")));
        List<Object> list = new ArrayList<>();
        for (int n = 0; n < Math.min(50, people.size()); n++) {
            Rec info = db.publicUser(people.get(n), me);
            info.put("content", "影响力 " + db.influence(people.get(n), since));
            list.add(new Rec("blockType", "rankUser", "blockData", new Rec("rank", n + 1, "userInfo", info)));
        }
        return new Rec("tip", tip, "list", list);
    }

    private static void influence() {
        route("/app/influence/index", r -> {
            Rec me = r.me();
            return new Rec("communityRank", "第" + rank(me, 0) + "名", "influenceTotal", String.valueOf(db.influence(me, 0)),
                    "rulePageUrl", db.url("influence-rule"));
        });
        route("/app/influence/sign", r -> {
            Rec me = r.me();
            if (db.selfUser(me).i("isSigned") == 1) {
                throw new ApiError(4000, "今天已经签到过了");
            }
            db.addInfluence(me, 1, "签到");
            return new Rec("influence", db.influence(me, 0));
        });
        route("/app/influence/week-list", r -> ranking(r.me(), db.now() - 7 * 86400, "本周影响力排行"));
        route("/app/influence/total-list", r -> ranking(r.me(), 0, "影响力总排行"));
        route("/app/influence/history", r -> {
            Map<String, Rec> days = new LinkedHashMap<>();
            for (Rec e : Feed.newestFirst(db.all("influence", "userId", r.me().l("userId")))) {
                String day = Store.date(e.l("time"), "yyyy-MM-dd");
                Rec d = days.get(day);
                if (d == null) {
                    d = new Rec("description", day, "total", 0);
                    days.put(day, d);
                }
                d.put("total", d.i("total") + e.i("points"));
                d.list("detail").add(new Rec("description", e.s("description"), "total", e.i("points")));
            }
            return new ArrayList<>(days.values());
        });
    }

    private static boolean missionDone(Rec me, String check) {
        long today = Store.today();
        switch (check) {
            case "avatar":
                return !me.s("logo").isEmpty();
            case "activate":
                return me.i("isActivated") == 1;
            case "auth":
                return me.rec("auth").i("status") == 2;
            case "sign":
                return db.selfUser(me).i("isSigned") == 1;
            case "firstPost":
                return !db.all("posts", "userId", me.l("userId")).isEmpty();
            case "post":
            case "comment":
                for (Rec x : db.all("post".equals(check) ? "posts" : "comments", "userId", me.l("userId"))) {
                    if (x.l("time") >= today) {
                        return true;
                    }
                }
                return false;
            case "invite":
                for (Rec i : db.all("invites", "inviterId", me.l("userId"))) {
                    if (i.i("status") == 2) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    // ---- invitations ----

    private static void invites() {
        route("/app/invite/detail", r -> {
            Rec me = r.me();
            List<Object> finish = new ArrayList<>(), process = new ArrayList<>(), rewards = new ArrayList<>();
            for (Rec i : Feed.newestFirst(db.all("invites", "inviterId", me.l("userId")))) {
                Rec u = db.user(i.l("inviteeId"));
                if (u == null) {
                    continue;
                }
                Rec info = db.publicUser(u, me);
                info.put("inviteId", i.l("inviteId"));
                info.put("isValid", i.i("status") == 2 ? 1 : 0);
                info.put("statusDes", i.i("status") == 2 ? "已入住" : "已注册，未加入小区");
                if (i.i("status") == 2) {
                    finish.add(info);
                    rewards.add(new Rec("title", "邀请" + u.s("nickname") + "获得10影响力", "date", Store.date(i.l("time"), "yyyy-MM-dd")));
                } else {
                    process.add(info);
                }
            }
            String link = db.url("invite") + "?invite_id=" + me.l("userId");
            return new Rec("bannerImage", db.img(db.config.s("inviteBanner")), "finishList", finish, "processList", process,
                    "rewardList", rewards, "finishTopTip", "已成功邀请" + finish.size() + "位邻居",
                    "processTopTip", process.size() + "位邻居还未加入小区", "rewardTopTip", "共获得" + 10 * finish.size() + "影响力",
                    "rulePageUrl", db.url("invite-rule"), "shareTitle", "邀请你加入" + db.publicUser(me, null).s("communityName"),
                    "shareContent", me.s("nickname") + "邀请你一起加入小区，和邻居们聊聊天", "shareImage", db.img(db.config.s("inviteBanner")),
                    "shareLink", link);
        });
        route("/app/invite/remind", r -> {
            Rec me = r.me();
            Rec i = db.find("invites", "inviteId", r.s("invite_id"));
            if (i == null || i.l("inviterId") != me.l("userId")) {
                throw new ApiError(4004, "该邀请不存在");
            }
            if (i.i("status") == 2) {
                throw new ApiError(4000, "对方已加入小区");
            }
            if (db.now() - i.l("remindTime") < 3 * 86400) {
                throw new ApiError(4000, "三天内只能提醒一次");
            }
            i.put("remindTime", db.now());
            Feed.notice(i.l("inviteeId"), me, "system", "提醒你加入小区", null, 0);
            return new Rec("inviteId", i.l("inviteId"));
        });
    }

    // ---- plain pages for the links in static-config and the other answers ----

    static String page(String name) {
        Rec pages = db.config.rec("pages");
        String title = pages.containsKey(name) ? pages.s(name) : "页面";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + db.config.s("appName") + "</p></body></html>";
    }
}
