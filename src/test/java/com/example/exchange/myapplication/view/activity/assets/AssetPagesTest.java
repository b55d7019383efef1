/*
 * Covers the asset detail pages: the deposit and withdrawal tabs, the deposit records list with
 * paging and refresh, the redirect to login when signed out, and the pages for fees and deposit
 * notes. Deposits are made through the server's AssetApi module before signing in, so the lists
 * have rows to load. Waits poll until the asynchronous loads reach the views.
 */
package com.example.exchange.myapplication.view.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.view.activity.LoginActivity;
import com.example.exchange.myapplication.view.activity.assets.Detail.AssetsDetailsActivity;
import com.example.exchange.myapplication.view.fragment.asset.DetailsRechargeFragment;
import com.example.exchange.server.AssetApi;
import com.example.exchange.server.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AssetPagesTest extends AppCase {

    @Test
    public void assetDetailsShowsTheDepositAndWithdrawalTabs() {
        StandInServer.User user = newUser("13900001211");
        // One deposit of 7 LTC, so the deposit list should end up with exactly one row.
        server.module(AssetApi.class).deposit(user, "LTC", "7");
        signIn(user);
        AssetsDetailsActivity screen = open(AssetsDetailsActivity.class);
        assertEquals(screen.getString(R.string.Details), text(screen, R.id.view_title));
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals(screen.getString(R.string.recharge), tabs.getTabAt(0).getText().toString());
        assertEquals(screen.getString(R.string.Cash_withdrawal), tabs.getTabAt(1).getText().toString());
        ListView deposits = screen.findViewById(R.id.lv_recharge);
        // The list is filled after a server reply, so this polls until the adapter exists and
        // holds the one row.
        waitFor(() -> deposits.getAdapter() != null && deposits.getAdapter().getCount() == 1);
        View row = deposits.getAdapter().getView(0, null, deposits);
        // Amount and coin are joined with no space, so 7 and LTC give "7LTC".
        assertEquals("7LTC", ((TextView) row.findViewById(R.id.tv_currency_money)).getText().toString());
    }

    @Test
    public void theDepositRecordsFragmentLoadsMorePagesAndRefreshesFromTheFirst() {
        String path = "/api/bank/recharge-details";
        StandInServer.User user = newUser("13900001295");
        // Twelve deposits are more than the first page holds, so a second page is needed.
        for (int i = 1; i <= 12; i++) {
            server.module(AssetApi.class).deposit(user, "LTC", String.valueOf(i));
        }
        signIn(user);
        // A bare FragmentActivity hosts the fragment on its own, and commitNow attaches it
        // synchronously, so its view exists for the lookups that follow.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetailsRechargeFragment records = new DetailsRechargeFragment();
        int before = server.requests(path).size();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        waitForReply(path, before);
        ListView list = records.getView().findViewById(R.id.lv_recharge);
        assertEquals(10, list.getCount());
        SmartRefreshLayout smart = records.getView().findViewById(R.id.smart);
        before = server.requests(path).size();
        smart.autoLoadmore();
        waitForReply(path, before);
        assertEquals("2", server.lastRequest(path).param("page"));
        // Page 2 adds the remaining two records to the first page's ten: 10 + 2 = 12.
        assertEquals(12, list.getCount());
        assertFalse(smart.isLoading());

        // Three refresh replies in turn: null keeps the server's usual answer, then comes a
        // success with no data, then a failure whose message "busy" must be toasted.
        StandInServer.Reply[] replies = {null, StandInServer.ok(null), StandInServer.fail(500, "busy")};
        for (StandInServer.Reply reply : replies) {
            if (reply != null) {
                server.answerOnce(path, reply);
            }
            before = server.requests(path).size();
            smart.autoRefresh();
            waitForReply(path, before);
            // Each refresh must send exactly one request, for page 1, and must end the refresh
            // whatever the reply.
            assertEquals(before + 1, server.requests(path).size());
            assertEquals("1", server.lastRequest(path).param("page"));
            assertFalse(smart.isRefreshing());
        }
        assertEquals("busy", toast());
    }

    @Test
    public void signedOutAssetDetailsOpensTheLoginScreen() {
        AssetsDetailsActivity screen = open(AssetsDetailsActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void theFeeIconOpensTheFeePageAndTheDepositNotesLoadTheirPage() {
        signIn(newUser("13900001212"));
        // The fee page is reached from the withdrawal form, opened as CashWithdrawalTest does.
        CashWithdrawalOrRechargeActivity withdraw = CashWithdrawalTest.openWithdraw("BTC");
        click(withdraw, R.id.iv_icon_kgf);
        Intent fee = nextStarted(withdraw);
        assertEquals(KgfActivity.class.getName(), fee.getComponent().getClassName());
        // The fee page is built from the intent the icon started, so it gets that intent's extras.
        KgfActivity kgf = open(KgfActivity.class, fee);
        assertEquals(kgf.getString(R.string.kgf), text(kgf, R.id.view_title));
        assertEquals("https://exchange.example//notice/49", shadowOf((WebView) kgf.findViewById(R.id.iw)).getLastLoadedUrl());

        StatementOfReceiptActivity notes = open(StatementOfReceiptActivity.class);
        assertEquals(notes.getString(R.string.Statement_of_receipt), text(notes, R.id.view_title));
        assertEquals("https://www.site.example/article/index?id=23", shadowOf((WebView) notes.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
