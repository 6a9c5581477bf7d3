package app.worldlist;

import android.graphics.Bitmap;

public final class WorldItem {
    public Bitmap bitmap;
    public void setBitmap(Bitmap image_bitmap){
        bitmap = image_bitmap;
    }

    /**
     * LoadWorldsTask never sets index, so it stays 0 there.
     */
    public int  index;

    /** Drawable resource shown before the bitmap; 0 shows none. */
    public int  image;

    public String  name;


}
