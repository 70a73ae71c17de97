// Stand-in for the app's backend server: accounts and sessions (login, register, SMS codes,
// captcha), the start-up config, regions and communities, profile, settings, address, bindings,
// identity verification and the block list.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.Rec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.db;
import static backend.BackendServer.route;

class Accounts {

    /** Paths that start a session: they may carry a stale token from an earlier one. */
    private static final List<String> OPEN = Arrays.asList("/app/oauth/login", "/app/member/login",
            "/app/member/register", "/app/member/send-code", "/app/member/reset-pwd");
    /** Attempts per caller before a captcha is asked for, and calls counted per api+caller. */
    private static final int LIMIT = 3;
    private static final Map<String, List<Long>> attempts = new HashMap<>();
    private static final Map<String, String> challenges = new HashMap<>();

    static void register() {
        attempts.clear();
        challenges.clear();
        route("/app/common/static-config", r -> new Rec(
                "imageBaseUrl", db.base + "/img/",
                "aboutPageUrl", db.url("about"),
                "couponAgreementPageUrl", db.url("coupon-agreement"),
                "dataShareBaseUrl", db.url("share"),
                "leaderPageUrl", db.url("leader"),
                "userAgreementPageUrl", db.url("user-agreement"),
                "userPrivacyPageUrl", db.url("privacy"),
                "keyUsagePageUrl", db.url("key-usage"),
                "keyAgreementPageUrl", db.url("key-agreement"),
                "supportUserLogo", db.img(db.config.s("supportUserLogo")),
                "reportTypeList", db.config.list("reportTypes"),
                "msgTalkLimit", db.config.i("msgTalkLimit"),
                "regex", db.config.rec("regex")));
        route("/app/common/dynamic-config", r -> {
            Rec u = db.user(r.i("user_id"));
            Rec c = u == null ? null : db.community(u.l("communityId"));
            return new Rec("communityName", c == null ? "" : c.s("communityName"),
                    "communityUserCount", c == null ? 0 : db.residents(c.l("communityId")).size(),
                    "qnImageToken", db.config.s("qnImageToken") + ":" + (u == null ? 0 : u.l("userId")));
        });
        route("/app/common/check-version", r -> {
            String latest = db.config.s("latestVersion");
            String have = r.has("app_version") ? r.s("app_version") : r.s("version");
            boolean newer = !have.isEmpty() && compareVersions(latest, have) > 0;
            return new Rec("hasnew", newer ? "yes" : "no", "major", latest, "date", db.config.s("versionDate"),
                    "force", newer && compareVersions(db.config.s("minVersion"), have) > 0 ? "yes" : "no",
                    "title", "发现新版本", "content", db.config.s("versionContent"),
                    "homepage", db.url("about"), "download", db.base + "/page/download");
        });
        route("/app/member/syn-device-info", r -> {
            Rec device = r.me().rec("device");
            for (String k : new String[]{"app_version", "client_id", "imei", "mac", "os_des", "os_type", "os_version"}) {
                device.put(k, r.s(k));
            }
            return null;
        });
        route("/app/common/auto-login", r -> db.selfUser(r.me()));
        route("/app/member/detail", r -> db.publicUser(r.me(), null));
        route("/app/member/login", Accounts::phoneLogin);
        route("/app/oauth/login", r -> {
            Rec u = byOauth(oauthType(r.s("oauth_type")), r.s("open_id"));
            if (u == null) {
                throw new ApiReply("unbind", new Rec());
            }
            return db.selfUser(startSession(u));
        });
        route("/app/member/send-code", Accounts::sendCode);
        route("/app/member/register", Accounts::registerUser);
        route("/app/member/reset-pwd", r -> {
            Rec u = db.find("users", "mobile", r.s("mobile"));
            if (u == null) {
                throw new ApiError(4001, "该手机号未注册");
            }
            checkCode(r.s("mobile"), "resetpwd", r.s("sms_code"));
            if (r.s("password").length() != 32) {
                throw new ApiError(4000, "密码格式不正确");
            }
            u.put("password", r.s("password").toLowerCase());
            u.put("authToken", "");
            return null;
        });
        route("/app/member/activate", r -> {
            Rec u = r.me();
            Rec c = db.community(r.i("community_id"));
            if (c == null) {
                throw new ApiError(4000, "该小区尚未开通");
            }
            if (u.l("communityId") != c.l("communityId")) {
                u.put("communityId", c.l("communityId"));
                u.put("isLeader", 0);
            }
            u.put("isActivated", 1);
            u.put("latitude", r.dbl("latitude"));
            u.put("longitude", r.dbl("longitude"));
            for (Rec invite : db.all("invites", "inviteeId", u.l("userId"))) {
                if (invite.i("status") != 2 && db.user(invite.l("inviterId")) != null) {
                    invite.put("status", 2);
                    db.addInfluence(db.user(invite.l("inviterId")), 10, "邀请邻居");
                }
            }
            return area(c);
        });
        route("/app/member/update", r -> {
            Rec u = r.has("brarolix_num") ? db.find("users", "brarolixNum", r.s("brarolix_num")) : r.me();
            if (u == null) {
                throw new ApiError(4001, "请先登录");
            }
            if (r.p.containsKey("nickname")) {
                String nick = r.s("nickname");
                if (nick.isEmpty() || nick.length() > 16) {
                    throw new ApiError(4000, "昵称需为1到16个字");
                }
                for (Rec other : db.table("users")) {
                    if (other != u && nick.equals(other.s("nickname"))) {
                        throw new ApiError(4000, "该昵称已被使用");
                    }
                }
                u.put("nickname", nick);
            }
            for (String k : new String[]{"resume", "logo", "birthday"}) {
                if (r.p.containsKey(k)) {
                    u.put(k, r.s(k));
                }
            }
            if (r.has("sex")) {
                u.put("sex", r.i("sex"));
            }
            return db.selfUser(u);
        });
        route("/app/member/get-config", r -> settings(r.me()));
        route("/app/member/set-config", r -> {
            Rec s = settings(r.me());
            for (String k : new ArrayList<>(s.keySet())) {
                String param = k.replaceAll("([A-Z])", "_$1").toLowerCase();
                if (r.has(param)) {
                    s.put(k, r.i(param));
                }
            }
            return s;
        });
        route("/app/member/get-address", r -> address(byNum(r)));
        route("/app/member/set-address", r -> {
            Rec u = byNum(r);
            if (r.s("contacts").isEmpty() || r.s("address").isEmpty()) {
                throw new ApiError(4000, "请填写收货人和门牌号");
            }
            if (!r.s("phone").matches("1\\d{10}")) {
                throw new ApiError(4000, "请填写正确的手机号");
            }
            u.rec("address").with("contacts", r.s("contacts")).with("phone", r.s("phone")).with("address", r.s("address"));
            return address(u);
        });
        route("/app/oauth/bind-list", r -> {
            Rec b = r.me().rec("oauth");
            return new Rec("wx", b.containsKey("wx") ? 1 : 0, "qq", b.containsKey("qq") ? 1 : 0, "sina", b.containsKey("sina") ? 1 : 0);
        });
        route("/app/oauth/add-bind", r -> {
            Rec u = r.me();
            String type = oauthType(r.s("oauth_type"));
            Rec other = byOauth(type, r.s("open_id"));
            if (r.s("open_id").isEmpty()) {
                throw new ApiError(4000, "授权失败");
            }
            if (other != null && other != u) {
                throw new ApiError(4000, "该账号已绑定其他用户");
            }
            u.rec("oauth").put(type, r.s("open_id"));
            return null;
        });
        route("/app/oauth/del-bind", r -> {
            r.me().rec("oauth").remove(oauthType(r.s("oauth_type")));
            return null;
        });
        route("/app/member/add-auth", r -> {
            Rec u = r.me();
            if (r.s("contacts").isEmpty() || r.list("image_list").isEmpty()) {
                throw new ApiError(4000, "请填写联系人并上传证明材料");
            }
            Rec auth = u.rec("auth");
            auth.clear();
            for (String k : new String[]{"auth_type", "community_id", "company_name", "contacts", "address", "phone"}) {
                auth.put(k, r.s(k));
            }
            auth.put("images", r.list("image_list"));
            auth.put("status", 1);
            return null;
        });
        route("/app/member/get-auth", r -> {
            Rec auth = r.me().rec("auth");
            int status = auth.i("status");
            return new Rec("authType", auth.i("auth_type"), "status", status,
                    "statusDes", status == 0 ? "未认证" : status == 1 ? "审核中" : "已认证");
        });
        route("/app/black/add", r -> {
            Rec u = r.me();
            if (db.user(r.i("black_user_id")) == null || r.i("black_user_id") == u.i("userId")) {
                throw new ApiError(4000, "不能屏蔽该用户");
            }
            u.addId("blacks", r.l("black_user_id", 0));
            return null;
        });
        route("/app/black/del", r -> {
            r.me().removeId("blacks", r.l("black_user_id", 0));
            return null;
        });
        route("/app/black/list", r -> {
            Rec u = r.me();
            List<Rec> out = new ArrayList<>();
            for (Object id : u.list("blacks")) {
                out.add(db.publicUser(db.user(((Number) id).longValue()), u));
            }
            return out;
        });
        regions();
    }

