/*
 * Modal editor for the image upload settings held in the ImageUploadOptions singleton. The static
 * display method makes sure the singleton has been filled from Options, then builds the dialog,
 * whose constructor seeds each combo box and check box from the singleton. It then blocks in
 * setVisible until a button closes the dialog. The button listener records whether Cancel was
 * pressed, and only when it was not does display copy all six control values back into the
 * singleton and call save. The window's close box does nothing, so Save, Enter or Cancel are the
 * only ways out.
 */
package manager.dialogs;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import manager.ImageUploadOptions;
import manager.Options;
import manager.UI.GridBagWrapper;
import manager.UI.UITools;

public class ImageOptionsDialog extends JDialog
{
  private JComboBox mJPEGQuality;
  private JComboBox mLargeImageSize;
  private JComboBox mMediumImageSize;
  private JComboBox mThumbnailImageSize;
  private JCheckBox mCustomUpload;
  private JCheckBox mAutoRotate;
  private JButton mSave;
  private JButton mCancel;

  private ActionListener mButtonListener;
  /**
   * Set by the button listener just before closing. It stays false for Save and for Enter, which
   * fires the default Save button, so display treats every exit except Cancel as a save.
   */
  private boolean mCancelled = false;

  public ImageOptionsDialog()
  {
    super((Frame) null, "Image Upload Options", true);

    this.setupComponents();
    this.performLayout();
    this.installListeners();
  }

  private void setupComponents()
  {
    mSave = new JButton("Save");
    mCancel = new JButton("Cancel");

    mJPEGQuality = new JComboBox(new Object[] {
      new Float(.75),
      new Float(.8),
      new Float(.85),
      new Float(.9),
      new Float(.95),
      new Float(1)
    });
    // The list is fixed, and setSelectedItem on a non-editable combo box only selects an item
    // equal to its argument. A stored quality that is not in this list, such as .7, therefore
    // leaves the first entry, .75, selected.
    mJPEGQuality.setSelectedItem(new Float(ImageUploadOptions.getInstance().getJPEGQuality()));

    // The labels built in performLayout tell the user that -1 uses the original image and 9999
    // recompresses the original.
    mLargeImageSize = new JComboBox(new Object[] {
        new Integer(-1),
        new Integer(400),
        new Integer(500),
        new Integer(600),
        new Integer(700),
        new Integer(800),
        new Integer(1000),
        new Integer(1200),
        new Integer(1600),
        new Integer(2000),
        new Integer(9999)
    });
    // Matching works as for quality: a stored size absent from the list, such as 900, leaves -1
    // selected.
    mLargeImageSize.setSelectedItem(new Integer(ImageUploadOptions.getInstance().getLargeImageSize()));

    mMediumImageSize = new JComboBox(new Object[] {
        new Integer(-1),
        new Integer(250),
        new Integer(300),
        new Integer(350),
        new Integer(400),
        new Integer(500),
        new Integer(600),
        new Integer(700),
        new Integer(800),
        new Integer(9999)
    });
    mMediumImageSize.setSelectedItem(new Integer(ImageUploadOptions.getInstance().getMediumImageSize()));

    mThumbnailImageSize = new JComboBox(new Object[] {
        new Integer(-1),
        new Integer(100),
        new Integer(150),
        new Integer(200),
        new Integer(250),
        new Integer(300),
        new Integer(350),
        new Integer(400),
        new Integer(500),
        new Integer(600),
        new Integer(700),
        new Integer(800),
        new Integer(9999)
    });
    mThumbnailImageSize.setSelectedItem(new Integer(ImageUploadOptions.getInstance().getThumbnailImageSize()));

    mCustomUpload = new JCheckBox("Custom Image Upload");
    mCustomUpload.setSelected(ImageUploadOptions.getInstance().isCustomUpload());

    mAutoRotate = new JCheckBox("Auto Rotate Images");
    mAutoRotate.setSelected(ImageUploadOptions.getInstance().isAutoRotate());
  }

