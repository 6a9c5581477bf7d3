/*
 * Runnable that sets the bitmap of the list item at position in the target ImageLoader's activity
 * and then notifies that activity's adapter. Kinds 0 and 1 take the bitmap from getBitmapFromUrl
 * and kind 2 from getBitmap. Kind 0 lets exceptions propagate; kinds 1 and 2 print them. Any other
 * kind throws a NullPointerException.
 */
package unnamed;

import net.drasalor.mcmaps.MainActivity;

// Sets the bitmap of one list item and refreshes the list
public final class RefreshTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Index into the activity's list; a position out of range makes List.get throw
     * IndexOutOfBoundsException.
     */
    public final int position;
    public RefreshTask(int kind,int position, Object target) {
        this.kind = kind;
        this.position = position;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((MainActivity.ImageLoader) this.target).activity.getList().get(position).setBitmap(((MainActivity.ImageLoader) this.target).activity.getBitmapFromUrl());
                ((MainActivity.ImageLoader) this.target).activity.getCustomeAdapter().notifyDataSetChanged();

                break;
            }
            case 1: {
                try {                   ((MainActivity.ImageLoader) this.target).activity.getList().get(this.position).setBitmap(((MainActivity.ImageLoader) this.target).activity.getBitmapFromUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the bitmap cannot be set, the adapter is not notified.
                    return;
                }
                try {                    ((MainActivity.ImageLoader) this.target).activity.getCustomeAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    // A failed notify is only printed, and the bitmap already set stays.
                    e.printStackTrace();
                }

                break;
            }
            case 2: {
                // The same steps as kind 1, but with the bitmap from getBitmap instead of
                // getBitmapFromUrl.
                try {                   ((MainActivity.ImageLoader) this.target).activity.getList().get(this.position).setBitmap(((MainActivity.ImageLoader) this.target).activity.getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {                    ((MainActivity.ImageLoader) this.target).activity.getCustomeAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            default:
                throw null;
        }
    }
}
