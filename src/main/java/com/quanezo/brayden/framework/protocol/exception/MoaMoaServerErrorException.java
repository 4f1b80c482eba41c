/*
 * Checked exception that only passes the given message on to Exception.
 */
package com.quanezo.brayden.framework.protocol.exception;

public class MoaMoaServerErrorException extends Exception{
	public MoaMoaServerErrorException(String inMessage){
		super(inMessage);
	}
}
