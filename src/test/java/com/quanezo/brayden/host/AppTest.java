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
import android.support.v4.content.LocalBroadcastManager;

import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: plays the host's part (BLE present, adapter on), as the start does,
 * clears the databases, the workers' listeners and the UART links that a former test in this JVM
 * left, and waits for the app's worker threads while running the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;
	/** The app's UART services, one a mannequin slot, as the system would create them. */
	protected final Map<String, Service> services = new HashMap<String, Service>();
	/** Services the app started that the host does not run (the DFU library's), in start order. */
	protected final List<Intent> unserved = new ArrayList<Intent>();
	private int startId;

	@Before
	public void host() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TimeZone.setDefault(null); // the machine's zone again, if a former test set another
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// These maps are static, so they outlive a test in this JVM. Clearing them makes each test
		// open its databases anew.
		for (String name : new String[] {"memoryDbs", "fileDbs"}) {
			Field f = DbManager.class.getDeclaredField(name);
			f.setAccessible(true);
			((Map<?, ?>) f.get(null)).clear();
		}
		// the shared workers forget the listeners of screens that a former test in this JVM left open
		for (String w : "Timer History Http Beacon Beacon1 Beacon2 Beacon3 Beacon4 Beacon5 Beacon6 Report Report1 Report2 Report3 Report4 Report5 Report6".split(" ")) {
			Field f = Class.forName("com.quanezo.brayden.framework.workers.Worker" + w).getDeclaredField("instance");
			f.setAccessible(true);
			// A worker whose static instance was never made has no listeners to clear, so it is
			// skipped.
			if (f.get(null) == null) continue;
			for (String name : new String[] {"mapFirstResultListener", "mapResultListener"}) {
				Field l = Worker.class.getDeclaredField(name);
				l.setAccessible(true);
				Map<?, ?> listeners = (Map<?, ?>) l.get(f.get(null));
				// Cleared under the map's own monitor, so code that also synchronizes on it never
				// sees it half-cleared.
				synchronized (listeners) {
					listeners.clear();
				}
			}
		}
		// and the links it made: a new UartMgr, whose Uarts register with a new local broadcast manager
		for (Class<?> c : new Class<?>[] {UartMgr.class, LocalBroadcastManager.class}) {
			Field f = c.getDeclaredField(c == UartMgr.class ? "instance" : "mInstance");
			f.setAccessible(true);
			// With both static singletons null, the next use makes fresh ones, and a former test's
			// Uarts stay registered only with the dropped manager.
			f.set(null, null);
		}
		// The first entry names UARTService itself, and the others name UARTService1 to
		// UARTService6.
		String[] uarts = {"", "1", "2", "3", "4", "5", "6"};
		for (String n : uarts) {
			Class<? extends Service> cls = Class.forName("no.nordicsemi.android.nrftoolbox.uart.UARTService" + n).asSubclass(Service.class);
			Service service = Robolectric.buildService(cls).create().get();
			Intent intent = new Intent(app, cls);
			services.put(cls.getName(), service);
			// Every bindService for this intent gets the binder of the instance kept in services,
			// which serve() also starts, so the bound and the started service are one.
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
		}
	}

	/** Plays the system's part for the services the app started: each gets its start command. */
	protected void serve() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Service service = services.get(intent.getComponent().getClassName());
			// startId rises by one per start across all services of the test, from 1.
			if (service != null) service.onStartCommand(intent, 0, ++startId);
			else unserved.add(intent);
		}
	}

	/** Runs the main looper and lets the workers go on until the condition holds, for 30 s at most. */
	protected void waitFor(Callable<Boolean> condition, PlayedMannequin... mannequins) throws Exception {
		// Bounded by real time because the workers run on real threads.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// Queued frames go to the app before the looper runs, so the handlers they post run in
			// this same round.
			for (PlayedMannequin m : mannequins) m.pump();
			runLooper();
			if (condition.call()) return;
			// The sleep gives the worker threads real time. The 20 ms clock advance lets delayed
			// main-looper tasks come due, and the second runLooper runs them.
			Thread.sleep(20);
			ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
			runLooper();
		}
		fail("timed out");
	}

	/**
	 * Runs the main looper's due tasks one at a time and serves the started services before each, so
	 * that a started service gets its start command before the looper tells its binder to the app, as
	 * on a device, even when a worker starts and binds it while the looper runs.
	 */
	private void runLooper() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		serve();
		while (!looper.isIdle()) {
			// One task at a time rather than idle(), so serve() can run between tasks.
			looper.runOneTask();
			serve();
		}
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
