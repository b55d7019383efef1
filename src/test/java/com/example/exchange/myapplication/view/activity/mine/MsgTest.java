/*
 * Tests for the message centre, MsgActivity. Its announcements tab loads from /api/start/cate with
 * id 9, and its personal tab, InformFragment, loads from /api/member/message-list with type 1.
 * inUtc and backToTheZone wrap every test in a UTC default time zone, so the formatted row dates
 * are the same on any machine. openInform switches to the personal tab and returns that fragment's
 * view. pullToRefresh refreshes the SmartRefreshLayout inside a given view and waits for its
 * request.
 */
package com.example.exchange.myapplication.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.view.activity.LoginActivity;
import com.example.exchange.myapplication.view.activity.home.AdvertActivity;
import com.example.exchange.myapplication.view.activity.mine.Msg.InformFragment;
import com.example.exchange.myapplication.view.activity.mine.Msg.MsgActivity;
import com.example.exchange.server.MineApi;
import com.example.exchange.server.StandInServer;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MsgTest extends AppCase {

    /**
     * Zone in force before the test, put back after it.
     */
    private TimeZone zone;

    @Before
    public void inUtc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void backToTheZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void announcementsListWithTheirDatesAndATapOpensOne() {
        // The list shows at most 20 announcements, so the expected count is the smaller of 20 and
        // the number stored.
        int notices = Math.min(20, StandInServer.array(server.data, "notices").size());
        MsgActivity news = open(MsgActivity.class);
        ListView list = news.findViewById(R.id.mList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == notices);
        assertEquals("9", server.lastRequest("/api/start/cate").param("id"));
        // Built with no convertView, so the text read is what the adapter binds for the first
        // announcement.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome to the exchange", text(row, R.id.tv_content));
        // The row carries two date fields: a full date and time in tv_date2 and a short month and
        // day in tv_date, both formatted in UTC.
        assertEquals("2023年11月14日 22:13", text(row, R.id.tv_date2));
        assertEquals("11月14日", text(row, R.id.tv_date));

        row.findViewById(R.id.rl_notice).performClick();
        Intent next = nextStarted(news);
        assertEquals(AdvertActivity.class.getName(), next.getComponent().getClassName());
        // The announcement opens in AdvertActivity, with the server's notice page for its id in
        // the "web" extra.
        assertEquals(server.url() + "/notice/1", next.getStringExtra("web"));
    }

    @Test
    public void personalMessagesShowWhatTheAccountWasTold() {
        StandInServer.User user = newUser("13900001341");
        signIn(user);
        // The row formats the message's numeric content field as the date and time in tv_date2.
        MineApi.messages(user).add(StandInServer.obj("title", "Your trade password was set", "content", "1700086400"));
        View inform = openInform();
        ListView list = inform.findViewById(R.id.mList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Your trade password was set", text(row, R.id.tv_content));
        assertEquals("2023年11月15日 22:13", text(row, R.id.tv_date2));
        assertEquals("1", server.lastRequest("/api/member/message-list").param("type"));
    }

    @Test
    public void noMessagesShowsTheEmptyViewUntilOneComesAndSignedOutTheTabAsksForASignIn() {
        StandInServer.User user = newUser("13900001342");
        signIn(user);
        int before = server.requests("/api/member/message-list").size();
        View inform = openInform();
        // Waits for both the request and the empty view, so the checks follow the reply rather
        // than the initial layout.
        waitFor(() -> server.requests("/api/member/message-list").size() > before
                && inform.findViewById(R.id.rl_onhas).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, inform.findViewById(R.id.mList).getVisibility());
        MineApi.messages(user).add(StandInServer.obj("title", "Welcome", "content", "1700086400"));
        pullToRefresh(inform, "/api/member/message-list");
        assertEquals(View.VISIBLE, inform.findViewById(R.id.mList).getVisibility());
        assertEquals(View.GONE, inform.findViewById(R.id.rl_onhas).getVisibility());

        // Clearing the token signs the user out. Tapping the personal tab then starts
        // LoginActivity and finishes the message centre.
        Api.token = "";
        MsgActivity news = open(MsgActivity.class);
        click(news, R.id.msg_inform);
        assertEquals(LoginActivity.class.getName(), nextStarted(news).getComponent().getClassName());
        assertTrue(news.isFinishing());
    }

    @Test
    public void announcementsShowAfterARefreshWhenThereWereNone() {
        JsonArray kept = StandInServer.array(server.data, "notices");
        // Empties the announcements. kept is put back before the refresh and again in finally, so
        // a failure cannot leave them empty.
        server.data.add("notices", new JsonArray());
        try {
            MsgActivity news = open(MsgActivity.class);
            waitFor(() -> news.findViewById(R.id.rl_onhas).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, news.findViewById(R.id.mList).getVisibility());
            server.data.add("notices", kept);
            // The announcements tab's SmartRefreshLayout is found through the window's decor view.
            pullToRefresh(news.getWindow().getDecorView(), "/api/start/cate");
            assertEquals(View.VISIBLE, news.findViewById(R.id.mList).getVisibility());
            assertEquals(View.GONE, news.findViewById(R.id.rl_onhas).getVisibility());
        } finally {
            server.data.add("notices", kept);
        }
    }

    private static void pullToRefresh(View tab, String path) {
        int before = server.requests(path).size();
        ((SmartRefreshLayout) tab.findViewById(R.id.smart)).autoRefresh();
        waitForReply(path, before);
    }

    private static View openInform() {
        MsgActivity news = open(MsgActivity.class);
        click(news, R.id.msg_inform);
        // The tab fragment is found by type among those the activity's manager holds. If none is
        // there, the test fails with an AssertionError.
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no messages tab");
    }

}
