/*
 * Holds one database row as a map from column name to value and offers typed accessors over that
 * map. It can also write chosen attributes back to the table. A row is loaded by
 * initializeFromResultSet, which converts each column by its SQL type name; the typed getters and
 * setters then read and write the same map. Saving relies on subclasses overriding getPrimaryKey,
 * getTableName and optionally getAdditionalWhere. save calls isNew to choose between INSERT and
 * UPDATE, and both statements are built from those hooks.
 */
package model.fm8;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import model.util.Debug;

public class FM8ObjectDAO
{
	/**
	 * Keys are column names as the driver reports them, plus derived NAME_STRING entries for date
	 * and time columns; values may be null.
	 */
	private Map<String,Object> attributes = new HashMap<String,Object>();
	
	public FM8ObjectDAO()
	{
		super();
	}
	
	public FM8ObjectDAO(ResultSet rs)  throws SQLException
	{	
		this();
		initializeFromResultSet(rs);
	}
	
	/**
	 * Returns the live map, not a copy, so changes made by the caller alter this object.
	 */
	public Map<String,Object> getAttributes()
	{
		return this.attributes;
	}
	
	/**
	 * Copies the key set into an array in the map's iteration order, which HashMap does not fix.
	 */
	public String[] getAttributeNames()
	{
		int size = attributes.keySet().size();
		String[] names = new String[size];
		Iterator iterator = attributes.keySet().iterator();
		int i = 0;
		while (iterator.hasNext())
		{
			names[i] = (String)iterator.next();
			i++;
		}
		return names;
	}
	
	protected boolean hasAttribute(String name)
	{
		return attributes.containsKey(name);
	}
	
	protected Object getAttribute(String name)
	{
		return this.attributes.get(name);
	}
	
	protected void setAttribute(String name, Object value)
	{
		this.attributes.put(name, value);
	}
	
	protected boolean isNull(String name)
	{
		// An absent key and a key mapped to null both count as null.
		if (getAttribute(name) == null) return true;
		return false;
	}
	
	protected String getString(String name)
	{
		return (String)getAttribute(name);
	}
		
	protected void setString(String name, String value)
	{
		setAttribute(name, value);
	}
		
	protected int getInt(String name)
	{
		// Accepts any Number, so a Double loaded from a numeric column is truncated; for example,
		// 4.9 gives 4.
		if (isNull(name)) return 0;
		return ((Number)getAttribute(name)).intValue();
	}
	
	protected void setInt(String name, int value)
	{
		setAttribute(name, new Integer(value));
	}
	
	/**
	 * Doubles are cut to whole numbers, so 12.0 becomes "12". The results "" and "0" become null,
	 * as does any value that is neither a String nor a Double.
	 */
	protected String getStringOrInt(String name)
	{
		if (isNull(name)) return null;
		Object o = getAttribute(name);
		String v = null;
		if (o instanceof String)
		{
			v = (String)o;
		}
		else if (o instanceof Double)
		{
			v = String.valueOf(((Double)o).intValue());
		}
		if (v != null && ("".equals(v) || "0".equals(v)))
		{
			v = null;
		}
		return v;
	}
	
	protected String getStringOrDouble(String name)
	{
		if (isNull(name)) return null;
		Object o = getAttribute(name);
		if (o instanceof String)
		{
			return (String)o;
		}
		else if (o instanceof Double)
		{
			return String.valueOf(((Double)o).doubleValue());
		}
		return null;
	}
	
	protected boolean getBoolean(String name)
	{
		// Accepts "1.0" because getStringOrDouble renders a stored Double 1.0 that way; any text
		// not in the list, such as "No" or "False", reads as false.
		if (isNull(name)) return false;
		String str = getStringOrDouble(name);
		if (str.equalsIgnoreCase("X") ||
			str.equalsIgnoreCase("Y") ||
			str.equalsIgnoreCase("True") ||
			str.equalsIgnoreCase("Yes") ||
			str.equals("1") ||
			str.equals("1.0")) return true;
		return false;
	}
	
	protected void setBooleanFlag(String name, boolean value)
	{
		setAttribute(name, value ? "True" : "False");
	}
	/**
	 * False is stored as null, which getBoolean reads back as false.
	 */
	protected void setBooleanX(String name, boolean value)
	{
		setAttribute(name, value ? "X" : null);
	}
	protected void setBooleanYesNo(String name, boolean value)
	{
		setAttribute(name, value ? "Yes" : "No");
	}
	
	protected double getDouble(String name)
	{
		if (isNull(name)) return 0.0d;
		// Requires the stored value to be a Double, which is what initializeFromResultSet and
		// setDouble produce.
		return ((Double)getAttribute(name)).doubleValue();
	}
	
	protected double getDoubleFromString(String name)
	{
		// Text that does not parse yields 0.0, the same as a null attribute.
		if (isNull(name)) return 0.0d;
		double dval = 0.0;
		String sval = (String)getAttribute(name);
		try
		{
			dval = Double.parseDouble(sval);
		}
		catch (NumberFormatException e) {}
		return dval;
	}
	
