/*
 * Drives the app's launch and its main screen under Robolectric. The splash screen asks the server
 * for the member info and sets the websocket URL, and once the looper's clock moves on it starts
 * MainActivity, whose bottom tabs are each clicked to check that one fragment, of the right class,
 * is visible at a time. A second test recreates MainActivity and checks that the EventBus lets go
 * of the old instance while the fragment manager still holds one fragment per tab. Both tests rely
 * on AppCase's setup before each test, which points Api at the server and resets the EventBus and
 * the market socket.
 */
package com.example.exchange.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.view.activity.SplashActivity;
import com.example.exchange.myapplication.view.fragment.Quotation.QuotationFragment;
import com.example.exchange.myapplication.view.fragment.home.HomeFragment;
import com.example.exchange.myapplication.view.fragment.mine.MineFragment;
import com.example.exchange.myapplication.view.fragment.otc.OTCFragment;
import com.example.exchange.myapplication.view.fragment.transaction.CoinTransactionDetailsFragemnt;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppCase {

    @Test
    public void splashAsksTheBackendThenOpensMainWhoseFiveTabsSwitch() {
        // AppCase's setup has already set this to the server's URL, so it is cleared first;
        // otherwise the wait below would pass at once instead of waiting for the splash's reply to
        // set it.
        Api.WEBSOCKETURL = "";
        // The server is shared by every test in the JVM, so earlier requests are counted first and
        // the check below asks for exactly one more from this splash.
        int asked = server.requests("/api/member/info").size();
        SplashActivity splash = open(SplashActivity.class);
        waitFor(() -> Api.WEBSOCKETURL.equals(server.wsUrl()));
        assertEquals(asked + 1, server.requests("/api/member/info").size());
        // Robolectric's main looper only runs delayed work when its clock is advanced; three
        // seconds of looper time lets the splash start MainActivity and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the splash's intent gives it the same extras a real launch
        // would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertTrue(main.mainImageHome.isSelected());
        assertVisible(main.homeFragment, HomeFragment.class);

        // Home is selected at start and comes last, so the loop ends by switching back to a tab
        // that was already shown; shown[i] is the fragment class expected after clicking tabs[i].
        int[] tabs = {R.id.main_zichan, R.id.main_jiaoyi, R.id.main_otc, R.id.main_mine, R.id.main_home};
        Class<?>[] shown = {QuotationFragment.class, CoinTransactionDetailsFragemnt.class,
                OTCFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            Fragment visible = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    // A second visible fragment fails here, because visible is already non-null by
                    // then.
                    assertEquals("one tab at a time", null, visible);
                    visible = f;
                }
            }
            assertVisible(visible, shown[i]);
        }
    }

    @Test
    public void aRecreatedMainKeepsOneFragmentPerTabAndTheBusLetsGoOfTheOldOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        click(old, R.id.main_mine);
        // recreate destroys the activity and builds a new instance, whose fragment manager
        // restores the fragments saved from the old one.
        controller.recreate();
        idle();
        MainActivity main = controller.get();
        // If the old instance stayed registered, bus events would still reach a destroyed screen.
        assertFalse(EventBus.getDefault().isRegistered(old));
        assertTrue(EventBus.getDefault().isRegistered(main));
        click(main, R.id.main_mine);
        int mine = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine += f instanceof MineFragment ? 1 : 0;
            // Only the MineFragment may be visible after its tab is clicked; the message names the
            // fragment class that breaks this.
            assertEquals(f.getClass().getName(), f instanceof MineFragment, f.isVisible());
        }
        assertEquals(1, mine);
        // The homeFragment field must be the restored fragment tagged "homeFragment", not a second
        // copy added beside it.
        assertSame(main.homeFragment, main.getSupportFragmentManager().findFragmentByTag("homeFragment"));
    }

    private static void assertVisible(Fragment fragment, Class<?> type) {
        // Checked before the class, so a missing fragment fails as an assertion instead of a
        // NullPointerException.
        assertNotNull(fragment);
        assertEquals(type, fragment.getClass());
        assertTrue(fragment.isVisible());
    }
}
