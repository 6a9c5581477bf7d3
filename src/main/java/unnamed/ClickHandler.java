/*
 * Click listener whose kind picks the action on target. Kinds 0, 1 and 2 all forward the clicked
 * view to WorldDownloadActivity.onDownloadClicked. Kind 3 starts MainActivity with the target's
 * page number. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import net.drasalor.mcmaps.MainActivity;
import net.drasalor.mcmaps.WorldDownloadActivity;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * kind picks the action; for every handled kind, target must be a WorldDownloadActivity.
     */
    public ClickHandler(int kind,Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                WorldDownloadActivity.onDownloadClicked((WorldDownloadActivity) this.target, view);
                break;
            }

            case 1: {                WorldDownloadActivity.onDownloadClicked((WorldDownloadActivity) this.target, view);
                break;
            }

            case 2: {                WorldDownloadActivity.onDownloadClicked((WorldDownloadActivity) this.target, view);
                break;
            }            case 3: {
            // reopen MainActivity with the current page number
                            String msg = String.valueOf( ( (WorldDownloadActivity ) this.target).getPageNumber());
                            // The activity in target is the Intent's context and also starts it,
                            // so target must be a WorldDownloadActivity here too.
                            Intent intent = new Intent( ( (WorldDownloadActivity ) this.target) , MainActivity.class);
                            // The page number travels as text under the standard alarm message
                            // extra key.
                            intent.putExtra("android.intent.extra.alarm.MESSAGE", msg);
                            // With CLEAR_TOP and SINGLE_TOP together, an existing MainActivity in
                            // the task is brought forward and gets the intent through onNewIntent
                            // instead of being recreated, and activities above it are finished.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Log.w("//==>.!.", "... inside mcwoorldDetals.kt-3, " + msg .toString());
                            ( (WorldDownloadActivity ) this.target) .startActivity(intent);
                break;
            }
            default:
                // throw null raises a NullPointerException for an unhandled kind.
                throw null;

    }
}}
