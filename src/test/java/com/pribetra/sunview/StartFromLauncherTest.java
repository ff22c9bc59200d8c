/*
 * Plays a cold start inside Robolectric, doing only the host's part. It reads the package's
 * manifest entries, creates every declared content provider, and registers each declared service's
 * onBind result for bindService. It then grants all requested permissions, resolves the single
 * launcher activity and follows the chain of activities the app starts. Each hop builds the
 * activity from the intent the previous one started and runs the main looper for three simulated
 * seconds. It then draws the decor view to a PNG named by step index and class. The chain must be
 * exactly FingerprintActivity, SplashActivity, HomeActivity, and the home screen must show a
 * visible DeviceManagerFragment.
 */
package com.pribetra.sunview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app as Android would start it from the launcher, with Robolectric as the host.
 * The host's part only: the launcher activity is resolved through the PackageManager, the providers the
 * manifest declares are created, the permissions the app asks for are granted as a user would, and each
 * activity the app starts is started in turn until the home screen shows. A PNG of every screen reached
 * is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartFromLauncherTest {

    @Test
    public void launcherReachesTheHomeScreenWithItsDeviceTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // One query fills the provider, service and requested-permission arrays used below;
        // PackageInfo leaves an array null when its flag is not asked for, so dropping a flag
        // would make the matching loop or grant throw.
        PackageInfo info = pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS | PackageManager.GET_META_DATA);
        for (ProviderInfo provider : info.providers) {
            // Providers are created before any activity, as Android does at process start, so code
            // that reads them in the first activity's onCreate finds them; create(provider) hands
            // over the manifest's ProviderInfo with its authority.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        for (ServiceInfo service : info.services) {   // a bound service hands its binder, as Android does
            Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
            ComponentName name = new ComponentName(app, type);
            Intent bind = new Intent().setComponent(name);
            // The service is created once here, and its binder is what bindService hands back
            // later for an intent naming this component, without the activity having to start the
            // service itself.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                    Robolectric.buildService(type, bind).create().get().onBind(bind));
        }
        shadowOf(app).grantPermissions(info.requestedPermissions);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = pm.queryIntentActivities(launch, 0);
        // Exactly one launcher entry is required: with none or several the test could not tell
        // which activity a user's tap on the icon would open.
        assertEquals(1, launchers.size());
        launch.setComponent(new ComponentName(app, launchers.get(0).activityInfo.name));

        List<String> reached = new ArrayList<>();
        Activity current = null;
        Intent next = launch;
        // At most six hops; the loop ends early when HomeActivity is reached, or when a screen
        // starts nothing and next is null, and the list assertion below then shows the chain that
        // was reached.
        for (int step = 0; next != null && step < 6; step++) {
            current = start(next);
            reached.add(current.getClass().getSimpleName());
            screenshot(current, step + "-" + current.getClass().getSimpleName());
            if (current.getClass().getSimpleName().equals("HomeActivity")) {
                break;
            }
            // Reading from the application shadow takes the oldest start not yet consumed,
            // whichever activity or context made it, so a start from the splash's own context is
            // still followed.
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(List.of("FingerprintActivity", "SplashActivity", "HomeActivity"), reached);
        Fragment shown = null;
        // Several fragments can be attached at once; only a visible DeviceManagerFragment counts,
        // and if more than one matched, the last in the manager's order would be kept.
        for (Fragment fragment : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getClass().getSimpleName().equals("DeviceManagerFragment")) {
                shown = fragment;   // the device tab (a first-start dialog may stand above it)
            }
        }
        assertNotNull(shown);
        assertEquals("DeviceManagerFragment", shown.getClass().getSimpleName());
        // isShown also requires the view to be attached and every ancestor visible, so a tab
        // hidden by a gone container fails here even when the fragment reports itself visible.
        assertTrue(shown.getView().isShown());
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate and resume and makes the window visible, which lays
        // out the decor view so the screenshot has a size.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Three simulated seconds let postDelayed work up to that delay run, including a start of
        // the next activity, before getNextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller.get();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A decor view that was never laid out has zero width or height; max(1, …) keeps
        // createBitmap from throwing, and such a screen is saved as a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        // The directory is created relative to the working directory; mkdirs' result is not
        // checked, so a failure shows up as the FileOutputStream throwing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
