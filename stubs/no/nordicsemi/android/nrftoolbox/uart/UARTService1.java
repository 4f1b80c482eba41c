/*
 * Stand-in for the nRF Toolbox sample's UARTService1, written for this project from its caller
 * (ui/common/scenarios/Uart1). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.uart;

/**
 * UARTService under its own name, so that the user with UART id 1 (UartMgr.getUart) has a service
 * instance of its own.
 */
public class UARTService1 extends UARTService {
}
