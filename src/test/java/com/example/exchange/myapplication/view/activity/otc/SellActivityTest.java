/*
 * Places orders from an ad through the trade form opened with the intent the OTC list builds. The
 * first test trades on a sell ad and checks the form's checks on count and limits, the total, and
 * the server order and frozen balance. The second sells to a buy ad: the backend first refuses for
 * lack of ETH and the button comes back, then the retry succeeds once the trader has ETH.
 */
package com.example.exchange.myapplication.view.activity.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.exchange.myapplication.R;
import com.example.exchange.server.OtcApi;
import com.example.exchange.server.StandInServer;

import org.junit.Test;

public class SellActivityTest extends OtcCase {

    @Test
    public void buysFromAnAdWithinItsLimits() {
        StandInServer.User pub = publisher("13900001201");
        OtcApi.Ad ad = otc().addAd(pub, "1", "USDT", "10", "500", "7.1", "1", "0", "0");
        StandInServer.User me = newUser("13900001202");
        signIn(me);
        int before = server.requests("/api/otc/order").size();
        SellActivity a = open(SellActivity.class, sellIntent(ad, R.string.buy));
        assertEquals(a.getString(R.string.buy), text(a, R.id.view_title));
        assertEquals("￥7.1", text(a, R.id.price));
        // The ad's min and max, 10 and 500, are shown as its limits.
        assertEquals("10-500", text(a, R.id.rate));

        click(a, R.id.sell_submit);
        assertEquals(a.getString(R.string.number_of_coins), toast());
        type(a, R.id.counts, "5");
        click(a, R.id.sell_submit);
        // 5 is below the minimum of 10 and gets the limits toast; 600 is above the maximum of 500
        // and gets the limit toast.
        assertEquals(a.getString(R.string.limits), toast());
        type(a, R.id.counts, "600");
        click(a, R.id.sell_submit);
        assertEquals(a.getString(R.string.limit), toast());
        type(a, R.id.counts, "20.1234567");
        click(a, R.id.sell_submit);
        // A count with seven decimals is refused without any order request being sent.
        assertEquals(before, server.requests("/api/otc/order").size());

        type(a, R.id.counts, "20");
        // 20 coins at 7.1 gives a total of 142.0.
        assertEquals("142.0", text(a, R.id.price_money));
        click(a, R.id.sell_submit);
        waitForReply("/api/otc/order", before);
        Intent next = nextStarted(a);
        assertEquals(BuyActivity.class.getName(), next.getComponent().getClassName());
        // Buying opens the order screen on the buyer side, "2", for the new order.
        assertEquals("2", next.getStringExtra("order"));
        OtcApi.Order o = otc().order(next.getStringExtra("id"));
        assertEquals(me, o.buyer);
        assertEquals(pub, o.seller);
        assertEquals("2", o.status);
        assertEquals("980", StandInServer.num(pub.balance("USDT").available));
        // The 20 ordered are frozen from the publisher's 1000: 980 available, 20 frozen.
        assertEquals("20", StandInServer.num(pub.balance("USDT").freeze));
    }

    @Test
    public void sellingToABuyAdNeedsTheCoinsAndTheBackendsRefusalIsShown() {
        StandInServer.User pub = newUser("13900001203");
        // The publisher here is a plain user, and this is an ETH buy ad, so the trader is the one
        // selling.
        OtcApi.Ad ad = otc().addAd(pub, "2", "ETH", "1", "10", "3000", "0", "1", "0");
        StandInServer.User me = newUser("13900001204");
        signIn(me);
        SellActivity a = open(SellActivity.class, sellIntent(ad, R.string.sell));
        type(a, R.id.counts, "2");
        int n = server.requests("/api/otc/order").size();
        synchronized (server) { // while the order is out, the button takes no second tap
            click(a, R.id.sell_submit);
            // The submit button is disabled while the order request is pending.
            assertFalse(a.findViewById(R.id.sell_submit).isEnabled());
        }
        waitForReply("/api/otc/order", n);
        assertEquals("the seller's balance is not enough", toast());
        assertTrue(a.findViewById(R.id.sell_submit).isEnabled());
        // After a refusal the button is enabled again and no order screen is started.
        assertNull(nextStarted(a));

        server.setBalance(me, "ETH", "5");
        click(a, R.id.sell_submit);
        waitForReply("/api/otc/order", n + 1);
        Intent next = nextStarted(a);
        // Selling opens the order screen on the seller side, "1", with the trader recorded as
        // seller.
        assertEquals("1", next.getStringExtra("order"));
        assertEquals(me, otc().order(next.getStringExtra("id")).seller);
    }
}
