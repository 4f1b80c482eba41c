/*
 * Uart that binds UARTService2 instead; UartMgr.getUart returns it for id 2.
 */
package com.quanezo.brayden.ui.common.scenarios;

import no.nordicsemi.android.nrftoolbox.profile.BleProfileService;
import no.nordicsemi.android.nrftoolbox.uart.UARTService2;

public class Uart2 extends Uart {
	@Override
	protected Class<? extends BleProfileService> getServiceClass() {
		return UARTService2.class;
	}
}
