package model.util;

public class TypeUtils {
	
	/**
	 * Converts an int to a byte array, and writes the result into the byte array specified.
	 * @param bytes			byte array to write into
	 * @param index			index within byte array at which to start writing the result
	 * @return index		the index in the byte array after all the bytes have been written
	 */
	public static int toByteArray(int value, byte[] bytes, int index) throws ArrayIndexOutOfBoundsException {
	    for (int n=0; n<4; n++) {
	    	bytes[index+n] = (byte) ((value >> (8*n)) & 0xFF);
	    }
	    
	    index += 4;
	    
	    return index;
	}
	
	/**
	 * Converts a long to a byte array, and writes the result into the byte array specified.
	 * @param bytes			byte array to write into
	 * @param index			index within byte array at which to start writing the result
	 * @return index		the index in the byte array after all the bytes have been written
	 */
	public static int toByteArray(long value, byte[] bytes, int index) throws ArrayIndexOutOfBoundsException {
	    for (int n=0; n<8; n++) {
	    	bytes[index+n] = (byte) ((value >> (8*n)) & 0xFF);
	    }
	    
	    index += 8;
	    
	    return index;
	}
	
	/**
	 * Converts a double to a byte array, and writes the result into the byte array specified.
	 * @param bytes			byte array to write into
	 * @param index			index within byte array at which to start writing the result
	 * @return index		the index in the byte array after all the bytes have been written
	 */
	public static int toByteArray(double value, byte[] bytes, int index) throws ArrayIndexOutOfBoundsException {
		long longBits = Double.doubleToLongBits(value);
		
		return toByteArray(longBits, bytes, index);
	}
	
	/**
	 * Converts a float to a byte array, and writes the result into the byte array specified.
	 * @param bytes			byte array to write into
	 * @param index			index within byte array at which to start writing the result
	 * @return index		the index in the byte array after all the bytes have been written
	 */
	public static int toByteArray(float value, byte[] bytes, int index) throws ArrayIndexOutOfBoundsException {
		int intBits = Float.floatToIntBits(value);
		
		return toByteArray(intBits, bytes, index);
	}
	
	/**
	 * Converts a String to a byte array, and writes the result into the byte array specified.
	 * @param bytes			byte array to write into
	 * @param index			index within byte array at which to start writing the result
	 * @return index		the index in the byte array after all the bytes have been written
	 */
	public static int toByteArray(String value, byte[] bytes, int index) throws ArrayIndexOutOfBoundsException {
		
		byte[] stringBytes = value.getBytes();
		
		// Write the length of the string
		index = toByteArray(stringBytes.length, bytes, index);
		
		// Copy the string data
		System.arraycopy(stringBytes, 0, bytes, index, stringBytes.length);
		
		index += stringBytes.length;
		
		return index;
	}
	
}
