/*
 * Tests for the profile screen. It shows the member's phone and e-mail and replaces the avatar
 * from the album or the camera through a crop step and an upload to info-update. It also renames
 * through ChangeNameActivity. Activity results are fed back by hand with receiveResult in the
 * order the screen asks for them: pick or capture, then crop, then the upload. openProfile waits
 * until the server's nickname has loaded. tapInPopup opens a row's popup, taps one of its buttons
 * and checks that the popup closed.
 */
package com.example.exchange.myapplication.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.MediaLibrary;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.Personal.ChangeNameActivity;
import com.example.exchange.myapplication.view.activity.mine.Personal.PersonalCentreActivity;
import com.example.exchange.server.StandInServer;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PersonalCentreTest extends AppCase {

    @Test
    public void profileShowsTheMemberAndAnAlbumPictureIsCroppedAndUploadedAsTheAvatar() {
        StandInServer.User user = newUser("13900001311");
        signIn(user);
        PersonalCentreActivity profile = openProfile(user);
        assertEquals("13900001311", text(profile, R.id.tv_photo));
        assertEquals(user.email, text(profile, R.id.tv_email));

        tapInPopup(profile, R.id.rl_head, R.id.open_photo);
        // The album choice starts an ACTION_PICK for a result.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Returns a picked image URI. The screen then starts the crop with that same URI as its
        // data.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picture, crop.intent.getData());

        String before = user.head;
        // The crop result carries a 48×48 bitmap in the "data" extra, which the screen uploads.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        waitForReply("/api/member/info-update", 0);
        StandInServer.Request upload = server.lastRequest("/api/member/info-update");
        // The upload sends the unchanged nickname along with the head_portrait file part.
        assertEquals(user.nickname, upload.param("nickname"));
        assertTrue(upload.files.get("head_portrait").bytes.length > 0);
        assertEquals("saved", toast());
        // The server's head value changed. The reopened profile loads the new picture, and its
        // width of 48 shows it is the uploaded bitmap.
        assertNotEquals(before, user.head);
        ImageView head = openProfile(user).findViewById(R.id.clv_head);
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 48);
    }

    @Test
    public void theCameraNeedsItsPermissionThenItsPhotoGoesToCropping() {
        StandInServer.User user = newUser("13900001312");
        signIn(user);
        PersonalCentreActivity profile = openProfile(user);
        String[] camera = {Manifest.permission.CAMERA};

        tapInPopup(profile, R.id.rl_head, R.id.open_camera);
        // Without the permission, the tap asks for CAMERA. Robolectric records the request as a
        // start for result with code 222, the code then passed back as denied.
        assertEquals(Manifest.permission.CAMERA, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(222, shadowOf(profile).getNextStartedActivityForResult().requestCode);
        profile.onRequestPermissionsResult(222, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(toast().startsWith("很遗憾"));
        // After a denial nothing else is started.
        assertEquals(null, shadowOf(profile).getNextStartedActivityForResult());

        // With the permission granted, the next tap goes straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        MediaLibrary.install(null);
        tapInPopup(profile, R.id.rl_head, R.id.open_camera);
        ShadowActivity.IntentForResult shot = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // RESULT_OK with no data: the crop that follows works on the photo file iMon.jpg in
        // external storage.
        shadowOf(profile).receiveResult(shot.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/iMon.jpg")), crop.intent.getData());

        // A cancelled crop must upload nothing. Requests are filtered by this user's token because
        // other users' requests are recorded too.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, server.requests("/api/member/info-update").stream()
                .filter(r -> user == server.userByToken(r.param("access_token"))).count());
    }

    @Test
    public void theNicknameTakesThreeToTwelveCharactersAndShowsOnTheReopenedProfile() {
        StandInServer.User user = newUser("13900001313");
        signIn(user);
        PersonalCentreActivity profile = openProfile(user);
        click(profile, R.id.rl_name);
        Intent next = nextStarted(profile);
        assertEquals(ChangeNameActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the name row finishes the profile; the rename screen starts a new one when it is
        // done.
        assertTrue(profile.isFinishing());

        ChangeNameActivity rename = Robolectric.buildActivity(ChangeNameActivity.class, next).setup().get();
        // Two characters and thirteen characters both keep the button disabled; "Neo Trader", at
        // ten, is within three to twelve.
        for (String name : new String[]{"ab", "abcdefghijklm"}) {
            type(rename, R.id.et_name, name);
            assertFalse(name, rename.findViewById(R.id.bt_ok).isEnabled());
        }
        type(rename, R.id.et_name, "Neo Trader");
        assertTrue(rename.findViewById(R.id.bt_ok).isEnabled());
        int before = server.requests("/api/member/info-update").size();
        click(rename, R.id.bt_ok);
        waitForReply("/api/member/info-update", before);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.name_success), toast());
        assertEquals("Neo Trader", user.nickname);
        // After a successful rename the screen starts the profile again and finishes itself.
        next = nextStarted(rename);
        assertEquals(PersonalCentreActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(rename.isFinishing());
        PersonalCentreActivity reopened = Robolectric.buildActivity(PersonalCentreActivity.class, next).setup().get();
        waitFor(() -> text(reopened, R.id.et_name).equals("Neo Trader"));
    }

    /** Opens the profile as the Mine tab leaves it (the tab keeps the phone and e-mail in prefs). */
    static PersonalCentreActivity openProfile(StandInServer.User user) {
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "mine_phone", user.phone);
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "mine_email", user.email);
        PersonalCentreActivity profile = open(PersonalCentreActivity.class);
        // Returns only after the nickname from the server is shown, so later reads see loaded
        // data.
        waitFor(() -> text(profile, R.id.et_name).equals(user.nickname));
        return profile;
    }

    static void tapInPopup(Activity screen, int row, int button) {
        click(screen, row);
        // The latest popup the application has shown is the one the row click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        // Runs the posted dismissal before checking that the popup is no longer showing.
        idle();
        assertFalse(popup.isShowing());
    }

}
