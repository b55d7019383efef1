package com.example.exchange.myapplication.view.activity.mine;

import static com.example.exchange.myapplication.view.activity.mine.PersonalCentreTest.openProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber.ChangNumberActivity;
import com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber.NotReceivedActicity;
import com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber.PhoneNumberActivity;
import com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber.SetTradePasswordActivity;
import com.example.exchange.myapplication.view.activity.mine.Personal.PersonalCentreActivity;
import com.example.exchange.server.MineApi;
import com.example.exchange.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PhoneNumberTest extends AppCase {

    @Test
    public void theProfilesPhoneRowShowsTheNumberMaskedAndChangesItWithAnSmsCode() {
        StandInServer.User user = newUser("13900001321");
        signIn(user);
        PersonalCentreActivity profile = openProfile(user);
        click(profile, R.id.rl_phone);
        PhoneNumberActivity phone = openNext(profile, PhoneNumberActivity.class);
        // The expected text keeps the first three and last four digits: "13900001321" is shown as
        // "139****1321".
        waitFor(() -> text(phone, R.id.tv_number).equals("139****1321"));

        click(phone, R.id.chang_number);
        ChangNumberActivity change = openNext(phone, ChangNumberActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ModifyPhoneNumber), text(change, R.id.view_title));
        // askCode returns once the code request has been answered, so server.lastCode already
        // holds the code sent to the new number.
        View popup = askCode(change, "13900001329");
        enterCode(popup, server.lastCode("13900001329"));
        // A correct code updates the phone on the server's user object itself, and the change
        // screen then finishes and opens a fresh phone screen.
        assertEquals("13900001329", user.phone);
        assertTrue(change.isFinishing());
        PhoneNumberActivity after = openNext(change, PhoneNumberActivity.class);
        waitFor(() -> text(after, R.id.tv_number).equals("139****1329"));
    }

    @Test
    public void aRefusalOrAMissingOrShortNumberLeavesTheScreenUp() {
        // A single starting count serves both signed-out and no-phone opens; the second wait
        // passes before + 1 because the first open already added one info request.
        int before = server.requests("/api/member/info").size();
        PhoneNumberActivity signedOut = open(PhoneNumberActivity.class);
        waitForReply("/api/member/info", before);
        // With no signed-in user the screen still gets its member-info reply and stays open.
        assertFalse(signedOut.isFinishing());

        // A user with an empty phone leaves the number text empty rather than masked.
        signIn(server.addUser("", "nophone1324@example.com", "pass1234"));
        PhoneNumberActivity none = open(PhoneNumberActivity.class);
        waitForReply("/api/member/info", before + 1);
        assertEquals("", text(none, R.id.tv_number));

        // An eight-digit number is shown as it stands, with no masking.
        signIn(server.addUser("44201325", "", "pass1234"));
        PhoneNumberActivity shortOne = open(PhoneNumberActivity.class);
        waitFor(() -> text(shortOne, R.id.tv_number).equals("44201325"));
    }

    @Test
    public void setTradePasswordFirstBindsAPhoneThenTakesThePasswordTwice() {
        StandInServer.User user = newUser("13900001322");
        signIn(user);
        // With the "photo" extra set to "0", the screen finishes at once and forwards to the
        // binding screen, as the next asserts show.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), SetTradePasswordActivity.class).putExtra("photo", "0");
        SetTradePasswordActivity start = Robolectric.buildActivity(SetTradePasswordActivity.class, first).setup().get();
        assertTrue(start.isFinishing());
        ChangNumberActivity bind = openNext(start, ChangNumberActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bindingPhoneNumber), text(bind, R.id.view_title));
        enterCode(askCode(bind, "13900001328"), server.lastCode("13900001328"));
        SetTradePasswordActivity set = openNext(bind, SetTradePasswordActivity.class);

        // The two entries differ only in the last digit.
        type(set, R.id.et_first_password, "246810");
        type(set, R.id.et_second_password, "246811");
        int before = server.requests("/api/wallet/generate-addr").size();
        // Even the mismatched attempt is followed by a generate-addr reply; the mismatch toast and
        // the still-enabled button are checked after that reply.
        click(set, R.id.bt_next);
        waitForReply("/api/wallet/generate-addr", before);
        assertEquals("the two passwords differ", toast());
        assertTrue(set.findViewById(R.id.bt_next).isEnabled());
        assertFalse(set.isFinishing());

        type(set, R.id.et_second_password, "246810");
        click(set, R.id.bt_next);
        waitForReply("/api/wallet/generate-addr", before + 1);
        assertEquals("trade password set", toast());
        assertEquals("246810", server.module(MineApi.class).tradePassword(user));
        // The token saved under "otctoken" still maps to the same user after the password is set,
        // so the session is kept.
        assertTrue(server.userByToken(SharedPrefsUtil.getValue(set, "otctoken", "")) == user);
        assertTrue(set.isFinishing());
    }

    @Test
    public void aShortNumberOrAWrongCodeIsRefusedAndHelpIsAtHand() {
        StandInServer.User user = newUser("13900001323");
        signIn(user);
        ChangNumberActivity change = open(ChangNumberActivity.class);
        // Ten digits, one short, leave the next button disabled.
        type(change, R.id.et_new_number, "1390000132");
        assertFalse(change.findViewById(R.id.bt_change).isEnabled());

        View popup = askCode(change, "13900001327");
        String code = server.lastCode("13900001327");
        // The wrong code is picked so it can never equal the real one: "000000" unless that is the
        // code sent, then "000001".
        enterCode(popup, code.equals("000000") ? "000001" : "000000");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Authenticationerror), toast());
        // A refused code leaves the user's phone unchanged and the change screen open.
        assertEquals("13900001323", user.phone);
        assertFalse(change.isFinishing());

        popup.findViewById(R.id.bt_not_received).performClick();
        NotReceivedActicity help = openNext(change, NotReceivedActicity.class);
        WebView web = help.findViewById(R.id.web);
        // The help screen loads an article page whose URL ends with id=11.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/article/index?id=11"));
    }

    /** Types the new number, taps next, then the popup's send button; returns the popup's view. */
    private static View askCode(ChangNumberActivity screen, String number) {
        // The send-to label must end with a newline followed by the typed number before the code
        // is requested.
        type(screen, R.id.et_new_number, number);
        click(screen, R.id.bt_change);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View view = popup.getContentView();
        assertTrue(((TextView) view.findViewById(R.id.tv_send_to)).getText().toString().endsWith("\n" + number));
        // The count is taken before the send tap, so the wait ends only on the reply to this tap.
        int before = server.requests("/api/register/mobile-varcode").size();
        view.findViewById(R.id.bt_obtain).performClick();
        waitForReply("/api/register/mobile-varcode", before);
        assertEquals(number, server.lastRequest("/api/register/mobile-varcode").param("mobile_phone"));
        return view;
    }

    /** Types the code into the popup's code boxes and waits for the bind reply. */
    private static void enterCode(View popup, String code) {
        int before = server.requests("/api/member/bind-mobile-varcode").size();
        // Setting the whole code on the code view's first child is enough to start the bind
        // request that is then awaited.
        ViewGroup codeView = popup.findViewById(R.id.bg_verfyCodeView);
        ((EditText) codeView.getChildAt(0)).setText(code);
        waitForReply("/api/member/bind-mobile-varcode", before);
    }

    private static <T extends android.app.Activity> T openNext(android.app.Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // A second nextStarted must be null, so the screen started only this one activity.
        assertNull(nextStarted(from));
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
