/*
 * Covers the home tab of MainActivity. The banner and the scrolling notices open AdvertActivity
 * with the web address from the server's data. Its two pages of rising and non-rising pairs follow
 * deals live. A newer server version offers a download once per start, as an optional or a forced
 * popup. It also provides page(), rows(), names() and trade(), which the other screen tests
 * import.
 */
package com.example.exchange.myapplication.view.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.custom.LooperTextView;
import com.example.exchange.myapplication.view.activity.home.AdvertActivity;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;
import com.example.exchange.server.SpotApi;
import com.example.exchange.server.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzj.gallery.library.views.BannerViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeFragmentTest extends AppCase {

    @Test
    public void bannerAndNoticeOpenTheirWebPages() {
        MainActivity main = open(MainActivity.class);
        BannerViewPager banner = main.findViewById(R.id.banner_3d);
        // The banner fills asynchronously; two children are expected, and the first must carry the
        // first banner's url.
        waitForTimed(() -> banner.getChildCount() == 2);
        banner.getChildAt(0).performClick();
        Intent page = nextStarted(main);
        assertEquals(AdvertActivity.class.getName(), page.getComponent().getClassName());
        String bannerUrl = server.data.getAsJsonArray("banners").get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(bannerUrl, page.getStringExtra("web"));
        AdvertActivity advert = open(AdvertActivity.class, page);
        assertEquals(bannerUrl, shadowOf((WebView) advert.findViewById(R.id.iw)).getLastLoadedUrl());

        LooperTextView notices = main.findViewById(R.id.looper_text);
        waitForTimed(() -> notices.tv_tip_in.getText().length() > 0);
        // The tip list is capped at 20, so with 25 notices in the data, 20 are expected.
        assertEquals("each notice once", Math.min(20, server.data.getAsJsonArray("notices").size()), notices.tipList.size());
        String shown = notices.tv_tip_in.getText().toString();
        notices.tv_tip_in.performClick();
        String noticeUrl = null;
        // The shown title is looked up in the data; if titles repeat, the url of the last match
        // wins.
        for (JsonElement e : server.data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("title").getAsString().equals(shown)) {
                noticeUrl = n.get("url").getAsString();
            }
        }
        assertNotNull("a notice title is shown", noticeUrl);
        assertEquals(noticeUrl, nextStarted(main).getStringExtra("web"));
        notices.tv_tip_in.performClick();
        assertEquals("a second tap opens the same notice", noticeUrl, nextStarted(main).getStringExtra("web"));
        assertEquals("9", server.lastRequest("/api/start/cate").params.get("id"));
    }

    @Test
    public void gainersAndLosersFollowTheMarketLive() {
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.homeFragment.getView().findViewById(R.id.pager);
        // Waits for both pages and for five rows in all between them before comparing against
        // expected().
        waitForTimed(() -> pager.getAdapter().getCount() == 2 && rows(page(pager, 0)).size() + rows(page(pager, 1)).size() == 5);
        assertEquals(expected(true), names(page(pager, 0)));
        assertEquals(expected(false), names(page(pager, 1)));

        // a deal on LTC/BTC above its open makes it a gainer at once; a deal back at the old price returns it
        SpotApi.Market ltc = server.module(SpotApi.class).markets.get("LTCBTC");
        String before = StandInServer.num(ltc.last);
        StandInServer.User u = newUser("13909090101");
        server.setBalance(u, "LTC", "10");
        server.setBalance(u, "BTC", "1");
        // A deal at 0.0012 must show LTC/BTC as +2.56%; since expected() recomputes from the
        // server, the order of both pages is checked again.
        trade(u, "LTCBTC", "0.1", "0.0012");
        waitForTimed(() -> rows(page(pager, 0)).contains("LTC/BTC +2.56%"));
        assertEquals(expected(true), names(page(pager, 0)));
        assertFalse(names(page(pager, 1)).contains("LTC/BTC"));
        // A deal back at the earlier last price makes LTC/BTC no longer a riser, so it returns to
        // the other page.
        trade(u, "LTCBTC", "0.1", before);
        waitForTimed(() -> !names(page(pager, 0)).contains("LTC/BTC"));
        assertEquals(expected(false), names(page(pager, 1)));

        // a price with more digits than a float holds shows as sent
        server.socket.push("today", "BTCUSDT", "today.update",
                JsonParser.parseString("[\"BTCUSDT\",{\"open\":\"60000\",\"last\":\"131072.01\"}]").getAsJsonArray());
        BTCFragment up = page(pager, 0);
        // Finds the BTC/USDT row by name, since the push changes its move and so its place in the
        // list.
        waitForTimed(() -> text(up.listView.getAdapter().getView(names(up).indexOf("BTC/USDT"), null, up.listView),
                R.id.tv_price_item_quotation_list).equals("131072.01"));
    }

    @Test
    public void newerVersionOffersTheDownloadOncePerStart() {
        JsonObject version = server.data.getAsJsonObject("version");
        try {
            // A version above the app's makes the optional popup show; the finally block puts the
            // data back.
            version.addProperty("ver_num", "9.9.9");
            int checks = server.requests("/api/currency/get-version").size();
            MainActivity main = open(MainActivity.class);
            // The popup is read as Robolectric's latest popup window, which is null until one is
            // created.
            waitForTimed(() -> latestPopup() != null && latestPopup().isShowing());
            View popup = latestPopup().getContentView();
            assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_select_updata).getVisibility());
            assertEquals(View.GONE, popup.findViewById(R.id.rl_force_updata).getVisibility());
            popup.findViewById(R.id.bt_to_update).performClick();
            Intent download = nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(version.get("package_url").getAsString(), download.getDataString());
            assertFalse(latestPopup().isShowing());

            // Switching tabs within the same start must not check again, so only the one request
            // counted from open is expected.
            click(main, R.id.main_zichan);
            click(main, R.id.main_home);
            idle();
            assertEquals(checks + 1, server.requests("/api/currency/get-version").size());

            // a minimum version above the app's (2.0.0) forces the update
            version.addProperty("low_soft", "2.1");
            // A new MainActivity is a new start, so the version is checked again; the wait needs a
            // popup other than the first one.
            open(MainActivity.class);
            waitForTimed(() -> latestPopup().getContentView() != popup && latestPopup().isShowing());
            View forced = latestPopup().getContentView();
            assertEquals(View.VISIBLE, forced.findViewById(R.id.rl_force_updata).getVisibility());
            assertEquals(View.GONE, forced.findViewById(R.id.ll_select_updata).getVisibility());
        } finally {
            version.addProperty("ver_num", "2.0.0");
            version.addProperty("low_soft", "1.0.0");
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Casts the adapter's item at i to BTCFragment; both pagers here hold BTCFragment pages.
     */
    public static BTCFragment page(ViewPager pager, int i) {
        return (BTCFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** What each row shows: "STOCK/MONEY +x.xx%". */
    public static List<String> rows(BTCFragment page) {
        // Empty when the list or adapter is missing, so waits can poll; the two title texts are
        // joined with no space, then a space and the change text follow, giving for example
        // "LTC/BTC +2.56%".
        List<String> rows = new ArrayList<>();
        ListView list = page.listView;
        if (list == null || list.getAdapter() == null) {
            return rows;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.title_master) + text(row, R.id.title_master2) + " " + text(row, R.id.btn_up_or_down_item_quotation_list));
        }
        return rows;
    }

    /**
     * A row's name is its text before the first space.
     */
    public static List<String> names(BTCFragment page) {
        List<String> names = new ArrayList<>();
        for (String row : rows(page)) {
            names.add(row.split(" ")[0]);
        }
        return names;
    }

    /** The stand-in's markets that rose (or did not), biggest move first. */
    private static List<String> expected(boolean up) {
        // A market counts as up only when last is above open, so an unchanged market goes to the
        // other list; List.sort is stable, so equal moves keep the map's order.
        List<SpotApi.Market> list = new ArrayList<>();
        for (SpotApi.Market m : server.module(SpotApi.class).markets.values()) {
            if ((m.last.compareTo(m.open) > 0) == up) {
                list.add(m);
            }
        }
        list.sort((a, b) -> move(b).compareTo(move(a)));
        List<String> names = new ArrayList<>();
        for (SpotApi.Market m : list) {
            names.add(m.stock + "/" + m.money);
        }
        return names;
    }

    /** |last - open| / open, in the doubles the app reads the figures as. */
    private static Double move(SpotApi.Market m) {
        // Parsed through num into doubles; with open 0.001 and last 0.0012 the move is 0.2.
        double last = Double.parseDouble(StandInServer.num(m.last));
        double open = Double.parseDouble(StandInServer.num(m.open));
        return Math.abs((last - open) / open);
    }

    /** u sells and then buys amount at price: one deal, which the stand-in pushes to the subscribers. */
    public static void trade(StandInServer.User u, String market, String amount, String price) {
        // The sell and the buy share amount and price, so the second order fills the first; both
        // are placed under the server's lock, and callers fund u in both coins first.
        SpotApi spot = server.module(SpotApi.class);
        synchronized (server) {
            spot.place(u, spot.markets.get(market), 1, new BigDecimal(amount), new BigDecimal(price));
            spot.place(u, spot.markets.get(market), 2, new BigDecimal(amount), new BigDecimal(price));
        }
    }
}
