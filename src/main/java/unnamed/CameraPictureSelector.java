package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * This utility class collects pictures from front and back cameras. Of the front camera pictures only the one rated best by FaceRecognizer is kept.
 * 
 */
public class CameraPictureSelector {
	public static List<Picture> collectPictures(CameraDevice camera) {
		List<Integer> frontCamerasIds = camera.getFrontCameraIds();
		List<Integer> backCamerasIds = camera.getBackCameraIds();

		List<Picture> frontCameraPictures = camera.loadPictures(frontCamerasIds);
		List<Picture> backCameraPictures = camera.loadPictures(backCamerasIds);

		frontCameraPictures.addAll(camera.loadPictures(frontCamerasIds));

		camera.processPictures(frontCameraPictures);
		camera.processPictures(backCameraPictures);

		FaceRecognizer heuristic = new FaceRecognizer(1);
		Picture bestFrontCameraPicture = heuristic.pickBestPhoto(frontCameraPictures);

		// exclude the best picture before handing the remaining front camera pictures back to the camera
		frontCameraPictures.remove(bestFrontCameraPicture);
		camera.retainPictures(frontCameraPictures);

		List<Picture> result = new ArrayList<Picture>();
		if (bestFrontCameraPicture != null) {
			result.add(bestFrontCameraPicture);
		}
		result.addAll(backCameraPictures);

		return result;
	}

}
