package lorroria.sql;

import java.sql.Array;
import java.sql.Timestamp;

import lorroria.utils.Date;

/******************************************************************************
**  Name:     Value
**  Notes:    A collection of functions to convert any object into an
**			  instance of some simple java data types.
******************************************************************************/

public class Value extends lorroria.utils.Value{


    public Value(Object value) {
    	super(value);
    }



    public Timestamp toTimeStamp(){
        Object obj = super.toObject();
        if (obj!=null){
            if (obj instanceof Timestamp) return (Timestamp) obj;
            else{
                Date date = toDate();
                return new Timestamp(date.getDate().getTime());
            }
        }
        else return null;
    }


    public Object toArray(){
        Object obj = super.toObject();
        if (obj!=null){
            try{ return ((Array) obj).getArray(); }
            catch (Exception e){ return null; }
        }
        else return null;
    }

}
