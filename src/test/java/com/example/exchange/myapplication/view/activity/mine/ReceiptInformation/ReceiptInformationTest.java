package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MediaLibrary;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.Alipay.ModifyAlipayActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.Alipay.NewAlipayActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards.ModifyBankCardsActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards.NewBankCardsActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards.SelectBankActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.WeChat.ModifyWeChatActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.WeChat.NewWeChatActivity;
import com.example.exchange.server.ReceiptApi;
import com.example.exchange.server.StandInServer;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class ReceiptInformationTest extends AppCase {

    /**
     * The stored receipt entries for a user, in the order the tests read them through index 0.
     */
    private List<ReceiptApi.Proceed> saved(StandInServer.User u) {
        return server.module(ReceiptApi.class).proceeds(u);
    }

    /**
     * The latest popup window must be showing; its content view is returned.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static String rowText(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tv_contact)).getText().toString();
    }

    /**
     * Expects an activity to have been started; with none, nextStarted gives null and this throws.
     */
    private static String startedClass(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    /** Taps the QR slot, picks a picture from the album and crops it (the screen's own picture flow). */
    private static void pickQrImage(Activity a) {
        // The QR slot's popup is used for both new and modify screens, since all of them share the
        // rl_alipay slot.
        click(a, R.id.rl_alipay);
        popup().findViewById(R.id.open_photo).performClick();
        ShadowActivity shadow = shadowOf(a);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(2, album.requestCode);
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(4, crop.requestCode);
        // The crop answer carries a 40x40 bitmap, which becomes the QR image the screen later
        // uploads.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** Opens the list and waits for it to be loaded. */
    private static ReceiptInformationActivity listScreen() {
        int before = server.requests("/api/gathering/get-list").size();
        ReceiptInformationActivity screen = open(ReceiptInformationActivity.class);
        waitForReply("/api/gathering/get-list", before);
        return screen;
    }

    /**
     * Opens a new list screen each call, so it shows the server's current entries.
     */
    private static ListView list() {
        return (ListView) listScreen().findViewById(R.id.lv_contact);
    }

    private static <T extends Activity> T openEntry(Class<T> type, String id) {
        int before = server.requests("/api/gathering/get-one").size();
        // The entry id goes in the "id" extra; the screen loads that entry through get-one.
        T screen = open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", id));
        waitForReply("/api/gathering/get-one", before);
        return screen;
    }

    @Test
    public void emptyListOffersTheKindsToAdd() {
        signIn(newUser("13900001411"));
        int before = server.requests("/api/gathering/get-list").size();
        ReceiptInformationActivity screen = open(ReceiptInformationActivity.class);
        waitForReply("/api/gathering/get-list", before);
        // With no entries the rl section is gone and the list's empty view is rl_nohas.
        assertEquals(View.GONE, screen.findViewById(R.id.rl).getVisibility());
        assertEquals(screen.findViewById(R.id.rl_nohas), ((ListView) screen.findViewById(R.id.lv_contact)).getEmptyView());

        click(screen, R.id.bt_add);
        // The add tap first fetches the kinds from get-method and then shows the popup, so both
        // are awaited.
        waitFor(() -> server.requests("/api/gathering/get-method").size() > 0 && popupShowing());
        ListView kinds = (ListView) popup().findViewById(R.id.lv_coin_list);
        // The popup lists three kinds, and the third, "Bank card", opens the new bank-card screen
        // and closes the list.
        assertEquals(3, kinds.getAdapter().getCount());
        assertEquals("Bank card", ((TextView) row(kinds, 2).findViewById(R.id.tv_content)).getText().toString());
        row(kinds, 2).findViewById(R.id.rl).performClick();
        assertEquals(NewBankCardsActivity.class.getName(), startedClass(screen));
        assertTrue(screen.isFinishing());
    }

    /**
     * Unlike popup(), this returns false when no popup has been created yet instead of failing.
     */
    private static boolean popupShowing() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing();
    }

    @Test
    public void addsEditsAndDeletesAnAlipayAccount() throws Exception {
        StandInServer.User u = newUser("13900001412");
        signIn(u);
        NewAlipayActivity add = open(NewAlipayActivity.class);
        type(add, R.id.ed_alipay_number, "ali1412@example.com");
        pickQrImage(add);
        click(add, R.id.bt_finish);
        waitFor(() -> "added".equals(toast()));
        // After adding, the screen opens the list; the request names type "alipay" and carries a
        // non-empty QR file.
        assertEquals(ReceiptInformationActivity.class.getName(), startedClass(add));
        StandInServer.Request sent = server.lastRequest("/api/gathering/add-proceed");
        assertEquals("alipay", sent.param("proceeds_type"));
        assertTrue(sent.files.get("qrcode").bytes.length > 0);
        String qrcode = saved(u).get(0).qrcode;
        // The stored qrcode is a URL whose content has a positive length.
        assertTrue(new URL(qrcode).openConnection().getContentLength() > 0);

        ReceiptInformationActivity screen = listScreen();
        ListView rows = (ListView) screen.findViewById(R.id.lv_contact);
        // Rows show the kind, two spaces, then the account in parentheses.
        assertEquals("Alipay  (ali1412@example.com)", rowText(rows, 0));
        row(rows, 0).findViewById(R.id.rl_all).performClick();
        Intent edit = nextStarted(screen);
        assertEquals(ModifyAlipayActivity.class.getName(), edit.getComponent().getClassName());

        // The entry id comes from the "id" extra the row put in its intent.
        ModifyAlipayActivity modify = openEntry(ModifyAlipayActivity.class, edit.getStringExtra("id"));
        assertEquals("ali1412@example.com", ((TextView) modify.findViewById(R.id.ed_alipay_number)).getText().toString());
        View slot = modify.findViewById(R.id.rl_alipay);
        // The stored QR is loaded into the slot as a bitmap before the account is changed; after
        // the change the stored qrcode still serves content.
        waitFor(() -> slot.getBackground() instanceof BitmapDrawable && ((BitmapDrawable) slot.getBackground()).getBitmap() != null);
        type(modify, R.id.ed_alipay_number, "ali1412-new@example.com");
        click(modify, R.id.bt_finish);
        waitFor(() -> "modified".equals(toast()));
        assertEquals("ali1412-new@example.com", saved(u).get(0).account);
        assertTrue(new URL(saved(u).get(0).qrcode).openConnection().getContentLength() > 0);
        assertEquals("Alipay  (ali1412-new@example.com)", rowText(list(), 0));

        // A fresh modify screen is opened for the delete, which returns to the list and leaves no
        // entries on either side.
        ModifyAlipayActivity delete = openEntry(ModifyAlipayActivity.class, edit.getStringExtra("id"));
        click(delete, R.id.bt_delete);
        waitFor(() -> "deleted".equals(toast()));
        assertEquals(ReceiptInformationActivity.class.getName(), startedClass(delete));
        assertTrue(saved(u).isEmpty());
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void addsEditsAndDeletesAWeChatAccountWithANewQrImage() {
        StandInServer.User u = newUser("13900001413");
        signIn(u);
        NewWeChatActivity add = open(NewWeChatActivity.class);
        type(add, R.id.ed_alipay_number, "wx1413");
        pickQrImage(add);
        click(add, R.id.bt_finish);
        waitFor(() -> "added".equals(toast()));
        // WeChat entries are stored with type "wxpay".
        assertEquals("wxpay", saved(u).get(0).type);
        String firstQr = saved(u).get(0).qrcode;
        assertEquals("WeChat  (wx1413)", rowText(list(), 0));

        String id = saved(u).get(0).id;
        ModifyWeChatActivity modify = openEntry(ModifyWeChatActivity.class, id);
        assertEquals("wx1413", ((TextView) modify.findViewById(R.id.ed_alipay_number)).getText().toString());
        // Picking a new picture on the modify screen replaces the stored qrcode with a different
        // URL.
        pickQrImage(modify);
        click(modify, R.id.bt_finish);
        waitFor(() -> "modified".equals(toast()));
        assertNotEquals(firstQr, saved(u).get(0).qrcode);
        assertEquals(ReceiptInformationActivity.class.getName(), startedClass(modify));

        ModifyWeChatActivity delete = openEntry(ModifyWeChatActivity.class, id);
        click(delete, R.id.bt_delete);
        waitFor(() -> "deleted".equals(toast()));
        assertTrue(saved(u).isEmpty());
    }

    @Test
    public void aCameraShotWhoseCropIsCancelledLeavesTheSavedQrImage() throws Exception {
        StandInServer.User u = newUser("13900001416");
        signIn(u);
        // The camera permission is granted so the camera choice goes ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MediaLibrary.install(null);
        NewWeChatActivity add = open(NewWeChatActivity.class);
        type(add, R.id.ed_alipay_number, "wx1416");
        pickQrImage(add);
        click(add, R.id.bt_finish);
        waitFor(() -> "added".equals(toast()));

        ModifyWeChatActivity modify = openEntry(ModifyWeChatActivity.class, saved(u).get(0).id);
        View slot = modify.findViewById(R.id.rl_alipay);
        waitFor(() -> slot.getBackground() instanceof BitmapDrawable && ((BitmapDrawable) slot.getBackground()).getBitmap() != null);
        // the saved copy of the QR image is written beside the shown one
        waitFor(() -> ReflectionHelpers.getField(modify, "file_photo") != null);
        // The camera answer is given with the shot file already written as iMon.jpg in external
        // storage, then the crop is cancelled.
        click(modify, R.id.rl_alipay);
        popup().findViewById(R.id.open_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(modify).getNextStartedActivityForResult();
        byte[] shot = "camera shot".getBytes(StandardCharsets.UTF_8);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Files.write(new File(Environment.getExternalStorageDirectory(), "iMon.jpg").toPath(), shot);
        shadowOf(modify).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(modify).getNextStartedActivityForResult();
        shadowOf(modify).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        click(modify, R.id.bt_finish);
        waitFor(() -> "modified".equals(toast()));
        byte[] sent = server.lastRequest("/api/gathering/up-proceed").files.get("qrcode").bytes;
        // The uploaded QR must be non-empty and must not be the camera shot, so the picture
        // already saved is sent instead.
        assertTrue(sent.length > 0 && !Arrays.equals(shot, sent));
    }

    @Test
    public void aQrImageThatCannotBeFetchedIsKeptWhenTheAccountChanges() {
        StandInServer.User u = newUser("13900001417");
        signIn(u);
        // A QR URL under the server's files path; the screen requests it when the entry opens.
        String gone = server.url() + "/files/gone.png";
        // The default handler is swapped for one that collects uncaught exceptions from any
        // thread; it is restored in finally, and no crash may be collected.
        Thread.UncaughtExceptionHandler kept = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // Both the Alipay and WeChat modify screens are run, each with entry 1417 whose type
            // matches the screen.
            for (Class<? extends Activity> screen : Arrays.asList(ModifyAlipayActivity.class, ModifyWeChatActivity.class)) {
                ReceiptApi.Proceed p = new ReceiptApi.Proceed();
                p.id = "1417";
                p.type = screen == ModifyAlipayActivity.class ? "alipay" : "wxpay";
                p.account = "old1417";
                p.qrcode = gone;
                // The user's stored entries are replaced by this one entry only.
                saved(u).clear();
                saved(u).add(p);
                int fetched = server.requests("/files/gone.png").size();
                Activity modify = openEntry(screen, "1417");
                // Passes fetched + 1 rather than fetched, so this waits one fetch further than the
                // pattern used for the other requests.
                waitForReply("/files/gone.png", fetched + 1);
                type(modify, R.id.ed_alipay_number, "new1417");
                int ups = server.requests("/api/gathering/up-proceed").size();
                click(modify, R.id.bt_finish);
                waitForReply("/api/gathering/up-proceed", ups);
                // The update changes the account while the entry keeps its original QR URL.
                assertEquals("new1417", p.account);
                assertEquals(gone, p.qrcode);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(kept);
        }
        assertEquals(Arrays.asList(), crashes);
    }

    @Test
    public void addsABankCardFromThePickedBankThenEditsAndDeletesIt() {
        StandInServer.User u = newUser("13900001414");
        signIn(u);
        NewBankCardsActivity add = open(NewBankCardsActivity.class);
        type(add, R.id.ed_bankcards_name, "Li Lei");
        type(add, R.id.ed_bankcards_number, "6222000014140001");
        click(add, R.id.rl_select_bank);
        // Tapping the bank field starts SelectBankActivity for a result.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(SelectBankActivity.class.getName(), pick.intent.getComponent().getClassName());

        SelectBankActivity banks = open(SelectBankActivity.class, pick.intent);
        ListView bankList = (ListView) banks.findViewById(R.id.lv_select_bank);
        waitFor(() -> bankList.getAdapter() != null);
        assertEquals("Harbour Savings Bank", rowText(bankList, 1));
        // Tapping row 1 finishes the bank list; its result is passed back and the chosen name
        // fills tv_bank_open.
        row(bankList, 1).findViewById(R.id.rl_all).performClick();
        assertTrue(banks.isFinishing());
        shadowOf(add).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("Harbour Savings Bank", ((TextView) add.findViewById(R.id.tv_bank_open)).getText().toString());

        click(add, R.id.bt_finish);
        waitFor(() -> "added".equals(toast()));
        assertTrue(add.isFinishing());
        assertEquals(ReceiptInformationActivity.class.getName(), startedClass(add));
        ListView rows = list();
        // A bank row shows the bank name, two spaces, then the card number in parentheses.
        assertEquals("Harbour Savings Bank  (6222000014140001)", rowText(rows, 0));

        String id = saved(u).get(0).id;
        ModifyBankCardsActivity modify = openEntry(ModifyBankCardsActivity.class, id);
        // The modify screen is filled in from the stored entry: holder name and bank.
        assertEquals("Li Lei", ((TextView) modify.findViewById(R.id.ed_bankcards_name)).getText().toString());
        assertEquals("Harbour Savings Bank", ((TextView) modify.findViewById(R.id.tv_bank_open)).getText().toString());
        type(modify, R.id.ed_bankcards_number, "6222000014140002");
        click(modify, R.id.bt_finish);
        waitFor(() -> "modified".equals(toast()));
        assertEquals("6222000014140002", saved(u).get(0).account);

        ModifyBankCardsActivity delete = openEntry(ModifyBankCardsActivity.class, id);
        click(delete, R.id.bt_delete);
        waitFor(() -> "deleted".equals(toast()));
        assertTrue(saved(u).isEmpty());
    }

    @Test
    public void emptyFieldsAreNotSentAndAGoneEntryLeadsBackToTheList() {
        StandInServer.User u = newUser("13900001415");
        signIn(u);
        int adds = server.requests("/api/gathering/add-proceed").size();
        // An Alipay account with no QR picture is refused with the fill-in toast.
        NewAlipayActivity alipay = open(NewAlipayActivity.class);
        type(alipay, R.id.ed_alipay_number, "ali1415");
        click(alipay, R.id.bt_finish);
        assertEquals("Please fill in every field", toast());
        // A bank card with name and number but no bank chosen is refused too; neither refusal
        // sends an add-proceed request.
        NewBankCardsActivity bank = open(NewBankCardsActivity.class);
        type(bank, R.id.ed_bankcards_name, "Han Meimei");
        type(bank, R.id.ed_bankcards_number, "6222000014150001");
        click(bank, R.id.bt_finish);
        assertEquals("Please fill in every field", toast());
        assertEquals(adds, server.requests("/api/gathering/add-proceed").size());

        // An unknown id gets a toast from the screen, which closes and returns to the list after
        // the get-one request.
        ModifyBankCardsActivity gone = openEntry(ModifyBankCardsActivity.class, "999999");
        assertEquals("no such receipt method", toast());
        assertTrue(gone.isFinishing());
        assertEquals(ReceiptInformationActivity.class.getName(), startedClass(gone));
        assertNotNull(server.lastRequest("/api/gathering/get-one"));
    }
}
