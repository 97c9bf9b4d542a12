/*
 * Drives the header row's photo picker. With camera permission granted, a tap on the image opens
 * ImagePickerDialogFragment as a child of the profile tab. Each option starts an activity for
 * result, which the test answers by hand through the main activity's shadow. A gallery result
 * carries a file uri in its data. A camera result carries no data, so the test writes the photo to
 * the EXTRA_OUTPUT uri the app put in the capture intent. awaitNewAvatar polls the server's user
 * until avatar_url points under /uploads/, and download fetches that url so its bytes can be
 * compared with the picked ones.
 */
package com.cynevio.prepathon.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The user picks a photo on the profile tab; it is uploaded and becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest extends ProfileTestBase {

    /** A 1x1 PNG. */
    private static final byte[] PHOTO = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    @Test
    public void photoFromTheGalleryBecomesTheAvatar() throws Exception {
        logIn(EXPERT, EXPERT_PASSWORD);
        // The picker is shown only when the camera permission is held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openProfileTab();

        ImagePickerDialogFragment picker = openPicker(main);
        // The labels and icons show that the dialog's layout was inflated.
        assertEquals(main.getString(R.string.gallery_text), ((TextView) picker.getView().findViewById(R.id.gallery_text)).getText().toString());
        assertEquals(main.getString(R.string.camera_text), ((TextView) picker.getView().findViewById(R.id.camera_text)).getText().toString());
        assertNotNull(((ImageView) picker.getView().findViewById(R.id.gallery_icon)).getDrawable());
        assertNotNull(((ImageView) picker.getView().findViewById(R.id.camera_icon)).getDrawable());
        picker.getView().findViewById(R.id.gallery_text).performClick();
        // The gallery tap must start an activity for result, read back here.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // Writes the photo to the cache so the result can carry a file uri, as a gallery app
        // would.
        File photo = new File(app.getCacheDir(), "gallery-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PHOTO);
        }
        // receiveResult finds the request that was started with pick.intent and delivers the
        // result to the main activity for it.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        String avatar = awaitNewAvatar();
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "/uploads/"));
        // Comparing bytes shows the upload stored the picked image unchanged.
        assertArrayEquals(PHOTO, download(avatar));
        await("success message", () -> main.getString(R.string.profile_image_update_success_message).equals(ShadowToast.getTextOfLatestToast()));
        // The profile saved on the device must point at the new avatar too.
        User saved = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
        assertEquals(avatar, saved.avatar_url);
        await("picker closed", () -> !picker.isAdded());
    }

    @Test
    public void photoFromTheCameraIsUploadedFromTheUriTheCameraWroteTo() throws Exception {
        logIn(EXPERT, EXPERT_PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openProfileTab();

        openPicker(main).getView().findViewById(R.id.camera_text).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The app, not the camera, chooses where the photo is written.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        // The camera app writes the photo to the uri it was given and returns no data of its own.
        if ("file".equals(output.getScheme())) {
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                out.write(PHOTO);
            }
        } else {
            shadowOf(app.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(PHOTO));
        }
        // Null data, as the camera returns no data of its own.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertArrayEquals(PHOTO, download(awaitNewAvatar()));
    }

    @Test
    public void withoutCameraPermissionThePickerIsNotShownAndThePermissionIsAsked() {
        logIn(EXPERT, EXPERT_PASSWORD);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = openProfileTab();

        tapInRow(main, 0, R.id.image_picker);
        // No dialog fragment is added under the picker's tag.
        assertNull(profileTab(main).getChildFragmentManager().findFragmentByTag("ImagePickerDialog"));
        // The camera permission must be the first one the screen requested.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
    }

    @Test
    public void cancelledPickChangesNothing() {
        logIn(EXPERT, EXPERT_PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openProfileTab();

        openPicker(main).getView().findViewById(R.id.gallery_text).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // Idles so any handling of the cancelled result has run before the server is checked.
        idle();

        // The seeded avatar path is still in place.
        assertEquals("/files/avatar-vikram.png", serverUser(EXPERT_ID).get("avatar_url").getAsString());
        // Checks every user's full JSON text, so no upload url was stored in any field.
        assertNull(server.store.first("users", u -> u.toString().contains("/uploads/")));
    }

    private ImagePickerDialogFragment openPicker(MainActivity main) {
        tapInRow(main, 0, R.id.image_picker);
        return await("image picker", () -> {
            Fragment f = profileTab(main).getChildFragmentManager().findFragmentByTag("ImagePickerDialog");
            // The fragment counts only once its view exists; returning null keeps the wait going.
            return f != null && f.getView() != null ? (ImagePickerDialogFragment) f : null;
        });
    }

    private String awaitNewAvatar() {
        return await("new avatar on the server", () -> {
            JsonObject user = serverUser(EXPERT_ID);
            // avatar_url may hold JSON null, and getAsString would throw on it.
            String url = user.get("avatar_url").isJsonNull() ? null : user.get("avatar_url").getAsString();
            // Only an upload url counts as new, since the seeded avatar lives under /files/.
            return url != null && url.contains("/uploads/") ? url : null;
        });
    }

    private static byte[] download(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Checks for a 200 status before reading the body.
            assertEquals(200, c.getResponseCode());
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
