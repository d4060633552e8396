/*
 * Groups lot ids by the kind of combined auction they map to, as a list of nested
 * TypeUpdatePackage entries. Each entry pairs one type string with a list of lot ids. Types set
 * through the nested class pass through translateAMToServerType, so the short quantity-by-price
 * name is stored in its long form. On the wire, the outer object is just a list of entries, and
 * each entry is its type string followed by its lot id list.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * An update package used to indicate what type of auction the lots map to during a Combined in One auction. 
 * 
 */
public class AuctionType implements Externalizable {
    
    /**
     * Type names are compared as plain strings. The quantity-by-price type has separate short and
     * long spellings, and translateAMToServerType maps the short one to the long one.
     */
    public static final transient String TYPE_COMBINED_AS_ONE_LOT = "Combined as One Lot";
    public static final transient String SERVER_TYPE_COMBINED_AS_QUANTITY_X_PRICE = "Combined as Quantity x Price";
    public static final transient String AM_TYPE_COMBINED_AS_QUANTITY_X_PRICE = "Combined as Q x P";
    public static final transient String TYPE_COMBINED_AS_CHOICE = "Combined as Choice";
    public static final transient String TYPE_CHOICE = "Choice";
    
    private static final long serialVersionUID = -9835291874L;
    /**
     * The list is initialized so that addTypeUpdateData works on an instance made with the no-arg
     * constructor.
     */
    private List mUpdatePackages = new ArrayList();
    
    public static class TypeUpdatePackage implements Externalizable{
        
        private static final long serialVersionUID = -9935291874L;
        private String mType;
        private List mLotIds;
        
        public TypeUpdatePackage(){
            
        }
       
        public TypeUpdatePackage(String type, List lotIds){
            
            setType(type);
            setLotIds(lotIds);
            
        }

        
    
        public List getLotIds() {
            return mLotIds;
        }



        public String getType() {
            return mType;
        }



        public void setLotIds(List lotIds) {
            this.mLotIds = lotIds;
        }



        /**
         * The type is translated on the way in, so "Combined as Q x P" is stored as "Combined as
         * Quantity x Price". readExternal assigns mType directly and does no translation.
         */
        public void setType(String type) {
            this.mType = translateAMToServerType(type);
        }

        
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            
                final AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
                ain.getVersion();
                mType = ain.readString();
                mLotIds = ain.readList(String.class);               
            
        }

        
        public void writeExternal(ObjectOutput out) throws IOException {
            final AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
            aout.getVersion();
            aout.writeString(mType);
            aout.writeList(mLotIds, String.class);
        }
        
        /**
         * This method needs mLotIds to be non-null because it calls toString on it. The output
         * looks like {[a, b] = Choice}.
         */
        public String toString(){
            return new StringBuilder()
                .append("{")
                .append(mLotIds.toString())                
                .append(" = ")
                .append(mType)
                .append("}").toString();
        }
    }
    
    /**
     * Only the exact short quantity-by-price spelling is changed. Any other value, including null,
     * comes back unchanged, because equals is called on the constant rather than on the argument.
     */
    public static String translateAMToServerType(String type){
        if(AM_TYPE_COMBINED_AS_QUANTITY_X_PRICE.equals(type)){
            return SERVER_TYPE_COMBINED_AS_QUANTITY_X_PRICE;
        }
        else{
            return type;
        }
    }
    
    public AuctionType(){}

    /**
     * The constructor keeps the caller's list itself, so later addTypeUpdateData calls add to that
     * same list.
     */
    public AuctionType(List updatePackages){
        mUpdatePackages = updatePackages;
    }
    public void addTypeUpdateData(String type, List lotIds){
     
        mUpdatePackages.add(new TypeUpdatePackage(type, lotIds));  
    }

    public List getAllTypeUpdateData(){
        return mUpdatePackages;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
       
            final AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
            ain.getVersion();
            // Reading replaces the whole list, so any entries added before reading are dropped.
            mUpdatePackages = ain.readList(TypeUpdatePackage.class);
        
    }

    
    public void writeExternal(ObjectOutput out) throws IOException {
        final AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
        aout.getVersion();
        aout.writeList(mUpdatePackages, TypeUpdatePackage.class);
    }
     
}
