// Stand-in for the app's backend server: the community shop (channels, stores, products), the
// welfare station, coupons and orders with their payment information.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.Store.Rec;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.db;
import static backend.BackendServer.route;

class Shop {

    static void register() {
        route("/shop/channel/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Rec c : db.all("channels", "shop", true)) {
                out.add(new Rec("channelId", c.l("channelId"), "channelName", c.s("channelName")));
            }
            return out;
        });
        route("/shop/product/list", r -> {
            long channel = r.l("channel_id", 0);
            List<Rec> rows = new ArrayList<>();
            List<Object> stores = new ArrayList<>(), categories = new ArrayList<>();
            for (Rec p : db.table("products")) {
                if ((channel == 0 || p.l("channelId") == channel)
                        && (r.i("category_id") == 0 || p.i("categoryId") == r.i("category_id"))
                        && p.s("name").contains(r.s("search"))) {
                    rows.add(p);
                }
                Rec s = db.find("stores", "storeId", p.l("storeId"));
                if ((channel == 0 || p.l("channelId") == channel) && !containsStore(stores, s.l("storeId"))) {
                    stores.add(store(s));
                }
            }
            for (Rec c : db.all("categories", "channelId", channel)) {
                categories.add(new Rec("categoryId", c.l("categoryId"), "categoryName", c.s("categoryName")));
            }
            List<Object> products = new ArrayList<>();
            for (int n = (r.page() - 1) * Feed.PAGE_SIZE; n < Math.min(rows.size(), r.page() * Feed.PAGE_SIZE); n++) {
                products.add(product(rows.get(n)));
            }
            return new Rec("productList", products, "storeList", stores, "categoryList", categories);
        });
        route("/shop/home/top-ads", r -> Feed.links("boonAds"));
        route("/shop/home/block-list", r -> new Rec("list", Feed.links("boonBlocks"), "lastTime", db.now()));
        route("/shop/home/taste-list", r -> Feed.page(r, Feed.newestFirst(new ArrayList<>(db.table("tastes"))), t -> {
            boolean open = t.l("endTime") > db.now();
            List<Object> images = new ArrayList<>();
            for (Object key : t.list("images")) {
                images.add(db.img(String.valueOf(key)));
            }
            return new Rec("blockType", "dataListActivity", "blockData", new Rec("dataInfo", new Rec(
                    "indexId", t.l("tasteId"), "title", t.s("title"), "imageList", images,
                    "joinTip", (open ? "报名截止 " : "已于 ") + Store.date(t.l("endTime"), "MM-dd") + (open ? "" : " 结束"),
                    "limitTip", "限量" + t.i("limit") + "份", "joinStatus", open ? 1 : 2, "commentCount", t.list("joined").size())),
                    "gotoType", "tasteDetail", "gotoData", new Rec("indexId", t.l("tasteId")));
        }, "list"));
        coupons();
        orders();
    }

    private static boolean containsStore(List<Object> stores, long id) {
        for (Object s : stores) {
            if (((Rec) s).l("storeId") == id) {
                return true;
            }
        }
        return false;
    }

    static Rec store(Rec s) {
        Rec owner = db.user(s.l("storeUserId"));
        return new Rec("storeId", s.l("storeId"), "storeName", s.s("storeName"), "logo", db.img(s.s("logo")),
                "phone", s.s("phone"), "storePhone", s.s("phone"), "minFee", s.s("minFee"), "taxFee", s.s("taxFee"),
                "workStart", s.s("workStart"), "workEnd", s.s("workEnd"), "storeUserId", s.l("storeUserId"),
                "storeUserLogo", owner == null ? "" : db.img(owner.s("logo")));
    }

    static Rec product(Rec p) {
        List<Object> images = new ArrayList<>();
        for (Object key : p.list("images")) {
            images.add(db.img(String.valueOf(key)));
        }
        return new Rec("productId", p.l("productId"), "name", p.s("name"), "price", p.s("price"),
                "logo", db.img(p.s("logo")), "description", p.s("description"), "imageList", images,
                "storeId", p.l("storeId"), "categoryId", p.l("categoryId"), "qty", p.i("stock"));
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    // ---- coupons ----

    private static int couponStatus(Rec held) {
        Rec c = db.find("coupons", "couponId", held.l("couponId"));
        String today = Store.date(db.now(), "yyyy-MM-dd");
        if (held.i("used") == 1 || c.s("validEnd").compareTo(today) < 0) {
            return 3;
        }
        return c.s("validStart").compareTo(today) > 0 ? 2 : 1;
    }

    private static Rec coupon(Rec held) {
        Rec c = db.find("coupons", "couponId", held.l("couponId"));
        int status = couponStatus(held);
        return new Rec("couponId", held.l("userCouponId"), "name", c.s("name"), "faceValue", c.s("faceValue"),
                "description", c.s("description"), "validStart", c.s("validStart"), "validEnd", c.s("validEnd"),
                "storeId", c.l("storeId"), "status", status,
                "statusDes", status == 1 ? "可使用" : status == 2 ? "未生效" : held.i("used") == 1 ? "已使用" : "已过期");
    }

    /** The user's coupon usable on this store and cart total, or null. */
    private static Rec usable(Rec me, long userCouponId, long storeId, BigDecimal cartTotal) {
        Rec held = db.find("userCoupons", "userCouponId", userCouponId);
        if (held == null || held.l("userId") != me.l("userId") || couponStatus(held) != 1) {
            return null;
        }
        Rec c = db.find("coupons", "couponId", held.l("couponId"));
        boolean store = c.l("storeId") == 0 || c.l("storeId") == storeId;
        return store && cartTotal.compareTo(money(c.s("minTotal"))) >= 0 ? held : null;
    }

    private static void coupons() {
        route("/shop/coupon/list", r -> {
            Rec me = r.me();
            int want = r.i("is_valid") == 1 ? 1 : r.i("is_upcoming") == 1 ? 2 : 3;
            List<Object> out = new ArrayList<>();
            for (Rec held : db.all("userCoupons", "userId", me.l("userId"))) {
                held.put("seen", 1);
                if (couponStatus(held) == want) {
                    out.add(coupon(held));
                }
            }
            return out;
        });
        route("/shop/coupon/available-list", r -> {
            Rec me = r.me();
            BigDecimal total = money(r.s("cart_total"));
            List<Object> out = new ArrayList<>();
            for (Rec held : db.all("userCoupons", "userId", me.l("userId"))) {
                if (usable(me, held.l("userCouponId"), r.l("store_id", 0), total) != null) {
                    out.add(coupon(held));
                }
            }
            return out;
        });
    }

    // ---- orders ----

    private static Rec order(Req r, Rec me) {
        Rec o = db.find("orders", "orderId", r.s("order_id"));
        if (o == null && r.has("trade_no")) {
            o = db.find("orders", "tradeNo", r.s("trade_no"));
        }
        if (o == null || o.l("userId") != me.l("userId")) {
            throw new ApiError(4004, "订单不存在");
        }
        return o;
    }

    static Rec orderView(Rec o) {
        Rec s = store(db.find("stores", "storeId", o.l("storeId")));
        String[] tips = {"", "请尽快完成支付", "商家正在配送", "", "", "", "", "订单已完成", "订单已取消"};
        return new Rec("orderId", o.l("orderId"), "tradeNo", o.s("tradeNo"), "orderStatus", o.i("orderStatus"),
                "storeName", s.s("storeName"), "storePhone", s.s("phone"), "storeUserId", s.l("storeUserId"),
                "storeUserLogo", s.s("storeUserLogo"), "storeinfo", new Rec("storeid", o.l("storeId")),
                "uniqueOrderType", o.s("orderType"), "orderItems", o.list("items"), "tipMsg", tips[o.i("orderStatus")],
                "cartTotal", o.s("cartTotal"), "taxFee", o.s("taxFee"), "couponFee", o.s("couponFee"),
                "totalFee", o.s("totalFee"), "receiveContacts", o.s("contacts"), "receivePhone", o.s("phone"),
                "receiveAddress", o.s("address"), "orderComment", o.s("comment"),
                "createDateTip", "下单时间：" + Store.date(o.l("time"), "yyyy-MM-dd HH:mm"),
                "payDateTip", o.l("payTime") == 0 ? "" : "支付时间：" + Store.date(o.l("payTime"), "yyyy-MM-dd HH:mm"));
    }

    @SuppressWarnings("unchecked")
    private static Object addOrder(Req r) {
        Rec me = r.me();
        Rec s = db.find("stores", "storeId", r.s("store_id"));
        if (s == null) {
            throw new ApiError(4000, "店铺不存在");
        }
        List<Object> items = new ArrayList<>();
        BigDecimal cart = BigDecimal.ZERO.setScale(2);
        int qtyTotal = 0;
        String type = "shop";
        List<Object[]> take = new ArrayList<>();
        for (Object x : r.objects("product_list")) {
            Map<String, Object> line = (Map<String, Object>) x;
            Req item = new Req(r.path, line);
            String id = item.has("product_id") ? item.s("product_id") : item.has("productId") ? item.s("productId") : item.s("productid");
            Rec p = db.find("products", "productId", id);
            int qty = item.i("qty");
            if (p == null || p.l("storeId") != s.l("storeId")) {
                throw new ApiError(4000, "商品 " + id + " 不存在或已下架");
            }
            if (qty <= 0 || qty > p.i("stock")) {
                throw new ApiError(4000, p.s("name") + " 库存不足");
            }
            cart = cart.add(money(p.s("price")).multiply(BigDecimal.valueOf(qty)));
            qtyTotal += qty;
            type = p.s("orderType").isEmpty() ? type : p.s("orderType");
            take.add(new Object[]{p, qty});
            Rec view = product(p);
            view.put("qty", qty);
            view.put("count", qty);
            items.add(view);
        }
        if (items.isEmpty()) {
            throw new ApiError(4000, "请选择商品");
        }
        if ("shop".equals(type) && cart.compareTo(money(s.s("minFee"))) < 0) {
            throw new ApiError(4000, "未达到起送价 ¥" + s.s("minFee"));
        }
        BigDecimal tax = "shop".equals(type) ? money(s.s("taxFee")) : money("0");
        BigDecimal couponFee = money("0");
        Rec held = null;
        if (r.l("coupon_id", 0) > 0) {
            held = usable(me, r.l("coupon_id", 0), s.l("storeId"), cart);
            if (held == null) {
                throw new ApiError(4000, "优惠券不可用");
            }
            couponFee = money(db.find("coupons", "couponId", held.l("couponId")).s("faceValue"));
        }
        BigDecimal total = cart.add(tax).subtract(couponFee).max(money("0.01"));
        if (r.has("total_fee") && money(r.s("total_fee")).compareTo(total) != 0) {
            throw new ApiError(4000, "订单金额有误，请刷新后重试（应付 ¥" + total + "）");
        }
        Map<String, Object> receive = r.map("receive_info");
        Req to = new Req(r.path, receive);
        if (!to.s("phone").matches("1\\d{10}") || ("shop".equals(type) && to.s("address").isEmpty())) {
            throw new ApiError(4000, "请填写正确的收货信息");
        }
        for (Object[] t : take) {
            ((Rec) t[0]).put("stock", ((Rec) t[0]).i("stock") - (Integer) t[1]);
        }
        if (held != null) {
            held.put("used", 1);
        }
        Rec o = db.insert("orders", "orderId", new Rec("userId", me.l("userId"), "storeId", s.l("storeId"),
                "items", items, "qty", qtyTotal, "cartTotal", cart.toString(), "taxFee", tax.toString(),
                "couponFee", couponFee.toString(), "totalFee", total.toString(), "userCouponId", held == null ? 0 : held.l("userCouponId"),
                "orderStatus", 1, "orderType", type, "contacts", to.s("contacts"), "phone", to.s("phone"),
                "address", to.s("address"), "comment", r.s("comment")));
        o.put("tradeNo", Store.date(o.l("time"), "yyyyMMddHHmmss") + String.format("%04d", o.l("orderId")));
        return orderView(o);
    }

    private static void orders() {
        route("/shop/order/add", Shop::addOrder);
        route("/shop/order/detail", r -> orderView(order(r, r.me())));
        route("/shop/order/list", r -> {
            Rec me = r.me();
            Rec page = Feed.page(r, Feed.newestFirst(db.all("orders", "userId", me.l("userId"))), Shop::orderView, "orderList");
            return page;
        });
        route("/shop/order/cancel", r -> {
            Rec o = order(r, r.me());
            if (o.i("orderStatus") != 1) {
                throw new ApiError(4000, "订单状态已变化，无法取消");
            }
            o.put("orderStatus", 8);
            for (Object x : o.list("items")) {
                Rec p = db.find("products", "productId", ((Rec) x).l("productId"));
                p.put("stock", p.i("stock") + ((Rec) x).i("qty"));
            }
            Rec held = db.find("userCoupons", "userCouponId", o.l("userCouponId"));
            if (held != null) {
                held.put("used", 0);
            }
            return null;
        });
        route("/shop/order/confirm", r -> {
            Rec o = order(r, r.me());
            if (o.i("orderStatus") != 2) {
                throw new ApiError(4000, "订单状态已变化，无法确认收货");
            }
            o.put("orderStatus", 7);
            return null;
        });
        route("/shop/order/pay-info", r -> {
            Rec o = order(r, r.me());
            if (o.i("orderStatus") != 1) {
                throw new ApiError(4000, "该订单无法支付");
            }
            Rec pay = db.config.rec("pay");
            String nonce = db.token().substring(0, 16);
            if (r.i("pay_type") == 1) {
                String info = "partner=\"" + pay.s("alipayPartner") + "\"&out_trade_no=\"" + o.s("tradeNo")
                        + "\"&subject=\"" + db.find("stores", "storeId", o.l("storeId")).s("storeName")
                        + "\"&total_fee=\"" + o.s("totalFee") + "\"&notify_url=\"" + db.base + "/page/pay-notify\"";
                return new Rec("aliPayUrl", info + "&sign=\"" + Store.Md5.hex(info + pay.s("key")) + "\"&sign_type=\"MD5\"");
            }
            if (r.i("pay_type") == 2) {
                String prepay = "wx" + o.s("tradeNo");
                long ts = db.now();
                String sign = Store.Md5.hex("appid=" + pay.s("wxAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                        + pay.s("wxPartnerId") + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + pay.s("key")).toUpperCase();
                return new Rec("wxPayInfo", new Rec("appid", pay.s("wxAppId"), "partnerid", pay.s("wxPartnerId"),
                        "prepayid", prepay, "noncestr", nonce, "timestamp", String.valueOf(ts), "packagevalue", "Sign=WXPay",
                        "sign", sign));
            }
            throw new ApiError(4000, "不支持的支付方式");
        });
    }
}
