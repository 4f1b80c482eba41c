/*
 * Stand-in for the nRF Toolbox sample's UARTActivity, written for this project from its callers
 * (IntroActivity.gotoUartActivity and MainMenuActivity, which nothing calls). It is not the
 * sample's code.
 */
package no.nordicsemi.android.nrftoolbox.uart;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The UART screen: only a title, built in code.
 */
public class UARTActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView title = new TextView(this);
		title.setText("UART");
		setContentView(title);
	}
}
