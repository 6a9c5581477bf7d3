/*
 * Fetches the preview image for the world chosen by host's pageNumber and worldIndex, reusing a
 * stored copy when one decodes and otherwise downloading it with HTTP GET into the same path. The
 * decoded bitmap goes to host through setBitmapFromUrl, and an ImageUpdateTask is posted with 0
 * for a stored image or 1 for a fresh download. host.url and host.connection are shared state, and
 * any earlier connection is closed before a new one opens. Run it on a worker thread, because it
 * sleeps and does network I/O, which Android rejects on the main thread.
 */
package app.worldlist

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Log
import net.drasalor.mcmaps.WorldDownloadActivity
import unnamed.ImageUpdateTask
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class ImageDownloader(@JvmField val host: WorldDownloadActivity) : Runnable {
    override fun run() {
        val isExternalStorageWritable = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        // Indices are 0-based but file names are 1-based, e.g. page 0, world 2 gives "1_3_1.jpg"
        // under worldsDirectory. Without mounted storage it is under the app's files directory.
        val path = (if (isExternalStorageWritable) host.worldsDirectory else host.filesDir.absolutePath + "/") +
                (host.pageNumber + 1).toString() +
                "_" + (host.worldIndex + 1).toString() +
                "_1.jpg"
        Log.w("//==>imgPath:", path)
        val imgFile = File(path)
        var url_string = "https://worlds.example/apps/mcpedit/mcworlds/" + (host.pageNumber + 1).toString() + "_" + (host.worldIndex + 1).toString() + "_1.jpg"
        // A file that exists but fails to decode, such as a truncated one, goes to the download
        // branch, which overwrites it.
        if (imgFile.exists() && BitmapFactory.decodeFile(path) != null) {
            Log.w("imgFile.exists_01", "imgFile.exists()...")
            Log.w("//==> imgPath_01: ", path)
            Log.w("//_02==>imgPath:", path)
            val bitmap = BitmapFactory.decodeFile(path)
            host.setBitmapFromUrl(bitmap)
            // Must run on the UI thread
            host.runOnUiThread(ImageUpdateTask(0,this))
        } else {
            try {
                try {
                    // Any exception here, for example when no earlier connection exists, is only
                    // printed, so the download still goes ahead.
                    host.connection.disconnect()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                Thread.sleep(100)
                // Opening the stream creates or truncates the file before the request, so a failed
                // request can leave it empty or partial. The decode check above then makes the
                // next run download it again.
                val fileOutput: OutputStream = FileOutputStream(imgFile)
                host.url = URL(url_string)
                host.connection = host.url.openConnection() as HttpURLConnection
                host.connection.requestMethod = "GET"
                host.connection.doOutput = false
                host.connection.connect()
                Thread.sleep(100)
                val input: InputStream = host.connection.inputStream
                val buf = ByteArray(1024)
                var e: Int
                // Copies in 1024-byte chunks until read reports end of stream.
                while (input.read(buf).also { e = it } > 0) {
                    fileOutput.write(buf, 0, e)
                }
                fileOutput.close()
                host.connection.disconnect()
                if (imgFile.exists()) {
                    Log.w("imgFile.exists_01", "imgFile.exists()...")
                    Log.w("//==> imgPath_01: ", path)
                }
                Log.w("//_02==>imgPath:", path)
                // decodeFile gives null when the data is not an image, and that null is passed on
                // to host.
                val bitmap = BitmapFactory.decodeFile(path)
                host.setBitmapFromUrl(bitmap)
                // Must run on the UI thread
                host.runOnUiThread(ImageUpdateTask(1,this))
            } catch (e: Exception) {
                // Any failure skips both the bitmap update and the UI task.
                e.printStackTrace()
            }
        }

        // The intent is built but never started
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.fromFile(imgFile), "image/*")
    }

}
