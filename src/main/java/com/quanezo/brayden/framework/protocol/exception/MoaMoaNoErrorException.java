/*
 * Checked exception whose no-argument constructor sets the message "OK".
 */
package com.quanezo.brayden.framework.protocol.exception;

public class MoaMoaNoErrorException extends Exception {
	public MoaMoaNoErrorException() {
		super("OK");
	}
	public MoaMoaNoErrorException(String inMessage) {
		super(inMessage);
	}
}
