/*
 * Holds one piece of parsed template text with a type code that says whether it is literal text to
 * copy as-is or a variable name to look up.
 */
package garlavan.tools.templates;

public class PercentToken {
	public static final byte typeString = 1;
	public static final byte typeVariable = 2;
	
	String token;
	byte type;
	
	public String getToken() {
	    return this.token;
	}
   
	public boolean isString() {
	  if (this.type == typeString) {
	      return true;
	  }
	  return false;
	}

	public boolean isVariable() {
	  if (this.type == typeVariable) {
	      return true;
	  }
	  return false;
	}
	
	void setToken(String value) {
	    this.token = value;
	}
	
	void setType(byte value) {
	    this.type = value;
	}
	
	PercentToken(String token, byte type) {
	    setToken(token);
	    setType(type);
	}
}
