/*
 * Records one logged occurrence: a timestamp, a what/extra pair of strings, optional links to an
 * auction, lot, bidder and member, and the client's IP, session id, user agent and referer. The
 * three shorter constructors stamp the current time and pass everything to the full constructor,
 * which is the only one that assigns fields. Whatever a shorter constructor does not take
 * (auction, lot or both) is passed on as null. The no-argument constructor leaves every field
 * null, so the setters fill the event one field at a time.
 */
package garlavan.shared.model.stats;

import java.util.Date;

import garlavan.shared.model.Auction;
import garlavan.shared.model.Bidder;
import garlavan.shared.model.Lot;
import garlavan.shared.model.Member;

public class Event
{
    private Date mWhen;
    private String mWhat;
    private String mExtra;
    private Auction mAuction;
    private Lot mLot;
    private Bidder mBidder;
    private Member mMember;
    private String mIP;
    private String mSessionId;
    private String mUserAgent;
    private String mReferer;

    /**
     * Leaves mWhen null as well, so code reading getWhen on such an event must set it first.
     */
    public Event()
    {
    }

    /**
     * For events tied to no auction or lot: both are passed on as null, and the time is taken at
     * construction.
     */
    public Event(String what,
                 String extra,
                 Bidder bidder,
                 Member member,
                 String ip,
                 String sessionId,
                 String userAgent,
                 String referer)
    {
        this(new Date(), what, extra, null, null, bidder, member, ip, sessionId, userAgent, referer);
    }

    /**
     * For auction-level events: the lot is passed on as null.
     */
    public Event(String what,
                 String extra,
                 Auction auction,
                 Bidder bidder,
                 Member member,
                 String ip,
                 String sessionId,
                 String userAgent,
                 String referer)
    {
        this(new Date(), what, extra, auction, null, bidder, member, ip, sessionId, userAgent, referer);
    }

    /**
     * Same as the full constructor, but the timestamp is the moment this object is built.
     */
    public Event(String what,
                 String extra,
                 Auction auction,
                 Lot lot,
                 Bidder bidder,
                 Member member,
                 String ip,
                 String sessionId,
                 String userAgent,
                 String referer)
    {
        this(new Date(), what, extra, auction, lot, bidder, member, ip, sessionId, userAgent, referer);
    }

    /**
     * Stores each argument by reference as given, with no null checks, so any mix of links may be
     * absent.
     */
    public Event(Date when,
                 String what,
                 String extra,
                 Auction auction,
                 Lot lot,
                 Bidder bidder,
                 Member member,
                 String ip,
                 String sessionId,
                 String userAgent,
                 String referer)
    {
        mWhen = when;
        mWhat = what;
        mExtra = extra;
        mAuction = auction;
        mLot = lot;
        mBidder = bidder;
        mMember = member;
        mIP = ip;
        mSessionId = sessionId;
        mUserAgent = userAgent;
        mReferer = referer;
    }

    public Date getWhen()
    {
        return mWhen;
    }

    public String getWhat()
    {
        return mWhat;
    }

    public String getExtra()
    {
        return mExtra;
    }

    public Auction getAuction()
    {
        return mAuction;
    }

    public Lot getLot()
    {
        return mLot;
    }

    public Bidder getBidder()
    {
        return mBidder;
    }

    public String getIP()
    {
        return mIP;
    }

    public String getUserAgent()
    {
        return mUserAgent;
    }

    public void setWhen(Date when)
    {
        mWhen = when;
    }

    public void setWhat(String what)
    {
        mWhat = what;
    }

    public void setExtra(String extra)
    {
        mExtra = extra;
    }

    public void setAuction(Auction auction)
    {
        mAuction = auction;
    }

    public void setLot(Lot lot)
    {
        mLot = lot;
    }

    public void setBidder(Bidder bidder)
    {
        mBidder = bidder;
    }

    public void setIP(String IP)
    {
        mIP = IP;
    }

    public void setUserAgent(String userAgent)
    {
        mUserAgent = userAgent;
    }

    public String getReferer()
    {
        return mReferer;
    }

    public void setReferer(String referer)
    {
        mReferer = referer;
    }

    public Member getMember()
    {
        return mMember;
    }

    public void setMember(Member member)
    {
        mMember = member;
    }

    public String getSessionId()
    {
        return mSessionId;
    }

    public void setSessionId(String sessionId)
    {
        mSessionId = sessionId;
    }
}
