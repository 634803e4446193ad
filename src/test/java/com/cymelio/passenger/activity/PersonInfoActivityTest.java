/*
 * Robolectric tests of PersonInfoActivity. The first test shows that profile fields set on the
 * server's account appear on screen, with the phone masked. It then shows that a photo taken by
 * the camera and cropped is uploaded, then shown again on a second screen. The second test shows
 * the upload failing once the account's tokens are cleared. chooseAvatar plays the part of the
 * camera, gallery and crop apps by answering the activity's started intents with written files and
 * result codes. tearDown finishes every activity through AppManager and clears sticky events,
 * because these screens are not opened through PayTests.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.TestServer;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.utils.PictureUtil;
import com.google.gson.JsonObject;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import stubserver.Store;
import stubserver.StubServers;
import stubserver.passenger.Profile;

/** The profile shows the server's user info; a new avatar (camera, crop) is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
        TestServer.clearStickyEvents();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The privileges as the home screen keeps them, with carpool (4), which shows the authentication rows. */
    static void cacheCarpoolPrivilege() {
        LoginActivityTest.prefs().putObjectWithGson("UserPrivilige",
                JsonUtil.fromJson("{\"ErrNo\":0,\"Modules\":[{\"BisType\":4}]}", UserPrivilige.class));
    }

    /**
     * Picks a picture from the gallery or takes a photo (as the camera app would, into the file it
     * is given), then crops it to 300×300 (as the crop app would, into the file it is given).
     */
    static void chooseAvatar(PersonInfoActivity activity, boolean camera) throws Exception {
        // The permissions are granted and storage is mounted before the tap, so the avatar flow
        // that follows runs with the camera and external storage available.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.rlChangeTouXiang).performClick();
        // Chooser item 1 is the camera and item 0 the gallery, as the actions asserted below show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 1 : 0);
        Intent source = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picture;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.getAction());
            // The camera is given a URI of the app's file provider. A 640×480 JPEG written there
            // stands for the photo, so it can be told apart from the 300-wide crop later.
            picture = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.cymelio.passenger.fileprovider", picture.getAuthority());
            // the file the provider shares under that URI
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg",
                    new File(PictureUtil.getMyPetRootDirectory(activity), picture.getLastPathSegment()));
            // A camera answers RESULT_OK with no data, because the picture is already in the file
            // named by EXTRA_OUTPUT.
            shadowOf(activity).receiveResult(source, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, source.getAction());
            // The gallery answer carries the picked picture as the result's data URI. No file is
            // written for it.
            picture = Uri.parse("content://media/external/images/media/7");
            shadowOf(activity).receiveResult(source, Activity.RESULT_OK, new Intent().setData(picture));
        }

        // Either source leads to a crop request whose data is the picture just chosen. The 300×300
        // file written to its output path is what the screen then shows and uploads.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(picture, crop.getData());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", new File(cropped.getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    static int avatarWidth(Activity activity) {
        Drawable drawable = ((ImageView) activity.findViewById(R.id.cimSetImage)).getDrawable();
        // Returns 0 for a missing or non-bitmap drawable, so a wait on a width of 300 passes only
        // once the cropped bitmap is set.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    @Test
    public void profileShowsTheServersUserInfoAndANewAvatarComesBackAsHeadUrl() throws Exception {
        StubServers server = TestServer.start();
        String phone = "13900000501";
        TestServer.signIn(phone);
        Store.Account account = server.store.account(phone);
        account.nick = "小林";
        // The fields added to the account's profile JSON here are the ones the assertions below
        // expect on screen.
        JsonObject profile = Profile.profile(account);
        profile.addProperty("Gender", 2);
        profile.addProperty("Age", "28");
        profile.addProperty("Corp", "海峡公司");
        profile.addProperty("Employ", "工程师");
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // The nick appears only after the screen's request returns. The test waits on it before
        // reading the other fields.
        TestServer.waitFor(() -> "小林".equals(text(activity, R.id.tvPersonNick)));

        assertEquals("女", text(activity, R.id.tvPersonGender));
        assertEquals("28", text(activity, R.id.tvPersonAge));
        // No industry is set on the profile, so the screen shows its not-filled text.
        assertEquals("未填写", text(activity, R.id.tvPersonIndustry));
        // Company and job title are shown joined by a single space.
        assertEquals("海峡公司 工程师", text(activity, R.id.tvPersonCorpEmploy));
        // The middle four digits of the phone are masked with asterisks.
        assertEquals("139****0501", text(activity, R.id.tvPersonTel));

        chooseAvatar(activity, true);
        // Both conditions must hold: the upload has set headUrl on the account, and the screen
        // shows the 300-wide cropped bitmap.
        TestServer.waitFor(() -> !account.headUrl.isEmpty() && avatarWidth(activity) == 300);
        // Reading the image back from headUrl proves that the 300×300 crop was uploaded, not the
        // 640-wide photo.
        assertEquals(300, ImageIO.read(new URL(account.headUrl)).getWidth());

        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // A second screen, opened afresh, also ends up showing the 300-wide avatar.
        TestServer.waitFor(() -> avatarWidth(again) == 300);
    }

    @Test
    public void avatarRefusedByTheServerShowsTheFailure() throws Exception {
        StubServers server = TestServer.start();
        String phone = "13900000502";
        TestServer.signIn(phone);
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // With no nick set, the nick row shows the masked phone. Waiting on it ensures the profile
        // has loaded before the tokens are cleared.
        TestServer.waitFor(() -> "139****0502".equals(text(activity, R.id.tvPersonNick)));
        // The tokens are cleared only after loading, so only the upload is refused. That produces
        // the failure toast and leaves headUrl empty.
        server.store.account(phone).tokens.clear();

        chooseAvatar(activity, false);
        TestServer.waitFor(() -> "头像上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.store.account(phone).headUrl.isEmpty());
    }
}
