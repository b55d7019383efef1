package com.example.exchange.myapplication.view.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.view.activity.LoginActivity;
import com.example.exchange.myapplication.view.activity.assets.Detail.AssetsDetailsActivity;
import com.example.exchange.server.AssetApi;
import com.example.exchange.server.StandInServer;

import org.junit.Test;

public class AssetPagesTest extends AppCase {

    @Test
    public void assetDetailsShowsTheDepositAndWithdrawalTabs() {
        StandInServer.User user = newUser("13900001211");
        server.module(AssetApi.class).deposit(user, "LTC", "7");
        signIn(user);
        AssetsDetailsActivity screen = open(AssetsDetailsActivity.class);
        assertEquals(screen.getString(R.string.Details), text(screen, R.id.view_title));
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals(screen.getString(R.string.recharge), tabs.getTabAt(0).getText().toString());
        assertEquals(screen.getString(R.string.Cash_withdrawal), tabs.getTabAt(1).getText().toString());
        ListView deposits = screen.findViewById(R.id.lv_recharge);
        waitFor(() -> deposits.getAdapter() != null && deposits.getAdapter().getCount() == 1);
        View row = deposits.getAdapter().getView(0, null, deposits);
        assertEquals("7LTC", ((TextView) row.findViewById(R.id.tv_currency_money)).getText().toString());
    }

    @Test
    public void signedOutAssetDetailsOpensTheLoginScreen() {
        AssetsDetailsActivity screen = open(AssetsDetailsActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void theFeeIconOpensTheFeePageAndTheDepositNotesLoadTheirPage() {
        signIn(newUser("13900001212"));
        CashWithdrawalOrRechargeActivity withdraw = CashWithdrawalTest.openWithdraw("BTC");
        click(withdraw, R.id.iv_icon_kgf);
        Intent fee = nextStarted(withdraw);
        assertEquals(KgfActivity.class.getName(), fee.getComponent().getClassName());
        KgfActivity kgf = open(KgfActivity.class, fee);
        assertEquals(kgf.getString(R.string.kgf), text(kgf, R.id.view_title));
        assertEquals("https://exchange.example//notice/49", shadowOf((WebView) kgf.findViewById(R.id.iw)).getLastLoadedUrl());

        StatementOfReceiptActivity notes = open(StatementOfReceiptActivity.class);
        assertEquals(notes.getString(R.string.Statement_of_receipt), text(notes, R.id.view_title));
        assertEquals("https://www.site.example/article/index?id=23", shadowOf((WebView) notes.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