    /** A success whose mc carries a word the caller compares (LoginAty reads mc "unbind"). */
    @SuppressWarnings("serial")
    static class ApiReply extends ApiError {
        ApiReply(String mc, Object d) {
            super(1000, mc, d);
        }
    }

    /**
     * Every request carries the signed-in user's token (SignedParams adds user_token). A token that
     * is no live session (replaced by a login elsewhere, or ended by a password reset) is refused
     * with 9001, which logs the app out. Signed-out requests carry an empty token.
     */
    static void checkSession(Req r) {
        if (OPEN.contains(r.path) || !r.has("user_token")) {
            return;
        }
        for (Rec u : db.table("users")) {
            if (r.s("user_token").equals(u.s("authToken"))) {
                return;
            }
        }
        throw new ApiError(9001, "你的账号已在其他设备登录，请重新登录");
    }

    static Rec startSession(Rec u) {
        u.put("authToken", db.token());
        return u;
    }

    /** Login with mobile and Md5Util.md5(password): answers as /app/oauth/login does. */
    private static Object phoneLogin(Req r) {
        String mobile = r.has("phone") ? r.s("phone") : r.s("mobile");
        gate(r, "/app/member/login", false);
        Rec u = db.find("users", "mobile", mobile);
        if (u == null) {
            throw new ApiError(4001, "该手机号未注册");
        }
        if (!u.s("password").equalsIgnoreCase(r.s("password"))) {
            gate(r, "/app/member/login", true);
            throw new ApiError(4002, "手机号或密码错误");
        }
        attempts.remove(key(r, "/app/member/login"));
        return db.selfUser(startSession(u));
    }

