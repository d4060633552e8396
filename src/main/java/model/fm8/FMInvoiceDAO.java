/*
 * Wraps rows of the Invoice table as invoice records for one auction, reading column values
 * through the inherited attribute accessors and rounding money fields to two decimals. The static
 * retrieveInvoices methods run the queries, build one object per row and register each with the
 * auction via addInvoice. toSerializable then copies the values into an FMInvoice, reading the
 * invoice PDF, the receipt PDF and per-lot report PDFs from the auction's folders. Because of
 * those folder reads, the auction field must be set before toSerializable or getReports is called.
 */
package model.fm8;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.serializable.FMInvoice;
import model.serializable.FMReport;
import model.util.Debug;

public class FMInvoiceDAO
  extends FM8ObjectDAO
{
  /**
   * Supplies the invoices folder and the default reports folder; it is dereferenced without a null
   * check.
   */
  FMAuctionDAO auction;
  
  
  public FMInvoiceDAO () { }
  
  public FMInvoiceDAO (ResultSet rs) throws SQLException
  {
    super (rs);
  }

  public void setAuction (FMAuctionDAO auction)
  {
    this.auction = auction;
  }
  
  public FMAuctionDAO getAuction ()
  {
    return auction;
  }

  
  @Override
  public String getTableName ()
  {
    return "Invoice";
  }

  @Override
  public String getPrimaryKey ()
  {
    return null;
  }
  
  
  public String getAuctionId ()
  {
    return getString ("zk.AuctionID.t");
  }

  private static DecimalFormat sInvoiceIdFormatter = new DecimalFormat ("#.#####", new DecimalFormatSymbols (Locale.US));
  private static DecimalFormat sMoneyFormatter = new DecimalFormat ("#.##", new DecimalFormatSymbols (Locale.US));
  
  public String getInvoiceId ()
  {
    // Rounds to five decimals before formatting, so 1234.000001 becomes 1234.0 and prints as
    // "1234", while 12.5 prints as "12.5"; the same string names the PDF files and the reports
    // subfolder.
    return sInvoiceIdFormatter.format (Math.round (getDouble ("zk.InvoiceID.t") * 100000) / 100000.0);
  }
  

  public double getInvoiceTotal ()
  {
    // Prefers the precomputed total column when the row carries it; otherwise it falls back to
    // balance due plus the estimated surcharge, e.g. 100 + 3.456 gives 103.46.
    if (hasAttribute ("InvoiceTotalPlusSurchgPlusEst_c"))
    {
      // Formatting and reparsing rounds the value to at most two decimals; the US symbols keep the
      // decimal point parseable by Double.parseDouble.
      return Double.parseDouble (sMoneyFormatter.format (getDouble ("InvoiceTotalPlusSurchgPlusEst_c")) );
    }
    else
    { 
      return Double.parseDouble (sMoneyFormatter.format (getDouble ("BalanceDue.n") + getDouble ("PaySurchargeEstimated")) );
    }
  }


  public double getBalanceDue ()
  {
    if (hasAttribute ("BalanceDue_PlusSurchgDisplay_c"))
    {
      return Double.parseDouble (sMoneyFormatter.format (getDouble ("BalanceDue_PlusSurchgDisplay_c")) );
    }
    else
    {
      return Double.parseDouble (sMoneyFormatter.format (getDouble ("BalanceDue.n") + getDouble ("PaySurchargeEstimated")) );
    }
  }


  public double getSurcharge ()
  {
    return Double.parseDouble (sMoneyFormatter.format (getDouble ("PaySurchargeEstimated"	)) );
  }
  
  
  public double getBalancePaid ()
  {
    return Double.parseDouble (sMoneyFormatter.format (getDouble ("PrevPayment.n")) );
  }
  
  
  public String getBidderNumber ()
  {
    // The column arrives as a numeric object; a missing value or one that is zero or below yields
    // null rather than a formatted number.
    final Number n = (Number) getAttribute ("zk.BidderNumber.t");
    final double bn = n != null ? n.doubleValue () : 0;
    return bn > 0 ? FMBidderDAO.sBidderNumberFormat.format (bn) : null;
  }
  
  
  public String getBidderUserId ()
  {
    return getString ("InternetBidderID");
  }
  

  public String getInvoicePDFFileName ()
  {
    return getInvoiceId () + ".pdf";
  }


  public String getReceiptPDFFileName ()
  {
    return getInvoiceId () + "p.pdf";
  }
  
  
  
  
  
  

  
  /**
   * Returns only rows that are not voided and have an internet bidder, in whatever order the
   * database returns them.
   */
  public static List retrieveInvoices (Connection connection, FMAuctionDAO auction) throws SQLException
  {
    // get all non-voided invoices with a bidder id
    final String SQL = 
      "SELECT * " +
      "FROM Invoice " +
      "WHERE \"zk.AuctionID.t\" = ? " +
        "AND InternetBidderID IS NOT NULL " +
        "AND \"zi.VoidDate.d\" IS NULL";
    final PreparedStatement st = connection.prepareStatement (SQL);
    st.setString (1, auction.getInventoryDataAuctionId ());
    final ResultSet rs = st.executeQuery ();
    final List invoices = new ArrayList ();
    while (rs.next ())
    {
      final FMInvoiceDAO dao = new FMInvoiceDAO (rs);
      auction.addInvoice (dao);
      invoices.add (dao);
    }
    rs.close ();
    st.close ();

    return invoices;
  }


  /**
   * Finds the bidder owning the given invoice, then returns all of that bidder's non-voided
   * invoices in the auction, not just the one requested.
   */
  public static List retrieveInvoices (Connection connection, FMAuctionDAO auction, String invoiceId) throws SQLException
  {
    // get the internet bidder id
    String SQL = 
        "SELECT InternetBidderID " +
        "FROM Invoice " +
        "WHERE \"zk.AuctionID.t\" = ? " +
        "AND \"zk.InvoiceID.t\" = ? " +
        "AND InternetBidderID IS NOT NULL";
      PreparedStatement st = connection.prepareStatement (SQL);
      st.setString (1, auction.getInventoryDataAuctionId ());
      // A non-numeric invoiceId throws NumberFormatException here, before any statement is closed.
      st.setDouble (2, Double.parseDouble (invoiceId));
      ResultSet rs = st.executeQuery ();
      String internetBidderID = null;
      if (rs.next ())
      {
        internetBidderID = rs.getString ("InternetBidderID");
      }
      rs.close ();
      st.close ();

      // get all the non-voided invoices with that bidder id
      SQL = 
        "SELECT * " +
        "FROM Invoice " +
        "WHERE \"zk.AuctionID.t\" = ? " +
        "AND InternetBidderID = ? " +
        "AND \"zi.VoidDate.d\" IS NULL";
      st = connection.prepareStatement (SQL);
      st.setString (1, auction.getInventoryDataAuctionId ());
      // If no matching invoice was found, this binds null, and under standard SQL comparison rules
      // the query then matches no rows, so an empty list is returned.
      st.setString(2, internetBidderID);
      rs = st.executeQuery ();
      List invoices = new ArrayList ();
      while (rs.next ())
      {
        FMInvoiceDAO dao = new FMInvoiceDAO (rs);
        auction.addInvoice (dao);
        invoices.add (dao);
      }
      rs.close ();
      st.close ();

      return invoices;
  }
  
  
  public FMInvoice toSerializable ()
  {
    FMInvoice invoice = new FMInvoice ();
    invoice.setInvoiceId (getInvoiceId ());
    // Throws NumberFormatException if the auction id column does not hold integer text.
    invoice.setAuctionId (Integer.parseInt (getAuctionId ()));
    invoice.setInvoiceTotal (getInvoiceTotal ());
    invoice.setBalanceDue (getBalanceDue ());
    invoice.setSurcharge (getSurcharge ());
    invoice.setBalancePaid (getBalancePaid ());    
    invoice.setBidderUserId (getBidderUserId ());
    // Missing or empty PDFs leave null in the FMInvoice rather than failing.
    invoice.setInvoicePDF (readPDF (new File (auction.getInvoicesFolder () + "/" + getInvoicePDFFileName ())));
    invoice.setReceiptPDF (readPDF (new File (auction.getInvoicesFolder () + "/" + getReceiptPDFFileName ())));
    invoice.setReports (getReports ());
    return invoice;
  }
  
  
  /**
   * Reads the subfolder named after the invoice id; a missing folder gives an empty list.
   */
  public List getReports ()
  {
    final ArrayList reports = new ArrayList ();
    
    // walk the reports directory, looking for reports for this invoice
    File reportsFolder = new File (auction.getDefaultReportsFolder () + File.separator + getInvoiceId ());
    Debug.trace ("checking reports folder: " + reportsFolder.getAbsolutePath ());
    if (reportsFolder.exists () && reportsFolder.isDirectory ())
    {
      final File[] files = reportsFolder.listFiles ();
      Debug.trace ("found " + files.length + " reports");
      for (int i = 0; i < files.length; i++)
      {
        Debug.trace ("- " + files[i].getName ());
        
        try
        {
          final int lotN = files[i].getName ().indexOf ("_");
          // Requires an underscore after at least one character; files like "_x.pdf" or "x.pdf"
          // are skipped.
          if (lotN > 0)
          {
            // For "12_Condition_Report.pdf" this yields lot "12", and the next two lines yield
            // name "Condition Report".
            String lotNumber = files[i].getName ().substring (0, lotN); // everything up to the first underscore
            String[] rest = files[i].getName ().substring (lotN + 1).split ("\\.");  // everything from the first undersocre on up; eliminate the dot (.) and extension
            String name = rest[0].replace ('_', ' ');  // replace the underscores with spaces
            FMReport report = new FMReport ();
            report.setLotId (lotNumber);
            report.setName (name);
            report.setPDF (readPDF (files[i]));
            reports.add (report);
          }
        }
        catch (Exception e)
        {
          // A failure on one file is logged and the loop moves on, so one bad report does not drop
          // the others.
          Debug.error (e);
        }
      }
      return reports;
    }
    else
    {
      return reports;
    }
  }
  
  
  private byte[] readPDF (File file)
  {
    byte[] data = null;
    InputStream is = null;

    try
    {
      // Returns null for a missing or zero-length file; read errors are logged and also leave the
      // result as returned so far.
      if (file.exists () && file.length () > 0)
      {
        is = new BufferedInputStream (new FileInputStream (file));
        data = new byte[(int) file.length ()];
        is.read (data);
      }
    }
    catch (Exception ex)
    {
      Debug.error (ex);
    }
    finally
    {
      try { is.close (); }
      catch (Exception e) {}
    }
      
    return data;
  }
}
