/*
 * Robolectric tests of MainActivity against a test world server. setUp starts the server and
 * mounts storage before each test. Worlds.start brings the activity up and waits until its first
 * page of rows has pictures. The tests check the tabs and the fragment that is primary, the titles
 * and pictures against the served data and the games folder, paging with the bottom bar and its
 * edges, a start with the server stopped, and the log timer. Titles sit at every 21st entry of the
 * list, 210 entries to a page.
 */
package net.drasalor.mcmaps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.worldlist.WorldItem;

import worlds.WorldServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File games;

    @Before
    public void setUp() throws Exception {
        games = Worlds.setUp();
    }

    /**
     * Reads the titles of the rows as the activity holds them, in row order.
     */
    private static String[] titles(MainActivity activity) {
        String[] titles = new String[activity.getList().size()];
        for (int i = 0; i < titles.length; i++) titles[i] = activity.getList().get(i).name;
        return titles;
    }

    private static String[] servedTitles(int page) throws Exception {
        String[] list = Worlds.list(), titles = new String[10];
        // Page 1, row 3 reads entry 1 * 210 + 3 * 21 = 273.
        for (int i = 0; i < 10; i++) titles[i] = list[page * 210 + i * 21];
        return titles;
    }

    private static String pageTitle(MainActivity activity) {
        return ((BottomNavigationView) activity.findViewById(R.id.menu_bottom_navigation)).getMenu()
                .findItem(R.id.bottomPageNumber).getTitle().toString();
    }

    private static String snackbar(MainActivity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null when no snackbar is showing.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void startShowsTabsAndFirstPageOfServedWorlds() throws Exception {
        MainActivity activity = Worlds.start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("Tab " + (i + 1), tabs.getTabAt(i).getText().toString());
            ViewPager pager = activity.findViewById(R.id.view_pager);
            assertEquals(String.valueOf(i + 1), ((TextView) pager.getChildAt(i).findViewById(R.id.section_label)).getText().toString());
        }
        assertArrayEquals(servedTitles(0), titles(activity));
        // Integer division gives the page count; leftover entries that don't fill a page are not
        // counted.
        assertEquals("1/" + Worlds.list().length / 210, pageTitle(activity));
    }

    @Test
    public void switchingTabsKeepsOnePrimaryFragment() throws Exception {
        MainActivity activity = Worlds.start();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int tab : new int[] {2, 0, 1}) {
            pager.setCurrentItem(tab, false);
            // The pause gives the pager time to update which fragment is visible.
            Worlds.idleFor(50);
            int primary = 0;
            for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.getUserVisibleHint()) {
                    primary++;
                    assertSame(activity.getSectionsPagerAdapter().currentPrimary, fragment);
                    assertEquals(tab + 1, fragment.getArguments().getInt("section_number"));
                }
            }
            // Exactly one fragment may be marked visible after each switch, and it must be the
            // adapter's currentPrimary.
            assertEquals(1, primary);
        }
    }

    @Test
    public void rowsShowServedPicturesThenCachedFiles() throws Exception {
        MainActivity activity = Worlds.start();
        for (int row = 0; row < 10; row++) {
            String name = "1_" + (row + 1) + "_1.jpg";
            Bitmap shown = activity.getList().get(row).bitmap;
            // A row whose picture the server has must be saved byte for byte and shown as that
            // file decodes; any other row shows the activity's shared placeholder bitmap.
            if (new File(Worlds.DATA.toFile(), name).exists()) {
                assertArrayEquals(Worlds.served(name), java.nio.file.Files.readAllBytes(new File(games, name).toPath()));
                assertTrue(name, shown.sameAs(BitmapFactory.decodeFile(new File(games, name).getPath())));
            } else {
                assertSame(name, activity.getBitmap(), shown);
            }
        }
        // A second start takes the saved file, not the server's picture.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(games, "1_1_1.jpg"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity again = Worlds.start();
        // The second start takes pixel (4, 4) from the saved red file, so it read the games folder
        // before asking the server.
        assertEquals(Color.RED, again.getList().get(0).bitmap.getPixel(4, 4));
    }

    @Test
    public void bottomBarPagesThroughTheList() throws Exception {
        MainActivity activity = Worlds.start();
        int pages = Worlds.list().length / 210;

        Worlds.tap(activity, R.id.menu_prev_page);
        Worlds.idleFor(300);
        // On the first page, going back only shows a snackbar and keeps the title at "1/" plus the
        // page count.
        assertEquals("You are already on first page!", snackbar(activity));
        assertEquals("1/" + pages, pageTitle(activity));

        for (int page = 1; page < pages; page++) {
            Worlds.tap(activity, R.id.menu_next_page);
            final String[] expected = servedTitles(page);
            // The test waits for the titles themselves to change, because the page loads off the
            // main thread.
            Worlds.idleUntil(() -> java.util.Arrays.equals(expected, titles(activity)));
            assertEquals((page + 1) + "/" + pages, pageTitle(activity));
        }
        Worlds.tap(activity, R.id.menu_next_page);
        Worlds.idleFor(300);
        assertEquals("You are already on last page !", snackbar(activity));
        assertEquals(pages + "/" + pages, pageTitle(activity));
        // The title counts pages from 1, but getPageNumber counts from 0, so the last page is
        // pages - 1.
        assertEquals(pages - 1, activity.getPageNumber());
    }

    @Test
    public void nextBeforeTheListHasComeStaysOnTheFirstPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list's answer is posted to the main looper, which has not run since the start.
        Worlds.tap(activity, R.id.menu_next_page);
        Worlds.idleUntil(() -> Worlds.pageLoaded(activity));
        // A next tap that comes before the list has arrived is ignored, and the first page then
        // loads as usual.
        assertEquals(0, activity.getPageNumber());
        assertArrayEquals(servedTitles(0), titles(activity));
    }

    @Test
    public void serverDownAtStartLeavesTheAppRunning() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from any thread, so a crash on a loader thread makes the
        // test fail here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        WorldServer.stop();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Worlds.idleFor(1500);
            assertEquals(new ArrayList<>(), uncaught);
            Worlds.tap(activity, R.id.menu_next_page);
            assertEquals(0, activity.getPageNumber());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            WorldServer.start();
        }
    }

    @Test
    public void timerLogsTenSecondsAfterStart() throws Exception {
        // Timers of activities that earlier tests started have fired by now.
        Thread.sleep(10500);
        ShadowLog.clear();
        long started = System.currentTimeMillis();
        Worlds.start();
        // Right after the start the message has not yet been logged; it appears only after at
        // least 10 s have passed.
        assertFalse(ShadowLog.getLogsForTag("//==>").stream().anyMatch(l -> l.msg.equals("deneme")));
        Worlds.idleUntil(() -> ShadowLog.getLogsForTag("//==>").stream().anyMatch(l -> l.msg.equals("deneme")));
        assertTrue(ShadowLog.getLogsForTag("//==>").stream().anyMatch(l -> l.msg.equals("timer oldu ...")));
        assertTrue(System.currentTimeMillis() - started >= 10000);
    }
}
