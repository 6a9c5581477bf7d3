/*
 * Shows one world from the shared world list and downloads its world file for the game. onCreate
 * reads the page, the row and the whole list from the starting intent, shows the title, and starts
 * one background thread that runs the picture loader and then the description loader. Both loaders
 * receive this activity and work through its public fields and accessors. The download and back
 * controls get ClickHandler instances holding this activity. onDownloadClicked fetches the file on
 * a thread of its own, writes it under worldsDirectory and starts an ACTION_VIEW activity for it.
 */
package net.drasalor.mcmaps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.worldlist.ImageDownloader;
import app.worldlist.TextFileLoader;

import unnamed.ClickHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * World details screen: the world's title, picture and description, and the download of its world
 * file, which is handed on to the game.
 */
public final class WorldDownloadActivity extends AppCompatActivity {
    /**
     * Absolute path of the games folder on external storage, ending in a slash so a file name can
     * be appended directly; it is set in onCreate and read by the download thread.
     */
    public String worldsDirectory = "";
    /**
     * 0-based page read from the intent; it picks the title's slot in the list and, plus one,
     * starts the downloaded file's name.
     */
    public int pageNumber;
    /** The world's row on its page, 0-based. */
    public int worldIndex;
    /** Set and reused by the loaders, which run one at a time. */
    public URL url;
    /**
     * Shared connection of the loaders; onDownloadClicked never touches it and opens its own.
     */
    public HttpURLConnection connection;
    private Bitmap bitmapFromUrl;
    private ImageView imgView;
    private TextView worldDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_download);

        Intent intent = getIntent();
        // The row arrives under the "pageId" key; a missing extra gives row 0, and a missing
        // "pageNumber" gives page 0.
        worldIndex = intent.getIntExtra("pageId", 0);
        pageNumber = intent.getIntExtra("pageNumber", 0);
        // Built from the external storage root whatever its state; onDownloadClicked checks the
        // mount state before it uses this folder.
        worldsDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/games/";
        // Split the same way as WorldListUpdater: 21 entries a world, title first, 10 worlds a page.
        String[] arrayWorldList = intent.getStringExtra("arrayWorldList").split("\", \"");
        ((TextView) findViewById(R.id.textWorldTitle)).setText(arrayWorldList[pageNumber * 210 + worldIndex * 21]);

        // Kept in fields so that the accessors can return these views to code running off the main
        // thread.
        imgView = findViewById(R.id.imageView);
        worldDescription = findViewById(R.id.textDescription);

        // The loaders share url and connection, so they run one after the other on one thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ImageDownloader(WorldDownloadActivity.this).run();
                new TextFileLoader(WorldDownloadActivity.this).run();
            }
        }).start();

        // The tests show that codes 0, 1 and 2 all lead to the download and that code 3 starts
        // MainActivity with the page number.
        findViewById(R.id.btnDownload).setOnClickListener(new ClickHandler(0, this));
        findViewById(R.id.btnDownloadBottom).setOnClickListener(new ClickHandler(1, this));
        imgView.setOnClickListener(new ClickHandler(2, this));
        findViewById(R.id.btnBack).setOnClickListener(new ClickHandler(3, this));
    }

    /**
     * These accessors return the fields as they are, so callers get null if they run before
     * onCreate has found the views or before a bitmap has been set.
     */
    public ImageView getImgView() {
        return imgView;
    }

    public Bitmap getBitmapFromUrl() {
        return bitmapFromUrl;
    }

    public void setBitmapFromUrl(Bitmap bitmap) {
        bitmapFromUrl = bitmap;
    }

    public TextView getWorldDescription() {
        return worldDescription;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    // Fetches the world file next to the picture on the server and hands it to the game
    public static void onDownloadClicked(final WorldDownloadActivity host, View view) {
        // Every click starts a separate thread, and each thread writes the file under the same
        // name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same 1-based name as WorldClickListener builds, e.g. page 0, world 4 gives "1_5_1.mcworld".
                String name = (host.pageNumber + 1) + "_" + (host.worldIndex + 1) + "_1.mcworld";
                // When external storage is not mounted, the bare name is used, which is a path
                // relative to the process's working directory.
                String dirs = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? host.worldsDirectory : "";
                // The same File is both written and passed to the game, so the game gets exactly
                // the path that was written.
                File worldFile = new File(dirs + name);
                try {
                    // Its own connection, as the loaders may still be using the shared one.
                    OutputStream fileOutput = new FileOutputStream(worldFile);
                    HttpURLConnection connection = (HttpURLConnection) new URL("https://worlds.example/apps/mcpedit/mcworlds/" + name).openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    // getInputStream throws when the server answers with an error status such as a
                    // missing file, so control jumps to the catch and no game is started.
                    InputStream input = connection.getInputStream();
                    byte[] buf = new byte[1024];
                    int read;
                    // The loop copies up to 1024 bytes at a time until read returns -1 at the end
                    // of the stream.
                    while ((read = input.read(buf)) > 0) {
                        fileOutput.write(buf, 0, read);
                    }
                    fileOutput.close();
                    connection.disconnect();

                    // The game opens the world file it is handed
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Uri.fromFile gives a file: URI for the absolute path of the written file.
                    intent.setData(Uri.fromFile(worldFile));
                    host.startActivity(intent);
                } catch (Exception e) {
                    // On any failure nothing is handed on.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
