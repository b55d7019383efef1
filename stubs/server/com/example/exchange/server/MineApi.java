// Part of the stand-in for the exchange's backend (tests only): the Mine tab: profile, messages, settings (/api/member/..., ...).
package com.example.exchange.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static com.example.exchange.server.StandInServer.fail;
import static com.example.exchange.server.StandInServer.needLogin;
import static com.example.exchange.server.StandInServer.obj;
import static com.example.exchange.server.StandInServer.ok;

/**
 * The profile (/api/member/info-update: nickname and/or the avatar file "head_portrait", which is
 * then served back at the user's head_portrait URL), binding a phone number with the code from
 * /api/register/mobile-varcode (/api/member/bind-mobile-varcode: 501 for a wrong code), the trade
 * password (/api/wallet/generate-addr) and the personal messages (/api/member/message-list).
 * Every change above leaves the user a message: {title, content}, where content is the time in
 * Unix seconds (the app shows it as the message's date).
 */
public class MineApi implements StandInServer.Module {

    private StandInServer s;
    private final Map<StandInServer.User, String> tradePasswords = new HashMap<>();

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.route("/api/member/info-update", this::infoUpdate);
        s.route("/api/member/bind-mobile-varcode", this::bindMobile);
        s.route("/api/wallet/generate-addr", this::tradePassword);
        s.route("/api/member/message-list", r -> r.user() == null ? needLogin() : ok(messages(r.user())));
    }

    /** The user's trade password, or null when none is set. */
    public String tradePassword(StandInServer.User u) {
        synchronized (s) {
            return tradePasswords.get(u);
        }
    }

    /** The user's messages, oldest first, as /api/member/message-list answers them. */
    public static JsonArray messages(StandInServer.User u) {
        return u.rec("messages", JsonArray::new);
    }

    private static void tell(StandInServer.User u, String title) {
        messages(u).add(obj("title", title, "content", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    private StandInServer.Reply infoUpdate(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        String nickname = r.param("nickname").trim();
        StandInServer.Upload head = r.files.get("head_portrait");
        if (nickname.isEmpty() && head == null) {
            return fail(500, "please enter a nickname");
        }
        if (head != null && head.bytes.length == 0) {
            return fail(500, "the picture is empty");
        }
        if (!nickname.isEmpty() && !nickname.equals(u.nickname)) {
            u.nickname = nickname;
            tell(u, "Your nickname is now " + nickname);
        }
        if (head != null) {
            u.head = s.keepFile(head);
            tell(u, "Your avatar was changed");
        }
        return ok("saved", null);
    }

    private StandInServer.Reply bindMobile(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        String phone = r.param("mobile_phone");
        StandInServer.User owner = s.user(phone);
        if (owner != null && owner != u) {
            return fail(500, "this phone number is already registered");
        }
        if (!s.useCode(phone, r.param("varcode"))) {
            return fail(501, "wrong verification code");
        }
        u.phone = phone;
        tell(u, "Your phone number is now " + phone);
        return ok("phone number bound", null);
    }

    private StandInServer.Reply tradePassword(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        String password = r.param("password");
        if (password.isEmpty()) {
            return fail(500, "please enter the trade password");
        }
        if (!password.equals(r.param("password_confirm"))) {
            return fail(500, "the two passwords differ");
        }
        tradePasswords.put(u, password);
        tell(u, "Your trade password was set");
        JsonObject data = obj("ex_access_token", s.signIn(u));
        return ok("trade password set", data);
    }
}
