// Part of the stand-in for the exchange's backend (tests only): OTC: ads, orders, payment, appeals and the order chat (/api/otc/..., /api/chat/...).
package com.example.exchange.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.example.exchange.server.StandInServer.array;
import static com.example.exchange.server.StandInServer.fail;
import static com.example.exchange.server.StandInServer.needLogin;
import static com.example.exchange.server.StandInServer.num;
import static com.example.exchange.server.StandInServer.obj;
import static com.example.exchange.server.StandInServer.ok;
import static com.example.exchange.server.StandInServer.str;

/**
 * OTC trading between users. Ads (/api/otc/publish-info: side "1" the advertiser sells, "2" buys;
 * status "1" on, "2" off) are listed to everyone while on (/api/otc/market-list by side and coin)
 * and to their owner (/api/otc/my-market), who turns them on, off or deletes them. An order
 * (/api/otc/order: side "2" the trader buys from a sell ad, "1" sells to a buy ad) freezes the
 * seller's coins and goes through the statuses "2" unpaid → "3" paid (/api/otc/pay, buyer) →
 * "1" done (/api/otc/deal, seller: the coins move to the buyer); the buyer may cancel an unpaid one
 * ("0", /api/otc/cancel-order); either party may appeal an order in "1", "2" or "3" ("11",
 * /api/otc/appeal, with a picture from /api/otc/image). /api/otc/order-history lists one user's
 * orders of a status, the side seen from that user. An order's seller_cards are the seller's saved
 * receipt methods (ReceiptApi) of the kinds the ad takes, or, with none saved, cards made from the
 * seller's contact details.
 *
 * The chat: /api/chat/init answers the address of a small relay (a websocket per user, the user
 * named by the token in the path); a frame {"type":"join","groupId":order} joins the order's group
 * (reply {"type":"join","message":"success"}), {"type":"TxtMsg","message":...} goes to everyone in
 * the group, the sender too, as {"type":"TxtMsg","groupId","from","name","portrait","message"},
 * {"type":"exit"} leaves. /api/chat/history answers the order's messages so far.
 */
public class OtcApi implements StandInServer.Module {

    public static class Ad {
        public String id;
        public StandInServer.User owner;
        public String side;
        public String coin;
        public BigDecimal min;
        public BigDecimal max;
        public BigDecimal price;
        public String alipay;
        public String wechat;
        public String card;
        public String note;
        public String status = "1";
    }

    public static class Order {
        public String id;
        public Ad ad;
        public StandInServer.User buyer;
        public StandInServer.User seller;
        public BigDecimal amount;
        public String time;
        public String status = "2";
        public String describe;
        public String image;
        public final List<JsonObject> chat = new ArrayList<>();
    }

