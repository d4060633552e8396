/*
 * Reads whole image files into byte arrays, writes byte arrays back to files, and dispatches
 * resizing. When no resizing is requested, resizeImage copies the bytes through getImageBytes and
 * saveImageBytes; otherwise it hands the work to the default ImageResizer.
 */
package model.fm8;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import model.util.Debug;

public class ImageTools2 {

		public static byte[] getImageBytes(File file) throws Exception {
				// Stays null when the file is missing or empty, or when reading fails, because
				// errors here are logged rather than thrown.
				byte[] data = null;
				FileInputStream is = null;
				try {
						// only read files that exist and have content
						if (file.exists() && file.length() != 0) {
								is = new FileInputStream(file);
								data = new byte[(int)file.length()];
								is.read(data);
						}
				} catch (Exception ex) {
						Debug.error(ex);
				} finally {
						if (is != null) {
								try { is.close(); } catch (IOException ioex) { Debug.error("Error closing file input stream"); Debug.error(ioex); }
						}
				}
				return data;
		}

		public static void saveImageBytes(File file, byte[] data) throws Exception {
				OutputStream out = null;
				try {
						if (file.getParentFile() != null) {
								file.getParentFile().mkdirs();
						}
						// Null or empty data removes the target instead of writing it, so copying
						// a missing source deletes any earlier copy.
						if (data == null || data.length == 0) {
								file.delete();
						} else {
								out = new BufferedOutputStream(new FileOutputStream(file));
								out.write(data);
								out.flush();
						}
				} finally {
						if (out != null) {
								try { out.close(); } catch (IOException ioex) { Debug.error("Error closing file output stream"); Debug.error(ioex); }
						}
				}
		}

		public static void resizeImage(File image, File resizedImage, int maxSize, float jpegQuality, boolean autorotate, boolean forceResize) throws Exception {
				if (maxSize == ImageOptions.DO_NOT_RESIZE) {
						saveImageBytes(resizedImage, getImageBytes(image));
				} else if (!resizedImage.exists() || forceResize) {
						ImageResizer.getInstance().resize(image, resizedImage, maxSize, jpegQuality, autorotate);
				}
		}

}
