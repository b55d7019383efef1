/*
 * Checks the pair's trade-history screen, which asks the socket for order history. After one
 * self-trade it must list one buy row and one sell row with price, amount and total in their coin
 * units, and send the matching order.history request. When the socket's sign-in is gone, it must
 * show an error view with an empty list. Signed-out users are sent to sign in and the screen
 * finishes.
 */
package com.example.exchange.myapplication.view.activity.transaction;

import static com.example.exchange.myapplication.view.activity.transaction.CoinTransactionDetailsKLineActivityTest.rows;
import static com.example.exchange.myapplication.view.activity.transaction.CoinTransactionDetailsKLineActivityTest.sentSince;
import static com.example.exchange.myapplication.view.fragment.home.HomeFragmentTest.trade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.custom.MyWebSocketClient;
import com.example.exchange.myapplication.utils.MathPoint;
import com.example.exchange.myapplication.view.activity.LoginActivity;
import com.example.exchange.server.SpotApi;
import com.example.exchange.server.StandInServer;
import com.example.exchange.server.StandInSocket;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MarketTransactionRecodsActivityTest extends AppCase {

    @Test
    public void tradeHistoryOfThePairWithItsUnits() {
        StandInServer.User u = newUser("13909090401");
        server.setBalance(u, "ETH", "10");
        server.setBalance(u, "BTC", "1");
        String price = StandInServer.num(server.module(SpotApi.class).markets.get("ETHBTC").last);
        // Trading with itself at the market's last price gives u exactly one buy and one sell, the
        // two rows expected below.
        trade(u, "ETHBTC", "0.01", price);
        signIn(u);
        // the socket is signed in by the trade tab, as when the user comes from there
        MainActivity main = open(MainActivity.class);
        waitForTimed(() -> MyWebSocketClient.getInstance().isOpen());
        click(main, R.id.main_jiaoyi);
        // Waits until the trade tab has signed the socket in and every order.history request so
        // far has a reply, then lets 300 ms pass so that the tab's late frames fall before the
        // frame mark.
        waitForTimed(() -> main.transactionFragment.isLogin && answered("order.history", "{\"id\":10,"));
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);

        int frames = server.socket.received().size();
        MarketTransactionRecodsActivity records = open(MarketTransactionRecodsActivity.class, intent());
        waitForTimed(() -> rows(records, R.id.listView_market_transaction_activity).size() == 2);
        assertEquals("ETH/BTC" + records.getString(R.string.Transaction_Records), text(records, R.id.view_title));
        List<String> rows = rows(records, R.id.listView_market_transaction_activity);
        // Each row ends with the price in BTC, the amount in ETH and their product with trailing
        // zeros stripped, before MathPoint formats it; at a price of 0.05 the total is 0.0005.
        String amounts = MathPoint.Point(price) + " BTC 0.01 ETH "
                + MathPoint.Point(new BigDecimal(price).multiply(new BigDecimal("0.01")).stripTrailingZeros().toPlainString()) + " BTC";
        for (String row : rows) {
            assertTrue(row, row.endsWith(amounts));
        }
        String buy = records.getString(R.string.Buy);
        // Exactly one of the two rows starts with the buy label, since the comparison is true only
        // when the two differ.
        assertTrue(rows.toString(), rows.get(0).startsWith(buy) != rows.get(1).startsWith(buy));
        assertEquals(View.GONE, records.findViewById(R.id.loadError).getVisibility());
        assertTrue(sentSince(frames, "order.history", "[\"ETHBTC\",0,0,0,100]"));

        // the socket's sign-in has lapsed: the refresh's error reply leaves the list empty, and says so
        for (StandInSocket.Session s : server.socket.sessions()) {
            s.user = null;
        }
        ((SmartRefreshLayout) records.findViewById(R.id.smart)).autoRefresh();
        waitForTimed(() -> records.findViewById(R.id.loadError).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(records, R.id.listView_market_transaction_activity).size());
    }

    @Test
    public void signedOutGoesToSignInInstead() {
        MarketTransactionRecodsActivity records = open(MarketTransactionRecodsActivity.class, intent());
        assertEquals(LoginActivity.class.getName(), nextStarted(records).getComponent().getClassName());
        assertTrue(records.isFinishing());
    }

    /**
     * The extra carries the pair that the screen shows and queries.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MarketTransactionRecodsActivity.class)
                .putExtra("toMarketTransactionRecordsActivity", "ETH/BTC");
    }

    /** Every request of the method sent so far has had its reply. */
    private static boolean answered(String method, String replyStart) {
        int asked = 0;
        int answered = 0;
        for (String f : server.socket.received()) {
            asked += f.contains("\"method\":\"" + method + "\"") ? 1 : 0;
        }
        for (String f : server.socket.sent()) {
            answered += f.startsWith(replyStart) ? 1 : 0;
        }
        return asked > 0 && asked == answered;
    }
}
