package com.quanezo.brayden;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void introStarts() {
		Context ctx = RuntimeEnvironment.getApplication();
		shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(((BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
		IntroActivity a = Robolectric.buildActivity(IntroActivity.class).setup().get();
		assertNotNull(a.findViewById(R.id.btnStudent));
	}
}
