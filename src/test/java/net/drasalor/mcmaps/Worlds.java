/*
 * Test helpers shared by the mcmaps tests: where the served data lives, setup of the server and
 * storage, polling loops that run the main looper while the app's threads work, taps on the bottom
 * bar, and a check for when the first page has loaded.
 */
package net.drasalor.mcmaps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import worlds.WorldServer;

/** Test support: the stand-in server's data, the game's folder and waiting on the app's threads. */
final class Worlds {
    /**
     * The data root comes from the "worlds.data" system property, so the test run must set it.
     */
    static final Path DATA = Paths.get(System.getProperty("worlds.data"), "apps/mcpedit/mcworlds");

    /** Starts the stand-in server and mounts external storage, as a phone has; the app makes the game's folder. */
    static File setUp() throws Exception {
        WorldServer.start();
        // The user has allowed the app to write the game's folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The returned folder matches the app's worldsDirectory, without the trailing slash.
        return new File(Environment.getExternalStorageDirectory(), "games");
    }

    static String[] list() throws Exception {
        // Splits on the same separator as the app, so indexes match between the tests and the app.
        return new String(Files.readAllBytes(DATA.resolve("kotlinArrayOf.txt")), StandardCharsets.UTF_8).split("\", \"");
    }

    static byte[] served(String name) throws Exception {
        return Files.readAllBytes(DATA.resolve(name));
    }

    /** Runs the main looper while the app's threads work, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws Exception {
        // Gives up after 20 s, checking every 25 ms or so.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idleFor(25);
        }
    }

    /** Idles the main looper for a while, for work that should not happen. */
    static void idleFor(long millis) throws Exception {
        // The condition is checked before each idle, so a duration of 0 idles nothing; each idle
        // runs what is queued, then the loop sleeps 25 ms.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps an item of the bottom bar. */
    static void tap(MainActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.menu_bottom_navigation)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Starts MainActivity as a launcher tap does and waits until the rows' pictures are loaded. */
    static MainActivity start() throws Exception {
        // setup() runs the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> pageLoaded(activity));
        return activity;
    }

    /** True once every row of the current page has its picture, downloaded, cached or placeholder. */
    static boolean pageLoaded(MainActivity activity) {
        ListView listView = (ListView) activity.findViewById(R.id.listview_1);
        // The null checks cover the moments before the layout or the adapter exists, and 10 is the
        // size of a full page.
        if (listView == null || listView.getAdapter() == null || activity.getList().size() != 10) return false;
        // The loader goes row by row, so the last row's picture comes last.
        return activity.getList().get(9).bitmap != activity.getBitmap();
    }
}
