/*
 * Drives the forgotten-password flows by phone and by e-mail from their login screens, then signs
 * in with the new password, and checks that passwords which differ change nothing. Each flow fills
 * the reset form through fill, which gets a code from the server through RegisterTest.sendCode. It
 * then posts the form through submit, which waits for the server's reply before any assertion
 * reads the toast or the session.
 */
package com.example.exchange.myapplication.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.EmailForgetTradePasswordActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.ForgetTradePasswordActivity;
import com.example.exchange.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PasswordResetTest extends AppCase {

    @Test
    public void resetByPhoneFromTheLoginScreenThenSignInWithTheNewPassword() {
        StandInServer.User user = newUser("13900000821");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.rl_forget_password);
        // The reset screen is built from the intent the login screen started, so it gets whatever
        // extras the login screen sent.
        ForgetTradePasswordActivity reset = Robolectric.buildActivity(ForgetTradePasswordActivity.class, nextStarted(login)).setup().get();
        fill(reset, "13900000821", "/api/register/mobile-varcode", "654321", "654321");
        // Phone resets ask for the code with type "2", unlike phone registration, which sends "1".
        assertEquals("2", server.lastRequest("/api/register/mobile-varcode").param("type"));
        submit(reset, "/api/register/forget-password");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Modifya_success), toast());
        // A successful reset also leaves the app signed in as the same user.
        assertSame(user, server.userByToken(Api.token));
        assertTrue(reset.isFinishing());

        LoginTest.signIn(LoginActivity.class, R.id.ed_name, "13900000821", "654321", "/api/register/sign");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Login_success), toast());
    }

    @Test
    public void resetByEmailFromTheEmailLoginScreenThenSignInWithTheNewPassword() {
        StandInServer.User user = newUser("13900000822");
        EmailLoginActivity login = open(EmailLoginActivity.class);
        click(login, R.id.tv_forget_password);
        EmailForgetTradePasswordActivity reset = Robolectric.buildActivity(EmailForgetTradePasswordActivity.class, nextStarted(login)).setup().get();
        // The e-mail reset screen is titled for the login password, not the trade password.
        assertFalse(text(reset, R.id.view_title).contains("trade"));
        fill(reset, "13900000822@example.com", "/api/register/email-varcode", "765432", "765432");
        assertEquals("1", server.lastRequest("/api/register/email-varcode").param("type"));
        submit(reset, "/api/register/email-forget-password");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Modifya_success), toast());
        assertTrue(reset.isFinishing());

        LoginTest.signIn(EmailLoginActivity.class, R.id.ed_email, "13900000822@example.com", "765432", "/api/register/email-sign");
        assertSame(user, server.userByToken(Api.token));
    }

    @Test
    public void differingPasswordsShowTheReplyAndKeepTheOldPassword() {
        StandInServer.User user = newUser("13900000823");
        ForgetTradePasswordActivity reset = open(ForgetTradePasswordActivity.class);
        fill(reset, "13900000823", "/api/register/mobile-varcode", "111111", "222222");
        submit(reset, "/api/register/forget-password");
        // The toast is the server's reply text shown as it is, and the form stays open for another
        // try.
        assertEquals("the two passwords differ", toast());
        assertEquals("pass1234", user.password);
        assertEquals("", Api.token);
        assertFalse(reset.isFinishing());
    }

    /** Types the account, gets the code sent and types it, types the two passwords. */
    private static void fill(Activity reset, String account, String codePath, String password, String again) {
        type(reset, R.id.et_entering_photo, account);
        // sendCode also checks that the code button starts its countdown.
        RegisterTest.sendCode(reset, codePath);
        // The code typed is the last one the server issued for this account, so it always matches.
        type(reset, R.id.et_entering_code, server.lastCode(account));
        type(reset, R.id.et_first_password, password);
        type(reset, R.id.et_second_password, again);
    }

    private static void submit(Activity reset, String path) {
        // Counting the requests before the click lets waitForReply wait for one newer than those
        // already made.
        int before = server.requests(path).size();
        click(reset, R.id.bt_next);
        waitForReply(path, before);
    }
}
