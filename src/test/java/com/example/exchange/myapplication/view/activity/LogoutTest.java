/*
 * Signs a user in, logs out from the settings screen, and checks three results: the session is
 * wiped from memory and from preferences, the app goes back to the main screen, and a screen that
 * needs a signed-in user then sends the user to login.
 */
package com.example.exchange.myapplication.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.SecurityCentreActivity;
import com.example.exchange.myapplication.view.activity.mine.Setting.SettingActivity;

import org.junit.Test;

public class LogoutTest extends AppCase {

    @Test
    public void logOutThenAScreenThatNeedsASignedInUserSendsToLogin() {
        signIn(newUser("13900000841"));
        SettingActivity setting = open(SettingActivity.class);
        // An e-mail is stored first so that the logout can be seen to clear it as well as the
        // token.
        SharedPrefsUtil.putValue(setting, "mine_email", "13900000841@example.com");
        click(setting, R.id.rl_exit_login);
        assertEquals("", Api.token);
        // With "x" as the fallback, these checks pass only when the stored value itself is empty,
        // not when the fallback is returned.
        assertEquals("", SharedPrefsUtil.getValue(setting, "token", "x"));
        assertEquals("", SharedPrefsUtil.getValue(setting, "mine_email", "x"));
        assertEquals(MainActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());

        SecurityCentreActivity security = open(SecurityCentreActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(security).getComponent().getClassName());
        assertTrue(security.isFinishing());
    }
}
