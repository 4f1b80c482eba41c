/*
 * Uart that binds UARTService3 instead; UartMgr.getUart returns it for id 3.
 */
package com.quanezo.brayden.ui.common.scenarios;

import no.nordicsemi.android.nrftoolbox.profile.BleProfileService;
import no.nordicsemi.android.nrftoolbox.uart.UARTService3;

public class Uart3 extends Uart {
	@Override
	protected Class<? extends BleProfileService> getServiceClass() {
		return UARTService3.class;
	}
}
