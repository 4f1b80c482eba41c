/*
 * Checked exception that only passes the given message on to Exception.
 */
package com.quanezo.brayden.framework.protocol.exception;

public class MoaMoaNetworkErrorException extends Exception{
	public MoaMoaNetworkErrorException(String inMessage){
		super(inMessage);
	}
}
