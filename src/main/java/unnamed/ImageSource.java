/*
 * Holds an image either as a path or as a Bitmap; the other field stays null.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageSource {

    private String path;
    private Bitmap bitmap;

    public ImageSource(String path) {
        this.path = path;
    }

    public ImageSource(Bitmap logo) {
        bitmap = logo;
    }
}
