/*
 * Runnable that performs one action chosen by kind. Kinds 0 and 1 treat target as an
 * ImageDownloader and kinds 2 and 3 as a LoadWorldsTask. Any other kind throws a
 * NullPointerException.
 */
package unnamed;

import app.worldlist.ImageDownloader;
import app.worldlist.LoadWorldsTask;

import net.drasalor.mcmaps.MainActivity;

// Shows a downloaded image, clears the world list or loads the current page
public final class ImageUpdateTask implements Runnable {
    public final int kind;
    public final Object target;

    public ImageUpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ImageDownloader) this.target).host.getImgView().setImageBitmap(((ImageDownloader) this.target).host.getBitmapFromUrl());
                break;
            // Same update as kind 0, but any failure, such as a wrong target type, is printed
            // instead of thrown.
            case 1:
                try {
                    ((ImageDownloader) this.target).host.getImgView().setImageBitmap(((ImageDownloader) this.target).host.getBitmapFromUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ((LoadWorldsTask) this.target).activity.getList().removeAll(((LoadWorldsTask) this.target).activity.getList());
                ((LoadWorldsTask) this.target).activity.getCustomeAdapter().notifyDataSetChanged();
                break;
            case 3:
                MainActivity.loadCurrentPage(( (LoadWorldsTask) this.target).activity);
                break;
            default:
                throw null;
        }
    }
}
