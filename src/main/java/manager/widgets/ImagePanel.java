/*
 * Draws an image scaled into a fixed 100x100 box, or a white raised box labelled "No Image" when
 * there is none. It acts as its own ImageObserver, so asynchronous image loading calls
 * imageUpdate, which records the reported width and height and revalidates.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.JComponent;

/**
 *  ImagePanel creates a panel to easily display images.  The picture is stretched to fill
 *  the panel at a size of 100x100.  If the image is null the panel displays "No Image" text.
 */
public class ImagePanel extends JComponent implements ImageObserver {

    private Image image = null;
    private final static int IMAGE_WIDTH = 100;
    private final static int IMAGE_HEIGHT = 100;
    private static final Dimension emptyDimension = new Dimension(0,0);

    /**
     * -1 marks a dimension the image loader has not yet reported.
     */
    int width = -1;
    int height = -1;

    public ImagePanel() {}

    public ImagePanel(Image image) {
        this.image = image;
    }

    public Dimension getPreferredSize() {
        return new Dimension(IMAGE_WIDTH, IMAGE_HEIGHT);
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /**
     * getWidth and getHeight with this as observer register for size notifications; the returned
     * values, -1 while unknown, are ignored, and sizes arrive through imageUpdate.
     */
    public void setImage(Image image) {
        this.image = image;
        this.width = -1;
        this.height = -1;
        if (image != null) {
            image.getWidth( this );
            image.getHeight( this );
        }
        validate();
    }

    public void paintComponent(Graphics g) {
        if (image != null ) {
            Dimension d = getPreferredSize();
            // Passing this as observer lets partially loaded images trigger further updates and
            // repaints.
            g.drawImage( image, 0, 0, d.width, d.height, this );
        } else {
            g.setColor(Color.white);
            g.fill3DRect(0,0,IMAGE_WIDTH, IMAGE_HEIGHT, true);
            g.setColor(Color.black);
            // The label position is fixed for the 100x100 box, independent of the actual component
            // size.
            g.drawString("No Image", 23, 53);
        }
    }

    public boolean imageUpdate( Image image, int infobits, int x, int y, int width, int height ) {
        if ( (infobits & WIDTH) != 0) {
            this.width = width;
            validate();
        }
        if ( (infobits & HEIGHT) != 0) {
            this.height = height;
            validate();
        }
        // The superclass decides whether more updates are wanted and repaints as image data
        // arrives.
        return super.imageUpdate(image, infobits, x, y, width, height);
    }
}
