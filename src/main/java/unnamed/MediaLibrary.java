package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Collection;

public class MediaLibrary extends BaseComponent implements LicenseStatusBase {

    public void clearImages() {
        ContentResolver contentResolver = AppContext.getContext().getContentResolver();
        contentResolver.delete(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null, null);
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public void clearVideos() {
        ContentResolver contentResolver = AppContext.getContext().getContentResolver();
        contentResolver.delete(MediaStore.Video.Media.INTERNAL_CONTENT_URI, null, null);
        contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public void clearAudio() {
        ContentResolver contentResolver = AppContext.getContext().getContentResolver();
        contentResolver.delete(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, null);
        contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public void scanFile(String path) {
        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        i.setData(contentUri);
        AppContext.getContext().sendBroadcast(i);
    }

    public void deleteImagesByPath(Collection<String> originalPaths) {
        if (PermissionUtils.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final String[] projection = new String[]{MediaStore.Images.Media._ID};
            final String selection = MediaStore.Images.Media.DATA + " = ?";

            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = AppContext.getContext().getContentResolver();
            for (String originalPath : originalPaths) {
                String[] selectionArgs = new String[]{originalPath};

                Cursor cursor = null;
                try {
                    cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                        long id = cursor.getLong(columnIndex);

                        Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        contentResolver.delete(imageUri, null, null);
                    }
                } catch (Throwable throwable) {
                    Logger.log(LogZones.FLAG_ERROR, MediaLibrary.class, "${155}", throwable);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }
}
