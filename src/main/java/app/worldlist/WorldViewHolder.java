/*
 * Holds a row's image and text views, null until set; the constructor ignores its adapter.
 */
package app.worldlist;

import android.widget.ImageView;
import android.widget.TextView;

// strongly recommended, static viewholder pattern
public final class WorldViewHolder {
    public ImageView imageView = null;
    public TextView textView = null;

    public WorldViewHolder(ImageListAdapter adapter) {}
}
