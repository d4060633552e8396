package model.fm8;

import java.io.File;

import lorroria.io.Image;

import model.util.Debug;

public class XTImageResizer extends ImageResizer {

		public void resize(File imageFile, File resizedImageFile, int maxSize, float jpegQuality, boolean autorotate) throws Exception {
				try {
						// read in image with XT
						Image image = new Image(imageFile);
						// autorotate if neccessary
						if (autorotate) {
								image.rotate();
						}
						// calculate desired width and height (largest axis will be maxSize and scaled in proportion)
						int targetWidth = image.getWidth();
						int targetHeight = image.getHeight();
						if (targetWidth > maxSize || targetHeight > maxSize) {
								if (targetWidth > targetHeight) {
										targetHeight = maxSize * targetHeight / targetWidth;
										targetWidth = maxSize;
								} else {
										targetWidth = maxSize * targetWidth / targetHeight;
										targetHeight = maxSize;
								}
						}
						// halve the size step by step to maintain image quality
						int width = image.getWidth();
						int height = image.getHeight();
						do {
								if (width > targetWidth) {
										width /= 2;
										if (width < targetWidth) {
												width = targetWidth;
										}
								}
								if (height > targetHeight) {
										height /= 2;
										if (height < targetHeight) {
												height = targetHeight;
										}
								}
								image.resize(width, height, true);
						} while (width > targetWidth && height > targetHeight);
						// save image as file
						image.setOutputQuality(jpegQuality);
						image.saveAs(resizedImageFile);
				} catch (Exception e) {
						Debug.error(e);
						throw e;
				}
		}

}
