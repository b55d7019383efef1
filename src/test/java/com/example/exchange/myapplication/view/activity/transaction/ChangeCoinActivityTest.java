/*
 * Drives the trade tab's pair picker from end to end. The trade tab's title is read as the current
 * pair, and tapping it must start ChangeCoinActivity with that pair. Choosing a row on the BTC
 * page must then finish the picker and leave the choice in static fields. The trade tab must show
 * that choice after the main activity resumes.
 */
package com.example.exchange.myapplication.view.activity.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;
import com.example.exchange.myapplication.view.fragment.transaction.CoinTransactionDetailsFragemnt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChangeCoinActivityTest extends AppCase {

    @Test
    public void pickedMarketBecomesTheTradeTabsPair() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.main_jiaoyi);
        TextView pair = main.findViewById(R.id.view_titles);
        waitForTimed(() -> pair.getText().length() > 0);
        String current = pair.getText().toString();
        click(main, R.id.title_linear);
        Intent pick = nextStarted(main);
        assertEquals(ChangeCoinActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(current, pick.getStringExtra("coin_title"));

        ChangeCoinActivity change = open(ChangeCoinActivity.class, pick);
        ViewPager pager = change.findViewById(R.id.pager);
        XTabLayout tab = change.findViewById(R.id.tab);
        waitForTimed(() -> pager.getAdapter().getCount() == 2);
        assertEquals(change.getString(R.string.sc), ((TextView) change.findViewById(R.id.view_title)).getText().toString());
        assertEquals("USDT", tab.getTabAt(0).getText().toString());
        assertEquals("BTC", tab.getTabAt(1).getText().toString());
        tab.getTabAt(1).select();
        // The BTC page's view only exists after its tab is selected, and list() yields null until
        // then, so the wait checks for null before it counts two rows.
        waitForTimed(() -> list(pager, 1) != null && list(pager, 1).getCount() == 2);
        ListView btc = list(pager, 1);
        // Takes row 1 when the traded pair is ETH/BTC and row 0 otherwise, so the choice differs
        // from the current pair when ETH/BTC is listed first; otherwise the final wait would pass
        // without any change.
        int row = "ETH/BTC".equals(current) ? 1 : 0;
        View picked = btc.getAdapter().getView(row, null, btc);
        String title = ((TextView) picked.findViewById(R.id.title_master)).getText().toString();
        // the pair now traded is marked, the others not
        for (int i = 0; i < 2; i++) {
            View r = btc.getAdapter().getView(i, null, btc);
            boolean shown = ((TextView) r.findViewById(R.id.title_master)).getText().toString().equals(current);
            assertEquals(shown ? View.VISIBLE : View.GONE, r.findViewById(R.id.transaction).getVisibility());
        }
        // The tap must close the picker and store the pair and the BTC rate in static fields; the
        // rate is compared exactly, with zero delta.
        picked.performClick();
        assertTrue(change.isFinishing());
        assertEquals(title, CoinTransactionDetailsFragemnt.title);
        assertEquals(434520.0, BTCFragment.exchangeRateCny, 0);

        // Pausing and resuming the main activity is what makes the trade tab re-read the picked
        // pair into its title.
        controller.pause().resume();
        waitForTimed(() -> pair.getText().toString().equals(title));
    }

    /**
     * Returns the ListView of the pager's given page, or null while that fragment has no view yet,
     * so callers can poll it.
     */
    private static ListView list(ViewPager pager, int page) {
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return v == null ? null : (ListView) v.findViewById(R.id.lv_fragment_btc);
    }
}
