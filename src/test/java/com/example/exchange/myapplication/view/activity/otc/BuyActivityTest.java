package com.example.exchange.myapplication.view.activity.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.server.OtcApi;
import com.example.exchange.server.ReceiptApi;
import com.example.exchange.server.StandInServer;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BuyActivityTest extends OtcCase {

    @Test
    public void followsTheOrderPicksAPaymentMethodCopiesAndCalls() {
        StandInServer.User pub = publisher("13900001301");
        OtcApi.Ad ad = otc().addAd(pub, "1", "USDT", "1", "100", "7", "1", "0", "1");
        saved(pub, "alipay", "pub@pay.example", "");
        saved(pub, "bank", "6222000011112222", "First City Bank");
        StandInServer.User me = newUser("13900001302");
        signIn(me);
        String id = place(me, ad, "2", "10");
        // Backdates the order by 600000 ms, ten minutes, so the notice below must show 20 rather
        // than the value a fresh order would give.
        otc().order(id).time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 600000));
        BuyActivity a = orderScreen("2", id, () -> otc().order(id).status = "11");
        assertEquals(a.getString(R.string.pay_order_please) + 20 + a.getString(R.string.pay_order_time), text(a, R.id.notice));
        assertEquals("10", text(a, R.id.coin_count));
        // 10 coins at the ad's price of 7 gives a total of 70.
        assertEquals("70", text(a, R.id.total_value));
        waitFor(() -> text(a, R.id.not_pay).equals(a.getString(R.string.Complainting)));
        assertFalse(shown(a, R.id.pay_already));

        ListView cards = a.findViewById(R.id.myList);
        // Both receipt methods saved for the publisher give one row each, in the order they were
        // saved. The first row, alipay, is the one shown by default.
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals(a.getString(R.string.zfb_ewm), text(a, R.id.pay_type));
        assertEquals("pub@pay.example", text(a, R.id.count_number));
        row(cards, 1).findViewById(R.id.zhifubao).performClick();
        assertEquals(a.getString(R.string.cardType), text(a, R.id.pay_type));
        assertEquals("First City Bank", text(a, R.id.card_text));
        // Tapping the account copies whichever method is selected, the bank card by now, so the
        // clipboard must hold the card number and not the alipay account.
        click(a, R.id.count_number);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6222000011112222", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.copy_success), toast());

        click(a, R.id.many);
        assertEquals(pub.phone, text(a, R.id.seller_phone));
        click(a, R.id.buyer);
        assertTrue("the other panel opens at the first tap", shown(a, R.id.lists));
        // The first tap has no CALL_PHONE permission and only asks for it. After the grant, the
        // second tap dials the publisher's number.
        click(a, R.id.phone);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(a).getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.phone);
        Intent call = nextStarted(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + pub.phone, call.getData().toString());
    }

    @Test
    public void buyerPaysSellerReleasesOrBuyerCancels() throws Exception {
        StandInServer.User pub = publisher("13900001303");
        OtcApi.Ad ad = otc().addAd(pub, "1", "USDT", "1", "100", "7", "1", "0", "0");
        StandInServer.User me = newUser("13900001304");
        signIn(me);
        String id = place(me, ad, "2", "10");
        // This ad was added without the trailing "1" used in the first test, so the publisher has
        // no saved receipt methods here.
        BuyActivity buyer = orderScreen("2", id);
        click(buyer, R.id.pay_already);
        waitFor(() -> text(buyer, R.id.not_pay).equals(buyer.getString(R.string.not_out_coin)));
        assertFalse(shown(buyer, R.id.pay_already));
        // Status "3" is the paid state the seller then has to act on.
        assertEquals("3", otc().order(id).status);

        // The buyer's screen is closed before signing in as the publisher, so it stops polling and
        // the chat socket is released.
        closeOrderScreens();
        signIn(pub);
        BuyActivity seller = orderScreen("1", id);
        assertEquals(seller.getString(R.string.out_coin), text(seller, R.id.cancel_order));
        assertTrue(shown(seller, R.id.cancel_order));
        click(seller, R.id.cancel_order);
        waitFor(() -> !shown(seller, R.id.cancel_order));
        // The publisher started with 1000 USDT from publisher(). Placing the order froze 10 of it,
        // and the release moves those 10 to the buyer: 990 available, 0 frozen, and 10 for the
        // buyer.
        assertEquals("1", otc().order(id).status);
        assertEquals("10", StandInServer.num(me.balance("USDT").available));
        assertEquals("990", StandInServer.num(pub.balance("USDT").available));
        assertEquals("0", StandInServer.num(pub.balance("USDT").freeze));
        closeOrderScreens();
        // Once completed, the same button on a reopened screen reads as an appeal and opens
        // ScActivity.
        BuyActivity done = orderScreen("1", id);
        assertEquals(done.getString(R.string.shensu), text(done, R.id.cancel_order));
        click(done, R.id.cancel_order);
        assertEquals(ScActivity.class.getName(), nextStarted(done).getComponent().getClassName());

        closeOrderScreens();
        signIn(me);
        String id2 = place(me, ad, "2", "5");
        BuyActivity again = orderScreen("2", id2);
        click(again, R.id.cancel_order);
        waitFor(() -> text(again, R.id.cancel_order).equals(again.getString(R.string.deal_cancel)));
        // Cancelling gives status "0". The 5 frozen for this order go back to the publisher, so
        // the available balance stays at 990.
        assertEquals("0", otc().order(id2).status);
        assertEquals("990", StandInServer.num(pub.balance("USDT").available));
    }

    @Test
    public void aStepTheOrderNoLongerAllowsShowsTheBackendsRefusal() {
        StandInServer.User pub = publisher("13900001305");
        OtcApi.Ad ad = otc().addAd(pub, "1", "USDT", "1", "100", "7", "0", "1", "0");
        StandInServer.User me = newUser("13900001306");
        signIn(me);
        String id = place(me, ad, "2", "3");
        BuyActivity a = orderScreen("2", id);
        // The status is changed behind the open screen, so the backend rejects the payment and its
        // message must reach the user as a toast.
        otc().order(id).status = "0";
        click(a, R.id.pay_already);
        waitFor(() -> "the order is not in the right state for this".equals(toast()));
        assertTrue(shown(a, R.id.pay_already));
    }

    @Test
    public void chatsWithTheOtherPartyOfTheOrder() throws Exception {
        StandInServer.User pub = publisher("13900001307");
        OtcApi.Ad ad = otc().addAd(pub, "1", "USDT", "1", "100", "7", "1", "0", "0");
        StandInServer.User me = newUser("13900001308");
        signIn(me);
        // Sets the trader's id in Api.ID for this test; forgetUserId in OtcCase clears it
        // afterwards.
        Api.ID = me.id;
        String id = place(me, ad, "2", "10");
        BuyActivity a = orderScreen("2", id);
        // Messages are sent only once the trader's screen is in the relay group named by the order
        // id.
        waitFor(() -> otc().relay.members(id).contains(me));

        // Builds a second chat client for the publisher by replacing the last path segment of the
        // chat URL with the value server.signIn returns. Its callbacks are empty because the test
        // only sends from it.
        WebSocketClient other = new WebSocketClient(new URI(Api.TXWEBSOCKETURL.replaceAll("/[^/]*$", "/" + server.signIn(pub)))) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        other.connectBlocking();
        other.send("{\"type\":\"join\",\"groupId\":\"" + id + "\"}");
        other.send("{\"type\":\"TxtMsg\",\"message\":\"have you paid?\"}");
        waitFor(() -> chat(a).contains("he:have you paid?"));

        // Sending with an empty input is refused with a toast and adds no line.
        click(a, R.id.send_to);
        assertEquals(a.getString(R.string.send_null), toast());
        a.msg.setText("paying now");
        click(a, R.id.send_to);
        waitFor(() -> chat(a).contains("me:paying now"));
        assertEquals("", a.msg.getText().toString());
        other.closeBlocking();

        closeOrderScreens();
        // A reopened screen must load both earlier messages in the order they were sent.
        BuyActivity back = orderScreen("2", id);
        waitFor(() -> chat(back).size() == 2);
        assertEquals("[he:have you paid?, me:paying now]", chat(back).toString());
    }

    @Test
    public void aSessionEndedElsewhereLeavesTheOrderScreenStanding() {
        StandInServer.User pub = publisher("13900001309");
        OtcApi.Ad ad = otc().addAd(pub, "1", "USDT", "1", "100", "7", "1", "0", "0");
        StandInServer.User me = newUser("13900001310");
        signIn(me);
        String id = place(me, ad, "2", "10");
        me.ended.addAll(me.tokens); // the user has signed in on another device
        me.tokens.clear();
        // Counts earlier order-info requests so the wait below covers only this screen's first
        // one.
        int n = server.requests("/api/otc/order-info").size();
        // Built directly rather than through orderScreen, which would wait for a chat join that an
        // ended session may never reach; it is torn down by hand at the end.
        ActivityController<BuyActivity> c = Robolectric.buildActivity(BuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class).putExtra("order", "2").putExtra("id", id)).setup();
        waitForReply("/api/otc/order-info", n);
        // A reply for the ended session must not close the screen.
        assertFalse(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    /** A receipt method the user saved (Mine → receipt methods). */
    private static void saved(StandInServer.User u, String type, String account, String bank) {
        ReceiptApi.Proceed p = new ReceiptApi.Proceed();
        p.type = type;
        p.account = account;
        p.bankName = bank;
        // The list kept by the receipt module decides the row order on the order screen.
        server.module(ReceiptApi.class).proceeds(u).add(p);
    }

    /** The chat lines shown, "me:" or "he:" by side; each row is drawn into the one before, as a list recycles them. */
    private static List<String> chat(BuyActivity a) {
        ListView list = a.findViewById(R.id.mList);
        List<String> lines = new ArrayList<>();
        View row = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing the previous row back as the recycled view checks that rebinding a row
            // clears the other side's bubble.
            row = list.getAdapter().getView(i, row, list);
            boolean mine = row.findViewById(R.id.he).getVisibility() == View.GONE;
            // A row counts only when exactly one of its two bubbles is hidden. A row with both or
            // neither visible is left out, so the test catches it.
            if (mine != (row.findViewById(R.id.mine).getVisibility() == View.GONE)) {
                lines.add(mine ? "me:" + text(row, R.id.msg_mine) : "he:" + text(row, R.id.msg));
            }
        }
        return lines;
    }
}
