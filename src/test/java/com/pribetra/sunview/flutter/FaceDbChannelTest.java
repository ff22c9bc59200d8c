/*
 * Exercises the face database calls and the face picture flow through the Flutter host. sdk sends
 * a named method with an argument map and returns its reply, and sent lists what the app posted on
 * a named channel. The first test adds a device, then takes libraries and persons through add,
 * edit, list and delete, checking codes and JSON replies at each step. The picture tests have
 * faceSelectPic open UCropSelectActivity, answer its gallery or camera request with a generated
 * photo, run the uCrop screen it starts next, and check the file path sent back on the picture
 * channel.
 */
package com.pribetra.sunview.flutter;

import static com.pribetra.sunview.flutter.FlutterHost.await;
import static com.pribetra.sunview.flutter.FlutterHost.sdk;
import static com.pribetra.sunview.flutter.FlutterHost.sent;
import static com.pribetra.sunview.flutter.FlutterHost.startHome;
import static com.pribetra.sunview.flutter.SdkMethodChannelTest.addDevice;
import static com.pribetra.sunview.flutter.SdkMethodChannelTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.pribetra.sunview.activity.UCropSelectActivity;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

/**
 * The face database pages: Dart's face calls on sv_sdk_method_channel go to FaceDbMethodCall and the
 * device's face store; a face picture is picked or taken, cropped square, compressed and handed to
 * Flutter on sv_face_select_picture_channel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDbChannelTest {

    /** A large photo (noise does not compress): 1600 x 1200 JPEG. */
    private static File photo(String name) throws Exception {
        // The fixed seed makes the photo identical on every run. Each pixel is opaque (0xff000000)
        // with a random RGB value, and rows are written one at a time from a single 1600-int
        // buffer.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        int[] row = new int[1600];
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1600; x++) {
                row[x] = 0xff000000 | random.nextInt(0xffffff);
            }
            bitmap.setPixels(row, 0, 1600, 0, y, 1600, 1);
        }
        // Files go in the app's cache directory; reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 95 on noise keeps the file large, so the later 200 KB bound shows the app
            // compressed it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Test
    public void librariesAndPersonsAreAddedEditedListedAndDeleted() throws Exception {
        startHome();
        String door = addDevice("Door", "192.168.8.10", "");
        // Without devId the reply is an empty string; with one, a JSON array, empty while the
        // device has no libraries.
        assertEquals("", sdk("getFaceDataBase", map()));   // no device named
        assertEquals("[]", sdk("getFaceDataBase", map("devId", door)));

        Map<?, ?> added = (Map<?, ?>) sdk("addFaceDataBase", map("newFaceDB", Arrays.asList(
                map("name", "Staff", "group_id", "1"), map("name", "Visitors", "group_id", "2"))));
        assertEquals(0, added.get("code"));
        // Adding a group_id that already exists answers -1, and so does an empty list.
        assertEquals(-1, ((Map<?, ?>) sdk("addFaceDataBase", map("newFaceDB", Collections.singletonList(map("name", "Staff", "group_id", "1"))))).get("code"));
        assertEquals(-1, ((Map<?, ?>) sdk("addFaceDataBase", map("newFaceDB", Collections.emptyList()))).get("code"));
        // Renames group 2 by its group_id; the name is the only field changed.
        assertEquals(0, ((Map<?, ?>) sdk("editFaceDataBase", map("editFaceDB", Collections.singletonList(map("group_id", "2", "name", "Guests"))))).get("code"));
        JSONArray libraries = new JSONArray((String) sdk("getFaceDataBase", map("devId", door)));
        assertEquals(2, libraries.length());
        // Libraries keep the order they were added in, so the renamed one is at index 1.
        assertEquals("Guests", libraries.getJSONObject(1).getString("name"));
        assertTrue(((String) sdk("faceAddInfoGetPersonType", null)).contains("\"type\":1"));

        File face = photo("ann.jpg");
        // Person data goes in as a JSON string next to an image path. Both persons join group 2
        // and share the same photo.
        assertEquals(0, sdk("addFaceNewList", map("addFacePersonData", "{\"person_id\":\"11\",\"name\":\"Ann\",\"group_id\":\"2\"}", "imgPath", face.getPath())));
        assertEquals(0, sdk("addFaceNewList", map("addFacePersonData", "{\"person_id\":\"12\",\"name\":\"Bob\",\"group_id\":\"2\"}", "imgPath", face.getPath())));
        assertEquals(0, sdk("editFaceNewList", map("eidtFacePersonData", "{\"person_id\":\"11\",\"name\":\"Anne\"}", "imgPath", face.getPath())));
        // Listing a known group answers 0, and an unknown group_id answers -1.
        assertEquals(0, sdk("getFacePersonsInfo", map("groupList", Collections.singletonList(map("group_id", "2")))));
        assertEquals(-1, sdk("getFacePersonsInfo", map("groupList", Collections.singletonList(map("group_id", "9")))));
        // The reply is a map whose search_result holds the persons as a JSON array string.
        JSONArray guests = new JSONArray((String) ((Map<?, ?>) sdk("getFaceLibrary", map("faceLibrary", map("group_id", "2")))).get("search_result"));
        assertEquals(2, guests.length());
        // The edited name is what the list returns for the first person.
        assertEquals("Anne", guests.getJSONObject(0).getString("name"));

        // Deleting one of the two persons leaves one in group 2.
        assertEquals(0, sdk("deleteFacePersonData", map("deleteFacePersonInfo", Collections.singletonList(map("person_id", "12")))));
        assertEquals(1, new JSONArray((String) ((Map<?, ?>) sdk("getFaceLibrary", map("faceLibrary", map("group_id", "2")))).get("search_result")).length());
        // Deleting library 1 leaves only the renamed library.
        assertEquals(0, ((Map<?, ?>) sdk("deleteFaceDataBase", map("deleteFaceDB", Collections.singletonList(map("group_id", "1"))))).get("code"));
        assertEquals(1, new JSONArray((String) sdk("getFaceDataBase", map("devId", door))).length());
    }

    @Test
    public void pictureFromTheGalleryIsCroppedSquareCompressedAndSentToFlutter() throws Exception {
        Activity home = startHome();
        // Type 2 leads to a gallery pick (ACTION_PICK), and type 1 to a camera capture in the next
        // test.
        assertEquals(0, sdk("faceSelectPic", map("type", 2)));
        // startedFrom waits for the app to start the select activity and checks its class;
        // FlutterHost.start then builds it from that intent.
        UCropSelectActivity select = FlutterHost.start(startedFrom(home, UCropSelectActivity.class));
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery answer carries the photo as a file Uri in its data.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("gallery.jpg"))));
        cropAndCheck(select);
    }

    @Test
    public void photoFromTheCameraIsCroppedSquareCompressedAndSentToFlutter() throws Exception {
        Activity home = startHome();
        // Registers an activity for the capture intent, so the package manager can resolve it to a
        // camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera());
        assertEquals(0, sdk("faceSelectPic", map("type", 1)));
        UCropSelectActivity select = FlutterHost.start(startedFrom(home, UCropSelectActivity.class));
        ShadowActivity.IntentForResult take = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());

        // The app passes a content Uri as EXTRA_OUTPUT; writing the photo bytes through it plays
        // the camera's part of saving the shot.
        Uri output = take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());   // through the app's FileProvider
        byte[] shot = java.nio.file.Files.readAllBytes(photo("shot.jpg").toPath());
        try (OutputStream out = select.getContentResolver().openOutputStream(output)) {
            out.write(shot);
        }
        // The result intent is empty because the picture already sits at the output Uri.
        shadowOf(select).receiveResult(take.intent, Activity.RESULT_OK, new Intent());
        cropAndCheck(select);
    }

    private static android.content.pm.ResolveInfo camera() {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Capture";
        return info;
    }

    /** The crop screen the app opened crops; the app compresses the result and tells Flutter its path. */
    private static void cropAndCheck(UCropSelectActivity select) throws Exception {
        // The number of sends before cropping; the first new send is then at index told.
        int told = sent("sv_face_select_picture_channel", "selectImageUri").size();
        ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop activity runs through setup, and its result code and intent are fed back to the
        // select activity, as the system would deliver them.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(select).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        await(() -> sent("sv_face_select_picture_channel", "selectImageUri").size() > told);
        File picture = new File((String) sent("sv_face_select_picture_channel", "selectImageUri").get(told));
        // The file must exist, be at most 200 KB, have equal width and height, and the select
        // activity must be finishing.
        assertTrue(picture.length() > 0 && picture.length() <= 200 * 1024);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the image size is read, without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), bounds);
        assertEquals(bounds.outWidth, bounds.outHeight);
        assertTrue(select.isFinishing());
    }

    private static Intent startedFrom(Activity home, Class<?> type) throws InterruptedException {
        // peek does not consume the intent, so the same intent is then taken with
        // getNextStartedActivity.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
