/*
 * Uart that binds UARTService6 instead; UartMgr.getUart returns it for id 6.
 */
package com.quanezo.brayden.ui.common.scenarios;

import no.nordicsemi.android.nrftoolbox.profile.BleProfileService;
import no.nordicsemi.android.nrftoolbox.uart.UARTService6;

public class Uart6 extends Uart {
	@Override
	protected Class<? extends BleProfileService> getServiceClass() {
		return UARTService6.class;
	}
}
