/*
 * Runs the main screen: a tabbed pager, a bottom bar that pages through a world list, and
 * background threads that fetch that list and each page's row images. onCreate sets up storage
 * paths, preferences, views and the pager, then starts the list fetch, whose text goes to
 * WorldListUpdater on the UI thread. The previous and next bar items change pageNumber and call
 * updatePageTitle, which saves the number, retitles the bar and starts LoadWorldsTask.
 * loadPageImages reads or downloads one JPEG per row and passes each bitmap to RefreshTask on the
 * UI thread through the shared bitmapFromUrl field. onCreate must run first, since updatePageTitle
 * and loadPageImages use the lateinit editor, views and paths it sets.
 */
package net.drasalor.mcmaps

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

import app.worldlist.ImageListAdapter
import app.worldlist.WorldItem
import app.worldlist.LoadWorldsTask
import app.worldlist.TimerLogTask
import app.worldlist.WorldListUpdater
import app.sections.SectionsPagerAdapter

import unnamed.RefreshTask

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Timer

class MainActivity : AppCompatActivity() {
    /**
     * Zero-based current page; the bar title and image file names use pageNumber + 1.
     */
    var pageNumber = 0
    var pageId = 0
    lateinit var sectionsPagerAdapter: SectionsPagerAdapter
    lateinit var viewPager: ViewPager
    lateinit var listView: ListView
    lateinit var tabs: TabLayout
    var arrayWorldList: Array<String> = arrayOf()
    lateinit var bitmap: Bitmap
    lateinit var bitmapFromUrl: Bitmap
    lateinit var list: ArrayList<WorldItem>
    lateinit var customeAdapter: ImageListAdapter
    lateinit var viewMain: View
    lateinit var settings: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    lateinit var bottomNavigation: BottomNavigationView
    lateinit var url: URL
    lateinit var httpConnection: HttpURLConnection
    /**
     * Rows per page, which is also how many images loadPageImages handles per pass.
     */
    val pageRows = 10
    private var extraMessage:String? = ""
    var filesPath: String = ""
    @JvmField var sdPath: String = ""

    fun setBottomPageNumber(view: View){
    }

    fun setIntArray(views: IntArray) {
    }

