// Part of the stand-in for the exchange's backend (tests only): receipt methods (/api/gathering/...).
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
 * Each user's receipt methods for OTC: Alipay and WeChat accounts with their QR image (uploaded,
 * then served back at an absolute URL) and bank cards. The kinds and the banks are "receipt" in
 * the data file.
 */
public class ReceiptApi implements StandInServer.Module {

    /** One saved receipt method. */
    public static class Proceed {
        public String id;
        public String type;
        public String account;
        public String qrcode = "";
        public String username = "";
        public String bankName = "";
    }

    private StandInServer s;
    private int nextId = 1;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.route("/api/gathering/get-list", this::getList);
        s.route("/api/gathering/get-method", r -> r.user() == null ? needLogin() : ok(receipt("methods")));
        s.route("/api/gathering/get-bank", r -> r.user() == null ? needLogin() : ok(receipt("banks")));
        s.route("/api/gathering/add-proceed", r -> save(r, null));
        s.route("/api/gathering/up-proceed", this::update);
        s.route("/api/gathering/get-one", this::getOne);
        s.route("/api/gathering/del-proceed", this::delete);
    }

    /** The user's saved receipt methods. */
    public List<Proceed> proceeds(StandInServer.User u) {
        return u.rec("gathering.proceeds", ArrayList::new);
    }

    private JsonArray receipt(String key) {
        return array(s.data.getAsJsonObject("receipt"), key);
    }

    private JsonObject method(String type) {
        for (JsonElement e : receipt("methods")) {
            if (str(e.getAsJsonObject(), "proceeds_type").equals(type)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private StandInServer.Reply getList(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        if (proceeds(u).isEmpty()) {
            return fail(501, "no receipt method yet");
        }
        JsonArray list = new JsonArray();
        for (Proceed p : proceeds(u)) {
            JsonObject m = method(p.type);
            list.add(obj("id", p.id, "proceeds_type", p.type, "icon", str(m, "icon"),
                    "name", p.type.equals("bank") ? p.bankName : str(m, "name"), "account", p.account));
        }
        return ok(list);
    }

    private StandInServer.Reply update(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        Proceed p = find(u, r.param("id"));
        if (p == null || !p.type.equals(r.param("proceeds_type"))) {
            return fail(501, "no such receipt method");
        }
        return save(r, p);
    }

    /** Adds (p == null) or changes p; a change without a new QR image keeps the old one. */
    private StandInServer.Reply save(StandInServer.Request r, Proceed p) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        String type = r.param("proceeds_type");
        if (method(type) == null) {
            return fail(500, "unknown receipt method: " + type);
        }
        if (r.param("account").isEmpty()) {
            return fail(500, "please enter the account");
        }
        boolean bank = type.equals("bank");
        StandInServer.Upload qrcode = r.files.get("qrcode");
        if (bank && (r.param("username").isEmpty() || r.param("bank_name").isEmpty())) {
            return fail(500, "please enter the name and the bank");
        }
        if (!bank && p == null && (qrcode == null || qrcode.bytes.length == 0)) {
            return fail(500, "please upload the QR code");
        }
        boolean added = p == null;
        if (added) {
            p = new Proceed();
            p.id = String.valueOf(nextId++);
            p.type = type;
        }
        p.account = r.param("account");
        if (bank) {
            p.username = r.param("username");
            p.bankName = r.param("bank_name");
        } else if (qrcode != null && qrcode.bytes.length > 0) {
            p.qrcode = s.keepFile(qrcode);
        }
        if (added) {
            proceeds(u).add(p);
        }
        return ok(added ? "added" : "modified", null);
    }

    private StandInServer.Reply getOne(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        Proceed p = find(u, r.param("id"));
        if (p == null) {
            return fail(501, "no such receipt method");
        }
        return ok(obj("account", p.account, "qrcode", p.qrcode, "username", p.username, "bank_name", p.bankName));
    }

    private StandInServer.Reply delete(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        Proceed p = find(u, r.param("id"));
        if (p == null) {
            return fail(501, "no such receipt method");
        }
        proceeds(u).remove(p);
        return ok("deleted", null);
    }

    private Proceed find(StandInServer.User u, String id) {
        for (Proceed p : proceeds(u)) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }
}
