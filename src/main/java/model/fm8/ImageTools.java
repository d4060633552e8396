/*
 * Declares an empty class with no fields or methods.
 */
package model.fm8;

public class ImageTools {
}
