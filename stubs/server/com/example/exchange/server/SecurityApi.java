// Part of the stand-in for the exchange's backend (tests only): the security centre and the withdrawal address book (/api/user/..., /api/withdraw/...).
package com.example.exchange.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.example.exchange.server.StandInServer.array;
import static com.example.exchange.server.StandInServer.fail;
import static com.example.exchange.server.StandInServer.needLogin;
import static com.example.exchange.server.StandInServer.obj;
import static com.example.exchange.server.StandInServer.ok;
import static com.example.exchange.server.StandInServer.str;

/**
 * Binding an e-mail or a phone (with a code made by AccountApi's /api/register/*-varcode and the
 * account password), changing the password, and each user's book of withdrawal addresses
 * (the coins come from "address_coins" in the data file).
 */
public class SecurityApi implements StandInServer.Module {

    /** One saved withdrawal address. */
    public static class Address {
        public String id;
        public String title;
        public String addr;
        public String coinSymbol;
        public String description;
    }

    private StandInServer s;
    private int nextAddressId = 1;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.route("/api/user/bind-email", r -> bind(r, r.param("email"), true));
        s.route("/api/user/bind-phone", r -> bind(r, r.param("phone"), false));
        s.route("/api/user/password-edit", this::passwordEdit);
        s.route("/api/withdraw/coin-list", r -> r.user() == null ? needLogin()
                : ok(obj("data", s.data.getAsJsonArray("address_coins"))));
        s.route("/api/withdraw/get-address", this::getAddress);
        s.route("/api/withdraw/add-address", this::addAddress);
        s.route("/api/withdraw/edit-address", this::editAddress);
        s.route("/api/withdraw/del-address", this::delAddress);
    }

    /** The user's saved withdrawal addresses. */
    public List<Address> addresses(StandInServer.User u) {
        return u.rec("withdraw.addresses", ArrayList::new);
    }

    private StandInServer.Reply bind(StandInServer.Request r, String name, boolean email) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        if (name.isEmpty() || r.param("varcode").isEmpty() || r.param("password").isEmpty()) {
            return fail(500, "please fill in every field");
        }
        if (!u.password.equals(r.param("password"))) {
            return fail(500, "wrong password");
        }
        StandInServer.User owner = s.user(name);
        if (owner != null && owner != u) {
            return fail(500, "this account is already bound to another user");
        }
        if (!s.useCode(name, r.param("varcode"))) {
            return fail(500, "wrong verification code");
        }
        if (email) {
            u.email = name;
        } else {
            u.phone = name;
        }
        return ok("bound", null);
    }

    private StandInServer.Reply passwordEdit(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        String password = r.param("password");
        if (!u.password.equals(r.param("oldpassword"))) {
            return fail(500, "the old password is wrong");
        }
        if (password.isEmpty()) {
            return fail(500, "please enter the new password");
        }
        if (!password.equals(r.param("repassword"))) {
            return fail(500, "the two passwords differ");
        }
        u.password = password;
        return ok("password changed", null);
    }

    private StandInServer.Reply getAddress(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        if (addresses(u).isEmpty()) {
            return fail(501, "no address saved yet");
        }
        JsonArray list = new JsonArray();
        for (Address a : addresses(u)) {
            list.add(obj("id", a.id, "title", a.title, "coin_symbol", a.coinSymbol, "icon", icon(a.coinSymbol),
                    "addr", a.addr, "description", a.description));
        }
        return ok(list);
    }

    private StandInServer.Reply addAddress(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        StandInServer.Reply wrong = check(r);
        if (wrong != null) {
            return wrong;
        }
        for (Address a : addresses(u)) {
            if (a.addr.equals(r.param("addr")) && a.coinSymbol.equals(r.param("coin_symbol"))) {
                return fail(500, "this address is already saved");
            }
        }
        Address a = new Address();
        a.id = String.valueOf(nextAddressId++);
        fill(a, r);
        addresses(u).add(a);
        return ok("address added", null);
    }

    private StandInServer.Reply editAddress(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        Address a = find(u, r.param("addr_id"));
        if (a == null) {
            return fail(501, "no such address");
        }
        StandInServer.Reply wrong = check(r);
        if (wrong != null) {
            return wrong;
        }
        fill(a, r);
        return ok("address modified", null);
    }

    private StandInServer.Reply delAddress(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        Address a = find(u, r.param("addr_id"));
        if (a == null) {
            return fail(501, "no such address");
        }
        addresses(u).remove(a);
        return ok("address deleted", null);
    }

    private StandInServer.Reply check(StandInServer.Request r) {
        if (r.param("title").isEmpty() || r.param("addr").isEmpty()) {
            return fail(500, "please enter the name and the address");
        }
        if (icon(r.param("coin_symbol")) == null) {
            return fail(500, "unknown coin: " + r.param("coin_symbol"));
        }
        return null;
    }

    private static void fill(Address a, StandInServer.Request r) {
        a.title = r.param("title");
        a.addr = r.param("addr");
        a.coinSymbol = r.param("coin_symbol");
        a.description = r.param("description");
    }

    private Address find(StandInServer.User u, String id) {
        for (Address a : addresses(u)) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The coin's icon from the data file's "coins" ("" if it has none), or null for a coin not in "address_coins". */
    private String icon(String symbol) {
        boolean known = false;
        for (JsonElement e : array(s.data, "address_coins")) {
            known |= str(e.getAsJsonObject(), "symbol").equals(symbol);
        }
        if (!known) {
            return null;
        }
        for (JsonElement e : array(s.data, "coins")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "name").equals(symbol)) {
                return str(c, "icon");
            }
        }
        return "";
    }
}
