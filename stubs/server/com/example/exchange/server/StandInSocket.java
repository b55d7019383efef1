// Part of the stand-in for the exchange's backend (tests only): the market websocket.
package com.example.exchange.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Frames in: {"id","method","params"}. Replies: {"id","error","result"}; pushes:
 * {"id":null,"method":"x.update","params":[...]}. Modules add methods with
 * {@link #on(String, Method)}; a method answers with {@code s.reply(id, result)} or
 * {@code s.error(id, code, message)} and may push. Subscriptions are kept per connection
 * by kind ("depth", "deals", "price", "today", "order", "kline") and market name.
 */
public class StandInSocket extends WebSocketServer {

    public interface Method {
        void handle(Session s, JsonElement id, JsonArray params);
    }

    /** One connection: its signed-in user (after server.auth) and its subscriptions. */
    public class Session {
        public final WebSocket conn;
        public StandInServer.User user;
        private final Map<String, Set<String>> subs = new HashMap<>();

        Session(WebSocket conn) {
            this.conn = conn;
        }

        public void reply(JsonElement id, JsonElement result) {
            send(StandInServer.obj("id", id, "error", null, "result", result));
        }

        public void error(JsonElement id, int code, String message) {
            send(StandInServer.obj("id", id, "error", StandInServer.obj("code", code, "message", message), "result", null));
        }

        public void push(String method, JsonArray params) {
            send(StandInServer.obj("id", null, "method", method, "params", params));
        }

        public void sub(String kind, String market) {
            Set<String> set = subs.get(kind);
            if (set == null) {
                set = new LinkedHashSet<>();
                subs.put(kind, set);
            }
            set.add(market);
        }

        public void unsub(String kind) {
            subs.remove(kind);
        }

        public boolean subscribed(String kind, String market) {
            Set<String> set = subs.get(kind);
            return set != null && set.contains(market);
        }

        private void send(JsonObject o) {
            String text = StandInServer.GSON.toJson(o);
            synchronized (sent) {
                sent.add(text);
            }
            try {
                conn.send(text);
            } catch (RuntimeException e) {
                // closed meanwhile
            }
        }
    }

    private final List<String> received = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();
    private final StandInServer server;
    private final Map<String, Method> methods = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    StandInSocket(StandInServer server) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.server = server;
        setReuseAddr(true);
    }

    void begin() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
    }

    void end() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Every frame received from the app, as text, in order. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Every frame sent to the app (replies and pushes), as text, in order. */
    public List<String> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    public void on(String method, Method m) {
        methods.put(method, m);
    }

    /** The open sessions. */
    public List<Session> sessions() {
        List<Session> list = new ArrayList<>();
        for (WebSocket c : getConnections()) {
            Session s = c.getAttachment();
            if (s != null) {
                list.add(s);
            }
        }
        return list;
    }

    /** Pushes to every session subscribed to kind for market. */
    public void push(String kind, String market, String method, JsonArray params) {
        for (Session s : sessions()) {
            if (s.subscribed(kind, market)) {
                s.push(method, params);
            }
        }
    }

    /** Pushes to the sessions signed in as user and subscribed to kind for market. */
    public void pushUser(StandInServer.User user, String kind, String market, String method, JsonArray params) {
        for (Session s : sessions()) {
            if (s.user == user && s.subscribed(kind, market)) {
                s.push(method, params);
            }
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session(conn));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        synchronized (received) {
            received.add(message);
        }
        Session s = conn.getAttachment();
        JsonObject frame;
        try {
            frame = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonElement id = frame.has("id") ? frame.get("id") : JsonNull.INSTANCE;
        String name = StandInServer.str(frame, "method");
        JsonArray params = StandInServer.array(frame, "params");
        synchronized (server) {
            Method m = methods.get(name);
            if (m == null) {
                s.error(id, 2, "method not found: " + name);
                return;
            }
            try {
                m.handle(s, id, params);
            } catch (RuntimeException e) {
                e.printStackTrace();
                s.error(id, 1, "invalid argument: " + e);
            }
        }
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
