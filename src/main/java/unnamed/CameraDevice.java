package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Takes pictures with the device's cameras (Android's camera API) for the Anti-Theft snapshots.
 * Called from a worker thread: each picture is taken synchronously and written as a JPEG file to
 * the app's files directory. Uses the preview surface of CameraSurfaceComponent when one is shown,
 * otherwise an off-screen texture.
 */
public class CameraDevice {

    private static final long PICTURE_TIMEOUT_MS = 10000L;
    private static final long SURFACE_TIMEOUT_MS = 2000L;

    public List<Integer> getFrontCameraIds() {
        return getCameraIds(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public List<Integer> getBackCameraIds() {
        return getCameraIds(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private static List<Integer> getCameraIds(int facing) {
        List<Integer> result = new ArrayList<>();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * Takes one picture with each camera; cameras that fail give no picture.
     */
    public List<Picture> loadPictures(List<Integer> cameraIds) {
        List<Picture> result = new ArrayList<>();
        for (Integer cameraId : cameraIds) {
            Picture picture = takePicture(cameraId);
            if (picture != null) {
                result.add(picture);
            }
        }
        return result;
    }

    /**
     * Drops the pictures whose file was not written.
     */
    public void processPictures(List<Picture> pictures) {
        Iterator<Picture> iterator = pictures.iterator();
        while (iterator.hasNext()) {
            File file = new File(iterator.next().getPath());
            if (!file.exists() || file.length() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * Gives back pictures that are not used: their temporary files are deleted.
     */
    public void retainPictures(List<Picture> pictures) {
        for (Picture picture : pictures) {
            picture.deleteIfTemporary();
        }
    }

    private Picture takePicture(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        final File file = new File(AppContext.getContext().getFilesDir(),
                "antitheft_photo_" + System.currentTimeMillis() + "_" + cameraId + ".jpg");
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] written = new boolean[1];
        Camera camera = null;
        SurfaceTexture texture = null;
        try {
            camera = Camera.open(cameraId);
            SurfaceHolder holder = Components.getComponent(CameraSurfaceComponent.class) != null
                    ? Components.getComponent(CameraSurfaceComponent.class).waitForSurface(SURFACE_TIMEOUT_MS) : null;
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            } else {
                texture = new SurfaceTexture(0);
                camera.setPreviewTexture(texture);
            }
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                        written[0] = true;
                    } catch (IOException e) {
                        Logger.log(LogZones.FLAG_ERROR, CameraDevice.class, e);
                    }
                    done.countDown();
                }
            });
            done.await(PICTURE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, CameraDevice.class, e);
        } finally {
            if (camera != null) {
                camera.release();
            }
            if (texture != null) {
                texture.release();
            }
        }
        return written[0] ? new Picture(file.getPath(), front) : null;
    }
}
