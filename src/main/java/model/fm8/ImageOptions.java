/*
 * Supplies per-size limits and JPEG settings for image output; a size of DO_NOT_RESIZE means copy
 * the bytes unchanged.
 */
package model.fm8;

public interface ImageOptions {

		public static final int DO_NOT_RESIZE = -1;

		public int getThumbnailImageSize();
		public int getMediumImageSize();
		public int getLargeImageSize();
		public float getJPEGQuality();
		public boolean isForceResize();
		public void setForceResize(boolean forceResize);
		public boolean isAutoRotate();
}
