// Stand-in for the Android host that starts the app: `mvn -B -q test -Pstart` runs this under
// Robolectric. It starts the stand-in world server, creates the game's folder on mounted external
// storage, launches the manifest's launcher activity as a launcher tap would, runs the app until
// page 1 has loaded, prints what the screen shows and stops the server. Not part of the tests.
package net.drasalor.mcmaps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.worldlist.WorldItem;

import worlds.WorldServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        WorldServer.start();
        try {
            // On a device the system reports whether external storage is mounted, but here the
            // state is set by hand before the activity starts, so the app finds its storage
            // mounted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

            // Page 1 has loaded once its last row has its picture; the loader goes row by row.
            ListView list = activity.findViewById(R.id.listview_1);
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end && !(list.getAdapter() != null && list.getAdapter().getCount() == 10
                    && ((WorldItem) list.getAdapter().getItem(9)).bitmap != activity.getBitmap())) {
                // Under Robolectric, queued main-thread work runs only when the main looper is
                // idled, unlike on a device where it runs by itself, so each pass of the wait
                // idles it before sleeping.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            shadowOf(Looper.getMainLooper()).idle();

            StringBuilder screen = new StringBuilder("\n=== " + context.getString(R.string.app_name) + " ===\n");
            TabLayout tabs = activity.findViewById(R.id.tabs);
            screen.append("Tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) screen.append(" [").append(tabs.getTabAt(i).getText()).append(']');
            screen.append("\nRows:\n");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                TextView label = list.getAdapter().getView(i, null, list).findViewById(R.id.label);
                boolean placeholder = ((WorldItem) list.getAdapter().getItem(i)).bitmap == activity.getBitmap();
                screen.append(String.format("%3d. %-40s picture: %s%n", i + 1, label.getText(),
                        placeholder ? "placeholder" : "server's"));
            }
            Menu menu = ((BottomNavigationView) activity.findViewById(R.id.menu_bottom_navigation)).getMenu();
            screen.append("Bottom bar:");
            for (int i = 0; i < menu.size(); i++) screen.append(" [").append(menu.getItem(i).getTitle()).append(']');
            System.out.println(screen);
        } finally {
            WorldServer.stop();
        }
    }
}
