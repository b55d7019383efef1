/*
 * Robolectric tests of MineFragment inside MainActivity, run against the test server whose
 * requests they count and inspect. Each test calls openMineTab first. It stores the controller,
 * the activity and the fragment's root view in fields, and text and tap read those fields, so
 * neither helper works before it runs. tap clicks one view and reports which activity that click
 * started, so each header or row target is checked by class name. The tests cover the signed-in
 * header and row targets, the rows that stay reachable while signed out, a member-info reply
 * arriving after the activity is destroyed, and a session ended by a second sign-in.
 */
package com.example.exchange.myapplication.view.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.LoginActivity;
import com.example.exchange.myapplication.view.activity.LoginTest;
import com.example.exchange.myapplication.view.activity.mine.About.AboutActivity;
import com.example.exchange.myapplication.view.activity.mine.Detail.DetailsActivity;
import com.example.exchange.myapplication.view.activity.mine.Detail.MarketTransactionRecodActivity;
import com.example.exchange.myapplication.view.activity.mine.MineAssetActivity;
import com.example.exchange.myapplication.view.activity.mine.Msg.MsgActivity;
import com.example.exchange.myapplication.view.activity.mine.MyRecommend;
import com.example.exchange.myapplication.view.activity.mine.Personal.PersonalCentreActivity;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.AuthenticationActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.ReceiptInformationActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.SecurityCentreActivity;
import com.example.exchange.myapplication.view.activity.mine.Setting.SettingActivity;
import com.example.exchange.myapplication.view.activity.mine.Tintaddress.HasTintAdressActivity;
import com.example.exchange.myapplication.view.activity.otc.DealReCord.DealReCordsActivity;
import com.example.exchange.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

public class MineFragmentTest extends AppCase {

    /**
     * ROWS and SCREENS are parallel arrays: tapping ROWS[i] must start SCREENS[i]. For example,
     * index 0 pairs ib_setting with MsgActivity, and index 12 pairs rl_My_Recommend with
     * MyRecommend. Both hold 13 entries, so a new row needs its screen added at the same index.
     */
    private static final int[] ROWS = {R.id.ib_setting, R.id.clv_head, R.id.rl_real, R.id.rl_tint_address,
            R.id.rl_BankCardManagement, R.id.rl_mine_asset, R.id.rl_Security_Centre, R.id.rl_Currency_trading_orders,
            R.id.rl_OTC_trading_orders, R.id.rl_Transfer_Details, R.id.rl_Setting, R.id.rl_AboutUs, R.id.rl_My_Recommend};
    private static final Class<?>[] SCREENS = {MsgActivity.class, PersonalCentreActivity.class,
            AuthenticationActivity.class, HasTintAdressActivity.class, ReceiptInformationActivity.class,
            MineAssetActivity.class, SecurityCentreActivity.class, MarketTransactionRecodActivity.class,
            DealReCordsActivity.class, DetailsActivity.class, SettingActivity.class, AboutActivity.class, MyRecommend.class};

    /**
     * Set by openMineTab; pause/resume and destroy in the tests go through this controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Root view of the MineFragment found by openMineTab; stays null if the tab holds no
     * MineFragment, and text or tap would then throw.
     */
    private View mine;

