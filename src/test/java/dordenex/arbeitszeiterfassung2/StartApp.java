/*
 * Launches the app's MAIN/LAUNCHER activity under Robolectric the way a device would, follows up
 * to three activities that it starts in turn, and writes a PNG of the last one's window. start
 * looks the entry up in the package manager. run builds each activity and pumps the main looper so
 * that posted work completes. save draws the root view into a bitmap under target/start.
 */
package dordenex.arbeitszeiterfassung2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The start (README): launches the MAIN/LAUNCHER activity of the manifest as Android would, lets it run and saves
 *  a picture of what it shows in target/start/. Run alone with `mvn -B test -Pstart`; not part of the test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // Only the first match is used. The class must extend Activity, or asSubclass throws a
        // ClassCastException.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // Naming the class makes the intent explicit, so buildActivity can use it as the
        // activity's intent. NEW_TASK matches a launch from outside any activity.
        launcher.setClassName(context, cls.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity shown = run(cls, launcher);
        for (int hop = 0; hop < 3; hop++) {     // an activity that the shown one starts comes to the front, as on a device
            Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
            // Stops when nothing was started or the intent has no component, since there is then
            // no class to build.
            if (next == null || next.getComponent() == null) break;
            shown = run(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        save(shown.getWindow().getDecorView().getRootView(), "start.png");
        System.out.println("START " + shown.getClass().getName() + " -> target/start/start.png");
    }

    static Activity run(Class<? extends Activity> cls, Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // 50 rounds of idling plus a 20 ms sleep give background threads about one second of real
        // time to post results back to the main looper.
        for (int i = 0; i < 50; i++) {          // let background loading and posted work finish
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity;
    }

    static void save(View root, String name) throws Exception {
        // Math.max(1, …) keeps the size at least 1, because createBitmap rejects a zero width or
        // height, which an unlaid view reports.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/start");
        // The result of mkdirs is ignored. If the directory is missing, the FileOutputStream
        // constructor throws.
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality argument 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
