// Part of the stand-in for the exchange's backend (tests only): assets: deposit addresses, withdrawals and their records (/api/bank/..., asset endpoints).
package com.example.exchange.server;

import static com.example.exchange.server.StandInServer.fail;
import static com.example.exchange.server.StandInServer.needLogin;
import static com.example.exchange.server.StandInServer.obj;
import static com.example.exchange.server.StandInServer.ok;
import static com.example.exchange.server.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Withdrawals and deposit records. The balances are the users' exchange balances that
 * /api/exchange/balance (SpotApi) shows: a withdrawal takes amount + fee from the coin's available
 * balance at once, a revoke gives it back. Deposits arrive from outside the app: a test credits one
 * with {@link #deposit}. Withdrawal terms per coin are in the data file under "withdraw".
 *
 * /api/bank/withdraw-prepare (coin_symbol), /api/bank/turn-out (coin_symbol, wallet_addr, value,
 * current, code = the e-mail code last sent to the user's address), /api/bank/apply-log (page,
 * page_size), /api/bank/revoke-apply (apply_id), /api/bank/recharge-details (page, page_size,
 * coin_symbol). Record statuses: "1" pending, "4" revoked.
 */
public class AssetApi implements StandInServer.Module {

    /** One deposit or withdrawal of a user. */
    public static class Record {
        public String id;
        public String coin;
        public BigDecimal value;
        public BigDecimal fee = BigDecimal.ZERO;
        public String addr = "";
        public String rate = "";
        public String created;
        public String status;

        JsonObject json() {
            return obj("id", id, "coin_symbol", coin, "value_dec", value, "created_at", created, "status", status);
        }
    }

    private StandInServer s;
    private int nextId = 1;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.route("/api/bank/withdraw-prepare", this::prepare);
        s.route("/api/bank/turn-out", this::turnOut);
        s.route("/api/bank/apply-log", r -> r.user() == null ? needLogin() : page(r, withdrawals(r.user()), ""));
        s.route("/api/bank/revoke-apply", this::revoke);
        s.route("/api/bank/recharge-details", r -> r.user() == null ? needLogin() : page(r, deposits(r.user()), r.param("coin_symbol")));
    }

    public static List<Record> withdrawals(StandInServer.User u) {
        return u.rec("asset.withdrawals", ArrayList::new);
    }

    public static List<Record> deposits(StandInServer.User u) {
        return u.rec("asset.deposits", ArrayList::new);
    }

    /** A deposit that reached the user's address: credited and listed in the deposit records. */
    public Record deposit(StandInServer.User u, String coin, String amount) {
        synchronized (s) {
            Record d = record(coin, new BigDecimal(amount), "2");
            u.balance(coin).available = u.balance(coin).available.add(d.value);
            deposits(u).add(0, d);
            return d;
        }
    }

    /** A pending withdrawal of the user (test seeding): as turn-out makes one, without the checks. */
    public Record withdrawal(StandInServer.User u, String coin, String amount) {
        synchronized (s) {
            return withdraw(u, coin, new BigDecimal(amount), new BigDecimal(str(terms(coin), "withdraw_fee")), "", "");
        }
    }

    private Record record(String coin, BigDecimal value, String status) {
        Record d = new Record();
        d.id = String.valueOf(nextId++);
        d.coin = coin;
        d.value = value;
        d.status = status;
        d.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return d;
    }

    /** The coin's withdrawal terms from the data file, or null for an unknown coin. */
    private JsonObject terms(String coin) {
        JsonElement e = s.data.getAsJsonObject("withdraw").get(coin);
        return e == null ? null : e.getAsJsonObject();
    }

    private StandInServer.Reply prepare(StandInServer.Request r) {
        if (r.user() == null) {
            return needLogin();
        }
        JsonObject t = terms(r.param("coin_symbol"));
        if (t == null) {
            return fail(500, "this coin cannot be withdrawn: " + r.param("coin_symbol"));
        }
        return ok(obj("limit_amount", str(t, "limit_amount"), "unit", r.param("coin_symbol"), "withdraw_fee", str(t, "withdraw_fee"),
                "height", str(t, "height"), "low", str(t, "low"), "current", str(t, "current")));
    }

    private StandInServer.Reply turnOut(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        String coin = r.param("coin_symbol");
        JsonObject t = terms(coin);
        if (t == null) {
            return fail(500, "this coin cannot be withdrawn: " + coin);
        }
        if (r.param("wallet_addr").trim().isEmpty()) {
            return fail(500, "please enter the address");
        }
        BigDecimal value;
        try {
            value = new BigDecimal(r.param("value").trim());
        } catch (NumberFormatException e) {
            return fail(500, "please enter a valid amount");
        }
        if (value.compareTo(new BigDecimal(str(t, "limit_amount"))) < 0) {
            return fail(500, "the amount is below the minimum of " + str(t, "limit_amount") + " " + coin);
        }
        BigDecimal fee = new BigDecimal(str(t, "withdraw_fee"));
        StandInServer.Balance b = u.balance(coin);
        if (b.available.compareTo(value.add(fee)) < 0) {
            return fail(500, "insufficient balance");
        }
        if (!s.useCode(u.email, r.param("code"))) {
            return fail(500, "wrong verification code");
        }
        withdraw(u, coin, value, fee, r.param("wallet_addr"), r.param("current"));
        return ok("withdrawal submitted", null);
    }

    private Record withdraw(StandInServer.User u, String coin, BigDecimal value, BigDecimal fee, String addr, String rate) {
        Record w = record(coin, value, "1");
        w.fee = fee;
        w.addr = addr;
        w.rate = rate;
        u.balance(coin).available = u.balance(coin).available.subtract(value.add(fee));
        withdrawals(u).add(0, w);
        return w;
    }

    private StandInServer.Reply revoke(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        for (Record w : withdrawals(u)) {
            if (w.id.equals(r.param("apply_id"))) {
                if (!w.status.equals("1")) {
                    return fail(500, "this withdrawal can no longer be revoked");
                }
                w.status = "4";
                StandInServer.Balance b = u.balance(w.coin);
                b.available = b.available.add(w.value.add(w.fee));
                return ok("withdrawal revoked", null);
            }
        }
        return fail(500, "no such withdrawal");
    }

    /** {page_count, data: the rows of that page (1-based)}; page_size "" means 10. */
    private StandInServer.Reply page(StandInServer.Request r, List<Record> all, String coin) {
        List<Record> rows = new ArrayList<>();
        for (Record d : all) {
            if (coin.isEmpty() || coin.equals(d.coin)) {
                rows.add(d);
            }
        }
        int size = parse(r.param("page_size"), 10);
        int page = parse(r.param("page"), 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            data.add(rows.get(i).json());
        }
        return ok(obj("page_count", (rows.size() + size - 1) / size, "data", data));
    }

    private static int parse(String v, int otherwise) {
        try {
            int n = Integer.parseInt(v.trim());
            return n > 0 ? n : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
