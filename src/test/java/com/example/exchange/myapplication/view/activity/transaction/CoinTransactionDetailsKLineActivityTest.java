/*
 * Exercises the market detail screen. A row on the quotation tab's BTC page opens it for a result.
 * It shows the pair's price, 24-hour high and low, resting orders and latest deals from the
 * server, and it subscribes to the pair's socket channels. Its buy and back buttons decide which
 * tab MainActivity shows once the result is delivered. A second test toggles the favourite star
 * against the server and preferences, and sends signed-out users to sign in.
 */
package com.example.exchange.myapplication.view.activity.transaction;

import static com.example.exchange.myapplication.view.fragment.home.HomeFragmentTest.page;
import static com.example.exchange.myapplication.view.fragment.home.HomeFragmentTest.trade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.SPUtils;
import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.utils.MathPoint;
import com.example.exchange.myapplication.view.activity.LoginActivity;
import com.example.exchange.myapplication.view.fragment.Quotation.QuotationFragment;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;
import com.example.exchange.myapplication.view.fragment.transaction.CoinTransactionDetailsFragemnt;
import com.example.exchange.server.SpotApi;
import com.example.exchange.server.StandInServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class CoinTransactionDetailsKLineActivityTest extends AppCase {

    @Test
    public void marketRowOpensLiveDetailAndBuyGoesToTheTradeTab() {
        StandInServer.User u = newUser("13909090301");
        server.setBalance(u, "LTC", "100");
        server.setBalance(u, "BTC", "10");
        SpotApi spot = server.module(SpotApi.class);
        SpotApi.Market ltc = spot.markets.get("LTCBTC");
        // Side 1 rests a sell of 2 at 0.00125 and side 2 a buy of 3 at 0.0011, as the depth
        // asserts expect; the sell is above the buy, so they do not cross and both stay on the
        // book.
        synchronized (server) {
            spot.place(u, ltc, 1, new BigDecimal("2"), new BigDecimal("0.00125"));
            spot.place(u, ltc, 2, new BigDecimal("3"), new BigDecimal("0.0011"));
        }
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_zichan);
        QuotationFragment quotation = null;
        // Keeps the last QuotationFragment among the attached fragments; if none is attached,
        // quotation stays null and the next line fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            quotation = f instanceof QuotationFragment ? (QuotationFragment) f : quotation;
        }
        ViewPager pager = quotation.getView().findViewById(R.id.pager);
        XTabLayout tab = quotation.getView().findViewById(R.id.tab);
        waitForTimed(() -> pager.getAdapter().getCount() == 3);
        tab.getTabAt(2).select();
        waitForTimed(() -> page(pager, 2).listView != null && page(pager, 2).listView.getCount() == 2);
        BTCFragment btc = page(pager, 2);
        // Row 1 of the BTC page must be LTC/BTC, as the title extra asserts; the detail is started
        // for a result so that its result can be fed back to main later.
        btc.listView.getAdapter().getView(1, null, btc.listView).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CoinTransactionDetailsKLineActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("LTC/BTC", started.intent.getStringExtra("toKLineActivityTitle"));

        // One deal at the current last price gives the pair a deal without moving the prices
        // checked below; the frame count is taken after it, so sentSince sees only frames sent
        // from here on.
        trade(u, "LTCBTC", "0.1", StandInServer.num(ltc.last));
        int frames = server.socket.received().size();
        CoinTransactionDetailsKLineActivity detail = open(CoinTransactionDetailsKLineActivity.class, started.intent);
        // Sell depth rows read price then amount, and buy rows read amount then price, because
        // collect() joins a row's texts in view order.
        waitForTimed(() -> !text(detail, R.id.tv_price_kline_activity).isEmpty() && rows(detail, R.id.dl_list_sell).contains("0.00125 2"));
        assertEquals("LTC/BTC", text(detail, R.id.view_title));
        assertEquals(MathPoint.Point(StandInServer.num(ltc.last)), text(detail, R.id.tv_price_kline_activity));
        assertEquals(MathPoint.Point(StandInServer.num(ltc.high)), text(detail, R.id.tv_24h_highest_price_kline_activity));
        assertEquals(MathPoint.Point(StandInServer.num(ltc.low)), text(detail, R.id.tv_24h_lowest_price_kline_activity));
        assertTrue(rows(detail, R.id.dl_list_buy).contains("3 0.0011"));
        assertTrue(sentSince(frames, "depth.subscribe", "[\"LTCBTC\",10,\"0\"]"));
        assertTrue(sentSince(frames, "deals.subscribe", "[\"LTCBTC\"]"));
        assertTrue(sentSince(frames, "today.subscribe", "[\"LTCBTC\"]"));
        assertTrue(sentSince(frames, "price.subscribe", "[\"LTCBTC\"]"));
        // the chart is the charting web page of the pair
        String chart = shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(chart, chart.contains("chartinglibrary") && chart.contains("stock=LTC&money=BTC"));

        // a new deal on the pair joins the latest deals, at the top
        int deals = rows(detail, R.id.listView_latest_transaction_fragment_buy_transaction_details).size();
        // The day's last price is kept so the deal at the end of this block can put it back.
        String dayLast = StandInServer.num(ltc.last);
        trade(u, "LTCBTC", "0.5", "0.0012");
        waitForTimed(() -> rows(detail, R.id.listView_latest_transaction_fragment_buy_transaction_details).size() == deals + 1);
        List<String> latest = rows(detail, R.id.listView_latest_transaction_fragment_buy_transaction_details);
        // The newest deal row must end with the buy label, then the market's last price after the
        // deal as MathPoint formats it, then the 0.5 traded.
        assertTrue(latest.toString(), latest.get(0).endsWith(" " + main.getString(R.string.pay_in).trim() + " "
                + MathPoint.Point(StandInServer.num(ltc.last)) + " 0.5"));
        // the day's change in percent, as the market lists show it
        String change = MathPoint.Point(String.valueOf(
                (ltc.last.doubleValue() - ltc.open.doubleValue()) / ltc.open.doubleValue() * 100)) + "%";
        waitForTimed(() -> text(detail, R.id.tv_up_or_down_percent_kline_activity).equals(change));
        trade(u, "LTCBTC", "0.5", dayLast);

        // The buy button finishes the detail with a result, and receiveResult hands that result to
        // main because the test drives both activities; main must then show the trade tab with
        // LTC/BTC as its pair.
        detail.findViewById(R.id.btn_buy_buy_transaction_fragment).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
        assertTrue(main.transactionFragment.isVisible());
        assertEquals("LTC/BTC", CoinTransactionDetailsFragemnt.title);

        // Back from the detail keeps the market list on screen
        click(main, R.id.main_zichan);
        // Row 0 opens another detail, and leaving it with back must return a result that keeps the
        // quotation tab shown.
        btc.listView.getAdapter().getView(0, null, btc.listView).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        CoinTransactionDetailsKLineActivity back = open(CoinTransactionDetailsKLineActivity.class, started.intent);
        back.onBackPressed();
        shadowOf(main).receiveResult(started.intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        idle();
        assertTrue(quotation.isVisible());
        assertFalse(main.transactionFragment.isVisible());
    }

    @Test
    public void starAddsAndRemovesTheFavouriteAndAsksToSignInWhenSignedOut() {
        StandInServer.User u = newUser("13909090302");
        String token = signIn(u);
        // Starts from an empty favourite set so the first tap adds rather than removes.
        SPUtils.getInstance().put("love", new HashSet<String>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinTransactionDetailsKLineActivity.class)
                .putExtra("toKLineActivityTitle", "ETH/BTC");
        CoinTransactionDetailsKLineActivity detail = open(CoinTransactionDetailsKLineActivity.class, intent);
        ImageView star = detail.findViewById(R.id.iv_add_to_self_toolbar);
        // The server's favourites record for u, read directly to see each add and delete land.
        List<String[]> favourites = u.rec("favourites", ArrayList::new);

        // Request counts taken before each tap let waitForReply wait for the reply to the new
        // request.
        int adds = server.requests("/api/trade/trade-add").size();
        star.performClick();
        waitForReply("/api/trade/trade-add", adds);
        StandInServer.Request add = server.lastRequest("/api/trade/trade-add");
        assertEquals("ETH", add.param("stock"));
        assertEquals("BTC", add.param("money"));
        assertEquals(token, add.param("access_token"));
        assertEquals(1, favourites.size());
        assertEquals(R.drawable.ico_tianjiazixuan_sel, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(SPUtils.getInstance().getStringSet("love").contains("ETH/BTC"));
        // The preference file on disk is written later than the in-memory set, so it is polled.
        waitForTimed(() -> prefsOnDisk().contains("ETH/BTC"));

        int deletes = server.requests("/api/trade/trade-delete").size();
        star.performClick();
        waitForReply("/api/trade/trade-delete", deletes);
        assertEquals("ETH", server.lastRequest("/api/trade/trade-delete").param("stock"));
        assertEquals(0, favourites.size());
        assertEquals(R.drawable.ico_tianjiazixuan_nor, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(!SPUtils.getInstance().getStringSet("love").contains("ETH/BTC"));
        waitForTimed(() -> !prefsOnDisk().contains("ETH/BTC"));

        // Clearing the token signs the user out; the tap must then open LoginActivity and send no
        // further add request.
        Api.token = "";
        star.performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertEquals(adds + 1, server.requests("/api/trade/trade-add").size());
    }

    /** Whether the app sent the method with these params since the frame numbered from. */
    static boolean sentSince(int from, String method, String params) {
        // Scans only the frames from index from onward and matches method and params as raw JSON
        // substrings, so params must equal the app's exact text, spacing included; a from beyond
        // the frame count throws from subList.
        List<String> frames = server.socket.received();
        for (String f : frames.subList(from, frames.size())) {
            if (f.contains("\"method\":\"" + method + "\"") && f.contains("\"params\":" + params)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of each row of a list, joined by spaces. */
    static List<String> rows(Activity a, int listId) {
        // Each row is inflated anew with a null convertView and must be a ViewGroup; rows come
        // back in adapter order.
        ListView list = a.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) list.getAdapter().getView(i, null, list);
            StringBuilder b = new StringBuilder();
            collect(row, b);
            rows.add(b.toString().trim());
        }
        return rows;
    }

    /**
     * Walks the views depth first and appends each TextView's trimmed text plus a space unless the
     * text is empty, so a row holding 0.00125 and 2 gives "0.00125 2" after the caller's trim;
     * other views are skipped.
     */
    private static void collect(android.view.View v, StringBuilder b) {
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            b.append(t).append(t.isEmpty() ? "" : " ");
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), b);
            }
        }
    }
}
