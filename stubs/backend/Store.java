// Stand-in for the app's backend server: its in-memory data, seeded from stubs/backend/seed.json,
// and the views of a user that every part of the server answers with (UserInfoBean keys).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

class Store {

    /** One record: a map whose keys are mostly the app's bean field names. */
    @SuppressWarnings("serial")
    static class Rec extends LinkedHashMap<String, Object> {
        Rec() {
        }

        Rec(Object... kv) {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                put((String) kv[i], kv[i + 1]);
            }
        }

        Rec with(String k, Object v) {
            put(k, v);
            return this;
        }

        String s(String k) {
            Object v = get(k);
            return v == null ? "" : String.valueOf(v);
        }

        long l(String k) {
            Object v = get(k);
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            try {
                return v == null ? 0 : Long.parseLong(String.valueOf(v));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String k) {
            return (int) l(k);
        }

        @SuppressWarnings("unchecked")
        List<Object> list(String k) {
            Object v = get(k);
            if (!(v instanceof List)) {
                v = new ArrayList<Object>();
                put(k, v);
            }
            return (List<Object>) v;
        }

        /** A list of ids, kept as Long. */
        boolean hasId(String k, long id) {
            for (Object o : list(k)) {
                if (o instanceof Number && ((Number) o).longValue() == id) {
                    return true;
                }
            }
            return false;
        }

        void addId(String k, long id) {
            if (!hasId(k, id)) {
                list(k).add(id);
            }
        }

        void removeId(String k, long id) {
            List<Object> list = list(k);
            for (int n = list.size() - 1; n >= 0; n--) {
                if (((Number) list.get(n)).longValue() == id) {
                    list.remove(n);
                }
            }
        }

        Rec rec(String k) {
            Object v = get(k);
            if (!(v instanceof Rec)) {
                v = new Rec();
                put(k, v);
            }
            return (Rec) v;
        }
    }

    final Map<String, List<Rec>> tables = new LinkedHashMap<>();
    final Rec config;
    final Map<String, Rec> codes = new LinkedHashMap<>();
    final long started = System.currentTimeMillis() / 1000;
    final Random random = new Random();
    String base = "http://127.0.0.1";
    private long clock;

