/*
 * Exercises the coin withdrawal form, which loads after the withdraw-prepare reply, fills the
 * amount with the "all" button, gets an e-mail code and posts the withdrawal. openWithdraw opens
 * the form and waits for that first reply. withBtc prepares a signed-in user with 1 BTC, a bound
 * e-mail and the cached available amount that the "all" button uses. Other cases cover the
 * fee-rate slider, the prompt when no e-mail is bound, the order of required fields, server
 * refusals and picking a saved address.
 */
package com.example.exchange.myapplication.view.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.SeekBar;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.BindEmailActivity;
import com.example.exchange.server.StandInServer;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CashWithdrawalTest extends AppCase {

    static final String TURN_OUT = "/api/bank/turn-out";
    /**
     * This path is shared with other e-mail codes; this form sends type "3".
     */
    static final String CODE = "/api/register/email-varcode";

    /** Opens the withdrawal form as the asset list's transfer-out button does. */
    static CashWithdrawalOrRechargeActivity openWithdraw(String coin) {
        // The coin goes in the "Currency" extra, and both the title and the prepare request depend
        // on it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashWithdrawalOrRechargeActivity.class).putExtra("Currency", coin);
        int before = server.requests("/api/bank/withdraw-prepare").size();
        CashWithdrawalOrRechargeActivity screen = open(CashWithdrawalOrRechargeActivity.class, intent);
        // Waiting here means the fees and limits are on screen before callers assert on them.
        waitForReply("/api/bank/withdraw-prepare", before);
        return screen;
    }

    /** A signed-in user with a bound e-mail (MineFragment keeps it in "mine_email") holding 1 BTC. */
    StandInServer.User withBtc(String phone) {
        StandInServer.User user = newUser(phone);
        // The server balance and the cached "BTCavailable" are set to the same 1 BTC, so tests
        // that change one also change the other.
        server.setBalance(user, "BTC", "1");
        signIn(user);
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "mine_email", user.email);
        // The asset list keeps each coin's available amount for the "all" button.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "BTCavailable", "1");
        return user;
    }

    @Test
    public void withdrawsTheWholeBalanceWithTheEmailCode() {
        StandInServer.User user = withBtc("13900001205");
        // Both the server balance and the cached amount drop to 0.3, overriding withBtc's 1.
        server.setBalance(user, "BTC", "0.3");
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "BTCavailable", "0.3");
        CashWithdrawalOrRechargeActivity screen = openWithdraw("BTC");
        assertEquals("BTC", server.lastRequest("/api/bank/withdraw-prepare").param("coin_symbol"));
        assertEquals("Withdraw BTC", text(screen, R.id.view_title));
        assertEquals("Withdrawal limit: 0.001BTC", ((EditText) screen.findViewById(R.id.coin_count)).getHint().toString());
        assertEquals("Fee: 0.0005", text(screen, R.id.fees));
        assertEquals("0.00005", text(screen, R.id.price_size));

        type(screen, R.id.address, "1ReceiverAddress0000000000000001");
        click(screen, R.id.bt_all);
        // The "all" button subtracts the fee from the cached amount: 0.3 − 0.0005 = 0.2995.
        assertEquals("0.2995", text(screen, R.id.coin_count));
        // The code button needs no e-mail typed in: the request goes to the bound address kept
        // under "mine_email".
        int codes = server.requests(CODE).size();
        click(screen, R.id.tb_email_code);
        waitForReply(CODE, codes);
        assertEquals(user.email, server.lastRequest(CODE).param("email"));
        assertEquals("3", server.lastRequest(CODE).param("type"));
        assertFalse(screen.findViewById(R.id.tb_email_code).isEnabled());
        type(screen, R.id.emial_code, server.lastCode(user.email));

        int before = server.requests(TURN_OUT).size();
        click(screen, R.id.bt_submit);
        waitForReply(TURN_OUT, before);
        StandInServer.Request sent = server.lastRequest(TURN_OUT);
        assertEquals("1ReceiverAddress0000000000000001", sent.param("wallet_addr"));
        // current carries the fee rate chosen on the slider, left here at its 0.00005 default.
        assertEquals("0.2995", sent.param("value"));
        assertEquals("0.00005", sent.param("current"));
        assertTrue(screen.isFinishing());

        // The coin's balance screen now shows nothing left.
        KKBankCurrencyBalanceActivity balance = KKBankCurrencyBalanceTest.openBalance("BTC", "0.3");
        assertEquals("0BTC", KKBankCurrencyBalanceTest.text(balance.getWindow().getDecorView(), R.id.tv_Total_amount_available));
    }

    @Test
    public void theFeeRateStepsByTheServersLowValueAndAllNeverGoesBelowZero() {
        withBtc("13900001290");
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "BTCavailable", "0.0001");
        CashWithdrawalOrRechargeActivity screen = openWithdraw("BTC");
        // Progress 10 gives a rate of 0.0001 and the slider's maximum gives 0.0002, up from the
        // 0.00005 start.
        SeekBar slider = screen.findViewById(R.id.mSeekBar);
        slider.setProgress(10);
        assertEquals("0.0001", text(screen, R.id.price_size));
        slider.setProgress(slider.getMax());
        assertEquals("0.0002", text(screen, R.id.price_size));
        // 0.0001 BTC does not cover the 0.0005 fee.
        click(screen, R.id.bt_all);
        // 0.0001 − 0.0005 would be −0.0004, so the field shows 0 instead of a negative amount.
        assertEquals("0", text(screen, R.id.coin_count));
    }

    @Test
    public void withoutABoundEmailTheCodeButtonSendsTheUserToBindOne() {
        withBtc("13900001206");
        // Clearing the kept e-mail makes the form treat the user as having none bound.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "mine_email", "");
        CashWithdrawalOrRechargeActivity screen = openWithdraw("BTC");
        int codes = server.requests(CODE).size();
        click(screen, R.id.tb_email_code);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's click handling before the started activity is read.
        idle();
        assertEquals(BindEmailActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // No code request is sent while no e-mail is bound.
        assertEquals(codes, server.requests(CODE).size());
        // Back from binding, the button asks again.
        assertTrue(screen.findViewById(R.id.tb_email_code).isEnabled());
    }

    @Test
    public void emptyFieldsAreNamedInOrderAndRefusedWithdrawalsShowTheReason() {
        StandInServer.User user = withBtc("13900001207");
        CashWithdrawalOrRechargeActivity screen = openWithdraw("BTC");
        int before = server.requests(TURN_OUT).size();
        click(screen, R.id.bt_submit);
        // Empty fields are named one at a time, first the address, then the amount, then the code,
        // and each one blocks the submit before any request is made.
        assertEquals(screen.getString(R.string.please_enter_address), toast());
        type(screen, R.id.address, "1ReceiverAddress0000000000000001");
        click(screen, R.id.bt_submit);
        assertEquals(screen.getString(R.string.please_enter_num), toast());
        type(screen, R.id.coin_count, "0.5");
        click(screen, R.id.bt_submit);
        assertEquals(screen.getString(R.string.Please_enter_the_verification_code), toast());
        assertEquals(before, server.requests(TURN_OUT).size());

        // Each row holds the amount, the code typed and the refusal text the server sends back,
        // which is shown unchanged as a toast.
        String[][] refused = {{"0.5", "000000", "wrong verification code"}, {"1", "000000", "insufficient balance"},
                {"0.0001", "000000", "the amount is below the minimum of 0.001 BTC"}};
        for (String[] c : refused) {
            type(screen, R.id.coin_count, c[0]);
            type(screen, R.id.emial_code, c[1]);
            int n = server.requests(TURN_OUT).size();
            click(screen, R.id.bt_submit);
            waitForReply(TURN_OUT, n);
            assertEquals(c[2], toast());
        }
        assertFalse(screen.isFinishing());
        // compareTo ignores scale, so a balance kept as 1.0 or 1.0000 still counts as the
        // untouched 1 BTC.
        assertEquals(0, new BigDecimal("1").compareTo(user.balance("BTC").available));
    }

    @Test
    public void aSavedAddressFillsTheFieldOnlyForTheSameCoin() {
        withBtc("13900001208");
        CashWithdrawalOrRechargeActivity screen = openWithdraw("BTC");
        click(screen, R.id.lianxiren);
        Intent book = nextStarted(screen);
        assertEquals(1, book.getIntExtra("selected", 0));
        // Feeds the screen a result for the address-book request, as if an address had been picked
        // there.
        shadowOf(screen).receiveResult(book, 0x65, new Intent().putExtra("addr", "1SavedBtcAddress").putExtra("coin_symbol", "BTC"));
        assertEquals("1SavedBtcAddress", text(screen, R.id.address));
        // An address saved for ETH does not fit the BTC form, so the field is emptied and the
        // coin_error message is shown.
        shadowOf(screen).receiveResult(book, 0x65, new Intent().putExtra("addr", "0xSavedEthAddress").putExtra("coin_symbol", "ETH"));
        assertEquals("", text(screen, R.id.address));
        assertEquals(screen.getString(R.string.coin_error), toast());
    }
}
