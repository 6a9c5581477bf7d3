package app.worldlist

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import net.drasalor.mcmaps.WorldDownloadActivity
import unnamed.TextUpdateTask
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class TextFileLoader(@JvmField val host: WorldDownloadActivity) : Runnable {
    override fun run() {
        val isExternalStorageWritable = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        // Same numbering as the image file, e.g. page 0, world 2 gives
        // "1_3_innerText_Extracted.txt"; under the app's files directory when storage is not mounted.
        val description_name = (if (isExternalStorageWritable) host.worldsDirectory else host.filesDir.absolutePath + "/") +
                (host.pageNumber + 1).toString() +
                "_" + (host.worldIndex + 1).toString() +
                "_innerText_Extracted.txt"
        Log.w("//==>imgPath:", description_name)
        val imgFile = File(description_name)
        val url_string = "https://worlds.example/apps/mcpedit/mcworlds/" + (host.pageNumber + 1).toString() + "_" + (host.worldIndex + 1).toString() + "_innerText_Extracted.txt"
        // Unlike the image, any existing file is used as is; a failed download leaves none.
        if (imgFile.exists()) {
            Log.w("imgFile.exists_01", "imgFile.exists()...")
            Log.w("//==> imgPath_01: ", description_name)
            val text = imgFile.bufferedReader().use { it.readText() }
            println(text)
            Log.w("//_02==>imgPath:", description_name)
            // Must run on the UI thread
            host.runOnUiThread(TextUpdateTask(0,this,text))
        } else {
            try {
                try {
                    // Closes the connection left on the host by an earlier load; if there is none
                    // or it fails, the error is only printed.
                    host.connection.disconnect()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                Thread.sleep(100)
                // Created or truncated before connecting, so a failed request deletes the empty or
                // partial file below.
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
                while (input.read(buf).also { e = it } > 0) {
                    fileOutput.write(buf, 0, e)
                }
                fileOutput.close()
                host.connection.disconnect()
                if (imgFile.exists()) {
                    Log.w("imgFile.exists_01", "imgFile.exists()...")
                    Log.w("//==> imgPath_01: ", description_name)
                }
                Log.w("//_02==>imgPath:", description_name)
                // Reads back the bytes just written, decoded as UTF-8.
                val text = imgFile.bufferedReader().use { it.readText() }
                println(text)
                Log.w("//_02==>imgPath:", description_name)
                // Must run on the UI thread
                host.runOnUiThread(TextUpdateTask(0,this,text))
            } catch (e: Exception) {
                // On any failure the description is left unchanged and nothing is posted to the UI
                // thread.
                e.printStackTrace()
                imgFile.delete()
            }
        }

        // The intent is built but never started
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.fromFile(imgFile), "image/*")
    }
}
