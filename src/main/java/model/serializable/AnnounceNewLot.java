/*
 * Carries the data for a newly announced lot: its id, lowest bid and three bidding flags, written
 * and read in a fixed order. The last two flags, cowboy cattle auction and request absentee bid,
 * are only on the wire from version 26 onward.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class AnnounceNewLot implements Externalizable{
        
        private static final long serialVersionUID = -189501135247311147L;

        private String lotId;
        public String getLotId() {
            return lotId;
        }

        public double getLowestBid() {
            return lowestBid;
        }

        public boolean isAlternateBidding() {
            return alternateBidding;
        }

        public boolean isRequestAbsenteeBid() {
			return requestAbsenteeBid;
		}
        
        public boolean isCowboyCattleAuction() {
            return cowboyCattleAuction;
        }

		/**
		 * Externalizable needs this public no-arg constructor to create the object before
		 * readExternal fills it.
		 */
		public AnnounceNewLot(){
            
        }
               
        public AnnounceNewLot(String lotId, double lowestBid, boolean alternateBidding, boolean cowboyCattleAuction, boolean requestAbsenteeBid) {
            this.lotId = lotId;
            this.lowestBid = lowestBid;
            this.alternateBidding = alternateBidding;
            this.cowboyCattleAuction = cowboyCattleAuction;
            this.requestAbsenteeBid = requestAbsenteeBid;
        }
        
        /**
         * These fields are declared after the methods that use them, which Java allows. Their
         * order in the source has no effect on the stream order, which readExternal and
         * writeExternal set.
         */
        private double lowestBid;
        private boolean alternateBidding;
        private boolean cowboyCattleAuction;
        private boolean requestAbsenteeBid;

        public void readExternal(ObjectInput in) throws IOException,
                ClassNotFoundException {
            final AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
            final int version = ain.getVersion();
            lotId = ain.readString();
            lowestBid = ain.readDouble();
            alternateBidding = ain.readBoolean();

            // Below version 26 these two flags are not read. For example, a version 25
            // announcement arrives on a new instance with cowboyCattleAuction and
            // requestAbsenteeBid both false.
            if(version >= 26){
        		cowboyCattleAuction = ain.readBoolean();
        		requestAbsenteeBid = ain.readBoolean();
        	}
        }
        

        public void writeExternal(ObjectOutput out) throws IOException {
            final AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
            final int version = aout.getVersion();
            aout.writeString(lotId);
            aout.writeDouble(lowestBid);
            aout.writeBoolean(alternateBidding);
            // This uses the same threshold as readExternal, so both sides agree on whether two
            // extra booleans follow.
            if(version >= 26){
            	aout.writeBoolean(cowboyCattleAuction);
            	aout.writeBoolean(requestAbsenteeBid);
            }
        }
        
    }
