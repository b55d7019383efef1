// Part of the stand-in for the exchange's backend (tests only): spot trading and the market websocket methods.
package com.example.exchange.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.example.exchange.server.StandInServer.arr;
import static com.example.exchange.server.StandInServer.array;
import static com.example.exchange.server.StandInServer.fail;
import static com.example.exchange.server.StandInServer.needLogin;
import static com.example.exchange.server.StandInServer.num;
import static com.example.exchange.server.StandInServer.obj;
import static com.example.exchange.server.StandInServer.ok;
import static com.example.exchange.server.StandInServer.str;

/**
 * Balances (/api/exchange/balance), deposit addresses (/api/exchange/generate-address), limit orders (/api/exchange/order-limit: market, side
 * "1" sell / "2" buy, amount, pride = the price), cancelling (/api/exchange/cancel-order: market,
 * order_id), an order book per market that matches at the resting order's price, and the
 * websocket methods of MethodMap: server.auth, order.query/subscribe/unsubscribe, order.history,
 * depth.query/subscribe/unsubscribe, deals.query/subscribe/unsubscribe, price.subscribe/unsubscribe,
 * today.subscribe/unsubscribe, kline.query/subscribe. Pushes depth.update (always a full
 * snapshot), deals.update, price.update, today.update and order.update (1 new, 2 changed,
 * 3 finished) to the subscribed connections. Markets and their day figures come from the data
 * file ("markets", "today"); "book" holds orders a house user places at start.
 */
public class SpotApi implements StandInServer.Module {

    static final int DEPTH_LIMIT = 10;

    public static class Order {
        public long id;
        public String market;
        public int side;
        public StandInServer.User user;
        public double ctime;
        public double mtime;
        public double ftime;
        public BigDecimal price;
        public BigDecimal amount;
        public BigDecimal left;
        public BigDecimal dealStock = BigDecimal.ZERO;
        public BigDecimal dealMoney = BigDecimal.ZERO;

        JsonObject json() {
            return obj("id", id, "market", market, "type", 1, "side", side, "user", Long.parseLong(user.id),
                    "ctime", time(ctime), "mtime", time(mtime), "ftime", time(ftime), "price", price, "amount", amount, "left", left,
                    "deal_stock", dealStock, "deal_money", dealMoney, "deal_fee", "0");
        }
    }

    public static class Deal {
        public long id;
        public double time;
        public BigDecimal price;
        public BigDecimal amount;
        public String type;

        JsonObject json() {
            return obj("id", id, "time", time(time), "price", price, "amount", amount, "type", type);
        }
    }

    public static class Market {
        public String name;
        public String stock;
        public String money;
        public BigDecimal minAmount;
        public BigDecimal open;
        public BigDecimal last;
        public BigDecimal high;
        public BigDecimal low;
        public BigDecimal volume;
        public BigDecimal deal;
        /** Lowest price first, then oldest. */
        public final List<Order> asks = new ArrayList<>();
        /** Highest price first, then oldest. */
        public final List<Order> bids = new ArrayList<>();
        /** Newest first. */
        public final List<Deal> deals = new ArrayList<>();

        JsonObject today() {
            return obj("open", open, "last", last, "high", high, "low", low, "volume", volume, "deal", deal, "period", 86400);
        }
    }

    public final Map<String, Market> markets = new LinkedHashMap<>();
    private StandInServer s;
    private StandInSocket ws;
    private long nextOrderId = 1;
    private long nextDealId = 1;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        this.ws = s.socket;
        for (JsonElement group : array(s.data, "markets")) {
            for (JsonElement e : array(group.getAsJsonObject(), "list")) {
                JsonObject o = e.getAsJsonObject();
                Market m = new Market();
                m.name = str(o, "name");
                m.stock = str(o, "stock");
                m.money = str(o, "money");
                m.minAmount = new BigDecimal(str(o, "min_amount"));
                JsonObject t = s.data.getAsJsonObject("today").getAsJsonObject(m.name);
                m.open = new BigDecimal(str(t, "open"));
                m.last = new BigDecimal(str(t, "last"));
                m.high = new BigDecimal(str(t, "high"));
                m.low = new BigDecimal(str(t, "low"));
                m.volume = new BigDecimal(str(t, "volume"));
                m.deal = new BigDecimal(str(t, "deal"));
                markets.put(m.name, m);
            }
        }
        StandInServer.User house = s.addUser("", "", "");
        house.nickname = "house";
        for (JsonElement e : array(s.data, "book")) {
            JsonObject o = e.getAsJsonObject();
            Market m = markets.get(str(o, "market"));
            int side = Integer.parseInt(str(o, "side"));
            BigDecimal price = new BigDecimal(str(o, "price"));
            BigDecimal amount = new BigDecimal(str(o, "amount"));
            StandInServer.Balance b = house.balance(side == 2 ? m.money : m.stock);
            b.available = b.available.add(side == 2 ? amount.multiply(price) : amount);
            place(house, m, side, amount, price);
        }

