/*
 * Tests the quotation tab in MainActivity. Its pager holds a favourites page, then USDT and BTC
 * pages listing their pairs with live last prices, and a price moved by a deal or pushed over the
 * socket must show up in the rows. The favourites page is filled from the signed-in user's
 * trade-find reply. A failed first load of the markets must not stop the tab when it is shown
 * again. Rows are read through page(), names() and trade() from HomeFragmentTest.
 */
package com.example.exchange.myapplication.view.fragment.Quotation;

import static com.example.exchange.myapplication.view.fragment.home.HomeFragmentTest.names;
import static com.example.exchange.myapplication.view.fragment.home.HomeFragmentTest.page;
import static com.example.exchange.myapplication.view.fragment.home.HomeFragmentTest.trade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.utils.MathPoint;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;
import com.example.exchange.server.SpotApi;
import com.example.exchange.server.StandInServer;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class QuotationFragmentTest extends AppCase {

    @Test
    public void marketsByQuoteCoinWithLivePrices() {
        MainActivity main = open(MainActivity.class);
        QuotationFragment quotation = quotation(main);
        ViewPager pager = quotation.getView().findViewById(R.id.pager);
        // Waits for all three pages and for a price in the USDT page's first row before it reads
        // tabs and names.
        waitForTimed(() -> pager.getAdapter().getCount() == 3 && !price(page(pager, 1), 0).isEmpty());
        XTabLayout tab = quotation.getView().findViewById(R.id.tab);
        assertEquals(main.getString(R.string.zixuan), tab.getTabAt(0).getText().toString());
        assertEquals("USDT", tab.getTabAt(1).getText().toString());
        assertEquals("BTC", tab.getTabAt(2).getText().toString());
        assertEquals(Arrays.asList("BTC/USDT", "ETH/USDT", "LTC/USDT"), names(page(pager, 1)));
        tab.getTabAt(2).select();
        waitForTimed(() -> !price(page(pager, 2), 1).isEmpty());
        assertEquals(Arrays.asList("ETH/BTC", "LTC/BTC"), names(page(pager, 2)));
        // Prices are compared in MathPoint's format of the server's number, which is the text the
        // row shows.
        assertEquals(MathPoint.Point(last("BTCUSDT")), price(page(pager, 1), 0));

        // a deal on ETH/BTC shows at once as its new price; a second one puts the old price back
        String before = last("ETHBTC");
        StandInServer.User u = newUser("13909090201");
        server.setBalance(u, "ETH", "10");
        server.setBalance(u, "BTC", "1");
        trade(u, "ETHBTC", "0.1", "0.0491");
        waitForTimed(() -> price(page(pager, 2), 0).equals("0.0491"));
        trade(u, "ETHBTC", "0.1", before);
        waitForTimed(() -> price(page(pager, 2), 0).equals(MathPoint.Point(before)));

        // a price with more digits than a float holds shows as sent
        server.socket.push("today", "BTCUSDT", "today.update",
                JsonParser.parseString("[\"BTCUSDT\",{\"open\":\"60000\",\"last\":\"131072.01\"}]").getAsJsonArray());
        waitForTimed(() -> price(page(pager, 1), 0).equals("131072.01"));
    }

    @Test
    public void favouritesPageListsTheUsersPairs() {
        StandInServer.User u = newUser("13909090202");
        // Favourites are seeded in the server's record before sign-in, so the trade-find reply
        // carries both pairs.
        List<String[]> favourites = u.rec("favourites", ArrayList::new);
        favourites.add(new String[]{"ETH", "USDT"});
        favourites.add(new String[]{"LTC", "BTC"});
        server.setBalance(u, "LTC", "10");
        server.setBalance(u, "BTC", "1");
        String token = signIn(u);
        int finds = server.requests("/api/trade/trade-find").size();
        MainActivity main = open(MainActivity.class);
        ViewPager pager = quotation(main).getView().findViewById(R.id.pager);
        // Waits for the reply to the trade-find request sent after the count taken above.
        waitForReply("/api/trade/trade-find", finds);
        assertEquals(token, server.lastRequest("/api/trade/trade-find").params.get("access_token"));
        assertEquals("the page lists them with the reply", 2, names(page(pager, 0)).size());

        // their prices follow each price change of a favourite
        trade(u, "LTCBTC", "0.1", last("LTCBTC"));
        // indexOf gives -1 while ETH/USDT is absent, and price() then returns an empty string, so
        // the wait keeps polling instead of failing.
        waitForTimed(() -> names(page(pager, 0)).size() == 2
                && price(page(pager, 0), names(page(pager, 0)).indexOf("ETH/USDT")).equals(MathPoint.Point(last("ETHUSDT"))));
        assertTrue(names(page(pager, 0)).containsAll(Arrays.asList("ETH/USDT", "LTC/BTC")));
    }

    @Test
    public void shownAgainAfterTheMarketsFailedToLoadItKeepsRunning() {
        signIn(newUser("13909090203"));
        MainActivity main = open(MainActivity.class);
        // The address is pointed at an unreachable port only after MainActivity is open, so
        // requests made from here until it is restored fail.
        System.setProperty("exchange.server", "http://127.0.0.1:1"); // no network
        ViewPager pager = quotation(main).getView().findViewById(R.id.pager);
        // One second lets the failed load finish before the real address is restored.
        long failed = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > failed);
        System.setProperty("exchange.server", server.url());
        // Leaving for home and showing the quotation tab again must not break the run; after
        // another second the pager still has no pages.
        click(main, R.id.main_home);
        quotation(main);
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(0, pager.getAdapter().getCount());
    }

    /**
     * Shows the quotation tab first, then returns the attached QuotationFragment or fails the
     * test.
     */
    private static QuotationFragment quotation(MainActivity main) {
        click(main, R.id.main_zichan);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuotationFragment) {
                return (QuotationFragment) f;
            }
        }
        throw new AssertionError("no quotation tab");
    }

    private static String last(String market) {
        return StandInServer.num(server.module(SpotApi.class).markets.get(market).last);
    }

    /**
     * Returns an empty string for a negative or out-of-range row, or for a page without a list or
     * adapter, so callers can poll before the page is built.
     */
    private static String price(BTCFragment page, int row) {
        if (row < 0 || page.listView == null || page.listView.getAdapter() == null || page.listView.getAdapter().getCount() <= row) {
            return "";
        }
        View v = page.listView.getAdapter().getView(row, null, page.listView);
        return ((TextView) v.findViewById(R.id.tv_price_item_quotation_list)).getText().toString();
    }
}