	protected void setDouble(String name, double value)
	{
		setAttribute(name, new Double(value));
	}
		
	protected java.sql.Date getDate(String name)
	{
		return (java.sql.Date)getAttribute(name);
	}
	
	protected void setDate(String name, java.sql.Date value)
	{
		setAttribute(name, value);
	}
	
	protected Time getTime(String name)
	{
		return (Time)getAttribute(name);
	}	
	
	protected Timestamp getTimestamp(String name)
	{
		return (Timestamp)getAttribute(name);
	}	
	
	protected void setTime(String name, Time value)
	{
		setAttribute(name, value);
	}
	
	protected byte[] getRawData(String name)
	{
		return (byte[])getAttribute(name);
	}
	
	protected void setRawData(String name, byte[] value)
	{
		setAttribute(name, value);
	}
		
	/**
	 * Splits on carriage returns and line feeds. StringTokenizer drops empty pieces, so "a\r\nb"
	 * yields two entries, and a null attribute yields an empty list.
	 */
	protected List getStringList(String name)
	{
		List ss = new ArrayList();
		String s = getString(name);
		if (s != null)
		{
			StringTokenizer st = new StringTokenizer(s,"\n\r");
			while (st.hasMoreTokens())
			{
				ss.add(st.nextToken());
			}
			return ss;		
		}
		else
		{
			return ss;
		}
	}
	
	protected String[] getStringArray(String name)
	{
		List ss = getStringList(name);
		String[] sa = new String[ss.size()];
		ss.toArray(sa);
		return sa;
	}
	
	/**
	 * Reads only the current row, so the caller must already have positioned rs. Columns whose
	 * type name matches none of the branches below are not stored at all.
	 */
	protected void initializeFromResultSet(ResultSet rs) throws SQLException
	{
		ResultSetMetaData metaData = rs.getMetaData();
		int columns = metaData.getColumnCount();
		
		for (int i=1; i<=columns; i++)
		{
			String name = metaData.getColumnName(i);
			metaData.getColumnClassName(i);
			String typeName = metaData.getColumnTypeName(i);
			metaData.getColumnType(i);
			if (typeName.equalsIgnoreCase("VARCHAR"))
			{
				setAttribute(name, rs.getString(i));
			}
			else if (typeName.equalsIgnoreCase("DATE"))
			{
				// Date, time and timestamp columns keep the driver's text form under NAME_STRING
				// beside the typed value.
				setAttribute(name+"_STRING", rs.getString(i));
				setAttribute(name, rs.getDate(i));
			}
			else if (typeName.equalsIgnoreCase("TIME"))
			{
				String timeString = rs.getString(i);
				// Short times are padded to seconds, so "09:30" is stored as "09:30:00"; longer
				// strings are kept as they are.
				if (timeString != null && timeString.length()<=5)
				{
					timeString += ":00";
				}
				setAttribute(name+"_STRING", timeString);
				setAttribute(name, rs.getTime(i));
			}
			else if (typeName.equalsIgnoreCase("TIMESTAMP"))
			{
				setAttribute(name+"_STRING", rs.getString(i));
				setAttribute(name, rs.getTimestamp(i));
			}
			else if (typeName.equalsIgnoreCase("DOUBLE") || typeName.equalsIgnoreCase("numeric"))
			{
				// getDouble returns 0.0 for SQL NULL, so these attributes are never null, and a
				// read failure also stores 0.0.
				try
				{
					setDouble(name, rs.getDouble(i));
				}
				catch (SQLException e)
				{
					setDouble(name, 0.0d);
				}
				catch (Exception e)
				{
					Debug.error("Error reading column "+name);
					Debug.error(e);
					setDouble(name, 0.0d);
				}
			}
			else if (typeName.equalsIgnoreCase("BLOB"))
			{
				// A null or empty BLOB is stored as null.
				setRawData(name, readRawData(rs.getBytes(i)));
			}
		}
	}
	
