package garlavan.tools;

import java.io.File;

class ImageUtilsBak
{
    private static final String OLD_THUMBNAIL_PREFIX = "thumb";

    /**
     * Recognises the older thumbnail naming, which is "thumb" followed by at least one character
     * other than a hyphen. For example, "thumb_cat.jpg" matches, while "thumb-cat.jpg" and a bare
     * "thumb" do not.
     */
    private static boolean checkOldImageName(String imageName)
    {
        if (imageName.startsWith(OLD_THUMBNAIL_PREFIX) && (imageName.length() > OLD_THUMBNAIL_PREFIX.length()) && !imageName.startsWith("thumb-"))
            return true;
        else
            return false;
    }

    /**
     * Drops the prefix plus the one separator character after it, so "thumb_cat.jpg" becomes
     * "cat.jpg"; names not in the older form come back unchanged.
     */
    private static String getBaseImageName(String imageName)
    {
        if (checkOldImageName(imageName))
            return imageName.substring(OLD_THUMBNAIL_PREFIX.length() + 1);
        else
            return imageName;
    }

    public static String getLargeImageName(String imageName)
    {
        // Null or empty names map to the shared placeholder rather than to a prefixed empty name.
        if (imageName != null && !imageName.equals("")) {
            // Older-style names have no large variant, so the base name stands in for it.
            if (checkOldImageName(imageName))
                return getBaseImageName(imageName);
            else
                return "large-" + imageName;
        } else
            return "NoImage.jpg";
    }

    public static String getMediumImageName(String imageName)
    {
        if (imageName != null && !imageName.equals("")) {
            if (checkOldImageName(imageName))
                return getBaseImageName(imageName);
            else
                return "medium-" + imageName;
        } else
            return "NoImage.jpg";
    }

    public static String getThumbnailImageName(String imageName)
    {
        if (imageName != null && !imageName.equals("")) {
            // An older-style name is already a thumbnail, so it is returned as is and the prefix
            // is not doubled.
            if (checkOldImageName(imageName))
                return imageName;
            else
                return "thumb-" + imageName;
        } else
            return "NoImage.jpg";
    }

    private static String getOldAuctionLogoName(String imagesDirectoryPath, int auctionId)
    {
        String oldMainLogoName = "logo-" + auctionId + "." + "jpeg";

        File oldMainLogo = new File(imagesDirectoryPath, oldMainLogoName);
        // A zero-length file counts as missing; the fallback is the placeholder inside the
        // auction's own folder, not in the images directory itself.
        if (oldMainLogo.exists() && (oldMainLogo.length() > 0))
            return oldMainLogoName;
        else
            return "auction-" + auctionId + "/" + "NoImage.jpg";
    }

    private static String getOldAuctionPhotoName(String imagesDirectoryPath, int auctionId)
    {
        String oldMainPhotoName = "photo-" + auctionId + "." + "jpeg";

        File oldMainPhoto = new File(imagesDirectoryPath, oldMainPhotoName);
        // A photo that is missing or empty falls back to the logo lookup, which may in turn end at
        // the placeholder.
        if (oldMainPhoto.exists() && (oldMainPhoto.length() > 0))
            return oldMainPhotoName;
        else
            return getOldAuctionLogoName(imagesDirectoryPath, auctionId);
    }

    public static String getMainAuctionLogoName(String imagesDirectoryPath, int auctionId, String mainLogoFileName)
    {
        // A stored file name wins without touching the disk and points at its thumbnail in the
        // auction folder, e.g. auction 7 with "a.jpg" gives "auction-7/thumb-a.jpg".
        if (mainLogoFileName != null && !mainLogoFileName.equals(""))
            return "auction-" + auctionId + "/" + "thumb-" + mainLogoFileName;

        return getOldAuctionLogoName(imagesDirectoryPath, auctionId);
    }

    public static String getMainAuctionPhotoName(String imagesDirectoryPath, int auctionId, String mainPhotoFileName)
    {
        if (mainPhotoFileName != null && !mainPhotoFileName.equals(""))
            return "auction-" + auctionId + "/" + "thumb-" + mainPhotoFileName;

        // Without a stored name, the photo search tries the photo, then the logo, then the
        // placeholder.
        return getOldAuctionPhotoName(imagesDirectoryPath, auctionId);
    }
}