        s.route("/api/exchange/balance", this::balance);
        s.route("/api/exchange/order-limit", this::orderLimit);
        s.route("/api/exchange/cancel-order", this::cancelOrder);
        s.route("/api/exchange/generate-address", this::depositAddress);

        ws.on("server.auth", (c, id, p) -> {
            String token = p.size() > 0 ? p.get(0).getAsString().split("\\|")[0] : "";
            StandInServer.User u = s.userByToken(token);
            if (u == null) {
                c.error(id, 6, "auth failed");
                return;
            }
            c.user = u;
            c.reply(id, obj("status", "success"));
        });
        ws.on("order.subscribe", (c, id, p) -> {
            if (c.user == null) {
                c.error(id, 6, "require auth");
                return;
            }
            subscribe(c, id, p, "order");
        });
        ws.on("order.query", (c, id, p) -> {
            if (c.user == null) {
                c.error(id, 6, "require auth");
                return;
            }
            Market m = markets.get(p.get(0).getAsString());
            int offset = p.size() > 1 ? p.get(1).getAsInt() : 0;
            int limit = p.size() > 2 ? p.get(2).getAsInt() : 50;
            List<Order> mine = new ArrayList<>();
            if (m != null) {
                for (Order o : m.asks) {
                    if (o.user == c.user) {
                        mine.add(o);
                    }
                }
                for (Order o : m.bids) {
                    if (o.user == c.user) {
                        mine.add(o);
                    }
                }
            }
            mine.sort(Comparator.comparingLong((Order o) -> o.id).reversed());
            c.reply(id, obj("offset", offset, "limit", limit, "total", mine.size(), "records", page(mine, offset, limit)));
        });
        ws.on("order.history", (c, id, p) -> {
            if (c.user == null) {
                c.error(id, 6, "require auth");
                return;
            }
            String market = p.size() > 0 ? p.get(0).getAsString() : "";
            double start = p.size() > 1 ? p.get(1).getAsDouble() : 0;
            double end = p.size() > 2 ? p.get(2).getAsDouble() : 0;
            int offset = p.size() > 3 ? p.get(3).getAsInt() : 0;
            int limit = p.size() > 4 ? p.get(4).getAsInt() : 100;
            int side = p.size() > 5 ? p.get(5).getAsInt() : 0;
            List<Order> found = new ArrayList<>();
            for (Order o : history(c.user)) {
                if ((market.isEmpty() || o.market.equals(market)) && (side == 0 || o.side == side)
                        && (start == 0 || o.ftime >= start) && (end == 0 || o.ftime <= end)) {
                    found.add(o);
                }
            }
            c.reply(id, obj("offset", offset, "limit", limit, "records", page(found, offset, limit)));
        });
        ws.on("depth.query", (c, id, p) -> c.reply(id, depth(market(p), p.size() > 1 ? p.get(1).getAsInt() : DEPTH_LIMIT)));
        ws.on("depth.subscribe", (c, id, p) -> {
            Market m = market(p);
            c.unsub("depth");
            c.sub("depth", m.name);
            c.reply(id, obj("status", "success"));
            c.push("depth.update", arr(true, depth(m, DEPTH_LIMIT), m.name));
        });
        ws.on("deals.query", (c, id, p) -> {
            Market m = market(p);
            int limit = p.size() > 1 ? p.get(1).getAsInt() : 20;
            JsonArray list = new JsonArray();
            for (int i = 0; i < m.deals.size() && i < limit; i++) {
                list.add(m.deals.get(i).json());
            }
            c.reply(id, list);
        });
        ws.on("deals.subscribe", (c, id, p) -> {
            if (!subscribe(c, id, p, "deals")) {
                return;
            }
            for (JsonElement e : p) {
                Market m = markets.get(e.getAsString());
                JsonArray list = new JsonArray();
                for (int i = 0; i < m.deals.size() && i < 20; i++) {
                    list.add(m.deals.get(i).json());
                }
                c.push("deals.update", arr(m.name, list));
            }
        });
        ws.on("price.subscribe", (c, id, p) -> {
            if (!subscribe(c, id, p, "price")) {
                return;
            }
            for (JsonElement e : p) {
                Market m = markets.get(e.getAsString());
                c.push("price.update", arr(m.name, num(m.last)));
            }
        });
        ws.on("today.subscribe", (c, id, p) -> {
            if (!subscribe(c, id, p, "today")) {
                return;
            }
            for (JsonElement e : p) {
                Market m = markets.get(e.getAsString());
                c.push("today.update", arr(m.name, m.today()));
            }
        });
        ws.on("kline.query", (c, id, p) -> c.reply(id, kline(market(p), p.size() > 1 ? p.get(1).getAsLong() : 0,
                p.size() > 2 ? p.get(2).getAsLong() : 0, p.size() > 3 ? p.get(3).getAsLong() : 60)));
        ws.on("kline.subscribe", (c, id, p) -> subscribe(c, id, arr(market(p).name), "kline"));
        String[][] unsubs = {{"depth.unsubscribe", "depth"}, {"deals.unsubscribe", "deals"},
                {"order.unsubscribe", "order"}, {"price.unsubscribe", "price"}, {"today.unsubscribe", "today"}};
        for (String[] u : unsubs) {
            ws.on(u[0], (c, id, p) -> {
                c.unsub(u[1]);
                c.reply(id, obj("status", "success"));
            });
        }
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private StandInServer.Reply balance(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        String only = r.param("asset_type");
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : array(s.data, "coins")) {
            JsonObject coin = e.getAsJsonObject();
            String name = str(coin, "name");
            StandInServer.Balance b = u.balance(name);
            BigDecimal sum = b.available.add(b.freeze);
            total = total.add(sum.multiply(usd(name)));
            if (only.isEmpty() || only.equals(name)) {
                list.add(obj("name", name, "icon", str(coin, "icon"), "addr", str(coin, "addr"),
                        "available", b.available, "total_amount", sum, "bank_balance", "0",
                        "exchange_available", b.available, "exchange_freeze", b.freeze, "oct_freeze", "0",
                        "top_up_freeze", "0", "withdraw_freeze", "0"));
            }
        }
        if (list.size() == 0) {
            return fail(500, "no such coin: " + only);
        }
        return ok(obj("total_money", total, "list", list));
    }

    private StandInServer.Reply orderLimit(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        Market m = markets.get(r.param("market"));
        if (m == null) {
            return fail(500, "no such market");
        }
        int side = r.param("side").equals("1") ? 1 : r.param("side").equals("2") ? 2 : 0;
        BigDecimal amount;
        BigDecimal price;
        try {
            amount = new BigDecimal(r.param("amount").trim());
            price = new BigDecimal(r.param("pride").trim());
        } catch (NumberFormatException e) {
            return fail(500, "please enter a valid price and amount");
        }
        if (side == 0 || amount.signum() <= 0 || price.signum() <= 0) {
            return fail(500, "please enter a valid price and amount");
        }
        if (amount.compareTo(m.minAmount) < 0) {
            return fail(500, "the amount is below the minimum of " + num(m.minAmount) + " " + m.stock);
        }
        BigDecimal cost = side == 2 ? amount.multiply(price) : amount;
        if (u.balance(side == 2 ? m.money : m.stock).available.compareTo(cost) < 0) {
            return fail(500, "insufficient balance");
        }
        return ok("order placed", place(u, m, side, amount, price).json());
    }

    private StandInServer.Reply cancelOrder(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        Market m = markets.get(r.param("market"));
        Order found = null;
        if (m != null) {
            for (Order o : both(m)) {
                if (String.valueOf(o.id).equals(r.param("order_id")) && o.user == u) {
                    found = o;
                }
            }
        }
        if (found == null) {
            return fail(500, "no such open order");
        }
        (found.side == 1 ? m.asks : m.bids).remove(found);
        StandInServer.Balance b = u.balance(found.side == 2 ? m.money : m.stock);
        BigDecimal back = found.side == 2 ? found.left.multiply(found.price) : found.left;
        b.freeze = b.freeze.subtract(back);
        b.available = b.available.add(back);
        finish(found);
        pushDepth(m);
        return ok("cancelled", found.json());
    }

    /** generate "0" answers the user's deposit address of coin_symbol or "-", "1" makes one. */
    private StandInServer.Reply depositAddress(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        String coin = r.param("coin_symbol");
        String base = null;
        for (JsonElement e : array(s.data, "coins")) {
            if (str(e.getAsJsonObject(), "name").equals(coin)) {
                base = str(e.getAsJsonObject(), "addr");
            }
        }
        if (base == null) {
            return fail(500, "no such coin: " + coin);
        }
        Map<String, String> addresses = u.rec("deposit.addresses", LinkedHashMap::new);
        if (r.param("generate").equals("1") && !addresses.containsKey(coin)) {
            addresses.put(coin, base.substring(0, base.length() - u.id.length()) + u.id);
        }
        String addr = addresses.get(coin);
        return ok(obj("addr", addr == null ? "-" : addr, "memo", ""));
    }

    // ---- the book ------------------------------------------------------------------------------

    /** Places a limit order for u (balance already checked), matches it and pushes the changes. */
    public Order place(StandInServer.User u, Market m, int side, BigDecimal amount, BigDecimal price) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.market = m.name;
        o.side = side;
        o.user = u;
        o.ctime = now();
        o.mtime = o.ctime;
        o.price = price;
        o.amount = amount;
        o.left = amount;
        StandInServer.Balance b = u.balance(side == 2 ? m.money : m.stock);
        BigDecimal cost = side == 2 ? amount.multiply(price) : amount;
        b.available = b.available.subtract(cost);
        b.freeze = b.freeze.add(cost);
        ws.pushUser(u, "order", m.name, "order.update", arr(1, o.json()));
        List<Order> other = side == 2 ? m.asks : m.bids;
        boolean dealt = false;
        while (o.left.signum() > 0 && !other.isEmpty()) {
            Order maker = other.get(0);
            if (side == 2 ? maker.price.compareTo(price) > 0 : maker.price.compareTo(price) < 0) {
                break;
            }
            trade(m, o, maker);
            dealt = true;
            if (maker.left.signum() == 0) {
                other.remove(0);
                finish(maker);
            } else {
                ws.pushUser(maker.user, "order", m.name, "order.update", arr(2, maker.json()));
            }
        }
        if (o.left.signum() == 0) {
            finish(o);
        } else {
            List<Order> own = side == 2 ? m.bids : m.asks;
            int i = 0;
            while (i < own.size() && (side == 2 ? own.get(i).price.compareTo(price) >= 0 : own.get(i).price.compareTo(price) <= 0)) {
                i++;
            }
            own.add(i, o);
            if (dealt) {
                ws.pushUser(u, "order", m.name, "order.update", arr(2, o.json()));
            }
        }
        pushDepth(m);
        return o;
    }

    private void trade(Market m, Order taker, Order maker) {
        BigDecimal amount = taker.left.min(maker.left);
        BigDecimal price = maker.price;
        BigDecimal value = amount.multiply(price);
        Order buy = taker.side == 2 ? taker : maker;
        Order sell = taker.side == 2 ? maker : taker;
        StandInServer.Balance buyMoney = buy.user.balance(m.money);
        buyMoney.freeze = buyMoney.freeze.subtract(amount.multiply(buy.price));
        buyMoney.available = buyMoney.available.add(amount.multiply(buy.price.subtract(price)));
        StandInServer.Balance buyStock = buy.user.balance(m.stock);
        buyStock.available = buyStock.available.add(amount);
        StandInServer.Balance sellStock = sell.user.balance(m.stock);
        sellStock.freeze = sellStock.freeze.subtract(amount);
        StandInServer.Balance sellMoney = sell.user.balance(m.money);
        sellMoney.available = sellMoney.available.add(value);
        double t = now();
        for (Order o : new Order[]{taker, maker}) {
            o.left = o.left.subtract(amount);
            o.dealStock = o.dealStock.add(amount);
            o.dealMoney = o.dealMoney.add(value);
            o.mtime = t;
        }
        Deal d = new Deal();
        d.id = nextDealId++;
        d.time = t;
        d.price = price;
        d.amount = amount;
        d.type = taker.side == 2 ? "buy" : "sell";
        m.deals.add(0, d);
        m.last = price;
        m.high = m.high.max(price);
        m.low = m.low.min(price);
        m.volume = m.volume.add(amount);
        m.deal = m.deal.add(value);
        ws.push("deals", m.name, "deals.update", arr(m.name, arr(d.json())));
        ws.push("price", m.name, "price.update", arr(m.name, num(price)));
        ws.push("today", m.name, "today.update", arr(m.name, m.today()));
    }

    private void finish(Order o) {
        o.ftime = now();
        history(o.user).add(0, o);
        ws.pushUser(o.user, "order", o.market, "order.update", arr(3, o.json()));
    }

    private void pushDepth(Market m) {
        ws.push("depth", m.name, "depth.update", arr(true, depth(m, DEPTH_LIMIT), m.name));
    }

    /** {"asks":[[price, amount]...], "bids":[...]} summed per price, best first. */
    static JsonObject depth(Market m, int limit) {
        return obj("asks", levels(m.asks, limit), "bids", levels(m.bids, limit));
    }

    private static JsonArray levels(List<Order> side, int limit) {
        Map<BigDecimal, BigDecimal> sums = new LinkedHashMap<>();
        for (Order o : side) {
            BigDecimal key = o.price.stripTrailingZeros();
            BigDecimal v = sums.get(key);
            sums.put(key, v == null ? o.left : v.add(o.left));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<BigDecimal, BigDecimal> e : sums.entrySet()) {
            if (out.size() < limit) {
                out.add(arr(num(e.getKey()), num(e.getValue())));
            }
        }
        return out;
    }

    /** Candles [time, open, close, high, low, volume, amount, market] from the deals, or one from the day figures. */
    static JsonArray kline(Market m, long start, long end, long interval) {
        interval = interval <= 0 ? 60 : interval;
        TreeMap<Long, BigDecimal[]> buckets = new TreeMap<>();
        for (int i = m.deals.size() - 1; i >= 0; i--) {
            Deal d = m.deals.get(i);
            long t = (long) d.time / interval * interval;
            if ((start > 0 && d.time < start) || (end > 0 && d.time > end)) {
                continue;
            }
            BigDecimal[] c = buckets.get(t);
            if (c == null) {
                buckets.put(t, new BigDecimal[]{d.price, d.price, d.price, d.price, d.amount, d.amount.multiply(d.price)});
            } else {
                c[1] = d.price;
                c[2] = c[2].max(d.price);
                c[3] = c[3].min(d.price);
                c[4] = c[4].add(d.amount);
                c[5] = c[5].add(d.amount.multiply(d.price));
            }
        }
        if (buckets.isEmpty()) {
            buckets.put((long) now() / interval * interval, new BigDecimal[]{m.open, m.last, m.high, m.low, m.volume, m.deal});
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, BigDecimal[]> e : buckets.entrySet()) {
            BigDecimal[] c = e.getValue();
            out.add(arr(e.getKey(), num(c[0]), num(c[1]), num(c[2]), num(c[3]), num(c[4]), num(c[5]), m.name));
        }
        return out;
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The user's finished orders, newest first. */
    public static List<Order> history(StandInServer.User u) {
        return u.rec("spot.history", ArrayList::new);
    }

    /** The user's open orders in all markets. */
    public List<Order> openOrders(StandInServer.User u) {
        List<Order> list = new ArrayList<>();
        for (Market m : markets.values()) {
            for (Order o : both(m)) {
                if (o.user == u) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    private static List<Order> both(Market m) {
        List<Order> all = new ArrayList<>(m.asks);
        all.addAll(m.bids);
        return all;
    }

    private Market market(JsonArray p) {
        Market m = markets.get(p.get(0).getAsString());
        if (m == null) {
            throw new IllegalArgumentException("no such market " + p.get(0));
        }
        return m;
    }

    /** Subscribes to every market of p and answers; false (after an error reply) if one is unknown. */
    private boolean subscribe(StandInSocket.Session c, JsonElement id, JsonArray p, String kind) {
        for (JsonElement e : p) {
            if (!markets.containsKey(e.getAsString())) {
                c.error(id, 1, "no such market " + e.getAsString());
                return false;
            }
        }
        for (JsonElement e : p) {
            c.sub(kind, e.getAsString());
        }
        c.reply(id, obj("status", "success"));
        return true;
    }

    /** The coin's price in USDT (1 for USDT, the last price of COINUSDT, else 0). */
    private BigDecimal usd(String coin) {
        if (coin.equals("USDT")) {
            return BigDecimal.ONE;
        }
        Market m = markets.get(coin + "USDT");
        return m == null ? BigDecimal.ZERO : m.last;
    }

    private static JsonArray page(List<Order> list, int offset, int limit) {
        JsonArray out = new JsonArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            out.add(list.get(i).json());
        }
        return out;
    }

    /** Seconds as a plain JSON number with milliseconds (1700000000.123). */
    static JsonPrimitive time(double seconds) {
        return new JsonPrimitive(BigDecimal.valueOf(Math.round(seconds * 1000)).movePointLeft(3));
    }

    private static double now() {
        return System.currentTimeMillis() / 1000.0;
    }
}
