// Part of the stand-in for the exchange's backend (tests only): real-name and merchant verification (/api/certification/..., /api/merchants/...).
package com.example.exchange.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.example.exchange.server.StandInServer.fail;
import static com.example.exchange.server.StandInServer.needLogin;
import static com.example.exchange.server.StandInServer.obj;
import static com.example.exchange.server.StandInServer.ok;

/**
 * The verification state lives in the user's member info (read by /api/member/info):
 * verified_status 0 none, 1 under review, 2 passed, 3 rejected; otc_merchant the same as "0".."3".
 * Uploads (ID photos, merchant image, merchant video) are kept per user and answered with a URL;
 * an application names URLs this user uploaded. The review itself is staff work: tests set its
 * outcome with {@link #setVerified} and {@link #setMerchant}.
 */
public class CertificationApi implements StandInServer.Module {

    private static final String[] PERSON_MSG = {"not verified", "under review", "verified", "rejected"};
    private static final String[] MERCHANT_MSG = {"not applied", "under review", "verified merchant", "rejected"};

    private StandInServer s;
    private int nextFile = 1;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.route("/api/certification/upload-image", r -> upload(r.user(), r, "image", "cert", ".jpg"));
        s.route("/api/certification/set-real", this::setReal);
        s.route("/api/certification/eliminate", r -> eliminate(r.user(), false));
        s.route("/api/merchants/image", r -> upload(r.user(), r, "image", "merchant", ".jpg"));
        s.route("/api/merchants/video", r -> {
            // The app sends access_token and os URL-encoded in one text part named "params".
            Map<String, String> params = form(r.param("params"));
            return upload(s.userByToken(params.get("access_token")), r, "video", "merchant", ".mp4");
        });
        s.route("/api/merchants/merchants", this::merchants);
        s.route("/api/merchants/eliminate", r -> eliminate(r.user(), true));
    }

    /** Sets the outcome of a real-name review (or any state, for seeding): 0..3. */
    public void setVerified(StandInServer.User u, int status) {
        synchronized (s) {
            u.info.addProperty("verified_status", status);
            u.info.addProperty("verified_status_msg", PERSON_MSG[status]);
        }
    }

    /** Sets the outcome of a merchant review (or any state, for seeding): "0".."3". */
    public void setMerchant(StandInServer.User u, String status) {
        synchronized (s) {
            u.info.addProperty("otc_merchant", status);
            u.info.addProperty("otc_merchant_msg", MERCHANT_MSG[Integer.parseInt(status)]);
        }
    }

    /** What the user last applied with (real_name, id_number, id_card_img, id_card_img2 / image, describe, video). */
    public static Map<String, String> application(StandInServer.User u, boolean merchant) {
        return u.rec(merchant ? "merchant.application" : "cert.application", LinkedHashMap::new);
    }

    private StandInServer.Reply upload(StandInServer.User u, StandInServer.Request r, String part, String kind, String ext) {
        if (u == null) {
            return needLogin();
        }
        StandInServer.Upload file = r.files.get(part);
        if (file == null || file.bytes.length == 0) {
            return fail(500, "please choose a file to upload");
        }
        String url = s.url() + "/static/" + kind + "/" + (nextFile++) + ext;
        uploads(u).add(url);
        if (part.equals("video")) {
            return ok("video uploaded", url);
        }
        return ok("image uploaded", obj("urlPath", url));
    }

    private StandInServer.Reply setReal(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        int status = u.info.get("verified_status").getAsInt();
        if (status == 1 || status == 2) {
            return fail(500, "your real-name verification is " + PERSON_MSG[status]);
        }
        if (r.param("real_name").isEmpty() || r.param("id_number").isEmpty()) {
            return fail(500, "please enter your name and ID number");
        }
        if (!uploads(u).contains(r.param("id_card_img")) || !uploads(u).contains(r.param("id_card_img2"))) {
            return fail(500, "please upload both sides of your ID card");
        }
        Map<String, String> a = application(u, false);
        a.clear();
        for (String k : new String[]{"real_name", "id_number", "id_card_img", "id_card_img2"}) {
            a.put(k, r.param(k));
        }
        setVerified(u, 1);
        return ok("submitted, please wait for the review", null);
    }

    private StandInServer.Reply merchants(StandInServer.Request r) {
        StandInServer.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        if (u.info.get("verified_status").getAsInt() != 2) {
            return fail(500, "please complete real-name verification first");
        }
        String status = u.info.get("otc_merchant").getAsString();
        if (status.equals("1") || status.equals("2")) {
            return fail(500, "your merchant application is " + MERCHANT_MSG[Integer.parseInt(status)]);
        }
        if (!uploads(u).contains(r.param("image")) || !uploads(u).contains(r.param("video"))) {
            return fail(500, "please upload the image and the video");
        }
        Map<String, String> a = application(u, true);
        a.clear();
        for (String k : new String[]{"image", "describe", "video"}) {
            a.put(k, r.param(k));
        }
        setMerchant(u, "1");
        return ok("submitted, please wait for the review", null);
    }

    /** Clears a rejected application so the user can apply again. */
    private StandInServer.Reply eliminate(StandInServer.User u, boolean merchant) {
        if (u == null) {
            return needLogin();
        }
        String status = merchant ? u.info.get("otc_merchant").getAsString() : u.info.get("verified_status").getAsString();
        if (!status.equals("3")) {
            return fail(500, "only a rejected application can be made again");
        }
        application(u, merchant).clear();
        if (merchant) {
            setMerchant(u, "0");
        } else {
            setVerified(u, 0);
        }
        return ok("you can apply again", null);
    }

    private static List<String> uploads(StandInServer.User u) {
        return u.rec("cert.uploads", ArrayList::new);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
