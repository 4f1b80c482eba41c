/*
 * Uart that binds UARTService1 instead; UartMgr.getUart returns it for id 1.
 */
package com.quanezo.brayden.ui.common.scenarios;

import no.nordicsemi.android.nrftoolbox.profile.BleProfileService;
import no.nordicsemi.android.nrftoolbox.uart.UARTService1;

public class Uart1 extends Uart {
	@Override
	protected Class<? extends BleProfileService> getServiceClass() {
		return UARTService1.class;
	}
}
