// Part of the stand-in for the exchange's backend (tests only): home and market list endpoints.
package com.example.exchange.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.example.exchange.server.StandInServer.arr;
import static com.example.exchange.server.StandInServer.array;
import static com.example.exchange.server.StandInServer.fail;
import static com.example.exchange.server.StandInServer.needLogin;
import static com.example.exchange.server.StandInServer.obj;
import static com.example.exchange.server.StandInServer.ok;
import static com.example.exchange.server.StandInServer.str;

/**
 * Markets by quote coin (/api/exchange/market), banners (/api/start/start-page), notices
 * (/api/start/cate, 501 when there are none), the version check (/api/currency/get-version: 200
 * with the data file's version when it is newer than soft_ver, else 500 "latest") and the user's
 * favourite pairs (/api/trade/trade-add, trade-delete, trade-find), all from the data file.
 */
public class MarketApi implements StandInServer.Module {

    @Override
    public void register(StandInServer s) {
        s.route("/api/exchange/market", r -> ok(s.data.get("markets")));
        s.route("/api/start/start-page", r -> ok(s.data.get("banners")));
        s.route("/api/start/cate", r -> array(s.data, "notices").size() == 0 ? fail(501, "no announcement yet")
                : ok(slice(array(s.data, "notices"), r.param("limit_begin"), r.param("limit_num"))));
        s.route("/api/currency/get-version", r -> {
            JsonObject v = s.data.getAsJsonObject("version");
            if (compare(str(v, "ver_num"), r.param("soft_ver")) <= 0) {
                return fail(500, "this is the latest version");
            }
            return ok(arr(v));
        });
        s.route("/api/trade/trade-find", r -> {
            StandInServer.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            JsonArray list = new JsonArray();
            for (String[] pair : favourites(u)) {
                list.add(obj("stock", pair[0], "money", pair[1]));
            }
            return ok(list);
        });
        s.route("/api/trade/trade-add", r -> {
            StandInServer.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            if (market(s, r.param("stock"), r.param("money")) == null) {
                return fail(500, "no such market");
            }
            remove(u, r.param("stock"), r.param("money"));
            favourites(u).add(new String[]{r.param("stock"), r.param("money")});
            return ok("added", null);
        });
        s.route("/api/trade/trade-delete", r -> {
            StandInServer.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            if (!remove(u, r.param("stock"), r.param("money"))) {
                return fail(500, "not a favourite");
            }
            return ok("removed", null);
        });
    }

    private static List<String[]> favourites(StandInServer.User u) {
        return u.rec("favourites", ArrayList::new);
    }

    private static boolean remove(StandInServer.User u, String stock, String money) {
        return favourites(u).removeIf(p -> p[0].equals(stock) && p[1].equals(money));
    }

    /** The market entry (of data "markets"[].list) for stock and money, or null. */
    static JsonObject market(StandInServer s, String stock, String money) {
        for (JsonElement group : array(s.data, "markets")) {
            for (JsonElement m : array(group.getAsJsonObject(), "list")) {
                JsonObject o = m.getAsJsonObject();
                if (str(o, "stock").equals(stock) && str(o, "money").equals(money)) {
                    return o;
                }
            }
        }
        return null;
    }

    private static JsonArray slice(JsonArray all, String begin, String num) {
        int from = begin.isEmpty() ? 0 : Integer.parseInt(begin);
        int n = num.isEmpty() ? all.size() : Integer.parseInt(num);
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + n; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Compares dotted versions ("2.0.10" > "2.0.9"); missing parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
