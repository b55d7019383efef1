/*
 * Tests for the records screen, which shows deposits from recharge-details in lv_recharge and
 * withdrawals from apply-log in lv_cash_withdrawal. Each test seeds records with AssetApi and
 * server balances before signing in, then opens the screen through openDetails, which waits for
 * the apply-log request. The deposit list loads on its own request, so tests wait on its adapter
 * separately. Covered are newest-first order, refresh, pages of ten, revoking a pending
 * withdrawal, recycled rows, replies without data and the signed-out redirect.
 */
package com.example.exchange.myapplication.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.view.activity.LoginActivity;
import com.example.exchange.myapplication.view.activity.mine.Detail.DetailsActivity;
import com.example.exchange.server.AssetApi;
import com.example.exchange.server.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;

import org.junit.Test;

public class DetailsTest extends AppCase {

    /**
     * The withdrawal log endpoint; the screen asks it on opening and again after a revoke.
     */
    static final String LOG = "/api/bank/apply-log";
    /**
     * The deposit endpoint.
     */
    static final String DEPOSITS = "/api/bank/recharge-details";

    static DetailsActivity openDetails() {
        int before = server.requests(LOG).size();
        DetailsActivity screen = open(DetailsActivity.class);
        waitForReply(LOG, before);
        return screen;
    }

