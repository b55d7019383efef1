/*
 * Tests for the asset screen. It lists each coin from the balance endpoint and shows the total in
 * yuan at BTCFragment.exchangeRateCny. It also stores each coin's available amount in prefs. Each
 * row's buttons start the balance, withdrawal and deposit screens, passing the coin in "Currency".
 * The second test feeds a reply with null data, one without a list and one refusal, and checks
 * that each causes one request and that the refresh ends.
 */
package com.example.exchange.myapplication.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.assets.CashWithdrawalOrRechargeActivity;
import com.example.exchange.myapplication.view.activity.assets.KKBankCurrencyBalanceActivity;
import com.example.exchange.myapplication.view.activity.assets.ReceivableActivity;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;
import com.example.exchange.server.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class MineAssetTest extends AppCase {

    @Test
    public void showsTheTotalAndEveryCoinWhoseButtonsLeadOn() {
        StandInServer.User user = newUser("13900001201");
        server.setBalance(user, "USDT", "250");
        signIn(user);
        // Static rate read by the screen, set before opening. The total shown is 250 USDT × 7.0 =
        // 1750.
        BTCFragment.exchangeRateCny = 7.0;
        int before = server.requests("/api/exchange/balance").size();
        MineAssetActivity screen = open(MineAssetActivity.class);
        waitForReply("/api/exchange/balance", before);

        ListView list = screen.findViewById(R.id.lv_coin_balance);
        // Four coins are listed although only USDT is funded; the unfunded ones show 0, as row 3,
        // LTC, does.
        assertEquals(4, list.getAdapter().getCount());
        View usdt = row(list, 0);
        assertEquals("USDT", text(usdt, R.id.tv_currency));
        assertEquals("250USDT", text(usdt, R.id.tv_kk_balance));
        assertEquals("0LTC", text(row(list, 3), R.id.tv_kk_balance));
        // 250 dollars at 7 yuan each.
        assertEquals("\u2248 ¥1750", ((TextView) screen.findViewById(R.id.textView12)).getText().toString());
        // The prefs key is the coin name followed by "available".
        assertEquals("250", SharedPrefsUtil.getValue(screen, "USDTavailable", ""));

        usdt.findViewById(R.id.rk_balance).performClick();
        Intent balance = nextStarted(screen);
        assertEquals(KKBankCurrencyBalanceActivity.class.getName(), balance.getComponent().getClassName());
        assertEquals("USDT", balance.getStringExtra("Currency"));
        // The balance button also passes the available amount as it was shown.
        assertEquals("250", balance.getStringExtra("available"));
        usdt.findViewById(R.id.bt_kkbank_transfer_out).performClick();
        Intent out = nextStarted(screen);
        assertEquals(CashWithdrawalOrRechargeActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("USDT", out.getStringExtra("Currency"));
        usdt.findViewById(R.id.bt_kkbank_recharge).performClick();
        Intent in = nextStarted(screen);
        assertEquals(ReceivableActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("USDT", in.getStringExtra("Currency"));
    }

    @Test
    public void aReplyWithoutDataOrAListOrARefusalEndsTheRefreshAndAsksOnce() {
        signIn(newUser("13900001292"));
        String path = "/api/exchange/balance";
        server.answerOnce(path, StandInServer.ok(null));
        int before = server.requests(path).size();
        MineAssetActivity screen = open(MineAssetActivity.class);
        waitForReply(path, before);
        assertEquals(before + 1, server.requests(path).size());
        SmartRefreshLayout smart = screen.findViewById(R.id.smart);
        // After the null-data start-up reply, each refresh gets a success that has a total but no
        // list, then a 401 refusal.
        StandInServer.Reply[] replies = {StandInServer.ok(StandInServer.obj("total_money", "0")), StandInServer.fail(401, "please sign in first")};
        for (StandInServer.Reply reply : replies) {
            server.answerOnce(path, reply);
            before = server.requests(path).size();
            smart.autoRefresh();
            waitForReply(path, before);
            // Exactly one request per refresh, and the refresh indicator must stop after every
            // kind of reply.
            assertEquals(before + 1, server.requests(path).size());
            assertFalse(smart.isRefreshing());
        }
    }

}
