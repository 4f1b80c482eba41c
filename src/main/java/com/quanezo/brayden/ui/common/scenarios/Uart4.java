/*
 * Uart that binds UARTService4 instead; UartMgr.getUart returns it for id 4.
 */
package com.quanezo.brayden.ui.common.scenarios;

import no.nordicsemi.android.nrftoolbox.profile.BleProfileService;
import no.nordicsemi.android.nrftoolbox.uart.UARTService4;

public class Uart4 extends Uart {
	@Override
	protected Class<? extends BleProfileService> getServiceClass() {
		return UARTService4.class;
	}
}
