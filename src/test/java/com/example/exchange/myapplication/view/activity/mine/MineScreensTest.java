/*
 * Tests for two web pages reached from the Mine area. MyRecommend loads the referral page with the
 * signed-in session appended and sets a WebViewClient that handles links itself. WebViewActivity,
 * opened from the security centre, loads the authenticator page with the token and closes through
 * go_back_usercenter.
 */
package com.example.exchange.myapplication.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.SecurityCentreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MineScreensTest extends AppCase {

    @Test
    public void theReferralPageCarriesTheSessionOnItsOwnLinksOnly() {
        String token = signIn(newUser("13900001361"));
        MyRecommend page = open(MyRecommend.class);
        assertEquals("My referrals", text(page, R.id.view_title));
        WebView web = page.findViewById(R.id.iw);
        // The session suffix joins the token signIn returned with fixed os and language values.
        String session = "?access_token=" + token + "&os=android&language=zh_cn";
        assertEquals("https://ex2.sample-exchange.example//share/share.html" + session, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link on the page's own host is taken over: its query is dropped and the session suffix
        // appended before loading.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://ex2.sample-exchange.example/share/rules.html?ref=1"));
        assertEquals("https://ex2.sample-exchange.example/share/rules.html" + session, shadowOf(web).getLastLoadedUrl());
        // A link to another host is also taken over, returning true, but is loaded exactly as
        // given without the session.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page?a=b"));
        assertEquals("https://elsewhere.example/page?a=b", shadowOf(web).getLastLoadedUrl());

        click(page, R.id.finish_img);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAuthenticatorPageOpensFromTheSecurityCentreWithTheTokenAndThePageClosesIt() {
        String token = signIn(newUser("13900001362"));
        SecurityCentreActivity security = open(SecurityCentreActivity.class);
        click(security, R.id.rl_yong);
        Intent next = nextStarted(security);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // Building the activity from the started intent passes the security centre's extras, which
        // carry the token into the page URL.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("Authenticator", text(page, R.id.view_title));
        assertEquals("https://ex.sample-exchange.example/wap/google_code_open?access_token=" + token,
                shadowOf((WebView) page.findViewById(R.id.mWeb)).getLastLoadedUrl());
        // Called directly, as the page's back action would be; it finishes the page.
        page.go_back_usercenter();
        assertTrue(page.isFinishing());
    }
}
