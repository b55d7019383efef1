package com.example.exchange.myapplication.view.activity.otc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.ChatWebSocketClient;
import com.example.exchange.myapplication.model.bean.OTCMarketListBean;
import com.example.exchange.server.OtcApi;
import com.example.exchange.server.StandInServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** OTC tests: two users (one publishes ads, one trades) and the order screen, closed after each test. */
public abstract class OtcCase extends AppCase {

    private final List<ActivityController<BuyActivity>> orderScreens = new ArrayList<>();

    protected static OtcApi otc() {
        return server.module(OtcApi.class);
    }

    /** A user who publishes ads, with coins to sell. */
    protected StandInServer.User publisher(String phone) {
        StandInServer.User u = newUser(phone);
        server.setBalance(u, "USDT", "1000");
        return u;
    }

    /** An order of the trader on the ad, as SellActivity places it; the order id. */
    protected static String place(StandInServer.User trader, OtcApi.Ad ad, String side, String amount) {
        StandInServer.Reply r = otc().order(trader, ad.id, side, amount);
        if (r.code != 200) {
            throw new AssertionError(r.message);
        }
        return (String) r.data;
    }

    /** The intent the OTC list gives SellActivity for a row of the ad. */
    protected static Intent sellIntent(OtcApi.Ad ad, int title) {
        OTCMarketListBean.DataBean d = new OTCMarketListBean.DataBean();
        d.setId(ad.id);
        d.setUid(ad.owner.id);
        d.setCoin_name(ad.coin);
        d.setNickname(ad.owner.nickname);
        d.setHead_portrait(ad.owner.head);
        d.setPrice_usd(ad.price.toPlainString());
        d.setMin_num(ad.min.toPlainString());
        d.setMax_num(ad.max.toPlainString());
        return new Intent(RuntimeEnvironment.getApplication(), SellActivity.class)
                .putExtra("title", RuntimeEnvironment.getApplication().getString(title)).putExtra("data", d);
    }

    /** Opens the order screen as its callers do and waits until it has joined the order's chat. */
    protected BuyActivity orderScreen(String side, String id) {
        return orderScreen(side, id, null);
    }

    /** The same, running meanwhile once the first order-info request is answered (before the first poll). */
    protected BuyActivity orderScreen(String side, String id, Runnable afterFirstReply) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class).putExtra("order", side).putExtra("id", id);
        ActivityController<BuyActivity> c = Robolectric.buildActivity(BuyActivity.class, i).setup();
        orderScreens.add(c);
        BuyActivity a = c.get();
        if (afterFirstReply != null) {
            waitFor(() -> server.requests("/api/otc/order-info").stream().anyMatch(r -> id.equals(r.param("order_id"))));
            afterFirstReply.run();
        }
        waitFor(() -> EventBus.getDefault().isRegistered(a) && !text(a, R.id.order).isEmpty());
        return a;
    }

    /** Leaves the order screens (their polling and chat end) and waits until the chat socket is closed. */
    @After
    public void closeOrderScreens() throws Exception {
        for (ActivityController<BuyActivity> c : orderScreens) {
            c.pause().stop().destroy();
        }
        orderScreens.clear();
        Field cws = ChatWebSocketClient.class.getDeclaredField("cws");
        cws.setAccessible(true);
        long end = System.currentTimeMillis() + 5000;
        long least = System.currentTimeMillis() + 300;
        while ((cws.get(null) != null || System.currentTimeMillis() < least) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        cws.set(null, null);
    }

    @After
    public void forgetUserId() {
        Api.ID = "";
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

}
