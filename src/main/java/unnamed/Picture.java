package unnamed;

import java.io.File;

public class Picture {
    private boolean persistent;
    private final String path;
    private final long timestamp;
    private final boolean frontCamera;

    public Picture(String path, boolean isFrontCamera) {
        this.path = path;
        // The timestamp is taken when this object is built, not when the file was written.
        timestamp = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
        frontCamera = isFrontCamera;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public String getPath() {
        return path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Pictures are temporary unless setPersistent(true) was called. The result of the delete is
     * ignored.
     */
    public void deleteIfTemporary(){
        if (!persistent) {
            new File(path).delete();
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isFront() {
        return isFrontCamera();
    }

    /**
     * A picture added to the media library must stay when the picture is released.
     */
    public void setScanned(boolean scanned) {
        setPersistent(scanned);
    }

    /**
     * Deletes the file unless the picture is kept.
     */
    public void release() {
        deleteIfTemporary();
    }
}
