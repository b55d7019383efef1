/*
 * Robolectric tests for the deposit-address screen, ReceivableActivity, each run against the
 * server's generate-address endpoint. openDeposit is the shared entry point. It builds the intent
 * with the coin in the "Currency" extra and counts the earlier requests to PATH. It then opens the
 * screen and waits for the request the screen sends as it starts. The tests cover the first
 * look-up, generating an address on tap, the QR image, copying to the clipboard, a failed
 * connection and a refusal whose dialog closes the screen.
 */
package com.example.exchange.myapplication.view.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.example.exchange.server.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ReceivableTest extends AppCase {

    /**
     * Used both to count requests, so a wait can tell a new one from old ones, and to read the
     * parameters of the latest one.
     */
    static final String PATH = "/api/exchange/generate-address";

    static ReceivableActivity openDeposit(String coin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceivableActivity.class).putExtra("Currency", coin);
        // Counted before open, so the request the screen sends while starting is the one
        // waitForReply waits for.
        int before = server.requests(PATH).size();
        ReceivableActivity screen = open(ReceivableActivity.class, intent);
        waitForReply(PATH, before);
        return screen;
    }

    @Test
    public void generatesTheAddressShowsItsQrCodeAndCopiesIt() {
        StandInServer.User user = newUser("13900001203");
        signIn(user);
        ReceivableActivity screen = openDeposit("ETH");
        // The screen's first request asks with generate=0, so a new user has no address yet and
        // sees the placeholder texts checked below. The later tap on copy asks with generate=1.
        assertEquals("0", server.lastRequest(PATH).param("generate"));
        assertEquals("ETH wallet address", text(screen, R.id.tv_unit));
        assertEquals(screen.getString(R.string.y_address), text(screen, R.id.location));
        assertEquals(screen.getString(R.string.request_addr), text(screen, R.id.copy));

        // Counted again, so the wait below is for the request the tap sends and not the start-up
        // one.
        int before = server.requests(PATH).size();
        click(screen, R.id.copy);
        waitForReply(PATH, before);
        assertEquals("1", server.lastRequest(PATH).param("generate"));
        String addr = text(screen, R.id.location);
        // The address is also the failure message, so a mismatch shows the value that came back.
        assertTrue(addr, addr.startsWith("0x51a") && addr.endsWith(user.id));
        assertEquals(screen.getString(R.string.copy_address), text(screen, R.id.copy));
        assertTrue(screen.findViewById(R.id.copy).isEnabled());
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.ewm)).getDrawable();
        // The expected width is computed with px2dip on the same screen, so the check holds at
        // whatever density the test display has.
        assertEquals(ReceivableActivity.px2dip(screen, 460), qr.getBitmap().getWidth());

        // After an address exists the same button copies it instead of requesting one.
        click(screen, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(addr, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.copy_success), toast());

        // The address stays the user's: the screen shows it at once the next time.
        assertEquals(addr, text(openDeposit("ETH"), R.id.location));
    }

    @Test
    public void aFailedRequestLetsTheUserAskAgain() {
        signIn(newUser("13900001294"));
        ReceivableActivity screen = openDeposit("LTC");
        // Points the app at a local port nothing listens on, so the tap's request fails. The test
        // only needs the button to become enabled again.
        System.setProperty("exchange.server", "http://127.0.0.1:1");
        click(screen, R.id.copy);
        waitFor(() -> screen.findViewById(R.id.copy).isEnabled());
    }

    @Test
    public void aRefusedRequestShowsTheReasonAndItsDialogLeaves() {
        signIn(newUser("13900001204"));
        ReceivableActivity screen = openDeposit("XRP");
        // The server refuses XRP, and its reason shows both in the address field and as a toast.
        assertEquals("no such coin: XRP", text(screen, R.id.location));
        assertEquals("no such coin: XRP", toast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The negative button is expected to finish the activity. idle runs the posted work before
        // isFinishing is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }
}
