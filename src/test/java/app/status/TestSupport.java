/*
 * Gives the Robolectric tests one way to prepare folders and files, start the app and wait for it.
 * Call reset() first, which clears the app's statics and two folders, then write files, then call
 * startApp(), which follows the launcher path through SplashScreen to MainActivity. The app loads
 * on worker threads that post to the main looper, so idleUntil waits for a condition, settle waits
 * a fixed time, and row() lays a list out so that its holders exist.
 */
package app.status;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;


import app.status.scan.StatusFolderLoader;
import app.status.scan.WhatsAppStatusLoader;

import com.jalvelix.statusdownloader.MainActivity;
import com.jalvelix.statusdownloader.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: folders, files, the app's start and waiting for its worker threads. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Resets the app's shared static state and makes the status folders the app reads and writes. */
    public static void reset() {
        // These statics outlive a test in the same JVM, so a value a test sets, such as viewMode 2
        // in the gallery delete test, would reach the next test without this reset.
        StatusUtils.viewMode = 1;
        StatusUtils.isSelecting = false;
        MainActivity.reenterIndex = 0;
        // The app's folder constants keep the external storage of the first test in this JVM; the
        // FileProvider must resolve its roots against the same storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(StatusFolderLoader.STATUS_DIR).getParentFile().toPath());
        // Both folders are made first, so they exist for the app and for listFiles; only their
        // direct entries are deleted.
        new File(WhatsAppStatusLoader.whatsAppMediaDir).mkdirs();
        new File(StatusFolderLoader.STATUS_DIR).mkdirs();
        for (String dir : new String[]{WhatsAppStatusLoader.whatsAppMediaDir, StatusFolderLoader.STATUS_DIR}) {
            File[] files = new File(dir).listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    public static File file(String dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        // The file's bytes are its own name, so it is never empty; the modified time is set after
        // the write, which would otherwise leave it at the moment of writing.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        file.setLastModified(modified);
        return file;
    }

    /** A WhatsApp status file, modified `minutesAgo` minutes ago. */
    public static File status(String name, int minutesAgo) throws IOException {
        // A long literal keeps the product in long arithmetic; 5 minutes gives 300,000 ms before
        // now.
        return file(WhatsAppStatusLoader.whatsAppMediaDir, name, System.currentTimeMillis() - minutesAgo * 60_000L);
    }

    /** Stores the list layout, which shows each row's date and buttons. */
    public static void listLayout() {
        // commit() writes synchronously, so the layout is stored before the app starts and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("statusDownloader.pref", Context.MODE_PRIVATE)
                .edit().putString("layout", "LIST").commit();
    }

    /** Lays the list out and returns the row at the position. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // An exact 1080 by 6000 px size lays out enough rows for the tests;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Taps the toolbar's up button as a user does, a moment after it shows: AppCompat routes the tap only once the
     * menu of a newly set action bar is prepared, on the next animation frame.
     */
    public static void tapUp(Toolbar toolbar) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child is taken as the up button, and only while a navigation
            // icon is set; without one the method fails.
            if (toolbar.getChildAt(i) instanceof ImageButton && toolbar.getNavigationIcon() != null) {
                toolbar.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("the toolbar has no up button");
    }

    /** Starts the app from its launcher intent as Android does, with storage permission granted. */
    public static ActivityController<MainActivity> startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the app finds the permission already given.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MainActivity is built from the intent the splash itself started, so it gets whatever
        // extras the splash puts there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // The fragments' adapters are set some time after setup, so callers may use them as soon
        // as this returns.
        idleUntil(() -> main.get().getImageFragment().adapter != null && main.get().getVideoFragment().statusAdapter != null);
        return main;
    }

    /** Runs the main looper until the condition holds, giving the app's worker threads time to post. */
    public static void idleUntil(BooleanSupplier condition) {
        // A 10-second wall-clock limit; each round runs the looper's due tasks, tests the
        // condition, then sleeps 10 ms so worker threads can run. An interrupt becomes an
        // AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets already started worker threads finish and the main looper run what they posted. */
    public static void settle() {
        // 20 rounds of idle and a 15 ms sleep, about 300 ms of real time, then one last idle for
        // what was posted during the final sleep; no condition is checked, so work that may take
        // longer needs idleUntil.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