    @Test
    public void listsDepositsAndWithdrawalsAndRevokesAPendingOne() {
        StandInServer.User user = newUser("13900001209");
        AssetApi assets = server.module(AssetApi.class);
        assets.deposit(user, "ETH", "1.5");
        // A balance of 1 BTC is set before withdrawing 0.5. After the revoke, the final check
        // expects all 1 BTC available again.
        server.setBalance(user, "BTC", "1");
        assets.withdrawal(user, "BTC", "0.5");
        signIn(user);
        DetailsActivity screen = openDetails();

        ListView deposits = screen.findViewById(R.id.lv_recharge);
        // The deposit list fills from its own reply, independent of the apply-log wait in
        // openDetails, so this waits for its single row.
        waitFor(() -> deposits.getAdapter() != null && deposits.getAdapter().getCount() == 1);
        assertEquals("1.5ETH", text(row(deposits, 0), R.id.tv_currency_money));
        // A second deposit is added on the server, then the deposit fragment's own
        // SmartRefreshLayout refreshes it. The newest deposit, 2.5, lands in row 0.
        assets.deposit(user, "ETH", "2.5");
        ((SmartRefreshLayout) screen.findViewById(R.id.activity_details_recharge_framage).findViewById(R.id.smart)).autoRefresh();
        waitFor(() -> deposits.getAdapter().getCount() == 2);
        assertEquals("2.5ETH", text(row(deposits, 0), R.id.tv_currency_money));
        ListView withdrawals = screen.findViewById(R.id.lv_cash_withdrawal);
        assertEquals(1, withdrawals.getAdapter().getCount());
        View pending = row(withdrawals, 0);
        assertEquals("BTC", text(pending, R.id.tv_currency));
        assertEquals("0.5BTC", text(pending, R.id.tv_currency_money));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.bt_revoke_apply).getVisibility());

        // Revoking reloads the withdrawal log, so the count is taken before the click and the wait
        // is for that reload.
        int before = server.requests(LOG).size();
        pending.findViewById(R.id.bt_revoke_apply).performClick();
        waitForReply(LOG, before);
        assertEquals("withdrawal revoked", toast());
        // The list is looked up again and row 0 built afresh, so the state read is the one after
        // the reload.
        View revoked = row((ListView) screen.findViewById(R.id.lv_cash_withdrawal), 0);
        assertEquals(screen.getString(R.string.Loss_of_cash_withdrawal), text(revoked, R.id.tv_money));
        assertEquals(View.GONE, revoked.findViewById(R.id.bt_revoke_apply).getVisibility());
        // compareTo ignores scale, so a balance such as 1.0 still equals 1 where equals would not.
        assertEquals(0, new BigDecimal("1").compareTo(user.balance("BTC").available));
    }

    @Test
    public void withdrawalsComeTenAPageAndEmptyListsShowTheEmptyView() {
        StandInServer.User user = newUser("13900001210");
        server.setBalance(user, "USDT", "1000");
        // Twelve withdrawals of 11 to 22 USDT, 198 in total, all covered by the 1000 balance.
        for (int i = 1; i <= 12; i++) {
            server.module(AssetApi.class).withdrawal(user, "USDT", String.valueOf(10 + i));
        }
        signIn(user);
        DetailsActivity screen = openDetails();
        ListView withdrawals = screen.findViewById(R.id.lv_cash_withdrawal);
        // The first page holds ten rows, newest first, so row 0 is 22, the last one made.
        assertEquals(10, withdrawals.getAdapter().getCount());
        assertEquals("22USDT", text(row(withdrawals, 0), R.id.tv_currency_money));
        View noDeposits = screen.findViewById(R.id.activity_details_recharge_framage).findViewById(R.id.linear);
        // This user has no deposits, so the deposit fragment shows its empty view.
        waitFor(() -> noDeposits.getVisibility() == View.VISIBLE);

        int before = server.requests(LOG).size();
        ((SmartRefreshLayout) screen.findViewById(R.id.lv_cash_withdrawal).getParent()).autoLoadmore();
        waitForReply(LOG, before);
        assertEquals("2", server.lastRequest(LOG).param("page"));
        withdrawals = screen.findViewById(R.id.lv_cash_withdrawal);
        assertEquals(12, withdrawals.getAdapter().getCount());
        assertEquals("22USDT", text(row(withdrawals, 0), R.id.tv_currency_money));
        assertEquals("11USDT", text(row(withdrawals, 11), R.id.tv_currency_money));

        // A revoke lists the first page again; a recycled row of a revoked one shows no status
        // for a pending one.
        before = server.requests(LOG).size();
        // Row 0 is still pending, so its revoke button is clickable.
        row(withdrawals, 0).findViewById(R.id.bt_revoke_apply).performClick();
        waitForReply(LOG, before);
        assertEquals("1", server.lastRequest(LOG).param("page"));
        withdrawals = screen.findViewById(R.id.lv_cash_withdrawal);
        assertEquals(10, withdrawals.getAdapter().getCount());
        View revoked = row(withdrawals, 0);
        assertEquals(screen.getString(R.string.Loss_of_cash_withdrawal), text(revoked, R.id.tv_money));
        // Passes the revoked row as convertView for row 1. This checks that the adapter hides the
        // status text and shows the revoke button again when it reuses a row.
        View pending = withdrawals.getAdapter().getView(1, revoked, withdrawals);
        assertEquals(View.GONE, pending.findViewById(R.id.tv_money).getVisibility());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.bt_revoke_apply).getVisibility());
    }

    @Test
    public void recordRepliesWithoutDataAreAskedForOnce() {
        signIn(newUser("13900001293"));
        // answerOnce queues one success with null data for each endpoint. The counts below show
        // each endpoint was asked exactly once, with no retry.
        server.answerOnce(LOG, StandInServer.ok(null));
        server.answerOnce(DEPOSITS, StandInServer.ok(null));
        int deposits = server.requests(DEPOSITS).size();
        int before = server.requests(LOG).size();
        openDetails();
        // Waiting on apply-log alone would not cover the deposit request, so this waits for it
        // too.
        waitForReply(DEPOSITS, deposits);
        assertEquals(before + 1, server.requests(LOG).size());
        assertEquals(deposits + 1, server.requests(DEPOSITS).size());
    }

    @Test
    public void signedOutItOpensTheLoginScreenAndCloses() {
        // No one is signed in, so the screen starts LoginActivity and finishes itself.
        DetailsActivity screen = open(DetailsActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
