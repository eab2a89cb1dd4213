package unnamed;

import android.Manifest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures arrive later through pictureObserver, not from onRequest.
 */
public class CameraModule extends SnapshotModule<List<Picture>> {

    private ResultObserverAdapter<List<Picture>> pictureObserver =
            new ResultObserverAdapter<List<Picture>>() {
                @Override
                public void onResult(List<Picture> result) {
                    onPicturesReceived(result);
                }
            };

    @Override
    public void deliverSnapshot(List<Picture> o) {
        // Pictures no request took, and cached pictures of a removed snapshot request, are
        // deleted.
        deleteSnapshots(o);
    }

    @Override
    protected void sendResponse(List<Picture> o) {
        onPhotos(o);
    }

    public CameraModule(CompositeSnapshotModule compositeSnapshotModule) {
        super(compositeSnapshotModule, ElementType2.CAMERA);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isAvailable() {
        return PermissionUtils.hasPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Sends camera pictures to server
     * 
     */
    protected void onPhotos(List<Picture> photos) {
        getModule().sendPhotos(photos);
    }

    /**
     * The request is not handed to the observer. Pictures are matched to the active requests when
     * they arrive.
     */
    @Override
    public void onRequest(final SecurityRequest request) {
        CommandBus.dispatch(AntiTheftSettingKeys.motionKey).getResult()
            .addObserver(pictureObserver);

    }

    private void onPicturesReceived(List<Picture> pictures) {
        // A null result is dropped, so CAMERA is never excluded from any request for it.
        if (pictures != null) {
            if (Settings3.getValue(AntitheftSettings.protectivePhotosToGallerySetting).booleanValue()) {
                // With the gallery setting on, each picture is marked scanned and added to the
                // media library before it is handled.
                for (Picture photoFile : pictures) {
                    photoFile.setScanned(true);
                    AppContext.getComponent(MediaLibrary.class).scanFile(photoFile.getPath());
                }
            }
            handleSnapshot(pictures);
        }
    }

    /**
     * Removes a set of snapshot files
     * 
     * @param snapshots - collection of snap-shot files to be deleted
     */
    public void deleteSnapshots(List<Picture> snapshots) {
        // Files are deleted first. Then, if the gallery setting is on, their library entries are
        // removed in a background task.
        final List<String> paths = new ArrayList<>(snapshots.size());
        for (Picture snapshot : snapshots) {
            String path = snapshot.getPath();
            new File(path).delete();
            paths.add(path);
        }

        if (Settings3.getValue(AntitheftSettings.protectivePhotosToGallerySetting).booleanValue()) {
            OperationTask.Operation<Void> operation = new OperationTask.Operation<Void>() {
                @Override
                public Void execute() {
                    Components.getComponent(MediaLibrary.class).deleteImagesByPath(paths);
                    return null;
                }
            };
            OperationTask task = new OperationTask();
            TaskScheduler.runTaskWithParams(task, operation);
        }
    }


}
