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

    public String  name;


}
