/*
 * Loads an image file through an AWT Toolkit, waits until decoding finishes, and returns the
 * filename with an RGB BufferedImage copy. The static getImage starts loading with a nested
 * ImageObserver. The toolkit then calls imageUpdate asynchronously, which records the size, draws
 * the finished pixels into a new BufferedImage, and sets the done and error flags that the caller
 * polls every 100 ms.
 */
package model.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

// This class stores the fully loaded image
// this class knows if the file was able to be loaded
public class FileImage
{
  //---------------------------------------------------------------------------

  public
  FileImage(String filename, BufferedImage image)
  {
    mFilename = filename;
    mImage    = image;
  }

  public String
  getFilename()
  {
    return mFilename;
  }

  public BufferedImage
  getImage()
  {
    return mImage;
  }

  public static FileImage
  getImage(Toolkit toolkit, String filename)
    throws Exception
  {
    Image         image  = toolkit.createImage(filename);
    ImageLoader   loader = new ImageLoader(image);

    // Passing -1 for both sizes requests the image at its natural size; a false result means
    // loading is still in progress, so the caller waits for the observer.
    if (!toolkit.prepareImage(image, -1, -1, loader))
    {
      while (!loader.isDone())
      {
        // The done flag is set by the toolkit's callback, not by this thread.
        Thread.sleep(100);
      }

      if (loader.isError())
      {
        throw new Exception("Error loading image \"" + filename + "\"");
      }
    }

    FileImage fileImage = new FileImage(filename, loader.getBufferedImage());

   return fileImage;
  }

  //---------------------------------------------------------------------------

  // Used to load and decode the image
  static class ImageLoader
    implements ImageObserver
  {
    public
    ImageLoader(Image image)
    {
      mImage = image;
    }

    public boolean
    isDone()
    {
      return mDone;
    }

    public BufferedImage
    getBufferedImage()
    {
      return mBufferedImage;
    }

    public boolean
    isError()
    {
      return mError;
    }

    public boolean
    imageUpdate(Image img,
      int infoflags,
      int x,
      int y,
      int width,
      int height)
    {
      // An error ends loading immediately, and returning false tells the toolkit to stop sending
      // updates.
      if ((infoflags & ERROR) != 0)
      {
        mDone  = true;
        mError = true;

        return false;
      }
      else if (img == mImage)
      {
        if ((infoflags & WIDTH) != 0)
        {
          mWidth = width;
        }

        if ((infoflags & HEIGHT) != 0)
        {
          mHeight = height;
        }

        if ((infoflags & ALLBITS) != 0)
        {
          // The size comes from earlier WIDTH and HEIGHT updates; TYPE_INT_RGB drops any alpha
          // channel.
          mBufferedImage = new BufferedImage(mWidth, mHeight,
            BufferedImage.TYPE_INT_RGB);

          // Passing this as the observer sends drawing updates back here with img equal to
          // mBufferedImage.
          mBufferedImage.getGraphics().drawImage(mImage, 0, 0,
            mWidth, mHeight, this);

          mDone = true;

          return false;
        }
      }
      else if (img == mBufferedImage)
      {
        if ((infoflags & ALLBITS) != 0)
        {
          mDone = true;

          return false;
        }
      }

      // Returning true keeps updates coming until all bits have arrived.
      return true;
    }

    private Image         mImage;
    private BufferedImage mBufferedImage;
    /**
     * These stay at -1 until the toolkit reports each dimension.
     */
    private int           mWidth  = -1;
    private int           mHeight = -1;
    private boolean       mError  = false;
    private boolean       mDone   = false;
  }

  //---------------------------------------------------------------------------

  private String        mFilename;
  private BufferedImage mImage;

  //---------------------------------------------------------------------------
}
