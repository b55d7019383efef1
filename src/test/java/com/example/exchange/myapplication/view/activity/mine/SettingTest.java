/*
 * Checks the settings screen: cache size and clearing, day and night mode, the language and
 * currency pickers, and signing out. Some tests change process-wide state, namely the
 * AppCompatDelegate default night mode and the static Api.language. They put it back in finally
 * blocks so later tests start from the same values. The picker tests share three helpers:
 * openFromSetting reaches a picker through its settings row, assertPicked reads which row is
 * selected, and assertRestartsMain checks the restart that follows a choice.
 */
package com.example.exchange.myapplication.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.SplashActivity;
import com.example.exchange.myapplication.view.activity.mine.Setting.ChangeCoinActivity;
import com.example.exchange.myapplication.view.activity.mine.Setting.ChangeLanguageActivity;
import com.example.exchange.myapplication.view.activity.mine.Setting.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingTest extends AppCase {

    @Test
    public void theCacheSizeShowsAndClearingEmptiesIt() throws Exception {
        // The 3 KB file sits in a subdirectory of the cache dir, so the shown size must include
        // nested files and clearing must delete them.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages/junk.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024]);
        }
        SettingActivity setting = open(SettingActivity.class);
        // 3 * 1024 = 3072 bytes is shown as "3KB".
        assertEquals("3KB", text(setting, R.id.tv_caching));
        click(setting, R.id.rl_clean_up_caching);
        // An emptied cache is shown as "0K", with this exact suffix.
        assertEquals("0K", text(setting, R.id.tv_caching));
        assertFalse(junk.exists());
    }

    @Test
    public void nightModeIsSwitchedAndTakenUpAgainAtTheNextStart() {
        // Saved here so the finally block can restore whatever mode was set before the test.
        int mode = AppCompatDelegate.getDefaultNightMode();
        try {
            SettingActivity setting = open(SettingActivity.class);
            assertEquals("Day mode", text(setting, R.id.tv_watch_mode));
            click(setting, R.id.iv_watch_mode);
            // Night mode is stored as "2" under "watch_mode"; day mode is stored as "1", as
            // checked below.
            assertEquals("2", SharedPrefsUtil.getValue(setting, "watch_mode", ""));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals("Switched to Night mode", toast());
            assertEquals(MainActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
            assertTrue(setting.isFinishing());

            // The default is reset first, so only the splash screen's reading of the stored "2"
            // can bring back MODE_NIGHT_YES.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            open(SplashActivity.class);
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

            SettingActivity again = open(SettingActivity.class);
            assertEquals("Night mode", text(again, R.id.tv_watch_mode));
            click(again, R.id.iv_watch_mode);
            assertEquals("1", SharedPrefsUtil.getValue(again, "watch_mode", ""));
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        } finally {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    @Test
    public void theLanguageAndThePricingCurrencyAreSavedAndShownOnTheNextVisit() {
        try {
            // Api.language starts as "zh_cn", so the first row must be the one picked.
            ChangeLanguageActivity language = openFromSetting(R.id.rl_change_la, ChangeLanguageActivity.class);
            assertPicked(language, false);
            click(language, R.id.rl_English);
            assertEquals("en_us", SharedPrefsUtil.getValue(language, "langage", ""));
            assertEquals("en_us", Api.language);
            assertEquals("Language changed", toast());
            assertRestartsMain(language);
            assertPicked(open(ChangeLanguageActivity.class), true);
            // The static language is reset and Application.onCreate is run again. The saved
            // "en_us" preference alone must then restore both Api.language and the English locale.
            Api.language = "zh_cn";
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals("en_us", Api.language);
            assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());

            ChangeCoinActivity coin = openFromSetting(R.id.rl_change_coin, ChangeCoinActivity.class);
            // Under English, the currency picker opens with its second row picked; its first row
            // reads "USD" and is saved as "0".
            assertPicked(coin, true);
            assertEquals("USD", ((TextView) ((ViewGroup) coin.findViewById(R.id.rl_chinese)).getChildAt(0)).getText().toString());
            click(coin, R.id.rl_chinese);
            assertEquals("0", SharedPrefsUtil.getValue(coin, "Type_conversion", ""));
            assertEquals("Default currency changed", toast());
            assertRestartsMain(coin);
            assertPicked(open(ChangeCoinActivity.class), false);
        } finally {
            // Only the static field is restored here; the saved preferences are left as the test
            // set them.
            Api.language = "zh_cn";
        }
    }

    @Test
    public void signingOutForgetsTheSessionAndGoesBackToMain() {
        signIn(newUser("13900001351"));
        // A stored email lets the test check that signing out clears it along with the token.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "mine_email", "13900001351@example.com");
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.rl_exit_login);
        assertEquals("", Api.token);
        // A default of "x" keeps an empty answer from passing merely through the fallback.
        assertEquals("", SharedPrefsUtil.getValue(setting, "token", "x"));
        assertEquals("", SharedPrefsUtil.getValue(setting, "mine_email", "x"));
        assertEquals(MainActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    /**
     * Opens settings and taps the given row. It checks that the started intent targets the
     * expected class, then builds that activity from the intent, with its extras, through setup,
     * which runs the lifecycle up to resumed.
     */
    private static <T extends Activity> T openFromSetting(int row, Class<T> type) {
        SettingActivity setting = open(SettingActivity.class);
        click(setting, row);
        Intent next = nextStarted(setting);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The tick and the disabled row are on the second ("English") row or on the first one. */
    private static void assertPicked(Activity picker, boolean second) {
        // With second true, the Chinese tick is gone, the English tick is shown and the English
        // row is disabled, so the picked row cannot be tapped again.
        assertEquals(second ? View.GONE : View.VISIBLE, picker.findViewById(R.id.iv_select_chinese).getVisibility());
        assertEquals(second ? View.VISIBLE : View.GONE, picker.findViewById(R.id.iv_select_english).getVisibility());
        assertEquals(second, picker.findViewById(R.id.rl_chinese).isEnabled());
        assertEquals(!second, picker.findViewById(R.id.rl_English).isEnabled());
    }

    private static void assertRestartsMain(Activity picker) {
        Intent main = nextStarted(picker);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, so main restarts on a cleared task;
        // any extra flag fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }
}
