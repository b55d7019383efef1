/*
 * Checks a coin's balance screen, which asks the balance endpoint for the coin named in its
 * "Currency" extra and shows the totals and a six-cell breakdown. openBalance opens the screen and
 * waits for that first reply. The cases cover the amounts shown, the buttons that lead to
 * withdrawal and deposit with the same coin, and replies that hold no usable balance.
 */
package com.example.exchange.myapplication.view.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.server.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class KKBankCurrencyBalanceTest extends AppCase {

    /** Opens the coin's balance screen as the asset list's row does. */
    static KKBankCurrencyBalanceActivity openBalance(String coin, String available) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KKBankCurrencyBalanceActivity.class)
                .putExtra("Currency", coin).putExtra("icon", "").putExtra("addr", "").putExtra("available", available);
        int before = server.requests("/api/exchange/balance").size();
        KKBankCurrencyBalanceActivity screen = open(KKBankCurrencyBalanceActivity.class, intent);
        // Waiting for the first reply means the totals are filled in before callers read them.
        waitForReply("/api/exchange/balance", before);
        return screen;
    }

    @Test
    public void showsTheCoinsBreakdownAndLeadsToWithdrawAndDeposit() {
        StandInServer.User user = newUser("13900001202");
        server.setBalance(user, "ETH", "2.5");
        signIn(user);
        KKBankCurrencyBalanceActivity screen = openBalance("ETH", "2.5");

        assertEquals("ETH", server.lastRequest("/api/exchange/balance").param("asset_type"));
        // Amounts join the number and the coin with no space, so 2.5 and ETH read "2.5ETH" and an
        // empty cell reads "0ETH".
        assertEquals("2.5ETH", text(screen.getWindow().getDecorView(), R.id.tv_total_amount));
        assertEquals("2.5ETH", text(screen.getWindow().getDecorView(), R.id.tv_Total_amount_available));
        GridView grid = screen.findViewById(R.id.gv_coin);
        // The breakdown has six cells: cell 1 holds the available balance and cell 5 shows zero
        // for this user.
        assertEquals(6, grid.getAdapter().getCount());
        View available = grid.getAdapter().getView(1, null, grid);
        assertEquals(screen.getString(R.string.Balance_available), text(available, R.id.tv_title));
        assertEquals("2.5ETH", text(available, R.id.tv_amount));
        assertEquals("0ETH", text(grid.getAdapter().getView(5, null, grid), R.id.tv_amount));

        // Both buttons pass the same coin on in the "Currency" extra.
        click(screen, R.id.bt_Cash_withdrawal);
        Intent out = nextStarted(screen);
        assertEquals(CashWithdrawalOrRechargeActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("ETH", out.getStringExtra("Currency"));
        click(screen, R.id.bt_recharge);
        Intent in = nextStarted(screen);
        assertEquals(ReceivableActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("ETH", in.getStringExtra("Currency"));
    }

    @Test
    public void aReplyWithoutABalanceShowsNothingAsksOnceAndEndsTheRefresh() {
        signIn(newUser("13900001291"));
        KKBankCurrencyBalanceActivity screen = openBalance("ETH", "0");
        SmartRefreshLayout smart = screen.findViewById(R.id.smart);
        // Three replies in turn: an empty list, a list holding only null, and a failure with
        // "busy".
        StandInServer.Reply[] replies = {StandInServer.ok(StandInServer.obj("list", new JsonArray())),
                StandInServer.ok(StandInServer.obj("list", StandInServer.arr(JsonNull.INSTANCE))), StandInServer.fail(500, "busy")};
        for (StandInServer.Reply reply : replies) {
            server.answerOnce("/api/exchange/balance", reply);
            int before = server.requests("/api/exchange/balance").size();
            smart.autoRefresh();
            waitForReply("/api/exchange/balance", before);
            // Each refresh sends exactly one request, so a reply without a balance causes no
            // retry, and the refresh ends.
            assertEquals(before + 1, server.requests("/api/exchange/balance").size());
            assertFalse(smart.isRefreshing());
        }
        // The screen was opened with "0" available and has been given no usable balance since, so
        // the total still reads 0ETH.
        assertEquals("0ETH", text(screen.getWindow().getDecorView(), R.id.tv_total_amount));
    }
}
