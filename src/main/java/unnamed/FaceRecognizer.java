/*
 * Rates photos by the confidence Android's FaceDetector gives to the first face it finds, and
 * picks the highest-rated photo from a list. Each photo is decoded from its file path, and any
 * decoding or detection failure scores 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;

import java.util.List;

/**
 * Class rating photos by the confidence of Android's native face detection algorithm
 * 
 */
public class FaceRecognizer {
	/**
	 * Upper bound on faces per search, used both for the result array and for the detector.
	 */
	private int maxFaces;
	
	public FaceRecognizer(int maxNumberOfFacesToRecognize) {
		maxFaces = maxNumberOfFacesToRecognize;
	}

	/**
	 * Returns null for an empty list. A photo with no detected face scores 0, which still beats
	 * the initial -1, so a non-empty list always returns a photo. Because the comparison is
	 * strict, ties keep the earlier photo.
	 */
	public Picture pickBestPhoto(List<Picture> faceFiles) {
		float bestConfidence = -1;
		Picture bestPhoto = null;
		
		for(Picture photo : faceFiles) {
			float confidence = detectFaceConfidence(photo);
			if(confidence > bestConfidence) {
				bestPhoto = photo;
				bestConfidence = confidence;
			}
		}
		
		return bestPhoto;
	}
	
	public float detectFaceConfidence(Picture photo) {
		float resultConfidence = 0;
		
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// FaceDetector works only on RGB_565 bitmaps, so the file is decoded in that format.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap faceBitmap = BitmapFactory.decodeFile(photo.getPath(), options);
			
			// A file that cannot be decoded yields null and scores 0.
			if(faceBitmap != null){
				FaceDetector.Face[] faces = new FaceDetector.Face[maxFaces];
				FaceDetector faceDetector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), maxFaces);
				int noOfFaces = faceDetector.findFaces(faceBitmap, faces);
				
				// Return confidence of the first face
				if(noOfFaces > 0) {
					resultConfidence = faces[0].confidence();
				}
			}
		}
		catch(Exception e){
			// Any exception is logged and the photo scores 0 instead of failing the whole
			// selection.
			Logger.log(LogZones.FLAG_ERROR, "${1158}", e);
		}
		
		return resultConfidence;
	}
}