    public final List<Ad> ads = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public Relay relay;
    private StandInServer s;
    private int nextAd = 501;
    private int nextOrder = 880001;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.route("/api/otc/coin-list", r -> ok(coins()));
        s.route("/api/otc/market-list", this::marketList);
        s.route("/api/otc/publish-info", this::publish);
        s.route("/api/otc/my-market", r -> r.user() == null ? needLogin() : ok(myAds(r.user())));
        s.route("/api/otc/enable-market", r -> switchAd(r, "2", "1", "the ad is on"));
        s.route("/api/otc/disable-market", r -> switchAd(r, "1", "2", "the ad is off"));
        s.route("/api/otc/del-market", this::deleteAd);
        s.route("/api/otc/order", this::placeOrder);
        s.route("/api/otc/order-info", this::orderInfo);
        s.route("/api/otc/pay", r -> step(r, true, "2", "3", "marked as paid"));
        s.route("/api/otc/cancel-order", r -> step(r, true, "2", "0", "the order is cancelled"));
        s.route("/api/otc/deal", r -> step(r, false, "3", "1", "the coins are released"));
        s.route("/api/otc/order-history", this::history);
        s.route("/api/otc/image", this::image);
        s.route("/api/otc/appeal", this::appeal);
        s.route("/api/chat/init", r -> r.user() == null ? needLogin()
                : ok(obj("url", "ws://127.0.0.1:" + relay.getPort() + "/" + r.param("access_token"))));
        s.route("/api/chat/history", this::chatHistory);
        relay = new Relay();
        relay.begin();
    }

    // ---- ads -----------------------------------------------------------------------------------

    private JsonArray coins() {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(s.data, "coins")) {
            list.add(obj("coin_name", str(e.getAsJsonObject(), "name"), "icon", str(e.getAsJsonObject(), "icon")));
        }
        return list;
    }

    private String coinIcon(String coin) {
        for (JsonElement e : array(s.data, "coins")) {
            if (str(e.getAsJsonObject(), "name").equals(coin)) {
                return str(e.getAsJsonObject(), "icon");
            }
        }
        return null;
    }

    private StandInServer.Reply marketList(StandInServer.Request r) {
        JsonArray list = new JsonArray();
        for (Ad a : ads) {
            if (a.status.equals("1") && a.side.equals(r.param("side")) && a.coin.equals(r.param("coin_name"))) {
                JsonObject o = adJson(a);
                o.addProperty("uid", a.owner.id);
                o.addProperty("head_portrait", a.owner.head);
                o.addProperty("nickname", a.owner.nickname);
                list.add(o);
            }
        }
        return ok(list);
    }

    private JsonObject adJson(Ad a) {
        int all = 0;
        int done = 0;
        for (Order o : orders) {
            if (o.ad == a) {
                all++;
                done += o.status.equals("1") ? 1 : 0;
            }
        }
        String rate = all == 0 ? "0" : String.valueOf(done * 100 / all);
        return obj("id", a.id, "side", a.side, "coin_name", a.coin, "price_usd", a.price, "min_num", a.min,
                "max_num", a.max, "deal_amount", String.valueOf(done), "deal_rate", rate, "alipay_enable", a.alipay,
                "wechat_enable", a.wechat, "card_enable", a.card, "status", a.status, "note", a.note);
    }

    private StandInServer.Reply publish(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        String side = r.param("side");
        if (!side.equals("1") && !side.equals("2")) {
            return fail(500, "no such side");
        }
        if (coinIcon(r.param("coin_name")) == null) {
            return fail(500, "no such coin");
        }
        BigDecimal price = positive(r.param("price_usd"));
        BigDecimal min = positive(r.param("min_num"));
        BigDecimal max = positive(r.param("max_num"));
        if (price == null) {
            return fail(500, "please enter a valid price");
        }
        if (min == null || max == null || min.compareTo(max) > 0) {
            return fail(500, "please enter valid limits (min <= max)");
        }
        if (!"1".equals(r.param("alipay_enable")) && !"1".equals(r.param("wechat_enable")) && !"1".equals(r.param("card_enable"))) {
            return fail(500, "please choose a payment method");
        }
        Ad a = addAd(u, side, r.param("coin_name"), num(min), num(max), num(price),
                r.param("alipay_enable"), r.param("wechat_enable"), r.param("card_enable"));
        a.note = r.param("note");
        return ok("the ad is published", null);
    }

    private static String flag(String v) {
        return v.equals("1") ? "1" : "0";
    }

    private static BigDecimal positive(String v) {
        try {
            BigDecimal d = new BigDecimal(v.trim());
            return d.signum() > 0 ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonArray myAds(StandInServer.User u) {
        JsonArray list = new JsonArray();
        for (Ad a : ads) {
            if (a.owner == u) {
                JsonObject o = adJson(a);
                o.addProperty("icon", coinIcon(a.coin));
                list.add(o);
            }
        }
        return list;
    }

    private Ad myAd(StandInServer.Request r) {
        for (Ad a : ads) {
            if (a.id.equals(r.param("market_id")) && a.owner == r.user()) {
                return a;
            }
        }
        return null;
    }

    private StandInServer.Reply switchAd(StandInServer.Request r, String from, String to, String message) {
        if (r.user() == null) {
            return needLogin();
        }
        Ad a = myAd(r);
        if (a == null) {
            return fail(500, "no such ad");
        }
        if (!a.status.equals(from)) {
            return fail(500, to.equals("1") ? "the ad is already on" : "the ad is already off");
        }
        a.status = to;
        return ok(message, null);
    }

    private StandInServer.Reply deleteAd(StandInServer.Request r) {
        if (r.user() == null) {
            return needLogin();
        }
        Ad a = myAd(r);
        if (a == null) {
            return fail(500, "no such ad");
        }
        ads.remove(a);
        return ok("the ad is deleted", null);
    }

    // ---- orders --------------------------------------------------------------------------------

    private StandInServer.Reply placeOrder(StandInServer.Request r) {
        if (r.user() == null) {
            return needLogin();
        }
        return order(r.user(), r.param("market_id"), r.param("side"), r.param("amount"));
    }

    /** Test seeding: an ad as /api/otc/publish-info makes it (flags "1" on, else off). */
    public Ad addAd(StandInServer.User owner, String side, String coin, String min, String max, String price,
                    String alipay, String wechat, String card) {
        synchronized (s) {
            Ad a = new Ad();
            a.id = String.valueOf(nextAd++);
            a.owner = owner;
            a.side = side;
            a.coin = coin;
            a.min = new BigDecimal(min);
            a.max = new BigDecimal(max);
            a.price = new BigDecimal(price);
            a.alipay = flag(alipay);
            a.wechat = flag(wechat);
            a.card = flag(card);
            a.note = "";
            ads.add(a);
            return a;
        }
    }

    /** Places an order of u on the ad (side "2" u buys, "1" u sells), as /api/otc/order does; data = the order id. */
    public StandInServer.Reply order(StandInServer.User u, String marketId, String side, String amountText) {
        synchronized (s) {
            return placeOrder(u, marketId, side, amountText);
        }
    }

    /** The order with that id, or null. */
    public Order order(String id) {
        synchronized (s) {
            for (Order o : orders) {
                if (o.id.equals(id)) {
                    return o;
                }
            }
            return null;
        }
    }

    private StandInServer.Reply placeOrder(StandInServer.User u, String marketId, String side, String amountText) {
        Ad a = null;
        for (Ad x : ads) {
            if (x.id.equals(marketId)) {
                a = x;
            }
        }
        if (a == null || !a.status.equals("1")) {
            return fail(500, "this ad is not available");
        }
        if (a.owner == u) {
            return fail(500, "you cannot trade with your own ad");
        }
        if (!(side.equals("2") && a.side.equals("1")) && !(side.equals("1") && a.side.equals("2"))) {
            return fail(500, "this ad does not take that side");
        }
        BigDecimal amount = positive(amountText);
        if (amount == null || amount.compareTo(a.min) < 0 || amount.compareTo(a.max) > 0) {
            return fail(500, "the amount must be between " + num(a.min) + " and " + num(a.max));
        }
        Order o = new Order();
        o.ad = a;
        o.buyer = side.equals("2") ? u : a.owner;
        o.seller = side.equals("2") ? a.owner : u;
        StandInServer.Balance b = o.seller.balance(a.coin);
        if (b.available.compareTo(amount) < 0) {
            return fail(500, "the seller's balance is not enough");
        }
        b.available = b.available.subtract(amount);
        b.freeze = b.freeze.add(amount);
        o.id = String.valueOf(nextOrder++);
        o.amount = amount;
        o.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        orders.add(o);
        return ok("the order is placed", o.id);
    }

    /** The order named by order_id of which the request's user is a party, or null. */
    private Order myOrder(StandInServer.Request r) {
        for (Order o : orders) {
            if (o.id.equals(r.param("order_id")) && (o.buyer == r.user() || o.seller == r.user())) {
                return o;
            }
        }
        return null;
    }

    private static String realName(StandInServer.User u) {
        String name = CertificationApi.application(u, false).get("real_name");
        return name == null ? u.nickname : name;
    }

    private StandInServer.Reply orderInfo(StandInServer.Request r) {
        if (r.user() == null) {
            return needLogin();
        }
        Order o = myOrder(r);
        if (o == null) {
            return fail(500, "no such order");
        }
        BigDecimal total = o.amount.multiply(o.ad.price).setScale(2, RoundingMode.HALF_UP);
        JsonArray cards = new JsonArray();
        String[][] kinds = {{"alipay", o.ad.alipay, "支付宝"}, {"wxpay", o.ad.wechat, "微信"}, {"bank", o.ad.card, "银行卡"}};
        for (String[] k : kinds) {
            for (ReceiptApi.Proceed p : s.module(ReceiptApi.class).proceeds(o.seller)) {
                if (k[1].equals("1") && p.type.equals(k[0])) {
                    cards.add(card(k, p.account, p.qrcode, p.bankName));
                }
            }
        }
        String account = o.seller.phone.isEmpty() ? o.seller.email : o.seller.phone;
        boolean none = cards.size() == 0;
        for (String[] k : kinds) {
            if (none && k[1].equals("1")) {
                // No saved method of the kinds the ad takes: the seller's contact details stand in.
                cards.add(card(k, k[0].equals("bank") ? "6222" + String.format("%012d", Long.parseLong(o.seller.id)) : account,
                        s.url() + "/static/" + k[0] + "-qr-" + o.seller.id + ".png", k[0].equals("bank") ? "Stand-in Bank" : ""));
            }
        }
        return ok(obj("order", obj("order_time", o.time, "status", o.status, "amount", o.amount, "price_usd", o.ad.price,
                        "total_price_usd", num(total), "order_id", o.id),
                "buyer", obj("nickname", o.buyer.nickname, "mobile_phone", o.buyer.phone, "real_name", realName(o.buyer)),
                "seller", obj("mobile_phone", o.seller.phone, "real_name", realName(o.seller)),
                "seller_cards", cards));
    }

    /** A card of a kind {proceeds_type, flag, name the app matches}. */
    private JsonObject card(String[] kind, String account, String qrcode, String bank) {
        String icon = "";
        for (JsonElement e : array(s.data.getAsJsonObject("receipt"), "methods")) {
            if (str(e.getAsJsonObject(), "proceeds_type").equals(kind[0])) {
                icon = str(e.getAsJsonObject(), "icon");
            }
        }
        return obj("account", account, "qrcode", qrcode, "bank_name", bank, "proceeds", obj("name", kind[2], "icon", icon));
    }

    /** Moves an order of the user (the buyer when byBuyer, else the seller) from one status to the next. */
    private StandInServer.Reply step(StandInServer.Request r, boolean byBuyer, String from, String to, String message) {
        if (r.user() == null) {
            return needLogin();
        }
        Order o = myOrder(r);
        if (o == null) {
            return fail(500, "no such order");
        }
        if ((byBuyer ? o.buyer : o.seller) != r.user()) {
            return fail(500, byBuyer ? "only the buyer can do this" : "only the seller can do this");
        }
        if (!o.status.equals(from)) {
            return fail(500, "the order is not in the right state for this");
        }
        o.status = to;
        StandInServer.Balance b = o.seller.balance(o.ad.coin);
        if (to.equals("0")) {
            b.freeze = b.freeze.subtract(o.amount);
            b.available = b.available.add(o.amount);
        } else if (to.equals("1")) {
            b.freeze = b.freeze.subtract(o.amount);
            StandInServer.Balance got = o.buyer.balance(o.ad.coin);
            got.available = got.available.add(o.amount);
        }
        return ok(message, null);
    }

    private StandInServer.Reply history(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        JsonArray list = new JsonArray();
        for (Order o : orders) {
            if ((o.buyer == u || o.seller == u) && o.status.equals(r.param("type"))) {
                StandInServer.User other = o.buyer == u ? o.seller : o.buyer;
                list.add(obj("other_head_portrait", other.head, "other_nickname", other.nickname, "amount", o.amount,
                        "order_time", o.time, "price_usd", o.ad.price, "side", o.seller == u ? "1" : "2",
                        "status", o.status, "coin_name", o.ad.coin, "order_id", o.id, "other_uid", other.id));
            }
        }
        return ok(list);
    }

    private StandInServer.Reply image(StandInServer.Request r) {
        if (r.user() == null) {
            return needLogin();
        }
        StandInServer.Upload f = r.files.get("image");
        if (f == null || f.bytes.length == 0) {
            return fail(500, "please choose a picture");
        }
        return ok("the picture is uploaded", obj("urlPath", s.keepFile(f)));
    }

    private StandInServer.Reply appeal(StandInServer.Request r) {
        if (r.user() == null) {
            return needLogin();
        }
        Order o = myOrder(r);
        if (o == null) {
            return fail(500, "no such order");
        }
        if (r.param("describe").trim().isEmpty()) {
            return fail(500, "please describe the problem");
        }
        if (!o.status.equals("1") && !o.status.equals("2") && !o.status.equals("3")) {
            return fail(500, "this order cannot be appealed now");
        }
        o.status = "11";
        o.describe = r.param("describe");
        o.image = r.param("image");
        return ok("the appeal is submitted", obj("ex_access_token", ""));
    }

    // ---- chat ----------------------------------------------------------------------------------

    private StandInServer.Reply chatHistory(StandInServer.Request r) {
        if (r.user() == null) {
            return needLogin();
        }
        Order o = myOrder(r);
        if (o == null) {
            return fail(500, "no such order");
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : o.chat) {
            list.add(m);
        }
        return ok(list);
    }

    /** The chat relay: one connection per signed-in user, grouped by order. */
    public class Relay extends WebSocketServer {

        private final CountDownLatch started = new CountDownLatch(1);

        /** What a connection carries: its user and the order whose group it is in. */
        private class Member {
            StandInServer.User user;
            Order group;
        }

        Relay() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        void begin() {
            start();
            try {
                started.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /** The users with an open connection in the order's group. */
        public List<StandInServer.User> members(String orderId) {
            List<StandInServer.User> list = new ArrayList<>();
            synchronized (s) {
                for (WebSocket c : getConnections()) {
                    Member m = c.getAttachment();
                    if (m != null && m.group != null && m.group.id.equals(orderId)) {
                        list.add(m.user);
                    }
                }
            }
            return list;
        }

        private void send(WebSocket c, JsonObject o) {
            String text = StandInServer.GSON.toJson(o);
            try {
                c.send(text);
            } catch (RuntimeException e) {
                // closed meanwhile
            }
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            StandInServer.User u = s.userByToken(handshake.getResourceDescriptor().replaceFirst("^/", ""));
            if (u == null) {
                conn.close(1008, "please sign in first");
                return;
            }
            Member m = new Member();
            m.user = u;
            conn.setAttachment(m);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            Member m = conn.getAttachment();
            JsonObject frame;
            try {
                frame = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            if (m == null) {
                return;
            }
            synchronized (s) {
                String type = str(frame, "type");
                if (type.equals("join")) {
                    m.group = null;
                    for (Order o : orders) {
                        if (o.id.equals(str(frame, "groupId")) && (o.buyer == m.user || o.seller == m.user)) {
                            m.group = o;
                        }
                    }
                    send(conn, obj("type", "join", "message", m.group == null ? "no such order" : "success"));
                } else if (type.equals("exit")) {
                    m.group = null;
                } else if (type.equals("TxtMsg") && m.group != null && !str(frame, "message").isEmpty()) {
                    JsonObject line = obj("from", m.user.id, "name", m.user.nickname, "portrait", m.user.head,
                            "message", str(frame, "message"));
                    m.group.chat.add(line);
                    JsonObject out = obj("type", "TxtMsg", "groupId", m.group.id);
                    for (String k : line.keySet()) {
                        out.add(k, line.get(k));
                    }
                    for (WebSocket c : getConnections()) {
                        Member other = c.getAttachment();
                        if (other != null && other.group == m.group) {
                            send(c, out);
                        }
                    }
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                ex.printStackTrace();
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
