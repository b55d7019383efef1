/*
 * Robolectric tests of the Trade tab against the server's SpotApi order book and its web socket.
 * Most tests call trade(), which signs in, builds MainActivity through openMain, taps the tab and
 * waits until price, records view and a fresh balance reply are in. openMain creates the activity
 * in two stages, waiting for the shared MyWebSocketClient to be open after create and again after
 * resume. State outlives a test: the static titles on CoinTransactionDetailsFragemnt, the "love"
 * set in SPUtils, and the order book with per-user history. openMain resets the titles, and
 * closeAndClearBook removes orders of every user made through user(), so any user who places
 * orders should be made there. Server state is read and changed while holding the server's
 * monitor.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.custom.MyWebSocketClient;
import com.example.exchange.myapplication.model.bean.BTCFragmentDataBean;
import com.example.exchange.myapplication.view.activity.assets.ReceivableActivity;
import com.example.exchange.myapplication.view.activity.mine.Detail.MarketTransactionRecodActivity;
import com.example.exchange.myapplication.view.activity.transaction.CoinTransactionDetailsKLineActivity;
import com.example.exchange.myapplication.view.fragment.home.HomeFragmentTest;
import com.example.exchange.server.SpotApi;
import com.example.exchange.server.StandInServer;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Trade tab (MainActivity tab 2): pairs, balances, limit orders, open orders, deposit. */
public class TradeTabTest extends AppCase {

    /**
     * Set by openMain; closeAndClearBook pauses, stops and destroys it after each test.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Users created through user(); the cleanup matches orders in the book against this list.
     */
    private final List<StandInServer.User> users = new ArrayList<>();

    @After
    public void closeAndClearBook() {
        // Queued main-looper work runs before the activity is torn down, so no callback lands on a
        // destroyed screen later in the test.
        idle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Orders of this class's users leave the shared book, so other tests see the seeded one.
        SpotApi spot = server.module(SpotApi.class);
        // Held while editing the book, since the server changes the same lists from its own
        // threads.
        synchronized (server) {
            for (SpotApi.Market m : spot.markets.values()) {
                m.asks.removeIf(o -> users.contains(o.user));
                m.bids.removeIf(o -> users.contains(o.user));
            }
        }
    }

    @Test
    public void opensOnTheDefaultPairWithBookAndPriceAndTogglesTheFavouriteStar() {
        // An empty favourites set makes the first star tap an add rather than a delete.
        SPUtils.getInstance().put("love", new HashSet<String>());
        CoinTransactionDetailsFragemnt f = trade(user("13900001001", "USDT", "100"));
        MainActivity main = controller.get();
        assertEquals("BTC/USDT", text(main, R.id.view_titles));
        // The tab subscribes to depth for the default pair over the socket; the messages the
        // server received are searched for the method name and the market.
        assertTrue(server.socket.received().stream().anyMatch(m -> m.contains("\"depth.subscribe\"") && m.contains("BTCUSDT")));
        assertEquals("61200", text(f.buyFragment.mTvCurentPrice));
        // Row 0 of the bid list holds the best bid, 61150, and row 9 of the ask list holds the
        // best ask, 61250, so the asks are ordered with the best one last.
        assertEquals("61150", text(row(f.buyFragment.mDlListViewBuy, 0), R.id.tv_price_transaction_details_fragment_list));
        assertEquals("61250", text(row(f.buyFragment.mDlListViewSell, 9), R.id.tv_price_transaction_details_fragment_list));
        idle();
        // After idle the ask list is scrolled to its end, so row 9, next to the price, is the last
        // visible one.
        assertEquals("the asks next to the price show", 9, f.buyFragment.mDlListViewSell.getLastVisiblePosition());

        // The star splits the pair title at "/" into stock and money for trade-add and adds the
        // title to the "love" set.
        int adds = server.requests("/api/trade/trade-add").size();
        click(main, R.id.iv_add_to_self_toolbar);
        waitForReply("/api/trade/trade-add", adds);
        StandInServer.Request add = server.lastRequest("/api/trade/trade-add");
        assertEquals("BTC", add.param("stock"));
        assertEquals("USDT", add.param("money"));
        assertTrue(SPUtils.getInstance().getStringSet("love").contains("BTC/USDT"));

        int deletes = server.requests("/api/trade/trade-delete").size();
        click(main, R.id.iv_add_to_self_toolbar);
        waitForReply("/api/trade/trade-delete", deletes);
        assertEquals("BTC", server.lastRequest("/api/trade/trade-delete").param("stock"));
        assertFalse(SPUtils.getInstance().getStringSet("love").contains("BTC/USDT"));

        // starred again, then on another pair, not a favourite, the star adds that one and keeps it
        click(main, R.id.iv_add_to_self_toolbar);
        waitForReply("/api/trade/trade-add", adds + 1);
        // Changing the static title and resuming moves the tab to ETH/USDT; because that pair is
        // not in "love", the next tap sends trade-add for ETH.
        CoinTransactionDetailsFragemnt.title = "ETH/USDT";
        controller.pause().resume();
        click(main, R.id.iv_add_to_self_toolbar);
        waitForReply("/api/trade/trade-add", adds + 2);
        assertEquals("ETH", server.lastRequest("/api/trade/trade-add").param("stock"));
        // The favourites must also reach the preferences file, which is written later, so this
        // polls the file on disk.
        waitForTimed(() -> prefsOnDisk().contains("ETH/USDT"));
    }