    private Store(Rec seed) {
        config = seed.rec("config");
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getValue() instanceof List) {
                List<Rec> rows = new ArrayList<>();
                for (Object o : (List<?>) e.getValue()) {
                    rows.add((Rec) o);
                }
                tables.put(e.getKey(), rows);
            }
        }
        // Seed times are given as minutes before the start ("ago") and days after it ("endDays").
        for (List<Rec> rows : tables.values()) {
            for (Rec r : rows) {
                if (r.containsKey("ago")) {
                    r.put("time", started - r.l("ago") * 60);
                    r.remove("ago");
                }
                if (r.containsKey("endDays")) {
                    r.put("endTime", started + r.l("endDays") * 86400);
                    r.remove("endDays");
                }
            }
        }
        for (Rec u : table("users")) {
            u.put("password", Md5.hex(u.s("password")));
            u.put("msgPassword", Md5.hex("chat" + u.i("userId")).substring(0, 12));
        }
    }

    static Store load() throws IOException {
        String name = System.getProperty("backend.seed", "stubs/backend/seed.json");
        File f = new File(name);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); !f.isFile() && dir != null; dir = dir.getParentFile()) {
            f = new File(dir, name);
        }
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        return new Store((Rec) plain(JsonParser.parseString(text)));
    }

    /** A Gson tree as plain values: Rec, List, String, Long (whole numbers), Double, Boolean. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Rec r = new Rec();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                r.put(m.getKey(), plain(m.getValue()));
            }
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(plain(x));
            }
            return list;
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : (Object) d;
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        return e.getAsString();
    }

    List<Rec> table(String name) {
        List<Rec> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    Rec find(String table, String key, Object value) {
        String v = String.valueOf(value);
        for (Rec r : table(table)) {
            if (v.equals(r.s(key))) {
                return r;
            }
        }
        return null;
    }

    List<Rec> all(String table, String key, Object value) {
        List<Rec> out = new ArrayList<>();
        String v = String.valueOf(value);
        for (Rec r : table(table)) {
            if (v.equals(r.s(key))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Adds a record with the next id under idKey. */
    Rec insert(String table, String idKey, Rec r) {
        long max = 0;
        for (Rec x : table(table)) {
            max = Math.max(max, x.l(idKey));
        }
        r.put(idKey, max + 1);
        if (!r.containsKey("time")) {
            r.put("time", stamp());
        }
        table(table).add(r);
        return r;
    }

    /** The time now, in seconds. */
    long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A time for a new record: never the same twice, so lists ordered by time keep the order of writing. */
    long stamp() {
        clock = Math.max(clock + 1, now());
        return clock;
    }

    Rec user(long id) {
        return id == 0 ? null : find("users", "userId", id);
    }

    Rec community(long id) {
        return find("communities", "communityId", id);
    }

    String token() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    /** An image key as a URL: keys are served under /img/ of this server. */
    String img(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) {
            return key == null ? "" : key;
        }
        return base + "/img/" + key;
    }

    String url(String page) {
        return base + "/page/" + page;
    }

    static String date(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time * 1000));
    }

    /** "刚刚", "5分钟前", "3小时前" or the date, as the lists show it. */
    String ago(long time) {
        long s = System.currentTimeMillis() / 1000 - time;
        if (s < 60) {
            return "刚刚";
        }
        if (s < 3600) {
            return s / 60 + "分钟前";
        }
        if (s < 86400) {
            return s / 3600 + "小时前";
        }
        return date(time, "MM-dd HH:mm");
    }

    // ---- users ----

    /** Users that count as neighbours: activated in the community. */
    List<Rec> residents(long communityId) {
        List<Rec> out = new ArrayList<>();
        for (Rec u : table("users")) {
            if (u.l("communityId") == communityId && u.i("isActivated") == 1) {
                out.add(u);
            }
        }
        return out;
    }

    int influence(Rec u, long since) {
        int sum = 0;
        for (Rec e : all("influence", "userId", u.l("userId"))) {
            if (e.l("time") >= since) {
                sum += e.i("points");
            }
        }
        return sum;
    }

    void addInfluence(Rec u, int points, String what) {
        insert("influence", "logId", new Rec("userId", u.l("userId"), "points", points, "description", what));
    }

    static long today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** A user as others see them (UserInfoBean). viewer may be null. */
    Rec publicUser(Rec u, Rec viewer) {
        Rec c = community(u.l("communityId"));
        String communityName = c == null ? "" : c.s("communityName");
        Rec v = new Rec();
        for (String k : new String[]{"userId", "nickname", "sex", "birthday", "resume", "communityId", "isLeader",
                "isBrarolix", "isPolice", "isProperty", "isBBT", "isTown", "isVillage", "verifyType", "brarolixNum", "authInfo"}) {
            v.put(k, u.containsKey(k) ? u.get(k) : k.startsWith("is") || k.equals("verifyType") || k.equals("sex") ? 0 : "");
        }
        v.put("logo", img(u.s("logo")));
        v.put("bgImage", img(u.s("bgImage")));
        v.put("communityName", communityName);
        v.put("content", communityName);
        v.put("influence", influence(u, 0));
        v.put("msgOnlyAuth", u.rec("settings").i("msgOnlyAuth"));
        v.put("isBlack", viewer != null && viewer.hasId("blacks", u.l("userId")) ? 1 : 0);
        return v;
    }

    /** A user as they see themselves after login (UserInfoBean with the session fields). */
    Rec selfUser(Rec u) {
        Rec v = publicUser(u, null);
        v.put("authToken", u.s("authToken"));
        v.put("mobile", u.s("mobile"));
        v.put("msgPassword", u.s("msgPassword"));
        v.put("isActivated", u.i("isActivated"));
        v.put("isReal", u.rec("auth").i("status") == 2 ? 1 : 0);
        boolean signed = false;
        for (Rec e : all("influence", "userId", u.l("userId"))) {
            signed |= "签到".equals(e.s("description")) && e.l("time") >= today();
        }
        v.put("isSigned", signed ? 1 : 0);
        return v;
    }

    static byte[] placeholderPng() {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The MD5 hex that the app's Md5Util sends for passwords. */
    static class Md5 {
        static String hex(String text) {
            try {
                byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : d) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
