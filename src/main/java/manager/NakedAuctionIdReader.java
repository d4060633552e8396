/*
 * Asks the user for an auction ID and an operation through a Swing option dialog and keeps them
 * for the getters. Every other reader query returns null, zero or false, and setAMLogFilePath does
 * nothing. Call display first, because getAuctionId and getOperation return only what it stored.
 * If the ring field is shown and filled in, the typed ID must be an integer, and it is replaced by
 * the value from AuctionID.getRingAuctionId.
 */
package manager;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import garlavan.tools.AuctionID;

public class NakedAuctionIdReader extends AuctionIdReader
{
  /**
   * Gets the operation ID.
   * @returns Operation ID
   */
  public String getOperationId()
  {
    return null;
  }

  /**
   * Gets the Auction ID.
   * @returns Auction ID
   */
  public String getAuctionId() throws Exception
  {
    return mAuctionId;
  }

  /**
   * Gets the Operation.
   * @returns operation
   */
  public String getOperation() throws Exception
  {
    return mOperation;
  }

  public String getLotNumber() throws Exception
  {
    return null;
  }

  public String getLotNumberFrom() throws Exception
  {
    return null;
  }

  public String getLotNumberTo() throws Exception
  {
    return null;
  }

  public String getLotNumbers()
  {
    return null;
  }

  public String getBidder() throws Exception
  {
    return null;
  }

  public String getTitle()
  {
    return null;
  }

  public String getDesc()
  {
    return null;
  }

  public String getTitleHtml()
  {
    return null;
  }

  public String getDescHtml()
  {
    return null;
  }

  public double getLotSerialNumber()
  {
    return 0;
  }

  public boolean getCattleOversizedLoad()
  {
    return false;
  }

  public String getCattleCountry()
  {
    return null;
  }

  public boolean getDeleteAbsenteeBids()
  {
    return false;
  }

  public boolean isSilentOperations()
  {
    return false;
  }

  public boolean isLotNumberLotNumber()
  {
    return false;
  }

  public boolean isLotNumberControlNumber()
  {
    return false;
  }

  public boolean isLotNumberExternalID()
  {
    return false;
  }

  public String getImagesDir()
  {
    return null;
  }

  public void setAMLogFilePath(String s)
  {

  }

  public String getInvoiceId()
  {
    return null;
  }

  /* Naked fields */
  private String mAuctionId;
  /**
   * Ring text from the last accepted dialog. Only display reads it.
   */
  private String mRing;
  private String mOperation;

  /**
   * Shows the UI for entering the AuctionId/Operation.
   * @param auctionId 
   */
  public boolean display(String auctionId)
  {
    // These labels become the dialog's buttons. showOptionDialog returns the index of the pressed
    // button, so pressing "Stop Auction" gives 1 and ops[1].
    String[] ops = {"Start Auction", "Stop Auction", "Auction Manager"};
    JTextField auctionIdField = new JTextField(6);
    JTextField ringField = new JTextField(4);

    JPanel panel = new JPanel();

    panel.add(new JLabel("Enter Auction ID:"));
    panel.add(auctionIdField);

    // When this option is off, ringField is never shown and stays empty, so the ring conversion
    // below is skipped.
    if(Options.getInstance().useNewRingCalculation())
    {
      panel.add(new JLabel("Ring:"));
      panel.add(ringField);
    }


    if(auctionId != null)
      auctionIdField.setText(auctionId);

    int result = JOptionPane.showOptionDialog(null, panel,
                                              "Auction Manager",
                                              JOptionPane.YES_NO_CANCEL_OPTION,
                                              JOptionPane.PLAIN_MESSAGE,
                                              null, ops, null);

    // -1 is JOptionPane.CLOSED_OPTION, returned when the dialog is closed without a button. The
    // stored fields then keep their earlier values.
    if (result != -1)
    {
      mAuctionId = auctionIdField.getText();
      mRing = ringField.getText();
      mOperation = ops[result];

      if(mRing != null && !"".equals(mRing.trim()))
      {
        int auctionIdInt;
        try
        {
          auctionIdInt = Integer.parseInt(mAuctionId);
        }
        catch(NumberFormatException e)
        {
          JOptionPane.showMessageDialog(null, "Auction ID must be a number.",
                                        "Auction Manager", JOptionPane.ERROR_MESSAGE);
          // Reopens the dialog with the rejected text filled in, and returns whatever that new
          // dialog returns. The fields have already been overwritten by this attempt.
          return display(mAuctionId);
        }

        mAuctionId = String.valueOf(AuctionID.getRingAuctionId(auctionIdInt, mRing));
      }

      // Without a ring, the auction ID is stored exactly as typed, with no number check.
      return true;
    }

    return false;
  }
}
