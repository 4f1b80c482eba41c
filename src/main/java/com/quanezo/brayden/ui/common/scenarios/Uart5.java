/*
 * Uart that binds UARTService5 instead; UartMgr.getUart returns it for id 5.
 */
package com.quanezo.brayden.ui.common.scenarios;

import no.nordicsemi.android.nrftoolbox.profile.BleProfileService;
import no.nordicsemi.android.nrftoolbox.uart.UARTService5;

public class Uart5 extends Uart {
	@Override
	protected Class<? extends BleProfileService> getServiceClass() {
		return UARTService5.class;
	}
}
