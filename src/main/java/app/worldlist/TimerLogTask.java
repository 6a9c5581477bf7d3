/*
 * Timer task that, when fired, only writes two warning log lines under the tag "//==>".
 */
package app.worldlist;

import android.util.Log;

import java.util.TimerTask;

public final class TimerLogTask extends TimerTask {

    @Override
    public void run() {
        Log.w("//==>", "timer oldu ...");
        Log.w("//==>", "deneme");
    }

}
