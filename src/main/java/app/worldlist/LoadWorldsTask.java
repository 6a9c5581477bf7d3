/*
 * Builds one WorldItem per row of the current page on a background thread, naming each from the
 * activity's world array and giving it the activity's bitmap, and posts UI update tasks to the
 * activity's UI thread before, during and after the loop.
 */
package app.worldlist;

import net.drasalor.mcmaps.MainActivity;

import unnamed.ImageUpdateTask;
import unnamed.TextUpdateTask;

/**
 * Heavy lifting here: filling adapter lists (long-running operations)
 */
public final class LoadWorldsTask implements Runnable {
    public final MainActivity activity;

    public LoadWorldsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        activity.runOnUiThread(new ImageUpdateTask(2, this));

        int pageRows_Loop = activity.getPageRows() - 1;

        for (int i = 0; i <= pageRows_Loop; i++) {

            // Name index for pageRows 10, page 1, row 2: 10*1*21 + 2*21 = 252.
            WorldItem item = new WorldItem();

            // each world takes 21 entries in the list
            item.name = activity.getArrayWorldList()[activity.getPageRows() * activity.getPageNumber() * 21 + i * 21];

            item.setBitmap(activity.getBitmap());

            // ui/image update
            activity.runOnUiThread(new TextUpdateTask(1, this, item));

            if(i == pageRows_Loop) {
                break;
            }

        }

        activity.runOnUiThread(new ImageUpdateTask(3, this));
    }
}
