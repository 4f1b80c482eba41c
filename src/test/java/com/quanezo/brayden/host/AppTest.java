package com.quanezo.brayden.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quanezo.brayden.framework.db.DbManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: plays the host's part (BLE present, adapter on), as the start does,
 * clears the databases that a former test in this JVM left open, and waits for the app's worker
 * threads while running the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;
	/** The app's UART services, one a mannequin slot, as the system would create them. */
	protected final Map<String, Service> services = new HashMap<String, Service>();
	private int startId;

	@Before
	public void host() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		for (String name : new String[] {"memoryDbs", "fileDbs"}) {
			Field f = DbManager.class.getDeclaredField(name);
			f.setAccessible(true);
			((Map<?, ?>) f.get(null)).clear();
		}
		String[] uarts = {"", "1", "2", "3", "4", "5", "6"};
		for (String n : uarts) {
			Class<? extends Service> cls = Class.forName("no.nordicsemi.android.nrftoolbox.uart.UARTService" + n).asSubclass(Service.class);
			Service service = Robolectric.buildService(cls).create().get();
			Intent intent = new Intent(app, cls);
			services.put(cls.getName(), service);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
		}
	}

	/** Plays the system's part for the services the app started: each gets its start command. */
	protected void serve() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Service service = services.get(intent.getComponent().getClassName());
			if (service != null) service.onStartCommand(intent, 0, ++startId);
		}
	}

	/** Runs the main looper and lets the workers go on until the condition holds, for 10 s at most. */
	protected void waitFor(Callable<Boolean> condition, PlayedMannequin... mannequins) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (PlayedMannequin m : mannequins) m.pump();
			shadowOf(Looper.getMainLooper()).idle();
			serve();
			if (condition.call()) return;
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		fail("timed out");
	}

	protected <T extends Activity> T start(Class<T> activity) {
		return Robolectric.buildActivity(activity).setup().get();
	}

	/** Starts the activity that the given one asked for last, which must be of the given class. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(expected, intent);
		return c.setup().get();
	}
}
