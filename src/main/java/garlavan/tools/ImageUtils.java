/*
 * Works out the image path, relative to the images directory, for an auction's logo or main photo.
 * A non-empty stored image name gives auction-<id>/<name> without touching the disk. Otherwise the
 * photo lookup tries photo-<id>.jpeg, then falls through to the logo lookup, which tries
 * logo-<id>.jpeg and finally auction-<id>/NoImage.jpg.
 */
package garlavan.tools;

import java.io.File;

public class ImageUtils {

	private static final String FORMAT = "jpeg";
	
	private static String getOldAuctionLogoName(String imagesDirectoryPath, int auctionId) {
		String logo = "logo-" + auctionId + "." + FORMAT;
		File logoFile = new File(imagesDirectoryPath, logo);
		// A zero-byte file counts as missing. For example, auction 7 with an empty logo-7.jpeg
		// yields auction-7/NoImage.jpg.
		if (logoFile.exists() && logoFile.length() > 0) {
			return logo;
		}
		else {
			return "auction-" + auctionId + "/" + "NoImage.jpg";
		}
	}
	
	private static String getOldAuctionPhotoName(String imagesDirectoryPath, int auctionId) {
		String photo = "photo-" + auctionId + "." + FORMAT;
		File photoFile = new File(imagesDirectoryPath, photo);
		if (photoFile.exists() && photoFile.length() > 0) {
			return photo;
		}
		else {
			return getOldAuctionLogoName(imagesDirectoryPath, auctionId);
		}
	}

    public static String getMainAuctionLogoName(String imagesDirectoryPath, int auctionId, String imageName) {
        // Both null and an empty string send the lookup to the files in the images directory.
        if (imageName != null && !imageName.equals("")){
            return "auction-" + auctionId + "/" + imageName;
        } else {
            return getOldAuctionLogoName(imagesDirectoryPath, auctionId);
    	}
    }

    public static String getMainAuctionPhotoName(String imagesDirectoryPath, int auctionId, String imageName) {
        if (imageName != null && !imageName.equals("")){
            return "auction-" + auctionId + "/" + imageName;
        } else {
    		return getOldAuctionPhotoName(imagesDirectoryPath, auctionId);
    	}
    }
	
}
