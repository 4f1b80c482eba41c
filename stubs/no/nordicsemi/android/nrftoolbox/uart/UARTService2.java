/*
 * Stand-in for the nRF Toolbox sample's UARTService2, written for this project from its caller
 * (ui/common/scenarios/Uart2). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.uart;

/**
 * UARTService under its own name, so that the user with UART id 2 (UartMgr.getUart) has a service
 * instance of its own.
 */
public class UARTService2 extends UARTService {
}
