/*
 * Splits an int into big-endian bytes: all four, the low two or the low one; 0x01020304 gives 1,
 * 2, 3, 4.
 */
package com.quanezo.brayden.framework.utils;

public class Int2 {
	
	public static byte[] byteArray(int i) {
	    return new byte[] {
	            (byte)( i >> 24),
	            (byte)( i >> 16),
	            (byte)( i >> 8),
	            (byte)( i )};
	}
	
	public static byte[] byte1(int i) {
	    return new byte[] {
	            (byte)( i)};
	}
	
	public static byte[] byte2(int i) {
	    return new byte[] {
	            (byte)( i >> 8),
	            (byte)( i )};
	}

}