	/**
	 * Returns a byte-for-byte copy of the input, or null when the input is null or empty or when
	 * copying throws.
	 */
	protected byte[] readRawData(byte[] bytes)
	{
		byte[] data = null;
		
		if (bytes!= null && bytes.length > 0)
		{
			try
			{
				ByteArrayInputStream in = new ByteArrayInputStream(bytes);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
	
				int c;
				while ((c = in.read())!= -1)
				{
					out.write(c);
				}
				data = out.toByteArray();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return data;
	}
	
	// save interface here
	protected boolean canSave()
	{
		return false;
	}
	
	protected String getPrimaryKey()
	{
		return null;
	}
	
	protected String getTableName()
	{
		return null;
	}
	
	/**
	 * The returned text is appended after AND unchanged, so it must be a complete SQL condition;
	 * the table name is also inserted unquoted.
	 */
	protected String getAdditionalWhere()
	{
		return null;
	}
	
	/**
	 * Returns true without a query when the key attribute is unset. Otherwise it looks up the key,
	 * together with any additional condition, and reports new only when no row matches.
	 */
	public boolean isNew(Connection connection) throws SQLException
	{
		String pkName = getPrimaryKey();
		Object pkValue = getAttribute(pkName);
		if (pkValue == null) return true;
		String sql = "SELECT \""+pkName+"\" FROM "+getTableName()+" WHERE \""+pkName+"\" = ?";
		if (getAdditionalWhere() != null)
		{
			sql += " AND "+getAdditionalWhere();
		}
		PreparedStatement st = connection.prepareStatement(sql);
		// Binds the key with the setter that matches its Java type and falls back to setObject.
		if (pkValue instanceof String)
		{
			st.setString(1, (String)pkValue);
		}
		else if (pkValue instanceof Integer)
		{
			st.setInt(1, ((Integer)pkValue).intValue());
		}
		else if (pkValue instanceof Double)
		{
			st.setDouble(1, ((Double)pkValue).doubleValue());
		}
		else
		{
			st.setObject(1, pkValue);
		}
		
		ResultSet rs = st.executeQuery();
		boolean isNew;
		if (rs.next())
		{
			isNew = false; // it's not new
		}
		else
		{
			isNew = true; // it's new
		}
		rs.close();
		st.close();
		return isNew;
	}
	
	/**
	 * attrs names the attributes to write, in column order; their values come from the map.
	 */
	public boolean save(Connection connection, String[] attrs) throws SQLException
	{
		boolean isNew = isNew(connection);
		String pkName = getPrimaryKey();
		Object pkValue = getAttribute(pkName);
		String sql;
		if (isNew)
		{
			sql="INSERT INTO "+getTableName()+" (";
			// For attrs {"A","B"} on table T, the insert becomes INSERT INTO T ("A", "B") VALUES
			// (?, ?).
			for (int i=0; i<attrs.length; i++)
			{
				sql += "\""+attrs[i]+"\"";
				if (i!=attrs.length-1)
				{
					sql += ", ";
				}
			}
			sql += ") VALUES (";
			for (int i=0; i<attrs.length; i++)
			{
				sql += "?";
				if (i!=attrs.length-1)
				{
					sql += ", ";
				}
			}
			sql += ")";
		}
		else
		{
			sql="UPDATE "+getTableName()+" SET ";
			boolean first = true;
			for (int i=0; i<attrs.length; i++)
			{
				// The key column is left out of SET because it identifies the row in the WHERE
				// clause.
				if (!attrs[i].equals(getPrimaryKey()))
				{	
					if (!first)
					{
						sql += ", ";
					}
					sql += "\""+attrs[i]+"\" = ?";
					first = false;
				}
			}
			sql +=" WHERE \""+pkName+"\" = ?";
			if (getAdditionalWhere() != null)
			{
				sql += " AND "+getAdditionalWhere();
			}
		}
		PreparedStatement st = connection.prepareStatement(sql);
		// column counts placeholders separately from i because an update skips the key attribute;
		// after the loop it points at the placeholder after WHERE.
		int column = 1;
		for (int i=1; i<=attrs.length; i++)
		{
			if (isNew || !attrs[i-1].equals(getPrimaryKey()))
			{
				Object value = getAttribute(attrs[i-1]);
				if (value != null)
				{
					if (value instanceof String)
					{
						st.setString(column, (String)value);
					}
					else if (value instanceof java.sql.Date)
					{
						st.setDate(column, (java.sql.Date)value);
					}
					else if (value instanceof java.sql.Time)
					{
						st.setTime(column, (java.sql.Time)value);
					}
					else if (value instanceof Integer)
					{
						st.setInt(column, ((Integer)value).intValue());
					}
					else if (value instanceof Double)
					{
						st.setDouble(column, ((Double)value).doubleValue());
					}
				}
				else
				{
					// Null values are bound through setString.
					st.setString(column, null);
				}
				column++;
			}
		}
		// Binds the key last, in the placeholder that follows WHERE.
		if (!isNew)
		{
			if (pkValue instanceof String)
			{
				st.setString(column, (String)pkValue);
			}
			else if (pkValue instanceof Integer)
			{
				st.setInt(column, ((Integer)pkValue).intValue());
			}
			else
			{
				st.setObject(column, pkValue);
			}
		}
		int x = 0;
		try 
		{
			x = st.executeUpdate();
		}
		catch (SQLException e) 
		{
			// driver errors flagged with "[3]" are ignored
			if (e.toString().indexOf("[3]")== -1)
			{
				throw e;
			}
		}
		st.close();
		// The result is true whenever no exception propagates, including after an ignored error.
		return true;
	}

	public void destroy()
	{
		// Because getAttributes returns this same map, callers still holding it see it empty too.
		attributes.clear();
	}	
}
