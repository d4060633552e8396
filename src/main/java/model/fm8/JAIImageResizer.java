/*
 * Copies imageFile to resizedImageFile, calling rotate() first when autorotate is set, shrinking
 * only when a side exceeds maxSize, and saving at jpegQuality.
 */
package model.fm8;

import java.io.File;

import lorroria.io.Image;

import model.util.Debug;

public class JAIImageResizer extends ImageResizer {

		public void resize(File imageFile, File resizedImageFile, int maxSize, float jpegQuality, boolean autorotate) throws Exception {
				try {
						Image image = new Image(imageFile);
						if (autorotate) {
								image.rotate();
						}
						// scale in one step so that the largest axis is maxSize at most
						if (image.getWidth() > maxSize || image.getHeight() > maxSize) {
								image.resize(maxSize, maxSize, true);
						}
						image.setOutputQuality(jpegQuality);
						image.saveAs(resizedImageFile);
				} catch (Exception e) {
						Debug.error(e);
						// Rethrown after logging so that callers still see the failure.
						throw e;
				}
		}

}
