/*
 * Stand-in for the nRF Toolbox sample's UARTService3, written for this project from its caller
 * (ui/common/scenarios/Uart3). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.uart;

/**
 * UARTService under its own name, so that the user with UART id 3 (UartMgr.getUart) has a service
 * instance of its own.
 */
public class UARTService3 extends UARTService {
}
