/*
 * Runs the app in Robolectric by hand: it starts the servers, launches the launcher activity the
 * manifest names, and then drives the main looper for a time budget. During that budget, each
 * activity the current screen starts is built and becomes the current screen. Afterwards it walks
 * the view tree of the last screen to collect its visible texts and draws the decor view into a
 * PNG. The time budget comes from the system property "start.seconds" (default 8).
 */
package com.cymelio.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServers;

/**
 * The start command (see README): starts the stand-in servers, launches the manifest's launcher
 * activity under Robolectric, follows the screens it opens, then prints the texts on screen and
 * writes a PNG of it to target/start/screen.png. Not a test (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The servers must be running before the activity is set up, because the app may send
        // requests from its first lifecycle callbacks.
        StubServers servers = StubServers.ensureStarted();
        System.out.println("stand-in servers on " + servers.base() + ", dispatcher every "
                + System.getProperty("passenger.stub.tick") + " ms");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by the launch intent's component name; asSubclass throws a
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and then makes it visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Long.getLong reads the "start.seconds" property; the default of 8 gives an 8000 ms loop.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 8) * 1000;
        while (System.currentTimeMillis() < end) {
            // Running the queued main-looper tasks delivers replies and callbacks that background
            // threads have posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // followed once. The earlier activity is not finished; it just stops being the current
            // one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component, such as an implicit one, is skipped.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, next).setup();
                activity = controller.get();
            }
            // The sleep gives background threads time to produce replies between looper passes.
            Thread.sleep(50);
        }
        // One last pass handles anything posted after the final loop check.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println("  " + text);
        }
        // A decor view that has not been laid out reports 0, so a fixed 1080 x 1920 bitmap is used
        // then.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/screen.png");
        // This creates target/start if needed; FileOutputStream fails if the directory is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Depth-first, in child order, it appends each visible TextView's trimmed text, with newlines
     * turned into spaces, to out and returns the same list. A view that is not VISIBLE cuts off
     * its whole subtree, and blank texts are skipped.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