    private val navigationListener: BottomNavigationView.OnNavigationItemSelectedListener = object :
        BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                // Returning true makes the bar show the tapped item as selected.
                R.id.bottomPageNumber -> {
                    Log.w("//==>","inside R.id.bottomPageNumber -> {")
                    return true
                }
                R.id.menu_prev_page -> {
                    Thread.sleep(100)
                    if(this@MainActivity.pageNumber > 0){
                        // The message shows the page number before it is decremented, so leaving
                        // page index 2 reads "(2)" and lands on index 1.
                        val notification = Snackbar.make(viewMain, "Loading prev page (" + this@MainActivity.pageNumber.toString() + "), please wait ...", Snackbar.LENGTH_LONG)
                        notification.setAction("Action", null).show()
                        this@MainActivity.pageNumber--
                        updatePageTitle(this@MainActivity)

                    }else{
                        val notification = Snackbar.make(viewMain, "You are already on first page!", Snackbar.LENGTH_LONG)
                        notification.setAction("Action", null).show()
                    }
                    return true
                }
                R.id.menu_next_page -> {
                    Thread.sleep(100)
                    Log.w("//==>ici",this@MainActivity.pageNumber.toString() + ", " + this@MainActivity.arrayWorldList.size.toString())
                    // The next page is refused once pageRows * (pageNumber + 2) exceeds size / 21.
                    // With 420 entries, size / 21 is 20: on page 0, 10 * 2 = 20 is not above 20,
                    // so paging goes ahead; on page 1, 30 > 20, so it stops. With an empty list,
                    // 20 > 0 always refuses.
                    if(this@MainActivity.pageRows * (this@MainActivity.pageNumber+2) > this@MainActivity.arrayWorldList.size/21){
                        val notification = Snackbar.make(viewMain, "You are already on last page !", Snackbar.LENGTH_LONG)
                        notification.setAction("Action", null).show()
                    }else{
                        val notification = Snackbar.make(viewMain, "Loading next page, please wait ...", Snackbar.LENGTH_LONG)
                        notification.setAction("Action", null).show()
                        this@MainActivity.pageNumber++
                        updatePageTitle(this@MainActivity)
                    }
                    return true
                }
            }
            // Any other item is not handled, and returning false leaves it unselected.
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The games folder sits under the external storage root; mkdirs does nothing if the folder
        // already exists, and its result is ignored.
        sdPath = Environment.getExternalStorageDirectory().absolutePath.toString() + "/games/"
        File(sdPath).mkdirs()
        filesPath = filesDir.absolutePath.toString() + "/"

        Log.w("//==>ici", "$filesPath, $sdPath")

        // The editor is opened once here and reused by updatePageTitle for every page change.
        this.settings = getSharedPreferences("com.example.mcmaps", Context.MODE_PRIVATE)
        this.editor = settings.edit()

        // Null when the launching intent carries no such extra.
        extraMessage = intent.getStringExtra("android.intent.extra.alarm.MESSAGE")

        setContentView(R.layout.activity_main)

        bottomNavigation = findViewById(R.id.menu_bottom_navigation)
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)

        // The snackbars are made on the bottom bar, so they show in this screen's CoordinatorLayout.
        viewMain  = bottomNavigation

        // A result of 0 means PERMISSION_GRANTED, so the request is made only when write access is
        // not yet held; its answer comes back with request code 0.
        if ((ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
            requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 0)
        }

        // A policy built with no detections replaces the current VM policy, so StrictMode's VM
        // checks, the file URI exposure check among them, stop reporting.
        var vmPolicy = StrictMode.VmPolicy.Builder().build()
        StrictMode.setVmPolicy(vmPolicy)

        viewPager = findViewById(R.id.view_pager)
        // Keeps three pages on each side of the current one alive, so those tabs are not rebuilt
        // when the user swipes.
        viewPager.offscreenPageLimit = 3

        sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        viewPager.adapter = sectionsPagerAdapter
        tabs = findViewById(R.id.tabs)
        tabs.setupWithViewPager(viewPager)
        var intPreloader: Int = R.drawable.image_loading_photoshop_mcpedit_android_01
        // Fills bitmap from a drawable resource before any page image has loaded.
        this.bitmap = BitmapFactory.decodeResource(getResources(), intPreloader)

        // Fetches the world list in the background and hands it to the UI thread
        val thread = Thread(object : WorldLoader(this) {
            override fun run() {
                System.out.println("patron naber-4!")
                Log.w("//==>","inside val thread = Thread(Runnable {, patron naber-5!")
                // Network reads must run off the main thread; the result is passed back to the UI
                // thread through WorldListUpdater.
                // Offline or refused, the list stays empty and the bottom bar finds no next page.
                val apiResponse = try { URL("https://mcmaps.example/apps/mcpedit/mcworlds/kotlinArrayOf.txt").readText() } catch (e: Exception) { e.printStackTrace(); return }
                Log.w("//==>","apiResponse==>$apiResponse")
                // Here this is the WorldLoader, so WorldListUpdater reaches the activity through
                // its activity field.
                this@MainActivity.runOnUiThread(WorldListUpdater(this, apiResponse))
            }
        })

        // Started at the pager's first layout, so the list it fills exists when the answer comes.
        viewPager.post { thread.start() }

        val timer = Timer()
        val timerTask = TimerLogTask()
        // Runs TimerLogTask once, 10,000 ms after onCreate.
        timer.schedule(timerTask, (1000*10).toLong())
    }

    // Shows the current page's images, using cached files when valid and downloading the rest
    fun loadPageImages() {
        val thread = Thread(
            object : ImageLoader(this@MainActivity) {
                override fun run() {
                    var dirs = this@MainActivity.filesPath
                    // When external storage is not mounted, the app's files directory is used.
                    if ("mounted" == Environment.getExternalStorageState()) {
                        dirs = this@MainActivity.sdPath
                    }

                    for (i in 0 until this@MainActivity.pageRows) {
                        // Page and row are both one-based in the name: pageNumber 0 and i 2 give
                        // "1_3_1.jpg". The download URL below ends in the same name.
                        val imgPath = dirs + (this@MainActivity.pageNumber + 1).toString() + "_" + (i + 1).toString() + "_1.jpg"
                        Log.w("//==>imgPath:", imgPath)
                        val imgFile = File(imgPath)
                        val imgUrl = "https://mcmaps.example/apps/mcpedit/mcworlds/" + (this@MainActivity.pageNumber + 1).toString() + "_" + (i + 1).toString() + "_1.jpg"
                        // A file that exists but does not decode, such as one left empty by a
                        // failed download, counts as missing and is fetched again.
                        if (imgFile.exists() && BitmapFactory.decodeFile(imgPath) != null) {
                            Log.w("imgFile.exists_01", "imgFile.exists()...")
                            Log.w("//==>imgPath_01: ", imgPath)
                            // Set on the UI thread with its row, as this loop goes on to the next row.
                            val cached = BitmapFactory.decodeFile(imgPath)
                            this@MainActivity.runOnUiThread { this@MainActivity.bitmapFromUrl = cached; RefreshTask(0, i, this).run() }
                        } else {
                            try {
                                try {
                                    // Closes the connection from the previous download. On the
                                    // first download the property is not yet set, so the access
                                    // throws and the inner catch handles it.
                                    this@MainActivity.httpConnection.disconnect()
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }

                                Thread.sleep(100)
                                // The file is opened for writing before connecting. If the request
                                // then fails, an empty or partial file is left, and the decode
                                // check above refetches it next time.
                                val fileOut = FileOutputStream(imgFile)
                                this@MainActivity.url = URL(imgUrl)
                                this@MainActivity.httpConnection = this@MainActivity.url.openConnection() as HttpURLConnection
                                this@MainActivity.httpConnection.requestMethod = "GET"
                                this@MainActivity.httpConnection.doOutput = false
                                this@MainActivity.httpConnection.connect()
                                Thread.sleep(100)
                                val inputStream = this@MainActivity.httpConnection.inputStream

                                val inArray = ByteArray(1024)
                                var byteRead: Int

                                // Copies in 1024-byte chunks until read returns -1 at end of
                                // stream. A read of 0 also ends the loop.
                                do {
                                    byteRead = inputStream.read(inArray)
                                    if (byteRead > 0) {
                                        fileOut.write(inArray, 0, byteRead)
                                        continue
                                    }
                                    break
                                } while (true)

                                fileOut.close()
                                this@MainActivity.httpConnection.disconnect()
                                if (imgFile.exists()) {
                                    Log.w("imgFile.exists_01", "imgFile.exists()...")
                                    Log.w("//==>imgPath_01: ", imgPath)

                                }

                                Log.w("//==>imgPath_03:", imgPath)
                                val downloaded = BitmapFactory.decodeFile(imgPath)
                                // RefreshTask gets 0 for a cached image, 1 for a downloaded one
                                // and 2 after a failure, with row i in each case.
                                this@MainActivity.runOnUiThread { this@MainActivity.bitmapFromUrl = downloaded; RefreshTask(1, i, this).run() }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Any failure in this row, including a bad URL, a connection error
                                // or a write error, is reported for that row, and the loop goes on
                                // to the next row.
                                this@MainActivity.runOnUiThread(RefreshTask(2, i, this))
                            }

                        }
                        val imageIntent = Intent(Intent.ACTION_VIEW)
                        val uri = Uri.fromFile(imgFile)
                        imageIntent.setDataAndType(uri, "image/*")
                    }
                }
            }
        )

        thread.start()
    }

    // The world list fetch, handed to WorldListUpdater, which reaches the activity through it
    abstract class WorldLoader(@JvmField val activity: MainActivity) : Runnable

    // The page image loader, handed to RefreshTask, which reaches the activity through it
    abstract class ImageLoader(@JvmField val activity: MainActivity) : Runnable

    companion object {
        // Saves the page number, updates the "page/total" menu title and reloads the worlds
        fun updatePageTitle(activity: MainActivity) {
            // commit writes the preferences to disk before returning, on the caller's thread.
            activity.editor.putInt("pageNumber", activity.pageNumber)
            activity.editor.commit()
            val item = activity.findViewById<BottomNavigationView>(R.id.menu_bottom_navigation).menu.findItem(R.id.bottomPageNumber)
            // The total is size / pageRows / 21 in integer division: 420 entries give 420 / 10 /
            // 21 = 2, so page index 0 shows "1/2". With fewer than 210 entries the total shows 0.
            item.setTitle((activity.pageNumber + 1).toString() + "/" + activity.arrayWorldList.size / activity.pageRows / 21)
            // Each page change starts a new thread for LoadWorldsTask, so the reload runs off the
            // UI thread.
            Thread(LoadWorldsTask(activity)).start()
        }

        @JvmStatic
        fun loadCurrentPage(activity: MainActivity) {
            // @JvmStatic lets Java callers use MainActivity.loadCurrentPage(activity) without
            // going through Companion.
            activity.loadPageImages();
        }
    }
}
