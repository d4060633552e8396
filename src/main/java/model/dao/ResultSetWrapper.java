/*
 * Reads columns of a JDBC ResultSet by name and turns SQL NULL into a fixed per-type default taken
 * from public static fields shared by every wrapper. Each getter reads the column and then calls
 * wasNull, which reports only on the most recent read, so the two calls must stay adjacent. The
 * caller positions the cursor.
 */
package model.dao;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

public class ResultSetWrapper {
	/**
	 * Reassigning a default changes what every wrapper returns for NULL; the Time, Date and
	 * Timestamp defaults are single epoch-zero instances handed to every caller.
	 */
	public static double  nullDouble = 0.0;
	public static int     nullInt = 0;
	public static String  nullString = "";
	public static Time    nullTime = new Time(0);
	public static Date    nullDate = new Date(0);
	public static Timestamp nullTimestamp = new Timestamp(0);
	public static byte nullByte = 0;
    ResultSet rs;
	
    /**
     * No default here: a SQL NULL comes back as null.
     */
    public BigDecimal getBigDecimal(String field) throws SQLException {
        return rs.getBigDecimal(field);
    }

    public double getDouble(String field) throws SQLException {
        // The column is read as text and parsed, so "3.5" yields 3.5, while non-numeric text
        // throws NumberFormatException.
        String value = rs.getString(field);
        
        if (rs.wasNull()) {
            return nullDouble;
        }
        else {
            return Double.parseDouble(value);
        }
    }

    public int getInt(String field) throws SQLException {
        int value = rs.getInt(field);
        if (rs.wasNull()) {
            return nullInt;
        }
        else {
            return value;
        }
    }
    
    public String getString(String field) throws SQLException {
        String value = rs.getString(field);
        
        if (rs.wasNull()) {
            return nullString;
        }
        else {
            return value;
        }
    }

	public Time getTime(String field) throws SQLException {
        Time value = rs.getTime(field);
        if (rs.wasNull()) {
            return nullTime;
        }
        else {
            return value;
        }
	}

	public Date getDate(String field) throws SQLException {
        Date value = rs.getDate(field);
        if (rs.wasNull()) {
            return nullDate;
        }
        else {
            return value;
        }
	}

	public Timestamp getTimestamp(String field) throws SQLException {
        Timestamp value = rs.getTimestamp(field);
        if (rs.wasNull()) {
            return nullTimestamp;
        }
        else {
            return value;
        }
	}
	
	public byte getByte(String field) throws SQLException {
		byte value = rs.getByte(field);
        if (rs.wasNull()) {
            return nullByte;
        }
        else {
            return value;
        }
	}
    
    /**
     * Package-private, so only classes in model.dao build wrappers.
     */
    ResultSetWrapper(ResultSet rs) {
        this.rs = rs;
    }
}
