/*
 * Starts MainActivity and RegistBandActivity directly against PlayedMannequin instances on the
 * shadow Bluetooth adapter. Each test waits until a BLE scan callback is registered before the
 * mannequin acts, so the link or advertisement comes while scanning has begun. The first test
 * opens a link through WorkStartBond with the stored profile and expects ten "a" commands. The
 * second has a band advertise and expects its name and address in the first list row.
 */
package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import com.quanezo.brayden.framework.works.nordic.WorkStartBond;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.PlayedMannequin;
import com.quanezo.brayden.ui.common.activities.MainActivity;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.intro.activities.RegistBandActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;


/** The screens that nothing in the app opens, started by the host. */
public class UnopenedScreensTest extends AppTest {

	/** The UART test screen scans, and sends "a" ten times to a mannequin that becomes ready (linked here by the app's WorkStartBond). */
	@Test
	public void mainActivitySendsToAReadyMannequin() throws Exception {
		final PlayedMannequin m = new PlayedMannequin("C1:00:00:00:00:31", "Brayden pro 0031");
		start(MainActivity.class);
		waitFor(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		// The link is opened by WorkStartBond with the stored profile. The test then accepts it on
		// the mannequin's side, after which the screen's ten sends arrive.
		new WorkStartBond(MyProfileMgr.getInstance(app).getMyProfile(), m.address).start();
		waitFor(m::isLinkOpened);
		m.acceptLink();
		waitFor(() -> m.received.size() == 10, m);
		// Each command must decode, in the default charset, to the string "a".
		for (byte[] command : m.received) assertEquals("a", new String(command));
	}

	@Test
	public void registBandListsAnAdvertisedBand() throws Exception {
		PlayedMannequin band = new PlayedMannequin("C1:00:00:00:00:32", "Brayden pro 0032");
		final Activity regist = start(RegistBandActivity.class);
		waitFor(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		// The band advertises only after scanning has begun. The wait ends when name1 exists and
		// is shown.
		band.advertise();
		waitFor(() -> {
			View name = regist.findViewById(R.id.name1);
			return name != null && name.isShown();
		});
		assertEquals(band.name, ((TextView) regist.findViewById(R.id.name1)).getText().toString());
		assertEquals(band.address, ((TextView) regist.findViewById(R.id.address1)).getText().toString());
	}
}
