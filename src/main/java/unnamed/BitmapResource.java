/*
 * Image resource whose bitmap is decoded from a file on first use and cached until a new path is
 * set or the resource is unloaded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap resource represented as image file on the disk.
 */
public class BitmapResource extends ResourceRegistry.Resource {
    private String filePath;
    private Bitmap bitmap;

    public BitmapResource(ResourceRegistry owner, String tag, AvailabilityType availabilityType) {
        super(owner, tag, availabilityType);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // Drops the cached bitmap so that the next getBitmap decodes the new file, then marks the
        // resource loaded.
        bitmap = null;
        load();
    }

    public Bitmap getBitmap() {
        if (isUsable()) {
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(filePath);
            }
        } else {
            // When the resource is not usable, the error is logged and whatever bitmap is cached
            // is returned.
            Logger.log(LogZones.FLAG_ERROR, "${426}");
        }

        return bitmap;
    }

    @Override
    protected void unload() {
        super.unload();
        bitmap = null;
        filePath = null;
    }
}
