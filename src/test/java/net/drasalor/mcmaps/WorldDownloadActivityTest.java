/*
 * Robolectric tests of WorldDownloadActivity, opened the way a user does, by tapping a row on the
 * main screen and building the activity from the intent that tap starts. They compare the title,
 * picture and description with the served data, check that a cached description file wins on the
 * next open, check that each download control writes the world file and starts the game with it,
 * check the back control, and check worlds that the server lacks parts of.
 */
package net.drasalor.mcmaps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldDownloadActivityTest {
    private File games;

    @Before
    public void setUp() throws Exception {
        games = Worlds.setUp();
    }

    /** Taps a row of the given page (0-based) on the main screen and opens the screen it starts. */
    private static WorldDownloadActivity open(int page, int row) throws Exception {
        MainActivity main = Worlds.start();
        String firstTitle = Worlds.list()[page * 210];
        for (int i = 0; i < page; i++) {
            Worlds.tap(main, R.id.menu_next_page);
            // Each next tap is followed by a wait until the first row shows the expected page's
            // first title, so the tapped row belongs to that page.
            Worlds.idleUntil(() -> main.getList().size() == 10 && main.getList().get(0).name.equals(firstTitle));
        }
        ListView list = main.findViewById(R.id.listview_1);
        list.performItemClick(list, row, 0);
        // Takes the intent MainActivity started and builds the download screen from it, with the
        // same extras a real tap sends.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(WorldDownloadActivity.class, intent).setup().get();
    }

    private static String text(WorldDownloadActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bitmap picture(WorldDownloadActivity activity) {
        ImageView view = activity.findViewById(R.id.imageView);
        // Returns null while the image view still has no bitmap drawable, so callers can poll.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private void assertShowsWorld(int page, int row) throws Exception {
        // File names are 1-based, so page 1, row 2 gives the prefix "2_3".
        String prefix = (page + 1) + "_" + (row + 1);
        WorldDownloadActivity activity = open(page, row);
        String description = new String(Worlds.served(prefix + "_innerText_Extracted.txt"), "UTF-8");
        // The test polls until both loaders are done, because they run one after the other on
        // their own thread.
        Worlds.idleUntil(() -> picture(activity) != null && text(activity, R.id.textDescription).equals(description));
        assertEquals(Worlds.list()[page * 210 + row * 21], text(activity, R.id.textWorldTitle));
        assertTrue(picture(activity).sameAs(BitmapFactory.decodeByteArray(Worlds.served(prefix + "_1.jpg"), 0, Worlds.served(prefix + "_1.jpg").length)));
    }

    @Test
    public void rowTapShowsTheWorldAndCachedFilesOnTheNextOpen() throws Exception {
        assertShowsWorld(0, 1);
        assertShowsWorld(1, 2);
        // The cached file holds text the server never sends, so seeing "cached" proves that the
        // description was read from the games folder.
        Files.write(new File(games, "1_2_innerText_Extracted.txt").toPath(), "cached".getBytes("UTF-8"));
        WorldDownloadActivity again = open(0, 1);
        Worlds.idleUntil(() -> text(again, R.id.textDescription).equals("cached"));
    }

    @Test
    public void eachDownloadControlSavesTheWorldFileAndHandsItToTheGame() throws Exception {
        WorldDownloadActivity activity = open(0, 0);
        for (int id : new int[] {R.id.btnDownload, R.id.btnDownloadBottom, R.id.imageView}) {
            File world = new File(games, "1_1_1.mcworld");
            // Deleting the file first proves that this click wrote it, not an earlier one.
            world.delete();
            activity.findViewById(id).performClick();
            Worlds.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.fromFile(world), intent.getData());
            assertArrayEquals(Worlds.served("1_1_1.mcworld"), Files.readAllBytes(world.toPath()));
        }
    }

    @Test
    public void backReturnsToTheMainScreenWithThePageNumber() throws Exception {
        WorldDownloadActivity activity = open(1, 0);
        activity.findViewById(R.id.btnBack).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Page 1 (0-based) comes back as the string "1" under this extra key.
        assertEquals("1", intent.getStringExtra("android.intent.extra.alarm.MESSAGE"));
    }

    @Test
    public void worldTheServerLacksLeavesDescriptionEmptyAndStartsNoGame() throws Exception {
        // Page 1 world 5 has no description on the server, world 7 no world file.
        WorldDownloadActivity activity = open(0, 4);
        // The fixed wait gives the loaders time to finish, since there is no result to poll for.
        Worlds.idleFor(1500);
        assertEquals("", text(activity, R.id.textDescription));
        // No empty file is left to stand as the description on later opens.
        assertFalse(new File(games, "1_5_innerText_Extracted.txt").exists());
        WorldDownloadActivity noFile = open(0, 6);
        noFile.findViewById(R.id.btnDownload).performClick();
        Worlds.idleFor(1500);
        // A failed download must start no activity at all.
        assertNull(shadowOf(noFile).getNextStartedActivity());
    }
}