  private void performLayout()
  {
    GridBagWrapper layout = new GridBagWrapper();
    this.getContentPane().setLayout(layout.getLayout());
    layout.setInsets(5, 5, 0, 5);
    layout.setLeftAnchor();

    layout.setGridRemainder();
    layout.add(this.getContentPane(), new JLabel("Image Sizes:"));

    layout.setInsets(0, 5, 0, 5);

    layout.setGridRemainder();
    layout.add(this.getContentPane(), new JLabel("\"-1\" will use the original image"));

    layout.setGridRemainder();
    layout.add(this.getContentPane(), new JLabel("\"9999\" will recompress the original"));

    layout.setInsets(5, 5, 0, 5);
    // The same resetGrid / setGridRemainder pair is repeated below for each label and its combo
    // box.
    layout.resetGrid();
    layout.add(this.getContentPane(), new JLabel("Large Image Size:"));

    layout.setGridRemainder();
    layout.add(this.getContentPane(), mLargeImageSize);

    layout.resetGrid();
    layout.add(this.getContentPane(), new JLabel("Medium Image Size:"));

    layout.setGridRemainder();
    layout.add(this.getContentPane(), mMediumImageSize);

    layout.resetGrid();
    layout.add(this.getContentPane(), new JLabel("Thumnail Image Size:"));

    layout.setGridRemainder();
    layout.add(this.getContentPane(), mThumbnailImageSize);

    layout.resetGrid();
    layout.add(this.getContentPane(), new JLabel("JPEG Quality:"));

    layout.setGridRemainder();
    layout.add(this.getContentPane(), mJPEGQuality);

    layout.setGridRemainder();
    layout.add(this.getContentPane(), mAutoRotate);

    layout.setGridRemainder();
    layout.add(this.getContentPane(), mCustomUpload);

    layout.setInsets(5, 5, 5, 5);

    layout.resetGrid();
    layout.setRightAnchor();
    layout.add(this.getContentPane(), mSave);

    layout.setGridRemainder();
    layout.setLeftAnchor();
    layout.add(this.getContentPane(), mCancel);

    // Makes Enter press Save, which the listener counts as not cancelled.
    this.getRootPane().setDefaultButton(mSave);

    // pack sizes the dialog to the laid-out components before it is fixed at that size.
    this.pack();

    this.setResizable(false);
  }

  private void installListeners()
  {
    mButtonListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Both buttons share one listener, so the event source decides the flag; any source other
        // than Cancel counts as Save.
        mCancelled = (e.getSource() == mCancel);
        close();
      }
    };

    mSave.addActionListener(mButtonListener);
    mCancel.addActionListener(mButtonListener);
    // The close box does nothing, so only the two buttons can dismiss the dialog and set
    // mCancelled.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }

  private void removeListeners()
  {
    mSave.removeActionListener(mButtonListener);
    mCancel.removeActionListener(mButtonListener);
  }

  private void close()
  {
    // Hiding ends the modal setVisible call in display. The components' models keep their
    // selections after dispose, and display reads them afterwards.
    removeListeners();
    this.setVisible(false);
    this.dispose();
  }

  public static void display()
  {
    // Loads the stored values from Options first, so the controls built next start from them.
    if (!ImageUploadOptions.getInstance().isInitialized())
      ImageUploadOptions.getInstance().setFrom(Options.getInstance());

    ImageOptionsDialog dlg = new ImageOptionsDialog();

    UITools.center(dlg);
    // Blocks here, because the dialog is modal, until close hides it.
    dlg.setVisible(true);

    if (!dlg.mCancelled)
    {
      ImageUploadOptions.getInstance().setAutoRotate(dlg.mAutoRotate.isSelected());
      // The casts match the item types built in setupComponents: Float for quality and Integer for
      // the three sizes.
      ImageUploadOptions.getInstance().setJPEGQuality(((Float) dlg.mJPEGQuality.getSelectedItem()).floatValue());
      ImageUploadOptions.getInstance().setLargeImageSize(((Integer) dlg.mLargeImageSize.getSelectedItem()).intValue());
      ImageUploadOptions.getInstance().setMediumImageSize(((Integer) dlg.mMediumImageSize.getSelectedItem()).intValue());
      ImageUploadOptions.getInstance().setThumbnailImageSize(((Integer) dlg.mThumbnailImageSize.getSelectedItem()).intValue());
      ImageUploadOptions.getInstance().setCustomUpload(dlg.mCustomUpload.isSelected());

      // Saving happens only after all six values are set; Cancel skips both the setting and the
      // save.
      ImageUploadOptions.getInstance().save();
    }
  }
}