    @Test
    public void opensOnThePairChosenOnTheHomeList() {
        StandInServer.User u = user("13900001002", "USDT", "250");
        server.setBalance(u, "ETH", "3.5");
        signIn(u);
        // openMain leaves the tab at its default, so Home is showing when the gainers and losers
        // lists fill.
        MainActivity main = openMain();
        // Home's gainers/losers lists fill from today.update; the user taps ETH/USDT, its K-line
        // opens and its Buy button answers 111 with the title. (Home retries its subscription
        // every 3 s until the socket is open, so the clock moves on while waiting.)
        BTCFragment[] list = new BTCFragment[1];
        int[] pos = new int[1];
        waitFor(() -> {
            // Each poll moves the main looper clock 500 ms, so Home's timed retries run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (Fragment c : main.homeFragment.getChildFragmentManager().getFragments()) {
                // Casts every child of homeFragment to BTCFragment, so any other child type throws
                // ClassCastException here.
                BTCFragment b = (BTCFragment) c;
                for (int i = 0; b.listView != null && i < b.listView.getAdapter().getCount(); i++) {
                    if (((BTCFragmentDataBean) b.listView.getAdapter().getItem(i)).getList().getName().equals("ETHUSDT")) {
                        list[0] = b;
                        pos[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        // getView with a null convertView builds a new row with its click listener, and clicking
        // it starts the K-line screen for that row.
        list[0].listView.getAdapter().getView(pos[0], null, list[0].listView).performClick();
        Intent kline = nextStarted(main);
        assertEquals(CoinTransactionDetailsKLineActivity.class.getName(), kline.getComponent().getClassName());
        // Result code 111 with title ETH/USDT is handed to MainActivity as if the K-line screen's
        // Buy button had returned it.
        shadowOf(main).receiveResult(kline, 111, new Intent().putExtra("title", "ETH/USDT"));
        idle();

        CoinTransactionDetailsFragemnt f = main.transactionFragment;
        // The buy form shows USDT, the sell form ETH and the price the ETH/USDT last trade, so all
        // three must match before the pair counts as switched.
        waitFor(() -> f.buyFragment != null && f.buyFragment.tvAvailable != null
                && text(f.buyFragment.tvAvailable).equals("250USDT") && text(f.sellFragment.tvAvailable).equals("3.5ETH")
                && text(f.buyFragment.mTvCurentPrice).equals("2950"));
        assertTrue(f.isVisible());
        assertEquals("ETH/USDT", text(main, R.id.view_titles));
        assertEquals("2945", text(row(f.buyFragment.mDlListViewBuy, 0), R.id.tv_price_transaction_details_fragment_list));
    }

    @Test
    public void buyAndSellFormsShowTheAvailableBalances() {
        StandInServer.User u = user("13900001003", "USDT", "1234.5");
        server.setBalance(u, "BTC", "0.75");
        CoinTransactionDetailsFragemnt f = trade(u);
        assertEquals("1234.5USDT", text(f.buyFragment.tvAvailable));
        assertEquals("0.75BTC", text(f.sellFragment.tvAvailable));
        // The sell form asks the balance endpoint for its own coin, passing asset_type BTC.
        assertTrue(server.requests("/api/exchange/balance").stream().anyMatch(r -> "BTC".equals(r.param("asset_type"))));
    }

    @Test
    public void aLimitBuyRestsInTheBookAndInOpenOrdersAndTakesTheMoney() {
        CoinTransactionDetailsFragemnt f = trade(user("13900001004", "USDT", "10000"));
        BuyTransactionDetailsFragment buy = f.buyFragment;
        // 0.1 BTC at 60000 costs 6000 USDT, so after the order 10000 available falls to 4000.
        buy.etLimitUnitPrice.setText("60000");
        buy.etQuantity.setText("0.1");
        buy.btnBuy.performClick();
        idle();
        // The confirmation dialog quotes the price; the order-limit request leaves only after its
        // positive button is clicked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("60000"));
        int before = server.requests("/api/exchange/order-limit").size();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(buy.tvAvailable).equals("4000USDT"));
        StandInServer.Request r = server.lastRequest("/api/exchange/order-limit");
        assertEquals(before + 1, server.requests("/api/exchange/order-limit").size());
        // Side 2 is a buy; the price is sent under the key "pride".
        assertEquals("BTCUSDT|2|0.1|60000", r.param("market") + "|" + r.param("side") + "|" + r.param("amount") + "|" + r.param("pride"));
        assertEquals("order placed", toast());
        // The resting bid adds a row to the bid list, making three, and sits at row 2 below the
        // higher seeded bids.
        waitFor(() -> f.currentDelegateFragment.listView.getAdapter().getCount() == 1
                && buy.mDlListViewBuy.getAdapter().getCount() == 3);
        assertEquals("60000", text(row(buy.mDlListViewBuy, 2), R.id.tv_price_transaction_details_fragment_list));
        View order = row(f.currentDelegateFragment.listView, 0);
        assertEquals("60000 USDT", text(order, R.id.tv_price_current_delegation_list));
        assertEquals("0.1/0.1 BTC", text(order, R.id.tv_amount_current_delegation_list));
    }

    @Test
    public void aLimitSellRestsInTheBookAndTakesTheCoins() {
        // The user holds 1 BTC; selling 0.2 leaves 0.8 available and 0.2 frozen on the server.
        StandInServer.User u = user("13900001005", "BTC", "1");
        CoinTransactionDetailsFragemnt f = trade(u);
        SellTransactionDetailsFragment sell = f.sellFragment;
        sell.etLimitUnitPrice.setText("62000");
        sell.etQuantity.setText("0.2");
        sell.getView().findViewById(R.id.btn_sell_sell_transaction_fragment).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(sell.tvAvailable).equals("0.8BTC"));
        StandInServer.Request r = server.lastRequest("/api/exchange/order-limit");
        // Side 1 is a sell; the 62000 ask lands at row 7 of the ask list, in price order with the
        // best ask last.
        assertEquals("BTCUSDT|1|0.2|62000", r.param("market") + "|" + r.param("side") + "|" + r.param("amount") + "|" + r.param("pride"));
        waitFor(() -> f.currentDelegateFragment.listView.getAdapter().getCount() == 1);
        assertEquals("62000", text(row(sell.mDlListViewSell, 7), R.id.tv_price_transaction_details_fragment_list));
        assertEquals(getString(R.string.sells), text(row(f.currentDelegateFragment.listView, 0), R.id.tv_buy_or_sell_current_delegation_list));
        assertEquals(new BigDecimal("0.2"), u.balance("BTC").freeze.stripTrailingZeros());
    }

    @Test
    public void theBuyFormTakesAPartPriceFollowsThePriceAndBuysAShareOfTheMoney() {
        // Under the German locale the decimal separator is a comma; the default is restored in
        // finally so later tests are unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a device whose decimal separator is a comma
        try {
            CoinTransactionDetailsFragemnt f = trade(user("13900001012", "USDT", "100"));
            BuyTransactionDetailsFragment buy = f.buyFragment;
            // A lone "." in either price field must not throw while turnover is recomputed.
            buy.etLimitUnitPrice.setText(".");
            f.sellFragment.etLimitUnitPrice.setText(".");
            buy.etQuantity.setText("3");
            buy.etLimitUnitPrice.setText("0.5");
            // Turnover is quantity times price: 3 × 0.5 = 1.5.
            assertEquals("1.5", text(buy.tvTurnover));
            // 25% of 100 USDT is 25 USDT, and at price 0.5 that buys 50.
            buy.tv25Percent.performClick();
            assertEquals("25 USDT at 0.5", "50", text(buy.etQuantity));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theSellFormFollowsThePriceWhenNoOneBids() {
        StandInServer.User u = user("13900001013", "USDT", "100");
        server.setBalance(u, "BTC", "1");
        // The bids are copied and cleared under the server's monitor so the sell form has no best
        // bid, and they are put back in finally whatever the outcome.
        SpotApi.Market m = server.module(SpotApi.class).markets.get("BTCUSDT");
        List<SpotApi.Order> bids;
        synchronized (server) {
            bids = new ArrayList<>(m.bids);
            m.bids.clear();
        }
        try {
            CoinTransactionDetailsFragemnt f = trade(u);
            // A trade at 61200.5 sets the last price, which the sell form must then show.
            HomeFragmentTest.trade(u, "BTCUSDT", "0.001", "61200.5");
            waitFor(() -> text(f.sellFragment.mTvCurentPrice).equals("61200.5"));
        } finally {
            synchronized (server) {
                m.bids.addAll(bids);
            }
        }
    }

    @Test
    public void ordersWithEmptyOrUnacceptableInputAreRefused() {
        StandInServer.User u = user("13900001006", "USDT", "50");
        CoinTransactionDetailsFragemnt f = trade(u);
        BuyTransactionDetailsFragment buy = f.buyFragment;
        int before = server.requests("/api/exchange/order-limit").size();
        buy.etLimitUnitPrice.setText("60000");
        // A blank quantity counts as empty, so a toast is shown and no order request is sent.
        buy.etQuantity.setText(" ");
        buy.btnBuy.performClick();
        idle();
        assertEquals(getString(R.string.Market_limitorder_empty), toast());
        assertEquals(before, server.requests("/api/exchange/order-limit").size());

        // Each case holds price, quantity and the server's expected message, shown as a toast
        // after the confirmed request. For example, 0.01 × 60000 = 600 USDT is more than the 50
        // held, which gives insufficient balance.
        String[][] cases = {{"60000", "0.0001", "the amount is below the minimum of 0.001 BTC"},
                {"60000", "0.01", "insufficient balance"}, {"0", "0.01", "please enter a valid price and amount"}};
        for (String[] c : cases) {
            buy.etLimitUnitPrice.setText(c[0]);
            buy.etQuantity.setText(c[1]);
            buy.btnBuy.performClick();
            idle();
            // Counted before confirming so waitForReply waits for the reply to this case's
            // request.
            int n = server.requests("/api/exchange/order-limit").size();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForReply("/api/exchange/order-limit", n);
            assertEquals(c[2], toast());
        }
        // No refused order reserved funds or left an open order, on screen or on the server.
        assertEquals("50USDT", text(buy.tvAvailable));
        assertEquals(0, f.currentDelegateFragment.listView.getAdapter().getCount());
        assertEquals(0, server.module(SpotApi.class).openOrders(u).size());
    }

    @Test
    public void myOpenOrdersAreListedAndACancelledOneLeavesAndGivesTheMoneyBack() {
        StandInServer.User u = user("13900001007", "USDT", "1000");
        SpotApi spot = server.module(SpotApi.class);
        synchronized (server) {
            // Two bids reserve 0.01 × 50000 = 500 and 0.01 × 49000 = 490, leaving 1000 − 990 = 10
            // USDT available.
            spot.place(u, spot.markets.get("BTCUSDT"), 2, new BigDecimal("0.01"), new BigDecimal("50000"));
            spot.place(u, spot.markets.get("BTCUSDT"), 2, new BigDecimal("0.01"), new BigDecimal("49000"));
        }
        CoinTransactionDetailsFragemnt f = trade(u);
        ListView orders = f.currentDelegateFragment.listView;
        waitFor(() -> orders.getAdapter().getCount() == 2);
        // Row 0 holds the 49000 order, so row 1, the one cancelled, is the 50000 order.
        assertEquals("49000 USDT", text(row(orders, 0), R.id.tv_price_current_delegation_list));
        assertEquals(0, new BigDecimal("10").compareTo(u.balance("USDT").available));

        int before = server.requests("/api/exchange/cancel-order").size();
        row(orders, 1).findViewById(R.id.tv_cancel_current_delegation_list).performClick();
        waitFor(() -> orders.getAdapter().getCount() == 1);
        StandInServer.Request r = server.lastRequest("/api/exchange/cancel-order");
        assertEquals(before + 1, server.requests("/api/exchange/cancel-order").size());
        assertEquals("BTCUSDT", r.param("market"));
        assertEquals(getString(R.string.Revocation_success), toast());
        assertEquals("49000 USDT", text(row(orders, 0), R.id.tv_price_current_delegation_list));
        // The cancel releases that order's 500 USDT: 10 + 500 = 510.
        assertEquals(0, new BigDecimal("510").compareTo(u.balance("USDT").available));
    }

    @Test
    public void myFinishedOrdersShowInTradeRecords() {
        StandInServer.User u = user("13900001009", "USDT", "5");
        // Only the current pair's history is listed on this tab, so of the two records just the
        // BTCUSDT one shows.
        finished(u, "ETHUSDT", 2, "2900", "1");
        finished(u, "BTCUSDT", 1, "61000", "0.5");
        CoinTransactionDetailsFragemnt f = trade(u);
        ListView records = (ListView) f.marketTransactionRecodFragment.getView().findViewById(R.id.listView_market_transaction_activity);
        waitFor(() -> records.getAdapter().getCount() == 1);
        View row = row(records, 0);
        // Volume is amount times price: 0.5 × 61000 = 30500 USDT; side 1 shows as Sell.
        assertEquals("30500 USDT", text(row, R.id.tv_volume_transaction_records_item));
        assertEquals("0.5 BTC", text(row, R.id.tv_transaction_number_transaction_records_item));
        assertEquals("61000 USDT", text(row, R.id.tv_transaction_price_transaction_records_item));
        assertEquals(getString(R.string.Sell), text(row, R.id.tv_buy_or_sell_text_transaction_records_item));
    }

    @Test
    public void theMineTabsRecordsScreenShowsAllMyOrdersEachInItsOwnCoinsFromAFreshStart() {
        StandInServer.User u = user("13900001010", "USDT", "5");
        // ETHBTC is quoted in BTC, so buying 1 at 0.05 shows volume 0.05 BTC and amount 1 ETH.
        finished(u, "ETHBTC", 2, "0.05", "1");
        finished(u, "BTCUSDT", 1, "61000", "0.5");
        signIn(u);
        MainActivity main = openMain();
        click(main, R.id.main_mine);
        click(main, R.id.rl_Currency_trading_orders);
        Intent next = nextStarted(main);
        assertEquals(MarketTransactionRecodActivity.class.getName(), next.getComponent().getClassName());
        // The intent started from the Mine tab builds the records activity, so it opens as that
        // tab opens it.
        ActivityController<MarketTransactionRecodActivity> records = Robolectric.buildActivity(MarketTransactionRecodActivity.class, next).setup();
        MarketTransactionRecodActivity all = records.get();
        ListView allRecords = (ListView) all.findViewById(R.id.listView_market_transaction_activity);
        // Both markets are listed, and row 0 holds BTCUSDT, the record added last, because
        // finished() puts each record at the front.
        waitFor(() -> allRecords.getAdapter().getCount() == 2);
        waitFor(() -> text(row(allRecords, 1), R.id.tv_volume_transaction_records_item).equals("0.05 BTC"));
        assertEquals("0.5 BTC", text(row(allRecords, 0), R.id.tv_transaction_number_transaction_records_item));
        assertEquals("61000 USDT", text(row(allRecords, 0), R.id.tv_transaction_price_transaction_records_item));
        assertEquals("1 ETH", text(row(allRecords, 1), R.id.tv_transaction_number_transaction_records_item));
        assertEquals(getString(R.string.Buy), text(row(allRecords, 1), R.id.tv_buy_or_sell_text_transaction_records_item));
        assertEquals(View.GONE, all.findViewById(R.id.loadError).getVisibility());
        records.pause().stop().destroy();
    }

    @Test
    public void theMineTabsRecordsScreenStillShowsAllMyOrdersAfterTheTradeTab() {
        StandInServer.User u = user("13900001011", "USDT", "5");
        finished(u, "ETHBTC", 2, "0.05", "1");
        finished(u, "BTCUSDT", 1, "61000", "0.5");
        trade(u);
        MainActivity main = controller.get();
        click(main, R.id.main_mine);
        click(main, R.id.rl_Currency_trading_orders);
        ActivityController<MarketTransactionRecodActivity> records = Robolectric.buildActivity(MarketTransactionRecodActivity.class, nextStarted(main)).setup();
        ListView allRecords = (ListView) records.get().findViewById(R.id.listView_market_transaction_activity);
        waitFor(() -> allRecords.getAdapter().getCount() == 2);
        // the trade tab's own order.history reply, if one came, would come in after
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(2, allRecords.getAdapter().getCount());
        records.pause().stop().destroy();
    }

    @Test
    public void theDepositButtonsOpenDepositForTheFormsCoin() {
        CoinTransactionDetailsFragemnt f = trade(user("13900001008", "USDT", "1"));
        // Both forms use dl_buy_charge: the buy form passes its money coin, USDT, and the sell
        // form its stock coin, BTC, under Currency.
        f.buyFragment.getView().findViewById(R.id.dl_buy_charge).performClick();
        Intent buy = nextStarted(controller.get());
        assertEquals(ReceivableActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("USDT", buy.getStringExtra("Currency"));
        // Runs queued work before the second click, so nextStarted returns the sell form's intent.
        idle();
        f.sellFragment.getView().findViewById(R.id.dl_buy_charge).performClick();
        assertEquals("BTC", nextStarted(controller.get()).getStringExtra("Currency"));
    }

    // ---- steps -------------------------------------------------------------------------------

    private StandInServer.User user(String phone, String coin, String amount) {
        // Every user made here is registered for the per-test cleanup of the book.
        StandInServer.User u = newUser(phone);
        server.setBalance(u, coin, amount);
        users.add(u);
        return u;
    }

    /** A filled order in the user's history, as the stand-in keeps it. */
    private static void finished(StandInServer.User u, String market, int side, String price, String amount) {
        SpotApi.Order o = new SpotApi.Order();
        // The id is 900000 plus the user's current history length, so the user's records get
        // distinct ids as long as none are removed.
        o.id = 900000 + SpotApi.history(u).size();
        o.market = market;
        o.side = side;
        o.user = u;
        // Times are seconds since the epoch as a double; created, modified and finished share one
        // instant.
        o.ctime = System.currentTimeMillis() / 1000.0;
        o.mtime = o.ctime;
        o.ftime = o.ctime;
        o.price = new BigDecimal(price);
        o.amount = new BigDecimal(amount);
        // Nothing left and a dealt stock equal to the amount mark the order fully filled; dealt
        // money is amount × price, e.g. 0.5 × 61000 = 30500.
        o.left = BigDecimal.ZERO;
        o.dealStock = o.amount;
        o.dealMoney = o.amount.multiply(o.price);
        synchronized (server) {
            // Inserted at index 0, so the most recently added record comes first in the history.
            SpotApi.history(u).add(0, o);
        }
    }

    private MainActivity openMain() {
        // Clears a pair left by an earlier test, such as ETH/USDT, so the tab opens on its default
        // pair.
        CoinTransactionDetailsFragemnt.title = "";
        CoinTransactionDetailsFragemnt.curTitle = "";
        // the activity's first connect (create) is done before its resume asks again, as when a
        // user starts the app
        controller = Robolectric.buildActivity(MainActivity.class).create();
        waitFor(() -> MyWebSocketClient.getInstance().isOpen());
        controller.start().postCreate(null).resume().visible();
        waitFor(() -> MyWebSocketClient.getInstance().isOpen());
        return controller.get();
    }

    /** Signed in as u, opens the app's main screen and taps the Trade tab; waits for its data. */
    private CoinTransactionDetailsFragemnt trade(StandInServer.User u) {
        signIn(u);
        MainActivity main = openMain();
        // Baseline so the wait below waits for the balance reply that this tab visit triggers.
        int balances = server.requests("/api/exchange/balance").size();
        click(main, R.id.main_jiaoyi);
        CoinTransactionDetailsFragemnt f = main.transactionFragment;
        // Ready means signed in, a non-empty price on the buy form, and the records fragment's
        // view created.
        waitFor(() -> f.isLogin && f.buyFragment != null && f.buyFragment.mTvCurentPrice != null
                && text(f.buyFragment.mTvCurentPrice).length() > 0 && f.marketTransactionRecodFragment.getView() != null);
        waitForReply("/api/exchange/balance", balances + 1);
        return f;
    }

    /**
     * Throws ClassCastException if v is not a TextView.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }


    static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
