package unnamed;

import android.widget.TextView;

import app.worldlist.LoadWorldsTask;
import app.worldlist.TextFileLoader;
import app.worldlist.WorldItem;

// Shows a loaded description or adds a world item to the list
public final class TextUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    /**
     * kind picks the case, and value is what is shown on or added to target.
     */
    public TextUpdateTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
    @Override
    public final void run() {
        switch (this.kind) {
            // value must be a String; any exception here, including a failed cast, is only logged.
            case 0:{
                try {
                    TextView view = ((TextFileLoader) this.target).host.getWorldDescription();
                    view.setText((String) this.value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Adds one WorldItem, then notifies the adapter. Exceptions propagate, and unknown
            // kinds throw NullPointerException.
            case 1:
            {
                ((LoadWorldsTask) this.target).activity.getList().add((WorldItem) this.value);
                ((LoadWorldsTask) this.target).activity.getCustomeAdapter().notifyDataSetChanged();
                break;
            }
            default:
                throw null;

        }
    }
}
