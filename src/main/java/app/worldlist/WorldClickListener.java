/*
 * Handles taps on a world list row: it shows a toast, builds file paths from the page and row,
 * stores the current page number in preferences, then opens WorldDownloadActivity with the tapped
 * position.
 */
package app.worldlist;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

import net.drasalor.mcmaps.WorldDownloadActivity;

public final class WorldClickListener implements AdapterView.OnItemClickListener {

    /**
     * The activity is reached through owner's world loader, owner.activity.activity.
     */
    public final WorldListUpdater owner;

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view,
                                  int position,
                                  long id) {

        Log.w("//==>","inside listView.setOnItemClickListener { parent, view, position, id ->, position==>" + String.valueOf(position));

        Toast.makeText(this.owner.activity.activity, "Loading world details, please wait ...", Toast.LENGTH_SHORT).show();

        String url = "";

        String sdPath = "";
        String state = Environment.getExternalStorageState();
        // Only with mounted external storage does url get the sdPath prefix; otherwise url stays
        // empty and preview_url is built without a directory.
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            // Page and position are shifted to 1-based: page 0, position 4 gives sdPath +
            // "1_5_1.mcworld".
            url = this.owner.activity.activity.sdPath + String.valueOf(this.owner.activity.activity.getPageNumber() + 1) + "_"
                    + String.valueOf(position + 1) + "_1.mcworld";

            sdPath = this.owner.activity.activity.sdPath;
        }
        Log.w("path: ", url);

        File f = new File(url);
        String preview_url = sdPath + String.valueOf(this.owner.activity.activity.getPageNumber() + 1) + "_"
                + String.valueOf(position + 1) + "_1.jpg";
        File f_preview_url = new File(preview_url);

        this.owner.activity.activity.getEditor().putInt("pageNumber",
                this.owner.activity.activity.getPageNumber());

        // The commit happens before startActivity, so the stored page number is already written
        // when the next screen opens.
        this.owner.activity.activity.getEditor().commit();

        // put extra info here to open the item details (world screen)
        Intent myIntent = new Intent(this.owner.activity.activity, WorldDownloadActivity.class);
        // The position is passed as a 0-based string, unlike the 1-based number in the file names.
        myIntent.putExtra("android.intent.extra.alarm.MESSAGE", String.valueOf(position));
        this.owner.activity.activity.startActivity(myIntent);
    }


    public WorldClickListener(WorldListUpdater worldListUpdater) {
        this.owner = worldListUpdater;
    }
}
