// Part of the stand-in for the exchange's backend (tests only): start-up and account endpoints.
package com.example.exchange.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.example.exchange.server.StandInServer.fail;
import static com.example.exchange.server.StandInServer.needLogin;
import static com.example.exchange.server.StandInServer.obj;
import static com.example.exchange.server.StandInServer.ok;

/**
 * /api/member/info, /api/init/info and /api/register/*: sign-in by phone or e-mail, codes,
 * registration, password reset. Code types as the app sends them: phone "1" register (and new
 * number), "2" forgotten password, "3" bind; e-mail "1" register or reset, "3" bind or withdraw.
 */
public class AccountApi implements StandInServer.Module {

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.route("/api/member/info", this::memberInfo);
        s.route("/api/init/info", r -> ok(obj("via_websocket_url", s.wsUrl())));
        s.route("/api/register/sign", r -> signIn(s.user(r.param("mobile_phone")), r.param("mobile_phone"), r.param("password")));
        s.route("/api/register/email-sign", r -> signIn(s.user(r.param("email")), r.param("email"), r.param("password")));
        s.route("/api/register/mobile-varcode", this::mobileCode);
        s.route("/api/register/email-varcode", this::emailCode);
        s.route("/api/register/register", r -> register(r, r.param("mobile_phone"), false));
        s.route("/api/register/email-register", r -> register(r, r.param("email"), true));
        s.route("/api/register/forget-password", r -> reset(r, r.param("mobile_phone")));
        s.route("/api/register/email-forget-password", r -> reset(r, r.param("email")));
    }

    private StandInServer.Reply memberInfo(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            // A session ended by a later sign-in is refused; one the backend never issued or no
            // longer keeps is answered with an empty token, which the app reads as signed out.
            String token = r.param("access_token");
            return token.isEmpty() || s.endedSession(token) ? needLogin() : ok(obj("access_token", ""));
        }
        JsonObject d = obj("id", u.id, "nickname", u.nickname, "head_portrait", u.head,
                "access_token", r.param("access_token"), "email", u.email, "mobile_phone", u.phone);
        for (Map.Entry<String, JsonElement> e : u.info.entrySet()) {
            d.add(e.getKey(), e.getValue());
        }
        return ok(d);
    }

    private StandInServer.Reply signIn(StandInServer.User u, String name, String password) {
        if (name.isEmpty() || password.isEmpty()) {
            return fail(500, "please enter the account and the password");
        }
        if (u == null) {
            return fail(500, "this account does not exist");
        }
        if (!u.password.equals(password)) {
            return fail(500, "wrong password");
        }
        u.ended.addAll(u.tokens);
        u.tokens.clear();
        return ok("signed in", obj("access_token", s.signIn(u)));
    }

    private StandInServer.Reply mobileCode(StandInServer.Request r) {
        String phone = r.param("mobile_phone");
        String type = r.param("type");
        if (phone.isEmpty()) {
            return fail(500, "please enter the phone number");
        }
        StandInServer.User owner = s.user(phone);
        if ((type.equals("1") || type.equals("3")) && owner != null) {
            return fail(500, "this phone number is already registered");
        }
        if (type.equals("2") && owner == null) {
            return fail(500, "this account does not exist");
        }
        s.newCode(phone);
        return ok("the code has been sent", null);
    }

    private StandInServer.Reply emailCode(StandInServer.Request r) {
        String email = r.param("email");
        if (email.isEmpty() || !email.contains("@")) {
            return fail(500, "please enter a valid e-mail address");
        }
        s.newCode(email);
        return ok("the code has been sent", null);
    }

    private StandInServer.Reply register(StandInServer.Request r, String name, boolean byEmail) {
        String password = r.param("password");
        if (name.isEmpty() || password.isEmpty()) {
            return fail(500, "please fill in every field");
        }
        if (!password.equals(r.param("repassword"))) {
            return fail(500, "the two passwords differ");
        }
        if (s.user(name) != null) {
            return fail(500, "this account is already registered");
        }
        if (!s.useCode(name, r.param("varcode"))) {
            return fail(500, "wrong verification code");
        }
        StandInServer.User u = byEmail ? s.addUser("", name, password) : s.addUser(name, "", password);
        u.mobilePrefix = r.param("mobile_prefix");
        return ok("registered", obj("access_token", s.signIn(u)));
    }

    private StandInServer.Reply reset(StandInServer.Request r, String name) {
        String password = r.param("password");
        StandInServer.User u = s.user(name);
        if (name.isEmpty() || password.isEmpty()) {
            return fail(500, "please fill in every field");
        }
        if (u == null) {
            return fail(500, "this account does not exist");
        }
        if (!password.equals(r.param("repassword"))) {
            return fail(500, "the two passwords differ");
        }
        if (!s.useCode(name, r.param("varcode"))) {
            return fail(500, "wrong verification code");
        }
        u.password = password;
        return ok("password changed", obj("access_token", s.signIn(u)));
    }
}
