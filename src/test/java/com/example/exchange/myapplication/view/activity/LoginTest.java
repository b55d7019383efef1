/*
 * Exercises the sign-in screens against the server: sign-in by phone and by email, the rule that
 * enables the login button, a rejected password, and the country-code picker. Each flow opens a
 * screen with the AppCase helpers, types into its fields and clicks, then waits until the server
 * has logged one more request on the endpoint. Only after that does it check the toast, Api.token,
 * the saved preference and the next started activity. The static helpers pickCountryCode and
 * signIn can be reached from other test classes in the package, and signIn from any package.
 */
package com.example.exchange.myapplication.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.model.bean.MobileBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.MobileActivity;
import com.example.exchange.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class LoginTest extends AppCase {

    @Test
    public void signInByPhoneKeepsTheTokenAndOpensMain() {
        StandInServer.User user = newUser("13900000801");
        LoginActivity login = signIn(LoginActivity.class, R.id.ed_name, "13900000801", "pass1234", "/api/register/sign");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Login_success), toast());
        // The token the app now holds must map back to exactly this user object on the server.
        assertSame(user, server.userByToken(Api.token));
        // The token is also kept in the preferences, where a later start of the app finds the
        // session.
        assertEquals(Api.token, SharedPrefsUtil.getValue(login, "token", ""));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void buttonWaitsForBothFieldsAndAWrongPasswordShowsTheReply() {
        newUser("13900000802");
        LoginActivity login = open(LoginActivity.class);
        // The button is enabled only when both fields hold text: with the name alone it stays off,
        // with both it turns on, and clearing the name turns it off again.
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        type(login, R.id.ed_name, "13900000802");
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        type(login, R.id.ed_password, "wrong");
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
        type(login, R.id.ed_name, "");
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        type(login, R.id.ed_name, "13900000802");

        // Counted before the click, so waitForReply returns only after this click's request has
        // arrived.
        int before = server.requests("/api/register/sign").size();
        click(login, R.id.bt_login);
        waitForReply("/api/register/sign", before);
        // The toast shows the message of the server's reply as it stands.
        assertEquals("wrong password", toast());
        // The token stays as AppCase's setup left it, so a refused sign-in keeps no session.
        assertEquals("", Api.token);
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void signInByEmailFromTheLoginScreensLink() {
        StandInServer.User user = newUser("13900000803");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_email_login);
        Intent next = nextStarted(login);
        assertEquals(EmailLoginActivity.class.getName(), next.getComponent().getClassName());

        EmailLoginActivity email = Robolectric.buildActivity(EmailLoginActivity.class, next).setup().get();
        type(email, R.id.ed_email, "13900000803@example.com");
        type(email, R.id.ed_password, "pass1234");
        // Email sign-in posts to its own endpoint, not the phone one.
        int before = server.requests("/api/register/email-sign").size();
        click(email, R.id.bt_login);
        waitForReply("/api/register/email-sign", before);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Login_success), toast());
        assertSame(user, server.userByToken(Api.token));
        assertEquals(MainActivity.class.getName(), nextStarted(email).getComponent().getClassName());
    }

    @Test
    public void pickedCountryCodeShowsOnTheLoginScreen() {
        LoginActivity login = open(LoginActivity.class);
        // The row's text must match what the login screen shows once the picker's result comes
        // back.
        assertEquals("+44", pickCountryCode(login, "+44"));
        assertEquals("+44", ((TextView) login.findViewById(R.id.mobile)).getText().toString());
    }

    @Test
    public void eachCountryInThePickerHasItsDiallingCode() {
        ListView list = open(MobileActivity.class).findViewById(R.id.mList);
        java.util.Map<String, String> shown = new java.util.HashMap<>();
        // Each row is drawn through its adapter, so the map holds the text as it appears on
        // screen; a country shown on two rows keeps the later row's code.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.put(text(row(list, i), R.id.tv_country), text(row(list, i), R.id.tv_mobile_code));
        }
        String[][] codes = {{"安提瓜和巴布达", "+1268"}, {"多米尼加共和国", "+1809"}, {"格林纳达", "+1473"},
                {"哈萨克斯坦", "+7"}, {"吉尔吉斯斯坦", "+996"}, {"东萨摩亚(美)", "+1684"},
                {"特立尼达和多巴哥", "+1868"}, {"乌兹别克斯坦", "+998"}, {"加纳", "+233"}};
        for (String[] c : codes) {
            // The country name doubles as the message, so a failure names the country whose code
            // is wrong.
            assertEquals(c[0], c[1], shown.get(c[0]));
        }
    }

    /** Taps the screen's calling code, picks the row showing that code; returns the row's text. */
    static String pickCountryCode(Activity screen, String code) {
        click(screen, R.id.mobile);
        // The screen must start the picker for a result; the shadow hands back the intent it
        // recorded.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MobileActivity.class.getName(), request.intent.getComponent().getClassName());
        MobileActivity picker = Robolectric.buildActivity(MobileActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.mList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The item's code is compared with a plus sign added in front, so "+44" matches an
            // item whose code is 44; the first matching row is used.
            if (("+" + ((MobileBean) list.getAdapter().getItem(i)).getCode()).equals(code)) {
                View row = list.getAdapter().getView(i, null, list);
                // The item click must make the picker set its result and finish.
                list.performItemClick(row, i, i);
                assertTrue(picker.isFinishing());
                // Robolectric passes no result between activities by itself, so the picker's
                // result code and intent are handed to the screen here.
                shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
                return ((TextView) row.findViewById(R.id.tv_mobile_code)).getText().toString();
            }
        }
        throw new AssertionError("no row for " + code);
    }

    /** Opens a sign-in screen, fills the account and password, taps sign in, waits for the reply. */
    public static <T extends Activity> T signIn(Class<T> type, int accountField, String account, String password, String path) {
        // Counted before the click, so waitForReply waits for one more request than the server had
        // logged at this point.
        int before = server.requests(path).size();
        T screen = open(type);
        type(screen, accountField, account);
        // Every sign-in screen uses R.id.ed_password for its password; only the account field
        // differs.
        type(screen, R.id.ed_password, password);
        click(screen, R.id.bt_login);
        waitForReply(path, before);
        return screen;
    }
}
