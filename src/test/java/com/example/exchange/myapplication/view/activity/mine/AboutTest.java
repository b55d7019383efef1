/*
 * Tests for the About screen. Its five-row menu shows the installed version, opens four web pages
 * and checks for updates from the last row. openAbout and checkUpdate share one pattern: count
 * earlier get-version requests, act, then wait for the new one. The update test changes the
 * server's shared "version" object in place. It puts a deep copy back in finally, so later tests
 * see the original data. rowDate reads a row's date field by building the row straight from the
 * adapter.
 */
package com.example.exchange.myapplication.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.view.activity.mine.About.AboutActivity;
import com.example.exchange.myapplication.view.activity.mine.About.AboutCompanyActivity;
import com.example.exchange.myapplication.view.activity.mine.About.AboutPhoneActivity;
import com.example.exchange.myapplication.view.activity.mine.About.PrivacyPolicyActivity;
import com.example.exchange.myapplication.view.activity.mine.About.UserProtocolActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AboutTest extends AppCase {

    @Test
    public void aboutShowsBothVersionsAndOpensTheCompanyAgreementPrivacyAndHotlinePages() {
        AboutActivity about = openAbout();
        assertEquals("Version:2.0.0", text(about, R.id.tv_versionName));
        ListView menu = about.findViewById(R.id.lv_about);
        assertEquals(5, menu.getAdapter().getCount());
        // Row 4 is the update row; its date field shows the server's version number, here the same
        // as the installed one.
        assertEquals("2.0.0", rowDate(menu, 4));
        Class<?>[] pages = {AboutCompanyActivity.class, UserProtocolActivity.class, PrivacyPolicyActivity.class, AboutPhoneActivity.class};
        String[] urls = {Api.About_Company, Api.User_Protocol, Api.Privacy_Policy, Api.About_Phone};
        // i serves both as the row position and the id for performItemClick, and it indexes pages
        // and urls in step. The first four rows must therefore be in this order.
        for (int i = 0; i < pages.length; i++) {
            menu.performItemClick(null, i, i);
            Intent next = nextStarted(about);
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            // The started intent is fed into a freshly built activity so the page's own setup
            // loads its URL. asSubclass turns the Class<?> entry into an Activity class for
            // buildActivity.
            android.app.Activity page = Robolectric.buildActivity(pages[i].asSubclass(android.app.Activity.class), next).setup().get();
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        }
    }

    @Test
    public void withoutTheServerTheMenuStillOpensItsPages() {
        // With the server unreachable, the menu is still expected to fill with five rows. The
        // adapter is set later, hence the waitFor.
        System.setProperty("exchange.server", "http://127.0.0.1:1");
        AboutActivity about = open(AboutActivity.class);
        ListView menu = about.findViewById(R.id.lv_about);
        waitFor(() -> menu.getAdapter() != null);
        assertEquals(5, menu.getAdapter().getCount());
        menu.performItemClick(null, 0, 0);
        assertEquals(AboutCompanyActivity.class.getName(), nextStarted(about).getComponent().getClassName());
    }

    @Test
    public void theUpdateCheckSaysWhenCurrentOffersANewerVersionAndForcesOneBelowTheLowest() {
        JsonObject version = server.data.getAsJsonObject("version");
        // version is the live object inside server.data and is changed below, so an untouched deep
        // copy is kept for restoring.
        JsonObject kept = version.deepCopy();
        try {
            View popup = checkUpdate(openAbout());
            // With the server's version equal to the installed 2.0.0, the popup only reports the
            // current version.
            assertEquals("Current version: 2.0.0", ((TextView) popup.findViewById(R.id.tv_new)).getText().toString());

            // 9.9.9 is above 2.0.0, so an optional update is offered: the select layout shows and
            // the forced one stays gone. The update button then starts a VIEW intent for the apk
            // under server.url().
            version.addProperty("ver_num", "9.9.9");
            AboutActivity about = openAbout();
            assertEquals("9.9.9", rowDate(about.findViewById(R.id.lv_about), 4));
            popup = checkUpdate(about);
            assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_select_updata).getVisibility());
            assertEquals(View.GONE, popup.findViewById(R.id.rl_force_updata).getVisibility());
            popup.findViewById(R.id.bt_to_update).performClick();
            Intent download = nextStarted(about);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(server.url() + "/static/app.apk", download.getDataString());

            // A lowest supported version of 5.0, above the installed 2.0.0, turns the offer into a
            // forced update with the other layout shown.
            version.addProperty("low_soft", "5.0");
            about = openAbout();
            popup = checkUpdate(about);
            assertEquals(View.GONE, popup.findViewById(R.id.ll_select_updata).getVisibility());
            assertEquals(View.VISIBLE, popup.findViewById(R.id.rl_force_updata).getVisibility());
            popup.findViewById(R.id.ll_updata).performClick();
            assertEquals(Intent.ACTION_VIEW, nextStarted(about).getAction());
        } finally {
            // Runs even when an assertion fails, so the mutated version data never leaks into
            // other tests.
            server.data.add("version", kept);
        }
    }

    private static AboutActivity openAbout() {
        int before = server.requests("/api/currency/get-version").size();
        AboutActivity about = open(AboutActivity.class);
        waitForReply("/api/currency/get-version", before);
        return about;
    }

    /** Taps the menu's last row, waits for the reply and returns the popup it shows. */
    private static View checkUpdate(AboutActivity about) {
        // The popup shown before the tap is recorded, so the check below proves the tap opened a
        // new one and did not reuse a leftover.
        PopupWindow old = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int before = server.requests("/api/currency/get-version").size();
        ((ListView) about.findViewById(R.id.lv_about)).performItemClick(null, 4, 4);
        waitForReply("/api/currency/get-version", before);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails if the latest popup is the old one or is not showing.
        assertFalse(popup == old || !popup.isShowing());
        return popup.getContentView();
    }

    private static String rowDate(ListView menu, int row) {
        // Passing null as convertView makes the adapter bind a fresh row, so this reads what the
        // adapter produces for that position.
        return ((TextView) menu.getAdapter().getView(row, null, menu).findViewById(R.id.tv_date)).getText().toString();
    }
}
