/*
 * Robolectric tests cover the identity and merchant verification screens: the status page, the
 * rejected states with their "again" button, uploading the two identity photos, uploading the
 * merchant image and video, and the refusals for missing fields or a missing sign-in. Server state
 * such as verified_status and otc_merchant is set through the certification module before a screen
 * reads it, and read back afterwards. choosePhoto answers the pick or camera request and the crop
 * request that follows. status waits until the page shows the expected personal status. The
 * expired-token steps swap the static Api.token around a single upload and restore it straight
 * after.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MediaLibrary;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.view.activity.LoginActivity;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.BusinessAuthentication.BusinessAuthenticationActivity;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.BusinessAuthentication.HasBusinessAuthenticationActivity;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.BusinessAuthentication.VideoListActivity;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.PersonalAuthentication.HasRealAuthenticationAcitivity;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.PersonalAuthentication.RealAuthenticationAcitivity;
import com.example.exchange.server.CertificationApi;
import com.example.exchange.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class RealAuthenticationTest extends AppCase {

    /**
     * The server's certification module, used to set and read a user's verification and merchant
     * states.
     */
    private CertificationApi cert() {
        return server.module(CertificationApi.class);
    }

    /**
     * Gives the class name of the next started activity, or null when nothing was started.
     */
    private static String started(Activity a) {
        Intent i = nextStarted(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Opens the verification page and waits until member info has filled it. */
    private AuthenticationActivity status(String personText) {
        // Opens the page and waits until the personal-status text equals personText.
        AuthenticationActivity a = open(AuthenticationActivity.class);
        waitFor(() -> text(a, R.id.tv_person_status).equals(personText));
        return a;
    }

    /** Taps a button of the popup the screen opened (camera / album / record / local video). */
    private static void popup(int button) {
        // Idling first lets the popup opened by the last click be shown; idling after lets the
        // click's work run.
        idle();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        w.getContentView().findViewById(button).performClick();
        idle();
    }

    /** Album pick (request 2) or camera (request 3), then the crop (request 4) returns a picture. */
    private static void choosePhoto(Activity a, boolean camera) {
        // An album answer carries an image content URI; a camera answer carries no data intent.
        popup(camera ? R.id.open_camera : R.id.open_photo);
        Intent source = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, source.getAction());
        shadowOf(a).receiveResult(source, Activity.RESULT_OK,
                camera ? null : new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        // Each source result makes the screen start a crop; its answer brings a 60x40 bitmap in
        // the "data" extra.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
        idle();
    }

    @Test
    public void statusPagesShowTheStateAndRejectedApplicationsCanBeMadeAgain() {
        StandInServer.User u = newUser("13900001501");
        signIn(u);
        // A verified status of 3 is shown as "rejected".
        cert().setVerified(u, 3);
        AuthenticationActivity a = status("rejected");
        click(a, R.id.rl_person);
        Intent result = nextStarted(a);
        assertEquals(HasRealAuthenticationAcitivity.class.getName(), result.getComponent().getClassName());
        HasRealAuthenticationAcitivity h = open(HasRealAuthenticationAcitivity.class, result);
        assertEquals("rejected", text(h, R.id.tv_status));
        assertEquals(View.VISIBLE, h.findViewById(R.id.bt_again).getVisibility());
        // Tapping again finishes the status page, opens the personal form and resets
        // verified_status on the server to 0.
        click(h, R.id.bt_again);
        waitFor(h::isFinishing);
        assertEquals(RealAuthenticationAcitivity.class.getName(), started(h));
        assertEquals(0, u.info.get("verified_status").getAsInt());

        // Status 2 is shown as "verified", and merchant state "3" as a rejected business
        // application.
        cert().setVerified(u, 2);
        cert().setMerchant(u, "3");
        AuthenticationActivity b = status("verified");
        assertEquals("rejected", text(b, R.id.tv_Business_status));
        click(b, R.id.rl_Business);
        result = nextStarted(b);
        assertEquals(HasBusinessAuthenticationActivity.class.getName(), result.getComponent().getClassName());
        HasBusinessAuthenticationActivity hb = open(HasBusinessAuthenticationActivity.class, result);
        assertEquals("rejected", text(hb, R.id.tv_status));
        click(hb, R.id.bt_again);
        waitFor(hb::isFinishing);
        assertEquals(BusinessAuthenticationActivity.class.getName(), started(hb));
        // Applying again as a merchant resets otc_merchant to "0".
        assertEquals("0", u.info.get("otc_merchant").getAsString());
    }

    @Test
    public void personalVerificationUploadsBothPhotosAndSubmits() {
        StandInServer.User u = newUser("13900001502");
        signIn(u);
        // The camera permission is granted so the camera choice in choosePhoto can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MediaLibrary.install(null);
        RealAuthenticationAcitivity a = open(RealAuthenticationAcitivity.class);
        type(a, R.id.et_real_name, "Li Lei");
        type(a, R.id.et_real_ID_number, "110101199001011234");

        // One starting count serves both uploads: the front photo's reply is awaited at before,
        // the back's at before + 1.
        int before = server.requests("/api/certification/upload-image").size();
        click(a, R.id.rl_head);
        choosePhoto(a, false);
        waitForReply("/api/certification/upload-image", before);
        assertEquals("image uploaded", toast());
        click(a, R.id.rl_back);
        choosePhoto(a, true);
        waitForReply("/api/certification/upload-image", before + 1);
        StandInServer.Request upload = server.lastRequest("/api/certification/upload-image");
        // The upload's access_token must map back to the signed-in user, and the image part must
        // be non-empty.
        assertEquals(u, server.userByToken(upload.param("access_token")));
        assertTrue(upload.files.get("image").bytes.length > 0);

        click(a, R.id.bt_real_finish);
        waitFor(a::isFinishing);
        assertEquals("submitted, please wait for the review", toast());
        assertEquals(AuthenticationActivity.class.getName(), started(a));
        // The submitted personal application keeps the typed name and number and two different
        // .jpg names, one per photo.
        Map<String, String> sent = CertificationApi.application(u, false);
        assertEquals("Li Lei", sent.get("real_name"));
        assertEquals("110101199001011234", sent.get("id_number"));
        assertTrue(sent.get("id_card_img").endsWith(".jpg"));
        assertTrue(!sent.get("id_card_img").equals(sent.get("id_card_img2")));
        // After submitting, the status reads "under review", and the personal row passes
        // verifiedstatus 1 to the screen it opens.
        AuthenticationActivity s = status("under review");
        click(s, R.id.rl_person);
        assertEquals(1, nextStarted(s).getIntExtra("verifiedstatus", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text of its real width, to see it beside its label
    public void personalVerificationComesFirstAndNeedsEveryFieldAndASignIn() {
        StandInServer.User u = newUser("13900001503");
        signIn(u);
        AuthenticationActivity s = status("not verified");
        assertEquals(s.getString(R.string.Authentication_by_real_name_please), text(s, R.id.tv_Business_status));
        idle();
        // After layout, the business status text must start at or right of the label's right edge.
        assertTrue(s.findViewById(R.id.tv_Business_status).getLeft() >= s.findViewById(R.id.tv_business_label).getRight());
        // Until personal verification is done, the business row only shows a toast and starts
        // nothing.
        click(s, R.id.rl_Business);
        assertEquals(s.getString(R.string.Authentication_by_real_name_please), toast());
        assertNull(nextStarted(s));
        click(s, R.id.rl_person);
        assertEquals(RealAuthenticationAcitivity.class.getName(), started(s));

        RealAuthenticationAcitivity a = open(RealAuthenticationAcitivity.class);
        type(a, R.id.et_real_name, "Han Meimei");
        type(a, R.id.et_real_ID_number, "110101199001015678");
        int before = server.requests("/api/certification/upload-image").size();
        click(a, R.id.rl_head);
        choosePhoto(a, false);
        waitForReply("/api/certification/upload-image", before);
        // The back photo is missing: its upload was refused, as the session had run out.
        String token = Api.token;
        Api.token = "expired";
        click(a, R.id.rl_back);
        choosePhoto(a, false);
        waitForReply("/api/certification/upload-image", before + 1);
        Api.token = token;
        // Submitting with one photo missing is refused, and no set-real request carries this name.
        click(a, R.id.bt_real_finish);
        assertEquals(a.getString(R.string.Submissioncannotbeempty), toast());
        assertTrue(server.requests("/api/certification/set-real").stream()
                .noneMatch(r -> r.param("real_name").equals("Han Meimei")));

        // With an empty token the status page finishes at once and sends the user to login.
        Api.token = "";
        AuthenticationActivity signedOut = open(AuthenticationActivity.class);
        assertTrue(signedOut.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(signedOut));
    }

    @Test
    public void merchantVerificationUploadsImageAndPickedVideoAndSubmits() throws IOException {
        StandInServer.User u = newUser("13900001504");
        signIn(u);
        // Personal verification (status 2) is set first so the merchant form can be used.
        cert().setVerified(u, 2);
        BusinessAuthenticationActivity a = open(BusinessAuthenticationActivity.class);
        // An empty merchant form is refused before any upload.
        click(a, R.id.bt_finish);
        assertEquals(a.getString(R.string.Submissioncannotbeempty), toast());

        int before = server.requests("/api/merchants/image").size();
        click(a, R.id.rl_Bus_image);
        choosePhoto(a, false);
        waitForReply("/api/merchants/image", before);
        // The image upload sends os=android, and the image slot gets a background once it is done.
        assertEquals("android", server.lastRequest("/api/merchants/image").param("os"));
        assertTrue(a.findViewById(R.id.rl_Bus_image).getBackground() != null);

        // A short file named shop.mp4 is written to the cache dir, with a 32x24 frame registered
        // at time 0 for its path.
        File video = new File(a.getCacheDir(), "shop.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // The video list opened later offers this path at row 0.
        MediaLibrary.install(video.getPath());
        // A video whose upload is refused (the session had run out) does not count.
        click(a, R.id.rl_Bus_viode);
        // Picking a local video starts a screen for a result; its answer uses result code 102 with
        // the file in the "path" extra.
        popup(R.id.open_Local_video);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        before = server.requests("/api/merchants/video").size();
        String token = Api.token;
        Api.token = "expired";
        // Delivered while the token is expired, the upload is refused: the video slot keeps no
        // background and submitting is still refused.
        shadowOf(a).receiveResult(pick, 102, new Intent().putExtra("path", video.getPath()));
        waitForReply("/api/merchants/video", before);
        Api.token = token;
        assertNull(a.findViewById(R.id.rl_Bus_viode).getBackground());
        click(a, R.id.bt_finish);
        assertEquals(a.getString(R.string.Submissioncannotbeempty), toast());

        click(a, R.id.rl_Bus_viode);
        popup(R.id.open_Local_video);
        pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(VideoListActivity.class.getName(), pick.getComponent().getClassName());
        VideoListActivity list = open(VideoListActivity.class, pick);
        ListView lv = list.findViewById(R.id.lv_video);
        // Tapping the first row sets result code 102 on the list, and that result and intent are
        // passed back to the form.
        lv.performItemClick(null, 0, 0);
        assertEquals(102, shadowOf(list).getResultCode());
        before = server.requests("/api/merchants/video").size();
        shadowOf(a).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor(() -> "video uploaded".equals(toast()));
        StandInServer.Request up = server.lastRequest("/api/merchants/video");
        // Exactly one new video request was made, named shop.mp4, with os=android inside the
        // "params" value.
        assertEquals(before + 1, server.requests("/api/merchants/video").size());
        assertEquals("shop.mp4", up.files.get("video").filename);
        assertTrue(up.param("params").contains("os=android"));
        // The upload's worker thread is let go once the reply is shown.
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getName().startsWith("OkHttp")
                && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().equals("android.os.Looper"))));

        click(a, R.id.bt_finish);
        // A successful submit finishes the form, returns to the status page and sets otc_merchant
        // to "1".
        waitFor(a::isFinishing);
        assertEquals("submitted, please wait for the review", toast());
        assertEquals(AuthenticationActivity.class.getName(), started(a));
        // The merchant application holds a .jpg image name and a .mp4 video name.
        Map<String, String> sent = CertificationApi.application(u, true);
        assertTrue(sent.get("image").endsWith(".jpg"));
        assertTrue(sent.get("video").endsWith(".mp4"));
        assertEquals("1", u.info.get("otc_merchant").getAsString());
    }
}
