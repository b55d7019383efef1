/*
 * Tests the withdrawal address book end to end: adding through the empty list, editing, deleting,
 * picking an address for a withdrawal, field checks and duplicate refusal. Several helpers are
 * shared. saved reads the addresses the server holds for a user. book opens the list and waits for
 * its address reply. pickCoin picks a coin from the currency popup by index. addScreen opens the
 * add screen directly. The tests bear out the popup's coin order: index 0 is USDT, 1 BTC, 2 ETH
 * and 3 LTC.
 */
package com.example.exchange.myapplication.view.activity.mine.Tintaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.server.SecurityApi;
import com.example.exchange.server.StandInServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TintAddressTest extends AppCase {

    private List<SecurityApi.Address> saved(StandInServer.User u) {
        return server.module(SecurityApi.class).addresses(u);
    }

    private static HasTintAdressActivity book(Intent intent) {
        // The request count is taken before opening, so the wait concerns the request this screen
        // makes, not one from an earlier step.
        int before = server.requests("/api/withdraw/get-address").size();
        HasTintAdressActivity screen = intent == null ? open(HasTintAdressActivity.class) : open(HasTintAdressActivity.class, intent);
        waitForReply("/api/withdraw/get-address", before);
        return screen;
    }

    /** Taps the currency row and picks the coin at index i of the popup. */
    private static void pickCoin(Activity a, int i) {
        click(a, R.id.rl_currency);
        // The popup appears asynchronously, so the test waits until the latest popup window is
        // showing.
        waitFor(() -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing();
        });
        ListView coins = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_coin_list);
        // The second row must read "Bitcoin   BTC", a check that the popup holds the coin list in
        // the order the indices rely on.
        assertEquals("Bitcoin   BTC", text(row(coins, 1), R.id.tv_content));
        row(coins, i).findViewById(R.id.rl).performClick();
    }

    private static AddTintAddressActivity addScreen() {
        // The extra "cox" is set to 1, as it is when the add screen is opened for the tests below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTintAddressActivity.class).putExtra("cox", 1);
        return open(AddTintAddressActivity.class, intent);
    }

    @Test
    public void addsAnAddressThroughTheEmptyBook() {
        StandInServer.User u = newUser("13900001421");
        signIn(u);
        HasTintAdressActivity empty = book(null);
        // With no saved addresses, the list's empty view is the rl_nohas layout holding the add
        // button.
        assertEquals(empty.findViewById(R.id.rl_nohas), ((ListView) empty.findViewById(R.id.lv_contact)).getEmptyView());
        click(empty, R.id.bt_add);
        Intent next = nextStarted(empty);
        assertEquals(AddTintAddressActivity.class.getName(), next.getComponent().getClassName());

        AddTintAddressActivity add = open(AddTintAddressActivity.class, next);
        type(add, R.id.ed_coinname, "cold wallet");
        pickCoin(add, 1);
        assertEquals("BTC", text(add.getWindow().getDecorView(), R.id.tv_currency));
        type(add, R.id.et_wallet_address, "1Cold1421Address");
        type(add, R.id.et_Remarks, "mine");
        click(add, R.id.bt_finish);
        waitFor(() -> "address added".equals(toast()));
        assertEquals(HasTintAdressActivity.class.getName(), nextStarted(add).getComponent().getClassName());
        // The server now holds the new address as the user's first entry.
        assertEquals("1Cold1421Address", saved(u).get(0).addr);

        // Reopening the book loads the list again from the server, so the new row shows its name
        // and coin.
        ListView rows = (ListView) book(null).findViewById(R.id.lv_contact);
        assertEquals("cold wallet", text(row(rows, 0), R.id.tv_contact));
        assertEquals("BTC", text(row(rows, 0), R.id.coin_symbol));
    }

    @Test
    public void editsThenDeletesAnAddressFromTheBook() {
        StandInServer.User u = newUser("13900001422");
        signIn(u);
        AddTintAddressActivity add = addScreen();
        type(add, R.id.ed_coinname, "hot wallet");
        pickCoin(add, 0);
        type(add, R.id.et_wallet_address, "0xHot1422");
        click(add, R.id.bt_finish);
        waitFor(() -> "address added".equals(toast()));

        HasTintAdressActivity book = book(null);
        // Tapping a row opens the modify screen. Its intent, kept in next, is reused three times
        // below, so each screen starts from the same address data, even after the deletion.
        row((ListView) book.findViewById(R.id.lv_contact), 0).findViewById(R.id.rl_all).performClick();
        Intent next = nextStarted(book);
        assertEquals(ModifyTintAddressActivity.class.getName(), next.getComponent().getClassName());

        ModifyTintAddressActivity modify = open(ModifyTintAddressActivity.class, next);
        assertEquals("0xHot1422", text(modify.getWindow().getDecorView(), R.id.et_wallet_address));
        // Index 0 of the coin list gave USDT when the address was added.
        assertEquals("USDT", text(modify.getWindow().getDecorView(), R.id.tv_currency));
        type(modify, R.id.ed_coinname, "exchange wallet");
        pickCoin(modify, 2);
        click(modify, R.id.bt_finish);
        waitFor(() -> "Changed successfully".equals(toast()));
        assertEquals("exchange wallet", saved(u).get(0).title);
        assertEquals("ETH", saved(u).get(0).coinSymbol);
        assertEquals(HasTintAdressActivity.class.getName(), nextStarted(modify).getComponent().getClassName());

        ModifyTintAddressActivity delete = open(ModifyTintAddressActivity.class, next);
        click(delete, R.id.tv_delete);
        waitFor(() -> "Deleted".equals(toast()));
        assertTrue(saved(u).isEmpty());

        ModifyTintAddressActivity again = open(ModifyTintAddressActivity.class, next);
        click(again, R.id.tv_delete);
        // A second delete of the same address is refused by the server with 501, shown in the
        // generic error toast with the code.
        waitFor(() -> "Something went wrong, please try again later. Code: 501".equals(toast()));
    }

    @Test
    public void picksAnAddressForAWithdrawal() {
        StandInServer.User u = newUser("13900001423");
        signIn(u);
        AddTintAddressActivity add = addScreen();
        type(add, R.id.ed_coinname, "ledger");
        pickCoin(add, 3);
        type(add, R.id.et_wallet_address, "LLedger1423");
        click(add, R.id.bt_finish);
        waitFor(() -> "address added".equals(toast()));

        // With "selected" set to 1, the book opens for picking: the add button is hidden, and
        // choosing a row returns the address instead of opening the modify screen.
        HasTintAdressActivity pick = book(new Intent(RuntimeEnvironment.getApplication(), HasTintAdressActivity.class).putExtra("selected", 1));
        ListView rows = (ListView) pick.findViewById(R.id.lv_contact);
        assertEquals(View.GONE, pick.findViewById(R.id.ib_add).getVisibility());
        View row = row(rows, 0);
        assertEquals("LTC", text(row, R.id.tv_contact_currency));
        rows.performItemClick(row, 0, 0);
        row.findViewById(R.id.select).performClick();
        assertTrue(pick.isFinishing());
        // Picking returns result code 101 with the address and coin symbol as extras.
        assertEquals(101, shadowOf(pick).getResultCode());
        assertEquals("LLedger1423", shadowOf(pick).getResultIntent().getStringExtra("addr"));
        assertEquals("LTC", shadowOf(pick).getResultIntent().getStringExtra("coin_symbol"));
    }

    @Test
    public void addressNeedsNameAddressAndCoinAndIsSavedOnce() {
        StandInServer.User u = newUser("13900001424");
        signIn(u);
        // Counted first, so the refused attempt can be shown to add no request.
        int before = server.requests("/api/withdraw/add-address").size();
        AddTintAddressActivity add = addScreen();
        type(add, R.id.ed_coinname, "twice");
        type(add, R.id.et_wallet_address, "1Twice1424");
        click(add, R.id.bt_finish);
        // No coin has been picked yet, so the screen refuses before sending anything.
        assertEquals("Please enter the address and its name", toast());
        assertEquals(before, server.requests("/api/withdraw/add-address").size());

        pickCoin(add, 1);
        click(add, R.id.bt_finish);
        waitFor(() -> "address added".equals(toast()));
        AddTintAddressActivity again = addScreen();
        type(again, R.id.ed_coinname, "twice");
        type(again, R.id.et_wallet_address, "1Twice1424");
        pickCoin(again, 1);
        click(again, R.id.bt_finish);
        // The same name, address and coin again are refused by the server. The screen stays open
        // and only one address is stored.
        waitFor(() -> "this address is already saved".equals(toast()));
        assertTrue(!again.isFinishing());
        assertEquals(1, saved(u).size());
    }
}
