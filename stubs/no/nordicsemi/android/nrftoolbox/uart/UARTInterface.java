/*
 * Stand-in for the nRF Toolbox sample's UARTInterface, written for this project from its caller
 * (ui/common/scenarios/Uart). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.uart;

/**
 * Sends data to the device over the UART link.
 */
public interface UARTInterface {

	/**
	 * Sends the text's UTF-8 bytes.
	 */
	void send(String text);

	/**
	 * Sends the bytes as they are.
	 */
	void send(byte[] data);
}
