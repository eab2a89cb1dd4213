package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * Requests a square crop of a picked image and later loads it from whichever place the picker
 * filled.
 */
public class PhotoPicker {

    public static void launchPhotoPicker() {
        File outputFile = PhotoPicker.getTempPhotoFile();

        // A leftover file from an earlier pick would otherwise be taken as this pick's crop.
        if (outputFile.exists()) {
            outputFile.delete();
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        // Asks for a 256x256, 1:1 crop. Both a returned bitmap and an output file are requested,
        // and loadPickedPhoto checks both.
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("output", Uri.fromFile(outputFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // Replaces ACTION_PICK. Type and extras are kept.
        intent.setAction("android.intent.action.GET_CONTENT");

        ServiceLauncher.startIntent(intent, 8);
    }

    /**
     * Tries the returned path, then the temp crop file, then the "data" bitmap extra. Returns null
     * when none gives a picture.
     */
    public static ImageSource loadPickedPhoto(ActivityResult pickedActivityResult) {
        ImageSource picture = null;

        // try load from the returned path
        if (pickedActivityResult.getDataString() != null) {
            String path = pickedActivityResult.getDataString().replace("file://", "");

            if (new File(path).exists()) {
                picture = new ImageSource(path);
            } else {
                // load from URI
                Uri imageUri = pickedActivityResult.getData().getData();

                if (imageUri != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                AppContext.getContext().getContentResolver(),
                                imageUri);
                        picture = new ImageSource(bitmap);
                    } catch (Exception e) {
                        // The failure is logged, and loading goes on to the later sources.
                        Logger.log(LogZones.FLAG_ERROR, PhotoPicker.class, new Object[]{"${561}", e});
                    }
                }
            }
        }

        // try load crop from output file
        if (picture == null) {
            File tmpPictureFile = getTempPhotoFile();

            if (tmpPictureFile.exists()) {
                // load cropped picture
                picture = new ImageSource(tmpPictureFile.getAbsolutePath());
            }
        }

        // fall back to the bitmap returned in the extras
        if (picture == null) {
            Bundle extras = pickedActivityResult.getData().getExtras();

            if (extras != null && extras.containsKey("data")) {
                Bitmap bitmap = (Bitmap) extras.getParcelable("data");

                if (bitmap != null) {
                    picture = new ImageSource(bitmap);
                }
            }
        }

        return picture;
    }

    /**
     * Launch and load must use this same path.
     */
    public static File getTempPhotoFile() {
        String filesDir = ComponentProvider.getComponent(AppPaths.class).getDirectory("photo");
        return new File(filesDir, "tempPickedPhoto.jpg");
    }

}
