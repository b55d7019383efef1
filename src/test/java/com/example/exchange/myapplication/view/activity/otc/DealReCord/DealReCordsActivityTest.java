/*
 * Checks the trade records screen. Orders are placed in three states before it opens: one unpaid,
 * one marked completed with "1", and one on the ETH buy ad marked cancelled with "0". The test
 * then reads each status tab's fragment list. Rows must open the order screen or an appeal, empty
 * tabs must show their empty view, and a pull refresh must end even when the history reply is a
 * gateway error page or an empty body.
 */
package com.example.exchange.myapplication.view.activity.otc.DealReCord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.view.activity.otc.BuyActivity;
import com.example.exchange.myapplication.view.activity.otc.OtcCase;
import com.example.exchange.myapplication.view.activity.otc.ScActivity;
import com.example.exchange.server.OtcApi;
import com.example.exchange.server.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class DealReCordsActivityTest extends OtcCase {

    @Test
    public void myTradesByStatusOpenTheOrderOrAnAppeal() {
        StandInServer.User pub = publisher("13900001701");
        OtcApi.Ad sellAd = otc().addAd(pub, "1", "USDT", "1", "100", "7", "1", "0", "0");
        OtcApi.Ad buyAd = otc().addAd(pub, "2", "ETH", "1", "10", "3000", "0", "0", "1");
        StandInServer.User me = newUser("13900001702");
        // The trader needs ETH to sell 2 on the publisher's ETH buy ad.
        server.setBalance(me, "ETH", "5");
        String unpaid = place(me, sellAd, "2", "10");
        String done = place(me, sellAd, "2", "4");
        otc().order(done).status = "1";
        String cancelled = place(me, buyAd, "1", "2");
        otc().order(cancelled).status = "0";
        signIn(me);
        int n = server.requests("/api/otc/order-history").size();
        DealReCordsActivity a = open(DealReCordsActivity.class);
        TabLayout tabs = a.findViewById(R.id.tablayout);
        // Six status tabs. Selecting the last one makes its fragment exist and load.
        assertEquals(6, tabs.getTabCount());
        assertEquals(a.getString(R.string.sc_Already), tabs.getTabAt(5).getText().toString());
        tabs.getTabAt(5).select();
        // Waits for the history request numbered n+5, six since opening, matching the six lists
        // checked below.
        waitForReply("/api/otc/order-history", n + 5);

        ListView unpaidList = list(a, UnpaidFragment.class);
        assertEquals(1, unpaidList.getAdapter().getCount());
        View row = row(unpaidList, 0);
        assertEquals(pub.nickname, text(row, R.id.user_name));
        assertEquals(a.getString(R.string.pay_in) + "USDT", text(row, R.id.is_buy));
        assertEquals(a.getString(R.string.Unpaid), text(row, R.id.is_pay));
        row.findViewById(R.id.mLinear).performClick();
        Intent order = nextStarted(a);
        assertEquals(BuyActivity.class.getName(), order.getComponent().getClassName());
        // The unpaid row opens the order screen for that id with side "2", the buyer's view.
        assertEquals(unpaid + "/2", order.getStringExtra("id") + "/" + order.getStringExtra("order"));

        View sold = row(list(a, CancelFragment.class), 0);
        assertEquals(a.getString(R.string.pay_out) + "ETH", text(sold, R.id.is_buy));
        // The cancelled sale shows pay_out with ETH and has no appeal button. The completed one
        // has an appeal button, which opens ScActivity for that order.
        assertEquals(View.GONE, sold.findViewById(R.id.shensu).getVisibility());
        View completed = row(list(a, CompletedFragment.class), 0);
        assertEquals(a.getString(R.string.Completed), text(completed, R.id.is_pay));
        completed.findViewById(R.id.shensu).performClick();
        Intent appeal = nextStarted(a);
        assertEquals(ScActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals(done, appeal.getStringExtra("id"));
        // Paid, appealing and appealed tabs have no orders, so each shows its empty view.
        for (Class<? extends Fragment> empty : new Class[]{PaidedFragment.class, ComplaintingFragment.class, ScAlreadyFragment.class}) {
            assertEquals(View.VISIBLE, fragment(a, empty).getView().findViewById(R.id.wujilu).getVisibility());
        }

        // A new unpaid order shows up only after a refresh of the unpaid tab, taking its count
        // from 1 to 2.
        place(me, sellAd, "2", "3");
        ((SmartRefreshLayout) fragment(a, UnpaidFragment.class).getView().findViewById(R.id.smart)).autoRefresh();
        waitFor(() -> unpaidList.getAdapter().getCount() == 2);

        // a gateway's error page, then a 200 with no body: each is taken in, and the refresh ends
        for (Class<? extends Fragment> tab : new Class[]{CancelFragment.class, PaidedFragment.class, ScAlreadyFragment.class}) {
            for (int status : new int[]{502, 200}) {
                // answerOnce replaces just the next history reply, first with a 502 page, then
                // with a 200 and an empty body.
                server.answerOnce("/api/otc/order-history", StandInServer.raw(status, status == 200 ? "" : "<html>Bad Gateway</html>"));
                SmartRefreshLayout smart = fragment(a, tab).getView().findViewById(R.id.smart);
                int asked = server.requests("/api/otc/order-history").size();
                smart.autoRefresh();
                waitForReply("/api/otc/order-history", asked);
                assertFalse(smart.isRefreshing());
            }
        }
    }

    /**
     * Returns the first fragment of the given type held by the activity, and fails the test if
     * none is found.
     */
    private static Fragment fragment(DealReCordsActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView list(DealReCordsActivity a, Class<? extends Fragment> type) {
        return fragment(a, type).getView().findViewById(R.id.mList);
    }
}
