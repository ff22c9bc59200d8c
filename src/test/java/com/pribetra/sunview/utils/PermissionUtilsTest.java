/*
 * Drives PermissionUtils against a Robolectric activity. requestMultiPermissions either calls the
 * grant back at once or asks only for what is still missing. requestPermissionsResult then turns
 * the system's answer into a callback, a settings dialog or nothing at all. Each test grants
 * permissions on the shadow Application first, if it needs any, then reads the outcome from the
 * shared granted list and from the activity's shadow.
 */
package com.pribetra.sunview.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens go on (splash to home, QR scanner, talkback) only through the grant callback: it must
 * come when all permissions are granted, and never while one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilsTest {
    /**
     * Two permissions, so a test can hold one and miss the other.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private final List<Integer> granted = new ArrayList<>();
    /**
     * Records each request code the callback receives, so List.of(101) means exactly one call,
     * made with code 101.
     */
    private final PermissionUtils.PermissionGrant grant = granted::add;
    private Activity activity;

    @Before
    public void setUp() {
        // A freshly built and set-up activity for each test, so its last requested permission and
        // its started activities are its own.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void alreadyGrantedCallsBackAtOnceWithoutAsking() {
        // Both permissions are held before the call, so no request should reach the system: a null
        // last requested permission proves no dialog was asked for.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PermissionUtils.requestMultiPermissions(activity, grant, PERMISSIONS);
        assertEquals(List.of(101), granted);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void asksOnlyForMissingOnesAndCallsBackWhenAllAreGranted() {
        // Only CAMERA is held, so the request must carry RECORD_AUDIO alone, which gives the
        // length of 1 checked below.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.requestMultiPermissions(activity, grant, PERMISSIONS);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(1, request.requestedPermissions.length);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Asking is not granting: the callback waits for the result.
        assertTrue(granted.isEmpty());

        // Answering GRANTED for the one requested permission completes the set, which brings the
        // single callback.
        PermissionUtils.requestPermissionsResult(activity, 101, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED}, grant);
        assertEquals(List.of(101), granted);
    }

    @Test
    public void aRefusalGivesNoCallbackButLeadsToTheAppSettings() {
        // No request is made first. A result with one DENIED among two entries is enough to
        // withhold the callback.
        PermissionUtils.requestPermissionsResult(activity, 101, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, grant);
        assertTrue(granted.isEmpty());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Tapping the positive button should open this app's details page in the system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted to the main looper run before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }

    @Test
    public void aCancelledRequestGivesNoCallback() {
        // A real request comes first, so the cancelled result carries the request code
        // PermissionUtils itself chose.
        PermissionUtils.requestMultiPermissions(activity, grant, PERMISSIONS);
        // the system interrupts the dialog: it answers with empty arrays
        PermissionUtils.requestPermissionsResult(activity, shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[0], new int[0], grant);
        assertTrue(granted.isEmpty());
    }

    @Test
    public void resultsOfOtherRequestsAreIgnored() {
        // Code 7 is not 101, so even an all-granted result must not count as the answer to this
        // utility's request.
        PermissionUtils.requestPermissionsResult(activity, 7, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, grant);
        assertTrue(granted.isEmpty());
    }
}
