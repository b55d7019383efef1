/*
 * Covers the user's own ads. The test reaches the ads screen from the main screen's OTC menu,
 * publishes a sell ad for BTC through the release form, and finds it under the sell side only. It
 * then turns the ad off and deletes it, checking the server's copy after each step. A second test
 * feeds empty replies for the ad list and the coin list and expects the screens to stay open.
 */
package com.example.exchange.myapplication.view.activity.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.server.OtcApi;
import com.example.exchange.server.StandInServer;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyDealActivityTest extends OtcCase {

    @Test
    public void publishesAnAdListsItBySideTurnsItOffAndDeletesIt() {
        StandInServer.User pub = newUser("13900001601");
        signIn(pub);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_otc);
        click(main, R.id.gengduo);
        popup().findViewById(R.id.btn_my_deal).performClick();
        Intent mine = nextStarted(main);
        assertEquals(MyDealActivity.class.getName(), mine.getComponent().getClassName());
        MyDealActivity deals = open(MyDealActivity.class, mine);
        ListView list = deals.findViewById(R.id.mList);
        // With no ads yet, the list's empty view is shown once loading ends.
        waitFor(() -> shown(deals, R.id.loadError));

        click(deals, R.id.release);
        MyOrderActivity a = open(MyOrderActivity.class, nextStarted(deals));
        // The form is usable only after the coin list loads and USDT is preselected; submitting
        // without a price is refused and the form stays open.
        waitFor(() -> text(a, R.id.coin_change).equals("USDT"));
        click(a, R.id.buy_submit);
        waitFor(() -> "please enter a valid price".equals(toast()));
        assertFalse(a.isFinishing());

        click(a, R.id.coin_change);
        ListView coins = popup().findViewById(R.id.mListView);
        // Row 1 of the coin popup is BTC, so tapping it switches the form to BTC.
        assertEquals("BTC", text(row(coins, 1), R.id.coin_name));
        row(coins, 1).findViewById(R.id.mLinear).performClick();
        click(a, R.id.sell);
        click(a, R.id.weixin);
        type(a, R.id.count, "65000");
        type(a, R.id.min, "0.01");
        type(a, R.id.max, "0.5");
        // The tatal_price field holds the ad's note text, which reappears as ad.note.
        type(a, R.id.tatal_price, "released within 10 minutes");
        click(a, R.id.buy_submit);
        waitFor(a::isFinishing);
        assertEquals("the ad is published", toast());
        OtcApi.Ad ad = otc().ads.get(otc().ads.size() - 1);
        assertEquals(pub, ad.owner);
        // Traced from the form: sell gives side "1", BTC, limits 0.01-0.5, price 65000, and only
        // wechat chosen gives 0/1/0, followed by the note.
        assertEquals("1 BTC 0.01-0.5 65000 0/1/0 released within 10 minutes", ad.side + " " + ad.coin + " " + ad.min + "-" + ad.max
                + " " + ad.price + " " + ad.alipay + "/" + ad.wechat + "/" + ad.card + " " + ad.note);

        click(deals, R.id.sell);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("BTC", text(row, R.id.user_name));
        assertEquals("65000", text(row, R.id.money));
        // An active ad's button reads chexiao and it cannot be deleted; the delete button appears
        // only once the ad is off.
        assertEquals(deals.getString(R.string.chexiao), text(row, R.id.submit));
        assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());
        click(deals, R.id.buy);
        waitFor(() -> list.getAdapter().getCount() == 0);
        click(deals, R.id.sell);
        waitFor(() -> list.getAdapter().getCount() == 1);

        row.findViewById(R.id.submit).performClick();
        // Turning the ad off sets status "2" on the server, and the button relabels to qiyong.
        waitFor(() -> "2".equals(ad.status) && text(row(list, 0), R.id.submit).equals(deals.getString(R.string.qiyong)));
        assertEquals("the ad is off", toast());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.delete).getVisibility());
        row(list, 0).findViewById(R.id.delete).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertFalse(otc().ads.contains(ad));
        // Deleting the only ad empties the list and brings back the empty view.
        assertTrue(shown(deals, R.id.loadError));
    }

    @Test
    public void noAdsAndNoCoinsShowEmptyScreens() {
        signIn(newUser("13900001602"));
        // An OK reply with null data for the ad list must leave the empty view showing.
        server.answerOnce("/api/otc/my-market", StandInServer.ok(null));
        int asked = server.requests("/api/otc/my-market").size();
        MyDealActivity deals = open(MyDealActivity.class);
        waitForReply("/api/otc/my-market", asked);
        assertTrue(shown(deals, R.id.loadError));

        // An empty coin list must not close the release form.
        server.answerOnce("/api/otc/coin-list", StandInServer.ok(new ArrayList<>()));
        int n = server.requests("/api/otc/coin-list").size();
        click(deals, R.id.release);
        MyOrderActivity a = open(MyOrderActivity.class, nextStarted(deals));
        waitForReply("/api/otc/coin-list", n);
        assertFalse(a.isFinishing());
    }

    private static View popup() {
        // Lets pending UI work run so the popup opened by the last click exists before the latest
        // popup window is read.
        idle();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w.getContentView();
    }
}
