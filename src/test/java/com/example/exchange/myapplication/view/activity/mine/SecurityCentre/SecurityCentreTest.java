/*
 * Runs the security centre flows against the test server: binding an email or a phone with a
 * verification code, changing the password, and opening the authenticator page. Each test adds a
 * user to the server, signs it in and drives the screens by typing and tapping. Requests run
 * asynchronously, so the test waits for the toast that follows the reply before it checks
 * anything. Each check then covers both sides: the server's user record, and what the app shows or
 * keeps in shared preferences. A hop between screens is checked by the class name of the started
 * intent, and the next screen is then opened directly.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.WebViewActivity;
import com.example.exchange.server.StandInServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class SecurityCentreTest extends AppCase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text of its real width, to see it beside its label
    public void bindsAnEmailWithTheCodeSentToIt() {
        // The user has a phone but an empty email, which the centre must show as "Not bound".
        StandInServer.User u = server.addUser("13900001401", "", "pass1234");
        signIn(u);
        SecurityCentreActivity centre = open(SecurityCentreActivity.class);
        assertEquals("Not bound", text(centre, R.id.tv_email));
        click(centre, R.id.rl_bind_email);
        assertEquals(BindEmailActivity.class.getName(), nextStarted(centre).getComponent().getClassName());

        BindEmailActivity bind = open(BindEmailActivity.class);
        type(bind, R.id.et_entering_photo, "bound1401@example.com");
        click(bind, R.id.bt_get_code);
        // The code is sent asynchronously, so the test waits until the server holds a code for
        // this address and then types that exact code.
        waitFor(() -> server.lastCode("bound1401@example.com") != null);
        type(bind, R.id.et_entering_code, server.lastCode("bound1401@example.com"));
        type(bind, R.id.et_password, "pass1234");
        click(bind, R.id.bt_next);
        // The toast is the only sign that the bind reply has arrived; reading u.email before it
        // could see the old value.
        waitFor(() -> "Changed successfully".equals(toast()));

        // The server's user object is updated in place, so the binding is checked on it directly.
        assertEquals("bound1401@example.com", u.email);
        assertTrue(bind.isFinishing());
        SecurityCentreActivity again = open(SecurityCentreActivity.class);
        assertEquals("bound1401@example.com", text(again, R.id.tv_email));
        // idle lets the pending layout pass run, so the positions read next are real. The email
        // text must begin at or after the label's right edge. Once an email is bound, its row is
        // disabled.
        idle();
        assertTrue(again.findViewById(R.id.tv_email).getLeft() >= again.findViewById(R.id.tv_email_label).getRight());
        assertFalse(again.findViewById(R.id.rl_bind_email).isEnabled());
    }

    @Test
    public void bindsAPhoneWithTheSmsCode() {
        StandInServer.User u = server.addUser("", "nophone1402@example.com", "pass1234");
        signIn(u);
        SecurityCentreActivity centre = open(SecurityCentreActivity.class);
        click(centre, R.id.rl_bind_phone);
        assertEquals(BindPhoneActivity.class.getName(), nextStarted(centre).getComponent().getClassName());

        BindPhoneActivity bind = open(BindPhoneActivity.class);
        type(bind, R.id.et_entering_photo, "13900001402");
        click(bind, R.id.bt_get_code);
        waitFor(() -> server.lastCode("13900001402") != null);
        // The phone screen asks for its code through the mobile code endpoint, and the test pins
        // the type parameter that this request carries.
        assertEquals("3", server.lastRequest("/api/register/mobile-varcode").param("type"));
        type(bind, R.id.et_entering_code, server.lastCode("13900001402"));
        type(bind, R.id.et_password, "pass1234");
        click(bind, R.id.bt_next);
        waitFor(() -> "Changed successfully".equals(toast()));

        assertEquals("13900001402", u.phone);
        // Besides the server record, the new phone is cached locally under "mine_phone".
        assertEquals("13900001402", SharedPrefsUtil.getValue(bind, "mine_phone", ""));
    }

    @Test
    public void bindingChecksItsFieldsAndShowsTheServersRefusal() {
        StandInServer.User u = server.addUser("13900001403", "", "pass1234");
        signIn(u);
        BindEmailActivity bind = open(BindEmailActivity.class);
        type(bind, R.id.et_entering_photo, "bound1403@example.com");
        type(bind, R.id.et_password, "pass1234");
        click(bind, R.id.bt_next);
        // The code field is still empty, so the screen refuses synchronously. No bind request for
        // this address may reach the server.
        assertEquals("Please fill in every field", toast());
        assertEquals(0, server.requests("/api/user/bind-email").stream()
                .filter(r -> r.param("email").equals("bound1403@example.com")).count());

        // "000000" is not the code the server issued, so the server refuses it and its message
        // appears as the toast. Email, screen and preference all stay unchanged.
        type(bind, R.id.et_entering_code, "000000");
        click(bind, R.id.bt_next);
        waitFor(() -> "wrong verification code".equals(toast()));
        assertEquals("", u.email);
        assertFalse(bind.isFinishing());
        assertEquals("", SharedPrefsUtil.getValue(bind, "mine_email", ""));
    }

    @Test
    public void changesThePasswordAndRefusesAWrongOldOne() {
        StandInServer.User u = newUser("13900001404");
        signIn(u);
        SecurityCentreActivity centre = open(SecurityCentreActivity.class);
        click(centre, R.id.rl_modify_password);
        assertEquals(ModifyTransactionPasswordActicity.class.getName(), nextStarted(centre).getComponent().getClassName());

        ModifyTransactionPasswordActicity modify = open(ModifyTransactionPasswordActicity.class);
        // A wrong old password comes first; the screen must stay open so the same activity can be
        // reused.
        type(modify, R.id.et_old_password, "wrong");
        type(modify, R.id.et_new_password, "newpass99");
        type(modify, R.id.et_second_password, "newpass99");
        click(modify, R.id.bt_next);
        waitFor(() -> "the old password is wrong".equals(toast()));
        assertFalse(modify.isFinishing());

        // Only the old password is retyped; both new-password fields keep their earlier text.
        type(modify, R.id.et_old_password, "pass1234");
        click(modify, R.id.bt_next);
        waitFor(() -> "password changed".equals(toast()));
        assertEquals("newpass99", u.password);
        assertTrue(modify.isFinishing());
    }

    @Test
    public void googleAuthenticatorRowOpensItsPageWithTheToken() {
        // signIn returns the session token, which the authenticator page's URL must carry.
        String token = signIn(newUser("13900001405"));
        SecurityCentreActivity centre = open(SecurityCentreActivity.class);
        centre.findViewById(R.id.rl_yong).performClick();
        Intent next = nextStarted(centre);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        // The page is opened with the started intent, so its extras decide which URL the WebView
        // loads.
        WebViewActivity page = open(WebViewActivity.class, next);
        String url = shadowOf((WebView) page.findViewById(R.id.mWeb)).getLastLoadedUrl();
        // The URL is passed as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.endsWith("google_code_open?access_token=" + token));
        assertEquals(View.VISIBLE, page.findViewById(R.id.finish_img).getVisibility());
    }
}
