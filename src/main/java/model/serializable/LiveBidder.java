/*
 * Holds a bidder's contact details, credit figures and flags, and serializes them through the
 * auction message streams with a layout chosen by the stream's version number. readExternal and
 * writeExternal test the same version thresholds in the same order, so each field appears on the
 * wire only from the version that introduced it. Fields that a given version leaves out are not
 * touched on read, so they keep whatever value the object already held.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Contact information of a bidder
 */
public class LiveBidder implements Externalizable
{
   /**
    * Row identifier, carried on the wire only from version 5 onward.
    */
   private int mId;
   /**
    * Carried only from version 91, and written after the web session id even though it is declared
    * second.
    */
   private int mMemberId;
   private String mUsername;
   private String mBidderNumber;
   private String mName;
   private String mCity;
   private String mState;
   private String mCountry;
   private boolean mGuest;
   private String mSellerId;
   private String mCompany;
   
   /**
    * The three credit figures are stored independently: no setter keeps available equal to limit
    * minus used. They travel together only from version 40.
    */
   private double mCreditLimit;
   private double mCreditAvailable;
   private double mCreditUsed;
   private String mWebSessionId;
   
   // this bidder communicates by phone with an operator
   private boolean mPhoneBidder;

   public int getId()
   {
      return mId;
   }

   public void setId(int id)
   {
      mId = id;
   }

   public int getMemberId()
   {
      return mMemberId;
   }

   public void setMemberId(int memberId)
   {
      mMemberId = memberId;
   }

   public String getBidderNumber()
   {
      return mBidderNumber;
   }

   public void setBidderNumber(String bidderNumber)
   {
      mBidderNumber = bidderNumber;
   }

   public String getCity()
   {
      return mCity;
   }

   public void setCity(String city)
   {
      mCity = city;
   }

   public String getCountry()
   {
      return mCountry;
   }

   public void setCountry(String country)
   {
      mCountry = country;
   }

   public String getName()
   {
      return mName;
   }

   public void setName(String name)
   {
      mName = name;
   }

   public String getState()
   {
      return mState;
   }

   public void setState(String state)
   {
      mState = state;
   }

   public String getUsername()
   {
      return mUsername;
   }

   public void setUsername(String username)
   {
      mUsername = username;
   }

   public boolean isGuest()
   {
      return mGuest;
   }

   public void setGuest(boolean guest)
   {
      mGuest = guest;
   }

   public String getSellerId()
   {
      return mSellerId;
   }

   public void setSellerId(String sellerId)
   {
      mSellerId = sellerId;
   }

   /**
    * Renders the bidder as its username alone, which is null until setUsername or readExternal
    * assigns it.
    */
   public String toString()
   {
      return mUsername;
   }

   public String getCompany()
   {
      return mCompany;
   }

   public void setCompany(String company)
   {
      mCompany = company;
   }

   public double getCreditAvailable()
   {
      return mCreditAvailable;
   }

   public double getCreditLimit()
   {
      return mCreditLimit;
   }

   public double getCreditUsed()
   {
      return mCreditUsed;
   }

   public void setCreditAvailable(double creditAvailable)
   {
      mCreditAvailable = creditAvailable;
   }

   public void setCreditLimit(double creditLimit)
   {
      mCreditLimit = creditLimit;
   }

   public void setCreditUsed(double creditUsed)
   {
      mCreditUsed = creditUsed;
   }

   public String getWebSessionId()
   {
      return mWebSessionId;
   }

   public void setWebSessionId(String webSessionId)
   {
      mWebSessionId = webSessionId;
   }

   public boolean isPhoneBidder()
   {
      return mPhoneBidder;
   }

   public void setPhoneBidder(boolean phoneBidder)
   {
      mPhoneBidder = phoneBidder;
   }
   
   public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
   {
      // The cast requires an AuctionMessageInputStream, and any other ObjectInput fails with
      // ClassCastException before anything is read.
      AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
      int version = ain.getVersion();
      
      // Each threshold here must match writeExternal exactly. For example, a version 39 stream
      // holds the id, six strings, the guest flag, the seller id and the company, then stops, so
      // the credit values, session id, member id and phone flag are not read.
      if (version >= 5)
      {
         mId = ain.readInt();
      }
      // The six contact strings are read at every version, in this fixed order.
      mUsername = ain.readString();
      mBidderNumber = ain.readString();
      mName = ain.readString();
      mCity = ain.readString();
      mState = ain.readString();
      mCountry = ain.readString();
      if (version >= 5)
      {
         mGuest = ain.readBoolean();
         mSellerId = ain.readString();
      }
      if (version >= 39)
      {
         mCompany = ain.readString();
      }
      if (version >= 40)
      {
         mCreditLimit = ain.readDouble();
         mCreditAvailable = ain.readDouble();
         mCreditUsed = ain.readDouble();
      }
      if (version >= 71)
      {
         mWebSessionId = ain.readString();
      }
      if (version >= 91)
      {
         mMemberId = ain.readInt();
      }
      if (version >= 92)
      {
         mPhoneBidder = ain.readBoolean();
      }
   }

   public void writeExternal(ObjectOutput out) throws IOException
   {
      // The same cast rule applies to the output side: only an AuctionMessageOutputStream is
      // accepted.
      AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
      int version = aout.getVersion();
      
      // Fields are written in the exact order readExternal consumes them. A new field added at the
      // end under a new version check in both methods leaves every older version's layout
      // unchanged.
      if (version >= 5)
      {
         aout.writeInt(mId);
      }
      aout.writeString(mUsername);
      aout.writeString(mBidderNumber);
      aout.writeString(mName);
      aout.writeString(mCity);
      aout.writeString(mState);
      aout.writeString(mCountry);
      if (version >= 5)
      {
         aout.writeBoolean(mGuest);
         aout.writeString(mSellerId);
      }
      if (version >= 39)
      {
         aout.writeString(mCompany);
      }
      if (version >= 40)
      {
         aout.writeDouble(mCreditLimit);
         aout.writeDouble(mCreditAvailable);
         aout.writeDouble(mCreditUsed);
      }
      if (version >= 71)
      {
         aout.writeString(mWebSessionId);
      }
      if (version >= 91)
      {
         aout.writeInt(mMemberId);
      }
      if (version >= 92)
      {
         aout.writeBoolean(mPhoneBidder);
      }
   }
}
