/*
 * Selects and caches one resizer per enum value, creating each lazily on its first request. The
 * no-argument getInstance uses the XT default. Callers then pass resize a source file, target
 * file, maximum size, JPEG quality and rotation flag.
 */
package model.fm8;

import java.io.File;

public abstract class ImageResizer {

		public enum Resizer {JAI, XT};

		private static Resizer mDefaultResizer = Resizer.XT;
		private static ImageResizer mJAIImageResizer;
		private static ImageResizer mXTImageResizer;

		public static final ImageResizer getInstance() throws Exception {
				return getInstance(mDefaultResizer);
		}

		public static final ImageResizer getInstance(Resizer resizer) throws Exception {
				if (resizer == Resizer.JAI) {
						if (mJAIImageResizer == null) {
								mJAIImageResizer = new JAIImageResizer();
						}
						return mJAIImageResizer;
				}
				if (resizer == Resizer.XT) {
						if (mXTImageResizer == null) {
								mXTImageResizer = new XTImageResizer();
						}
						return mXTImageResizer;
				}
				// Only a null argument reaches here, and it falls back to the default.
				return getInstance();
		}

		public abstract void resize(File imageFile, File resizedImageFile, int maxSize, float jpegQuality, boolean autorotate) throws Exception;

}
