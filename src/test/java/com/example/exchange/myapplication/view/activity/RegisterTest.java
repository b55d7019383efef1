/*
 * Covers sign-up by phone and by e-mail with the code the server sends, a refused code request, a
 * wrong code, and the user agreement page. Each flow types into the form, gets a code through
 * sendCode, reads that code back from the server and posts the form through submit. It then signs
 * in again through LoginTest.signIn with the new password. Both helpers record how many requests a
 * path has seen before the tap, so that waitForReply waits for the new one.
 */
package com.example.exchange.myapplication.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.TimeButton;
import com.example.exchange.myapplication.view.activity.mine.About.UserProtocolActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.EmailRegisterActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.RegisteredAccountActivity;
import com.example.exchange.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RegisterTest extends AppCase {

    @Test
    public void registerByPhoneWithTheSmsCodeThenSignIn() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.rl_Registered_Account);
        RegisteredAccountActivity reg = Robolectric.buildActivity(RegisteredAccountActivity.class, nextStarted(login)).setup().get();
        // The chosen country code must show on the form and must be stored as the new user's
        // mobilePrefix.
        LoginTest.pickCountryCode(reg, "+44");
        assertEquals("+44", ((TextView) reg.findViewById(R.id.mobile)).getText().toString());
        type(reg, R.id.ed_photo, "13900000811");
        sendCode(reg, "/api/register/mobile-varcode");
        // Registration asks for the phone code with type "1".
        assertEquals("1", server.lastRequest("/api/register/mobile-varcode").param("type"));

        type(reg, R.id.ed_code, server.lastCode("13900000811"));
        type(reg, R.id.ed_password, "newpass1");
        type(reg, R.id.ed_again_password, "newpass1");
        submit(reg, "/api/register/register");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Registered_success), toast());
        StandInServer.User user = server.user("13900000811");
        assertEquals("+44", user.mobilePrefix);
        // Registering signs the new user in straight away, and the token in Api belongs to the
        // created user.
        assertSame(user, server.userByToken(Api.token));
        assertTrue(reg.isFinishing());

        LoginActivity again = LoginTest.signIn(LoginActivity.class, R.id.ed_name, "13900000811", "newpass1", "/api/register/sign");
        assertSame(user, server.userByToken(Api.token));
        // A fresh sign-in with the chosen password leads to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void registerByEmailWithTheEmailCodeThenSignIn() {
        RegisteredAccountActivity phone = open(RegisteredAccountActivity.class);
        click(phone, R.id.tv_email_register);
        // The e-mail form is reached from the phone form's link, so the intent's target is checked
        // before the screen is built from it.
        Intent next = nextStarted(phone);
        assertEquals(EmailRegisterActivity.class.getName(), next.getComponent().getClassName());
        EmailRegisterActivity reg = Robolectric.buildActivity(EmailRegisterActivity.class, next).setup().get();
        type(reg, R.id.ed_photo, "reg812@example.com");
        sendCode(reg, "/api/register/email-varcode");

        type(reg, R.id.ed_code, server.lastCode("reg812@example.com"));
        type(reg, R.id.ed_password, "newpass2");
        type(reg, R.id.ed_again_password, "newpass2");
        submit(reg, "/api/register/email-register");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Registered_success), toast());
        StandInServer.User user = server.user("reg812@example.com");
        assertSame(user, server.userByToken(Api.token));
        assertTrue(reg.isFinishing());

        LoginTest.signIn(EmailLoginActivity.class, R.id.ed_email, "reg812@example.com", "newpass2", "/api/register/email-sign");
        assertSame(user, server.userByToken(Api.token));
    }

    @Test
    public void refusedCodeAndWrongCodeShowTheRepliesAndKeepTheForm() {
        // This number already has an account, so the server refuses to send it a code.
        newUser("13900000813");
        RegisteredAccountActivity reg = open(RegisteredAccountActivity.class);
        Button code = reg.findViewById(R.id.bt_get_code);
        String label = code.getText().toString();
        type(reg, R.id.ed_photo, "13900000813");
        int before = server.requests("/api/register/mobile-varcode").size();
        click(reg, R.id.bt_get_code);
        waitForReply("/api/register/mobile-varcode", before);
        assertEquals("this phone number is already registered", toast());
        // After the refusal the button must not start counting down: it stays enabled and keeps
        // its original label.
        assertTrue(code.isEnabled());
        assertEquals(label, code.getText().toString());

        type(reg, R.id.ed_photo, "13900000814");
        sendCode(reg, "/api/register/mobile-varcode");
        // Types a code that surely differs from the one issued: "111111" if the issued code is
        // "000000", and "000000" otherwise.
        type(reg, R.id.ed_code, "000000".equals(server.lastCode("13900000814")) ? "111111" : "000000");
        type(reg, R.id.ed_password, "newpass4");
        type(reg, R.id.ed_again_password, "newpass4");
        submit(reg, "/api/register/register");
        // The toast carries the server's reason unchanged.
        assertEquals("wrong verification code", toast());
        assertNull(server.user("13900000814"));
        assertEquals("", Api.token);
        assertFalse(reg.isFinishing());
    }

    @Test
    public void userAgreementOpensFromTheRegisterScreen() {
        EmailRegisterActivity reg = open(EmailRegisterActivity.class);
        // On this form the view with this id leads to the user agreement page.
        click(reg, R.id.rl_Registered_Account);
        UserProtocolActivity page = Robolectric.buildActivity(UserProtocolActivity.class, nextStarted(reg)).setup().get();
        assertEquals(page.getString(R.string.userAgree), ((TextView) page.findViewById(R.id.view_title)).getText().toString());
        // The page's WebView must load the agreement address held in Api.User_Protocol.
        assertEquals(Api.User_Protocol, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /**
     * Posts the sign-up form with the bt_login button and waits for the server's reply on the
     * given path.
     */
    private static void submit(android.app.Activity screen, String path) {
        int before = server.requests(path).size();
        click(screen, R.id.bt_login);
        waitForReply(path, before);
    }

    /** Taps the code button and waits for the reply: the code is sent and the button counts down. */
    static void sendCode(android.app.Activity screen, String path) {
        // Counting first means the wait ends only on a reply to this tap, not on an earlier
        // request.
        int before = server.requests(path).size();
        click(screen, R.id.bt_get_code);
        waitForReply(path, before);
        TimeButton button = screen.findViewById(R.id.bt_get_code);
        try {
            assertFalse(button.isEnabled());
            // The label must be a whole number of seconds followed by "s", such as "60s"; the text
            // also serves as the failure message.
            assertTrue(button.getText().toString(), button.getText().toString().matches("\\d+s"));
        } finally {
            // onDestroy sits in finally so that it is called on the button even when an assertion
            // fails.
            button.onDestroy();
        }
    }
}
