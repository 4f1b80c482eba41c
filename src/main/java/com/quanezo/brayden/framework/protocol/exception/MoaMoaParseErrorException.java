/*
 * Checked exception that only passes the given message on to Exception.
 */
package com.quanezo.brayden.framework.protocol.exception;

public class MoaMoaParseErrorException extends Exception {
	public MoaMoaParseErrorException(String inMessage){
		super(inMessage);
	}
}
