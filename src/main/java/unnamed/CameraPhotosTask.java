package unnamed;

import java.util.List;

/**
 * Task used for collecting Camera pictures.
 */
public class CameraPhotosTask extends WorkerTask {

    @Override
    public void start() {
        CameraDevice camera = Components.getComponent(CameraDevice.class);
        List<Picture> resultList = CameraPictureSelector.collectPictures(camera);
        // The collected pictures are handed on through setInput.
        setInput(resultList);
    }
}
