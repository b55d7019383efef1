/*
 * Robolectric tests of the OTC tab in MainActivity, run against the server's OtcApi ads and
 * balances. A test seeds ads with otc().addAd and balances with setBalance, signs in if needed,
 * then opens the tab. It waits on request counts to the market-list and coin-list endpoints and on
 * the adapter's contents, since replies come in off the main thread. The first test follows coin
 * choice in the popup, the buy/sell switch, pull-to-refresh and a tap that starts SellActivity
 * carrying the tapped ad. The other two hold the server's monitor so a reply stays out while the
 * user acts first or leaves.
 */
package com.example.exchange.myapplication.view.fragment.otc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.OTCMarketListBean;
import com.example.exchange.myapplication.view.activity.otc.OtcCase;
import com.example.exchange.myapplication.view.activity.otc.SellActivity;
import com.example.exchange.server.OtcApi;
import com.example.exchange.server.StandInServer;

import java.util.ArrayList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class OTCFragmentTest extends OtcCase {

    @Test
    public void adsListByCoinAndSideWithTheBalanceAndRefresh() {
        StandInServer.User pub = publisher("13900001101");
        server.setBalance(pub, "LTC", "100");
        // The positional strings show up on screen: the fourth and fifth become the quota text
        // "1-50" and the sixth becomes the price "72"; the trailing flags decide which payment
        // icons show.
        otc().addAd(pub, "1", "LTC", "1", "50", "72", "1", "0", "1");
        OtcApi.Ad buyAd = otc().addAd(pub, "2", "LTC", "2", "20", "70", "0", "1", "0");
        StandInServer.User me = newUser("13900001102");
        server.setBalance(me, "LTC", "3.5");
        signIn(me);
        // Baseline so the wait below sees the first market-list request sent by this activity.
        int asked = server.requests("/api/otc/market-list").size();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_otc);
        View v = otcFragment(main).getView();
        ListView list = v.findViewById(R.id.mList);
        TextView balance = v.findViewById(R.id.coin_balance);
        // the first ads are asked for once the coin list has come in: USDT, the first coin
        waitFor(() -> server.requests("/api/otc/market-list").size() > asked);
        // The coin list has not been chosen from yet, so the first request names the first coin
        // returned, USDT.
        assertEquals("USDT", server.lastRequest("/api/otc/market-list").param("coin_name"));

        v.findViewById(R.id.coin_change).performClick();
        // The coin chooser opens in a PopupWindow, so its list is reached through the application
        // shadow's latest popup.
        ListView coins = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListView);
        assertEquals("LTC", text(row(coins, 3), R.id.coin_name));
        row(coins, 3).findViewById(R.id.mLinear).performClick();
        // Choosing a row marks only that row; row 0, selected before, loses its mark.
        assertEquals(View.VISIBLE, row(coins, 3).findViewById(R.id.coin_select).getVisibility());
        assertEquals(View.GONE, row(coins, 0).findViewById(R.id.coin_select).getVisibility());
        // After choosing LTC, the buy side shows the single side-1 ad and the balance shows the
        // user's 3.5 LTC; the side-2 ad is not listed here.
        waitFor(() -> list.getAdapter().getCount() == 1 && text(row(list, 0), R.id.user_name).equals(pub.nickname)
                && balance.getText().toString().equals("3.5"));
        View ad = row(list, 0);
        assertEquals("72", text(ad, R.id.money));
        assertEquals("1-50", text(ad, R.id.quota_price));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.zhifubao).getVisibility());

        v.findViewById(R.id.sell).performClick();
        // Sell switches the request side to "2", so the list now holds only the price-70 ad.
        waitFor(() -> list.getAdapter().getCount() == 1 && text(row(list, 0), R.id.money).equals("70"));
        assertEquals("2", server.lastRequest("/api/otc/market-list").param("side"));

        // A second side-2 LTC ad that appears only after autoRefresh makes the fragment ask again,
        // bringing the list to two rows.
        otc().addAd(pub, "2", "LTC", "1", "9", "69", "1", "0", "0");
        ((SmartRefreshLayout) v.findViewById(R.id.smart)).autoRefresh();
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Row 0 after the refresh is buyAd, as the id check below confirms; its click starts
        // SellActivity with the sell title and the ad as a serialized bean.
        row(list, 0).findViewById(R.id.mLinear).performClick();
        Intent sell = nextStarted(main);
        assertEquals(SellActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals(main.getString(R.string.sell), sell.getStringExtra("title"));
        assertEquals(buyAd.id, ((OTCMarketListBean.DataBean) sell.getSerializableExtra("data")).getId());
    }

    @Test
    public void sellBeforeTheCoinListHasAnsweredAsksForAdsWithNoCoin() {
        // Counted first so the wait below looks only at requests sent after this point.
        int asked = server.requests("/api/otc/market-list").size();
        // the stand-in answers nothing while the test holds it, so the coin list is still out
        synchronized (server) {
            MainActivity main = open(MainActivity.class);
            click(main, R.id.main_otc);
            otcFragment(main).getView().findViewById(R.id.sell).performClick();
        }
        // Sell was tapped before any coin was known, so the side-2 request carries no coin_name
        // key at all.
        waitFor(() -> server.requests("/api/otc/market-list").stream().skip(asked)
                .anyMatch(r -> r.param("side").equals("2") && !r.params.containsKey("coin_name")));
    }

    @Test
    public void noCoinsOrAReplyAfterTheAppClosedAreTakenQuietly() {
        // The next coin-list reply is an empty list; the test passes if the tab takes it without
        // throwing.
        server.answerOnce("/api/otc/coin-list", StandInServer.ok(new ArrayList<>()));
        int n = server.requests("/api/otc/coin-list").size();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_otc);
        // Waits for the coin-list reply counted from n, so the empty list has been handled before
        // the second activity starts.
        waitForReply("/api/otc/coin-list", n);

        // A second MainActivity that is destroyed while its coin-list request is held, then given
        // the reply after it has closed.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        synchronized (server) { // the coin list is still out when the user leaves
            click(closed.get(), R.id.main_otc);
            closed.pause().stop().destroy();
        }
        waitForReply("/api/otc/coin-list", n + 1);
    }

    /**
     * Returns the first attached OTCFragment of main and fails the test with an AssertionError if
     * the tab has none.
     */
    private static Fragment otcFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OTCFragment) {
                return f;
            }
        }
        throw new AssertionError("no OTC tab");
    }
}