    private static Object sendCode(Req r) {
        String mobile = r.s("mobile");
        String type = r.s("type");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(4000, "请输入正确的手机号");
        }
        boolean registered = db.find("users", "mobile", mobile) != null;
        if ("regist".equals(type) && registered) {
            return "mobileRegistered";
        }
        if (!"regist".equals(type) && !registered) {
            throw new ApiError(4001, "该手机号未注册");
        }
        gate(r, "/app/member/send-code", true);
        String code = String.format("%06d", db.random.nextInt(1000000));
        db.codes.put(mobile, new Rec("code", code, "type", type, "time", db.now()));
        System.out.println("[backend] SMS to " + mobile + ": code " + code);
        return "ok";
    }

    private static void checkCode(String mobile, String type, String code) {
        Rec sent = db.codes.get(mobile);
        if (sent == null || !sent.s("type").equals(type) || !sent.s("code").equals(code)
                || db.now() - sent.l("time") > 600) {
            throw new ApiError(4003, "验证码错误或已过期");
        }
        db.codes.remove(mobile);
    }

    private static Object registerUser(Req r) {
        String mobile = r.s("mobile");
        if (db.find("users", "mobile", mobile) != null) {
            throw new ApiError(4004, "该手机号已注册");
        }
        checkCode(mobile, "regist", r.s("sms_code"));
        if (r.s("password").length() != 32) {
            throw new ApiError(4000, "密码格式不正确");
        }
        Rec u = db.insert("users", "userId", new Rec("mobile", mobile, "password", r.s("password").toLowerCase(),
                "nickname", "", "logo", r.s("logo"), "sex", r.i("sex"), "communityId", 0, "isActivated", 0));
        u.put("brarolixNum", 100000 + u.l("userId"));
        u.put("msgPassword", Store.Md5.hex("chat" + u.l("userId")).substring(0, 12));
        if (!r.s("oauthopenid").isEmpty()) {
            u.rec("oauth").put(oauthType(r.s("oauthtype")), r.s("oauthopenid"));
        }
        Rec invite = db.find("invites", "mobile", mobile);
        if (invite == null && r.l("invite_id", 0) > 0 && db.user(r.l("invite_id", 0)) != null) {
            invite = db.insert("invites", "inviteId", new Rec("inviterId", r.l("invite_id", 0), "mobile", mobile));
        }
        if (invite != null) {
            invite.put("inviteeId", u.l("userId"));
            invite.put("status", 1);
        }
        startSession(u);
        return new Rec("userId", u.l("userId"), "mobile", mobile, "msgPassword", u.s("msgPassword"),
                "isActivated", 0, "brarolixNum", u.l("brarolixNum"), "authToken", u.s("authToken"));
    }

    // ---- captcha: after LIMIT calls (or failures) within ten minutes a caller must pass it ----

    private static String key(Req r, String api) {
        return api + ":" + r.i("user_id");
    }

    /** Counts one attempt when count is set; asks for the captcha (code 2000, d = api) past the limit. */
    private static void gate(Req r, String api, boolean count) {
        List<Long> times = attempts.get(key(r, api));
        if (times == null) {
            times = new ArrayList<>();
            attempts.put(key(r, api), times);
        }
        long now = db.now();
        times.removeIf(t -> now - t > 600);
        if (times.size() >= LIMIT) {
            throw new ApiError(2000, "请完成安全验证", api);
        }
        if (count) {
            times.add(now);
        }
    }

    /** /secure/init-geetest and /secure/valid-geetest, answered in the captcha SDK's own format. */
    static Object captcha(String path, Req r) {
        String who = r.s("api_name") + ":" + r.i("user_id");
        if (path.endsWith("/init-geetest")) {
            String challenge = db.token();
            challenges.put(who, challenge);
            return new Rec("success", 1, "gt", db.config.s("captchaId"), "challenge", challenge, "new_captcha", true);
        }
        if (path.endsWith("/valid-geetest")) {
            String challenge = challenges.get(who);
            if (challenge != null && challenge.equals(r.s("geetest_challenge")) && r.has("geetest_validate")) {
                challenges.remove(who);
                attempts.remove(who);
                return new Rec("status", "success");
            }
            return new Rec("status", "fail");
        }
        return new Rec("status", "fail");
    }

    // ---- helpers ----

    static String oauthType(String type) {
        return type.isEmpty() ? "wx" : type;
    }

    private static Rec byOauth(String type, String openId) {
        if (openId.isEmpty()) {
            return null;
        }
        for (Rec u : db.table("users")) {
            if (openId.equals(u.rec("oauth").s(type))) {
                return u;
            }
        }
        return null;
    }

    private static Rec byNum(Req r) {
        Rec u = r.has("brarolix_num") ? db.find("users", "brarolixNum", r.s("brarolix_num")) : r.me();
        if (u == null) {
            throw new ApiError(4001, "请先登录");
        }
        return u;
    }

    static Rec settings(Rec u) {
        Rec s = u.rec("settings");
        for (String k : new String[]{"pushMsg", "pushAt", "pushComment", "pushDigg", "pushVote"}) {
            if (!s.containsKey(k)) {
                s.put(k, 1);
            }
        }
        for (String k : new String[]{"msgOnlyAuth", "disturb"}) {
            if (!s.containsKey(k)) {
                s.put(k, 0);
            }
        }
        return s;
    }

    private static Rec address(Rec u) {
        Rec c = db.community(u.l("communityId"));
        Rec a = c == null ? new Rec() : area(c);
        Rec addr = u.rec("address");
        return new Rec("area", a.s("provinceName") + a.s("cityName") + a.s("countyName"),
                "communityName", a.s("communityName"), "contacts", addr.s("contacts"),
                "phone", addr.s("phone"), "address", addr.s("address"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int n = 0; n < Math.max(x.length, y.length); n++) {
            int p = n < x.length ? Integer.parseInt(x[n].replaceAll("\\D", "0")) : 0;
            int q = n < y.length ? Integer.parseInt(y[n].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ---- regions and communities (AreaInfoBean) ----

    private static final String[] LEVELS = {"province", "city", "county", "town", "village"};

    /** A region and its parents as AreaInfoBean fields (provinceCode, provinceName, ... villageName). */
    static Rec region(String code) {
        Rec out = new Rec();
        for (Rec reg = db.find("regions", "code", code); reg != null; reg = db.find("regions", "code", reg.s("parent"))) {
            String level = reg.s("level");
            out.put(level + "Code", "village".equals(level) ? (Object) reg.s("code") : (Object) reg.l("code"));
            out.put(level + "Name", reg.s("name"));
        }
        return out;
    }

    static Rec area(Rec c) {
        Rec a = region(c.s("villageCode"));
        a.put("communityId", c.l("communityId"));
        a.put("communityName", c.s("communityName"));
        a.put("communityUserCount", db.residents(c.l("communityId")).size());
        return a;
    }

    private static List<Rec> children(String level, String parent) {
        List<Rec> out = new ArrayList<>();
        for (Rec reg : db.table("regions")) {
            if (level.equals(reg.s("level")) && (parent == null || parent.equals(reg.s("parent")))) {
                out.add(region(reg.s("code")));
            }
        }
        return out;
    }

    private static void regions() {
        route("/app/region/province-list", r -> children("province", null));
        route("/app/region/city-list", r -> children("city", r.s("province_code")));
        route("/app/region/county-list", r -> children("county", r.s("city_code")));
        route("/app/region/town-list", r -> children("town", r.s("county_code")));
        route("/app/region/village-list", r -> children("village", r.s("town_code")));
        route("/app/region/community-list", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : db.table("communities")) {
                Rec a = area(c);
                boolean match = true;
                for (String level : new String[]{"county", "town", "village"}) {
                    String want = r.s(level + "_code");
                    match &= want.isEmpty() || "0".equals(want) || want.equals(a.s(level + "Code"));
                }
                if (match) {
                    out.add(a);
                }
            }
            return out;
        });
        route("/app/region/nearby", r -> {
            final double lat = r.dbl("latitude"), lon = r.dbl("longitude");
            List<Rec> near = new ArrayList<>();
            for (Rec c : db.table("communities")) {
                if (distanceKm(lat, lon, c) <= 5) {
                    near.add(c);
                }
            }
            Collections.sort(near, Comparator.comparingDouble(c -> distanceKm(lat, lon, c)));
            List<Rec> out = new ArrayList<>();
            for (Rec c : near) {
                out.add(area(c));
            }
            return out;
        });
        route("/app/region/add-own", r -> {
            Rec u = r.me();
            String name = r.s("community_name");
            if (name.isEmpty()) {
                throw new ApiError(4000, "请填写小区名称");
            }
            Rec own = db.find("ownCommunities", "userId", u.l("userId"));
            if (own == null) {
                own = db.insert("ownCommunities", "ownId", new Rec("userId", u.l("userId")));
            }
            own.putAll(region(r.s("village_code").isEmpty() || "0".equals(r.s("village_code")) ? r.s("town_code") : r.s("village_code")));
            own.put("communityName", name);
            own.put("latitude", r.dbl("latitude"));
            own.put("longitude", r.dbl("longitude"));
            return ownView(own);
        });
        route("/app/region/get-own", r -> {
            Rec own = db.find("ownCommunities", "userId", r.me().l("userId"));
            return own == null ? new Rec("communityName", "") : ownView(own);
        });
    }

    private static Rec ownView(Rec own) {
        Rec v = new Rec();
        v.putAll(own);
        v.remove("userId");
        v.remove("ownId");
        v.remove("time");
        v.put("communityId", 0);
        return v;
    }

    static double distanceKm(double lat, double lon, Rec c) {
        double dLat = Math.toRadians(c.containsKey("latitude") ? ((Number) c.get("latitude")).doubleValue() - lat : 180);
        double dLon = Math.toRadians(c.containsKey("longitude") ? ((Number) c.get("longitude")).doubleValue() - lon : 180);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(lat + Math.toDegrees(dLat))) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

}
