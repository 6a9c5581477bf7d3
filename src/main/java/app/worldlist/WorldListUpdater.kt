/*
 * Runs on the UI thread after the world list string arrives. It splits the string, saves the raw
 * string in preferences, and builds one WorldItem per row of the current page, each with the
 * activity's shared bitmap. It then puts an ImageListAdapter into listview_1 inside viewPager. A
 * click on a row opens WorldDownloadActivity for that world. All state is read from and written to
 * activity.activity, so pageNumber, pageRows, bitmap and viewPager must be set before this runs.
 */
package app.worldlist

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import androidx.core.app.ActivityCompat.startActivityForResult
import net.drasalor.mcmaps.MainActivity
import net.drasalor.mcmaps.R
import net.drasalor.mcmaps.WorldDownloadActivity
import java.io.IOException

class WorldListUpdater(@JvmField val activity:MainActivity.WorldLoader,private val worldList:String) : Runnable {

    override fun run() {
        Log.w("//runOnUiThread {", "//==>inside runOnUiThread deyiz ...")

        // The separator is quote, comma, space, quote, so a string like a", "b gives [a, b]. Each
        // world takes 21 entries, and its name is the first.
        activity.activity.arrayWorldList = worldList.split("\", \"").toTypedArray()
        // Stored under "arrayWL". commit writes synchronously on this thread.
        activity.activity.editor.putString("arrayWL", worldList)
        activity.activity.editor.commit()

        // Ten placeholder entries, all the same loading drawable.
        val intArray = intArrayOf(
            R.drawable.image_loading_photoshop_mcpedit_android_01,
            R.drawable.image_loading_photoshop_mcpedit_android_01,
            R.drawable.image_loading_photoshop_mcpedit_android_01,
            R.drawable.image_loading_photoshop_mcpedit_android_01,
            R.drawable.image_loading_photoshop_mcpedit_android_01,
            R.drawable.image_loading_photoshop_mcpedit_android_01,
            R.drawable.image_loading_photoshop_mcpedit_android_01,
            R.drawable.image_loading_photoshop_mcpedit_android_01,
            R.drawable.image_loading_photoshop_mcpedit_android_01,
            R.drawable.image_loading_photoshop_mcpedit_android_01
        )
        activity.activity.setIntArray(intArray)

        activity.activity.list = ArrayList<WorldItem>()

        for (i in 0 until activity.activity.pageRows) {
            val item_modal = WorldItem()
            // Index of the name is (pageNumber × pageRows + i) × 21. With pageRows 10, pageNumber
            // 1 and i 2, that is 210 + 42 = 252. A list that is too short throws here.
            item_modal.name = activity.activity.arrayWorldList[activity.activity.pageNumber * activity.activity.pageRows * 21 + i * 21]
            // An empty name is only logged, and the row is still added.
            if (item_modal.name == "") {
                Log.w("//==>ici-3", ("worldTitle empty !!!, pageNumber==>" + activity.activity.pageNumber.toString() + ", i==>" + i.toString()))
            }
            // Every row gets the same bitmap object.
            item_modal.setBitmap(activity.activity.bitmap)
            activity.activity.list.add(item_modal)
        }

        activity.activity.customeAdapter=ImageListAdapter(activity.activity, activity.activity.list)
        try {
            var view: View
            view = activity.activity.viewPager.findViewById(R.id.listview_1)
            activity.activity.listView = view as ListView
        } catch (e: IOException) {
        }
        activity.activity.listView.adapter = activity.activity.customeAdapter
        val my_list = activity.activity.customeAdapter.getItem(0)
        Log.w("//==>_07:", activity.activity.customeAdapter.count.toString())
        Log.w("//==>_09", activity.activity.customeAdapter.count.toString())
        // The clicked position is stored as pageId, and the raw list string is passed on so the
        // target activity can split it itself. The result comes back with request code 1010.
        activity.activity.listView.onItemClickListener = OnItemClickListener { parent, view, position, id ->
            activity.activity.pageId = position
            Log.w("//==>_10:", "item => arrayWorldList.length:"+activity.activity.arrayWorldList.size.toString())
            Log.w("//==>_10:", "item clicked !!!, activity.activity.pageId:" + activity.activity.pageId.toString() + ",,, list:" + activity.activity.arrayWorldList[activity.activity.pageNumber * activity.activity.pageRows * 21 + activity.activity.pageId * 21])
            val intent = Intent(activity.activity, WorldDownloadActivity::class.java)
            intent.putExtra("pageId", activity.activity.pageId)
            intent.putExtra("worldsViewPager_index", activity.activity.viewPager.currentItem)
            intent.putExtra("pageNumber", activity.activity.pageNumber)
            intent.putExtra("arrayWorldList", worldList)

            startActivityForResult(activity.activity,intent, 1010, null)
        }
        // Updates the page title after the new adapter is in place.
        MainActivity.updatePageTitle(activity.activity)
    }

}