    @Test
    public void headerShowsTheMemberAndEachRowOpensItsScreen() {
        StandInServer.User user = newUser("13900001301");
        signIn(user);
        openMineTab();
        // The header fills only after the member-info reply, so the test polls for the greeting
        // before reading UID and the stored phone and email.
        waitFor(() -> text(R.id.tv_name).equals("Hi," + user.nickname));
        assertEquals("UID: " + user.id, text(R.id.tv_UID));
        // The fragment writes phone and email to shared preferences under mine_phone and
        // mine_email; the "" default makes a missing key fail the check.
        assertEquals("13900001301", SharedPrefsUtil.getValue(main, "mine_phone", ""));
        assertEquals(user.email, SharedPrefsUtil.getValue(main, "mine_email", ""));
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(SCREENS[i].getName(), tap(ROWS[i]));
        }
    }

    @Test
    public void signedOutTheHeaderInvitesToSignInAndOnlySettingAboutAndNewsOpen() {
        // Baseline count so the check at the end of the signed-out pass proves the tab sent no
        // member-info request.
        int asked = server.requests("/api/member/info").size();
        openMineTab();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.point_go_login), text(R.id.tv_name));
        assertEquals("Welcome to Exchange", text(R.id.tv_UID));
        assertEquals(View.GONE, mine.findViewById(R.id.touxiang_biangkuang).getVisibility());
        assertEquals(LoginActivity.class.getName(), tap(R.id.tv_name));
        for (int i = 0; i < ROWS.length; i++) {
            // Signed out, only the Setting, About and Msg rows reach their screens; every other
            // row, and the name itself, starts LoginActivity.
            boolean open = SCREENS[i] == SettingActivity.class || SCREENS[i] == AboutActivity.class || SCREENS[i] == MsgActivity.class;
            assertEquals(open ? SCREENS[i].getName() : LoginActivity.class.getName(), tap(ROWS[i]));
        }
        assertEquals(asked, server.requests("/api/member/info").size());

        // Signed in and back on the tab, the avatar frame shows again.
        StandInServer.User user = newUser("13900001302");
        signIn(user);
        // Pausing and resuming the same activity makes the tab refresh with the new session,
        // without building a new MainActivity.
        controller.pause().resume();
        waitFor(() -> text(R.id.tv_name).equals("Hi," + user.nickname));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.touxiang_biangkuang).getVisibility());
    }

    @Test
    public void aReplyThatComesAfterTheScreenIsClosedIsDropped() throws InterruptedException {
        signIn(newUser("13900001303"));
        openMineTab();
        // Baseline taken after the first load so the loop below waits for the request sent on
        // resume.
        int asked = server.requests("/api/member/info").size();
        controller.pause().resume();
        // Real-time polling on the server's request log, since the request leaves on a background
        // thread and the main looper is not advanced here.
        while (server.requests("/api/member/info").size() == asked) {
            Thread.sleep(20);
        }
        // The 300 ms pause gives the reply time to come back while the activity is destroyed;
        // idle() then runs what is queued, and the test passes only if nothing throws.
        Thread.sleep(300);
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void aSessionEndedBySigningInOnAnotherDeviceIsSentToSignIn() {
        StandInServer.User user = newUser("13900001390");
        // server.signIn returns the first session's token. Signing in again through LoginActivity
        // ends that session, and Api.token is then put back to the ended token so the tab's
        // request uses it.
        String earlier = server.signIn(user);
        LoginTest.signIn(LoginActivity.class, R.id.ed_name, "13900001390", "pass1234", "/api/register/sign");
        Api.token = earlier;
        openMineTab();
        String other = RuntimeEnvironment.getApplication().getString(R.string.other_phone);
        waitFor(() -> other.equals(toast()));
        Intent login = null;
        // Drains every intent started on main and keeps the last one aimed at LoginActivity,
        // because other activities may be started in between.
        for (Intent i = nextStarted(main); i != null; i = nextStarted(main)) {
            login = LoginActivity.class.getName().equals(i.getComponent().getClassName()) ? i : login;
        }
        assertNotNull(login);
        assertEquals("", Api.token);
    }

    private void openMineTab() {
        // setup() runs create, start, resume and visible before the Mine tab is clicked; if
        // several MineFragment instances are attached, the last one found wins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.main_mine);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private String tap(int id) {
        // Clearing the queue first means nextStarted sees only what this click started, not a
        // leftover from an earlier tap; null comes back when the click starts nothing, which fails
        // the caller's comparison.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        mine.findViewById(id).performClick();
        idle();
        Intent next = nextStarted(main);
        return next == null ? null : next.getComponent().getClassName();
    }
}
