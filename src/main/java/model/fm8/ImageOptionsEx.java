/*
 * Exposes a single flag telling whether a custom upload applies.
 */
package model.fm8;

public interface ImageOptionsEx {
		public boolean isCustomUpload();
}
