/*
 * Converts between ring identifier strings, such as "D1R2", "R3" or a bare number, and integer
 * auction ids that pack the day into the ten-millions digit and the ring into the millions digit
 * above a base id. The string parsers read single-digit day and ring values at fixed positions.
 * getRingAuctionId adds the packed offsets, which getDayNumber(int) and getRingNumber(int) strip
 * off again. getRingAuctionDateTime builds a ring's start time from the master auction date.
 */
package garlavan.tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AuctionID
{
    private static final String DAY = "D";
    private static final String RING = "R";

    /**
     * Packing offsets: a base id of 526 with day 1 and ring 1 becomes 526 + 10000000 + 1000000 =
     * 11000526.
     */
    private static int DAY_MULTIPLIER = 10000000;
    private static int RING_MULTIPLIER = 1000000;

    public static int getDayNumber(String ringId)
    {
        int i = 0;

        // this is not ring auction
        if (ringId == null || "".equals(ringId)) return i;

        // to upper case
        ringId = ringId.toUpperCase();

        try {
            // day prefix present
            if (ringId.indexOf(DAY) == 0)
            {
                // Only the one character after D is read, so "D12" yields day 1, and a non-digit
                // there leaves 0.
                i = Integer.parseInt(ringId.substring(1, 2));
            }
        } catch(NumberFormatException nfe) {
            //ignore
        }

        return i;
    }

    public static int getDayNumber(int auctionId)
    {
        return auctionId / DAY_MULTIPLIER;
    }

    public static int getRingNumber(String ringId)
    {
        int i = 0;

        // this is not ring auction
        if (ringId == null || "".equals(ringId)) return i;

        // to upper case
        ringId = ringId.toUpperCase();

        try {
            // this is day and ring
            if (ringId.indexOf(DAY.charAt(0)) == 0 && ringId.indexOf(RING.charAt(0)) == 2)
            {
                i = Integer.parseInt(ringId.substring(3, 4));
            }
            // this is ring only
            else if (ringId.indexOf(RING) == 0)
            {
                i = Integer.parseInt(ringId.substring(1, 2));
            }
            // this is ring only (support old way)
            else
            {
                // A bare number such as "3" is taken as the ring, while a day-only string like
                // "D2" fails to parse here and gives 0.
                i = Integer.parseInt(ringId);
            }
        } catch(NumberFormatException nfe) {
            //ignore
        }

        return i;
    }

    public static int getRingNumber(int auctionId)
    {
        int dayNumber = auctionId / DAY_MULTIPLIER;
        // The day part is removed first, so 11000526 gives day 1, then 1000526 / 1000000 = 1.
        int ringNumber = (auctionId - dayNumber * DAY_MULTIPLIER) / RING_MULTIPLIER;

        return ringNumber;
    }

    public static String getRingId(int auctionId)
    {
        return getRingId(getDayNumber(auctionId), getRingNumber(auctionId));
    }

    public static String getRingId(int day, int ring)
    {
        String ringId = "";

        // A day or ring of zero or below is left out, so day 0 and ring 0 give an empty string.
        if (day > 0)
        {
            ringId += DAY + day;
        }

        if (ring > 0)
        {
            ringId += RING + ring;
        }

        return ringId;
    }

    public static int getRingAuctionId(int auctionId, String ringId)
    {
        // this is not ring auction
        if (ringId == null || "".equals(ringId)) return auctionId;

        // to upper case
        ringId = ringId.toUpperCase();

        int day = 0, ring = 0;

        try {
            // this is day and ring
            if (ringId.indexOf(DAY.charAt(0)) == 0 && ringId.indexOf(RING.charAt(0)) == 2)
            {
                day = Integer.parseInt(ringId.substring(1, 2));
                ring = Integer.parseInt(ringId.substring(3, 4));
            }
            // this is ring only
            else if (ringId.indexOf(DAY.charAt(0)) == -1 && ringId.indexOf(RING.charAt(0)) == 0)
            {
                day = 0;
                ring = Integer.parseInt(ringId.substring(1, 2));
            }
            // this is day only
            else if (ringId.indexOf(DAY.charAt(0)) == 0 && ringId.indexOf(RING.charAt(0)) == -1)
            {
                day = Integer.parseInt(ringId.substring(1, 2));
                ring = 0;
            }
            // this is ring only (support old way)
            else
            {
                day = 0;
                ring = Integer.parseInt(ringId);
            }

        } catch(Exception e) {
            // Any parse failure returns 0, not the base id.
            return 0;
        }

        // For example, 526 with "d1r1" gives 526 + 10000000 + 1000000 = 11000526.
        return auctionId + day * DAY_MULTIPLIER + ring * RING_MULTIPLIER;
    }

    /**
     * Combines the master auction date with the given time and moves it forward by (day - 1) days.
     */
    public static Date getRingAuctionDateTime(
            Date masterAuctionDate,
            TimeZone timeZone,
            DateFormat dateFormat,
            DateFormat dateTimeFormat,
            int ring,
            int day,
            String time)
    throws ParseException
    {
        Date ringAuctionDate;

        // ring_auction_date = master_auction_date
        String auctionDateString = dateFormat.format(masterAuctionDate);
        String ringAuctionDateTimeString = auctionDateString + " " + time;
        // dateTimeFormat must accept the dateFormat output followed by a space and the time,
        // otherwise ParseException reaches the caller.
        ringAuctionDate = dateTimeFormat.parse(ringAuctionDateTimeString);

        // day 2 and later
        if (day > 1)
        {
            // The days are added on a calendar in the given time zone, so a later day keeps the
            // same time of day there.
            Calendar c = Calendar.getInstance(timeZone);
            c.setTime(ringAuctionDate);
            c.add(Calendar.DATE, day - 1);
            ringAuctionDate = c.getTime();
        }

        return ringAuctionDate;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {



        // 11000526 decodes to day 1 and ring 1, so this prints "D1R1".
        int ringAuctionId = 11000526;

        System.out.println(getRingId(ringAuctionId));

    }
}
