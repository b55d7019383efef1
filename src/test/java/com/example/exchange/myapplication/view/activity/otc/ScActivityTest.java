/*
 * Appeals a completed order. The test opens the order screen with status "1", follows its appeal
 * button into ScActivity, and checks that submitting is refused while no picture has finished
 * uploading. The picture is taken through the pick and crop activity results, uploaded, and the
 * submitted appeal must set status "11" and keep the text and the uploaded image's address.
 */
package com.example.exchange.myapplication.view.activity.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.example.exchange.myapplication.R;
import com.example.exchange.server.OtcApi;
import com.example.exchange.server.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ScActivityTest extends OtcCase {

    @Test
    public void appealsFromTheOrderScreenWithAPicture() {
        StandInServer.User pub = publisher("13900001501");
        OtcApi.Ad ad = otc().addAd(pub, "1", "USDT", "1", "100", "7", "1", "0", "0");
        StandInServer.User me = newUser("13900001502");
        signIn(me);
        String id = place(me, ad, "2", "10");
        otc().order(id).status = "1";
        BuyActivity order = orderScreen("2", id);
        assertEquals(order.getString(R.string.shensu), text(order, R.id.cancel_order));
        click(order, R.id.cancel_order);
        Intent appeal = nextStarted(order);
        assertEquals(ScActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals(id, appeal.getStringExtra("id"));

        ScActivity a = open(ScActivity.class, appeal);
        assertEquals(a.getString(R.string.shensu), text(a, R.id.view_title));
        // Submitting with nothing filled in is refused with a toast.
        click(a, R.id.bt_real_finish);
        assertEquals(a.getString(R.string.Submissioncannotbeempty), toast());

        click(a, R.id.rl_head);
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.open_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picked image's result makes the screen start a crop for result, which is read next.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        type(a, R.id.et_real_ID_number, "the seller did not release the coins");
        // Clears earlier toasts so the toast() call below reads the one caused by the early
        // submit.
        ShadowToast.reset();
        synchronized (server) { // the picture is shown but its upload has not answered
            shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
            click(a, R.id.bt_real_finish);
            // While the upload is unanswered, submitting is refused the same way even though text
            // is entered.
            assertEquals(a.getString(R.string.Submissioncannotbeempty), toast());
        }
        waitFor(() -> "the picture is uploaded".equals(toast()));
        // The upload sends exactly one file.
        assertEquals(1, server.lastRequest("/api/otc/image").files.size());

        int n = server.requests("/api/otc/appeal").size();
        click(a, R.id.bt_real_finish);
        waitForReply("/api/otc/appeal", n);
        assertEquals("the appeal is submitted", toast());
        assertTrue(a.isFinishing());
        OtcApi.Order o = otc().order(id);
        assertEquals("11", o.status);
        assertEquals("the seller did not release the coins", o.describe);
        // The stored image is an address under the server's files path, the one the upload
        // returned.
        assertTrue(o.image.startsWith(server.url() + "/files/"));
    }
}
