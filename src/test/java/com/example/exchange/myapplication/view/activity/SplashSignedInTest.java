/*
 * Checks how a saved session survives a restart. The application's onCreate reloads the token from
 * preferences into Api.token, and the splash screen then asks the server for the member's details
 * with that token. A token the server knows fills in the member's id and name and leads to the
 * main screen; a token it does not know is cleared.
 */
package com.example.exchange.myapplication.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.server.StandInServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashSignedInTest extends AppCase {

    @Test
    public void aRestartKeepsTheSavedSession() {
        StandInServer.User user = newUser("13900000831");
        String token = server.signIn(user);
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "token", token);
        // Clearing the token first shows that the value found afterwards comes from the
        // preferences through onCreate.
        Api.token = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(token, Api.token);

        int before = server.requests("/api/member/info").size();
        SplashActivity splash = open(SplashActivity.class);
        waitForReply("/api/member/info", before);
        assertEquals(token, server.lastRequest("/api/member/info").param("access_token"));
        assertEquals(user.id, Api.ID);
        assertEquals(user.nickname, Api.Name);
        assertEquals(token, Api.token);
        assertEquals(token, SharedPrefsUtil.getValue(splash, "token", ""));
        // The test moves the main looper forward by three seconds before it expects the main
        // screen to have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void aSavedSessionTheBackendNoLongerKnowsStartsSignedOut() {
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "token", "no-longer-kept");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("no-longer-kept", Api.token);

        int before = server.requests("/api/member/info").size();
        SplashActivity splash = open(SplashActivity.class);
        waitForReply("/api/member/info", before);
        assertEquals("", Api.token);
        // With "x" as the fallback, the check needs the stored token itself to be emptied.
        assertEquals("", SharedPrefsUtil.getValue(splash, "token", "x"));
    }
}
